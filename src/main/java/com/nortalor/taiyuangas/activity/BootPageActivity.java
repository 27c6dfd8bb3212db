/*
 * Shows a three-page swipeable guide whose pages are fragments built from their page index, with
 * three dot images marking the current page. The activity stores its launching intent in a static
 * field so that the static page fragment can reach it. The third page's button opens
 * LoginActivity, first copying any push-notification extras from that stored intent, and then
 * finishes the guide. Page changes come back through onPageSelected, which recolours the dots.
 */
package com.nortalor.taiyuangas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortalor.taiyuangas.R;

/**
 * 启动页面引导页
 */
public class BootPageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{

    private ViewPager pager;
    private LinearLayout pointLayout;

    /**
     * Drives both the adapter's page count and the dot loop in onPageSelected; layouts exist for
     * indexes 0 to 2 and dots for point1 to point3, so changing it needs matching layouts and
     * dots.
     */
    final private static int NUM_ITEMS = 3;
    /**
     * Static so the static nested fragment can read it through putPushData; it is assigned in
     * onCreate before any page can be clicked.
     */
    private static Intent sourceIntent;

    /**
     * Copies recordId and type onto the outgoing intent only when the launch intent's "from" extra
     * is "push"; writing "push".equals keeps a missing "from" from throwing.
     */
    private static void putPushData(Intent intent){
        String from = sourceIntent.getStringExtra("from");
        if("push".equals(from)){
            String content = sourceIntent.getStringExtra("recordId");
            String notifyType = sourceIntent.getStringExtra("type");
            intent.putExtra("recordId", content);
            intent.putExtra("type", notifyType);
        }
    }

    /**
     * A state pager adapter may destroy fragments for pages that are off screen and later rebuild
     * them, which is why each page's index lives in its arguments.
     */
    public static class GuidePageAdapter extends FragmentStatePagerAdapter{

        public GuidePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            System.out.println("position Destory" + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return ArrayFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    public static class ArrayFragment extends Fragment{

        int mNum;

        /**
         * Passing num through a Bundle instead of a constructor lets the framework recreate the
         * fragment on the same page after a restore.
         */
        static ArrayFragment newInstance(int num) {
            ArrayFragment f = new ArrayFragment();
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            System.out.println("onActivityCreated = ");
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the fragment falls back to index 1, the middle page.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
            System.out.println("mNum Fragment create =" + mNum);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            System.out.println("onCreateView = ");
            // mNum picks the layout: pages 0 and 1 are plain, page 2 wires the nowExperience
            // button, and any other value returns null, so no view is shown.
            switch (mNum){
                case 0:
                    View view = inflater.inflate(R.layout.fragment_boot_page_one, container, false);
                    return view;
                case 1:
                    View view2 = inflater.inflate(R.layout.fragment_boot_page_two, container, false);
                    return view2;

                case 2:
                    View inView = inflater.inflate(R.layout.fragment_boot_page_three, container, false);
                    inView.findViewById(R.id.nowExperience).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For example, a launch from a push that carries recordId and type
                            // hands the same two extras on to the login screen.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            putPushData(intent);
                            startActivity(intent);
                            // Finishing removes the guide from the back stack, so Back on the
                            // login screen does not return here.
                            getActivity().finish();
                        }
                    });
                    return inView;
            }
            return null;
        }

        @Override
        public void onDestroyView() {
            System.out.println(mNum + "mNumDestory");
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the pager is set up so putPushData can read it once page 2's button is
        // tapped.
        sourceIntent = getIntent();
        setContentView(R.layout.activity_boot_page);
        pointLayout = (LinearLayout) findViewById(R.id.pointLayout);
        pager = (ViewPager) findViewById(R.id.guidePages);
        pager.setAdapter(new GuidePageAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(this);
        // The dots start from their layout state, so point1 is highlighted here for the first
        // page.
        ImageView imageView = (ImageView)findViewById(R.id.point1);
        imageView.setImageResource(R.mipmap.point_brown);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the iteration where i equals position matches. Each branch resets all three dots
        // and highlights one in a colour tied to that page: 0 is brown, 1 is blue, 2 is red. For
        // example, selecting position 1 runs only the i == 1 branch, which makes point2 blue and
        // the other two white. A position outside 0 to 2 changes nothing.
        for(int i = 0;i < NUM_ITEMS; i++){

            if(position == i && i == 0){
                ((ImageView)findViewById(R.id.point1)).setImageResource(R.mipmap.point_brown);
                ((ImageView)findViewById(R.id.point2)).setImageResource(R.mipmap.point_white);
                ((ImageView)findViewById(R.id.point3)).setImageResource(R.mipmap.point_white);
                continue;
            }

            if(position == i && i == 1){
                ((ImageView)findViewById(R.id.point1)).setImageResource(R.mipmap.point_white);
                ((ImageView)findViewById(R.id.point2)).setImageResource(R.mipmap.point_blue);
                ((ImageView)findViewById(R.id.point3)).setImageResource(R.mipmap.point_white);
                continue;
            }

            if(position == i && i == 2){
                ((ImageView)findViewById(R.id.point1)).setImageResource(R.mipmap.point_white);
                ((ImageView)findViewById(R.id.point2)).setImageResource(R.mipmap.point_white);
                ((ImageView)findViewById(R.id.point3)).setImageResource(R.mipmap.point_red);
                continue;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
