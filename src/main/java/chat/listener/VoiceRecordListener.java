package chat.listener;

import java.io.File;

import nj.NonNull2;

public interface VoiceRecordListener {

    void onRecordStart();

    /**
     * elapsedMillis is the recording length in milliseconds.
     */
    void onRecordFinished(@NonNull2 File file, long elapsedMillis);

    void onRecordCancel();

}
