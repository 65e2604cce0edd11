/*
 * Tests VideoChangeAc, which lists the device's videos, opens a VideoCutDialog on a tap and writes
 * the cut into the cache dir. cutTheSecondVideo grants Constant.per, registers a media-extractor
 * track for b.mp4 and two MediaStore rows, starts the screen, checks the durations shown and taps
 * the second row. It keeps the activity in the static videoChange, so a test can drive the same
 * screen later. The last test starts without permissions and follows the request, the denial
 * toast, the saved flag and the dialog shown on later starts.
 */
package com.lj.jj.light;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaFormat;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.lj.jj.light.ui.activity.VideoChangeAc;
import com.lj.jj.light.ui.common.bean.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import dialog.LoadingDialog;
import videocut.VideoCutDialog;

public class VideoChangeTest extends AppTest {
    /**
     * The track's only sample data; a successful cut must copy exactly these bytes.
     */
    private static final byte[] SAMPLES = "0123456789".getBytes();
    private static VideoChangeAc videoChange;

    private static Dialog cutTheSecondVideo() {
        shadowOf(app()).grantPermissions(Constant.per);
        String path = new File(app().getFilesDir(), "b.mp4").getPath();
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        // MediaFormat durations are in microseconds, so 6 000 000 matches the 6000 ms row, which
        // shows as 00:06.
        format.setLong(MediaFormat.KEY_DURATION, 6_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, SAMPLES);
        // The last value of each row is a duration in milliseconds (4000 shows as 00:04); only b
        // has an extractor track, so only b can be cut.
        mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new Object[]{"/sdcard/a.mp4", "a", 9, 9, 4000L},
                new Object[]{path, "b", 9, 9, 6000L});
        videoChange = start(VideoChangeAc.class, null);
        RecyclerView videos = videoChange.findViewById(R.id.videos_lv);
        assertEquals(2, videos.getChildCount());
        assertEquals("00:04", text(videos.getChildAt(0), R.id.tv_duration));
        click(videos.getChildAt(1));
        Dialog cut = ShadowDialog.getLatestDialog();
        assertTrue(cut instanceof VideoCutDialog);
        assertEquals("00:06", text(cut.getWindow().getDecorView(), R.id.tv_duration));
        return cut;
    }

    private static File[] cuts() {
        // Cut output is recognised only by the "cut_" name prefix in the cache dir.
        return app().getCacheDir().listFiles((dir, name) -> name.startsWith("cut_"));
    }

    @Test
    public void aTappedVideoIsCutIntoANewFile() throws Exception {
        click(cutTheSecondVideo().getWindow().getDecorView(), R.id.tv_confirm);
        // The file is read as soon as the click returns, so the cut must be written during the
        // confirm click.
        assertArrayEquals(SAMPLES, Files.readAllBytes(cuts()[0].toPath()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEndNotAfterTheStartIsRefused() {
        Dialog cut = cutTheSecondVideo();
        ((SeekBar) cut.findViewById(R.id.sb_end)).setProgress(0);
        click(cut.getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals("结束时间需晚于开始时间", toast());
        assertTrue(cut.isShowing());
        assertEquals(0, cuts().length);

        // After the MediaStore is emptied, onResume alone must reload the list, so the rows are
        // not read only once at creation.
        mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        videoChange.onResume();
        idle();
        assertEquals(0, ((RecyclerView) videoChange.findViewById(R.id.videos_lv)).getChildCount());
    }

    @Test
    public void withoutAccessItAsksOnceThenOffersTheSettings() {
        start(VideoChangeAc.class, null);
        // The permission request runs in UtilsTransActivity4MainProcess, so that activity is built
        // from the started intent to reach its request.
        Activity prompt = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, nextStarted()).setup().get();
        PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // An empty grant-results array is passed as the answer; the test expects it to count as a
        // refusal, with the toast shown and hasPerMission saved.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertEquals("此功能需要使用存储权限，请在设置中打开权限", toast());
        assertTrue(SPUtils.getInstance().getBoolean("hasPerMission", false));

        // Once the flag is saved a later start shows a dialog instead of asking: negative finishes
        // the screen, positive opens the app's settings.
        VideoChangeAc second = start(VideoChangeAc.class, null);
        dialogButton(BUTTON_NEGATIVE);
        assertTrue(second.isFinishing());
        start(VideoChangeAc.class, null);
        dialogButton(BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }
}
