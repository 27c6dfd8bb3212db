/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * pager and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again. A null list yields zero pages.
 */
package com.nortalor.taiyuangas.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ServiceMenuPagerAdapter extends PagerAdapter {

    private List<View> views ;

    public ServiceMenuPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views==null?0:views.size();
    }

    @Override
    public View  instantiateItem(ViewGroup container, int position){
        final View view = views.get(position) ;
        container.addView(view);
        return view ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
