/*
 * Lets polling services extend IntentService, with the worker thread named through the
 * constructor.
 */
package com.valsalio.global.network.polling;

import android.app.IntentService;

/**
 * Base of the polling service: an IntentService, so each scheduled intent is handled in turn on
 * its worker thread and the service stops when no intent is left.
 */
@SuppressWarnings("deprecation")
public abstract class PollingIntentService extends IntentService {

    public PollingIntentService(String name) {
        super(name);
    }
}
