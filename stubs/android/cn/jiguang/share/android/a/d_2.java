// Stand-in for the JShare share SDK (a sign-in/share service that is not rebuilt here): the share callback
// (completed, failed, cancelled).
package cn.jiguang.share.android.a;

import java.util.HashMap;

public interface d_2 {
    void a(e platform, int action, HashMap<String, Object> data);

    void a(e platform, int action, int errorCode, Throwable error);

    void a(e platform, int action);
}
