/*
 * Starts walking navigation between two points with the Baidu map SDK. The constructor fills one
 * WalkNaviLaunchParam with the start and end, both as points and as route nodes.
 * initWalkRouteHelper must then be called to start the engine. The engine's success callback plans
 * the route, and a planned route opens WNaviGuideActivity. Each step runs only from the previous
 * step's callback.
 */
package com.teltaria.sendman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.teltaria.sendman.activity.WNaviGuideActivity;

public class WalkRouteHelper {

    /**
     * Built once in the constructor and reused for every planning request.
     */
    private WalkNaviLaunchParam mParam;

    /**
     * Must be an Activity, because it is cast to one for engine initialisation and is also used to
     * start the guide screen.
     */
    private Context mContext;

    /**
     * 构造函数，初始化路线规划要使用的参数
     * @param context
     * @param start 起点坐标
     * @param end 终点坐标
     */
    public WalkRouteHelper(Context context, LatLng start, LatLng end){
        this.mContext = context;
        // 构造步行导航的参数
        mParam = new WalkNaviLaunchParam().stPt(start).endPt(end);

        // 设置起点和终点节点，封装在参数中
        WalkRouteNodeInfo startNode = new WalkRouteNodeInfo();
        WalkRouteNodeInfo endNode = new WalkRouteNodeInfo();
        startNode.setLocation(start);
        endNode.setLocation(end);
        // The same coordinates go in twice, as start and end points and as node info, so both
        // forms of the parameters are filled.
        mParam.startNodeInfo(startNode).endNodeInfo(endNode);
    }

    /**
     * 初始化导航引擎，使用WalkNavigateHelper来进行初始化
     */
    public void initWalkRouteHelper(){
        // 初始化引擎
        WalkNavigateHelper.getInstance().initNaviEngine((Activity)mContext, new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                // 当初始化导航引擎成功后，才可以进行路线规划
                routeWalkPlanWithParam(mParam);
            }

            // Engine failure is ignored, so no route is planned and the user sees nothing.
            @Override
            public void engineInitFail() {
                // 导航初始化失败
            }
        });
    }

    /**
     * 使用WalkNavigateHelper对象来进行算路，回调采用新路线规划的回调方法
     */
    private void routeWalkPlanWithParam(WalkNaviLaunchParam param){
        WalkNavigateHelper.getInstance().routePlanWithParams(param, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                // 路线规划开始时回调
            }

            @Override
            public void onRoutePlanSuccess() {
                // 当算路成功之后，进行页面的跳转
                Intent executeIntent = new Intent(mContext, WNaviGuideActivity.class);
                // No NEW_TASK flag is set, so this start relies on mContext being an Activity.
                mContext.startActivity(executeIntent);
            }

            // On failure the error's enum name is shown as a long toast, and no screen opens.
            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                // 路线规划失败时回调
                Toast.makeText(mContext, error.name(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
