package com.valsalio.global.push;

import com.igexin.sdk.PushService;

/**
 * The app's own push service (PushHelper hands it to PushManager.initialize): the push SDK runs its
 * connection inside this service, in the app's process, as the SDK requires of every app.
 */
public class GTCustomPushService extends PushService {
}
