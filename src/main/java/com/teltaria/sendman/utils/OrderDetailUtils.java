/*
 * Fills the views of an order detail screen from order beans and builds the views placed in its
 * bottom bar. Each set*Part method takes views that already exist plus one bean. It then either
 * rebuilds a container from scratch (removeAllViews, then addView) or hands a list of
 * TitleValueBean rows to an OrderDetailItemAdapter. Labels pass through DELApplication.getForeign,
 * and money values get DELApplication.getSymbolOfMoney prefixed. getButton, getOrderOpt and
 * getPhoneImage return views that are not yet attached, and their RelativeLayout rules can chain
 * each one left of the container's last child, so the caller must add them in creation order.
 * Thumbnails open a GPreviewBuilder gallery, and the phone icon opens a ContactPhonePopupWindow
 * through showPhoneAboutOrder.
 */
package com.teltaria.sendman.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.activity.OrderDetailActivity;
import com.teltaria.sendman.adapter.OrderDetailItemAdapter;
import com.teltaria.sendman.bean.AddressBean;
import com.teltaria.sendman.bean.ButtonBean;
import com.teltaria.sendman.bean.GoodBean;
import com.teltaria.sendman.bean.IncomeDetailBean;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.bean.OrderInfoBean;
import com.teltaria.sendman.bean.PhoneBean;
import com.teltaria.sendman.bean.ServiceGoods;
import com.teltaria.sendman.bean.StatusBean;
import com.teltaria.sendman.bean.TitleValueBean;
import com.teltaria.sendman.bean.UserViewInfo;
import com.teltaria.sendman.language.PlaceholderBean;
import com.teltaria.sendman.wighet.ContactPhonePopupWindow;
import com.teltaria.sendman.wighet.CornerRoundTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailUtils {

    private static final int REFUSE = 2;//商家拒
    /**
     * Style code of a ButtonBean that getOrderOpt draws with the trans_order icon; every other
     * style gets the throw-back icon.
     */
    private static final int TRANS_ORDER = 5;//转单

    /**
     * 设置顶部状态栏
     *
     * @param context           上下文对象
     * @param deliver_time_limt 预计送达时间
     * @param statusLayout      状态栏容器
     * @param bean              订单详情
     */
    public static void setStatusPart(Context context, TextView deliver_time_limt,
                                     LinearLayout statusLayout, OrderDetailBean bean) {
        // The expected use time is cut down to hour and minute, then handed to
        // DELApplication.getForeign twice: inside the lookup string built from key, value and
        // suffix, and as placeholder X1 in the bean list.
        String time = TimeUtils.getHourAndMinute(bean.getOrder().getExpect_use_time());
        List<PlaceholderBean> beans = new ArrayList<>();
        beans.add(new PlaceholderBean("X1", time));
        String txt = DELApplication.getForeign(beans.get(0).getKey() + "=" + beans.get(0)
                .getValue() + "前", beans);
        deliver_time_limt.setText(txt);
        List<StatusBean> status_list = bean.getStatus_list();
        // Clearing first lets the method run again on refresh without stacking old columns next to
        // new ones.
        statusLayout.removeAllViews();
        for (int i = 0; i < status_list.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            // Width 0 combined with weight 1 (set below) splits the row equally among the
            // statuses; with three statuses, each column gets a third of statusLayout's width
            // whatever its text length.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView txt_status = new TextView(context);
            TextView txt_time = new TextView(context);

            txt_status.setTextColor(context.getResources().getColor(R.color.text_gray));
            txt_status.setText(status_list.get(i).getTxt());
            txt_status.setGravity(Gravity.CENTER);
            txt_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


            txt_time.setTextColor(context.getResources().getColor(R.color.text_black));
            txt_time.setText(status_list.get(i).getTime());
            txt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txt_time.setTypeface(Typeface.DEFAULT_BOLD);
            txt_time.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Time is added before status, so in the vertical column the bold 18sp time sits above
            // the 15sp gray label.
            linearLayout.addView(txt_time);
            linearLayout.addView(txt_status);
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(layoutParams);
            statusLayout.addView(linearLayout);
        }
    }

    /**
     * 设置收入部分
     *
     * @param context        上下文对象
     * @param incomeDetailBean 收入明细对象
     * @param listView         显示明细listview
     */
    public static void setIncomePart(Context context, IncomeDetailBean incomeDetailBean, ListView
            listView) {
        // Rows always come in this order: delivery fee, platform service fee, tip, expected
        // income. Each value is the currency symbol joined to the bean's raw value, so a symbol
        // "$" and a freight charge of 5.5 show "$5.5"; no arithmetic is done here.
        List<TitleValueBean> incomeList = new ArrayList<>();

        TitleValueBean freight = new TitleValueBean();
        freight.setTitle(DELApplication.getForeign("配送费"));
        freight.setValue(DELApplication.getSymbolOfMoney() + incomeDetailBean.getFreight_charge());
        incomeList.add(freight);

        TitleValueBean plat_service_charge = new TitleValueBean();
        plat_service_charge.setTitle(DELApplication.getForeign("平台服务费"));
        plat_service_charge.setValue(DELApplication.getSymbolOfMoney() + incomeDetailBean
                .getPlat_service_charge());
        incomeList.add(plat_service_charge);

        TitleValueBean tip = new TitleValueBean();
        tip.setTitle(DELApplication.getForeign("小费"));
        tip.setValue(DELApplication.getSymbolOfMoney() + incomeDetailBean.getFee());
        incomeList.add(tip);

        TitleValueBean income = new TitleValueBean();
        income.setTitle(DELApplication.getForeign("预计收入"));
        income.setValue(DELApplication.getSymbolOfMoney() + incomeDetailBean.getIncome());
        incomeList.add(income);

        listView.setAdapter(new OrderDetailItemAdapter(context, incomeList));
        // Called after setAdapter so the height is derived from the four new rows rather than from
        // whatever adapter the list had before.
        Utils.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * 设置订单标号部分
     *
     * @param context       上下文对象
     * @param corner_order_id 订单标号
     * @param order_id        订单标号
     * @param infoListView    显示时间listview
     * @param orderInfoBean   订单信息对象
     */
    public static void setOrderPart(Context context, CornerRoundTextView corner_order_id,
                                    TextView order_id, ListView infoListView, OrderInfoBean
                                            orderInfoBean) {
        // Draws a border of width 1 in the light black color around the order number label.
        corner_order_id.setBorder(context.getResources().getColor(R.color.text_black_light), 1);
        order_id.setText(String.valueOf(orderInfoBean.getReal_orderid()));

        List<TitleValueBean> titleValueBeans = new ArrayList<>();
        TitleValueBean expect_time = new TitleValueBean();
        expect_time.setTitle(DELApplication.getForeign("期望送达"));
        // Only two rows: the expected time exactly as the bean gives it (not cut to hour and
        // minute as in setStatusPart) and the order type string.
        expect_time.setValue(String.valueOf(orderInfoBean.getExpect_use_time()));
        titleValueBeans.add(expect_time);

        TitleValueBean order_type = new TitleValueBean();
        order_type.setTitle(DELApplication.getForeign("订单类型"));
        order_type.setValue(String.valueOf(orderInfoBean.getOrder_type_str()));
        titleValueBeans.add(order_type);
        infoListView.setAdapter(new OrderDetailItemAdapter(context, titleValueBeans));
        Utils.setListViewHeightBasedOnChildren(infoListView);
    }

    /**
     * 设置商品部分
     *
     * @param context          上下文对象
     * @param container        添加商品的容器
     * @param price_left       商品价格text
     * @param price_right      商品总的价格
     * @param orderDetailBean 订单详情对象
     */
    public static void setGoodPart(Context context, LinearLayout container, TextView price_left,
                                   TextView price_right, OrderDetailBean orderDetailBean) {
        // A null or empty goods list hides both the paid label and the total. Otherwise the total
        // comes from the order price, not from summing the item prices.
        List<GoodBean> goods = orderDetailBean.getGoods();
        if (goods == null || goods.size() == 0) {
            price_left.setVisibility(View.GONE);
            price_right.setVisibility(View.GONE);
        } else {
            price_left.setVisibility(View.VISIBLE);
            price_right.setVisibility(View.VISIBLE);
            price_left.setText(DELApplication.getForeign("实付"));
            price_right.setText(DELApplication.getSymbolOfMoney() + orderDetailBean.getOrder().getPrice());
            // One item_good view is inflated per GoodBean, in list order, after the old rows are
            // removed.
            container.removeAllViews();
            for (int i = 0; i < goods.size(); i++) {
                GoodBean goodBean = goods.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_good, null);
                TextView left = view.findViewById(R.id.tv_left);
                TextView center = view.findViewById(R.id.tv_center);
                TextView right = view.findViewById(R.id.tv_right);
                TextView tv_spec = view.findViewById(R.id.tv_spec);
                left.setText(goodBean.getName());
                int num = goodBean.getNum();
                // Quantities of two or more are shown in red so multi-unit items stand out: num 3
                // renders "x3" in red, num 1 renders "x1" in black.
                if (num >= 2) {
                    center.setTextColor(context.getResources().getColor(R.color.text_red));
                } else {
                    center.setTextColor(context.getResources().getColor(R.color.text_black));
                }
                center.setText(String.format("x%s", goodBean.getNum()));
                right.setText(String.format("%s%s", DELApplication.getSymbolOfMoney(),
                        goodBean.getPrice()));
                String spec = goodBean.getSpec();
                // The spec line takes space only when the good has a non-empty spec; it is hidden
                // otherwise.
                if (!TextUtils.isEmpty(spec)) {
                    tv_spec.setVisibility(View.VISIBLE);
                    tv_spec.setText(spec);
                } else {
                    tv_spec.setVisibility(View.GONE);
                }

                container.addView(view);
            }
        }
    }

    /**
     * 特需部分
     *
     * @param context                 上下文对象
     * @param special_list            添加特需的listview
     * @param special_container_title 特需部分容器
     * @param orderDetailBean        订单详情
     */
    public static void setSpecialPart(Context context, ListView special_list, LinearLayout
            special_container_title, OrderDetailBean orderDetailBean) {
        // A null or empty list hides the whole special section. Unlike the other list parts, this
        // one does not resize the ListView after the adapter is set.
        List<TitleValueBean> special = orderDetailBean.getSpecial();
        if (special == null || special.size() == 0) {
            special_container_title.setVisibility(View.GONE);
        } else {
            special_container_title.setVisibility(View.VISIBLE);
            OrderDetailItemAdapter orderDetailItemAdapter = new OrderDetailItemAdapter(context,
                    special);
            special_list.setAdapter(orderDetailItemAdapter);
        }
    }

    /**
     * 设置服务物品
     *
     * @param context               上下文对象
     * @param gtitle               物品标题
     * @param gremark              备注
     * @param title                照片标题
     * @param imgs                 图片容器
     * @param thumb                 照片部分容器
     * @param activity              依附于的activity
     * @param gitem_lists           物品信息容器
     * @param serviceGoodBean      物品对象
     * @param serviceGoodFlag 帮买还是帮送
     */
    public static void setServiceGood(Context context, TextView gtitle, CornerRoundTextView gremark,
                                      TextView title, RelativeLayout imgs, RelativeLayout thumb,
                                      Activity activity, ListView gitem_lists,
                                      ServiceGoods serviceGoodBean, String serviceGoodFlag) {
        // Any flag containing "buy" keeps the buy title, and anything else switches to the send
        // title. The flag must be non-null because contains is called on it.
        String s_title = DELApplication.getForeign("帮买");
        if (!serviceGoodFlag.contains("buy")) {
            s_title = DELApplication.getForeign("帮送");
        }
        //设置物品信息
        gtitle.setText(String.format("%s%s",s_title,
                DELApplication.getForeign("物品")));
        if (!TextUtils.isEmpty(serviceGoodBean.getRemarks())) {
            gremark.setText(serviceGoodBean.getRemarks());
            gremark.setVisibility(View.VISIBLE);
        } else {
            gremark.setVisibility(View.GONE);
        }
        // Only fields with non-empty text become rows, in the fixed order tip, category, weight,
        // weight fee, estimated goods cost. Weight gets a "kg" suffix and the money fields get the
        // currency symbol, so a weight of "2" shows "2kg" and an empty price adds no row.
        List<TitleValueBean> titleValueBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(serviceGoodBean.getFee())) {
            TitleValueBean fee = new TitleValueBean();
            fee.setTitle(DELApplication.getForeign("小费"));
            fee.setValue(DELApplication.getSymbolOfMoney() + serviceGoodBean.getFee());
            titleValueBeans.add(fee);
        }
        if (!TextUtils.isEmpty(serviceGoodBean.getGoods_catgory())) {
            TitleValueBean type = new TitleValueBean();
            type.setTitle(DELApplication.getForeign("类型"));
            type.setValue(serviceGoodBean.getGoods_catgory());
            titleValueBeans.add(type);
        }
        if (!TextUtils.isEmpty(serviceGoodBean.getWeight())) {
            TitleValueBean weight = new TitleValueBean();
            weight.setTitle(DELApplication.getForeign("重量"));
            weight.setValue(serviceGoodBean.getWeight() + "kg");
            titleValueBeans.add(weight);
        }
        if (!TextUtils.isEmpty(serviceGoodBean.getWeight_price())) {
            TitleValueBean freight = new TitleValueBean();
            freight.setTitle(DELApplication.getForeign("重量费用"));
            freight.setValue(DELApplication.getSymbolOfMoney() + serviceGoodBean.getWeight_price
                    ());
            titleValueBeans.add(freight);
        }
        if (!TextUtils.isEmpty(serviceGoodBean.getPrice())) {
            TitleValueBean price = new TitleValueBean();
            price.setTitle(DELApplication.getForeign("预估商品费用"));
            price.setValue(DELApplication.getSymbolOfMoney() + serviceGoodBean.getPrice());
            titleValueBeans.add(price);
        }
        // A null or empty picture array hides the whole photo block. Otherwise the thumbnails are
        // rebuilt from the picture URLs in array order, each loaded with Glide into a 65dp square.
        if (serviceGoodBean.getPics() == null || serviceGoodBean.getPics().length == 0) {
            thumb.setVisibility(View.GONE);
        } else {
            //动态创建
            thumb.setVisibility(View.VISIBLE);
            title.setText(DELApplication.getForeign("商品图片"));
            imgs.removeAllViews();
            // previewInfos is shared by every thumbnail's click listener, so each tap opens the
            // full list of pictures and differs only in the start index.
            List<UserViewInfo> previewInfos = new ArrayList<>();
            for (int i = 0; i < serviceGoodBean.getPics().length; i++) {
                UserViewInfo previewInfo = new UserViewInfo(serviceGoodBean.getPics()[i]);
                previewInfos.add(previewInfo);
                ImageView imageView = new ImageView(context);
                Glide.with(context).load(serviceGoodBean.getPics()[i]).into(imageView);
                // The id encodes the index with an offset of 100, so the click handler recovers it
                // with v.getId() - 100: the third picture gets id 102 and opens the preview at
                // position 2. The ids also let each later thumbnail refer to the previous one in
                // LEFT_OF.
                imageView.setId(i + 100);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = SizeUtils.dp2px(65);
                layoutParams.height = SizeUtils.dp2px(65);
                // The first thumbnail is pinned to the right edge, and each later one is placed
                // left of the last child added, so pictures run from right to left. This depends
                // on imgs being cleared above, so that the last child is always the previous
                // thumbnail.
                if (i == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.leftMargin = 2;
                } else {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, imgs.getChildAt(imgs.getChildCount() - 1).getId());
                    layoutParams.rightMargin = SizeUtils.dp2px(10);
                }

                imgs.addView(imageView, layoutParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = v.getId() - 100;
                        GPreviewBuilder.from(activity)
                                .setData(previewInfos).setCurrentIndex(position).setSingleFling
                                (true)
                                .setDrag(true).setType(GPreviewBuilder.IndicatorType.Number).start();
                        // The static sIsPrePic flag is set only when the preview was launched from
                        // an OrderDetailActivity.
                        if(activity instanceof OrderDetailActivity){
                            OrderDetailActivity.sIsPrePic = true;
                        }
                    }
                });
            }
        }
        OrderDetailItemAdapter<TitleValueBean> adapter = new OrderDetailItemAdapter<>(context,
                titleValueBeans);
        adapter.isService(true);
        gitem_lists.setAdapter(adapter);
        Utils.setListViewHeightBasedOnChildren(gitem_lists);
    }

    /**
     * Sizes only the sender distance view, giving it the width of the longer of the two distance
     * texts as measured at 14sp by Utils.getTextViewWidth. If both measure 0, for example when
     * both miles strings are empty, the width of "取货" is used so the column does not collapse.
     */
    private static void setDistanceWidth(Context context, TextView sender_distance, AddressBean sender,
                                  AddressBean receive) {
        int senderWidth = Utils.getTextViewWidth(14, sender.getMiles(), context);
        int receiveWidth = Utils.getTextViewWidth(14, receive.getMiles(), context);
        int max = Math.max(senderWidth, receiveWidth);
        if (max == 0) {
            sender_distance.setWidth(Utils.getTextViewWidth(14, "取货",
                    context));
        } else {
            sender_distance.setWidth(max);
        }
    }

    /**
     * Copies each address's distance, tag, title and subtitle into its four views. isSender
     * decides which arrow is shown, so exactly one of the two is visible.
     */
    public static void setAddress(Context context, AddressBean sender, AddressBean receive, TextView sender_distance,
                                  TextView sender_names, TextView sender_reduce_time,
                                  TextView sender_address, TextView receive_distance,
                                  TextView receive_names, TextView receive_reduce_time,
                                  TextView receive_address, ImageView sender_arr, ImageView
                                          receive_arr, boolean isSender) {
        // The width depends on both addresses, so sender and receive must both be non-null before
        // any text is set.
        setDistanceWidth(context, sender_distance, sender, receive);
        sender_distance.setText(sender.getMiles());
        sender_names.setText(sender.getTag());
        sender_reduce_time.setText(sender.getTitle());
        sender_address.setText(sender.getSub_title());

        receive_distance.setText(receive.getMiles());
        receive_names.setText(receive.getTag());
        receive_reduce_time.setText(receive.getTitle());
        receive_address.setText(receive.getSub_title());

        sender_arr.setVisibility(isSender ? View.VISIBLE : View.GONE);
        receive_arr.setVisibility(isSender ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one bottom-bar button from a ButtonBean without adding it to container. Colors go
     * through Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse, so font_color must hold a valid color.
     */
    public static CornerRoundTextView getButton(Context context, ButtonBean buttonBean, int id,
                                                boolean alignRight, RelativeLayout container) {
        CornerRoundTextView button = new CornerRoundTextView(context);
        button.setText(buttonBean.getTxt());
        button.setTextColor(Color.parseColor(buttonBean.getFont_color()));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setId(id);
        button.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams layoutParams;
        // Style 2 is an outlined, wrap-content button with 37dp side padding and an optional 0.5dp
        // border. Any other style fills the parent width with no side padding and an optional
        // solid background.
        if (buttonBean.getStyle() == 2) {
            if (!TextUtils.isEmpty(buttonBean.getBorder_color())) {
                button.setBorder(Color.parseColor(buttonBean
                        .getBorder_color()), SizeUtils.dp2px(0.5f));
            }
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setPadding(SizeUtils.dp2px(37), SizeUtils.dp2px(12), SizeUtils.dp2px(37),
                    SizeUtils.dp2px(12));
        } else {
            button.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(12), SizeUtils.dp2px(0),
                    SizeUtils.dp2px(12));
            if (!TextUtils.isEmpty(buttonBean.getBackground())) {
                button.setBackgroundColor(Color.parseColor(buttonBean.getBackground()));
            }
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // When not right-aligned, the button goes left of container's current last child with an
        // 8dp gap. Container must therefore already hold at least one child whose id is set, and
        // buttons added in sequence line up from right to left.
        if (!alignRight) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, container.getChildAt
                    (container.getChildCount() - 1).getId());
            layoutParams.rightMargin = SizeUtils.dp2px(8);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        button.setLayoutParams(layoutParams);
        return button;
    }

    /**
     * Returns a 44dp phone icon with the given id, right-aligned only on request. A tap opens the
     * contact popup for phones, anchored at anchorView; the parameters are final because the
     * anonymous listener captures them.
     */
    public static ImageView getPhoneImage(final Context context, final boolean alignRight, final int
            id, final List<PhoneBean> phones, final View anchorView) {
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.gray_phone);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = SizeUtils.dp2px(44);
        layoutParams.height = SizeUtils.dp2px(44);
        if (alignRight) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setId(id);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhoneAboutOrder(phones, context, anchorView);
            }
        });
        return imageView;
    }

    /**
     * Returns a text view with an icon drawn above its text. Style TRANS_ORDER picks the transfer
     * icon, and every other style the throw-back icon.
     */
    public static TextView getOrderOpt(Context context, ButtonBean buttonBean, int id,
                                       boolean alignRight, RelativeLayout container) {
        TextView textView = new TextView(context);
        textView.setText(buttonBean.getTxt());
        Drawable drawable = null;
        if (buttonBean.getStyle() == TRANS_ORDER) {
            drawable = context.getDrawable(R.mipmap.trans_order);
        } else {
            drawable = context.getDrawable(R.mipmap.order_throw_back);
        }
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to its
        // minimum size first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setId(id);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (alignRight) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Uses the same chaining as getButton: left of the container's last child, so at least
            // one child must already be present. The 10dp right margin and 2dp top margin apply
            // only in this case.
            layoutParams.addRule(RelativeLayout.LEFT_OF, container.getChildAt
                    (container.getChildCount() - 1).getId());
            layoutParams.rightMargin = SizeUtils.dp2px(10);
            layoutParams.topMargin = SizeUtils.dp2px(2);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Creates a new popup on every tap and shows it at the bottom, horizontally centered, in the
     * window that holds view.
     */
    private static void showPhoneAboutOrder(List<PhoneBean> phones, Context context, View view) {
        ContactPhonePopupWindow contactPhonePopupWindow = new ContactPhonePopupWindow(context,
                phones);
        if (!contactPhonePopupWindow.isShowing()) {
            contactPhonePopupWindow.showAtLocation(view,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
