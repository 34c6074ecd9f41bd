/*
 * Main screen for a courier. It shows three pages of orders with a tab indicator, a side drawer of
 * personal statistics, and a toggle between taking orders and resting. User actions, page changes
 * and local broadcasts send requests through MainPresenter. Public methods such as
 * updateOrderList, updateOrderCount, freshUserCenter and changeNotice then apply the results to
 * the views. Most order callbacks act on the fragment of the page showing at that moment, so
 * mFragments, mStatuses and the ViewPager pages must keep the same index order. Orders load only
 * once GPS and fine location are available (initOrdersService). PollingService is started in
 * onCreate, stopped by showNotice and started again by changeNotice.
 */
package com.teltaria.sendman.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.Fragment.MainTabFragment;
import com.teltaria.sendman.R;
import com.teltaria.sendman.adapter.FmPagerAdapter;
import com.teltaria.sendman.adapter.IndicatorAdapt;
import com.teltaria.sendman.adapter.TaskCategoryAdapter;
import com.teltaria.sendman.bean.CountBean;
import com.teltaria.sendman.bean.NoticeBean;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.bean.OrderType;
import com.teltaria.sendman.bean.PushMessageExtras;
import com.teltaria.sendman.bean.PushReawrdMessage;
import com.teltaria.sendman.bean.UserCenterBean;
import com.teltaria.sendman.interFace.InterFaces;
import com.teltaria.sendman.language.PlaceholderBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.MainPresenter;
import com.teltaria.sendman.service.PollingService;
import com.teltaria.sendman.service.UpdateIntentService;
import com.teltaria.sendman.utils.DialogUtils;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.OrderRemindersDialogUtils;
import com.teltaria.sendman.utils.PermissionUtility;
import com.teltaria.sendman.utils.TextUtil;
import com.teltaria.sendman.utils.UpdateAPPUtils;
import com.teltaria.sendman.utils.VoiceUtils;
import com.teltaria.sendman.wighet.RoundImageView;
import com.teltaria.sendman.wighet.ShowKefuPopupWindow;
import com.teltaria.sendman.wighet.dialog.CustomProgress;
import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;
import com.teltaria.sendman.wighet.dialog.PermissionDialog;
import com.teltaria.sendman.wighet.dialog.UpdateDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MainActivity extends BasePermissionBaseActivity implements BaseView {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.all_title)
    LinearLayout mAllTitle;
    @BindView(R.id.title_tv_status)
    TextView mTitleTvStatus;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_good_comments)
    TextView mTvGoodComments;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_help_center)
    TextView mTvHelpCenter;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.tv_policy)
    TextView mTvPolicy;
    @BindView(R.id.dl_person)
    DrawerLayout mDlPerson;
    @BindView(R.id.no_permission)
    RelativeLayout mNoPermission;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_customer_service)
    TextView mTvCustomerService;
    @BindView(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @BindView(R.id.rl_drawer)
    RelativeLayout mRlDrawer;
    @BindView(R.id.avatar)
    RoundImageView mAvatar;
    @BindView(R.id.ll_close_exception)
    LinearLayout llCloseException;
    @BindView(R.id.rl_setting_exception)
    RelativeLayout rlSettingException;
    @BindView(R.id.tv_setting_exception)
    TextView tvSettingException;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.btn_open_loc_permission)
    Button btnOpenLocPermission;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R.id.tv_my_good)
    TextView tv_my_good;
    @BindView(R.id.tv_order_counts)
    TextView mTvOrderCounts;
    @BindView(R.id.tv_my_wallet)
    TextView tv_my_wallet;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout mRlMyWallet;
    @BindView(R.id.tv_praiseThisMonth)
    TextView tv_praiseThisMonth;
    @BindView(R.id.tv_todaySDeliveryFee)
    TextView tv_todaySDeliveryFee;
    @BindView(R.id.tv_completeTheOrderToday)
    TextView tv_completeTheOrderToday;
    @BindView(R.id.ll_personal_center)
    LinearLayout mLlPersonalCenter;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.ll_task_map)
    LinearLayout mLlTaskMap;


    /**
     * Extra key read from volume-change broadcasts to learn which audio stream changed; a missing
     * key yields -1.
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * One fragment per entry of mStatuses, in the same order as the ViewPager pages; index 0 is
     * the new-task page.
     */
    private ArrayList<MainTabFragment> mFragments = new ArrayList<>();
    /**
     * Status sent to the presenter for each page index: page 0 asks for "new", page 1 for "pick",
     * page 2 for "finish".
     */
    private String[] mStatuses = new String[]{"new", "pick", "finish"};
    /**
     * Localized page titles. They also serve as the keys that updateOrderCount passes to
     * freshBadge, so a badge is found by the title text that was current when the indicator was
     * built.
     */
    private String[] mTitle = new String[3];
    private IndicatorAdapt mIndicatorAdapt;
    /**
     * Waybill filter chosen in the category popup. It applies only to page 0; the other pages
     * always request "all".
     */
    private String mOrderType = "all";
    private MainPresenter mMainPresenter;
    private TaskCategoryAdapter mAdapter;
    private PopupWindow mTaskCategoryPopView;
    private String mWalletUrl;
    /**
     * Values of mIsNotice; they are also sent as-is to restNotice and saveNotice.
     */
    private final int REST = 1;
    private final int WORK = 0;
    // 工作中, 休息中
    private int mIsNotice; // 0工作状态-接单(显示在线状态) 1 休息
    /**
     * Filled from the "config" preferences by getCustomerPhone. freshUserCenter splits it on
     * spaces and shows only the first number, while the settings screen and the service popup get
     * the whole string.
     */
    private String mCustomerPhones = null;
    private String mUserPhone = null;
    /**
     * True while the filter popup opened by showTaskCategory is up. Every dismiss path in this
     * class resets it, and the tab handler reads it to decide between toggling and closing the
     * popup.
     */
    private boolean mTaskCategoryPopViewShow = false;
    /**
     * Time of the last back press that showed the exit toast; exit compares against it.
     */
    private long mExitTime;
    private CustomProgress mCustomProgress;
    private UpdateDialog mUpdateDialog;
    private InteractiveDialog mProgressDialog;
    /**
     * Holds the last bundle passed to onSaveInstanceState.
     */
    private Bundle mBundle;
    public OrderRemindersDialogUtils util = OrderRemindersDialogUtils.getInstance();
    /**
     * Created in onCreate. checkOtherPermission creates it again if its context is gone, before
     * showing or dismissing it.
     */
    private PermissionDialog permissionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs the base setup first; the @BindView fields used below are null until initLayout has
        // bound them.
        super.onCreate(savedInstanceState);

        // Registers only the drawer listener here; that listener reaches mMainPresenter only when
        // the drawer opens, after the next line has set it.
        initDrawer();

        mMainPresenter = PresenterProviders.of(this, MainPresenter.class);

        // Starts the first fetch of drawer data; freshUserCenter applies the result.
        mMainPresenter.getUserCenterInfo();

        mCustomProgress = new CustomProgress(this);

        initTabLayout();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerBroadcastReceiver();

        // The intent is kept in a field so that changeNotice can restart the same service after a
        // rest notice stopped it.
        mIntentPollingService = new Intent(this, PollingService.class);
        startService(mIntentPollingService);

        permissionDialog = new PermissionDialog(this);

        //订单/轨迹功能
        SPUtils spUtils = SPUtils.getInstance("config");
        // SPUtils.getBoolean returns false for a missing key, so the scan entry stays hidden until
        // the flag has been stored as true.
        boolean open_scan_order = spUtils.getBoolean("open_scan_order");
        if (open_scan_order) {
            mLlScan.setVisibility(View.VISIBLE);
        } else {
            mLlScan.setVisibility(View.GONE);
        }

        // Same rule for the task map entry: it is hidden unless "open_route_plan" is stored as
        // true.
        boolean open_route_plan = spUtils.getBoolean("open_route_plan");
        if (open_route_plan) {
            mLlTaskMap.setVisibility(View.VISIBLE);
        } else {
            mLlTaskMap.setVisibility(View.GONE);
        }

        process();
    }




    /**
     * Location permissions that the base permission activity requests for this screen.
     */
    @Override
    public String[] getPermissions() {
        return DELApplication.PERMISSIONLOCATE;
    }

    /**
     * Handed to initOrdersService, which checks GPS and fine location again before it loads
     * orders.
     */
    @Override
    public void getAllGrantedPermission() {
        initOrdersService();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initTabLayout() {
        // Titles pass through DELApplication.getForeign, so calling this again after a language
        // change picks up the new texts.
        mTitle[0] = DELApplication.getForeign("新任务");
        mTitle[1] = DELApplication.getForeign("待取货");
        mTitle[2] = DELApplication.getForeign("待送达");
        // refreshLanguage runs this again: the pager keeps the fragments it already has.
        for (int i = mFragments.size(); i < mStatuses.length; i++) {
            mFragments.add(new MainTabFragment(i));
        }
        // A fresh adapter is built on each run, but it is given the same fragment list, so the
        // pages keep their fragments.
        FmPagerAdapter adapter = new FmPagerAdapter(getSupportFragmentManager(), mFragments, mTitle);
        mVpContent.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the whole indicator width.
        commonNavigator.setAdjustMode(true);
        mIndicatorAdapt = new IndicatorAdapt(this, mTitle);
        commonNavigator.setAdapter(mIndicatorAdapt);
        // A tap on tab 0 while page 0 is already showing opens or closes the waybill filter. A tap
        // on any other tab only closes the filter. After either case the pager moves to the tapped
        // page.
        mIndicatorAdapt.setOnIndicatorTapClickListener(new IndicatorAdapt.OnIndicatorTapClickListener() {
            @Override
            public void onTabClick(int selectIndex) {

                //显示或隐藏运单筛选
                if (mVpContent.getCurrentItem() == 0 && selectIndex == 0) {
                    if (mTaskCategoryPopView != null && mTaskCategoryPopViewShow) {
                        mTaskCategoryPopView.dismiss();
                        mTaskCategoryPopViewShow = false;
                    } else {
                        showTaskCategory();
                    }
                }

                //点击其他的标签把运单筛选隐藏
                if (selectIndex != 0) {
                    if (mTaskCategoryPopView != null && mTaskCategoryPopViewShow) {
                        mTaskCategoryPopView.dismiss();
                        mTaskCategoryPopViewShow = false;
                    }
                }

                mVpContent.setCurrentItem(selectIndex);
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // refreshLanguage runs this again: the listeners of the last run go before new ones come
        mVpContent.clearOnPageChangeListeners();
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is driven by hand from the pager's events so that it follows
                // swipes as well as taps.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (position == 0)
                    getOrderList(position, mOrderType);
                else
                    getOrderList(position, "all");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        ViewPagerHelper.bind(magicIndicator, mVpContent);
    }

    @Override
    public int initContentID() {
        return R.layout.activity_main;
    }

    @Override
    public void showWaitDialog() {

    }

    /**
     * Puts each count on the tab whose title matches; the three counts go to pages 0, 1 and 2 in
     * that order.
     */
    public void updateOrderCount(CountBean countBean) {
        mIndicatorAdapt.freshBadge(mTitle[0], countBean.getNew_order_count());
        mIndicatorAdapt.freshBadge(mTitle[1], countBean.getPick_count());
        mIndicatorAdapt.freshBadge(mTitle[2], countBean.getFinish_count());
    }

    /**
     * position picks the status from mStatuses. Any exception, such as a position outside the
     * three statuses, is printed and swallowed, so no request is sent.
     */
    public void getOrderList(int position, String orderType) {
        try {
            if (mStatuses != null && mStatuses.length > 0)
                mMainPresenter.getOrderList(mStatuses[position], orderType, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the order, action and uid to the presenter; status is not passed on.
     */
    public void updateOrderStatus(OrderBean orderBean, String action, String uid, int status) {
        mMainPresenter.updateOrderStatus(orderBean, action, uid);
    }

    /**
     * Acts on the page showing now, then redraws that fragment.
     */
    public void removeOrder(OrderBean orderBean) {
        MainTabFragment mainTabFragment = mFragments.get(mVpContent.getCurrentItem());
        mainTabFragment.removeOrder(orderBean);
        mainTabFragment.freshUI();
    }

    /**
     * The list goes to the fragment of the page showing when this runs, which may differ from the
     * page that made the request if the user switched in between. Errors are printed and dropped.
     */
    public void updateOrderList(List<OrderBean> orderBeans) {
        try {
            MainTabFragment mainTabFragment = mFragments.get(mVpContent.getCurrentItem());
            mainTabFragment.setOrderList(orderBeans);
            mainTabFragment.freshUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishRefresh() {
        MainTabFragment mainTabFragment = mFragments.get(mVpContent.getCurrentItem());
        mainTabFragment.finishRefresh();
    }

    /**
     * Empties the current page's list and marks it as over the limit with the server's status
     * code, so the fragment can show that state instead of orders.
     */
    public void overMaxOrderCount(int statusCode) {
        MainTabFragment mainTabFragment = mFragments.get(mVpContent.getCurrentItem());
        mainTabFragment.setOrderList(null);
        mainTabFragment.setOverMax(true, statusCode);
        mainTabFragment.freshUI();
    }

    public void updateOrder(OrderBean orderBean) {
        MainTabFragment mainTabFragment = mFragments.get(mVpContent.getCurrentItem());
        mainTabFragment.modifyOrder(orderBean);
        mainTabFragment.freshUI();
    }

    /**
     * Grid position picked in the filter popup. It is kept between openings so the popup reopens
     * with the same highlight; it takes effect only when confirm is pressed.
     */
    private int mBusinessTypeSelected = 0;

    /**
     * Builds a new full-screen popup on every call, shows it under the title bar and fills a grid
     * with the names of the configured order types.
     */
    private void showTaskCategory() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.main_task_categorg_pop_view, null);
        TextView tvWaybillScreening = contentView.findViewById(R.id.tv_waybillScreening);
        TextView tv_waybillScreening_info = contentView.findViewById(R.id.tv_waybillScreening_info);
        tvWaybillScreening.setText(DELApplication.getForeign("运单筛选"));
        tv_waybillScreening_info.setText("(" + DELApplication.getForeign("仅筛选抢单，不影响指派单") + ")");

        mTaskCategoryPopView = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTaskCategoryPopView.setOutsideTouchable(false);
        // Semi-transparent black backdrop that dims the screen behind the filter.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mTaskCategoryPopView.setBackgroundDrawable(dw);

        showAsDropDown(mTaskCategoryPopView, mAllTitle, 0, 0);
        mTaskCategoryPopViewShow = true;

        GridView gridView = contentView.findViewById(R.id.gv_task_category);
        List<OrderType> list = null;
        if (DELApplication.sConfigBean != null) {
            // list stays null when sConfigBean is null, and then the confirm button does nothing.
            list = DELApplication.sConfigBean.getOrder_type();
            ArrayList<String> typeStrings = new ArrayList<>();
            // Names are added in list order, so a grid position is also the index into list and
            // finalList.
            for (int i = 0; i < list.size(); i++) {
                typeStrings.add(list.get(i).getName());
            }
            mAdapter = new TaskCategoryAdapter(this, typeStrings);
            mAdapter.setSelection(mBusinessTypeSelected);
            gridView.setAdapter(mAdapter);
        }
        // Consumes every touch on the popup. Lifting a finger below the bottom of the inner panel
        // closes it; touches on the panel do nothing here.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.parent).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        mTaskCategoryPopView.dismiss();
                        mTaskCategoryPopViewShow = false;
                    }
                }
                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                updateGridView(position);
                // Records the choice only; nothing is requested until confirm.
                mBusinessTypeSelected = position;
            }
        });
        final List<OrderType> finalList = list;
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalList != null) {
                    // Example: with types [all, a, b] and position 2 selected, mOrderType becomes
                    // b's order_type and the current page's status is requested with it.
                    mOrderType = finalList.get(mBusinessTypeSelected).getOrder_type();
                    mMainPresenter.getOrderList(mStatuses[mVpContent.getCurrentItem()], mOrderType, null);
                    mTaskCategoryPopView.dismiss();
                    mTaskCategoryPopViewShow = false;

                    //保留运单筛选
                    MainTabFragment mainTabFragment = mFragments.get(0);
                    mainTabFragment.setOrderType(mOrderType);
                }
            }
        });
        contentView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only moves the highlight back to the first type; the active filter stays
                // until confirm is pressed.
                updateGridView(0);
                mBusinessTypeSelected = 0;
            }
        });
    }

    /**
     * On API 24 and above, the popup height is set to the space between the anchor's visible
     * bottom and the bottom of the screen. For example, a 1920 px display with the anchor ending
     * at 300 px gives 1620 px. The popup is then placed under the anchor with the given offsets.
     */
    public void showAsDropDown(PopupWindow popUp, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;

            popUp.setHeight(height);
        }

        popUp.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Does nothing when no adapter was built, which happens when sConfigBean was null.
     */
    private void updateGridView(int position) {
        if (mAdapter != null) {
            mAdapter.setSelection(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initDrawer() {
        // Locked closed, so a swipe cannot open the drawer; only openDrawer in onViewClicked opens
        // it.
        mDlPerson.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlPerson.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each opening fetches the user-center data again, so the drawer figures are
                // refreshed on every open.
                mMainPresenter.getUserCenterInfo();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void checkPermission() {
        // On API 23 and above, asks for read storage, write storage and the location set in three
        // separate requests; the first two use request code 1 and the last uses
        // PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            ActivityCompat.requestPermissions(MainActivity.this, DELApplication.PERMISSIONLOCATE, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private Intent mIntentPollingService;
    private final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Listens for the app's polling, update, order, device-token and reward actions and for system
     * volume changes.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.huidiao");
        intentFilter.addAction("com.polling.count");
        intentFilter.addAction("com.polling.newOrder");
        intentFilter.addAction("com.update.failed");
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        intentFilter.addAction("com.update.order");
        intentFilter.addAction("com.device.token");
        intentFilter.addAction("com.polling.reward");
        // Registered as not exported, so broadcasts of these actions from other apps are not
        // delivered.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {

                case "com.device.token":
                    // Sends the device token currently stored on the application object.
                    mMainPresenter.postDeviceToken(DELApplication.sDeviceToken);
                    break;
                case "com.polling.count":
                    mMainPresenter.getOrderCount();
                    break;
                case "com.update.order":
                    // Reloads the page in view, using the waybill filter only on page 0, as
                    // onPageSelected does.
                    if (mVpContent.getCurrentItem() == 0) {
                        getOrderList(mVpContent.getCurrentItem(), mOrderType);
                    } else {
                        getOrderList(mVpContent.getCurrentItem(), "all");
                    }
                    break;
                case "com.polling.newOrder":
                    addNewOrderNotice();
                    break;
                case "com.update.huidiao":
                    // The progress dialog is created here if the download was not started from
                    // updateVersion, so update progress always has a dialog to draw in.
                    if (mProgressDialog == null) {
                        mProgressDialog = new InteractiveDialog(MainActivity.this, InteractiveDialog.TYPE.PROGRESS);
                    }
                    UpdateAPPUtils.updateAPP(intent, context, mProgressDialog);
                    break;
                case "com.update.failed":
                    // A download started from Settings fails here before this screen made a dialog.
                    if (mProgressDialog == null) {
                        break;
                    }
                    // Turns the progress dialog into a retry prompt; OK starts the same update
                    // service again with a freshly built intent.
                    mProgressDialog.showOkBtn();
                    mProgressDialog.setOkTitle(DELApplication.getForeign("重新下载"));
                    mProgressDialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            startService(getUpdateIntent());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    break;
                case "android.media.VOLUME_CHANGED_ACTION":
                    int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                    // Only changes to the media stream re-run the volume check; other streams and
                    // a missing extra (-1) are ignored.
                    switch (streamType) {
                        case AudioManager.STREAM_MUSIC:
                            freshExceptionUI();
                            break;
                    }
                    break;
                case "com.polling.reward": //奖励的推送信息
                    // Shows one dialog per extras entry. The body joins content, service time,
                    // thank time, reward money and remarks with newlines.
                    PushReawrdMessage pushReawrdMessage = intent.getParcelableExtra("message_bean");
                    if (pushReawrdMessage != null && pushReawrdMessage.getExtras() != null) {
                        for (int i = 0; i < pushReawrdMessage.getExtras().size(); i++) {
                            PushMessageExtras extrasBean = pushReawrdMessage.getExtras().get(i);
                            String title = extrasBean.getTitle();
                            String content = extrasBean.getMsg_content() + "\n" + extrasBean.getService_time() + "\n" + extrasBean.getThank_time() + "\n" + extrasBean.getRewar_dmoney() + "\n" + extrasBean.getRemarks();
                            DialogUtils.showKnowDialog(MainActivity.this, title, content);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Acts only while page 0 is showing. An empty list triggers a full reload with the current
     * filter; otherwise the fragment is told to show its new-order notice.
     */
    private void addNewOrderNotice() {
        if (mVpContent.getCurrentItem() == 0) {
            MainTabFragment mainTabFragment = mFragments.get(0);
            int size = mainTabFragment.getOrderListSize();
            if (size == 0) {
                getOrderList(mVpContent.getCurrentItem(), mOrderType);
            } else {
                mainTabFragment.addNewOrderNotice();
            }
        }
    }

    @Override
    public void initLayout() {
        // Binds every @BindView field and @OnClick handler; view access before this point finds
        // null fields.
        ButterKnife.bind(this);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) mRlDrawer.getLayoutParams();
        // The drawer takes 80% of the screen width, for example 864 px on a 1080 px wide screen.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        mRlDrawer.setLayoutParams(layoutParams);

        if (DELApplication.sIsNeedUpdateVersion) {
            updateVersion();
        }


        // Tied to this activity's lifecycle. Each value posted under this key builds the reminder
        // dialogs through util and then shows every non-null dialog in its map.
        LiveDataBus.get().with("com.polling.reminders", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String content) {
                util.createDialog(new WeakReference<>(MainActivity.this));
                for ( Map.Entry<String, InteractiveDialog> entry : util.utils.dialogs.entrySet()) {
                    if (entry.getValue() != null) {
                        entry.getValue().show();
                    }
                }

            }
        });
    }

    /**
     * Builds the update dialog from the version code and description saved in "config"; missing
     * keys give empty strings.
     */
    public void updateVersion() {
        SPUtils config = SPUtils.getInstance("config");
        String vdesc = config.getString("android_vdes", "");
        String vcode = config.getString("android_vcode", "");
        mUpdateDialog = new UpdateDialog(this, vcode, vdesc);
        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
        }
        // The transparent window background lets the dialog's own layout define its visible shape.
        mUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUpdateDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {
                // OK closes the prompt, starts the download service and opens a new progress
                // dialog, which replaces any earlier one in mProgressDialog.
                mUpdateDialog.dismiss();
                Toast.makeText(MainActivity.this, DELApplication.getForeign("正在下载新版本，请稍后!"), Toast.LENGTH_LONG).show();
                startService(getUpdateIntent());

                mProgressDialog = new InteractiveDialog(MainActivity.this, InteractiveDialog.TYPE.PROGRESS);
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onCancel() {
                // Cancel only sets the application-wide stop flag; the dialog itself is left to
                // its own handling.
                DELApplication.isStopUpdateThread = true;
            }
        });

    }


    /**
     * Builds the download request from the app name and the "android_url" saved in "config"; a
     * missing URL gives an empty string.
     */
    private Intent getUpdateIntent() {
        Intent intent = new Intent(MainActivity.this, UpdateIntentService.class);
        intent.putExtra("name", getResources().getString(R.string.app_name));
        intent.putExtra("loadUrl", SPUtils.getInstance("config").getString("android_url", ""));
        return intent;
    }

    /**
     * There are three outcomes. With GPS off, a toast appears and the no-permission panel shows a
     * GPS note. With GPS on but no fine location, the panel shows a permission note. With both,
     * the current page loads, the order content is shown and the sound and notification checks
     * run.
     */
    public void initOrdersService() {
        boolean openGPS = PermissionUtility.isOPenGPS(this);
        if (openGPS) {
            boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                setContentByLocationPermission(false);
                mTvNote.setText(DELApplication.getForeign("尚未开启定位权限，将无法看到订单"));
            } else {
                if (mVpContent.getCurrentItem() == 0) {
                    getOrderList(mVpContent.getCurrentItem(), mOrderType);
                } else {
                    getOrderList(mVpContent.getCurrentItem(), "all");
                }
                setContentByLocationPermission(true);

                checkOtherPermission();
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            setContentByLocationPermission(false);
            mTvNote.setText(DELApplication.getForeign("请打开GPS，否则无法接单"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground refreshes the tab badges.
        mMainPresenter.getOrderCount();
    }

    /**
     * Makes a new dialog if the old one lost its context. It closes any shown dialog, then shows
     * it again while media volume is too low or notifications are off, and the warning banner
     * follows the same test.
     */
    public void checkOtherPermission() {
        if (permissionDialog == null || permissionDialog.getContext() == null) {
            Log.i("checkOtherPermission", "activity 被收回!");
            permissionDialog = new PermissionDialog(this);
        }

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        if (!VoiceUtils.isSoundLoudEnough(this) || !PermissionUtility.isNotificationPermissionOpen(this)) {
            // No dialog is shown while the activity is finishing, but the banner is still made
            // visible.
            if (!isFinishing())
                showPermissionDialog();
            rlSettingException.setVisibility(View.VISIBLE);
        } else {
            rlSettingException.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the order pages and enables the toolbar entries. False shows the no-permission
     * panel and disables them, while the title bar becomes clickable so that a tap re-runs
     * checkOtherPermission.
     */
    private void setContentByLocationPermission(boolean isPermission) {

        mNoPermission.setVisibility(isPermission ? View.GONE : View.VISIBLE);
        mVpContent.setVisibility(isPermission ? View.VISIBLE : View.GONE);
        magicIndicator.setVisibility(isPermission ? View.VISIBLE : View.GONE);

        mLlPersonalCenter.setClickable(isPermission);
        mLlTaskMap.setClickable(isPermission);
        mTitleTvStatus.setClickable(isPermission);
        mLlScan.setClickable(isPermission);
        mAllTitle.setClickable(!isPermission);
    }

    @Override
    protected void onDestroy() {
        Log.i("mainActivity", "onDestory");
        super.onDestroy();
        // Matches the registration made in onCreate; the filter popup is also closed so it does
        // not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
        if (mTaskCategoryPopView != null) {
            mTaskCategoryPopView.dismiss();
        }
        mTaskCategoryPopViewShow = false;
    }

    /**
     * One handler for all bound clicks; several ids share a case.
     */
    @OnClick({R.id.ll_order_count, R.id.ll_good_comments, R.id.rl_setting, R.id.ll_close_exception, R.id.tv_setting_exception, R.id.rl_customer, R.id.title_tv_status, R.id.rl_my_wallet, R.id.btn_open_loc_permission, R.id.rl_order_counts, R.id.rl_my_comments, R.id.ll_personal_center, R.id.ll_scan, R.id.ll_task_map, R.id.all_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_count:
            case R.id.rl_order_counts:
                startActivity(OrderCountActivity.class);
                break;
            case R.id.rl_my_comments:
            case R.id.ll_good_comments:
                startActivity(MyCommentActivity.class);
                break;
            case R.id.title_tv_status:
                showPopView();
                break;
            case R.id.ll_close_exception:
            case R.id.all_title:
            case R.id.tv_setting_exception:
                checkOtherPermission();
                break;
            case R.id.rl_setting: {
                Intent intent = new Intent(this, SettingActivity.class);
                // The phone and the full customer-service string are passed on as they stand;
                // either may still be null if freshUserCenter has not run yet.
                intent.putExtra("user_phone", mUserPhone);
                intent.putExtra("customer_phones", mCustomerPhones);
                startActivity(intent);
            }
            break;
            case R.id.rl_customer:
                showKefuDialog(mCustomerPhones);
                break;
            case R.id.btn_open_loc_permission:
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.rl_my_wallet: {
                Intent intent = new Intent(this, WebViewNoTitleActivity.class);
                intent.putExtra("url", mWalletUrl);
                startActivity(intent);
            }
            break;
            case R.id.ll_personal_center: {
                // Texts are reapplied before the drawer opens, and an open filter popup is closed
                // first.
                refreshLanguage();
                if (mTaskCategoryPopViewShow) {
                    mTaskCategoryPopView.dismiss();
                    mTaskCategoryPopViewShow = false;
                }
                mDlPerson.openDrawer(Gravity.LEFT);
            }
            break;
            case R.id.ll_scan:
                startActivity(ScanActivity.class);
                break;
            case R.id.ll_task_map:
                startActivity(TaskMapActivity.class);
                break;


        }
    }

    /**
     * Shortcut for starting a screen of this app with an empty intent.
     */
    private void startActivity(Class<?> cl) {
        Intent intent = new Intent(MainActivity.this, cl);
        startActivity(intent);
    }

    /**
     * init runs only when the dialog is not already up, so a dialog already on screen keeps its
     * current state.
     */
    public void showPermissionDialog() {
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!permissionDialog.isShowing()) {
            permissionDialog.init();
            permissionDialog.show();
        }
    }

    public void closePermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Lets the user pick one of the given numbers. A pick opens the phone dialer with a tel: URI;
     * the web and cancel choices do nothing.
     */
    private void showKefuDialog(String phones) {
        ShowKefuPopupWindow popupWindow = new ShowKefuPopupWindow(this, phones, null);
        popupWindow.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {
            @Override
            public void onPhone(String phone) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void jumpWeb(String content) {
            }

            @Override
            public void onCancel() {

            }
        });
        popupWindow.setTitle(DELApplication.getForeign("请选择联系方式"));
        if (!popupWindow.isShowing())
            popupWindow.showAtLocation(mVpContent,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The popup offers the opposite of the current state: rest while working, take orders while
     * resting.
     */
    private void showPopView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.main_pop_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        TextView tvStatus = contentView.findViewById(R.id.tv_record);
        ImageView ivStatus = contentView.findViewById(R.id.iv_status_icon);
        if (mIsNotice == WORK) {
            tvStatus.setText(DELApplication.getForeign("休息"));
            ivStatus.setImageResource(R.mipmap.main_pop_rest);
        } else {
            tvStatus.setText(DELApplication.getForeign("接单"));
            ivStatus.setImageResource(R.mipmap.main_pop_work);
        }
        Log.i("mainActivity", "x= " + contentView.getWidth());
        Log.i("mainActivity", "y= " + mTitleTvStatus.getWidth());
        popupWindow.showAsDropDown(mTitleTvStatus, -74, 0);
        contentView.findViewById(R.id.ll_change_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither branch changes mIsNotice here; the local state only flips when
                // changeNotice runs.
                if (mIsNotice == WORK) {
                    mMainPresenter.restNotice(REST);
                } else {
                    startWork();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks the server to switch to the working state.
     */
    public void startWork() {
        mMainPresenter.saveNotice(WORK);
    }

    /**
     * Sets the title to the working or resting label and redraws the bottom button of the new-task
     * page when that page is in view.
     */
    private void updateTitleDeliverStatus() {
        if (mIsNotice == WORK) {
            mTitleTvStatus.setText(DELApplication.getForeign("接单中"));
        } else {
            mTitleTvStatus.setText(DELApplication.getForeign("休息中"));
        }
        //当目前是新任务界面
        if (mVpContent.getCurrentItem() == 0) {
            MainTabFragment mainTabFragment = mFragments.get(0);
            mainTabFragment.freshBottomButton();
        }
    }

    /**
     * Flips the local state, for example WORK (0) to REST (1), then refreshes the title.
     */
    public void changeNotice() {
        mIsNotice = mIsNotice == WORK ? REST : WORK;
        updateTitleDeliverStatus();
        // Back at work: the polling the rest notice stopped starts again.
        if (mIsNotice == WORK) {
            startService(mIntentPollingService);
        }
    }

    /**
     * Shows today's income and order count in a bottom sheet. The window is dimmed to 0.7 alpha
     * while it is up and set back to 1 when it is dismissed.
     */
    @SuppressLint("ResourceType")
    public void showNotice(NoticeBean noticeBean) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.rest_notice, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        changeWindowAlfa(0.7f);
        popupWindow.showAtLocation(mVpContent, Gravity.BOTTOM, 0, 0);
        LinearLayout llClose = contentView.findViewById(R.id.ll_close);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                changeWindowAlfa(1f);
            }
        });
        setPopViewText(contentView, noticeBean);
        // Showing the rest notice stops PollingService; changeNotice starts it again at work.
        stopService(new Intent(this, PollingService.class));
    }

    /**
     * Fills the rest sheet: income is prefixed with the currency symbol, and the order count is
     * passed to setText as returned by the bean.
     */
    private void setPopViewText(View contentView, NoticeBean noticeBean) {
        ((TextView) contentView.findViewById(R.id.tv_suggest_lang)).setText(DELApplication.getForeign("休息中，下班路上注意安全"));
        ((TextView) contentView.findViewById(R.id.tv_deliver_fee)).setText(DELApplication.getSymbolOfMoney()+noticeBean.getToday_income());
        ((TextView) contentView.findViewById(R.id.tv_deliver_fee_note)).setText(DELApplication.getForeign("今日配送费"));
        ((TextView) contentView.findViewById(R.id.tv_deliver_count)).setText(noticeBean.getToday_order_count());
        ((TextView) contentView.findViewById(R.id.tv_deliver_count_note)).setText(DELApplication.getForeign("今日完成单量"));
    }

    /**
     * count is the number of orders in progress. With none, the state switches at once; otherwise
     * the user must confirm first. For example, while working with 2 orders the dialog appears and
     * OK requests REST.
     */
    public void showNoticeCount(int count) {
        if (count > 0) {
            final InteractiveDialog dialog = new InteractiveDialog(this, InteractiveDialog.TYPE.solid);
            dialog.setTitle(DELApplication.getForeign("提示"));
            dialog.setCancelTitle(DELApplication.getForeign("取消"));
            dialog.setOkTitle(DELApplication.getForeign("确定"));
            List<PlaceholderBean> placeholderBeans = new ArrayList<PlaceholderBean>();
            // The count is passed as the value of placeholder X1 for the localized summary text.
            placeholderBeans.add(new PlaceholderBean("X1", count + ""));
            dialog.setSummary(DELApplication.getForeign("你当前手中还有" + placeholderBeans.get(0).getKey() + "=" + placeholderBeans.get(0).getValue() + "个进行中订单，确定 休息吗？休息后平台不会主动派单给你，但你还可主动抢单"
                    , placeholderBeans));
            dialog.show();
            dialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    mMainPresenter.saveNotice(mIsNotice == WORK ? REST : WORK);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } else {
            mMainPresenter.saveNotice(mIsNotice == WORK ? REST : WORK);
        }
    }

    /**
     * Changes the alpha of the whole activity window, which is how the rest sheet dims the screen
     * behind it.
     */
    private void changeWindowAlfa(float alfa) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alfa;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showWaitDialog(int messageId) {

    }

    @Override
    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideWaitDialog() {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    /**
     * While the progress dialog is already showing, a new message is ignored.
     */
    @Override
    public void showWaitDialog(String content) {
        if (!mCustomProgress.isShowing()) {
            mCustomProgress.setMessage(content);
            mCustomProgress.show();
        }
    }

    /**
     * Fills the drawer from the user-center result and sets mIsNotice from the server's is_notice
     * value.
     */
    public void freshUserCenter(UserCenterBean result) {
        // Must run before the split below, since it loads mCustomerPhones.
        getCustomerPhone();
        SPUtils users = SPUtils.getInstance("users");
        mUserPhone = users.getString("show_phone");
        Glide.with(this).load(result.getDeliver_info().getAvatar()).into(mAvatar);
        mTvName.setText(result.getDeliver_info().getName());
        // Group 1 and group 2 each get their own label; any other group leaves the previous text
        // unchanged.
        if (result.getDeliver_info().getGroup() == 1) {
            mTvDesc.setText(DELApplication.getForeign("平台配送员"));
        } else if (result.getDeliver_info().getGroup() == 2) {
            mTvDesc.setText(DELApplication.getForeign("商家配送员"));
        }
        mTvOrderCount.setText(result.getToday_finish_count());
        mTvGoodComments.setText(TextUtil.changeSizeByWord(0.75f, result.getMonth_high_opinion() + DELApplication.getForeign("个")
                , DELApplication.getForeign("个")));
        // Always two decimals, for example 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        mTvMoney.setText(df.format(result.getToday_deliver_fee()));
        mTvCustomerService.setText(DELApplication.getForeign("联系客服"));
        // Shows only the first space-separated number, for example "111 222" shows "111".
        String[] phone = mCustomerPhones.split(" ");
        mTvCustomerPhone.setText(phone[0]);
        mIsNotice = result.getDeliver_info().getIs_notice();
        updateTitleDeliverStatus();
        mTvSetting.setText(DELApplication.getForeign("设置"));
        SpannableString spannableString = TextUtil.changeColorByWords(getResources().getColor(R.color.theme_blue_dark),
                DELApplication.getForeign(getString(R.string.privacy_policy_and_user_agreement)),
                DELApplication.getForeign(getString(R.string.user_agreement)),
                DELApplication.getForeign(getString(R.string.privacy_policy)), true, this);
        mTvPolicy.setText(spannableString);
        mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPolicy.setHighlightColor(Color.TRANSPARENT);
        //我的钱包
        SPUtils configSpUtils = SPUtils.getInstance("config"); //这个里面有钱包的地址
        mWalletUrl = configSpUtils.getString("wallet_url");
        boolean openWallet = users.getBoolean("open_wallet"); //从users里拿到是否开启钱包
        int userType = users.getInt("user_type");
        // Wallet visibility follows the server's open_wallet flag; the "users" preference values
        // read just above do not affect it.
        if (result.getDeliver_info() != null && result.getDeliver_info().isOpen_wallet()) {
            mRlMyWallet.setVisibility(View.VISIBLE);
        } else {
            mRlMyWallet.setVisibility(View.GONE);
        }
    }

    /**
     * SPUtils.getString returns an empty string for a missing key, so the split in freshUserCenter
     * still gets a string.
     */
    private void getCustomerPhone() {
        SPUtils config = SPUtils.getInstance("config");
        mCustomerPhones = config.getString("site_phone");
    }

    /**
     * Checks only the volume. Loud enough hides the banner and closes the dialog; too quiet shows
     * both and switches the dialog to its volume view.
     */
    private void freshExceptionUI() {
        if (VoiceUtils.isSoundLoudEnough(this)) {
            rlSettingException.setVisibility(View.GONE);
            closePermissionDialog();
        } else {
            rlSettingException.setVisibility(View.VISIBLE);
            showPermissionDialog();
            permissionDialog.showVoice();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press goes to exit; repeats from a held key are consumed
        // without effect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Presses more than 2000 ms apart only show the toast. For example, presses at t and t+1500 ms
     * send the user to the home screen, and this activity is kept rather than finished.
     */
    private void exit() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    public boolean isWork() {
        return mIsNotice == WORK;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the bundle with a flag and the time of saving.
        outState.putBoolean("save_instant", true);
        outState.putLong("save_instant_time", System.currentTimeMillis());
        mBundle = outState;
    }

    @Override
    public void refreshLanguage() {
        // Rebuilds the tabs and indicator with the new titles; the existing fragments are kept.
        initTabLayout();
        updateTitleDeliverStatus();
        tv_my_good.setText(DELApplication.getForeign("我的评价"));
        mTvOrderCounts.setText(DELApplication.getForeign("订单统计"));
        tv_my_wallet.setText(DELApplication.getForeign("我的钱包"));
        mTvHelpCenter.setText(DELApplication.getForeign("帮助中心"));
        mTvSetting.setText(DELApplication.getForeign("设置"));
        mTvCustomerService.setText(DELApplication.getForeign("联系客服"));
        tvSettingException.setText(DELApplication.getForeign("检测到手机设置存在异常，点击查看"));
        mTvNote.setText(DELApplication.getForeign("暂时没有任务，快去“新任务”抢一个"));
        btnOpenLocPermission.setText(DELApplication.getForeign("去开启定位权限"));
        tv_praiseThisMonth.setText(DELApplication.getForeign("本月好评"));
        tv_todaySDeliveryFee.setText(DELApplication.getForeign("今日配送费"));
        tv_completeTheOrderToday.setText(DELApplication.getForeign("今日完成单"));
        SpannableString spannableString = TextUtil.changeColorByWords(getResources().getColor(R.color.theme_blue_dark),
                DELApplication.getForeign(getString(R.string.privacy_policy_and_user_agreement)),
                DELApplication.getForeign(getString(R.string.user_agreement)),
                DELApplication.getForeign(getString(R.string.privacy_policy)), true, this);
        mTvPolicy.setText(spannableString);
    }

    /**
     * Passes the coordinates and order details to the presenter.
     */
    public void reportLocation(String lng, String lat, OrderBean orderBean, String action, String uid, int status) {
        mMainPresenter.reportLocation(lng, lat, orderBean, action, uid, status);
    }

    /**
     * Continues with the order status update; status is not forwarded.
     */
    public void afterReportLocation(OrderBean orderBean, String action, String uid, int status) {
        mMainPresenter.updateOrderStatus(orderBean, action, uid);
    }
}
