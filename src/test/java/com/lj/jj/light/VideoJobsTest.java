/*
 * Follows media from picking to the editor and into the list of saved works.
 * pickedMediaOpenTheEditor puts two images and a video in the MediaStore, checks the toast for an
 * empty selection, then picks an image and the video and checks the intent and the editor's clips
 * and total. aPreviewedPictureBecomesAThreeSecondClip reaches the editor from ImagePreviewAc
 * instead. The works test makes its two projects only by opening the editor, so it relies on
 * VideoClipsActivity saving each project through HVEProjectManager, which keeps them in shared
 * preferences, so they are still there when MainActivity starts.
 */
package com.lj.jj.light;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.lj.jj.light.ui.activity.ImagePreviewAc;
import com.lj.jj.light.ui.common.bean.Constant;
import com.lj.jj.light.ui.common.bean.MediaData;
import com.lj.jj.light.ui.mediaeditor.VideoClipsActivity;
import com.lj.jj.light.ui.mediapick.activity.MediaPickActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoJobsTest extends AppTest {
    private static VideoClipsActivity editor(Intent intent) {
        return start(VideoClipsActivity.class, intent);
    }

    @Test
    public void pickedMediaOpenTheEditor() {
        shadowOf(app()).grantPermissions(Constant.per);
        mediaStore(Images.Media.EXTERNAL_CONTENT_URI, new Object[]{"/sdcard/a.png", "a", 9, 9}, new Object[]{"/sdcard/b.png", "b", 9, 9});
        mediaStore(Video.Media.EXTERNAL_CONTENT_URI, new Object[]{"/sdcard/c.mp4", "c", 9, 9, 5000L});
        MediaPickActivity pick = start(MediaPickActivity.class, null);
        click(pick, R.id.tv_next);
        assertEquals("请选择素材", toast());
        assertNull(nextStarted());

        RecyclerView grid = pick.findViewById(R.id.rv_media);
        // Images and videos share one grid: two images plus one video give three cells.
        assertEquals(3, grid.getChildCount());
        click(grid.getChildAt(0));
        // Cells 0 and 2 must be a.png and c.mp4, as the paths checked below show.
        click(grid.getChildAt(2));
        click(pick, R.id.tv_next);
        Intent intent = nextStarted();
        ArrayList<MediaData> picked = intent.getParcelableArrayListExtra("select_result");
        assertEquals("/sdcard/a.png /sdcard/c.mp4", picked.get(0).getPath() + " " + picked.get(1).getPath());
        assertEquals(1, intent.getIntExtra("clipsViewType", 0));

        VideoClipsActivity editor = editor(intent);
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.ll_clips)).getChildCount());
        // 00:08 is c.mp4's 5000 ms plus 3 s for the picture, the same per-picture length the next
        // test checks alone.
        assertEquals("00:08", text(editor, R.id.tv_total));
    }

    @Test
    public void aPreviewedPictureBecomesAThreeSecondClip() throws InterruptedException {
        ImagePreviewAc preview = start(ImagePreviewAc.class, new Intent().putExtra("name", R.drawable.pic_work_1));
        idleUntil(() -> preview.width > 0);
        click(preview, R.id.txt_perview);
        Intent intent = nextStarted();
        MediaData clip = intent.<MediaData>getParcelableArrayListExtra("select_result").get(0);
        // The picture is exported to a new, non-empty .png file, whose path becomes the clip.
        assertTrue(clip.getPath().endsWith(".png") && new File(clip.getPath()).length() > 0);
        assertTrue(preview.isFinishing());
        // A single picture alone totals 00:03.
        assertEquals("00:03", text(editor(intent), R.id.tv_total));
    }

    @Test
    public void worksAreListedOpenedAndDeletedAfterConfirming() {
        for (String path : new String[]{"/sdcard/a.mp4", "/sdcard/b.mp4"}) {
            MediaData media = new MediaData();
            media.setPath(path);
            // 65000 ms is shown in the works list as 01:05.
            media.setDuration(65000L);
            // Opening the editor with select_result is what saves each work; nothing else stores a
            // project.
            editor(new Intent().putParcelableArrayListExtra("select_result", new ArrayList<>(List.of(media))));
        }
        SPUtils.getInstance().put("agree", true);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tv_works);
        RecyclerView works = main.findViewById(R.id.work_list);
        // A manual layout gives the list a size, so its rows exist before they are counted.
        works.layout(0, 0, 480, 800);
        assertEquals(2, works.getChildCount());
        assertEquals("01:05", text(works.getChildAt(0), R.id.txt_duration));

        click(works.getChildAt(1));
        Intent open = nextStarted();
        // clipsViewType 3 opens a saved work by its projectId, the same mode the last test uses
        // with an unknown id.
        assertEquals(3, open.getIntExtra("clipsViewType", 0));
        // Row 1 matches index 1 of getProjects, so the list keeps the store's creation order.
        assertEquals(HVEProjectManager.getProjects().get(1).getName(), text(editor(open), R.id.tv_project_name));

        click(works.getChildAt(0), R.id.txt_delete);
        // Cancelling the confirmation must leave both projects stored.
        dialogButton(BUTTON_NEGATIVE);
        assertEquals(2, HVEProjectManager.getProjects().size());
        // Each pass deletes the top row and confirms, so the store and the adapter fall together
        // from 2 to 1 to 0.
        for (int left = 1; left >= 0; left--) {
            click(works.getChildAt(0), R.id.txt_delete);
            dialogButton(BUTTON_POSITIVE);
            assertEquals(left, HVEProjectManager.getProjects().size());
            assertEquals(left, works.getAdapter().getItemCount());
        }
        assertTrue(main.findViewById(R.id.empty_vip_free_text).isShown());
    }

    @Test
    public void anUnknownWorkIsRefused() {
        // "gone" matches no saved projectId, so the editor must show a toast and finish.
        VideoClipsActivity editor = editor(new Intent().putExtra("clipsViewType", 3).putExtra("projectId", "gone"));
        assertEquals("作品不存在", toast());
        assertTrue(editor.isFinishing());
    }
}
