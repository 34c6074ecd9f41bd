/*
 * Fills each item_comment row with one customer comment: name, time text, content, a rating bar
 * set from the integer score, and the avatar loaded by Glide.
 */
package com.teltaria.sendman.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.CommentInfoBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentInfoBean, BaseViewHolder> {

    public CommentAdapter(List<CommentInfoBean> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfoBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, item.getAdd_time())
                .setText(R.id.tv_content, item.getContent());
        // The int score is widened to float, so a score of 4 becomes rating 4.0.
        helper.<RatingBar>getView(R.id.rb_score).setRating(item.getScore());
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // Glide.with(avatar) ties the load to the view's lifecycle, and loading into a recycled
        // view replaces any earlier request on it.
        Glide.with(avatar).load(item.getAvatar()).into(avatar);
    }
}
