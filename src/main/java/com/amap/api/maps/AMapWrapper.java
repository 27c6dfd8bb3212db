package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

/**
 * Facade over a delegate; each call catches Throwable, prints it and returns null or does nothing,
 * so callers must null-check results.
 */
public final class AMapWrapper {

	/**
	 * A null delegate is never rejected here; every call then throws internally and falls into the
	 * catch.
	 */
	private final com.autonavi.amap.mapcore.b.a_2 delegate;
	private j uiSettings;
	private l projection;

    /**
     * Declares no methods.
     */
    public interface Callback {
    }

    protected AMapWrapper(com.autonavi.amap.mapcore.b.a_2 delegate) {
    	this.delegate = delegate;
	}

    /**
     * Gets the object for managing what the map UI controls are displayed.
     *
     * @return the object for managing  what the map UI controls are displayed.
     */
	public final j getUiSettings() {
		try {
			// A non-null result is cached; a null result is asked for again on the next call, and
			// an exception returns null without caching.
			if (uiSettings == null) {
				uiSettings = delegate.H();
			}
			return uiSettings;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
     * Gets the object for screen-position to map-position transformations.
     *
     * @return the object for screen-position to map-position transformations.
     */
    public final l getProjection() {
    	try {
    		// Same caching rule as getUiSettings: only a non-null projection is kept.
    		if (projection == null) {
    			projection = delegate.G();
    		}
    		return projection;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
    }

    /**
     * Adds a marker to the map.
     *
     * @param options a set of fields to configure the marker.
     * @return the Marker once added to the map.
     */
    public final Marker addMarker(MarkerOptions options) {
        try {
        	// Null both when the delegate throws and when it returns null.
        	return delegate.a(options);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
    }

    /**
     * Adds a polyline to the map.
     *
     * @param options a set of fields to configure the polyline.
     * @return the added Polyline.
     */
    public final Polyline addPolyline(PolylineOptions options) {
    	try {
        	return delegate.a(options);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
    }

    public final void setOnCameraChangeListener(
            OnCameraChangeListener listener) {
    	try {
			// These setters all call an overloaded a(); Java picks the overload from the
			// argument's static type, so changing a parameter type can silently route to another
			// delegate method.
			delegate.a(listener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

    /**
     * <p>
     * Callback interface for when the user clicks a marker.
     * </p>
     */
    public interface OnMarkerClickListener {
        /**
         * <p>
         * 当你触摸到一个标记
         * </p>
         * 
         * @param marker 连接标记（点击标记）
         */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * <p>
     * 设置点击（marker）监听.
     * </p>
     * 
     * @param listener 一个新的监听
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    	try {
			delegate.a(listener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

    public final void setInfoWindowRenderer(InfoWindowRenderer renderer) {
    	try {
			delegate.a(renderer);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

    public final void setSecondaryInfoWindowRenderer(InfoWindowRenderer renderer) {
    	try {
			// The secondary renderer goes to b(), so it is kept apart from the one passed to
			// setInfoWindowRenderer.
			delegate.b(renderer);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

    /**
     * Callback interface for when the information window for a marker is
     * clicked.
     */
    public interface OnInfoWindowClickListener {
        /**
         * <p>
         * 当你点击一个marker information window（标记信息窗口）
         * </p>
         * 
         * @param marker 连接信息窗口的标记（信息窗口点击标记）
         */
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Callback interface for events on a marker.
     */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
    
	public interface OnCameraChangeListener {
		public void onCameraChange(CameraPosition cameraPosition);

		public void onCameraChangeFinish(CameraPosition cameraPosition);

	}

    /**
     * Callback interface for when the user holds a tap on a point on the map.
     */
    public interface OnMapLongClickListener {
        /**
         * <p>
         * 当你点击并按住一个点。
         * </p>
         * 
         * @param latLng 地图上点击的坐标
         */
        void onMapLongClick(LatLng latLng);
    }
    
    /**
     * 可自定义点击地图poi的监听回调
     */
    public interface OnPoiClickListener {
    	
    	/**
    	 * <p>当你点击地图上（包含）poi信息的兴趣点时</p>
    	 * @param poi poi兴趣点类
         */
        void onPoiClick(Poi poi);
    }

    public interface OnMapDrawableListener {
    	public void onDrawable(Drawable drawable);
    }
    
	public interface OnMapTouchListener {
		public void onTouch(MotionEvent event);
	}

    public interface OnMapClickListener {
        /**
         * <p>
         * 当你点击一个点。
         * </p>
         * 
         * @param latLng 点击的位置
         */
        void onMapClick(LatLng latLng);
    }

    public interface OnMapDrawFrameListener {
    	public void onMapDrawFrame();
    }

    public interface OnMyLocationChangeListener {

        void onMyLocationChange(Location location);
    }
    
    public interface OnPolylineClickListener {
        /**
         * Receives com.amap.api.maps.model.j and returns boolean, unlike OnPolylineClickListener2,
         * which receives Polyline and returns nothing.
         */
        boolean onPolylineClick(com.amap.api.maps.model.j polyline);
    }
	
    /**
     * Callback interface for when a polyline is clicked.
     */
    public interface OnPolylineClickListener2 {
        /**
         * <p>
         * 当你点击一条线。
         * </p>
         * 
         * @param polyline 一条点击的线
         */
        void onPolylineClick(Polyline polyline);
    }

	public interface OnMapScreenShotListener {
		
		public void onMapScreenShot(Bitmap b);
		
		/**
		 * Implementers must supply both overloads, the plain one and the one with an int state.
		 */
		public void onMapScreenShot(Bitmap b, int state);
	}

	public interface CancelableCallback {

		public void onFinish();

		public void onCancel();
	}

	
	public interface ImageProvider
	{
	    g provide( com.amap.api.maps.model.d_2 item);
	  }

	public interface InfoWindowRenderer {
	    View getInfoWindow( Marker marker);

	    View getInfoContents( Marker marker);
	}
	/**
	 * An adapter is also an InfoWindowRenderer, so it can be passed to setInfoWindowRenderer, but
	 * it has to implement all five methods.
	 */
	public interface InfoWindowAdapter extends InfoWindowRenderer 
	{
	View getInfoWindowView( Marker marker);

	View getInfoContentsView( Marker marker);

	View getCustomInfoWindow( Marker marker); 
	}
	/**
	 * Adds nothing to InfoWindowRenderer and only serves as a separate type.
	 */
	public interface InfoWindowAdapterCompat extends InfoWindowRenderer {
	}

}
