package top.zibin.luban;

import java.io.File;

/** Stand-in for Luban's listener (Luban is not served): index is the position of the image in the load list. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(int index, File file);

    void onError(int index, Throwable e);
}
