/*
 * Shows a full-screen popup that lists the meters a one-click operation failed on. The constructor
 * inflates the layout and wires its single close button. It then fills the list through
 * addResultData, starts a fade-in animation on the content view and sets the window options.
 * Pressing the button dismisses the popup and opens HomeActivity with the context given to the
 * constructor.
 */
package com.nortalor.taiyuangas.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.pojo.MeterAndUserPojo;
import com.nortalor.taiyuangas.utils.animation.ViewFadeAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 显示一键操作失败的表列表
 */

public class ShowMeterOneClickResultPopupWindow extends PopupWindow implements View.OnClickListener {

    private View meterOneClickResultView;

    private Context context;
    private ListView resultList;
    private List<MeterAndUserPojo> failMeterList;
    /**
     * Backing data for the ListView, with one map per failed meter; the key "archivesCodeItem" is
     * what the SimpleAdapter binds to the row's TextView.
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    public ShowMeterOneClickResultPopupWindow(Context context, List<MeterAndUserPojo> failMeterList, boolean isOneClickBindMeter) {
        super(context);
        this.context = context;
        this.failMeterList = failMeterList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        meterOneClickResultView = inflater.inflate(R.layout.ppw_show_meter_one_click_resoult, null);
        meterOneClickResultView.findViewById(R.id.singleNegativeButton).setOnClickListener(this);

        // This must run after inflation, because addResultData looks up resultList inside
        // meterOneClickResultView and reads the failMeterList field set just above.
        addResultData();

        // The fade is started on the view before it becomes the popup's content, with a duration
        // of 666 ms.
        ViewFadeAnimator viewFadeAnimator = new ViewFadeAnimator(meterOneClickResultView);
        viewFadeAnimator.setDuration(666L);
        viewFadeAnimator.start();
        //设置布局View
        setContentView(meterOneClickResultView);
        //设置宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置可获取焦点
        setFocusable(true);
        //设置动画
        setAnimationStyle(R.style.AnimAlpha);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    private void addResultData() {
        resultList = (ListView) meterOneClickResultView.findViewById(R.id.resultList);
        // An empty list gives an empty ListView; failMeterList must not be null, or size() throws.
        for (int i = 0; i < failMeterList.size(); i++) {
            Map<String, Object> oneMeterDetailPojoMap = new HashMap<String, Object>();
            // 优先显示表号，没有表号时显示档案号
            String fieldForShowOnWindow = failMeterList.get(i).getMeterId();
            // TextUtils.isEmpty treats both null and "" as missing, so a meter with either falls
            // back to its archives code.
            if (TextUtils.isEmpty(fieldForShowOnWindow)) {
                fieldForShowOnWindow = failMeterList.get(i).getArchivesCode();
            }
            oneMeterDetailPojoMap.put("archivesCodeItem", fieldForShowOnWindow);
            items.add(oneMeterDetailPojoMap);
        }
        // The String array and int array pair up by index: the "archivesCodeItem" value goes into
        // the view R.id.archivesCodeItem of each item_for_result row.
        SimpleAdapter itemsAdapter = new SimpleAdapter(context, items, R.layout.item_for_result,
                new String[]{"archivesCodeItem"}, new int[]{R.id.archivesCodeItem});
        resultList.setAdapter(itemsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.singleNegativeButton:
                dismiss();
                // The dismiss happens first, so the window is closed before the home screen is
                // launched from the stored context.
                context.startActivity(new Intent(context, HomeActivity.class));
                break;
            default:
                break;
        }
    }
}
