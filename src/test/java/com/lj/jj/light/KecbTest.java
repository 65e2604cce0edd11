/*
 * Tests the timetable screen, whose week pages each hold 49 cells, with today's cell at its
 * Monday-based column. Day headers start at this week's Monday, and courses are kept as JSON under
 * the ke preference. The tests cover editing a cell through the course dialog, restoring courses
 * after reopening, refusing past days, and dropping courses over a month old when the screen is
 * left.
 */
package com.lj.jj.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lj.jj.light.ui.activity.KecbAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class KecbTest extends AppTest {
    /** Today's column: 0 on Monday. */
    private static final int TODAY = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        // %tF gives yyyy-MM-dd, and callers cut it with substring(5) to MM-dd to match the day
        // headers.
        return String.format("%tF", calendar);
    }

    private static View page(KecbAc timetable, int index) {
        return timetable.fragments.get(index).getView();
    }

    /** 49 on: the second week's page. */
    private static View cell(KecbAc timetable, int index) {
        // index / 49 picks the page and index % 49 the child, so 52 gives page 1, child 3.
        return ((RecyclerView) page(timetable, index / 49).findViewById(R.id.rv)).getChildAt(index % 49);
    }

    private static Dialog edit(View cell, String name) {
        // Tapping a cell opens the course dialog, found as the latest dialog shown.
        click(cell);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        return dialog;
    }

    @Test
    public void coursesAreEditedShownAndKept() {
        KecbAc timetable = start(KecbAc.class, null);
        assertEquals(day(-TODAY).substring(5), text(page(timetable, 0), R.id.tv_day1));
        assertEquals(day(7 - TODAY).substring(5), text(page(timetable, 1), R.id.tv_day1));
        int[] days = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};
        // Only today's header gets a background.
        assertNotNull(page(timetable, 0).findViewById(days[TODAY]).getBackground());
        assertNull(page(timetable, 0).findViewById(days[(TODAY + 1) % 7]).getBackground());

        Dialog dialog = edit(cell(timetable, TODAY), "数学");
        ((EditText) dialog.findViewById(R.id.et_teacher)).setText("王老师");
        ((EditText) dialog.findViewById(R.id.et_house)).setText("301");
        click(dialog.getWindow().getDecorView(), R.id.tv_save);
        // Saving with an empty name must toast and keep the dialog open; a real name then saves.
        dialog = edit(cell(timetable, 49 + TODAY), "");
        click(dialog.getWindow().getDecorView(), R.id.tv_save);
        assertEquals("请输入课程名称", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("语文");
        click(dialog.getWindow().getDecorView(), R.id.tv_save);
        String ke = SPUtils.getInstance().getString("ke", "");
        assertTrue(ke, ke.contains("数学") && ke.contains("王老师") && ke.contains("语文"));

        // A new activity reloads the courses from preferences, and the room is shown with an @:
        // prefix.
        timetable = start(KecbAc.class, null);
        assertEquals("数学", text(cell(timetable, TODAY), R.id.txt_name));
        assertEquals("@:301", text(cell(timetable, TODAY), R.id.txt_house));
        assertEquals("王老师", text(cell(timetable, TODAY), R.id.txt_teacherName));
        assertEquals("语文", text(cell(timetable, 49 + TODAY), R.id.txt_name));
    }

    @Test
    public void aDayBeforeTodayIsRefused() {
        KecbAc timetable = start(KecbAc.class, null);
        // On Monday this week has no earlier day, so the check is skipped.
        if (TODAY > 0) {
            click(cell(timetable, 0));
            assertEquals("选择的日期已经过期，请重新添加", toast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void leavingPrunesCoursesMoreThanAMonthAway() {
        // Two stored courses, 40 and 5 days ago; leaving the screen must rewrite ke without the
        // older one.
        SPUtils.getInstance().put("ke", "[{\"day\":\"" + day(-40) + "\",\"ke\":1,\"name\":\"旧\"},"
                + "{\"day\":\"" + day(-5) + "\",\"ke\":1,\"name\":\"新\"}]");
        start(KecbAc.class, null).onBackPressed();
        String ke = SPUtils.getInstance().getString("ke", "");
        assertTrue(ke, ke.contains("新") && !ke.contains("旧"));
    }
}
