/*
 * Builds one TextView per TabTopInfo in a LinearLayout inside the scroll view. infos is kept in
 * the same order as the row's children, so an index in one is an index in the other. inflateInfo
 * rebuilds both and clears the selection, while listeners persist across calls because it never
 * clears them.
 */
package com.lj.jj.light.ui.common.view.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tabs, one per TabTopInfo. Selecting a tab, by a tap or by
 * defaultSelected, styles it as selected, the previous one as normal, and tells every listener.
 */
public class TabTopLayout extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<TabTopInfo<?>> infos = new ArrayList<>();
    private final List<OnTabSelectedChangeListener> listeners = new ArrayList<>();
    private TabTopInfo<?> selectedInfo;

    public TabTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void inflateInfo(List<TabTopInfo<?>> infoList) {
        row.removeAllViews();
        infos.clear();
        // Without this reset, the next selection would try to restyle a tab that is no longer in
        // the row.
        selectedInfo = null;
        for (TabTopInfo<?> info : infoList) {
            TextView tab = new TextView(getContext());
            tab.setText(info.mName);
            tab.setGravity(Gravity.CENTER);
            tab.setPaddingRelative(info.mPaddingStart, 0, info.mPaddingEnd, 0);
            style(tab, info, false);
            tab.setOnClickListener(v -> defaultSelected(info));
            row.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            infos.add(info);
        }
    }

    public void defaultSelected(TabTopInfo<?> info) {
        // info must be one of the tabs passed to inflateInfo; for any other, indexOf gives -1,
        // getChildAt returns null and style throws NullPointerException.
        int index = infos.indexOf(info);
        TabTopInfo<?> prevInfo = selectedInfo;
        if (prevInfo != null) {
            style((TextView) row.getChildAt(infos.indexOf(prevInfo)), prevInfo, false);
        }
        // Reselecting the shown tab is not skipped: it is styled normal, then selected again, and
        // listeners still get a call with prevInfo equal to nextInfo. E.g. with tabs A, B, C and A
        // selected, tapping C restyles A and reports (2, A, C).
        style((TextView) row.getChildAt(index), info, true);
        selectedInfo = info;
        for (OnTabSelectedChangeListener listener : listeners) {
            listener.onTabSelectedChange(index, prevInfo, info);
        }
    }

    public void addTabSelectedChangeListener(OnTabSelectedChangeListener listener) {
        listeners.add(listener);
    }

    private static void style(TextView tab, TabTopInfo<?> info, boolean selected) {
        tab.setTextColor((Integer) (selected ? info.mColorSelected : info.mColorNormal));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? info.mTextSizeSelected : info.mTextSizeNormal);
        // Bold applies only when the tab is selected and mBoldSelected is set; otherwise the
        // family is drawn normal.
        tab.setTypeface(Typeface.create(info.mFamilyName, selected && info.mBoldSelected ? Typeface.BOLD : Typeface.NORMAL));
        tab.setSelected(selected);
    }

    public interface OnTabSelectedChangeListener {
        void onTabSelectedChange(int index, TabTopInfo<?> prevInfo, TabTopInfo<?> nextInfo);
    }
}
