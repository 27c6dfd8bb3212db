/*
 * Hosts a map inside an Android Fragment by forwarding lifecycle callbacks to a lazily created
 * fragment delegate, and hands out one AMapWrapper built over the map delegate it supplies. The
 * fragment delegate is first loaded through gn.a by a fixed wrapper class name, and a directly
 * built kk instance is used if that yields nothing. Map options travel from newInstance to
 * onCreateView as marshalled Parcel bytes stored in the arguments Bundle. Most forwarded calls
 * print and swallow any Throwable, so delegate errors do not reach the framework.
 */
package com.amap.api.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.mapcore.util.dl;
import com.amap.api.mapcore.util.gn;
import com.amap.api.mapcore.util.kk;

public class TextureMapFragment extends Fragment {
    private AMapWrapper map;
	private com.autonavi.amap.mapcore.b.d_2 delegate;

	/**
     * Create a new instance of TextureMapFragment.
     * @return A new instance of fragment TextureMapFragment.
     */
    public static TextureMapFragment newInstance() {
        return newInstance(new AMapOptions());
    }
    
    /**
     * Create a new instance of TextureMapFragment.
     * @return A new instance of fragment TextureMapFragment.
     */
    public static TextureMapFragment newInstance(AMapOptions amap) {
        // If writing the options throws, the fragment still gets an arguments Bundle, just without
        // a MAP_OPTIONS entry.
        TextureMapFragment fragment = new TextureMapFragment();
        Bundle args = new Bundle();
       	try{	    
	       	// marshall turns the written options into raw bytes, which is how they fit into the
	       	// Bundle as a byte array.
	       	Parcel parcel =Parcel.obtain();
	       	amap.writeToParcel(parcel,0);
	        args.putByteArray("MAP_OPTIONS",parcel.marshall());
	        parcel.recycle();
       	}catch(Throwable e){
       		e.printStackTrace();
       	}
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 获得地图控制器实例。如遇到异常返回空指针。
     */
    public AMapWrapper getMap() {
		// Each failure path returns null rather than throwing: no fragment delegate, a thrown
		// error, or no map delegate.
		com.autonavi.amap.mapcore.b.d_2 mapFragmentDelegate = getMapFragmentDelegate();
		if (mapFragmentDelegate == null) {
			return null;
		}
		com.autonavi.amap.mapcore.b.a_2 mapDelegate = null;
		try {
			mapDelegate = mapFragmentDelegate.a();
		} catch (Throwable e) {

			return null;
		}
		if (mapDelegate == null) {
			return null;
		}

        // The wrapper is cached and reused until onDestroy sets it back to null.
        if (null == this.map) {
            this.map = new AMapWrapper(mapDelegate);
        }
        return this.map;
    }

	protected com.autonavi.amap.mapcore.b.d_2 getMapFragmentDelegate() {
		// Every lifecycle method goes through here, so whichever callback runs first creates the
		// delegate.
		if (this.delegate == null) {
			try {
				// Passes the activity, dl.e(), the class name, kk.class and a one-int constructor
				// signature with value 1; any Throwable is ignored so the fallback below can run.
				this.delegate = (com.autonavi.amap.mapcore.b.d_2) gn.a(
						getActivity(), dl.e(),
						"com.amap.api.wrapper.MapFragmentDelegateWrapper",
						kk.class, new Class[] { int.class },
						new Object[] { Integer.valueOf(1) });
			} catch (Throwable ignored) {
			} finally {
				// fall back to the built-in delegate when the wrapper could not be loaded
				if (this.delegate == null) {
					// The fallback builds kk with the same argument 1 and gives it the activity.
					this.delegate = new kk(1);
					this.delegate.a(getActivity());
				}
			}
			return this.delegate;
		}
		return this.delegate;
	}

    /**
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	getMapFragmentDelegate().a(savedInstanceState);
        }catch(Throwable e){
        	e.printStackTrace();
        }
    }

    /**
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try{
	        // On first creation there is no saved state, so the arguments Bundle holding
	        // MAP_OPTIONS from newInstance is used; restored state takes precedence over it.
	        if (savedInstanceState == null) {
	        	savedInstanceState =getArguments();
	        }
	        // view stays null if the delegate throws, so the fragment then shows no map view.
	        view = getMapFragmentDelegate().a(inflater, container, savedInstanceState);
        }catch(Throwable e){
        	e.printStackTrace();
        }
        return view;
    }

    /**
     * @see android.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
       try{
    	   // map is cleared only after e() returns, so a later getMap builds a fresh wrapper; if
    	   // e() throws, the old wrapper stays cached.
    	   getMapFragmentDelegate().e();
           map=null;
       } catch(Throwable e){
        	e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * @see android.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
       try{
    	   // The delegate tears down its view before the framework's own onDestroyView runs.
    	   getMapFragmentDelegate().d();
	    }catch(Throwable e){
	    	e.printStackTrace();
	    }
        super.onDestroyView();
    }

    /**
     * @see android.app.Fragment#onInflate(android.app.Activity, android.util.AttributeSet, android.os.Bundle)
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        try{
            // A fresh default AMapOptions is passed here, not the options stored in the arguments
            // Bundle.
            getMapFragmentDelegate().a(activity, new AMapOptions(), savedInstanceState);
	    }catch(Throwable e){
	        e.printStackTrace();
	    }
    }

    /**
     * @see android.app.Fragment#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try{
	    	getMapFragmentDelegate().f();
	    }catch(Throwable e){
	    	e.printStackTrace();
	    }
    }

    /**
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
        	getMapFragmentDelegate().c();
	    }catch(Throwable e){
	    	e.printStackTrace();
	    }
    }

    /**
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
        	getMapFragmentDelegate().b();
	    }catch(Throwable e){
	    	e.printStackTrace();
	    }
    }

    /**
     * @see android.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try{
        	// The delegate writes its state into outState before super saves the fragment's state.
        	getMapFragmentDelegate().b(outState);
	    }catch(Throwable e){
	    	e.printStackTrace();
	    }
        super.onSaveInstanceState(outState);
    }

    /**
     * @see android.app.Fragment#setArguments(android.os.Bundle)
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * @see android.app.Fragment#setUserVisibleHint(boolean)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // true maps to View.VISIBLE and false to View.GONE; with no try/catch here, a delegate
        // exception reaches the caller.
        if (isVisibleToUser) {
        	getMapFragmentDelegate().a(View.VISIBLE);
        } else {
        	getMapFragmentDelegate().a(View.GONE);
        }
    }
}
