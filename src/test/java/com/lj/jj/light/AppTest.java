/*
 * Base for the Robolectric tests. Its helpers start activities, run the main looper, tap views,
 * and read text, toasts, started intents, dialog buttons and stored preferences. Work on other
 * threads is awaited by polling with idleUntil. A test MediaProvider, registered under the media
 * authority, answers MediaStore queries from rows set per URI, so tests control what the media
 * picker lists.
 */
package com.lj.jj.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The utility library keeps the first application and its preferences in static fields. */
    @Before
    public void useThisTestsApplication() {
        // Re-pointing the library at this test's application and clearing preferences keeps one
        // test's state out of the next.
        Utils.init(app());
        SPUtils.getInstance().clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible, so views can be clicked
        // as soon as this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: HTTP, downloads and Glide use their own threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; when time runs out it returns quietly,
        // so callers assert afterward.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** The utility library shows its text in its own toast view. */
    static String toast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; only the latest toast is read.
        return toast == null ? null : text(toast.getView(), android.R.id.message);
    }

    static Intent nextStarted() {
        idle();
        // Takes the oldest started intent not yet read, or null, so each call consumes one.
        return shadowOf(app()).getNextStartedActivity();
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs posted work such as dialogs and toasts.
        idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static String pref(String key) {
        return SPUtils.getInstance().getString(key, null);
    }

    /** MediaStore's rows for uri: DATA, DISPLAY_NAME, WIDTH, HEIGHT and, for videos, DURATION. */
    static void mediaStore(Uri uri, Object[]... rows) {
        // Rows are kept in a static map, so they answer later queries until replaced.
        MediaProvider.rows.put(uri, rows);
        // Registers the provider under the "media" authority that MediaStore URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Answers any projection from the stored rows: known columns are taken by position, and an
     * unknown column or a short row gives 0.
     */
    public static class MediaProvider extends ContentProvider {
        static final Map<Uri, Object[][]> rows = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> columns = List.of("_data", "_display_name", "width", "height", "duration");
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI without rows gives an empty cursor.
            for (Object[] row : rows.getOrDefault(uri, new Object[0][])) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    int index = columns.indexOf(column);
                    // A row {path, name, 640, 480} asked for duration gives 0, since index 4 is
                    // past the row's end.
                    builder.add(index >= 0 && index < row.length ? row[index] : 0);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
