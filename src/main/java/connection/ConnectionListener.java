package connection;

/** Receives ConnectionChangeReceiver's notifications. */
public interface ConnectionListener {
    /** Connectivity changed; isConnected is the new state. */
    void onNetworkChanged(boolean isConnected);

    /** Called every tickInterval minutes (from ACTION_TIME_TICK). */
    default void onTimeTick(int minutes) {
    }
}
