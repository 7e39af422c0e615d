/*
 * Hosts the cart screen: a pull-to-refresh list whose vlayout DelegateAdapter stacks the login or
 * empty prompt, the cart rows and a recommendation section, plus a footer with totals and an
 * action button. requestData loads the cart from the API and pushes the count, rows and
 * recommendations into the three adapters. Pull-to-refresh, cart-add and login events call it
 * again, while logout events clear the rows locally. onEdit switches the footer between checkout
 * and delete mode, and onAction either opens the order preview or deletes the checked items and
 * then reloads. ButterKnife fills the view fields in onCreateView, before onViewCreated uses them.
 */
package com.norneren.mall.app.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.home.OnSwitchTabListener;
import com.norneren.mall.app.login.JVerificationHelper;
import com.norneren.mall.app.order.OrderPreviewActivity;
import com.norneren.mall.app.product.RecommendAdapter;
import com.norneren.mall.luobo.model.UnLogin;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.CartDetail;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.event.CartAddEvent;
import com.norneren.mall.module.base.BaseFragment;
import com.norneren.mall.module.model.EventAppExit;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends BaseFragment {
    TextView txtTotal;
    TextView buttonEdit;
    SmartRefreshLayout refreshLayout;
    RecyclerView container;
    ImageView checkbox;

    View priceLayout;
    TextView priceTotal;
    TextView buttonBuy;

    CartItemAdapter cartAdapter;
    CartEmptyAdapter emptyAdapter;
    RecommendAdapter recommendAdapter;

    /**
     * Host callback for switching tabs. It may stay null, and then the home action does nothing.
     */
    OnSwitchTabListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the bound views exist.
        EventBusUtils.register(this);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        container.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        container.setAdapter(delegateAdapter);

        emptyAdapter = new CartEmptyAdapter();
        emptyAdapter.setOnActionListener(new CartEmptyAdapter.OnActionListener() {
            @Override
            public void toLogin() {
                JVerificationHelper.toLogin(CartFragment.this);
            }

            @Override
            public void toHome() {
                if (listener != null) {
                    listener.onSwitchTab(0);
                }
            }
        });
        // Adapters are added in display order, so the prompt sits above the cart rows and the
        // recommendations come last.
        delegateAdapter.addAdapter(emptyAdapter);

        cartAdapter = new CartItemAdapter(getContext());
        cartAdapter.setListener(new CartItemAdapter.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean isCheck, int count, double price) {
                checkbox.setImageResource(isCheck ? R.drawable.action_checkbox_checked : R.drawable.action_checkbox_normal);
                // While editing, the button shows the delete label and the price row is hidden, so
                // the checkout totals are left alone here. onEdit recomputes them when editing
                // ends.
                if (!cartAdapter.isEdit()) {
                    priceTotal.setText(String.valueOf(price));
                    // For a count of 3 the label becomes 结算(3); for a count of 0 the parentheses
                    // are dropped.
                    buttonBuy.setText("结算" + (count > 0 ? ("(" + count + ")") : ""));
                }
            }
        });
        delegateAdapter.addAdapter(cartAdapter);

        recommendAdapter = new RecommendAdapter(getContext(), 100);
        delegateAdapter.addAdapter(recommendAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });

        // Loads once when the view is created; the refresh listener above reuses the same request.
        requestData();
    }

    public void setListener(OnSwitchTabListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemAdd(CartAddEvent event) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // The prompt switches before the request, so it shows the new login state even if the
        // request fails.
        refreshLoginState();
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiLogout(UnLogin event) {
        // Both logout paths end any running refresh and switch the prompt to logged-out. They
        // clear the cart rows and the count locally without a request, and the recommendations
        // stay.
        refreshLayout.finishRefresh();
        setTotalText(0);
        emptyAdapter.setEmpty(true);
        refreshLoginState();

        cartAdapter.clear();
        cartAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingLogout(EventAppExit event) {
        refreshLayout.finishRefresh();
        setTotalText(0);
        emptyAdapter.setEmpty(true);
        refreshLoginState();

        cartAdapter.clear();
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the event handlers; before any event the empty section takes the login state the
     * user has when it is created.
     */
    private void refreshLoginState() {
        boolean isLogin = UserInfoManager.getInstance().isUserLogin();
        emptyAdapter.setLogin(isLogin);
        emptyAdapter.notifyDataSetChanged();
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().getCartList(), new SimpleSubscriber<BaseResponse<CartDetail>>() {
            @Override
            protected void _onNext(BaseResponse<CartDetail> response) {
                // Only a zero return code updates the screen. Any other code leaves the old data
                // in place and still ends the refresh below.
                if (response.getRetCode() == 0) {
                    int cartNum = response.getData().getCartNum();
                    setTotalText(cartNum);
                    // A count of 0 marks the cart empty, which gives the prompt a row count of 1
                    // for a logged-in user.
                    emptyAdapter.setEmpty(cartNum < 1);
                    emptyAdapter.notifyDataSetChanged();

                    cartAdapter.setData(response.getData().getGoodsList());
                    cartAdapter.notifyDataSetChanged();

                    recommendAdapter.setData(response.getData().getRecommendList());
                    recommendAdapter.notifyDataSetChanged();
                }

                refreshLayout.finishRefresh();
            }

            @Override
            protected void _onError(String message) {
                // On failure the displayed data stays as it was; only the refresh indicator is
                // stopped.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void setTotalText(int total) {
        // A total of 5 yields 共5件宝贝.
        String text = String.format("共%d件宝贝", total);
        txtTotal.setText(text);
    }

    public void onEdit() {
        // Toggles edit mode; the new value drives both the adapter and the footer.
        boolean isEdit = !cartAdapter.isEdit();
        cartAdapter.setEdit(isEdit);

        if (isEdit) {
            buttonEdit.setText("完成");

            priceLayout.setVisibility(View.GONE);

            buttonBuy.setText("删除");
        } else {
            buttonEdit.setText("编辑");

            priceLayout.setVisibility(View.VISIBLE);

            // Leaving edit mode restores the checkout label from the adapter's current selection,
            // because the check listener skipped those updates while editing.
            int count = cartAdapter.getCheckedCount();
            double price = cartAdapter.getCheckedPrice();
            priceTotal.setText(String.valueOf(price));
            buttonBuy.setText("结算" + (count > 0 ? ("(" + count + ")") : ""));
        }
    }

    public void selectAll() {
        cartAdapter.selectAll();
        cartAdapter.notifyDataSetChanged();
    }

    public void onAction() {
        // With nothing checked the button does nothing in either mode.
        if (cartAdapter.getCheckedCount() < 1) {
            return;
        }

        if (cartAdapter.isEdit()) {
            deleteItems(cartAdapter.getCheckedIds());
        } else {
            Intent intent = new Intent(getContext(), OrderPreviewActivity.class);
            intent.putExtra("come_from", "cart");
            // The checked ids go to the order preview as one string, the same form that
            // deleteItems sends to the API.
            intent.putExtra("cart_ids", cartAdapter.getCheckedIds());
            startActivity(intent);
        }
    }

    private void deleteItems(String ids) {
        HttpUtils.subscribe(Api.getInstance().deleteCart(ids), new SimpleSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse response) {
                // A successful delete reloads the whole cart instead of removing rows locally. A
                // failed delete or an error shows nothing.
                if (response != null && response.getRetCode() == 0) {
                    ToastUtils.show("删除成功");
                    requestData();
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each view lifetime registers once.
        EventBusUtils.unregister(this);
    }
}
