/*
 * Remembers one child id and jumps straight to it, without animation.
 */
package com.teltaria.sendman.wighet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yinglan.scrolllayout.content.ContentScrollView;

/**
 * 订单详情抽屉里的滚动视图；scrollToTop 滚回到 setTopView 设置的头部视图
 */
public class MyContentScrollView extends ContentScrollView {

    private int mTopViewId = View.NO_ID;

    public MyContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopView(int id) {
        mTopViewId = id;
    }

    public void scrollToTop() {
        View topView = findViewById(mTopViewId);
        // Falls back to position 0 when no top view has been set or the id is not found. getTop is
        // measured from the view's direct parent.
        scrollTo(0, topView == null ? 0 : topView.getTop());
    }
}
