// Plain stand-in for Umeng push's PushAgent (a remote push service that is not rebuilt here): this project's
// own; not the library's code. No messages arrive.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
        Log.d("PushAgent", "appStart");
    }
}
