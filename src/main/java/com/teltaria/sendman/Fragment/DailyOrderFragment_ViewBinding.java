package com.teltaria.sendman.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltaria.sendman.R;

/**
 * Assigns the fragment's package-private view fields and wires its three tab clicks to
 * onViewClicked.
 */
public class DailyOrderFragment_ViewBinding implements Unbinder {
  private DailyOrderFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131299663;

  private View view2131299600;

  private View view2131299675;

  @UiThread
  public DailyOrderFragment_ViewBinding(final DailyOrderFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The message names the field and method being bound.
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'mTvFinished' and method 'onViewClicked'");
    target.mTvFinished = Utils.castView(view, R.id.tv_finished, "field 'mTvFinished'", TextView.class);
    view2131299663 = view;
    // The debouncing listener ignores repeated clicks until the main thread re-enables clicks, so
    // a double tap triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_canceled, "field 'mTvCanceled' and method 'onViewClicked'");
    target.mTvCanceled = Utils.castView(view, R.id.tv_canceled, "field 'mTvCanceled'", TextView.class);
    view2131299600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_trans, "field 'mTvHasTrans' and method 'onViewClicked'");
    target.mTvHasTrans = Utils.castView(view, R.id.tv_has_trans, "field 'mTvHasTrans'", TextView.class);
    view2131299675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoOrder = Utils.findRequiredViewAsType(source, R.id.no_order, "field 'mNoOrder'", RelativeLayout.class);
    target.mSvBackground = Utils.findRequiredViewAsType(source, R.id.sv_background, "field 'mSvBackground'", NestedScrollView.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mRvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'mRvTop'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyOrderFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFinished = null;
    target.mTvCanceled = null;
    target.mTvHasTrans = null;
    target.mNoOrder = null;
    target.mSvBackground = null;
    target.mRvOrder = null;
    target.mRvTop = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131299663.setOnClickListener(null);
    view2131299663 = null;
    view2131299600.setOnClickListener(null);
    view2131299600 = null;
    view2131299675.setOnClickListener(null);
    view2131299675 = null;
  }
}
