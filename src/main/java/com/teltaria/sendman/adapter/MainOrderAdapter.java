/*
 * Turns a list of OrderBean records into order cards for an AdapterView. Each card shows a
 * countdown, pickup and delivery addresses, labels, a note, prepaid cash and a bottom bar of
 * action buttons built from the order's button list. Button taps go back to the hosting
 * MainActivity, which reports the courier's location or updates the order status. Direction icons
 * start navigation, either with Google Maps or with the Baidu map and navigation SDKs, chosen by
 * DELApplication.sShowMapType and the saved nav_type. mStatus is fixed at construction and selects
 * the card layout for every row. Each freshOrderTime call counts every order down one second and
 * rebinds the rows.
 */
package com.teltaria.sendman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.sl.CarManagerUtil;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.activity.CNaviGuideActivity;
import com.teltaria.sendman.activity.MainActivity;
import com.teltaria.sendman.bean.ButtonBean;
import com.teltaria.sendman.bean.LabelBean;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.utils.BikeRouteHelper;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.FileUtil;
import com.teltaria.sendman.utils.GoogleMapHelper;
import com.teltaria.sendman.utils.OrderDetailUtils;
import com.teltaria.sendman.utils.TextUtil;
import com.teltaria.sendman.utils.TimeUtils;
import com.teltaria.sendman.utils.Utils;
import com.teltaria.sendman.utils.WalkRouteHelper;
import com.teltaria.sendman.wighet.CornerRoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows share no state beyond their ViewHolder tag and mRootView, which each getView call
 * overwrites before building that row's buttons.
 */
public class MainOrderAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private List<OrderBean> mOrderList;
    private Context mContext;

    /**
     * Style codes matched against ButtonBean.getStyle() in setButton; a style outside these five
     * throws there.
     */
    private final int TEXT = 1;
    private final int REFUSE = 2;
    private final int PHONE = 3;
    private final int THROW_BACK = 4;
    private final int TRANS_ORDER = 5;

    /**
     * Values of mStatus. Only NEW and ORDER_COUNT are tested by name; any other value, PICK and
     * FINISH included, takes the fetch-number branch in setAddress.
     */
    private final int NEW = 0;
    private final int PICK = 1;
    private final int FINISH = 2;
    private final int ORDER_COUNT = 3;

    private int mStatus;
    /**
     * 相对于title的label和status
     */
    private String mOrderTitle;

    //地址数据相关
    private LatLng mCurrent = new LatLng(31.2, 117.8);

    /**
     * Compared with the "nav_type" string in the "config" SPUtils store. Bike or an empty value
     * means cycling, walk means walking, and any other value selects driving.
     */
    private final String WALK = "walk";
    private final String BIKE = "bike";
    private final String CAR = "car";

    /**
     * Receives button clicks from addRoundButton. The second constructor can leave it null, and
     * clicks need it to be set.
     */
    private MainActivity mMainActivity;
    /**
     * Root view of the row currently being bound, passed to OrderDetailUtils.getPhoneImage; it
     * only refers to the right row during the getView call that set it.
     */
    private View mRootView;


    /**
     * Precondition: context must be a MainActivity, or the cast throws ClassCastException. The
     * list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public MainOrderAdapter(Context context, List<OrderBean> list, int status) {
        this.mContext = context;
        this.mOrderList = list;
        layoutInflater = LayoutInflater.from(mContext);
        this.mStatus = status;
        mMainActivity = (MainActivity) mContext;

    }

    /**
     * For lists shown under a title: mStatus is fixed to ORDER_COUNT and the title goes into
     * tvStatus. Button clicks call back into the MainActivity the list is shown in.
     */
    public MainOrderAdapter(Context context, List<OrderBean> list, String title) {
        this.mContext = context;
        this.mOrderList = list;
        layoutInflater = LayoutInflater.from(mContext);
        this.mStatus = ORDER_COUNT;
        mOrderTitle = title;
        // Unlike the first constructor, a context that is not a MainActivity does not throw here;
        // mMainActivity just stays null.
        if (mContext instanceof MainActivity) {
            mMainActivity = (MainActivity) mContext;
        }
    }


    @Override
    public int getCount() {
        // A null list counts as empty so the adapter can exist before data arrives; getItem and
        // getView index mOrderList directly and rely on this count.
        if (mOrderList == null) {
            return 0;
        }
        return mOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids carry no information for click listeners.
        return 0;
    }

    /**
     * Needs API 23 because setAddress, which it calls, carries the same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;
        // Recycled views keep their ViewHolder tag, so every set* method below has to clear or
        // overwrite whatever the previous order left in the row.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.grid_main_order, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderBean orderBean = mOrderList.get(position);
        // TimeUtils.showTime builds the countdown text from the order's time type and remaining
        // seconds; freshOrderTime lowers the seconds and rebinds, so this text changes on each
        // tick.
        SpannableString timeStr = TimeUtils.showTime(mContext, orderBean.getTime_left_type(), orderBean.getTime_left_second());

        viewHolder.mTvTime.setText(timeStr);
        setAddress(viewHolder, orderBean);
        setLabels(viewHolder, orderBean);
        setNote(viewHolder, orderBean);
        // Must be assigned before setButton, because addPhoneImage hands mRootView to
        // OrderDetailUtils.getPhoneImage.
        mRootView = view;
        setButton(viewHolder, orderBean);
        setListener(viewHolder, orderBean);
        view.setTag(viewHolder);
        // 最后一个margin设置不一样
        if (position == mOrderList.size() - 1) {
            // Only the last card gets a 30dp bottom margin. The else branch resets it to 0 because
            // a recycled view may have been last before; with five orders only position 4 gets
            // 30dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llOrder.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(30);
            viewHolder.llOrder.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llOrder.getLayoutParams();
            layoutParams.bottomMargin = 0;
            viewHolder.llOrder.setLayoutParams(layoutParams);
        }
        // Null, empty or zero cash hides the row, and "0.00" counts as zero. A non-numeric string
        // makes parseDouble throw NumberFormatException.
        if (orderBean.getDeliver_cash() != null && !orderBean.getDeliver_cash().isEmpty() && (Double.parseDouble(orderBean.getDeliver_cash()) != 0)) {
            viewHolder.ll_ysamount.setVisibility(View.VISIBLE);
            viewHolder.tv_ysamount.setText(DELApplication.getSymbolOfMoney() + orderBean.getDeliver_cash());
        } else {
            viewHolder.ll_ysamount.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Listeners are replaced on each bind so a recycled row navigates to its current order: type 0
     * targets the pickup address and type 1 the delivery address.
     */
    private void setListener(ViewHolder viewHolder, final OrderBean orderBean) {
        viewHolder.ivDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navi(orderBean, 0);
            }
        });
        viewHolder.ivDirectionShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navi(orderBean, 1);
            }
        });
    }

    /**
     * The target coordinates are converted with Double.valueOf from the pickup address when type
     * is 0 and from the user address otherwise. Google Maps is used only when sShowMapType equals
     * "google"; any other value goes to the Baidu path.
     */
    private void navi(OrderBean orderBean, int type) {
        if ("google".equals(DELApplication.sShowMapType)) {
            jumpToGoogleMap(new com.google.android.gms.maps.model.LatLng(Double.valueOf(type == 0 ?
                    orderBean.getPick_address().getLat() : orderBean.getUser_address().getLat()),
                    Double.valueOf(type == 0 ? orderBean.getPick_address().getLng() : orderBean.getUser_address().getLng())));

        } else {
            jumpToNavi(new LatLng(Double.valueOf(type == 0 ? orderBean.getPick_address().getLat() : orderBean.getUser_address().getLat()),
                    Double.valueOf(type == 0 ? orderBean.getPick_address().getLng() : orderBean.getUser_address().getLng())));
        }
    }

    /**
     * Maps nav_type to the mode letter for GoogleMapHelper: bike or unset gives "b", walk gives
     * "w", and anything else, for example "car", gives "c".
     */
    private void jumpToGoogleMap(com.google.android.gms.maps.model.LatLng endLatLng) {
        String type = SPUtils.getInstance("config").getString("nav_type");
        String mode;
        if (BIKE.equals(type) || TextUtils.isEmpty(type)) {
            mode = "b";
        } else if (WALK.equals(type)) {
            mode = "w";
        } else {
            mode = "c";
        }
        GoogleMapHelper.jumpToGoogleMap(mContext, endLatLng, mode);
    }

    private void jumpToNavi(LatLng latLng) {
        String type = SPUtils.getInstance("config").getString("nav_type");
        // Same nav_type rule as jumpToGoogleMap. Bike and walk plan from the courier's position,
        // while the car branch hands only the destination to the Baidu Map app.
        BDLocation location = DELApplication.positionUtils.getCurrentLocation();
        // Overwrites mCurrent with the courier's latest position on every call; getCurrentLocation
        // must return a location, or reading it fails.
        mCurrent = new LatLng(location.getLatitude(), location.getLongitude());
        if (BIKE.equals(type) || TextUtils.isEmpty(type)) {
            BikeRouteHelper bikeRouteHelper = new BikeRouteHelper(mContext, mCurrent, latLng);
            bikeRouteHelper.initBaiduMapHelper();
        } else if (WALK.equals(type)) {
            WalkRouteHelper walkRouteHelper = new WalkRouteHelper(mContext, mCurrent, latLng);
            walkRouteHelper.initWalkRouteHelper();
        } else {
            // Driving requires the Baidu Map app, checked by package name. The URI carries only
            // the destination and mode=driving; without the app a localized toast is shown
            // instead.
            if (Utils.isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
                Uri uri = Uri.parse(
                        "baidumap://map/navi?location="+latLng.latitude+","+latLng.longitude+"&src=andr.baidu.openAPIdemo&mode=driving");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            } else {//未安装
                Toast.makeText(mContext, DELApplication.getForeign("请安装百度地图"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Route planning happens only inside initSuccess, so a failed key check or a failed init never
     * reaches routePlanToNavi. On success the route runs from sLatlng to eLatlng.
     */
    public void initNaviCar(LatLng sLatlng, LatLng eLatlng) {
            BaiduNaviManagerFactory.getBaiduNaviManager().init(mContext,
                    FileUtil.getSDPath(),
                    DELApplication.APP_FOLDER_NAME,
                    new IBaiduNaviManager.INaviInitListener() {

                        @Override
                        public void onAuthResult(int status, String msg) {
                            // A nonzero status is treated as a failed key check, and the SDK's
                            // message is shown after the prefix.
                            if (0 != status) {
                                String result = "key校验失败, " + msg;
                                ToastUtils.showLong(result);
                            }
                        }
                        @Override
                        public void initSuccess() {
                            ToastUtils.showLong("百度导航引擎初始化成功");
                            routePlanToNavi(null, sLatlng, eLatlng);
                        }
                        @Override
                        public void initStart() {
                            ToastUtils.showLong("百度导航引擎初始化开始");
                        }
                        @Override
                        public void initFailed(int errCode) {
                            ToastUtils.showLong("百度导航引擎初始化失败 ");
                        }
                    });
    }

    /**
     * 初始化语音引擎
     **/
    private void initTTS() {
        // Builds the voice engine config from the application context, the SD card root and the
        // app folder name that navigation init also uses, then hands it to the TTS manager.
        BNTTsInitConfig ttsInitConfig = new BNTTsInitConfig.Builder()
                .context(CarManagerUtil.getApplicationContext())
                .sdcardRootPath(FileUtil.getSDPath())
                .appFolderName(DELApplication.APP_FOLDER_NAME)
                .appId("YOUR_APP_ID")
                .appKey("YOUR_APP_KEY")
                .secretKey("YOUR_SECRET_KEY")
                .build();
        BaiduNaviManagerFactory.getTTSManager().initTTS(ttsInitConfig);
    }

    /**
     * 算路并进入导航界面
     */
    private void routePlanToNavi(Bundle bundle, LatLng sLatlng, LatLng eLatlng) {
        // The start node is added first and the end node second, so the route runs from sLatlng to
        // eLatlng.
        List<BNRoutePlanNode> list = new ArrayList<>();
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder().
                longitude(sLatlng.longitude)
                .latitude(sLatlng.latitude)
                .build();
        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder().
                longitude(eLatlng.longitude)
                .latitude(eLatlng.latitude)
                .build();
        list.add(sNode);
        list.add(eNode);
        // A running cruise session is stopped before a new route is planned.
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted()) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise();
        }
        // Planning results come back as Messages on handler, which runs on the main looper.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(list, 1, bundle, handler);
    }
    // 8000: 算路完成进入导航；1002: 限行信息
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs on the main thread, so the toast and startActivity calls are allowed here;
            // codes other than the two handled ones are ignored.
            switch (msg.what) {
                case 8000:
                    ToastUtils.showLong("算路成功准备进入导航");
                    //跳转至导航界面
                    Intent intent = new Intent(mContext, CNaviGuideActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 1002:
                    // msg.obj is cast to Bundle; a null obj just skips the log, but an object of
                    // another type would throw ClassCastException.
                    Bundle data = (Bundle) msg.obj;
                    if (data != null) {
                        Log.e("OnSdkDemo", "info = " + data.getString("traffic_limit_info"));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 设置按钮部分
     */
    private void setButton(ViewHolder viewHolder, OrderBean orderBean) {
        // A null button list hides the bar and returns, while an empty list shows an empty bar.
        // The old children are removed only in the visible case; a hidden bar keeps them.
        List<ButtonBean> btns = orderBean.getBtns();
        if (btns != null) {
            viewHolder.mRlBottomBtn.setVisibility(View.VISIBLE);
            // A recycled row still holds the previous order's buttons, so they must be removed
            // before new ones are added.
            viewHolder.mRlBottomBtn.removeAllViews();
        } else {
            viewHolder.mRlBottomBtn.setVisibility(View.GONE);
            return;
        }
        // A transfer order shows only the waiting banner, and its btns are not drawn.
        if (orderBean.isIs_transfer_order()) {
            addTransOrderButton(orderBean, viewHolder);
        } else {
            // Buttons are added from last to first, and isLast is true only for the first one
            // handled. With three buttons, index 2 is added first with isLast true, then 1, then
            // 0. OrderDetailUtils places each one by index and isLast.
            for (int i = btns.size() - 1; i >= 0; i--) {
                ButtonBean buttonBean = btns.get(i);
                boolean isLast = i == btns.size() - 1;
                switch (buttonBean.getStyle()) {
                    case PHONE:
                        addPhoneImage(i, viewHolder, orderBean, isLast);
                        break;
                    case TEXT:
                    case REFUSE:
                        addRoundButton(viewHolder, buttonBean, i, isLast, orderBean);
                        break;
                    case THROW_BACK:
                    case TRANS_ORDER:
                        setOrderOpt(viewHolder, i == btns.size() - 1, buttonBean, i);
                        break;
                    default:
                        // An unknown style throws IllegalStateException out of getView, so one bad
                        // button breaks drawing of the whole list.
                        throw new IllegalStateException("Unexpected value: " + buttonBean.getStyle());
                }
            }
        }
    }

    /**
     * Full-width 44dp banner with the time still left to accept. A transfer_left_second of 90
     * becomes 90000 ms; Math.abs means a negative count is shown as the same positive span.
     */
    private void addTransOrderButton(OrderBean orderBean, ViewHolder viewHolder) {
        CornerRoundTextView transOrderOpt = new CornerRoundTextView(mContext);
        transOrderOpt.setBackgroundColor(mContext.getResources().getColor(R.color.trans_order_btn_background));
        // 已转出，等待其他骑手接受（hh:ii:ss）
        long duration = orderBean.getTransfer_left_second() * 1000L;
        transOrderOpt.setText("已转出，等待其他骑手接受(" + Utils.millis2FitTimeSpan(Math.abs(duration)) + ")");
        transOrderOpt.setTextColor(mContext.getResources().getColor(R.color.white));
        transOrderOpt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        transOrderOpt.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = SizeUtils.dp2px(44);
        transOrderOpt.setLayoutParams(layoutParams);
        viewHolder.mRlBottomBtn.addView(transOrderOpt);
    }

    /**
     * The phone icon gets the order's phone list and the current row's root view, along with the
     * index and isLast used for placement.
     */
    private void addPhoneImage(int index, ViewHolder viewHolder, OrderBean orderBean, boolean isLast) {
        ImageView phoneImage = OrderDetailUtils.getPhoneImage(mContext, isLast, index, orderBean.getPhone_lists(), mRootView);
        viewHolder.mRlBottomBtn.addView(phoneImage);
    }

    /**
     * Throw-back and transfer-order buttons are built by OrderDetailUtils.getOrderOpt; the bar is
     * passed so the helper can place the button against it.
     */
    private void setOrderOpt(ViewHolder viewHolder, boolean isLast, ButtonBean buttonBean, int index) {
        TextView orderOpt = OrderDetailUtils.getOrderOpt(mContext, buttonBean, index, isLast, viewHolder.mRlBottomBtn);
        viewHolder.mRlBottomBtn.addView(orderOpt);

    }

    /**
     * Old note views are removed first, because the row may be recycled. An empty or null note
     * hides the block.
     */
    private void setNote(ViewHolder viewHolder, OrderBean orderBean) {
        viewHolder.mLlNote.removeAllViews();
        if (TextUtils.isEmpty(orderBean.getNote())) {
            viewHolder.mLlNote.setVisibility(View.GONE);
        } else {
            viewHolder.mLlNote.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            CornerRoundTextView cornerRoundTextView = new CornerRoundTextView(mContext);
            cornerRoundTextView.setLayoutParams(layoutParams);
            String text = DELApplication.getForeign("备注：") + orderBean.getNote();
            // The full text is the localized "备注：" prefix plus the note. The gray color and the
            // note itself go to TextUtil.changeColorByWord, and the view's own text color is
            // theme_blue_dark.
            CharSequence cs = TextUtil.changeColorByWord(mContext.getResources().getColor(R.color.text_gray), text, orderBean.getNote());
            cornerRoundTextView.setText(cs);
            cornerRoundTextView.setTextColor(mContext.getResources().getColor(R.color.theme_blue_dark));
            cornerRoundTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            // The padding is in raw pixels, not dp, unlike the label padding in setRoundTextView.
            cornerRoundTextView.setPadding(17, 10, 17, 10);
            cornerRoundTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            viewHolder.mLlNote.addView(cornerRoundTextView);
        }
    }


    /**
     * A null label list hides the row, and an empty list shows it with no children. Each label's
     * index decides its left margin in setRoundTextView.
     */
    private void setLabels(ViewHolder viewHolder, OrderBean orderBean) {
        viewHolder.mLlLabel.removeAllViews();
        List<LabelBean> labels = orderBean.getLabels();
        if (labels != null) {
            viewHolder.mLlLabel.setVisibility(View.VISIBLE);
            for (int i = 0; i < labels.size(); i++) {
                LabelBean labelBean = labels.get(i);
                CornerRoundTextView cornerRoundTextView = setRoundTextView(labelBean, i);
                viewHolder.mLlLabel.addView(cornerRoundTextView);
            }
        } else {
            viewHolder.mLlLabel.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setAddress(ViewHolder viewHolder, OrderBean orderBean) {
        // The shared address fields, distances and direction icons are filled by
        // OrderDetailUtils.setAddress, which also gets the show_nav flag. The mStatus branches
        // below then adjust some of those views.
        OrderDetailUtils.setAddress(mContext, orderBean.getPick_address(), orderBean.getUser_address(), viewHolder.tvPickUpDis, viewHolder.tvPickUpNote, viewHolder.tvPickUpAddress, viewHolder.tvPickUpAddressDetail, viewHolder.tvShippingDis, viewHolder.tvShippingNote, viewHolder.tvShippingAddress, viewHolder.tvShippingAddressDetail, viewHolder.ivDirection, viewHolder.ivDirectionShipping, orderBean.isShow_nav());
        if (TextUtils.isEmpty(orderBean.getShow_status())) {
            viewHolder.tvLabel.setVisibility(View.GONE);
        } else {
            viewHolder.tvLabel.setVisibility(View.VISIBLE);
            viewHolder.tvLabel.setText(orderBean.getShow_status());
        }
        // mStatus is fixed for the adapter, so every row takes the same branch. That is why views
        // the ORDER_COUNT branch hides are never made visible again in the other branches. New
        // orders show the fee in red at 15sp with no sequence.
        if (mStatus == NEW) {
            viewHolder.tvPrice.setText(DELApplication.getSymbolOfMoney() + orderBean.getDeliver_user_fee());
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_red));
            viewHolder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.tvSequence.setVisibility(View.GONE);

        } else if (mStatus == ORDER_COUNT) {
            // The titled list hides the pickup distance and both direction icons, overriding what
            // OrderDetailUtils.setAddress set.
            viewHolder.tvPickUpDis.setVisibility(View.INVISIBLE);
            viewHolder.ivDirection.setVisibility(View.GONE);
            viewHolder.ivDirectionShipping.setVisibility(View.GONE);
            // When is_user_address is false only the shipping title is replaced with the localized
            // hidden-address text, and the pickup fields keep what setAddress put there.
            if (orderBean.isIs_user_address()) {
                viewHolder.tvPickUpAddress.setText(orderBean.getPick_address().getTitle());
                viewHolder.tvPickUpAddressDetail.setText(orderBean.getPick_address().getSub_title());
                viewHolder.tvShippingAddress.setText(orderBean.getUser_address().getTitle());
                viewHolder.tvShippingAddressDetail.setText(orderBean.getUser_address().getSub_title());
                // Made visible again because a recycled row may have had it set to GONE by the
                // else branch.
                viewHolder.tvShippingAddressDetail.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvShippingAddress.setText(DELApplication.getForeign("已隐藏收货地址"));
                viewHolder.tvShippingAddressDetail.setVisibility(View.GONE);
            }
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            // Every row shows the same title given to the constructor, and the countdown is
            // hidden.
            viewHolder.tvStatus.setText(mOrderTitle);
            viewHolder.mTvTime.setVisibility(View.GONE);
            viewHolder.tvSequence.setVisibility(View.GONE);
            viewHolder.tvPrice.setText(DELApplication.getSymbolOfMoney() + orderBean.getDeliver_user_fee());
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_red));
            viewHolder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        } else {
            // PICK, FINISH and any other status reuse tvPrice to show the fetch number, at 25sp in
            // black, with the sequence view shown.
            viewHolder.tvPrice.setText(String.valueOf(orderBean.getFetch_number()));
            viewHolder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_black));
            viewHolder.tvSequence.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标签配色和圆角
     */
    private CornerRoundTextView setRoundTextView(LabelBean labelBean, int i) {
        CornerRoundTextView cornerRoundTextView = new CornerRoundTextView(mContext);
        // A bordered label gets a 0.5dp border in font_color and no fill; any other label gets a
        // background fill. Color.parseColor throws IllegalArgumentException for an unknown color
        // string.
        if (labelBean.isWith_border()) {
            cornerRoundTextView.setBorder(Color.parseColor(labelBean.getFont_color()), SizeUtils.dp2px(0.5f));
        } else {
            cornerRoundTextView.setBackgroundColor(Color.parseColor(labelBean.getBackground()));
        }

        cornerRoundTextView.setText(labelBean.getTxt());
        cornerRoundTextView.setTextColor(Color.parseColor(labelBean.getFont_color()));
        cornerRoundTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cornerRoundTextView.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(4), SizeUtils.dp2px(6), SizeUtils.dp2px(4));

        // The first label keeps default params and has no margin; each later one gets a 5dp left
        // margin, so three labels are spaced 0, 5 and 5dp.
        if (i != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
            cornerRoundTextView.setLayoutParams(layoutParams);
        }
        return cornerRoundTextView;
    }

    /**
     * 收货和拒单按钮
     */
    private void addRoundButton(ViewHolder viewHolder, final ButtonBean buttonBean, int i, boolean isLast, OrderBean orderBean) {
        // The button is built by OrderDetailUtils.getButton, and the click handler is attached
        // here.
        CornerRoundTextView cornerRoundTextView = OrderDetailUtils.getButton(mContext, buttonBean, i, isLast, viewHolder.mRlBottomBtn);
        cornerRoundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // grab_order first broadcasts Constant.broadCast_CloseMp3, then carries on.
                // Because it is neither pick_order nor finish_order, it then reaches
                // updateOrderStatus.
                if ("grab_order".equals(buttonBean.getAction())) {
                    Intent intent = new Intent(Constant.broadCast_CloseMp3);
                    mContext.sendBroadcast(intent);
                }

                // A null action does nothing more. pick_order and finish_order send the current
                // longitude, then latitude, with the order, action, courier uid and mStatus to
                // reportLocation. Every other action goes to updateOrderStatus.
                if (buttonBean.getAction() != null) {
                    if (buttonBean.getAction().equals("pick_order") || buttonBean.getAction().equals("finish_order")) {
                        BDLocation currentLocation = DELApplication.positionUtils.getCurrentLocation();
                        mMainActivity.reportLocation(String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getLatitude()), orderBean, buttonBean.getAction(), String.valueOf(DELApplication.sCurrentDeliver.getUid()), mStatus);
                    } else {
                        mMainActivity.updateOrderStatus(orderBean, buttonBean.getAction(), String.valueOf(DELApplication.sCurrentDeliver.getUid()), mStatus);
                    }
                }
            }
        });
        viewHolder.mRlBottomBtn.addView(cornerRoundTextView);
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<OrderBean> getOrderList() {
        return mOrderList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setOrderList(List<OrderBean> orderList) {
        this.mOrderList = orderList;
    }

    /**
     * Every order's time_left_second drops by one, even past zero. For a transfer order the
     * absolute value minus one is used: -5 is stored as 4. When the result reaches zero,
     * "com.update.order" is broadcast and the value is not stored. A count of 2 becomes 1, and
     * every later call computes 0 and broadcasts again.
     */
    public void freshOrderTime() {
        for (int i = 0; i < mOrderList.size(); i++) {
            OrderBean orderBean = mOrderList.get(i);
            orderBean.setTime_left_second(orderBean.getTime_left_second() - 1);
            if (orderBean.isIs_transfer_order()) {
                long left = Math.abs(orderBean.getTransfer_left_second()) - 1;
                if (left <= 0) {
                    Intent intent = new Intent("com.update.order");
                    mContext.sendBroadcast(intent);
                } else {
                    orderBean.setTransfer_left_second(left);
                }
            }
        }
        // Rebinds the visible rows so the new countdowns and transfer banners are drawn.
        notifyDataSetChanged();
    }


    /**
     * Views from grid_main_order, bound by ButterKnife in the constructor. The fields are
     * package-private and are read directly by the adapter.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_sequence)
        TextView tvSequence;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_pick_up_dis)
        TextView tvPickUpDis;
        @BindView(R.id.tv_pick_up_note)
        TextView tvPickUpNote;
        @BindView(R.id.tv_pick_up_address)
        TextView tvPickUpAddress;
        @BindView(R.id.tv_pick_up_address_detail)
        TextView tvPickUpAddressDetail;
        @BindView(R.id.tv_shipping_dis)
        TextView tvShippingDis;
        @BindView(R.id.tv_shipping_address)
        TextView tvShippingAddress;
        @BindView(R.id.tv_shipping_note)
        TextView tvShippingNote;
        @BindView(R.id.tv_shipping_address_detail)
        TextView tvShippingAddressDetail;
        @BindView(R.id.ll_label)
        LinearLayout mLlLabel;
        @BindView(R.id.ll_note)
        LinearLayout mLlNote;
        @BindView(R.id.rl_bottom_btn)
        RelativeLayout mRlBottomBtn;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.iv_direction)
        ImageView ivDirection;
        @BindView(R.id.iv_direction_shipping)
        ImageView ivDirectionShipping;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ll_order)
        LinearLayout llOrder;
        @BindView(R.id.ll_ysamount)
        LinearLayout ll_ysamount;//预收金额ll
        @BindView(R.id.tv_ysamount)
        TextView tv_ysamount;//预收金额

        /**
         * Binding must run before any field is read; a layout missing a bound id makes the bind
         * fail.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Exposes the button bar and the countdown view to code outside the adapter.
         */
        public RelativeLayout getRlBottomBtn() {
            return mRlBottomBtn;
        }

        public TextView getTvTime() {
            return mTvTime;
        }
    }
}
