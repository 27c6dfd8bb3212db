// Stand-in for the JShare share SDK (a sign-in/share service that is not rebuilt here): the name of one platform.
package cn.jiguang.share.qqmodel;

public class b_2 {
    public static final String h = "QZone";
}
