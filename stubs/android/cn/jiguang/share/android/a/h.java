// Stand-in for the JShare share SDK (a sign-in/share service that is not rebuilt here): the share parameters (text, title, type, url, image path).
package cn.jiguang.share.android.a;

public class h {
    String text;
    String title;
    int shareType;
    String url;
    String imagePath;

    public void a(String text) {
        this.text = text;
    }

    public void a(int shareType) {
        this.shareType = shareType;
    }

    public void b(String imagePath) {
        this.imagePath = imagePath;
    }

    public void c(String title) {
        this.title = title;
    }

    public void d(String url) {
        this.url = url;
    }
}
