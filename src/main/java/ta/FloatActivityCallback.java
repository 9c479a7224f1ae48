package ta;

/** Result of asking for the permission to draw over other apps (the floating call window). */
public interface FloatActivityCallback {
    void onSuccess();

    void onFail();
}
