// Stand-in for the JShare share SDK (a sign-in/share service that is not rebuilt here): the platform a callback reports on.
package cn.jiguang.share.android.a;

public class e {
    public final String name;

    e(String name) {
        this.name = name;
    }
}
