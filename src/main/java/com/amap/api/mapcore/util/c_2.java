/*
 * Implements kg without a real surface, and the constructor builds the kf returned by a() as new
 * ad(this, context, attrs). Size queries return 0, the holder is null, postDelayed returns false,
 * and the render and listener calls do nothing.
 */
package com.amap.api.mapcore.util;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class c_2 implements kg {
    private kf b = null;
    protected boolean a = false;

    public c_2(Context context) {
        this(context, null);
    }

    public c_2(Context context, AttributeSet attrs) {
        // Passing this lets ad call back into this object.
        b = new ad(this, context, attrs);
    }

    public kf a() {
        return b;
    }

    @Override
    public void a(eo l) {

    }

    @Override
    public void a(ep l) {

    }

    @Override
    public void b() {

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public void requestRender() {

    }

    @Override
    public void setRenderMode(int renderMode) {
        return;
    }

    @Override
    public void setVisibility(int visibility) {
        return;
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return false;
    }

    @Override
    public void queueEvent(Runnable r) {
        if (r != null) {
            // The runnable runs at once on the calling thread, not queued, and null is ignored.
            r.run();
        }
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer glMapRendErer) {
        return;
    }

    @Override
    public boolean isEnabled() {
        // True once the constructor has assigned b.
        return (b != null);
    }

    @Override
    public int getRenderMode() {
        return 0;
    }

}
