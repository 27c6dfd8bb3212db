/*
 * Holds one map item's position, rotation and bitmap, and works out its screen bounds. f() and g()
 * scale f's values by d over g.N().r(). r() projects h and i to a screen point, rotates the four
 * image corners, and unions them into the shared Rect c. It then caches the offsets that j() and
 * k() return, so those two read stale values until r() has run.
 */
package com.amap.api.mapcore.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.Matrix;

import com.amap.api.maps.model.LatLng;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.FPoint;

public class bv extends jk implements com.autonavi.amap.mapcore.b.n {

    private Bitmap l;
    private kb n;
    private LatLng j;
    private String e;
    private kf g;
    private kc f;
    private float m;
    float d;

    @Override
    public LatLng a() {
        return j;
    }

    @Override
    public void a(boolean changed) {
        // Every call raises q, even when the flag value does not change.
        p = changed;
        q = true;
    }

    @Override
    public boolean b() {
        return k;
    }

    public void c() {
        // After recycle the bitmap in l cannot be drawn again. n.a(o) and f.c() run whether or not
        // l was null.
        if (l != null) {
            l.recycle();
        }
        n.a(o);
        f.c();
    }

    private FPoint r;
    private float u;
    private float v;
    private String x;
    private String w;
    private boolean k;
    private boolean p;
    private boolean q;
    private int o;
    private int h;
    private int i;

    @Override
    public FPoint d() {
        return r;
    }

    @Override
    public LatLng e() {
        return null;
    }

    @Override
    public int h() {
        return 0;
    }

    @Override
    public int i() {
        return 0;
    }

    @Override
    public int j() {
        return s;
    }

    @Override
    public int k() {
        return t;
    }

    @Override
    public boolean l() {
        return false;
    }

    @Override
    public boolean m() {
        return true;
    }

    public int f() {
        // Example: f.b() 64, d 2 and r() 2 give 64. The int cast drops any fraction.
        float scMZoom = g.N().r();
        return (int) (f.b() * d / scMZoom);
    }

    public int g() {
        float scMZoom = g.N().r();
        return (int) (f.a() * d / scMZoom);
    }


    @Override
    public String n() {
        return e;
    }

    @Override
    public boolean o() {
        if (g.N().l().a(h, i)) {
            return true;
        }
        return false;
    }

    @Override
    public String p() {
        return x;
    }

    @Override
    public String q() {
        return w;
    }

    private int s;
    private int t;
    Rect c = new Rect();

    float[] a = new float[16];
    float[] b = new float[4];

    @Override
    public Rect r() {
        try {
            GLMapState mapState = g.e();
            int width = f();
            int height = g();
            FPoint point = FPoint.obtain();
            mapState.a(h, i, point);
            // rotate the four icon corners around the anchor and collect their screen bounds
            Matrix.setIdentityM(a, 0);
            // Matrix.rotateM post-multiplies, so each corner is turned by g.N().j() about z first,
            // then tilted by g.N().i() about x, then rotated by -m about z.
            Matrix.rotateM(a, 0, -m, 0, 0, 1);
            Matrix.rotateM(a, 0, g.N().i(), 1, 0, 0);
            Matrix.rotateM(a, 0, g.N().j(), 0, 0, 1);

            float[] out = new float[4];
            // Corners span -width*u to width*(1-u) across and -height*(1-v) to height*v up. With
            // width 100, height 100, u 0.5, v 1 and no rotation, c becomes (px-50, py-100, px+50,
            // py).
            b[0] = -width * u;
            b[1] = height * v;
            b[2] = 0;
            b[3] = 1;
            Matrix.multiplyMV(out, 0, a, 0, b, 0);
            // Screen y grows downward, hence point.y minus out[1]. The zero-size start rect lets
            // the unions grow from the first corner.
            c.set((int) (point.x + out[0]), (int) (point.y - out[1]), (int) (point.x + out[0]),
                    (int) (point.y - out[1]));

            b[0] = width * (1 - u);
            b[1] = height * v;
            b[2] = 0;
            b[3] = 1;
            Matrix.multiplyMV(out, 0, a, 0, b, 0);
            c.union((int) (point.x + out[0]), (int) (point.y - out[1]));

            b[0] = width * (1 - u);
            b[1] = -height * (1 - v);
            b[2] = 0;
            b[3] = 1;
            Matrix.multiplyMV(out, 0, a, 0, b, 0);
            c.union((int) (point.x + out[0]), (int) (point.y - out[1]));

            b[0] = -width * u;
            b[1] = -height * (1 - v);
            b[2] = 0;
            b[3] = 1;
            Matrix.multiplyMV(out, 0, a, 0, b, 0);
            c.union((int) (point.x + out[0]), (int) (point.y - out[1]));
            // In the example above, s is 0 and t is -100.
            s = c.centerX() - (int) point.x;
            t = c.top - (int) point.y;
            point.recycle();
            return c;
        } catch (Throwable throwable) {
            fk.c(throwable, "MarkerDelegateImp", "getRect");
            throwable.printStackTrace();
        }
        // Any failure is logged and yields an empty rect, while c, s and t may keep partial
        // results.
        return new Rect(0, 0, 0, 0);
    }

}
