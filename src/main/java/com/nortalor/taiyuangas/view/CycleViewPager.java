/*
 * Shows image pages in a ViewPager built in onCreateView, so setData must run after the view
 * exists. setData wires each page's click to its HomeMenu and installs an adapter that shows the
 * given image views themselves. In cycle mode, a settled scroll onto the first or last page jumps
 * to the matching real page. In wheel mode, a handler loop turns the page every time milliseconds.
 */
package com.nortalor.taiyuangas.view;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortalor.taiyuangas.pojo.HomeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图。cycle 时 views 的首尾是末张与首张的副本，滑到副本即跳回对应的真实页；wheel 时每 time 毫秒自动翻页。
 */
public class CycleViewPager extends Fragment {

    public interface ImageCycleViewListener {
        void onImageClick(HomeMenu info, int position, View imageView);
    }

    private ViewPager viewPager;
    private List<ImageView> views = new ArrayList<>();
    private List<HomeMenu> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean cycle;
    private boolean wheel;
    private int time = 5000;
    private final Handler handler = new Handler();

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (wheel && viewPager != null && views.size() > 1) {
                // Wraps from the last page to 0 with animation; in cycle mode the scroll listener
                // then moves on to the real page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                // Re-posts only while the check above holds, so clearing wheel ends the loop.
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int last = views.size() - 1;
                // Acts only after the scroll settles and only with at least three pages. For
                // example, with 5 views page 0 jumps to 3 and page 4 jumps to 1, without
                // animation.
                if (state == ViewPager.SCROLL_STATE_IDLE && cycle && last > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(last - 1, false);
                    } else if (viewPager.getCurrentItem() == last) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        return viewPager;
    }

    public void setData(List<ImageView> views, List<HomeMenu> infos, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = infos;
        this.listener = listener;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        int index = cycle ? position - 1 : position;
                        // Adding infos.size before the modulo maps the copies to real entries:
                        // with 3 infos and 5 views, position 0 gives info 2 and position 4 gives
                        // info 0. The listener still receives the page position.
                        HomeMenu info = CycleViewPager.this.infos.get((index + CycleViewPager.this.infos.size()) % CycleViewPager.this.infos.size());
                        CycleViewPager.this.listener.onImageClick(info, position, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = CycleViewPager.this.views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on page 1, the first real page, when cycling with at least three pages, so cycle
        // must be set before setData.
        viewPager.setCurrentItem(cycle && views.size() > 2 ? 1 : 0, false);
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Removing the pending run first keeps repeated calls from starting two loops.
        handler.removeCallbacks(next);
        if (wheel) {
            handler.postDelayed(next, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public void onDestroy() {
        // Stops the page-turn loop so it does not keep posting for a destroyed fragment.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
