/*
 * Shows one delivery order's details on a screen without a map, and reacts to reminder events for
 * orders that users have chased. initLayout binds the views, reads the title and supply_id extras,
 * builds the reminder dialog and subscribes to the reminders channel. onResume asks the presenter
 * to load the order whenever an id is present. showOrderDetail takes a loaded OrderDetailBean and
 * fills the header, address, goods or service, status, income and order sections, mostly through
 * OrderDetailUtils. mTitle decides whether the finished or the cancelled header is used, and
 * mSupplyId is compared against the id in each reminder.
 */
package com.teltaria.sendman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.AddressBean;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.bean.SatusBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.OrderDetailNoMapPresenter;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.OrderDetailUtils;
import com.teltaria.sendman.utils.Utils;
import com.teltaria.sendman.wighet.CornerRoundTextView;
import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;

public class OrderDetailNoMapActivity extends BaseActivity implements BaseView {
    private OrderDetailNoMapPresenter mPresenter;
    /**
     * Built once in initLayout and reused for every reminder; its click listener is replaced each
     * time it is shown, so the buttons act on the latest reminder's id.
     */
    private InteractiveDialog reminders_dialog;
    @BindView(R.id.rl_order_title_finish)
    RelativeLayout mRlOrderTitleFinish;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_arrive)
    TextView mTvArrive;
    @BindView(R.id.tv_arrive_time)
    TextView mTvArriveTime;
    @BindView(R.id.tv_actual_time)
    TextView mTvActualTime;
    @BindView(R.id.tv_pick_up_note)
    TextView mTvPickUpNote;
    @BindView(R.id.tv_shipping_note)
    TextView mTvShippingNote;
    @BindView(R.id.tv_pick_up_address_detail)
    TextView mTvPickUpAddressDetail;

    @BindView(R.id.tv_shipping_address_detail)
    TextView mTvShippingAddressDetail;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.iv_direction)
    ImageView mIvDirection;
    @BindView(R.id.iv_direction_shipping)
    ImageView mIvDirectionShipping;
    @BindView(R.id.tv_orderMessage)
    TextView mTvOrderMessage;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_incomeBreakdown)
    TextView mTvIncomeBreakDown;
    @BindView(R.id.tv_shipping_address)
    TextView mTvShippingAddress;
    @BindView(R.id.rl_order_title_cancel)
    RelativeLayout mRlOrderTitleCancel;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_price_cancel)
    TextView mTvPriceCancel;
    @BindView(R.id.tv_pick_up_dis)
    TextView mTvPickUpDis;
    @BindView(R.id.tv_shipping_dis)
    TextView mTvShippingDis;
    @BindView(R.id.tv_pick_up_address)
    TextView mTvPickUpAddress;

    @BindView(R.id.lv_income)
    ListView mLvIncome;
    @BindView(R.id.lv_order)
    ListView mLvOrder;
    @BindView(R.id.lv_special)
    ListView mLvSpecial;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_actual)
    TextView mTvActual;
    @BindView(R.id.ll_arrive)
    LinearLayout llArrive;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_special)
    LinearLayout mLlSpecial;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.cr_copy)
    CornerRoundTextView mCrCopy;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_goods)
    TextView mTvGoods;
    @BindView(R.id.tv_good_num)
    TextView mTvGoodNum;
    @BindView(R.id.ll_item_goods)
    LinearLayout mLlItemGoods;
    @BindView(R.id.tv_payment)
    TextView mTvPayment;
    @BindView(R.id.tv_payment_price)
    TextView mTvPaymentPrice;
    //帮送关联的商品
    @BindView(R.id.ll_help)
    LinearLayout mLlHelp;
    @BindView(R.id.tv_help_title)
    TextView mTvHelpTitle;
    @BindView(R.id.cr_remarks)
    CornerRoundTextView mCrRemark;
    @BindView(R.id.tv_pic)
    TextView mTvPic;
    @BindView(R.id.rl_pics)
    RelativeLayout mRlPics;
    @BindView(R.id.rl_pic)
    RelativeLayout mRl_pic;

    @BindView(R.id.lv_help)
    ListView mLvHelp;
    @BindView(R.id.v_line)
    View mLine;
    /**
     * Written only through setIsPrePic.
     */
    private static boolean sIsPrePic;
    /**
     * Stays -1 when the intent has no supply_id extra, and then onResume loads nothing.
     */
    private long mSupplyId;
    /**
     * Taken from the intent; setOrderTitle checks it for the substring 完成, so it must be non-null
     * before an order is shown.
     */
    private String mTitle;
    /**
     * Holds the order from the most recent showOrderDetail call.
     */
    private OrderDetailBean mOrderBean;
    /**
     * The order_type value that selects the shop layout (special requests plus goods) over the
     * service-goods layout.
     */
    private final String SHOP = "shop";

    @Override
    public int getContentLayout() {
        return R.layout.activity_order_detail_no_map;
    }

    /**
     * These BaseView callbacks have empty bodies, so presenter calls to them and the copy
     * confirmation have no visible effect on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void showWaitDialog(int resid) {

    }

    @Override
    public void showWaitDialog(String msg) {

    }

    @Override
    public void hideWaitDialog() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The direction icons are touched right after super.onCreate, so the views must already be
        // bound by then; ButterKnife.bind in initLayout is the only place in this class that
        // assigns them.
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, so a call to onResume, which comes later
        // in the lifecycle, always has one to use.
        mPresenter = PresenterProviders.of(this, OrderDetailNoMapPresenter.class);
        mIvDirection.setVisibility(View.GONE);
        mIvDirectionShipping.setVisibility(View.GONE);
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("title");
        mTvTitle.setText(mTitle);
        mSupplyId = getIntent().getLongExtra("supply_id", -1);

        // The dialog cannot be dismissed with back or an outside tap; it only closes through its
        // close or view buttons.
        reminders_dialog = new InteractiveDialog(this, InteractiveDialog.TYPE.line);
        reminders_dialog.setCancelable(false);
        reminders_dialog.setTitle("订单提醒");
        reminders_dialog.setSummary("用户催单已超时未送达订单，等待您的处理");
        reminders_dialog.setCancelTitle("关闭");
        reminders_dialog.setOkTitle("查看");
        reminders_dialog.setAutoDissmis(true);
        // Observing with this activity as the lifecycle owner stops the callbacks once the
        // activity is destroyed.
        LiveDataBus.get().with("com.polling.reminders", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String supply_id) {

                // the null posted after a reminder was answered is no reminder
                if (null != reminders_dialog && supply_id != null) {
                    // A reminder that arrives while the dialog is already open is dropped, not
                    // queued; the open dialog keeps the listener of the earlier reminder.
                    if (!reminders_dialog.isShowing()) {
                        reminders_dialog.setOnDialogClickListener(new OnDialogClickListener() {
                            @Override
                            public void onOk() {
                                // An empty id is ignored, and then neither the broadcast nor the
                                // clearing post below happens.
                                if (supply_id == null || supply_id.equals("")) {
                                    return;
                                }

                                // Long.valueOf throws NumberFormatException if supply_id is not
                                // numeric. A reminder for this screen's order reloads it; one for
                                // another order opens that order's detail.
                                if (mSupplyId == Long.valueOf(supply_id)) {// 事件和当前的所传递的ID相同
                                    mPresenter.getOrderDetail(mSupplyId);

                                } else {
                                    // For example, if this screen holds order 12 and the reminder
                                    // carries "34", order 34 opens in OrderDetailActivity with
                                    // type 2 while this screen stays on order 12.
                                    Log.e("xcy", "当前存在的id:" + mSupplyId + "当前传递的id:" + supply_id);
                                    Intent detail = new Intent(OrderDetailNoMapActivity.this, OrderDetailActivity.class);
                                    detail.putExtra("supply_id", Long.valueOf(supply_id));
                                    detail.putExtra("type", 2);
                                    startActivity(detail);

                                }

                                // Both buttons send this broadcast, so the reminder sound is
                                // stopped whether the rider views the order or closes the dialog.
                                Intent intent = new Intent(Constant.broadCast_CloseMp3);
                                sendBroadcast(intent);

                                // This posts null on the same channel after handling, so the
                                // reminder is not handed again; onChanged skips that null.
                                LiveDataBus.get().with("com.polling.reminders").postValue(null);

                            }

                            @Override
                            public void onCancel() {
                                Intent intent = new Intent(Constant.broadCast_CloseMp3);
                                sendBroadcast(intent);
                            }
                        });

                        reminders_dialog.show();
                    }
                }

            }
        });

        // Static labels are set from Chinese keys through DELApplication.getForeign, so the shown
        // text follows the app's selected language.
        mTvGoods.setText(DELApplication.getForeign("商品"));
        mTvGoodNum.setText(DELApplication.getForeign("份"));
        tvSpecial.setText(DELApplication.getForeign("特殊要求"));
        mTvPaymentPrice.setText(DELApplication.getForeign("实付"));
        mTvArrive.setText(DELApplication.getForeign("要求送达"));
        mTvOrderMessage.setText(DELApplication.getForeign("订单消息"));
        mTvOrderId.setText(DELApplication.getForeign("订单号码"));
        mCrCopy.setText(DELApplication.getForeign("复制"));
        mTvIncomeBreakDown.setText(DELApplication.getForeign("收入明细"));
    }

    /**
     * Picks the header by mTitle: a title containing 完成 gets the finished header with promised and
     * actual arrival times and the order price; any other title gets the cancelled header with the
     * status text and the rider fee.
     */
    private void setOrderTitle(OrderDetailBean bean) {
        SatusBean satusBean = bean.getSatus_show();
        if (mTitle.contains("完成")) {

            mRlOrderTitleFinish.setVisibility(View.VISIBLE);
            mRlOrderTitleCancel.setVisibility(View.GONE);
            mTvOrder.setText(DELApplication.getForeign("要求送达："));
            mTvActual.setText(DELApplication.getForeign("实际送达："));


            if (satusBean != null && satusBean.getValue() != null) {
                // Seconds are turned into milliseconds; the L suffix keeps the product in long
                // arithmetic. For example, 5400 seconds becomes 5,400,000 ms, formatted with up to
                // 4 units, and an empty result falls back to 1分钟内.
                String expectSpan = ConvertUtils.millis2FitTimeSpan(satusBean.getValue().getExpect_arrive_second() * 1000L, 4);
                String expectText;
                if (!TextUtils.isEmpty(expectSpan)) {
                    expectText = expectSpan + "内";
                } else {

                    expectText = "1分钟内";
                }
                mTvOrderTime.setText(expectText);
                StringBuffer buffer = new StringBuffer();
                // The actual arrival span uses the same conversion, with 1分钟 as the fallback when
                // the formatted span is empty.
                String realSpan = ConvertUtils.millis2FitTimeSpan(satusBean.getValue().getReal_arrive_second() * 1000L, 4);
                if (!TextUtils.isEmpty(realSpan)) {

                    buffer.append(realSpan);
                } else {
                    buffer.append("1分钟");
                }
                // A negative time left means the delivery was late. For example, -300 is negated
                // to 300,000 ms, and the overdue span is appended after two spaces and 超时.
                if (satusBean.getValue().getTime_left_second() < 0) {

                    String overdueSpan = ConvertUtils.millis2FitTimeSpan(-satusBean.getValue().getTime_left_second() * 1000L, 4);
                    if (TextUtils.isEmpty(overdueSpan)) {
                        buffer.append("  ").append("超时").append("1分钟");
                    } else {
                        buffer.append("  ").append("超时").append(overdueSpan);
                    }
                }
                if (!TextUtils.isEmpty(buffer.toString())) {

                    mTvActualTime.setText(buffer.toString());
                } else {

                    mTvActualTime.setText("");
                }

            }

            if (bean.getOrder() != null) {
                // The price is shown with the currency symbol in front of it and nothing between
                // them.
                mTvPrice.setText(String.format("%s%s", DELApplication.getSymbolOfMoney(), bean.getOrder().getPrice()));
            }

        } else {

            mRlOrderTitleFinish.setVisibility(View.GONE);
            mRlOrderTitleCancel.setVisibility(View.VISIBLE);
            // Without a status the reason stays empty, as in the finished branch.
            if (satusBean != null && satusBean.getValue() != null) {
                mTvCancel.setText(satusBean.getValue().getStatus());
            }
            // Unlike the cancel reason, the fee is written without a null check on the bean's
            // fields.
            mTvPriceCancel.setText(String.format("%s%s", DELApplication.getSymbolOfMoney(), bean.getDeliver_user_fee()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen when the user comes back from another
        // screen, such as an order opened from a reminder.
        if (mSupplyId != -1) {
            mPresenter.getOrderDetail(mSupplyId);
        }
    }

    @OnClick(R.id.btn_back_bar)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.cr_copy)
    public void onCopyClicked() {
        // Copies the order number as currently shown in mTvOrderNum, which setOrderPart fills when
        // an order is loaded.
        Utils.copy(getBaseContext(), mTvOrderNum.getText().toString());
        showToast(DELApplication.getForeign("复制成功"));
    }


    /**
     * orderBean and its order must be non-null, because the order type is read here without a
     * check. It also needs pick and user addresses for setAddressPart.
     */
    public void showOrderDetail(OrderDetailBean orderBean) {
        mOrderBean = orderBean;

        setOrderTitle(mOrderBean);
        setAddressPart(orderBean.getPick_address(), orderBean.getUser_address(), orderBean);

        // Calling equals on the constant makes a null order type fall into the non-shop branch
        // instead of throwing.
        if (SHOP.equals(orderBean.getOrder().getOrder_type())){
            OrderDetailUtils.setSpecialPart(OrderDetailNoMapActivity.this, mLvSpecial, mLlSpecial, orderBean);
            // For shop orders the goods count and price labels are hidden, and setGoodPart fills
            // the item rows and the paid amount.
            mTvGoodNum.setVisibility(View.GONE);
            mTvGoodsPrice.setVisibility(View.GONE);
            OrderDetailUtils.setGoodPart(OrderDetailNoMapActivity.this, mLlItemGoods, mTvPayment, mTvPaymentPrice, orderBean);

            mLlHelp.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }else {
            mLlSpecial.setVisibility(View.GONE);
            mLlItemGoods.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
            // Without service goods, mLlHelp keeps whatever visibility it had before, which
            // matters when the same screen reloads after a reminder.
            if (orderBean.getService_goods()!=null){
                OrderDetailUtils.setServiceGood(OrderDetailNoMapActivity.this,
                        mTvHelpTitle,
                        mCrRemark,
                        mTvPic,
                        mRlPics,
                        mRl_pic,
                        this,
                        mLvHelp,
                        orderBean.getService_goods(), orderBean.getOrder().getOrder_type());
                mLlHelp.setVisibility(View.VISIBLE);
            }

        }



        // These three sections are filled for every order type, after the branch-specific parts.
        OrderDetailUtils.setStatusPart(OrderDetailNoMapActivity.this, mTvArriveTime, llArrive, orderBean);
        OrderDetailUtils.setIncomePart(OrderDetailNoMapActivity.this, orderBean.getIncome_details(), mLvIncome);
        OrderDetailUtils.setOrderPart(OrderDetailNoMapActivity.this, mCrCopy, mTvOrderNum, mLvOrder, orderBean.getOrder());
    }

    public static void setIsPrePic(boolean isPrePic) {
        sIsPrePic = isPrePic;
    }

    /**
     * Measures both mileage strings at size 14 and gives the pick-up distance view the wider of
     * the two. For example, 40 and 52 pixels give 52, so the pick-up and shipping columns line up.
     */
    private void setDistanceWidth(String pick, String shipping) {
        int pickWidth = Utils.getTextViewWidth(14, pick, this);
        int shippingWidth = Utils.getTextViewWidth(14, shipping, this);
        Log.i("test", "pick = " + pickWidth + "   " + shippingWidth);
        mTvPickUpDis.setWidth(Math.max(pickWidth, shippingWidth));
    }


    private void setAddressPart(AddressBean pickAddress, AddressBean shippingAddress, OrderDetailBean orderBean) {

        setDistanceWidth(pickAddress.getMiles(), shippingAddress.getMiles());
        // INVISIBLE rather than GONE keeps the measured width in the layout as a spacer, even
        // though the pick-up distance text is never set.
        mTvPickUpDis.setVisibility(View.INVISIBLE);
        mTvPickUpNote.setText(pickAddress.getTag());
        mTvPickUpAddress.setText(pickAddress.getTitle());
        mTvPickUpAddressDetail.setText(pickAddress.getSub_title());

        mTvShippingDis.setText(shippingAddress.getMiles());
        mTvShippingNote.setText(shippingAddress.getTag());
        // When the user's address may not be shown, the title is replaced by the translated
        // 已隐藏用户地址 text and the detail line is removed from the layout.
        if (orderBean.isIs_user_address()) {
            mTvShippingAddressDetail.setVisibility(View.VISIBLE);
            mTvShippingAddressDetail.setText(shippingAddress.getSub_title());
            mTvShippingAddress.setText(shippingAddress.getTitle());
        } else {
            mTvShippingAddress.setText(DELApplication.getForeign("已隐藏用户地址"));
            mTvShippingAddressDetail.setVisibility(View.GONE);
        }
    }


}
