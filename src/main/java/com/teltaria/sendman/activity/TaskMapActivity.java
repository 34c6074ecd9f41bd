/*
 * Shows the delivery task's stops on either a Google map or a Baidu map, picked by
 * DELApplication.sShowMapType, above a pull-up list of the same stops. setRoute receives the stop
 * list, fills the list adapter and then branches. On Google it requests a directions polyline for
 * each consecutive pair of stops on background threads and hands each result to a main-looper
 * handler to draw. On Baidu it starts a location client whose fixes reach showLatLng, which clears
 * the map and issues one route search per leg, from the current position through every stop. The
 * Baidu search callbacks share mColorIndex and mLineColor, and once as many results as stops have
 * come back they add numbered markers and fit the camera to mShowList.
 */
package com.teltaria.sendman.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.adapter.RouteAdapter;
import com.teltaria.sendman.baidumap.BikingRouteOverlay;
import com.teltaria.sendman.baidumap.DrivingRouteOverlay;
import com.teltaria.sendman.baidumap.OverlayManager;
import com.teltaria.sendman.baidumap.WalkingRouteOverlay;
import com.teltaria.sendman.bean.RouteBean;
import com.teltaria.sendman.language.PlaceholderBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.TaskMapPresenter;
import com.teltaria.sendman.utils.BaiDuMapHelper;
import com.teltaria.sendman.utils.GoogleMapHelper;
import com.teltaria.sendman.utils.PositionUtils;
import com.teltaria.sendman.utils.Utils;
import com.teltaria.sendman.utils.VirtualBarUtils;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements BaseView so the presenter can reach the screen, and OnMapReadyCallback to receive the
 * Google map from the fragment. setRoute and setCurrentPoint are public and are not called inside
 * this class, so they are the entry points for data from outside.
 */
public class TaskMapActivity extends BaseActivity implements BaseView, OnMapReadyCallback {
    @BindView(R.id.title)
    LinearLayout        mTitle;
    @BindView(R.id.tv_pick)
    TextView            mTvPick;
    @BindView(R.id.tv_deliveryPoint)
    TextView            mTvDeliveryPoint;
    @BindView(R.id.tv_note)
    TextView            mTvNote;
    @BindView(R.id.map)
    MapView             mMap;
    @BindView(R.id.bottom_order_title)
    LinearLayout        mBottomOrderTitle;
    @BindView(R.id.tv_current_no_Order)
    TextView            mTvCurrentNoOrder;
    @BindView(R.id.tv_order_count)
    TextView            mTvOrderCount;
    @BindView(R.id.cl_route)
    ContentListView     mClRoute;
    @BindView(R.id.sl_task_list)
    ScrollLayout        mSlTaskList;
    @BindView(R.id.ll_point)
    LinearLayout        mLlPoint;
    @BindView(R.id.iv_back)
    ImageView           mIvBack;
    @BindView(R.id.tv_title)
    TextView            mTvTitle;
    @BindView(R.id.rl_google_map)
    RelativeLayout      mRlGoogleMap;
    @BindView(R.id.rl_iv_view)
    RelativeLayout      mRlIvView;
    /**
     * Set only on the Baidu branch of onCreate, so every Baidu-only method depends on that branch
     * having run.
     */
    private BaiduMap             mBaiduMap;
    /**
     * Latest Baidu position fix; it becomes the start of the first leg in setPoint.
     */
    private LatLng               mCurrent;
    private LocationClient       mLocationClient;
    private TaskMapPresenter     mPresenter;
    private List<RouteBean>      mRouteList;
    /**
     * Holds the current-position marker plus the stop markers of the current round; zoomMap fits
     * the camera to exactly this list.
     */
    private List<OverlayOptions> mShowList;
    /**
     * One colour per leg, filled in request order by setPoint and read by the search callbacks.
     */
    private List<Integer>        mLineColor;
    /**
     * Travel mode: "bike", "walk" or any other value, which setPoint treats as driving; it is
     * passed unchanged to the Google directions URL.
     */
    private String               mNavType = "bike";
    private RoutePlanSearch      mSearch;
    /**
     * Counts the route-search results received in the current round; setPoint resets it to 0.
     */
    private int                  mColorIndex = 0;
    /**
     * When true, each accepted position fix in showLatLng redraws the whole route; setRoute turns
     * it on and setCurrentPoint turns it off.
     */
    private boolean              mShowRoad   = false;
    private RouteAdapter         mAdapter;

    private GoogleMap mGoogleMap;
    /**
     * First stop of the list, the target of the device-to-first-stop leg drawn by runnable on
     * Google.
     */
    private RouteBean firstPoint;
    /**
     * Written asynchronously by getDeviceLocation's completion listener and by onMapReady.
     */
    private Location lastKnownLocation;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Message code telling the handler that msg.obj holds polyline points and arg1 holds their
     * colour.
     */
    private final int UPDATE_GOOGLE_ROUTE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mRlGoogleMap and mMap are used right after this call, so the bound views must already be
        // set when super.onCreate returns.
        super.onCreate(savedInstanceState);
        Log.i("test","show map type = "+ DELApplication.sShowMapType);
        if ("google".equals(DELApplication.sShowMapType)){
            // The map arrives later in onMapReady; until then mGoogleMap is null.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.google_map);
            mapFragment.getMapAsync(this);
            mRlGoogleMap.setVisibility(View.VISIBLE);
            mMap.setVisibility(View.GONE);
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        }else {
            mBaiduMap = mMap.getMap();
            // The listener reads the marker's extras and title but returns false, so the click is
            // not reported as consumed.
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    //拿到marker身上的bundle额外信息
                    Bundle extraInfo = marker.getExtraInfo();
                    String title = marker.getTitle();
                    String key = extraInfo == null ? null : extraInfo.getString("key");
                    return false;
                }
            });
            mRlGoogleMap.setVisibility(View.GONE);
            mMap.setVisibility(View.VISIBLE);
        }

        // A missing or empty preference falls back to "bike", the same mode setPoint uses for an
        // empty value.
        String navType = SPUtils.getInstance("config").getString("nav_type");
        if (TextUtils.isEmpty(navType)) {
            mNavType = "bike";
        } else {
            mNavType = navType;
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_task_map;
    }

    @Override
    public void initLayout() {
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this);
        mTvTitle.setText(DELApplication.getForeign("任务地图"));
        mPresenter = PresenterProviders.of(this, TaskMapPresenter.class);
        mRouteList = new ArrayList<>();
        mTvNote.setVisibility(View.VISIBLE);
        mShowList = new ArrayList<>();
        mLineColor = new ArrayList<>();
        mTvPick.setText(DELApplication.getForeign("取货点"));
        mTvDeliveryPoint.setText(DELApplication.getForeign("送货点"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the route again each time the screen resumes.
        mPresenter.getRoute();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and frees the route search before the activity is torn down, so
        // no callback keeps working on a dead map.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Height kept clear at the bottom: the order title bar plus the virtual navigation bar. It
        // also becomes the scroll layout's max offset, replacing any offset that setUI set
        // earlier.
        int  bottomVirtualBarHeight = mBottomOrderTitle.getHeight() + VirtualBarUtils.getVirtualBarHeight(this);
        initScrollLayout(bottomVirtualBarHeight);

        int titleHeight = mTitle.getHeight();
        // One LayoutParams object, taken from mMap, is resized and then applied to the icon
        // overlay and to the active map container, so they all get the same height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMap.getLayoutParams();
        // Example: a screen height of 1920 px, a bottom of 200 and a title of 150 give 1920 - 200
        // - 150 - 130 = 1440 px for the map.
        int mapViewHeight = ScreenUtils.getScreenHeight() - bottomVirtualBarHeight - titleHeight - 130;
        layoutParams.height = mapViewHeight;
        mRlIvView.setLayoutParams(layoutParams);

        if ("google".equals(DELApplication.sShowMapType)) {
            mRlGoogleMap.setLayoutParams(layoutParams);
        } else {
            mMap.setLayoutParams(layoutParams);
            mMap.showZoomControls(false);
        }


    }

    private void initScrollLayout(int maxOffset) {
        // Runs from both setUI and onWindowFocusChanged; whichever call comes last decides the max
        // offset.
        mSlTaskList.setExitOffset(SizeUtils.dp2px(150));
        mSlTaskList.setMaxOffset(maxOffset);
        mSlTaskList.setIsSupportExit(false);
        mSlTaskList.setToOpen();
        mSlTaskList.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                if (currentProgress >= 0) {
                    // Fades the list background as it is dragged: at progress 0.5, 280 * 0.5 =
                    // 140, so alpha is 255 - 140 = 115, and at progress 0 the background stays
                    // fully opaque.
                    float precent = 280 * currentProgress;
                    if (precent > 280) {
                        precent = 280;
                    } else if (precent < 0) {
                        precent = 0;
                    }
                    mSlTaskList.getBackground().setAlpha(255 - (int) precent);
                }
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {

            }

            @Override
            public void onChildScroll(int top) {

            }
        });
        // This later call sets the exit offset to 280 px, replacing the 150 dp set at the top.
        mSlTaskList.setExitOffset(280);
    }

    public LatLng getCurrent() {
        return mCurrent;
    }

    /**
     * Stores the stops, refreshes the header and list, then draws them with the active map. On
     * Baidu the search is created here, but the searches themselves start only when a position fix
     * reaches showLatLng.
     */
    public void setRoute(List<RouteBean> list) {
        mShowRoad = true;
        mRouteList = list;
        setUI();
        mAdapter = new RouteAdapter(this, mRouteList);
        mClRoute.setAdapter(mAdapter);


        if ("google".equals(DELApplication.sShowMapType)){
            getGoogleRoute();
            addGoogleMapMaker();
        }else {
            initBaiduMap();
            showRoadPlan();
        }

    }

    /**
     * Camera target used by getDeviceLocation when the location request fails.
     */
    private final com.google.android.gms.maps.model.LatLng defaultLocation =
            new com.google.android.gms.maps.model.LatLng(-33.8523341, 151.2106085);
    /**
     * Adds one numbered Google marker per stop, using the same bitmap as the Baidu markers. It
     * needs mGoogleMap, which only onMapReady sets.
     */
    private void addGoogleMapMaker() {
        // Without Google Play services no markers are added at all.
        if (!Utils.isGooglePlay(new WeakReference<>(this))){
            return;
        }

        if (mRouteList==null){
            return;
        }
        for (int i = 0; i < mRouteList.size(); i++) {
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(
                    Double.valueOf(mRouteList.get(i).getLat()), Double.valueOf(mRouteList.get(i).getLng()));

            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromBitmap(getViewBitmap(String.valueOf(i + 1), mRouteList.get(i).isDeliverPoint()));
            mGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor));
        }
    }



    /**
     * Draws the stop-to-stop legs for Google. The leg from the device to the first stop is left to
     * runnable, which needs a location fix.
     */
    private void getGoogleRoute() {
        if (mRouteList==null){
            return;
        }
        // Gives the fused location request a 5-second head start before runnable tries the first
        // leg.
        handler.postDelayed(runnable,5000);

        // Runs size - 1 times: 3 stops give two requests, 0→1 and 1→2. A single stop gives none,
        // and firstPoint then keeps its earlier value.
        for(int i=0;i<(mRouteList.size()-1);i++) {
            if (i == 0) {
                firstPoint = mRouteList.get(i);
            }
            com.google.android.gms.maps.model.LatLng fromPoint = new com.google.android.gms.maps.model.LatLng(
                    Double.valueOf(mRouteList.get(i).getLat()),
                    Double.valueOf(mRouteList.get(i).getLng()));
            com.google.android.gms.maps.model.LatLng toPoint = new com.google.android.gms.maps.model.LatLng(
                    Double.valueOf(mRouteList.get(i + 1).getLat()),
                    Double.valueOf(mRouteList.get(i + 1).getLng()));
            int color = 0;
            // The leg is coloured by its destination: green when it ends at a delivery point,
            // orange when it ends at a pickup.
            if (mRouteList.get(i + 1).isDeliverPoint()) {
                color = Color.parseColor("#00A54A");
            } else {
                color = Color.parseColor("#FF8640");
            }
            getRoute(fromPoint, toPoint, mNavType, color);
        }
    }

    /**
     * Runs once for each getGoogleRoute call and does not post itself again, so the first leg is
     * drawn only if both the location and firstPoint are set when it fires.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("test","11111111111111111111111111111");
            // The request completes later on the main thread, so the check below sees the location
            // from an earlier completion, not from this call.
            getDeviceLocation();
            if (lastKnownLocation!=null&&firstPoint!=null) {
                int color = 0;
                if (firstPoint.isDeliverPoint()) {
                    color = Color.parseColor("#00A54A");
                } else {
                    color = Color.parseColor("#FF8640");
                }
                getRoute(new com.google.android.gms.maps.model.LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()),
                        new com.google.android.gms.maps.model.LatLng(Double.valueOf(firstPoint.getLat()), Double.valueOf(firstPoint.getLng())), mNavType, color);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(lastKnownLocation.getLatitude(),
                        lastKnownLocation.getLongitude()), DEFAULT_ZOOM));
                // Clears any run of this Runnable still queued, for example a second one posted by
                // a repeated setRoute.
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Fetches one Google directions leg and hands the decoded points to the handler. The blocking
     * HTTP call is made on a new thread because Android forbids network I/O on the main thread.
     */
    private void getRoute(com.google.android.gms.maps.model.LatLng origin, com.google.android.gms.maps.model.LatLng dest, String mode,int color) {
        String directionsUrl = GoogleMapHelper.getDirectionsUrl(origin, dest, mode);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each leg builds its own OkHttpClient, and the legs run in parallel, so their
                    // polylines can be drawn in any order.
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(directionsUrl).build();
                    Call call = client.newCall(request);
                    Response response = call.execute();
                    String responseStr = response.body().string();
                    List<com.google.android.gms.maps.model.LatLng> latLngs = GoogleMapHelper.handleResponse(responseStr);
                    showGoogleRoute(latLngs, color);

                    Log.i("getDerections","googleMap = "+responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Polylines must be added on the main thread, so the points travel in a Message to the
     * main-looper handler, with the colour packed into arg1.
     */
    private void showGoogleRoute(List<com.google.android.gms.maps.model.LatLng> latLngs, int color) {
        Message message = new Message();
        message.what = UPDATE_GOOGLE_ROUTE;
        message.obj = latLngs;
        message.arg1 = color;
        handler.sendMessage(message);
    }

    /**
     * Baidu-only mode that shows the position without a route: with mShowRoad false, showLatLng
     * only recentres.
     */
    public void setCurrentPoint() {
        mShowRoad = false;
        initBaiduMap();
    }

    /**
     * Replaces any earlier search object and attaches the shared result listener. Only the
     * walking, driving and biking callbacks draw anything.
     */
    private void showRoadPlan() {
        // Destroying the old search first keeps a previous round's results from reaching the new
        // listener.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                if (walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                    // Only the walking callback guards against an empty colour list; the driving
                    // and biking callbacks index into it directly.
                    if (mLineColor.size() != 0) {
                        // The colour is chosen by how many results have arrived so far, not by
                        // which leg a result belongs to. With 3 colours, the fourth result reuses
                        // index 3 % 3 = 0.
                        overlay.setLineColor(mLineColor.get(mColorIndex % mLineColor.size()));
                    }
                    overlay.setData(walkingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                }
                // The counter also advances when a result has no route lines, so a failed leg
                // still counts toward finishing the round.
                mColorIndex++;
                // Each round sends one search per stop, so reaching mRouteList.size() means every
                // reply is in. Example: 4 stops finish on the fourth reply, and only then do the
                // markers and the zoom happen.
                if (mColorIndex == mRouteList.size()) {
                    addressMarker(mRouteList);
                    zoomMap();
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
                    overlay.setLineColor(mLineColor.get(mColorIndex % mLineColor.size()));
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                }
                mColorIndex++;
                if (mColorIndex == mRouteList.size()) {
                    addressMarker(mRouteList);
                    zoomMap();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                if (bikingRouteResult.getRouteLines() != null && bikingRouteResult.getRouteLines().size() > 0) {
                    overlay.setLineColor(mLineColor.get(mColorIndex % mLineColor.size()));
                    overlay.setData(bikingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                }
                mColorIndex++;
                if (mColorIndex == mRouteList.size()) {
                    addressMarker(mRouteList);
                    zoomMap();
                }
            }
        };
        mSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * Sends one search per stop: current position to stop 0, then each stop to the next. It resets
     * the colour list and counter so the callbacks start a fresh round, and it needs mSearch from
     * showRoadPlan and mCurrent from a fix.
     */
    private void setPoint() {
        mLineColor.clear();
        mColorIndex = 0;
        PlanNode fromNode = null;
        PlanNode toNode = null;
        LatLng toPoint = null;
        int color;
        LatLng fromPoint = null;
        if (mRouteList != null) {
            for (int i = 0; i < mRouteList.size(); i++) {
                RouteBean routeBean = mRouteList.get(i);
                if (i == 0) {
                    // The first leg starts at the latest fix; every later leg starts where the
                    // previous one ended.
                    fromPoint = mCurrent;
                } else {
                    fromPoint = toPoint;
                }
                toPoint = new LatLng(Double.valueOf(routeBean.getLat()), Double.valueOf(routeBean.getLng()));
                fromNode = PlanNode.withLocation(fromPoint);
                toNode = PlanNode.withLocation(toPoint);
                // Biking is also chosen when the mode is empty: a delivery point gets green, a
                // pickup orange.
                if ("bike".equals(mNavType) || TextUtils.isEmpty(mNavType)) {
                    if (routeBean.isDeliverPoint()) {
                        color = Color.parseColor("#00A54A");
                    } else {
                        color = Color.parseColor("#FF8640");
                    }
                    mLineColor.add(color);
                    if (fromNode != null && toNode != null) {
                        mSearch.bikingSearch(new BikingRoutePlanOption().from(fromNode).to(toNode).ridingType(1));
                    }
                } else if ("walk".equals(mNavType)) {
                    // Walking, and driving in the branch below, pair the colours the other way
                    // round: a delivery point gets orange and a pickup green.
                    if (routeBean.isDeliverPoint()) {
                        color = Color.parseColor("#FF8640");
                    } else {
                        color = Color.parseColor("#00A54A");
                    }
                    mLineColor.add(color);
                    if (fromNode != null && toNode != null) {
                        mSearch.walkingSearch(new WalkingRoutePlanOption().from(fromNode).to(toNode));
                    }

                } else {
                    if (routeBean.isDeliverPoint()) {
                        color = Color.parseColor("#FF8640");
                    } else {
                        color = Color.parseColor("#00A54A");
                    }
                    mLineColor.add(color);
                    if (fromNode != null && toNode != null) {
                        mSearch.drivingSearch(new DrivingRoutePlanOption().from(fromNode).to(toNode));
                    }

                }


            }
        }

    }

    /**
     * Adds one numbered marker per stop to the Baidu map and to mShowList, so that zoomMap's span
     * covers every stop as well as the current position.
     */
    private void addressMarker(List<RouteBean> list) {
        List<OverlayOptions> arrayList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                RouteBean routeBean = list.get(i);
                LatLng latLng = new LatLng(Double.valueOf(routeBean.getLat()), Double.valueOf(routeBean.getLng()));
                com.baidu.mapapi.map.BitmapDescriptor bitmapDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory
                        .fromBitmap(getViewBitmap(String.valueOf(i + 1), routeBean.isDeliverPoint()));
                Bundle bundle = new Bundle();
                // Key and title are 0-based indexes, while the visible label is i + 1.
                bundle.putString("key", "" + i);
                com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions()
                        .position(latLng)
                        .icon(bitmapDescriptor)
                        .clickable(true)
                        .extraInfo(bundle)
                        .title("" + i);
                mShowList.add(markerOptions);
                arrayList.add(markerOptions);
            }
            mBaiduMap.addOverlays(arrayList);
        }

    }

    /**
     * Renders the marker layout into a bitmap. The view is never attached, so it must be measured
     * and laid out by hand first. A true isDeliverPoint selects map_deliver_point.
     */
    private Bitmap getViewBitmap(String numStr, boolean isDeliverPoint) {
        View selectView = LayoutInflater.from(this).inflate(R.layout.map_marker, null);
        TextView tvNum = selectView.findViewById(R.id.tv_num);
        tvNum.setText(numStr);
        ImageView ivMarkerBackground = selectView.findViewById(R.id.iv_marker_background);
        if (isDeliverPoint) {
            ivMarkerBackground.setImageResource(R.mipmap.map_deliver_point);
        } else {
            ivMarkerBackground.setImageResource(R.mipmap.map_pick);
        }
        selectView.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED size 0 lets the layout take its natural wrap size, which then
        // becomes the bitmap's size.
        selectView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        selectView.layout(0, 0, selectView.getMeasuredWidth(), selectView.getMeasuredHeight());
        selectView.buildDrawingCache();
        // The marker image is taken from the drawing cache built just above, so buildDrawingCache
        // must run first.
        Bitmap bitmap = Bitmap.createBitmap(selectView.getDrawingCache());
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("test","123456");
            }
        });
        return bitmap;
    }


    /**
     * Fits the camera to every entry in mShowList: the position and stop markers of the current
     * round.
     */
    private void zoomMap() {
        // Wraps mShowList in an OverlayManager so its zoomToSpan can compute the bounds of the
        // current markers.
        OverlayManager overlayManager = new OverlayManager(mBaiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return mShowList;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker clicks through this manager are reported as consumed.
                return true;
            }

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
        // Backs off 0.8 of a zoom level from the fitted level, for example from 14.5 to 13.7,
        // leaving a margin around the outermost markers.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom((float) (mBaiduMap
                .getMapStatus().zoom - 0.8)).build()));
    }

    /**
     * Each call creates and starts a new LocationClient with a new listener; the earlier client
     * stops.
     */
    private void initBaiduMap() {
        // Enables the my-location layer so the data passed to setMyLocationData is drawn.
        mBaiduMap.setMyLocationEnabled(true);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = BaiDuMapHelper.setBaiduMapOption(this);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    /**
     * Google-only callback from getMapAsync. Without either location permission it returns with
     * mGoogleMap set but no location layer and no camera move.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            mGoogleMap.setMyLocationEnabled(true);
            lastKnownLocation = mGoogleMap.getMyLocation();
            if ("google".equals(DELApplication.sShowMapType)) {
                getDeviceLocation();
                Log.i("test","333333333333333333333333333333333");
            }
        }
    }
    /**
     * Zoom level shared by both Google camera moves to a location.
     */
    private static final float DEFAULT_ZOOM = 15;
    /**
     * Asks the fused provider for the last known location and moves the camera when it arrives. A
     * successful request with no location leaves the camera alone; a failed one moves to
     * defaultLocation and hides the my-location button.
     */
    public void getDeviceLocation() {
        Log.i("test","wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
        try {
                Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            lastKnownLocation = task.getResult();
                            if (lastKnownLocation!=null) {
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(lastKnownLocation
                                        .getLatitude(), lastKnownLocation.getLongitude()), DEFAULT_ZOOM));
                            }
                        } else {
                            Log.d("googleMap", "Current location is null. Using defaults.");
                            Log.e("googleMap", "Exception: %s", task.getException());
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, DEFAULT_ZOOM));
                            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }
                });

        } catch(SecurityException e)  {
            // Thrown when location permission is missing; only logged, so the camera stays where
            // it is.
            Log.e("Exception: %s", e.getMessage(), e);
        }
    }


    /**
     * Centres the Baidu map on the point. In route mode it also rebuilds the round: it clears the
     * map, seeds mShowList with a marker at this point and restarts every leg search through
     * setPoint.
     */
    private void showLatLng(LatLng latLng) {
        // Normal mode with direction shown and null for the icon, so the SDK's default location
        // icon is used.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setMyLocationConfiguration(configuration);
        if (mShowRoad) {
            // a new round replaces the route, markers and span of the last one
            mBaiduMap.clear();
            mShowList.clear();
            // This marker at the current position is the first entry of mShowList, so the final
            // zoom includes where the rider is.
            com.baidu.mapapi.map.BitmapDescriptor bitmapDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.transport);
            com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(bitmapDescriptor);
            mShowList.add(markerOptions);
            setPoint();

        }
    }

    /**
     * Switches the header between the order count and the no-order text, and sets the list's max
     * offset: 310 dp with stops, 89 dp without. A later onWindowFocusChanged can replace that
     * offset.
     */
    public void setUI() {
        int maxOffset;
        if (mRouteList != null && mRouteList.size() != 0) {
            mTvCurrentNoOrder.setVisibility(View.GONE);
            mTvOrderCount.setVisibility(View.VISIBLE);
            List<PlaceholderBean> placeholders = new ArrayList<>();
            // The count goes in as placeholder X1; for 3 stops the lookup key contains "X1=3" and
            // the placeholder maps X1 to "3".
            placeholders.add(new PlaceholderBean("X1", String.valueOf(mRouteList.size())));
            mTvOrderCount.setText(DELApplication.getForeign("当前共配送"
                    + placeholders.get(0).getKey() + "=" + placeholders.get(0).getValue()
                    + "单", placeholders));
            maxOffset = SizeUtils.dp2px(310);
        } else {
            mTvCurrentNoOrder.setVisibility(View.VISIBLE);
            mTvOrderCount.setVisibility(View.GONE);
            maxOffset = SizeUtils.dp2px(89);
        }
        initScrollLayout(maxOffset);
    }


    /**
     * ll_point recentres on the device: Google asks for a new location fix, Baidu reuses the last
     * one.
     */
    @OnClick({R.id.iv_back, R.id.ll_point,R.id.tv_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_note:
                showTaskMapNote();
                break;
            case R.id.ll_point:
                if ("google".equals(DELApplication.sShowMapType)) {
                    getDeviceLocation();
                } else {
                    // In route mode this also clears the map and reruns every leg search. If no
                    // fix has arrived yet, mCurrent is still null.
                    showLatLng(mCurrent);
                }
                break;
        }
    }

    /**
     * Opens the configured introduction page in WebViewActivity; if there is no config or the URL
     * is empty, it shows a toast instead.
     */
    private void showTaskMapNote() {
        if (DELApplication.sConfigBean == null || TextUtils.isEmpty(DELApplication.sConfigBean.getTask_map_introduction())) {
            Toast.makeText(this, DELApplication.getForeign("说明尽情期待"), Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", DELApplication.sConfigBean.getTask_map_introduction());
        startActivity(intent);
    }

    /**
     * The wait-dialog hooks of BaseView do nothing on this screen; only showToast has an effect.
     */
    @Override
    public void hideWaitDialog() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void showWaitDialog(int resId) {

    }

    @Override
    public void showWaitDialog(String message) {

    }


    /**
     * Receives Baidu fixes. Each fix updates the drawn location, and a fix replaces mCurrent only
     * the first time or after it has moved, which then triggers showLatLng.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that come in before the MapView is bound, or that are null, are ignored.
            if (location != null && mMap != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (mCurrent != null) {
                    // Small moves, with a distance of 1 or less as PositionUtils measures it, are
                    // ignored so jitter does not rerun the whole route search. Note that the
                    // arguments go longitude first.
                    if (PositionUtils.getDistance(mCurrent.longitude, mCurrent.latitude, latLng.longitude, latLng.latitude) > 1) {
                        mCurrent = latLng;
                        showLatLng(latLng);
                    }
                } else {
                    mCurrent = latLng;
                    showLatLng(latLng);
                }
            }

        }
    }
    /**
     * Runs on the main looper, so the polylines built from the worker threads' results are added
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what==UPDATE_GOOGLE_ROUTE){
                List<com.google.android.gms.maps.model.LatLng> list = (List<com.google.android.gms.maps.model.LatLng>) msg.obj;
                // A null point list draws nothing, and no other leg is affected.
                if (list!=null){
                    PolylineOptions lineOptions = new PolylineOptions();
                    for (int i = 0; i < list.size(); i++) {
                        lineOptions.add(list.get(i));
                    }
                    lineOptions.color(msg.arg1);
                    // Every Google leg is 15 px wide, and its colour comes from arg1.
                    lineOptions.width(15);
                    mGoogleMap.addPolyline(lineOptions);
                }
            }
        }
    };

}
