/*
 * Describes one tab for TabTopLayout, which reads these fields directly when it builds and
 * restyles the tab.
 */
package com.lj.jj.light.ui.common.view.tab;

/**
 * One tab of a TabTopLayout. The colours are of type T; sizes are in sp, paddings in px.
 */
public class TabTopInfo<T> {
    public String mName;
    public boolean mBoldSelected;
    /**
     * TabTopLayout casts both colours to Integer, so with that layout T must be Integer colour
     * values; any other type throws ClassCastException.
     */
    public T mColorNormal;
    public T mColorSelected;
    public int mTextSizeNormal;
    public int mTextSizeSelected;
    public int mPaddingStart;
    public int mPaddingEnd;
    /**
     * Null until setFamilyName is called, and null gives the default typeface family.
     */
    public String mFamilyName;

    public TabTopInfo(String name, boolean boldSelected, T colorNormal, T colorSelected, int textSizeNormal,
                      int textSizeSelected, int paddingStart, int paddingEnd) {
        mName = name;
        mBoldSelected = boldSelected;
        mColorNormal = colorNormal;
        mColorSelected = colorSelected;
        mTextSizeNormal = textSizeNormal;
        mTextSizeSelected = textSizeSelected;
        mPaddingStart = paddingStart;
        mPaddingEnd = paddingEnd;
    }

    public void setFamilyName(String familyName) {
        mFamilyName = familyName;
    }
}
