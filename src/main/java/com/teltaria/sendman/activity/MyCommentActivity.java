/*
 * Shows the score summary and a paged comment list. onCreate sends the score request and page 1
 * after super.onCreate has built the view. The presenter answers with showCommentScore and
 * showCommentList. mPage and mHasMore hold the paging state: the scroll listener asks for mPage +
 * 1 only while mHasMore is set, and it clears the flag first, so only one page is requested at a
 * time.
 */
package com.teltaria.sendman.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.adapter.CommentAdapter;
import com.teltaria.sendman.bean.CommentBean;
import com.teltaria.sendman.bean.CommentInfoBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.MyCommentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * My comments: the score summary and the comments, a page more each time the list is scrolled to
 * its end while the last page came full.
 */
public class MyCommentActivity extends BaseActivity implements BaseView {
    /**
     * Size of every page request, and also the test for whether a page came back full.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_comment_levels)
    TextView mTvCommentLevels;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    private MyCommentPresenter mPresenter;
    private final List<CommentInfoBean> mComments = new ArrayList<>();
    private CommentAdapter mAdapter;
    private int mPage;
    private boolean mHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in initLayout, which runs inside super.onCreate. The scroll
        // listener reads mPresenter only later, during scrolling.
        mPresenter = PresenterProviders.of(this, MyCommentPresenter.class);
        mPresenter.getCommentScore();
        mPresenter.getCommentList(1, PAGE_SIZE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_comment;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mTvTitle.setText(DELApplication.getForeign("我的评价"));
        // The adapter shares mComments, so pages are added to that list in place.
        mAdapter = new CommentAdapter(mComments);
        mRvComment.setAdapter(mAdapter);
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // When canScrollVertically(1) is false, the bottom of the list has been reached.
                if (mHasMore && !recyclerView.canScrollVertically(1)) {
                    // Cleared before the request, so further scroll events during loading do not
                    // ask again. showCommentList sets the flag anew.
                    mHasMore = false;
                    mPresenter.getCommentList(mPage + 1, PAGE_SIZE);
                }
            }
        });
    }

    public void showCommentScore(CommentBean bean) {
        mTvScore.setText(String.valueOf(bean.getScore()));
        // The user count is joined directly to the translated suffix, with no space added.
        mTvCommentCount.setText(bean.getUser_count() + DELApplication.getForeign("人评价"));
        mTvCommentLevels.setText(String.format("%s %s   %s %s   %s %s", DELApplication.getForeign("好评"), bean.getGood(),
                DELApplication.getForeign("中评"), bean.getMiddle(), DELApplication.getForeign("差评"), bean.getBad()));
    }

    public void showCommentList(int page, List<CommentInfoBean> comments) {
        // Page 1 replaces the list, and later pages are appended.
        if (page == 1) {
            mComments.clear();
        }
        mComments.addAll(comments);
        mAdapter.notifyDataSetChanged();
        mPage = page;
        // A full page means there may be more. For example, 10 items keep paging and 7 items stop
        // it. A total that is an exact multiple of 10 costs one extra request that comes back
        // empty.
        mHasMore = comments.size() == PAGE_SIZE;
    }

    @OnClick(R.id.btn_back_bar)
    public void onViewClicked() {
        finish();
    }
}
