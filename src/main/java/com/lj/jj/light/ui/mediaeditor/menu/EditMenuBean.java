/*
 * Holds one edit menu entry's display name and drawable name, both read through getters only.
 */
package com.lj.jj.light.ui.mediaeditor.menu;

public class EditMenuBean {
    private String cnName;
    private String drawableName;

    public String getCnName() {
        return cnName;
    }

    public String getDrawableName() {
        return drawableName;
    }
}
