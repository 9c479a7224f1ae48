/*
 * Plays recorded voice files through one shared MediaPlayer and mirrors playback progress onto the
 * rows of a list adapter whose data are CollectionDetailBean items. Callers get the singleton,
 * supply a MediaPlayer with setPlayer and an adapter with setAdapter, mark a row as playing with
 * putPlayingState, then call play. progressUpdater then runs about once a second and pushes
 * position divided by duration to each playing row's progress callback. Natural completion and
 * stopPlayback set playing rows back to false and reset their progress. resetPlayer and
 * progressUpdater reset the player when a playing row has left the adapter. Audio focus is
 * requested in play and abandoned by progressUpdater once the player is not playing.
 */
package com.valsalio.global.ui.holder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.ImageView;

import app.audio.AudioFocusHelper;
import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.im.MyMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoicePlayer {
    /**
     * Created lazily by getInstance; the runnable and the MediaPlayer callbacks all reach shared
     * state through this instance.
     */
    public static VoicePlayer instance;

    /**
     * Stored and returned only; no playback method here reads paused, stopRequested or
     * resumeRequested.
     */
    public boolean paused;
    public MyMessage currentMessage;
    public MediaPlayer player;
    /**
     * One slot per listener: setting another replaces the previous one. Both are looked up at the
     * moment of the event, so a listener set after play still receives callbacks.
     */
    public PreparedListener preparedListener;
    public CompletionListener completionListener;
    /**
     * Its data must be a List of CollectionDetailBean, because every lookup casts getData() to
     * that type and matches rows by getCollectionLocalId.
     */
    public BaseMultiItemQuickAdapter listAdapter;

    public boolean stopRequested, resumeRequested;

    /**
     * Maps a list position to its avatar view in insertion order. destroyAvatarViews sets this to
     * null; after that unregisterAvatar and release skip it, while registerAvatar needs it
     * non-null.
     */
    public HashMap<Integer, ImageView> avatarViews = new LinkedHashMap<>();

    /**
     * 这个记录了哪个list对应的消息是否是播放着的
     * */
    public HashMap<String, Boolean> playingStates = new LinkedHashMap<>();

    /**
     * Runs on the thread whose Looper backs the posting Handler; each run either ends the cycle or
     * posts itself again. Example: at 4500 ms of a 9000 ms clip, 4.5 / 9.0 gives 0.5 to each
     * playing row.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {

            // A null or non-playing player ends the cycle: focus is released and nothing is
            // reposted, so after pause or stop the updates stay off until resume or play posts the
            // runnable again.
            if (VoicePlayer.getInstance().getPlayer() == null || !VoicePlayer.getInstance().getPlayer().isPlaying()) {

                //释放焦点
                AudioFocusHelper.getInstance(AppContext.getContext()).abandonFocus();

            } else {

                float currentPosition = VoicePlayer.getInstance().getPlayer().getCurrentPosition() / 1000.0f;
                float duration = VoicePlayer.getInstance().getPlayer().getDuration() / 1000.0f;

                for (Map.Entry<String, Boolean> entry : VoicePlayer.getInstance().getPlayingStates().entrySet()) {

                    // Only rows flagged true are updated; the adapter data are scanned linearly
                    // for the row whose collectionLocalId equals the map key.
                    if (listAdapter != null && entry.getValue()) {

                        CollectionDetailBean item = null;
                        for (CollectionDetailBean collectionDetailBean : (List<CollectionDetailBean>) listAdapter.getData()) {

                            if (collectionDetailBean.getCollectionLocalId().equals(entry.getKey())) {
                                item = collectionDetailBean;
                                break;
                            }
                        }

                        if (item != null) {

                            if (item.getProgressCallBack() != null) {
                                item.getProgressCallBack().onProgress(currentPosition / duration);
                            }

                        } else {
                            // The playing row is gone from the adapter data, so the player is
                            // reset and the completion listener told playback ended; the return
                            // skips the reschedule and ends the update cycle.
                            if (VoicePlayer.this.player != null) {
                                try {
                                    VoicePlayer.this.player.reset();
                                    CompletionListener completionListener = VoicePlayer.getInstance().getCompletionListener();
                                    if (completionListener != null) {
                                        completionListener.onCompletion2(VoicePlayer.this.player);
                                    }

                                } catch (IllegalStateException e) {

                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                    }
                }

                // new Handler() binds to the current thread's Looper, so the next run happens on
                // the same thread as this one.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(VoicePlayer.this.progressUpdater, 1000);
            }
        }
    };

    /**
     * Double-checked locking creates the single instance on the first call; later calls return the
     * same object.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    public PreparedListener getPreparedListener() {
        return preparedListener;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public BaseMultiItemQuickAdapter getAdapter(){
        return listAdapter;
    }
    public CompletionListener getCompletionListener() {
        return completionListener;
    }

    public HashMap<String, Boolean> getPlayingStates() {
        return playingStates;
    }

    public boolean isResumeRequested() {
        return resumeRequested;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setAdapter(BaseMultiItemQuickAdapter adapter) {
        listAdapter = adapter;
    }

    public void putPlayingState(String indexPath, Boolean playing) {
        playingStates.put(indexPath, playing);
    }

    /**
     * Must be called before play, resume, pause or setPlaybackSpeed, which use this player
     * directly. Because the error listener returns false, the platform then calls the completion
     * listener, which play installs to reset the player and clear playing rows.
     */
    public void setPlayer(MediaPlayer player) {
        this.player = player;
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    public void setResumeRequested(boolean resumeRequested) {
        this.resumeRequested = resumeRequested;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Checks playing rows against the current adapter data: for each true entry with no matching
     * row the player is reset and the completion listener notified. The entries keep their true
     * flag, and rows still present are left alone.
     */
    public void resetPlayer() {
        for (Map.Entry<String, Boolean> entry : VoicePlayer.getInstance().getPlayingStates().entrySet()) {
            if (listAdapter != null && entry.getValue()) {

                CollectionDetailBean item = null;
                for (CollectionDetailBean collectionDetailBean : (List<CollectionDetailBean>) listAdapter.getData()) {

                    if (collectionDetailBean.getCollectionLocalId().equals(entry.getKey())) {
                        item = collectionDetailBean;
                        break;
                    }
                }

                if (item == null) {
                    if (VoicePlayer.this.player != null) {
                        try {
                            VoicePlayer.this.player.reset();
                            CompletionListener completionListener = VoicePlayer.getInstance().getCompletionListener();
                            if (completionListener != null) {
                                completionListener.onCompletion2(VoicePlayer.this.player);
                            }

                        } catch (IllegalStateException e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void destroyAvatarViews() {
        avatarViews.clear();
        avatarViews = null;
    }

    public void registerAvatar(int position, ImageView iv) {
        avatarViews.put(position, iv);
    }

    /**
     * Removing a position that was never registered leaves the map unchanged.
     */
    public void unregisterAvatar(int position) {
        if (avatarViews != null && avatarViews.size() > 0) {
            avatarViews.remove(position);
        }
    }

    /**
     * 释放播放资源
     */
    public void release() {
        // player is set to null after the try in every case, so setPlayer must supply a new
        // MediaPlayer before the next play.
        if (player != null) {
            try {
                player.stop();
                player.release();

            } catch (IllegalStateException e) {

                e.printStackTrace();
            }
            player = null;
        }
        // Clearing playingStates forgets which rows were playing, so later progress and completion
        // passes find no true entries.
        if (avatarViews != null) {
            avatarViews.clear();
        }

        if (playingStates != null) {
            playingStates.clear();
        }

        currentMessage = null;
    }

    /**
     * Pausing leaves playingStates as is; the next progressUpdater run sees the player not
     * playing, abandons focus and stops posting until resume.
     */
    public void pause() {
        if (player != null) {
            try {
                player.pause();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a player from setPlayer and a Looper on the calling thread for the Handler. The
     * updater is posted before preparation; if the file cannot be opened, the IOException is only
     * printed and the first updater run, finding the player idle, releases the focus taken here.
     */
    public void play(String audioPath) {

        //播放时需要获得焦点
        AudioFocusHelper.getInstance(AppContext.getContext()).requestFocus();

        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(progressUpdater, 1000);

        MediaPlayer mediaPlayer = getInstance().getPlayer();

        FileInputStream fis = null;
        try {
            // reset returns the player to the idle state so a new data source can be set even
            // while a previous clip is loaded or playing.
            mediaPlayer.reset();
            // The stream is closed in finally; MediaPlayer lets the caller close the descriptor
            // once setDataSource returns.
            fis = new FileInputStream(audioPath);
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Route 0 puts output on the loudspeaker in normal mode before preparing.
            getInstance().setAudioRoute(0, AppContext.getContext());
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // play.
            mediaPlayer.prepare();

            // The prepared callback starts playback first, then informs whichever PreparedListener
            // is stored at that moment.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    PreparedListener preparedListener = getInstance().getPreparedListener();
                    if (preparedListener != null) {
                        preparedListener.onPrepared2();
                    }
                }
            });

            // On natural completion the player is reset, the listener notified, and every row
            // still marked playing is flipped to false and its progress cleared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    mp.reset();
                    CompletionListener completionListener = getInstance().getCompletionListener();
                    if (completionListener != null) {
                        completionListener.onCompletion2(mp);
                    }

                    //遍历恢复播放之前的语音的播放状态
                    for (Map.Entry<String, Boolean> entry : getInstance().getPlayingStates().entrySet()) {
                        if (listAdapter != null && entry.getValue()) {

                            // setValue changes the entry in place, which is allowed during
                            // iteration because no key is added or removed.
                            entry.setValue(false);

                            //遍历adapter
                            for (final CollectionDetailBean item : (List<CollectionDetailBean>) listAdapter.getData()) {

                                if (item.getCollectionLocalId().equals(entry.getKey())) {

                                    if (item.getProgressCallBack() != null) {
                                        item.getProgressCallBack().onProgress(1f);
                                    }

                                    // The progress is first shown full, then after 100 ms set back
                                    // to 0. That delayed call checks for a null callback again.
                                    android.os.Handler handler = new android.os.Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (item != null && item.getProgressCallBack() != null) {
                                                item.getProgressCallBack().onProgress(0);
                                            }
                                        }
                                    }, 100);
                                    break;
                                }
                            }
                        }
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fis != null) {
                try {
                    fis.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects a paused player: routes to the loudspeaker, restarts it and posts progressUpdater
     * again, since a paused player ends the update cycle. A stopped player cannot be restarted
     * here; start throws IllegalStateException, which is only printed.
     */
    public void resume() {
        try {
            getInstance().setAudioRoute(0, AppContext.getContext());

            //恢复播放
            player.start();
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(progressUpdater, 1000);

        } catch (IllegalStateException e) {

            e.printStackTrace();
        }
    }

    /**
     * Playing rows are set to false and their progress to 0; the completion listener is not
     * called. The next progressUpdater run, if one is pending, finds the player stopped and
     * abandons focus.
     */
    public void stopPlayback() {
        if (player != null) {
            try {

                player.stop();

                //遍历恢复播放之前的语音的播放状态
                for (Map.Entry<String, Boolean> entry : getInstance().getPlayingStates().entrySet()) {
                    if (listAdapter != null && entry.getValue()) {

                        entry.setValue(false);

                        CollectionDetailBean item = null;
                        for (CollectionDetailBean collectionDetailBean : (List<CollectionDetailBean>) listAdapter.getData()) {

                            if (collectionDetailBean.getCollectionLocalId().equals(entry.getKey())) {
                                item = collectionDetailBean;
                                break;
                            }
                        }

                        if (item != null) {

                            if (item.getProgressCallBack() != null) {
                                item.getProgressCallBack().onProgress(0);
                            }
                        }
                    }
                }

            } catch (IllegalStateException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Only on API 23 and later; on older versions the call does nothing. Setting a nonzero speed
     * starts a paused player, so the not-playing branch pauses again to keep it paused while
     * storing the new speed.
     */
    public void setPlaybackSpeed(float playRate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (player.isPlaying()) {
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(playRate));
                } else {
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(playRate));
                    player.pause();
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Any route other than 0 or 1 selects the earpiece. Route 1 only turns the speakerphone off
     * and leaves the audio mode as it was. Route 2, for example, turns the speakerphone off,
     * switches to communication mode and writes the current music volume back unchanged.
     */
    public void setAudioRoute(int route, Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        //0输出到扬声器(内放)
        if (route == 0) {
            //MODE_NORMAL模式--普通模式，输出通道默认为扬声器，类似媒体播放器的播放场景
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
        //输出到耳机
        else if (route == 1) {
            audioManager.setSpeakerphoneOn(false);
        }
        //输出到听筒
        else {
            audioManager.setSpeakerphoneOn(false);
            //MODE_IN_COMMUNICATION模式--通话模式，输出通道为听筒
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * onPrepared2 is called after playback has started and receives no arguments.
     */
    public interface PreparedListener {
        void onPrepared2();
    }

    /**
     * onCompletion2 receives the player after it has been reset, from natural completion or from
     * progressUpdater and resetPlayer when a playing row has left the adapter; stopPlayback does
     * not call it.
     */
    public interface CompletionListener {
        void onCompletion2(MediaPlayer mp);
    }
}
