/*
 * Starts cycling navigation between two fixed points in three chained steps. The constructor
 * builds the launch parameters, then initBaiduMapHelper starts the navigation engine. Only the
 * engine's success callback triggers route planning, and only a successful plan opens
 * BNaviGuideActivity. The context must be an Activity: it is cast for engine start-up and is also
 * used to open the guide screen and show toasts.
 */
package com.teltaria.sendman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.model.LatLng;
import com.teltaria.sendman.activity.BNaviGuideActivity;

public class BikeRouteHelper {

    private Context mContext;
    private BikeNaviLaunchParam mParam;

    public BikeRouteHelper(Context context, LatLng start, LatLng end) {
        mContext = context;
        //定义骑行算路起始点
        mParam = new BikeNaviLaunchParam().stPt(start).endPt(end).vehicle(1);
    }

    /**
     * 初始化骑行导航助手类
     */
    public void initBaiduMapHelper() {

        try {
            // For a context that is not an Activity the cast throws ClassCastException. The catch
            // below only prints it, so the user sees nothing.
            BikeNavigateHelper.getInstance().initNaviEngine((Activity) mContext, new IBEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    //骑行导航初始化成功之后的回调
                    routePlanWithParam(mParam);
                }

                @Override
                public void engineInitFail() {
                    //骑行导航初始化失败之后的回调
                    com.blankj.utilcode.util.ToastUtils.showLong("骑行导航初始化失败");
                    // Releases the engine after a failed start-up.
                    BikeNavigateHelper.getInstance().unInitNaviEngine();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void routePlanWithParam(BikeNaviLaunchParam param) {
        BikeNavigateHelper.getInstance().routePlanWithParams(param, new IBRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
            }

            @Override
            public void onRoutePlanSuccess() {
                // 开始骑行导航
                Intent intent = new Intent(mContext, BNaviGuideActivity.class);
                // mContext is an Activity, so starting the guide screen needs no NEW_TASK flag.
                mContext.startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(BikeRoutePlanError error) {
                //路线规划失败之后的回调
                Toast.makeText(mContext, "未找到骑行路线", Toast.LENGTH_LONG).show();
            }
        });
    }
}
