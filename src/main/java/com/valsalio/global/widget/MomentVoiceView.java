/*
 * Displays a voice clip as a waveform seek bar with its length in seconds, and controls its
 * playback through the shared AudioPlayManager singleton. setVoiceUI measures the clip with
 * MediaPlayer and reads the file's bytes on an io thread. On the main thread it then draws those
 * bytes as the waveform, writes the length and sizes the waveform width to match. Playback calls
 * need setMediaInfo first, since togglePlayback, play and stop all pass mediaInfo to the manager.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.global.manager.AudioPlayManager;
import com.valsalio.imui.R;
import com.valsalio.imui.view.SeekBarWaveformView;

import app.debug.Logger;

import app.player.PlaybackItem;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MomentVoiceView extends FrameLayout {

    public SeekBarWaveformView waveformView;
    public TextView voiceLengthText;
    public PlaybackItem mediaInfo;
    /**
     * Cleared at the start of setVoiceUI and set to the path only after that load has updated the
     * views, so it stays null while loading or after a failure.
     */
    public String filePath;
    public String recognitionId;

    public MomentVoiceView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MomentVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MomentVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Negative lengths show as 0; the text is the number followed by the localized seconds symbol.
     */
    private void setVoiceLength(int voiceSeconds) {
        if (voiceSeconds < 0) {
            voiceSeconds = 0;
        }
        String txt = voiceSeconds + getContext().getString(R.string.aurora_symbol_second);
        voiceLengthText.setText(txt);
        setWareWidth(voiceSeconds);
    }

    private void setWareWidth(int voiceSeconds) {
        ViewGroup.LayoutParams wareLayoutParams = waveformView.getLayoutParams();
        // The width grows 3 dp per second, clamped to the 10 to 60 second range: 5 s gives 30 dp,
        // 25 s gives 75 dp and 90 s gives 180 dp.
        int AverageWidth = AppContext.dpToPx(3);
        if (voiceSeconds < 10) {
            wareLayoutParams.width = 10 * AverageWidth;
        } else if (voiceSeconds > 60) { //一分钟
            wareLayoutParams.width = 60 * AverageWidth;
        } else {
            wareLayoutParams.width = voiceSeconds * AverageWidth;
        }
        waveformView.setLayoutParams(wareLayoutParams);
    }

    private void setWaveform(byte[] waveform) {
        // Progress is reset before the waveform is swapped, so a new clip starts unplayed.
        waveformView.setProgress(0);
        waveformView.setWaveform(waveform);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(com.valsalio.global.R.layout.moment_voice_view, this);
        waveformView = this.findViewById(com.valsalio.global.R.id.seek_bar_waveform);
        voiceLengthText = this.findViewById(com.valsalio.global.R.id.tv_voice_length);
        waveformView.setInnerColor(context.getResources().getColor(com.valsalio.global.R.color.c_8029C449));
        waveformView.setOuterColor(context.getResources().getColor(com.valsalio.global.R.color.c_2865FF));
    }

    /**
     * If the manager is already playing this item, the press stops it by releasing the player;
     * otherwise it starts this item.
     */
    public void togglePlayback() {
        if(AudioPlayManager.getInstance().isCurrentPlaying(mediaInfo)){
            AudioPlayManager.getInstance().releasePlayer();
        } else{
            AudioPlayManager.getInstance().play(mediaInfo);
        }
    }

    public void play() {
        AudioPlayManager.getInstance().play(mediaInfo);
    }

    /** Releases the shared player when it plays this item; resetProgress also rewinds the waveform. */
    public void stop(boolean resetProgress) {
        if (AudioPlayManager.getInstance().isCurrentPlaying(mediaInfo)) {
            AudioPlayManager.getInstance().releasePlayer();
        }
        if (resetProgress) {
            setProgress(0f);
        }
    }

    public void clearVoiceLength(boolean isPlaying) {
        voiceLengthText.setText("");
    }

    public void setMediaInfo(PlaybackItem mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * stop passes 0 here to rewind the waveform.
     */
    public void setProgress(float progress) {
        waveformView.setProgress(progress);
    }

    public void setRecognitionId(String recognitionId) {
        this.recognitionId = recognitionId;
    }

    public void setVoiceUI(String path) {
        this.filePath = null;
        Single.create(new SingleOnSubscribe<Map<String, Object>>() {
            @Override
            public void subscribe(SingleEmitter<Map<String, Object>> emitter) throws Exception {
                // A blank path falls back to 10 seconds, and any length is capped at 60 before
                // display.
                int voiceSeconds;
                if (StringUtils.isNotBlank(path)) {
                    long durations = measureDuration(path);
                    voiceSeconds = (int) Math.ceil(durations / 1000L);
                } else {
                    voiceSeconds = 10;
                }
                if (voiceSeconds > 60) {
                    voiceSeconds = 60;
                }

                // Any exception thrown inside this subscribe, such as a failed file read, goes to
                // the error consumer below, which only logs it and leaves the views unchanged.
                byte[] byteArray = FileUtils.readFileBytes(new File(path));
                // Both results travel in one map under the keys "duration" and "byteArray", and
                // the success consumer unpacks them by the same keys.
                Map<String, Object> result = new HashMap<>();
                result.put("duration", voiceSeconds);
                result.put("byteArray", byteArray);
                emitter.onSuccess(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> result) throws Exception {
                        // observeOn puts this on the main thread, so the view updates below are
                        // allowed.
                        int duration = (int) result.get("duration");
                        byte[] barr = (byte[]) result.get("byteArray");
                        MomentVoiceView.this.setWaveform(barr);
                        MomentVoiceView.this.setVoiceLength(duration);
                        MomentVoiceView.this.filePath = path;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("dd", " setVoiceUI failed---" + throwable);
                    }
                });
    }

    /**
     * Returns the duration in milliseconds reported by a prepared MediaPlayer, or 0 when the path
     * is null or empty or the player cannot be prepared.
     */
    public final long measureDuration(String path) {
        //媒体播放器
        long mediaPlayerDuration = 0L;
        if (path != null && !path.isEmpty()) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayerDuration = mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleanup sits in its own try block, so release is still attempted after a failed
            // prepare, and the measured value is returned either way.
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            Logger.log("dd", " mediaPlayerDuration---" + mediaPlayerDuration);
        }
        return mediaPlayerDuration;
    }


}
