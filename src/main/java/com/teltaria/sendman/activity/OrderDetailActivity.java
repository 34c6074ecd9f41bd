/*
 * Shows one delivery order in progress on a map with a pull-up detail drawer, and lets the courier
 * pick a travel mode, start navigation and act on the order. Each resume asks the presenter for
 * the detail. showOrderDetail then either hands off to OrderDetailNoMapActivity, for any status
 * type but 1, or draws routes and fills the drawer. DELApplication.sShowMapType picks the map:
 * with "google", route points come over HTTP on a worker thread and are drawn through a
 * main-looper handler; otherwise Baidu's location client and RoutePlanSearch draw routes, and
 * markers go through a shared overlay list. The chosen mode is kept under nav_type in the "config"
 * preferences and read back into mNavType, which route, marker and navigation code all consult.
 */
package com.teltaria.sendman.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.previewlibrary.ZoomMediaLoader;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.baidumap.BikingRouteOverlay;
import com.teltaria.sendman.baidumap.DrivingRouteOverlay;
import com.teltaria.sendman.baidumap.OverlayManager;
import com.teltaria.sendman.baidumap.WalkingRouteOverlay;
import com.teltaria.sendman.bean.ButtonBean;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.bean.PhoneBean;
import com.teltaria.sendman.language.PlaceholderBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.OrderDetailPresenter;
import com.teltaria.sendman.service.ForegroundService;
import com.teltaria.sendman.utils.BaiDuMapHelper;
import com.teltaria.sendman.utils.BikeRouteHelper;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.FileUtil;
import com.teltaria.sendman.utils.GlideImageLoader;
import com.teltaria.sendman.utils.GoogleMapHelper;
import com.teltaria.sendman.utils.OrderDetailUtils;
import com.teltaria.sendman.utils.OrderRemindersDialogUtils;
import com.teltaria.sendman.utils.PositionUtils;
import com.teltaria.sendman.utils.TimeUtils;
import com.teltaria.sendman.utils.Utils;
import com.teltaria.sendman.utils.WalkRouteHelper;
import com.teltaria.sendman.wighet.CornerRoundTextView;
import com.teltaria.sendman.wighet.MyContentScrollView;
import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;
import com.yinglan.scrolllayout.ScrollLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements BaseView for the presenter's callbacks and OnMapReadyCallback for the Google map
 * fragment; the bound fields below are filled by ButterKnife.bind in initLayout.
 */
public class OrderDetailActivity extends BaseActivity implements BaseView, OnMapReadyCallback {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_sequence)
    TextView mTvSequence;
    @BindView(R.id.tv_walk)
    TextView mTvWalk;
    @BindView(R.id.iv_walk)
    ImageView mIvWalk;
    @BindView(R.id.ll_person)
    LinearLayout mLlPerson;
    @BindView(R.id.tv_car)
    TextView mTvCar;
    @BindView(R.id.iv_car)
    ImageView mIvCar;
    @BindView(R.id.ll_car)
    LinearLayout mLlCar;
    @BindView(R.id.tv_bike)
    TextView mTvBike;
    @BindView(R.id.iv_bike)
    ImageView mIvBike;
    @BindView(R.id.ll_bike)
    LinearLayout mLlBike;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.rl_order_title)
    RelativeLayout mRlOrderTitle;
    @BindView(R.id.tv_pick_up_dis)
    TextView mTvPickUpDis;
    @BindView(R.id.tv_pick_up_note)
    TextView mTvPickUpNote;
    @BindView(R.id.tv_pick_up_address)
    TextView mTvPickUpAddress;
    @BindView(R.id.tv_pick_up_address_detail)
    TextView mTvPickUpAddressDetail;
    @BindView(R.id.iv_direction)
    ImageView mIvDirection;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.tv_shipping_dis)
    TextView mTvShippingDis;
    @BindView(R.id.tv_shipping_note)
    TextView mTvShippingNote;
    @BindView(R.id.tv_shipping_address)
    TextView mTvShippingAddress;
    @BindView(R.id.tv_shipping_address_detail)
    TextView mTvShippingAddressDetail;
    @BindView(R.id.iv_direction_shipping)
    ImageView mIvDirectionShipping;

    /**
     * Baidu map view, shown unless the Google map is chosen; onDestroy destroys it and sets the
     * field to null, which MyLocationListener checks.
     */
    @BindView(R.id.map)
    MapView mMap;
    /**
     * Holds the Google map fragment; visible only when sShowMapType is "google".
     */
    @BindView(R.id.rl_google_map)
    RelativeLayout mRlGoogleMap;
    @BindView(R.id.ll_point)
    LinearLayout mLlPoint;
    /**
     * setMapArea hands this view the very same LayoutParams object as the visible map, so both
     * take the same height.
     */
    @BindView(R.id.rl_iv_view)
    RelativeLayout mRlIvView;
    @BindView(R.id.sv_detail)
    MyContentScrollView mSvDetail;
    /**
     * Pull-up drawer holding the order detail; initScrollLayout opens it and caps its offset with
     * getMaxOfDrawer.
     */
    @BindView(R.id.sl_detail)
    ScrollLayout mSlDetail;
    @BindView(R.id.ll_sv_head)
    LinearLayout mLlSvHead;
    @BindView(R.id.ll_goods)
    LinearLayout mLlGoods;

    @BindView(R.id.ll_fresh)
    LinearLayout mLlFresh;
    @BindView(R.id.ll_arrive)
    LinearLayout llArrive;
    @BindView(R.id.lv_help)
    ListView mLvHelp;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.lv_order)
    ListView mLvOrder;

    @BindView(R.id.ll_item_goods)
    LinearLayout mLlItemGoods;

    @BindView(R.id.rl_ysamount)
    RelativeLayout mRlYsamount;
    @BindView(R.id.lv_income)
    ListView mLvIncome;
    @BindView(R.id.ll_help)
    LinearLayout mLlHelp;


    @BindView(R.id.tv_good_num)
    TextView mTvGoodNum;
    @BindView(R.id.tv_arrive_time)
    TextView mTvArriveTime;
    @BindView(R.id.tv_ysamount_price)
    TextView mTvYsamountPrice;
    @BindView(R.id.tv_payment_price)
    TextView mTvPaymentPrice;
    @BindView(R.id.tv_payment)
    TextView mTvPayment;
    /**
     * Bottom bar that setButton fills with views built from the server's button list; its height
     * and bottom padding also feed the map and drawer sizes.
     */
    @BindView(R.id.rl_bottom_btn_all)
    RelativeLayout mRlBottomBtnAll;
    @BindView(R.id.tv_arrive)
    TextView mTvArrive;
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
    @BindView(R.id.lv_special)
    ListView lvSpecial;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;
    @BindView(R.id.v_line)
    View mLine;
    @BindView(R.id.tv_ysamount)
    TextView mTvYsamount;
    @BindView(R.id.tv_orderInformation)
    TextView mTvOrderInfoMation;
    @BindView(R.id.tv_incomeBreakdown)
    TextView mTvIncomeBreakdown;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.cr_copy)
    CornerRoundTextView mCrCopy;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_goods)
    TextView mTvGoods;
    /**
     * Line under the car option, shown only while car is the single mode on show; expanding all
     * modes with "more" hides it.
     */
    @BindView(R.id.v_under_car)
    View mVUnderCar;

    /**
     * Zoom level for Google camera moves in getDeviceLocation and runnable.
     */
    private static final float DEFAULT_ZOOM = 12;
    /**
     * 初始化变量
     */


    public static boolean sIsPrePic;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private static final int M_MAX_ENTRIES = 5;
    private RoutePlanSearch mSearch;
    /**
     * Created once in initLayout; each redraw in showLatLng passes this same list to a new
     * OverlayManager, so whatever is in it is drawn again.
     */
    private List<OverlayOptions> mShowList;
    /**
     * Last Baidu fix that passed the distance filter in MyLocationListener; null until the first
     * fix. It is the start point for bike and walk navigation and the target of the recentre
     * button.
     */
    private LatLng mCurrent;
    /**
     * The current-position marker now held in mShowList, kept so the next fix can remove exactly
     * that entry.
     */
    private OverlayOptions mPositionOption;
    /**
     * Manager that put the present overlays on the map, kept so the next showLatLng can take them
     * off before adding new ones.
     */
    private OverlayManager mOverlayManager;
    private OrderDetailBean mOrderBean;
    private OrderDetailPresenter mPresenter;
    /**
     * From the "type" extra, default 1; 0 shows the courier fee in the title, and any other value
     * shows the fetch number.
     */
    private int mType;
    private PlacesClient placesClient;

    private long mSupplyId;
    /**
     * Mode read from preferences by showNavType; showRoute and jumpToNavi treat empty or "bike" as
     * bike, "walk" as walk and anything else as car.
     */
    private String mNavType;
    private SPUtils mSp;
    /**
     * Seconds before a transferred order comes back, copied from the detail; showTransOrderDialog
     * rounds it up to whole minutes.
     */
    private int mTranSecond;
    private final String TAG = getClass().getName();
    /**
     * Button style codes compared with ButtonBean.getStyle in setButton and setOrderOpt.
     */
    private final int NEW_TASK = 0;
    private final int TEXT = 1;
    private final int REFUSE = 2;
    private final int PHONE = 3;
    private final int THROW_BACK = 4;
    private final int TRANS_ORDER = 5;
    private boolean mIsFirst = true;
    /**
     * Order type whose detail shows goods, special requests and receivable cash; other types get
     * the service-goods section instead.
     */
    private final String SHOP = "shop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers GlideImageLoader with the preview library's loader before any picture preview
        // opens.
        ZoomMediaLoader.getInstance().init(new GlideImageLoader());
        // The foreground service runs for the life of this screen; onDestroy stops it.
        Intent serviceIntent = new Intent(this, ForegroundService.class);
        startService(serviceIntent);

        // mRlGoogleMap and mMap are ButterKnife fields, so they must already be bound when these
        // lines run.
        if ("google".equals(DELApplication.sShowMapType)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
            // getMapAsync calls onMapReady later, which stores mGoogleMap; the Google route code
            // needs that field.
            mapFragment.getMapAsync(this);
            mRlGoogleMap.setVisibility(View.VISIBLE);
            mMap.setVisibility(View.GONE);
            // Construct a FusedLocationProviderClient.
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        } else {
            // In the Baidu branch fusedLocationProviderClient stays null; only the Google code
            // reads it.
            mRlGoogleMap.setVisibility(View.GONE);
            mMap.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        // -1 when the extra is missing; this id is sent with every detail request and status
        // update.
        mSupplyId = getIntent().getLongExtra("supply_id", -1);
        mType = getIntent().getIntExtra("type", 1);

        mPresenter = PresenterProviders.of(this, OrderDetailPresenter.class);

        // Labels are set before any detail arrives; refreshLanguage calls the same method when the
        // language changes.
        setAllWidgetText();

        mShowList = new ArrayList<>();
        // The "config" preferences hold nav_type, which showNavType, freshRoute and
        // jumpToGoogleMap share.
        mSp = SPUtils.getInstance("config");

        showNavType();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests the detail on each resume, so coming back from another screen rebuilds the
        // routes, buttons and drawer from fresh data.
        mPresenter.getOrderDetail(mSupplyId);
        Log.i("title", "onResume");
    }

    private void showNavType() {
        mNavType = mSp.getString("nav_type");
        // an unset navigation type is shown as bike without being stored in mNavType
        String navType = mNavType;

        // Only the chosen mode is shown, next to the "more" toggle; pressing "more" in
        // onViewClicked shows all three modes.
        mLlMore.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(navType)) {
            navType = "bike";

        }
        // Each option is visible and selected only when it matches; e.g. "walk" shows and selects
        // the person option and hides car and bike.
        mLlPerson.setVisibility(navType.equals("walk") ? View.VISIBLE : View.GONE);
        mLlPerson.setSelected(navType.equals("walk"));
        mLlCar.setVisibility(navType.equals("car") ? View.VISIBLE : View.GONE);
        mVUnderCar.setVisibility(navType.equals("car") ? View.VISIBLE : View.GONE);
        mLlCar.setSelected(navType.equals("car"));
        mLlBike.setVisibility(navType.equals("bike") ? View.VISIBLE : View.GONE);
        mLlBike.setSelected(navType.equals("bike"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i("title", "onWindowFocusChanged");
        // Heights are read here rather than in onCreate because views are laid out by the time the
        // window gains focus. This runs on every focus change but the one back from a picture
        // preview, which clears sIsPrePic.
        if (sIsPrePic) {
            // Trace: leaving for the preview delivers hasFocus=false, so the flag stays true;
            // coming back delivers true, which clears the flag without redoing the layout.
            sIsPrePic = !hasFocus;
        } else {
            int maxOfDrawer = 0;
            Log.i("titleHeight", "head height = " + mLlSvHead.getHeight() + "   address height" + mLlOrder.getHeight());
            // The open drawer may reach as high as the head plus the address block; the map gets
            // the rest of the screen.
            maxOfDrawer = getMaxOfDrawer();
            initScrollLayout(maxOfDrawer);

            // Uses the same maxOfDrawer, so map and open drawer split the screen between them.
            setMapArea(maxOfDrawer);

            mMap.showZoomControls(false);
            // Gives the inner scroll view the head as its top view.
            mSvDetail.setTopView(R.id.ll_sv_head);
        }
    }

    private void setMapArea(int maxOfDrawer) {
        FrameLayout.LayoutParams layoutParams;
        if ("google".equals(DELApplication.sShowMapType)) {
            layoutParams = (FrameLayout.LayoutParams) mRlGoogleMap.getLayoutParams();
            // Map height = screen height minus drawer height minus bottom bar height plus twice
            // the bar's bottom padding; e.g. 2000 - 800 - 150 + 2*20 = 1090 px.
            layoutParams.height = ScreenUtils.getAppScreenHeight() - maxOfDrawer - mRlBottomBtnAll.getHeight() + 2 * mRlBottomBtnAll.getPaddingBottom();
            mRlGoogleMap.setLayoutParams(layoutParams);
        } else {
            layoutParams = (FrameLayout.LayoutParams) mMap.getLayoutParams();
            layoutParams.height = ScreenUtils.getAppScreenHeight() - maxOfDrawer - mRlBottomBtnAll.getHeight() + 2 * mRlBottomBtnAll.getPaddingBottom();
            mMap.setLayoutParams(layoutParams);
        }

        // Reuses the map's LayoutParams object, so this overlay matches the map's height.
        mRlIvView.setLayoutParams(layoutParams);
    }


    private void initBaiduMap() {

        mBaiduMap = mMap.getMap();
        // each reload of the detail (every resume) comes here: the earlier client stops
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // The helper returns a configured client; a new listener is registered on each new client,
        // so fixes reach MyLocationListener.
        mLocationClient = BaiDuMapHelper.setBaiduMapOption(this);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);

        // start begins the fixes; setRoadSearch then draws routes from the app-wide position,
        // without waiting for this client's first fix.
        mLocationClient.start();
        setRoadSearch();

    }

    private void setRoadSearch() {
        // One search object is kept across reloads; only its result listener is replaced below.
        if (mSearch == null) {
            mSearch = RoutePlanSearch.newInstance();
        }

        mBaiduMap.setMyLocationEnabled(true);

        // Each result draws only its first route line, with an overlay type that matches the mode;
        // null or empty results draw nothing. showRoute asks only for biking, walking and driving
        // routes, so the transit, mass-transit and indoor callbacks are left empty.
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                if (walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                    overlay.setData(walkingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                if (bikingRouteResult.getRouteLines() != null && bikingRouteResult.getRouteLines().size() > 0) {
                    overlay.setData(bikingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                }
            }
        };
        mSearch.setOnGetRoutePlanResultListener(listener);

        // The listener is set before showRoute starts any search, so every result has somewhere to
        // go.
        showRoute();
    }

    private void showRoute() {
        // Reads the app-wide PositionUtils location rather than mCurrent, so routes can be drawn
        // before this screen's own client has reported.
        BDLocation bdLocation = DELApplication.positionUtils.getCurrentLocation();
        if (bdLocation != null) {
            PlanNode current = PlanNode.withLocation(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

            // Coordinates arrive as strings; a non-numeric or null lat or lng throws here.
            LatLng startLl = new LatLng(Double.parseDouble(mOrderBean.getPick_address().getLat()),
                    Double.parseDouble(mOrderBean.getPick_address().getLng()));

            PlanNode start = PlanNode.withLocation(startLl);
            LatLng endLl = new LatLng(Double.parseDouble(mOrderBean.getUser_address().getLat()),
                    Double.parseDouble(mOrderBean.getUser_address().getLng()));
            PlanNode end = PlanNode.withLocation(endLl);
            // An empty mode counts as bike, matching showNavType. Each mode runs two searches,
            // position to pick-up and pick-up to delivery, and their results come to the listener
            // separately.
            if ("bike".equals(mNavType) || TextUtils.isEmpty(mNavType)) {
                mSearch.bikingSearch(new BikingRoutePlanOption().from(current).to(start).ridingType(1));
                mSearch.bikingSearch(new BikingRoutePlanOption().from(start).to(end).ridingType(1));
            } else {
                if ("walk".equals(mNavType)) {
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(current).to(start));
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(start).to(end));
                } else {
                    mSearch.drivingSearch(new DrivingRoutePlanOption().from(current).to(start));
                    mSearch.drivingSearch(new DrivingRoutePlanOption().from(start).to(end));
                }
            }

            // Markers go on the map at once and into mShowList, so each later showLatLng draws
            // them again with the position marker.
            setAddressMarker(startLl, R.mipmap.map_pick_up);
            setAddressMarker(endLl, R.mipmap.map_deliver);
        } else {
            // no location yet, try again shortly, while the screen is there
            Handler handler = new Handler();
            // Retries every second until a location exists, and stops once the activity is
            // destroyed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        showRoute();
                    }
                }
            }, 1000L);
        }

    }

    private void setAddressMarker(LatLng latLng, int drawable) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(drawable);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(descriptor);
        // Added directly and also listed in mShowList; the list is what survives the overlay swap
        // in showLatLng.
        mBaiduMap.addOverlay(option);
        mShowList.add(option);
    }


    /**
     * Receives fixes from mLocationClient. Each fix updates the my-location dot, but recentring
     * and redrawing the overlays happen only when the position has moved.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMap is null after onDestroy, so a fix that arrives late stops here.
            if (location == null || mMap == null) {
                return;
            }
            // The dot is updated before the distance check, so small moves still show on the map.
            BaiDuMapHelper.setMyLocationData(location, mBaiduMap);

            // The location type is only logged; a fix is used whatever its type.
            int errorCode = location.getLocType();

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            Log.i("test", "getLatitude = " + location.getLatitude() + "    errorCode= " + errorCode);

            // only redraw when the position moved more than the minimum distance
            if (mCurrent != null && !(PositionUtils.getDistance(mCurrent.longitude, mCurrent.latitude,
                    latLng.longitude, latLng.latitude) > 1.0)) {
                return;
            }
            // Stored before drawing, so the next fix measures its distance from this one.
            mCurrent = latLng;

            showLatLng(mCurrent);
        }
    }

    private GoogleMap mGoogleMap;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("test", "onMapReady");
        mGoogleMap = googleMap;

        // Without fine or coarse location permission, the my-location layer and camera move are
        // skipped; no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);

        getDeviceLocation();


    }

    private Location lastKnownLocation;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Fallback camera target, used only when the last-location task fails.
     */
    private final com.google.android.gms.maps.model.LatLng defaultLocation =
            new com.google.android.gms.maps.model.LatLng(-33.8523341, 151.2106085);

    public void getDeviceLocation() {
        try {

            // getLastLocation is asynchronous: lastKnownLocation is set later in onComplete, so a
            // caller that reads the field right after this call sees the value from an earlier
            // completion.
            Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        lastKnownLocation = task.getResult();
                        // A successful task can still give null when no location is cached; the
                        // camera then stays where it is.
                        if (lastKnownLocation != null) {
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new com.google.android.gms.maps.model.LatLng(lastKnownLocation.getLatitude(),
                                            lastKnownLocation.getLongitude()), DEFAULT_ZOOM));
                        }
                    } else {
                        Log.d("googleMap", "Current location is null. Using defaults.");
                        Log.e("googleMap", "Exception: %s", task.getException());
                        // On a failed task the camera goes to defaultLocation, and the my-location
                        // button is turned off.
                        mGoogleMap.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(defaultLocation, DEFAULT_ZOOM));
                        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    }
                }
            });
        } catch (SecurityException e) {
            // Thrown by the location call when permission is missing; it is only logged.
            Log.e("Exception: %s", e.getMessage(), e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLatLng(LatLng latLng) {
        // NORMAL mode with direction enabled and no custom icon for the my-location layer.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        // Moves the view centre to the new position with an animation.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setMyLocationConfiguration(config);

        // Position marker drawn with the transport icon, distinct from the pick-up and delivery
        // icons.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.transport);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(descriptor);


        // mShowList holds the pick-up and delivery markers from setAddressMarker and the
        // current-position marker; each fix replaces the position marker it put there before.
        mShowList.remove(mPositionOption);
        mPositionOption = option;
        mShowList.add(option);

        // the overlays the previous fix added go, so old position markers do not stay
        if (mOverlayManager != null) {
            // Removes the overlays of the last manager first, so each redraw leaves one copy of
            // every marker.
            mOverlayManager.removeFromMap();
        }

        //定义_覆盖物管理器
        OverlayManager overlayManager = new OverlayManager(mBaiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return mShowList;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
        //添加覆盖物到地图中
        overlayManager.addToMap();
        // Stored so the next fix can remove exactly these overlays.
        mOverlayManager = overlayManager;
        // zoomToSpan fits all overlays in mShowList; the next line then zooms out half a level,
        // e.g. from 16 to 15.5.
        overlayManager.zoomToSpan();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom((float) (mBaiduMap.getMapStatus().zoom - 0.5)).build()));
    }

    private void initScrollLayout(int maxOfDrawer) {
        mSlDetail.setExitOffset(SizeUtils.dp2px(150));
        // The drawer may open up to the measured head and address height from getMaxOfDrawer.
        mSlDetail.setMaxOffset(maxOfDrawer);


        // With exit turned off the drawer only moves between its open and closed states; it starts
        // open.
        mSlDetail.setIsSupportExit(false);
        mSlDetail.setToOpen();
        mSlDetail.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                if (currentProgress >= 0) {
                    // Background alpha falls as the drawer moves; e.g. progress 0.5 gives 280*0.5
                    // = 140, so alpha 255-140 = 115, and progress 0 keeps alpha 255.
                    float precent = 280 * currentProgress;
                    if (precent > 280) {
                        precent = 280;
                    } else if (precent < 0) {
                        precent = 0;
                    }
                    mSlDetail.getBackground().setAlpha(255 - (int) precent);
                }
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {

            }

            @Override
            public void onChildScroll(int top) {
            }
        });

        mSlDetail.setExitOffset(280);
    }

    private void jumpToOrderDetailNoMapActivity() {
        Intent intent = new Intent(this, OrderDetailNoMapActivity.class);
        // Type 3 fails the first test and passes the second, since 3 != 2, so it gets the cancel
        // title; every other type gets the finish title.
        if (mOrderBean.getSatus_show().getType() != 3) {
            intent.putExtra("title", DELApplication.getForeign(getString(R.string.title_finish)));
        } else if (mOrderBean.getSatus_show().getType() != 2) {
            intent.putExtra("title", DELApplication.getForeign(getString(R.string.title_cancel)));
        }
        // The next screen loads the order again from this id.
        intent.putExtra("supply_id", mOrderBean.getSupply_id());
        startActivity(intent);
    }


    private void getGoogleRoute() {
        // Without Google Play services nothing is drawn on the Google map.
        if (Utils.isGooglePlay(new WeakReference<>(this))) {
            try {

                com.google.android.gms.maps.model.LatLng pickLatLng = new com.google.android.gms.maps.model.LatLng(
                        Double.valueOf(mOrderBean.getPick_address().getLat()),
                        Double.valueOf(mOrderBean.getPick_address().getLng()));
                // runnable draws the current-position-to-pick-up route 500 ms later, after
                // getDeviceLocation has had time to store a location.
                handler.postDelayed(runnable, 500);
                com.google.android.gms.maps.model.LatLng deliverLatLng = new com.google.android.gms.maps.model.LatLng(
                        Double.valueOf(mOrderBean.getUser_address().getLat()),
                        Double.valueOf(mOrderBean.getUser_address().getLng()));
                // Green route from pick-up to delivery; mNavType is passed to the URL builder as
                // the travel mode.
                getRoute(pickLatLng, deliverLatLng, mNavType, Color.parseColor("#22AF6B"));
                mGoogleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(pickLatLng).
                        icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.map_pick_up)));
                mGoogleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(deliverLatLng).
                        icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.map_deliver)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void showOrderDetail(OrderDetailBean bean) {
        this.mOrderBean = bean;
        // Any status type but 1 leaves for the map-less detail; finish removes this screen from
        // the back stack, and return skips all drawing below.
        if (mOrderBean != null && mOrderBean.getSatus_show() != null && mOrderBean.getSatus_show().getType()
                != 1) {
            jumpToOrderDetailNoMapActivity();
            finish();
            return;
        }

        // Kept for the transfer dialog, which may open later from a button.
        mTranSecond = bean.getTransfer_order_expire_time();

        // Starts route drawing on whichever map onCreate made visible.
        if ("google".equals(DELApplication.sShowMapType)) {
            getGoogleRoute();

        } else {
            initBaiduMap();

        }

        setTitlePart(bean);

        OrderDetailUtils.setAddress(this, bean.getPick_address(),
                bean.getUser_address(), mTvPickUpDis, mTvPickUpNote, mTvPickUpAddress, mTvPickUpAddressDetail,
                mTvShippingDis, mTvShippingNote, mTvShippingAddress, mTvShippingAddressDetail,
                mIvDirection, mIvDirectionShipping, true);

        // Builds the bottom bar from the server's buttons; phone buttons also get the phone list.
        setButton(bean.getBtns(), bean.getPhone_lists());



        // Shop orders show goods, special requests and receivable cash and hide the help section;
        // other orders do the reverse.
        if (SHOP.equals(bean.getOrder().getOrder_type())) {

            OrderDetailUtils.setSpecialPart(this, lvSpecial, llSpecial, bean);

            List<PlaceholderBean> placeholderBeans = new ArrayList<>();
            // Builds one placeholder, key "X1" with the item count, and passes it with the
            // key=value text to getForeign.
            placeholderBeans.add(new PlaceholderBean("X1", String.valueOf(bean.getOrder().getNum())));
            mTvGoodNum.setText(DELApplication.getForeign(placeholderBeans.get(0).getKey() + "="
                    + placeholderBeans.get(0).getValue() + "份", placeholderBeans));
            mTvGoodsPrice.setText(String.format("%s%s", DELApplication.getSymbolOfMoney(), bean.getOrder().getPrice()));

            OrderDetailUtils.setGoodPart(this, mLlItemGoods, mTvPayment, mTvPaymentPrice, bean);

            // Receivable cash is hidden when null, empty or zero; e.g. "0.00" hides the row, while
            // "12.5" shows it as the money symbol followed by 12.5.
            if (bean.getDeliver_cash() == null || bean.getDeliver_cash().isEmpty()
                    || Double.parseDouble(bean.getDeliver_cash()) == 0) {
                mRlYsamount.setVisibility(View.GONE);

            } else {
                mRlYsamount.setVisibility(View.VISIBLE);
                mTvYsamountPrice.setText(DELApplication.getSymbolOfMoney() + bean.getDeliver_cash());
            }

            mLlHelp.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

        } else {
            llSpecial.setVisibility(View.GONE);
            mLlGoods.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
            // With no service goods the help section keeps its layout visibility; only a non-null
            // list fills and shows it.
            if (bean.getService_goods() != null) {

                OrderDetailUtils.setServiceGood(this, mTvHelpTitle, mCrRemark, mTvPic, mRlPics,
                        mRl_pic, this, mLvHelp, bean.getService_goods(), bean.getOrder().getOrder_type());
                mLlHelp.setVisibility(View.VISIBLE);
            }
        }

        // Status, income and order-number parts are filled for every order type.
        OrderDetailUtils.setStatusPart(this, mTvArriveTime, llArrive, bean);
        OrderDetailUtils.setIncomePart(this, bean.getIncome_details(), mLvIncome);
        OrderDetailUtils.setOrderPart(this, mCrCopy, mTvOrderNum, mLvOrder, bean.getOrder());
    }

    private void setButton(List<ButtonBean> btns, List<PhoneBean> phone_lists) {
        if (btns != null) {
            mRlBottomBtnAll.setVisibility(View.VISIBLE);
            // Old views are removed first, so a refresh from updateOrderStatus does not stack a
            // second set of buttons.
            mRlBottomBtnAll.removeAllViews();
            // Walks the list from its end, so the last button is built first; e.g. for three
            // buttons i runs 2, 1, 0 and isLast is true only for i = 2.
            for (int i = btns.size() - 1; i >= 0; i--) {
                boolean isLast = i == btns.size() - 1;
                ButtonBean buttonBean = btns.get(i);
                switch (buttonBean.getStyle()) {
                    case TEXT:
                    case REFUSE:
                        addRoundButton(buttonBean, i, isLast);
                        break;
                    case PHONE:
                        // Phone buttons open no dialog here; the helper gets the phone list and
                        // the drawer.
                        ImageView phoneView = OrderDetailUtils.getPhoneImage(this, isLast, i, phone_lists, mSlDetail);
                        mRlBottomBtnAll.addView(phoneView);
                        break;
                    case TRANS_ORDER:
                    case THROW_BACK:
                        setOrderOpt(i == btns.size() - 1, buttonBean, i);
                        break;
                    default:
                        // A style outside the listed codes throws, stopping the rest of the bar
                        // from being built.
                        throw new IllegalStateException("Unexpected value: " + buttonBean.getStyle());
                }
            }
        } else {
            // A null list hides the whole bottom bar.
            mRlBottomBtnAll.setVisibility(View.GONE);
        }
    }

    private void setOrderOpt(boolean isLast, final ButtonBean buttonBean, int index) {
        final TextView textView = OrderDetailUtils.getOrderOpt(this, buttonBean, index, isLast, mRlBottomBtnAll);
        mRlBottomBtnAll.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throw-back updates the status at once, with no user id; transfer first shows the
                // terms dialog.
                if (buttonBean.getStyle() == THROW_BACK) {
                    mPresenter.updateOrderStatus(String.valueOf(mSupplyId), buttonBean.getAction(), null);
                } else {
                    showTransOrderDialog(buttonBean.getAction());
                }
            }
        });
    }

    private static final int UPDATE_GOOGLE_ROUTE = 100;

    private void getRoute(com.google.android.gms.maps.model.LatLng origin,
                          com.google.android.gms.maps.model.LatLng dest, String mode, final int color) {
        // The helper builds the directions request URL from both points and the mode.
        final String url = GoogleMapHelper.getDirectionsUrl(origin, dest, mode);
        Log.i("TEST11111", "URL = " + url);
        // The HTTP call blocks, so it runs on its own thread; the result reaches the map through
        // handler.
        final Thread routeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    // execute is OkHttp's synchronous call; any network or parse error is caught
                    // below, and no route is drawn.
                    final Response response = client.newCall(request).execute();
                    String responseBody = response.body().string();
                    final List<com.google.android.gms.maps.model.LatLng> latLngs = GoogleMapHelper.handleResponse(responseBody);
                    // Map objects may only be changed on the main thread, so the points are posted
                    // rather than drawn here.
                    showGoogleRoute(latLngs, color);

                    Log.i("getDerections", "googleMap = " + responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        routeThread.start();
    }

    private void showGoogleRoute(List<com.google.android.gms.maps.model.LatLng> latLngs, int color) {
        // Packs the points into obj and the colour into arg1 for the UPDATE_GOOGLE_ROUTE case.
        Message message = new Message();
        message.what = UPDATE_GOOGLE_ROUTE;
        message.obj = latLngs;
        message.arg1 = color;
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case UPDATE_GOOGLE_ROUTE:
                    List<com.google.android.gms.maps.model.LatLng> latLngs =
                            (List<com.google.android.gms.maps.model.LatLng>) msg.obj;

                    // A null point list draws nothing; otherwise every point joins one polyline,
                    // 15 px wide, in the colour from arg1.
                    if (latLngs != null) {
                        PolylineOptions options = new PolylineOptions();
                        for (int i = 0; i < latLngs.size(); i++) {
                            options.add(latLngs.get(i));
                        }
                        options.color(msg.arg1);
                        options.width(15);

                        mGoogleMap.addPolyline(options);
                    }
                    break;
                // routePlanToNavi is given this same handler, so its messages, such as what = 8000
                // or 1002, also arrive here.
                case 8000:
                    ToastUtils.showLong("算路成功准备进入导航");
                    Intent intent = new Intent(OrderDetailActivity.this, CNaviGuideActivity.class);
                    startActivity(intent);
                    break;
                case 1002:
                    Bundle bundle = (Bundle) msg.obj;
                    if (bundle != null) {
                        String info = bundle.getString("traffic_limit_info");
                        Log.e("OnSdkDemo", "info = " + info);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public OrderRemindersDialogUtils util = OrderRemindersDialogUtils.getInstance();

    // draws the route from the current position to the pick-up point once a location is known
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starts a fresh location request, but the check below reads the value an earlier
            // completion stored.
            getDeviceLocation();
            if (lastKnownLocation != null) {
                Log.i("test", "last location lat = " + lastKnownLocation.getLatitude()
                        + "    lnt = " + lastKnownLocation.getLongitude());
                com.google.android.gms.maps.model.LatLng currentLatLng = new com.google.android.gms.maps.model.LatLng(
                        lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                // Blue route from the current position to pick-up, beside the green
                // pick-up-to-delivery route.
                getRoute(currentLatLng, new com.google.android.gms.maps.model.LatLng(
                                Double.valueOf(mOrderBean.getPick_address().getLat()),
                                Double.valueOf(mOrderBean.getPick_address().getLng())),
                        mNavType, Color.parseColor("#27A3F7"));
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, DEFAULT_ZOOM));
                // Drops any pending post of this runnable once the route has been requested.
                handler.removeCallbacks(runnable);
            }
        }
    };

    private void showTransOrderDialog(final String action) {
        final InteractiveDialog interactiveDialog = new InteractiveDialog(this, InteractiveDialog.TYPE.line);
        interactiveDialog.setTitle(DELApplication.getForeign("转单须知"));
        interactiveDialog.setCancelTitle(DELApplication.getForeign("取消"));
        interactiveDialog.setOkTitle(DELApplication.getForeign("确定"));
        // Rounds seconds up to whole minutes; e.g. 90 s gives ceil(1.5) = 2, and 0 gives 0.
        int minutes = (int) Math.ceil(mTranSecond * 1.0 / 60);
        List<PlaceholderBean> placeholderBeans = new ArrayList<>();
        // The minutes go in as the "X1" placeholder, which the summary text names as key=value for
        // getForeign.
        placeholderBeans.add(new PlaceholderBean("X1", String.valueOf(minutes)));
        interactiveDialog.setSummary(DELApplication.getForeign(DELApplication
                .getForeign("1.如果该订单被对方拒绝，配送单将直接返还给您，请确保对方接收。\n" +
                        "2.如果对方配送员" + placeholderBeans.get(0).getKey() + "=" + placeholderBeans.get(0).getValue() + "分钟未受理此订单，也将自动返回给您，请确保对方受理。",
                        placeholderBeans)));
        interactiveDialog.setDescViewGravity(Gravity.LEFT);
        interactiveDialog.show();
        interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {
                // Confirming opens ChooseTransOrderActivity with the order id and the button's
                // action; the transfer is finished there.
                Intent intent = new Intent(OrderDetailActivity.this, ChooseTransOrderActivity.class);
                intent.putExtra("supply_id", mSupplyId);
                intent.putExtra("action", action);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                interactiveDialog.dismiss();
            }
        });

    }

    private void addRoundButton(final ButtonBean buttonBean, int index, boolean isLast) {
        CornerRoundTextView textView = OrderDetailUtils.getButton(this, buttonBean, index, isLast, mRlBottomBtnAll);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Grabbing an order first sends the broadcast to close the playing sound, before
                // the status request goes out.
                if ("grab_order".equals(buttonBean.getAction())) {
                    sendBroadcast(new Intent(Constant.broadCast_CloseMp3));
                }

                // The user id comes from the in-memory deliver when there is one, otherwise from
                // the "deliver_info" preferences.
                if (DELApplication.sCurrentDeliver != null) {
                    mPresenter.updateOrderStatus(String.valueOf(mSupplyId),
                            buttonBean.getAction(), DELApplication.sCurrentDeliver.getUid());
                } else {
                    SPUtils deliverInfo = SPUtils.getInstance("deliver_info");
                    String uid = deliverInfo.getString("uid");
                    mPresenter.updateOrderStatus(String.valueOf(mSupplyId), buttonBean.getAction(), uid);
                }
            }
        });
        mRlBottomBtnAll.addView(textView);
    }

    private void setTitlePart(OrderDetailBean bean) {
        // Time text comes from the status's time-left type and seconds.
        SpannableString span = TimeUtils.showTime(this, bean.getSatus_show().getValue().getTime_left_type(),
                bean.getSatus_show().getValue().getTime_left_second());
        mTvTime.setText(span);
        // Type 0 shows the fee small and red with no sequence label; other types show the fetch
        // number large and black with the label.
        if (mType == 0) {
            mTvPrice.setText(String.format("%s%s", DELApplication.getSymbolOfMoney(), bean.getDeliver_user_fee()));
            mTvPrice.setTextColor(getResources().getColor(R.color.text_red));
            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            mTvSequence.setVisibility(View.GONE);
        } else {
            mTvPrice.setText(String.valueOf(bean.getFetch_number()));
            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            mTvPrice.setTextColor(getResources().getColor(R.color.text_black));
            mTvSequence.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String failInfo) {
        Toast.makeText(this, failInfo, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.iv_back, R.id.scroll_line, R.id.cr_copy, R.id.ll_bike,
            R.id.ll_car, R.id.iv_direction, R.id.iv_direction_shipping, R.id.ll_more,
            R.id.ll_point, R.id.ll_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_point:
                if (!"google".equals(DELApplication.sShowMapType) && mCurrent != null) {
                    // Recentring is only for the Baidu map; it uses the last position that passed
                    // the distance filter, so before the first fix there is none.
                    showLatLng(mCurrent);
                }
                break;
            case R.id.scroll_line:
                changeDrawerUI();
                break;
            case R.id.ll_person:
                freshRoute("walk");
                break;
            case R.id.ll_car:
                freshRoute("car");
                break;
            case R.id.iv_direction:
                // Navigates to the pick-up point; the coordinates are parsed from the detail's
                // strings, so this needs a loaded mOrderBean.
                navi(Double.parseDouble(mOrderBean.getPick_address().getLat()),
                        Double.parseDouble(mOrderBean.getPick_address().getLng()));
                break;
            case R.id.iv_direction_shipping:
                navi(Double.parseDouble(mOrderBean.getUser_address().getLat()),
                        Double.parseDouble(mOrderBean.getUser_address().getLng()));
                break;
            case R.id.ll_bike:
                freshRoute("bike");
                break;
            case R.id.ll_more:

                // "more" expands all three mode options and hides itself and the line under the
                // car option.
                mLlMore.setVisibility(View.GONE);
                mLlPerson.setVisibility(View.VISIBLE);
                mLlCar.setVisibility(View.VISIBLE);
                mLlBike.setVisibility(View.VISIBLE);
                mVUnderCar.setVisibility(View.GONE);
                break;
            case R.id.cr_copy:
                // Copies the shown order number, then logs what is read back from the clipboard.
                Utils.copy(getBaseContext(), mTvOrderNum.getText().toString());
                Log.i(TAG, "paste = " + Utils.paste(getBaseContext()));
                showToast(DELApplication.getForeign("复制成功"));
                break;
            default:
                break;
        }
    }

    private void navi(Double lat, Double lng) {
        // Hands the point to the app of the map type in use.
        if ("google".equals(DELApplication.sShowMapType)) {
            jumpToGoogleMap(new com.google.android.gms.maps.model.LatLng(lat, lng));
        } else {
            jumpToNavi(new LatLng(lat, lng));
        }
    }

    private void jumpToGoogleMap(com.google.android.gms.maps.model.LatLng latLng) {

        // Reads the mode from preferences directly; freshRoute writes it there and showNavType
        // keeps mNavType equal to it.
        String navType = SPUtils.getInstance("config").getString("nav_type");
        String option = "b";
        // Mode letter: empty or "bike" gives "b", "walk" gives "w", anything else "c".
        if (!"bike".equals(navType) && !TextUtils.isEmpty(navType)) {
            if ("walk".equals(navType)) {
                option = "w";
            } else {
                option = "c";
            }
        }

        GoogleMapHelper.jumpToGoogleMap(this, latLng, option);
    }

    private void jumpToNavi(LatLng latLng) {
        if ("bike".equals(mNavType) || TextUtils.isEmpty(mNavType)) {
            // 启动导航
            BikeRouteHelper bikeRouteHelper = new BikeRouteHelper(this, mCurrent, latLng);
            bikeRouteHelper.initBaiduMapHelper();
        } else {
            if ("walk".equals(mNavType)) {
                WalkRouteHelper walkRouteHelper = new WalkRouteHelper(this, mCurrent, latLng);
                walkRouteHelper.initWalkRouteHelper();
            } else {
                // Car navigation opens the Baidu Maps app by URI when it is installed; otherwise a
                // toast asks for it.
                boolean installedBaidu = Utils.isAvilible(this, "com.baidu.BaiduMap");
                if (installedBaidu) {
                    Uri uri = Uri.parse("baidumap://map/navi?location=" + latLng.latitude + "," + latLng.longitude + "&src=andr.baidu.openAPIdemo&mode=driving");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(OrderDetailActivity.this, DELApplication.getForeign("请安装百度地图"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    public void initNaviCar(LatLng start, LatLng end) {
        // Initialises the navigation engine; the route is planned only from initSuccess.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                FileUtil.getSDPath(),
                DELApplication.APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (0 != status) {
                            String result = "key校验失败, " + msg;
                        }
                    }

                    public void initStart() {
                        ToastUtils.showLong("百度导航引擎初始化开始");
                    }

                    public void initSuccess() {
                        ToastUtils.showLong("百度导航引擎初始化成功");
                        // Plans the car route from start to end as soon as the engine reports
                        // success.
                        routePlanToNavi(null, start, end);
                    }

                    public void initFailed(int errCode) {
                        ToastUtils.showLong("百度导航引擎初始化失败 ");
                    }
                });
    }

    /**
     * 发起算路
     */
    private void routePlanToNavi(Bundle extras, LatLng start, LatLng end) {
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder().longitude(start.longitude).latitude(start.latitude).build();
        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder().longitude(end.longitude).latitude(end.latitude).build();

        list.add(sNode);
        list.add(eNode);
        // A running cruise is stopped before route planning starts.
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted()) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise();
        }

        // Passes handler, so the results of planning come back as messages to handleMessage.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(
                list,
                1,
                extras,
                handler);
    }

    private void changeDrawerUI() {
        ScrollLayout.Status status = mSlDetail.getCurrentStatus();
        // Toggles the drawer; when it is not draggable, the inner scroll view first goes back to
        // the top, then the drawer opens.
        if (status == ScrollLayout.Status.OPENED) {
            mSlDetail.scrollToClose();
        } else {
            if (!mSlDetail.isDraggable()) {
                mSvDetail.scrollToTop();
            }

            mSlDetail.scrollToOpen();
        }
    }

    private int getMaxOfDrawer() {
        // Drawer height = head height + address block height + its top and bottom padding + bottom
        // bar padding; e.g. 300 + 400 + 16 + 16 + 20 = 752 px.
        return mLlSvHead.getHeight() + mLlOrder.getHeight()
                + mLlOrder.getPaddingTop() + mLlOrder.getPaddingBottom() + mRlBottomBtnAll.getPaddingBottom();
    }

    private void freshRoute(String navType) {
        // Saved first, so showNavType reads the new mode back into mNavType before the route is
        // drawn again.
        mSp.put("nav_type", navType);
        showNavType();
        if ("google".equals(DELApplication.sShowMapType)) {
            // Clearing removes routes and markers alike; getGoogleRoute adds both again.
            mGoogleMap.clear();
            getGoogleRoute();
        } else {
            // clear drops every overlay; showRoute adds the routes and the pick-up and delivery
            // markers again.
            mBaiduMap.clear();
            showRoute();
        }


    }

    @Override
    protected void onDestroy() {
        // Location updates stop first, so no fix comes in while the map is being torn down.
        if(mLocationClient != null){
            mLocationClient.stop();
        }
        if(mBaiduMap != null){
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        MapView.setMapCustomEnable(false);
        // mMap is set to null after destroy; MyLocationListener checks it and ignores later fixes.
        mMap.onDestroy();
        mMap = null;

        Intent serviceIntent = new Intent(this, ForegroundService.class);
        // Stops the service that onCreate started, before the base class's own teardown.
        stopService(serviceIntent);
        super.onDestroy();
    }

    private void setAllWidgetText() {
        // Every static label goes through DELApplication.getForeign, so refreshLanguage can redo
        // them all with one call.
        tvSpecial.setText(DELApplication.getForeign("特殊要求"));
        mTvGoods.setText(DELApplication.getForeign("商品"));
        mTvArrive.setText(DELApplication.getForeign("要求送达"));
        mCrCopy.setText(DELApplication.getForeign("复制"));
        mTvPayment.setText(DELApplication.getForeign("实付"));
        mTvYsamount.setText(DELApplication.getForeign("应收金额"));
        mTvOrderInfoMation.setText(DELApplication.getForeign("订单信息"));
        mTvOrderId.setText(DELApplication.getForeign("订单号码"));
        mTvIncomeBreakdown.setText(DELApplication.getForeign("收入明细"));
        mTvPickUpDis.setText(DELApplication.getForeign("商品图片"));
        mTvLabel.setText(DELApplication.getForeign("指派时状态:待送达"));
        mTvExit.setText(DELApplication.getForeign("退出导航"));
        mTvCar.setText(DELApplication.getForeign("驾车"));
        mTvBike.setText(DELApplication.getForeign("骑行"));
        mTvWalk.setText(DELApplication.getForeign("步行"));
    }

    @Override
    public void refreshLanguage() {
        // Sets only the static labels; texts taken from the detail change on the next load.
        setAllWidgetText();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int getContentLayout() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_order_detial;
    }

    /**
     * The wait-dialog callbacks from BaseView are left empty, so nothing is shown while a request
     * runs.
     */
    @Override
    public void showWaitDialog(String dialogTitle) {

    }

    @Override
    public void showWaitDialog(int resId) {

    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void hideWaitDialog() {

    }

    /**
     * After a status change only the buttons and the status part are redrawn; a null bean changes
     * nothing.
     */
    public void updateOrderStatus(OrderDetailBean bean) {
        if (bean != null) {
            setButton(bean.getBtns(), bean.getPhone_lists());
            OrderDetailUtils.setStatusPart(this, mTvArriveTime, llArrive, bean);
        }
    }
}
