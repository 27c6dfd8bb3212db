/*
 * Serves a fixed list of ready-made views as pager pages. Each view is added to the container when
 * its page is shown and removed when the page is dropped, and the view itself serves as the page
 * key.
 */
package com.nortalor.taiyuangas.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> list;//每个viewpager对应的view

    public ViewPagerAdapter(List<View> list) {
        super();
        this.list = list;
    }

    @Override
    public int getCount() {
        if(list!=null && list.size()>0)
            return list.size();
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping the old ones.
        return POSITION_NONE;
    }


    @Override
    public float getPageWidth(int position) {
        // Every page but the last takes 98% of the width, so the edge of the next page shows; the
        // last page fills the pager.
        if(position == list.size()-1) {
            return 1;
        }else{
            return 0.98f;
        }
    }
}
