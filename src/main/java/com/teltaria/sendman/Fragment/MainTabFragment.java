/*
 * Shows the order cards of one tab, chosen by the position given to the constructor, and passes
 * refresh and start-work requests to the host, which is always cast to MainActivity. The host
 * pushes data in with setOrderList, setOverMax, removeOrder or modifyOrder. It then calls freshUI
 * to redraw and finishRefresh to stop the spinner. mOrderList is shared with the adapter, so it is
 * edited in place and never replaced. A main-thread handler ticks the cards' times every second
 * between onResume and onPause.
 */
package com.teltaria.sendman.Fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.activity.MainActivity;
import com.teltaria.sendman.activity.OrderDetailActivity;
import com.teltaria.sendman.adapter.MainOrderAdapter;
import com.teltaria.sendman.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the order board (0 new, 1 to pick, 2 to deliver): its order cards with pull to
 * refresh, the empty and over-limit states, the new-order notice, and on the first tab the
 * start-work button while the courier rests. MainActivity loads the lists and hands them in.
 */
public class MainTabFragment extends BaseFragmentActivity {
    @BindView(R.id.srl_order)
    SwipeRefreshLayout mSrlOrder;
    @BindView(R.id.lv_order)
    ListView mLvOrder;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_new_order_notice)
    TextView mTvNewOrderNotice;
    @BindView(R.id.btn_start_work)
    Button mBtnStartWork;

    /**
     * Fixed at construction. It is also the tab key sent with every getOrderList request and the
     * value that picks the empty text.
     */
    private final int mPosition;
    /**
     * Handed by reference to the adapter, so it is cleared and refilled rather than reassigned.
     */
    private final List<OrderBean> mOrderList = new ArrayList<>();
    private MainOrderAdapter mAdapter;
    /**
     * Set by setOverMax and cleared by every setOrderList, so when both arrive the flag must be
     * set after the list.
     */
    private boolean mOverMax;
    /**
     * Filter sent with each refresh. It stays "all" until setOrderType changes it.
     */
    private String mOrderType = "all";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the cards' times down once a second while the tab is shown.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // Leaves the adapter alone when there are no cards to update.
            if (!mOrderList.isEmpty()) {
                mAdapter.freshOrderTime();
            }
            // Posts itself again, so the loop runs until onPause removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public MainTabFragment(int position) {
        mPosition = position;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_main_tab;
    }

    @Override
    public void initLayout(View view) {
        // The adapter gets the same list instance, so later edits show after notifyDataSetChanged.
        mAdapter = new MainOrderAdapter(getActivity(), mOrderList, mPosition);
        mLvOrder.setAdapter(mAdapter);
        mSrlOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped card through the adapter and opens its detail by supply_id.
                OrderBean orderBean = (OrderBean) mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("supply_id", orderBean.getSupply_id());
                startActivity(intent);
            }
        });
        mBtnStartWork.setText(DELApplication.getForeign("开始接单"));
        // Draws any list that arrived before the view existed, because freshUI returned early
        // then.
        freshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first tick comes one second after the tab shows.
        mHandler.postDelayed(mTicker, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending tick, so the loop stops while the tab is not shown.
        mHandler.removeCallbacks(mTicker);
    }

    @OnClick({R.id.tv_new_order_notice, R.id.btn_start_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new_order_notice:
                // Turns the spinner on by hand, because a tap does not go through the swipe
                // listener.
                mSrlOrder.setRefreshing(true);
                refresh();
                break;
            case R.id.btn_start_work:
                ((MainActivity) getActivity()).startWork();
                break;
        }
    }

    private void refresh() {
        // Hides the notice, since the reload is expected to bring the new orders.
        mTvNewOrderNotice.setVisibility(View.GONE);
        ((MainActivity) getActivity()).getOrderList(mPosition, mOrderType);
    }

    /**
     * Replaces the cards. A null list leaves the tab empty, and the screen changes only when
     * freshUI runs.
     */
    public void setOrderList(List<OrderBean> orderList) {
        mOrderList.clear();
        if (orderList != null) {
            mOrderList.addAll(orderList);
        }
        // A new list drops any earlier over-limit state.
        mOverMax = false;
    }

    /**
     * Only overMax is kept. The card list and the screen stay as they are until freshUI runs.
     */
    public void setOverMax(boolean overMax, int statusCode) {
        mOverMax = overMax;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public int getOrderListSize() {
        return mOrderList.size();
    }

    /**
     * Removes the first card with the same supply_id. If nothing matches, nothing changes, and the
     * list view sees the change only after freshUI.
     */
    public void removeOrder(OrderBean orderBean) {
        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).getSupply_id() == orderBean.getSupply_id()) {
                mOrderList.remove(i);
                return;
            }
        }
    }

    /**
     * Replaces the first card with the same supply_id in its place, keeping its position. An order
     * not in the list is not added.
     */
    public void modifyOrder(OrderBean orderBean) {
        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).getSupply_id() == orderBean.getSupply_id()) {
                mOrderList.set(i, orderBean);
                return;
            }
        }
    }

    public void finishRefresh() {
        // The view may not exist yet when a load finishes, so the null check keeps an unbound
        // field from being touched.
        if (mSrlOrder != null) {
            mSrlOrder.setRefreshing(false);
        }
    }

    public void addNewOrderNotice() {
        // Does nothing when the view has not been made yet.
        if (mTvNewOrderNotice != null) {
            mTvNewOrderNotice.setText(DELApplication.getForeign("有新订单，点击刷新"));
            mTvNewOrderNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cards, or the over-limit or empty note in their place. Lists that arrive before
     * the tab's view exists are shown once it is made.
     */
    public void freshUI() {
        if (mLvOrder == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // The over-limit text wins over the tab's own empty text. For example, tab 0 with mOverMax
        // set shows the limit note rather than the "no new tasks" text.
        if (mOverMax) {
            mTvEmpty.setText(DELApplication.getForeign("手中订单已达上限，请先完成配送"));
        } else if (mPosition == 0) {
            mTvEmpty.setText(DELApplication.getForeign("暂无新任务"));
        } else {
            mTvEmpty.setText(DELApplication.getForeign("暂时没有任务，快去“新任务”抢一个"));
        }
        // The note shows only when the list is empty, so the text set above stays hidden whenever
        // there are cards.
        mLlEmpty.setVisibility(mOrderList.isEmpty() ? View.VISIBLE : View.GONE);
        freshBottomButton();
    }

    /**
     * The first tab offers to start work while the courier rests.
     */
    public void freshBottomButton() {
        if (mBtnStartWork != null) {
            // Tabs 1 and 2 always hide the button. Tab 0 shows it while MainActivity.isWork() is
            // false.
            boolean resting = mPosition == 0 && !((MainActivity) getActivity()).isWork();
            mBtnStartWork.setVisibility(resting ? View.VISIBLE : View.GONE);
        }
    }
}
