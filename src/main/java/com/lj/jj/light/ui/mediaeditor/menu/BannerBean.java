/*
 * Holds one banner's title and cover as two private strings.
 */
package com.lj.jj.light.ui.mediaeditor.menu;

/**
 * One banner of assets/banner2.json.
 */
public class BannerBean {
    private String title;
    private String cover;
}
