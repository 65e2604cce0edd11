package com.lj.jj.light.ui.mediaeditor.menu;

/**
 * A menu entry: its Chinese name and the name of its drawable.
 */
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
