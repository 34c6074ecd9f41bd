/*
 * Shows a rider's order statistics and the order list for one of three statuses: finished,
 * canceled or transferred. The hosting OrderCountActivity does the loading: on each resume and
 * each tab tap the fragment asks it for logs of the current mOrderType. The activity hands the
 * results back through setOrderReport and setOrderLog. Both adapters are built over lists this
 * fragment owns, so those methods refill the lists in place and then notify. Tapping an order
 * opens its detail screen with a status-specific title, except for transferred orders.
 */
package com.teltaria.sendman.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.activity.OrderCountActivity;
import com.teltaria.sendman.activity.OrderDetailNoMapActivity;
import com.teltaria.sendman.adapter.CountAdapter;
import com.teltaria.sendman.adapter.MainOrderAdapter;
import com.teltaria.sendman.adapter.MainOrderDetailAdapter;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.bean.OrderCountBean;
import com.teltaria.sendman.bean.OrderReportBean;

import java.util.ArrayList;
import java.util.List;

public class DailyOrderFragment extends BaseFragmentActivity {
    @BindView(R.id.tv_finished)
    TextView mTvFinished;
    @BindView(R.id.tv_canceled)
    TextView mTvCanceled;
    @BindView(R.id.tv_has_trans)
    TextView mTvHasTrans;
    @BindView(R.id.no_order)
    RelativeLayout mNoOrder;
    @BindView(R.id.sv_background)
    NestedScrollView mSvBackground;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.rv_top)
    RecyclerView mRvTop;

    private CountAdapter mCountAdapter;
    private MainOrderDetailAdapter mAdapter;
    private MainOrderAdapter mMainOrderAdapter;
    private final String FINISH = "finish";
    private final String CANCEL = "cancel";
    private final String TRANSFER = "transfer";
    /**
     * Holds FINISH, CANCEL or TRANSFER. It drives tab selection, the request sent to the activity,
     * the list title and whether items open details.
     */
    private String mOrderType = FINISH; // 默认显示已完成
    private List<OrderBean> mOrderLogs;
    private List<OrderCountBean> mOrderReportList;
    /**
     * Host activity, cast in initLayout; it performs the order-log requests.
     */
    private OrderCountActivity mActivity;

    @Override
    public void initLayout(View view) {
        // The cast requires the fragment to be hosted by OrderCountActivity; any other host throws
        // a ClassCastException here.
        mActivity = (OrderCountActivity) getActivity();
        setTexts();

        mOrderLogs = new ArrayList<>();
        mOrderReportList = new ArrayList<>();
        // The adapters keep references to these lists, so setOrderReport and setOrderLog clear and
        // refill them rather than replacing them.
        mCountAdapter = new CountAdapter(R.layout.item_text_vertical, mOrderReportList);
        mAdapter = new MainOrderDetailAdapter(R.layout.grid_main_order, mOrderLogs);
        mRvTop.setAdapter(mCountAdapter);
        mRvOrder.setAdapter(mAdapter);
        setOnListener();

    }

    private void setOnListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Transferred orders open no detail (the list is made unclickable for them).
                if (mOrderType.equals(TRANSFER)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderDetailNoMapActivity.class);
                // The position indexes mOrderLogs, the same list the adapter displays.
                intent.putExtra("supply_id", mOrderLogs.get(position).getSupply_id());
                // Finished and canceled orders get their own titles; any other type sends no title
                // extra.
                if (mOrderType.equals(FINISH)) {
                    intent.putExtra("title", DELApplication.getForeign(getString(R.string.title_finish)));
                } else if (mOrderType.equals(CANCEL)) {
                    intent.putExtra("title", DELApplication.getForeign(getString(R.string.title_cancel)));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示当前选中类型的text
        showOrderTypeText();
        // Reloads on every resume, so coming back from a detail screen refreshes the list for the
        // selected tab.
        mActivity.getOrderLog(mOrderType);
    }

    private void showOrderTypeText() {
        // Exactly one tab is selected as long as mOrderType holds one of the three constants.
        mTvFinished.setSelected(FINISH.equals(mOrderType));
        mTvCanceled.setSelected(CANCEL.equals(mOrderType));
        mTvHasTrans.setSelected(TRANSFER.equals(mOrderType));
    }

    /**
     * Rebuilds the six summary cards from scratch, and clearing first keeps repeated reports from
     * stacking up. Each card gets display text, a translated label and the raw value. For example,
     * a finish_count of 3 gives 3 followed by the translated 单, the label for 完成订单, and 3. The
     * mileage card uses km instead.
     */
    public void setOrderReport(OrderReportBean reportBean) {
        mOrderReportList.clear();
        mOrderReportList.add(new OrderCountBean(reportBean.getFinish_count() + DELApplication.getForeign("单"), DELApplication.getForeign("完成订单"), "" + reportBean.getFinish_count()));
        mOrderReportList.add(new OrderCountBean(reportBean.getCancel_count() + DELApplication.getForeign("单"), DELApplication.getForeign("取消订单"), "" + reportBean.getCancel_count()));
        mOrderReportList.add(new OrderCountBean(reportBean.getGrab_count() + DELApplication.getForeign("单"), DELApplication.getForeign("已抢订单"), "" + reportBean.getGrab_count()));
        mOrderReportList.add(new OrderCountBean(reportBean.getAssign_count() + DELApplication.getForeign("单"), DELApplication.getForeign("指派订单"), "" + reportBean.getAssign_count()));
        mOrderReportList.add(new OrderCountBean(reportBean.getTransfer_count() + DELApplication.getForeign("单"), DELApplication.getForeign("已转订单"), "" + reportBean.getTransfer_count()));
        mOrderReportList.add(new OrderCountBean(reportBean.getTotal_miles() + "km", DELApplication.getForeign("配送里程"), "" + reportBean.getTotal_miles()));

        mCountAdapter.notifyDataSetChanged();
    }

    public void setOrderLog(List<OrderBean> beans) {
        // Null or empty input only swaps in the no-order view; mOrderLogs keeps the previous
        // orders, hidden along with the list.
        if (beans == null || beans.size() == 0) {
            freshUIByOrderSize(true);
        } else {
            freshUIByOrderSize(false);
            if (beans == null || beans.size() == 0) {
                return;
            }
            mOrderLogs.clear();
            mOrderLogs.addAll(beans);
            // 拼接title
            String title;
            // The title follows the current type: finish and cancel have their own, and any other
            // value falls through to the transferred title.
            if (mOrderType == FINISH) {
                title = DELApplication.getForeign("已完成");
            } else if (mOrderType == CANCEL) {
                title = DELApplication.getForeign("已取消");
            } else {
                title = DELApplication.getForeign("已转单");
            }
            mAdapter.setOrderTitle(title);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 没数据时显示列表之外的提示View
     */
    public void freshUIByOrderSize(boolean noOrders) {
        // The list and the empty hint are shown one at a time, never together.
        mRvOrder.setVisibility(noOrders ? View.GONE : View.VISIBLE);
        mNoOrder.setVisibility(noOrders ? View.VISIBLE : View.GONE);
    }

    private void setTexts() {
        mTvFinished.setText(DELApplication.getForeign("已完成"));
        mTvCanceled.setText(DELApplication.getForeign("已取消"));
        mTvHasTrans.setText(DELApplication.getForeign("已转单"));
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_daily_order;
    }

    /**
     * Each status tab switches the type and reloads the list.
     */
    @OnClick({R.id.tv_finished, R.id.tv_canceled, R.id.tv_has_trans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finished:
                changeTypeAndGetOrderLog(FINISH);
                break;
            case R.id.tv_canceled:
                changeTypeAndGetOrderLog(CANCEL);
                break;
            case R.id.tv_has_trans:
                changeTypeAndGetOrderLog(TRANSFER);
                break;
        }
    }

    private void changeTypeAndGetOrderLog(String type) {
        // The type is updated before the request, so the returned logs and their title match the
        // new tab.
        mOrderType = type;
        // 显示按钮的selector
        showOrderTypeText();
        // fresh
        mActivity.getOrderLog(mOrderType);
        // Clickability is toggled on the RecyclerView itself; item taps are blocked separately by
        // the type check in the item listener.
        if (mOrderType.equals(TRANSFER)){
            mRvOrder.setClickable(false);

        }else {
            mRvOrder.setClickable(true);
        }
    }

    public String getOrderType() {
        return mOrderType;
    }

    /**
     * Only stores the type; tab selection and the list refresh happen on the next onResume or tab
     * tap.
     */
    public void setOrderType(String orderType) {
        this.mOrderType = orderType;
    }
}
