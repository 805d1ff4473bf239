/*
 * Stand-in for the OneSignal push service SDK (its 3.x line needs Firebase versions that are not
 * served). A push service is not rebuilt here: starting it only records the application context.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Context appContext;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            appContext = context.getApplicationContext();
        }
    }
}
