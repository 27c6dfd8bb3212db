// Stand-in for the JShare share SDK (a sign-in/share service that is not rebuilt here): init does nothing and
// every share reports that the platform's app is not installed.
package cn.jiguang.share.android.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    public static final int NOT_INSTALLED = 40009;

    public static void a(boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void a(final String platform, h params, final d_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new e(platform), 9, NOT_INSTALLED, new IllegalStateException(platform + " is not installed"));
            }
        });
    }
}
