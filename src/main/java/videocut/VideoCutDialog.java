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
 * Cuts a range of a video into a new MP4 in the app's cache. The start and the end are chosen
 * within the video's length; confirm cuts, dismisses and passes the new file's path on.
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
        long durationMs = durationMs();
        TextView tvDuration = findViewById(R.id.tv_duration);
        TextView tvRange = findViewById(R.id.tv_range);
        SeekBar sbStart = findViewById(R.id.sb_start);
        SeekBar sbEnd = findViewById(R.id.sb_end);
        tvDuration.setText(TimeUtils.makeTimeString(activity, durationMs));
        sbStart.setMax((int) durationMs);
        sbEnd.setMax((int) durationMs);
        sbEnd.setProgress((int) durationMs);
        SeekBar.OnSeekBarChangeListener showRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvRange.setText(TimeUtils.makeTimeString(activity, sbStart.getProgress()) + " - "
                        + TimeUtils.makeTimeString(activity, sbEnd.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(showRange);
        sbEnd.setOnSeekBarChangeListener(showRange);
        showRange.onProgressChanged(sbEnd, sbEnd.getProgress(), false);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (sbEnd.getProgress() <= sbStart.getProgress()) {
                ToastUtils.s("结束时间需晚于开始时间");
                return;
            }
            File out = new File(activity.getCacheDir(), "cut_" + System.currentTimeMillis() + ".mp4");
            try {
                cut(sbStart.getProgress() * 1000L, sbEnd.getProgress() * 1000L, out);
            } catch (IOException | RuntimeException e) {
                out.delete();
                ToastUtils.s("剪辑失败");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onConfirm(out.getPath());
            }
        });
    }

    /**
     * The video's length in ms: the longest of its tracks.
     */
    private long durationMs() {
        MediaExtractor extractor = new MediaExtractor();
        long durationUs = 0;
        try {
            extractor.setDataSource(videoPath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
        } catch (IOException e) {
            ToastUtils.s("无法读取视频");
        } finally {
            extractor.release();
        }
        return durationUs / 1000;
    }

    /**
     * Copies every track's samples from startUs to endUs into out, with times counted from startUs.
     */
    private void cut(long startUs, long endUs, File out) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                muxerTracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < trackCount; i++) {
                extractor.selectTrack(i);
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    long sampleTime = extractor.getSampleTime();
                    if (sampleTime > endUs) {
                        break;
                    }
                    info.set(0, size, Math.max(0, sampleTime - startUs), extractor.getSampleFlags());
                    muxer.writeSampleData(muxerTracks[i], buffer, info);
                    extractor.advance();
                }
                extractor.unselectTrack(i);
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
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
