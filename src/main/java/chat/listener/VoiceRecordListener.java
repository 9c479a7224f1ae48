/*
 * Declares callbacks for a voice recording's start, cancellation, and finished file with duration.
 */
package chat.listener;

import java.io.File;

import androidx.annotation.NonNull;

public interface VoiceRecordListener {

    void onRecordStart();

    void onRecordFinished(@NonNull File file, long elapsedMillis);

    void onRecordCancel();

}
