/*
 * Holds the application context, token and user id passed to the socket, engine and service setup.
 * The fields are private with no setters, so a built value stays fixed; build does no checking,
 * because BlackCubeCallKit.init rejects empty values first.
 */
package com.valsalio.global.voip;

import android.content.Context;

public final class BlackCubeConfigure {
    private Context application;
    private String token;
    private String userId;

    private BlackCubeConfigure(Context app, String token, String userId) {
        this.application = app;
        this.token = token;
        this.userId = userId;
    }

    public Context getApplication() {
        return application;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static BlackCubeConfigure build(Context context, String token, String userId) {
        return new BlackCubeConfigure(context, token, userId);
    }
}
