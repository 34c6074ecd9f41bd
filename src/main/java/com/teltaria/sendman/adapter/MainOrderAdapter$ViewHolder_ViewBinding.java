package com.teltaria.sendman.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltaria.sendman.R;

/**
 * ButterKnife binding for MainOrderAdapter.ViewHolder. Each lookup throws IllegalStateException if
 * the id is missing from the bound view or the view has another type. The quoted field name is
 * used in that message.
 */
public class MainOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainOrderAdapter.ViewHolder target;

  @UiThread
  public MainOrderAdapter$ViewHolder_ViewBinding(MainOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPickUpDis = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_dis, "field 'tvPickUpDis'", TextView.class);
    target.tvPickUpNote = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_note, "field 'tvPickUpNote'", TextView.class);
    target.tvPickUpAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tvPickUpAddress'", TextView.class);
    target.tvPickUpAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address_detail, "field 'tvPickUpAddressDetail'", TextView.class);
    target.tvShippingDis = Utils.findRequiredViewAsType(source, R.id.tv_shipping_dis, "field 'tvShippingDis'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'tvShippingAddress'", TextView.class);
    target.tvShippingNote = Utils.findRequiredViewAsType(source, R.id.tv_shipping_note, "field 'tvShippingNote'", TextView.class);
    target.tvShippingAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address_detail, "field 'tvShippingAddressDetail'", TextView.class);
    target.mLlLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'mLlLabel'", LinearLayout.class);
    target.mLlNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'mLlNote'", LinearLayout.class);
    target.mRlBottomBtn = Utils.findRequiredViewAsType(source, R.id.rl_bottom_btn, "field 'mRlBottomBtn'", RelativeLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivDirection = Utils.findRequiredViewAsType(source, R.id.iv_direction, "field 'ivDirection'", ImageView.class);
    target.ivDirectionShipping = Utils.findRequiredViewAsType(source, R.id.iv_direction_shipping, "field 'ivDirectionShipping'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.ll_ysamount = Utils.findRequiredViewAsType(source, R.id.ll_ysamount, "field 'll_ysamount'", LinearLayout.class);
    target.tv_ysamount = Utils.findRequiredViewAsType(source, R.id.tv_ysamount, "field 'tv_ysamount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderAdapter.ViewHolder target = this.target;
    // unbind works once only: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the holder no longer keeps the bound views.
    target.tvSequence = null;
    target.tvPrice = null;
    target.tvPickUpDis = null;
    target.tvPickUpNote = null;
    target.tvPickUpAddress = null;
    target.tvPickUpAddressDetail = null;
    target.tvShippingDis = null;
    target.tvShippingAddress = null;
    target.tvShippingNote = null;
    target.tvShippingAddressDetail = null;
    target.mLlLabel = null;
    target.mLlNote = null;
    target.mRlBottomBtn = null;
    target.tvLabel = null;
    target.ivDirection = null;
    target.ivDirectionShipping = null;
    target.mTvTime = null;
    target.tvStatus = null;
    target.llOrder = null;
    target.ll_ysamount = null;
    target.tv_ysamount = null;
  }
}
