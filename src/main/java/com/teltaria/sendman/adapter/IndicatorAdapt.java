/*
 * Supplies MagicIndicator's CommonNavigator with one tab view per title, inflated from
 * item_main_tab_title. Each TitleView stores its badge TextView in mBadges at its own index when
 * it is built, so freshBadge can later find it by title. Taps go to the listener set through
 * setOnIndicatorTapClickListener. Selecting a tab changes only its text colour and weight.
 */
package com.teltaria.sendman.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltaria.sendman.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The order board's tab titles, each with a badge for its order count.
 */
public class IndicatorAdapt extends CommonNavigatorAdapter {
    private final LayoutInflater mInflater;
    private final String[] mTitles;
    /**
     * Filled lazily by TitleView, so a slot stays null until the navigator has asked for that
     * tab's view.
     */
    private final TextView[] mBadges;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnIndicatorTapClickListener mListener;

    public IndicatorAdapt(Context context, String[] titles) {
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
        mBadges = new TextView[titles.length];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return new TitleView(context, index);
    }

    /**
     * Shows count on the badge of the tab titled title; 0 hides it.
     */
    public void freshBadge(String title, int count) {
        for (int i = 0; i < mTitles.length; i++) {
            // Tabs whose view is not built yet are skipped, so a count sent before then is lost;
            // if titles repeat, every matching tab gets the count.
            if (mTitles[i].equals(title) && mBadges[i] != null) {
                mBadges[i].setText(String.valueOf(count));
                // A count of 3 shows "3". Zero or a negative count hides the badge but still sets
                // its text.
                mBadges[i].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setOnIndicatorTapClickListener(OnIndicatorTapClickListener listener) {
        mListener = listener;
    }

    public interface OnIndicatorTapClickListener {
        void onTabClick(int selectIndex);
    }

    private class TitleView extends FrameLayout implements IPagerTitleView {
        private final TextView mTitle;

        TitleView(Context context, final int index) {
            super(context);
            mInflater.inflate(R.layout.item_main_tab_title, this);
            mTitle = findViewById(R.id.tv_tab_title);
            mTitle.setText(mTitles[index]);
            // A later view for the same index replaces the stored badge, so freshBadge always
            // reaches the newest one.
            mBadges[index] = findViewById(R.id.tv_tab_badge);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // index is captured when the view is made, so each tab reports its own
                        // position.
                        mListener.onTabClick(index);
                    }
                }
            });
        }

        @Override
        public void onSelected(int index, int totalCount) {
            // The navigator calls onSelected and onDeselected as the page changes; the index
            // arguments go unused because each view styles only itself.
            mTitle.setTextColor(getResources().getColor(R.color.theme_blue_dark));
            mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            mTitle.setTextColor(getResources().getColor(R.color.text_black));
            mTitle.setTypeface(Typeface.DEFAULT);
        }
    }
}
