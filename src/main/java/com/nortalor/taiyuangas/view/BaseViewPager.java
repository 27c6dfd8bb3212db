/*
 * A plain ViewPager with the two constructors needed to create it in code or inflate it from a
 * layout; it adds no behaviour.
 */
package com.nortalor.taiyuangas.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页服务菜单的分页容器。
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
