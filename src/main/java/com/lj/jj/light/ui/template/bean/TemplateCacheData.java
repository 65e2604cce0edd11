/*
 * Keeps the home page's selected tab index and column name in static fields, so they last only for
 * the process and start as 0 and null.
 */
package com.lj.jj.light.ui.template.bean;

/**
 * The home page's chosen tab, kept for the app's run.
 */
public class TemplateCacheData {
    private static int templateTabIndex;
    private static String columnName;

    public static int getTemplateTabIndex() {
        return templateTabIndex;
    }

    public static void setTemplateTabIndex(int index) {
        templateTabIndex = index;
    }

    public static void setColumnName(String name) {
        columnName = name;
    }
}
