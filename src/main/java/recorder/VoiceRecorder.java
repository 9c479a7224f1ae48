/*
 * Wraps MediaRecorder so that start, stop and cancel can be called in any order. A recording flag
 * turns repeat calls into no-ops, and each start makes a fresh, uniquely named file.
 * Elapsed-realtime stamps taken at start and stop give the duration. After stop the file stays on
 * disk until cancel deletes it or a new start replaces the reference.
 */
package recorder;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.valsalio.framework.utils.StorageDirs;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records one voice message at a time from the microphone into an AAC (.m4a) file in the sound folder.
 */
public class VoiceRecorder {
    private MediaRecorder mediaRecorder;
    private File voiceFile;
    private long startedAt;
    private long stoppedAt;
    private boolean recording;

    public boolean isRecording() {
        return recording;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        // A random UUID name gives each recording its own file.
        voiceFile = new File(StorageDirs.getSoundDir(), UUID.randomUUID() + ".m4a");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The sampling rate is in Hz and the bit rate in bits per second, as MediaRecorder
            // takes them.
            r.setAudioSamplingRate(16000);
            r.setAudioEncodingBitRate(32000);
            r.setOutputFile(voiceFile.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            // On any setup failure the native recorder is released and the half-written file
            // removed before rethrowing, so recording stays false and the old timestamps are
            // untouched.
            r.release();
            voiceFile.delete();
            throw e;
        }
        // The fields are set only after start succeeded, so a start that throws leaves the
        // recorder idle.
        mediaRecorder = r;
        startedAt = SystemClock.elapsedRealtime();
        // Reset so that duration() counts live time until the next stop.
        stoppedAt = 0;
        recording = true;
    }

    /** Ends the recording and keeps the file. */
    public void stop() {
        if (!recording) {
            return;
        }
        // Cleared before stopping, so a stop that throws still leaves the recorder idle.
        recording = false;
        stoppedAt = SystemClock.elapsedRealtime();
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: nothing usable was written
            voiceFile.delete();
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** Ends the recording and throws the file away. */
    public void cancel() {
        stop();
        // The null check covers a cancel before any start and a second cancel in a row.
        if (voiceFile != null) {
            voiceFile.delete();
            voiceFile = null;
        }
    }

    /** Milliseconds recorded so far (or in all, once stopped). */
    public long duration() {
        // Zero until the first successful start.
        if (startedAt == 0) {
            return 0;
        }
        // Example: started at 5000 ms and stopped at 8200 ms gives 3200 while stopped; while
        // running, the current clock takes the place of the stop stamp.
        return (recording ? SystemClock.elapsedRealtime() : stoppedAt) - startedAt;
    }

    /** The recorded file; a running recording is finished first so the file is complete. */
    public File getVoiceFile() {
        stop();
        return voiceFile;
    }
}
