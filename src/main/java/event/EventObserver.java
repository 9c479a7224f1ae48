package event;

/** Receives the int-coded events of {@link ErrorReporter} it registered for. */
public interface EventObserver {
    void onEvent(int code, Object... args);
}
