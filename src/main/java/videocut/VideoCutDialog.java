/*
 * Reads the longest track duration to size two seek bars in milliseconds. On confirm it remuxes
 * the chosen range, without re-encoding, into a timestamped cache file. cut copies each track
 * separately from the sync sample at or before the start, so the output may begin slightly before
 * the chosen point. A failure deletes the partial file and keeps the dialog open; a success
 * dismisses first, then passes the new path to the listener.
 */
package videocut;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts the range between the start and the end bars (ms within the video's length) into a new MP4
 * in the app's cache, then passes its path on.
 */
public class VideoCutDialog extends Dialog {
    private final Activity activity;
    private final String videoPath;
    private OnConfirmListener listener;

    public VideoCutDialog(Activity activity, String videoPath) {
        super(activity);
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_cut);
        SeekBar sbStart = findViewById(R.id.sb_start);
        SeekBar sbEnd = findViewById(R.id.sb_end);
        // Stays 0 if the file can't be read or no track states a duration, which gives both bars a
        // max of 0 so confirm is always refused.
        long durationUs = 0;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    // The longest track wins: video 10,000,000 µs and audio 9,980,000 µs give
                    // 10,000,000 µs, so the bars run 0 to 10000 ms.
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
        } catch (IOException e) {
            ToastUtils.showShort("无法读取视频");
        } finally {
            // Released in finally, including after a read failure.
            extractor.release();
        }
        ((TextView) findViewById(R.id.tv_duration)).setText(TimeUtils.makeTimeString(activity, durationUs / 1000));
        // Microseconds become milliseconds; the int cast holds lengths up to about 24 days.
        sbStart.setMax((int) (durationUs / 1000));
        sbEnd.setMax((int) (durationUs / 1000));
        // The end bar starts at the full length, so the initial range is the whole video.
        sbEnd.setProgress(sbEnd.getMax());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Equal positions would give an empty cut, so the end must be strictly after the
            // start.
            if (sbEnd.getProgress() <= sbStart.getProgress()) {
                ToastUtils.showShort("结束时间需晚于开始时间");
                return;
            }
            // The current time in the name keeps each cut's file distinct in the cache.
            File out = new File(activity.getCacheDir(), "cut_" + System.currentTimeMillis() + ".mp4");
            try {
                // Bar positions are in ms and cut works in µs, so 1500 becomes 1,500,000.
                cut(sbStart.getProgress() * 1000L, sbEnd.getProgress() * 1000L, out);
            } catch (IOException | RuntimeException e) {
                out.delete();
                ToastUtils.showShort("剪辑失败");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onConfirm(out.getPath());
            }
        });
    }

    /**
     * Copies every track's samples from startUs to endUs into out, with times counted from startUs.
     */
    private void cut(long startUs, long endUs, File out) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        // Constructing the muxer already creates out, so a later failure leaves a file, which the
        // caller deletes.
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            extractor.setDataSource(videoPath);
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                // Every track must be added before start; tracks maps each extractor index to its
                // muxer index.
                tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            }
            muxer.start();
            // One 1 MiB buffer is reused for every sample of every track.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < tracks.length; i++) {
                // Only one track is selected at a time, so tracks are copied one after another
                // rather than interleaved.
                extractor.selectTrack(i);
                // Seeking back to a sync sample keeps the first video frame decodable; samples
                // before startUs get time 0 through the clamp below.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                int size;
                // Stops at end of stream (negative size) or at the first sample past endUs; the
                // sample is read before its time is checked.
                while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                    // With start 2,000,000 µs, a sample at 2,500,000 is written at 500,000, and a
                    // sync sample at 1,800,000 is clamped to 0.
                    info.set(0, size, Math.max(0, extractor.getSampleTime() - startUs), extractor.getSampleFlags());
                    muxer.writeSampleData(tracks[i], buffer, info);
                    extractor.advance();
                }
                // Unselected so that the next track's seek and reads cover only that track.
                extractor.unselectTrack(i);
            }
            // stop finalizes the MP4; the releases in finally run even if stop throws.
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }

    public void setOnClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String videoPath);
    }
}
