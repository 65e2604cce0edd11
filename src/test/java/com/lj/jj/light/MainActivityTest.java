/*
 * Drives the home screen through the test base: the consent dialog on a first start, then the user
 * name, tab titles, picture grid, tool entries and back-to-top button, and how the tab strip and
 * the pager keep each other in step. startHome writes consent to SPUtils and a cached tab index to
 * TemplateCacheData before starting, so a test begins past the dialog at a chosen tab. pager and
 * tab read views from the activity held in home, so they work only after startHome, or after a
 * later start reassigns home.
 */
package com.lj.jj.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.lj.jj.light.dialog.FristDialog;
import com.lj.jj.light.ui.activity.ImagePreviewAc;
import com.lj.jj.light.ui.mediapick.activity.MediaPickActivity;
import com.lj.jj.light.ui.template.bean.TemplateCacheData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
    private MainActivity home;

    @Test
    public void firstStartAsksConsentOnceThenShowsHome() {
        MainActivity activity = start(MainActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FristDialog && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), R.id.tv_sure);
        assertFalse(dialog.isShowing());
        assertTrue(activity.findViewById(R.id.mTabTopLayout).isShown());

        // A second start must not show a new dialog: the latest dialog is still the one accepted
        // above, which shows the consent was kept.
        start(MainActivity.class, null);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelFinishes() {
        MainActivity activity = start(MainActivity.class, null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        // Cancelling must not record consent; false is the default returned when the "agree" key
        // was never written.
        assertFalse(SPUtils.getInstance().getBoolean("agree", false));
    }

    private void startHome(int cachedTab) {
        SPUtils.getInstance().put("agree", true);
        TemplateCacheData.setTemplateTabIndex(cachedTab);
        home = start(MainActivity.class, null);
        idle();
    }

    private ViewPager2 pager() {
        return home.findViewById(R.id.mViewPager2);
    }

    private TextView tab(int index) {
        // Tabs are the children of the first child of mTabTopLayout, so index 0 is the first tab;
        // the casts throw ClassCastException if that layout nests differently.
        return (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.mTabTopLayout)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void homeShowsUserTabsPicturesAndOpensTools() {
        SPUtils.getInstance().put("user_name", "小明");
        startHome(0);
        assertEquals("小明", text(home, R.id.tvUserName));
        assertEquals("校园美女", tab(1).getText().toString());
        // Each page is a fragment found by tag: "0" in the activity, then "f0", the tag that
        // ViewPager2's FragmentStateAdapter gives its first page, whose view is the picture grid.
        RecyclerView page = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("0")
                .getChildFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(3, page.getAdapter().getItemCount());

        int[] entries = {R.id.liLight, R.id.llOut, R.id.liLuyin, R.id.liCompose};
        // types[i] is the "type" extra expected when entries[i] is tapped, so both arrays must
        // keep the same order and length.
        int[] types = {101227, 201102, 101200, 105201};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            Intent intent = nextStarted();
            assertEquals(MediaPickActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra("type", 0));
        }
        click(page.getChildAt(1));
        Intent preview = nextStarted();
        assertEquals(ImagePreviewAc.class.getName(), preview.getComponent().getClassName());
        assertEquals(R.drawable.pic_work_2, preview.getIntExtra("name", 0));

        View scrollView = home.findViewById(R.id.scrollView);
        // The scroll is confirmed before tv_home is tapped, so the later 0 shows that tv_home
        // scrolled back and not that the view never moved.
        scrollView.scrollTo(0, 200);
        assertTrue(scrollView.getScrollY() > 0);
        click(home, R.id.tv_home);
        assertEquals(0, scrollView.getScrollY());
    }

    @Test
    public void tabsAndPagerFollowEachOtherAndTheTabIsKept() {
        startHome(0);
        tab(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        // No smooth scroll, so the tab selection must follow the page change with no idling in
        // between.
        pager().setCurrentItem(2, false);
        assertTrue(tab(2).isSelected());
        assertFalse(tab(1).isSelected());

        // This restart skips startHome, so the cached tab still holds the last page: the pager
        // reopens on 2.
        home = start(MainActivity.class, null);
        assertEquals(2, pager().getCurrentItem());
        pager().setCurrentItem(0, false);
        assertTrue(tab(0).isSelected());
        assertFalse(tab(2).isSelected());
    }

    @Test
    public void anOutOfRangeCachedTabFallsBackToTheFirst() {
        // 5 lies past the last tab, so the cached index must be ignored and page 0 chosen.
        startHome(5);
        assertEquals(0, pager().getCurrentItem());
        assertTrue(tab(0).isSelected());
    }
}
