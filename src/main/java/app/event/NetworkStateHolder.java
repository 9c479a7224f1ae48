/*
 * Wraps one NetWorkState value from the framework manager, set at construction.
 */
package app.event;

import com.valsalio.framework.manager.NetWorkState;

public class NetworkStateHolder {

    public NetWorkState networkState;

    public NetworkStateHolder(NetWorkState state) {
        networkState = state;
    }
}
