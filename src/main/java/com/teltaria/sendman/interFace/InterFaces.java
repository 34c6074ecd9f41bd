/*
 * Groups the callback interfaces that other classes implement to get the result of a request or a
 * view event. Most result callbacks pair a success method with a faild method. The success method
 * takes nothing, a String, a raw List, a SparseArray or a Map. The faild method takes nothing or a
 * String message. The others carry clicks, dialog buttons, popup closes and touch coordinates, and
 * none of them holds state.
 */
package com.teltaria.sendman.interFace;

import android.util.SparseArray;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Has no fields or methods of its own, so its interfaces are used by their nested name, such as
 * InterFaces.interLogin.
 */
public class InterFaces {


    public interface interAboutUs {
        /**
         * The List is raw, so nothing fixes its element type and the implementer has to cast each
         * element.
         */
        void success(List list);
        void faild();
    }

    public interface interCheckWeiXinPay {
        void success(String paySuccess);

        void faild(String msg);

        /**
         * Besides the plain success(String), three more success variants each hand over a data
         * string together with a msg_id.
         */
        void successEpay(String data, String msg_id);
        void successAlipayNew(String data, String msg_id);
        void successMinipay(String data, String msg_id);

    }

    public interface interWeiXinPaySuccessDo {
        void success(String msg);
        void faild();
    }

    public interface interBaseModel {
        void success();
        void faild(String msg);
    }

    public interface interStringReturn {
        void success(String msg);
        void faild();
    }

    public interface interGetCommnuityListModel {
        /**
         * Declares only a failure callback, so there is no success method to implement.
         */
        void faild();
    }

    public interface interBindPhone {
        void success();
        void faild(String msg);
    }


    public interface intercheckValidCodeForgetPsw {
        void success();
        void faild();
    }

    public interface interAddAddress {
        /**
         * Declares only a success callback, so no failure can be delivered through this type.
         */
        void success(String msg);
    }

    public interface interSparseArray {
        /**
         * The SparseArray is raw: its keys are ints, but the value type is not checked.
         */
        void success(SparseArray sparseArry);
        void faild();
    }

    public interface getLists {
        /**
         * Delivers a list of lists; the inner lists are raw, so their elements need casts.
         */
        void success(List<List> listList);
        void faild();
    }

    public interface interGetPayWay {
        void success(List listDate);
        void faild();
    }
    public interface interGetList {
        void success(List listDate);
        void faild();
    }
    public interface interGetAddressByLocation {
        void success(List listDate);
        void faild();
    }
    public interface interGetAreaList {
        void success(List listDate);
        void faild();
    }
    public interface interSearchAddress {
        void success(List listDate);
        void faild();
    }
    public interface interSearchAroundMers {
        void success(List listDate);
        void faild();
    }
    public interface interKuaiDianSearch {
        void success(List listDate);
        void faild();
    }
    public interface interKuaiDianThreeFenLei {
        void success(List listDate);
        void faild();
    }
    public interface interGetTuanGouList {
        void success(List listDate);
        void faild();
    }

    public interface interTuanGouThreeFenLei {
        void success(List listDate);
        void faild();
    }

    public interface tuangouSearch {
        void success(List listDate);
        void faild();
    }

    public interface hotSearch{
        void success(List listDate);
        void faild();
    }
    public interface interYuYueSearch{
        void success(List listDate);
        void faild();
    }
    public interface interGetKDList {
        void success(List listDate);

        void faild();
    }


    public interface interGetYuYueList{
        void success(List list);
        void faild();
    }

    public interface interGetMinePage{
        void success(List list);
        void faild();
    }
    public interface interGetListForLanYa {
        void success(List list);
        void faild();
    }
    public interface interGetDisCountCard{
        void success(List list);
        void faild();
    }

    public interface interCaiNiXiHuan{
        void success(List list);
        void faild();
    }

    public interface interFenLeiInfos{
        void success(List list);
        void faild();
    }

    public interface interGetMainPage{
        void success(List list);
        void faild();
    }

    public interface interGetTopTitle {
        void success(List list);
        void faild();
    }

    public interface interGetTitleList {
        void success(List list);
        void faild();
    }

    public interface interLogin{
        void success();

        void faild(String msg);
    }

    public interface interRegist{
        void success();

        void faild(String msg);
    }

    public  interface  interGetValidCode{
        void success();

        void faild(String msg);
    }

    /**
     * A two-button choice, with one method called for each button.
     */
    public  interface OnAlterListener{
        void positive();
        void nagative();
    }

    public interface onItemClickForPopupWindow{
        /**
         * Passes both the chosen value and the title it belongs to.
         */
        void onItemClickForPopupWindow(String value, String TitleName);
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public interface closePopurwindow{
        void closePopurWindow(String content,String button);
    }

    public interface  closePopurwindowNew{
        /**
         * Extends closePopurwindow with a title and an int type for the implementer to tell cases
         * apart.
         */
        void closePopurWindow(String title,String content,String button,int type);
    }

    /**
     * 选择返回时间点
     */
    public interface OnItemClickListenerChooseTime {
        void onItemClick();
    }

    /**
     * 列表多选按钮的点击事件
     */
    public interface OnFoodItemClickListenerNew{

        /**
         * The first method gets the position, the new checked state and the clicked view; the
         * second gets only the position.
         */
        void onItemClickItem( int position , boolean isCheck, View view);
        void onItemClickItemGuiGe(int poistion);
    }

    /**
     * 九宫格显示多张图片时,图片点击事件
     */
    public interface OnItemClickCheckBigImgListener{
        void onItemClick(int position, int position2);
    }


    public interface gridAdd{
       /**
        * Reports the tapped view and position together with a unit price, an int count and a
        * separate salePrice.
        */
       void add(View view,int position,double price,int numbers,double salePrice);
    }

    public interface onClickItemLPP{
        /**
         * Hands over a whole item in one call: int ids and flags, String texts and a double price.
         */
        void onClickLpp(int merchantId, String name, String img, double price, int numbers, String goodsOptionTitle,int skuId,int isSell,String goodsCateName,int flag);
    }

    public interface onClickItemLPP2{
        /**
         * Unlike onClickItemLPP, it has no merchantId, goodsCateName or flag, and it adds two more
         * doubles, price1 and price2.
         */
        void onClickLpp(String name, String img, double price, int numbers, String goodsOptionTitle,int skuId,int isSell,double price1,double price2);
    }


    public interface dismissCallBack{
        void callBack();
    }

    /**
     * 热搜列表触摸事件
     */
    public interface  onTouchDone{
        /**
         * up receives only an x coordinate and down only a y coordinate.
         */
        void up(float x);
        void down(float y);
    }

    /**
     * 联系客服弹窗
     */
    public interface OnDialogClickListenerKeFu{
        /**
         * onPhone receives a number string and jumpWeb a URL string to open.
         */
        void onPhone(String phone);

        void onCancel();

        void jumpWeb(String url);
    }

    /**
     * 消息获取框
     */
    public interface OnDialogClickListenerNew {

        void onCancel();

        /**
         * onOk receives the entered message; jumpWeb here takes no URL, unlike
         * OnDialogClickListenerKeFu.
         */
        void onOk(String msg);

        void jumpWeb();

    }


    public interface OnAdapterClickListener<T> {
        /**
         * The type parameter fixes the item type for each adapter, so the click handler needs no
         * cast, unlike the raw-List callbacks.
         */
        void onAdapterClick(View view, T t);
    }

    public interface OnGetCommunityMap {
        /**
         * The Map is raw, so keys and values have to be cast by the implementer.
         */
        void success(Map map);
        void faild();
    }

}
