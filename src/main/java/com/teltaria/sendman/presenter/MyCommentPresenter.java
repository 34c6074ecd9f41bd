/*
 * Loads a comment score and pages of comments for MyCommentActivity. Each request passes its data
 * to the activity or shows the error as a toast, leaving the screen as it was.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.MyCommentActivity;
import com.teltaria.sendman.bean.CommentBean;
import com.teltaria.sendman.bean.CommentInfoBean;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class MyCommentPresenter {
    private final MyCommentActivity mView;

    public MyCommentPresenter(MyCommentActivity view) {
        mView = view;
    }

    public void getCommentScore() {
        NetService.getInstance(mView).getCommentScore(mView, new HttpResultSubscriber<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                mView.showCommentScore(commentBean);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void getCommentList(int page, int pageSize) {
        // The filter is always "all"; page and pageSize go to the server unchanged.
        NetService.getInstance(mView).getCommentList("all", page, pageSize, mView, new HttpListResultSubscriber<CommentInfoBean>() {
            @Override
            public void onSuccess(List<CommentInfoBean> comments) {
                // The page the request was made with is captured by the callback and handed back
                // with its list, so each reply reports its own page even when requests overlap.
                mView.showCommentList(page, comments);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
