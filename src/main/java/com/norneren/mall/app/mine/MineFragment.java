/*
 * Shows the personal page: avatar, name, score, coupon count and red-dot counters for order
 * states, plus buttons leading to orders, bookings, address, help, feedback, contact and settings.
 * refreshPage is the one place the page is redrawn. It runs on resume, when the fragment is shown
 * again, and on LoginEvent or EventAppExit from the event bus. When a user is logged in it sends
 * two independent requests, one for name and avatar and one for score, coupons and counters;
 * otherwise it resets every value to a default. Most buttons send a logged-out user to login
 * instead of the target screen. Bus registration spans onViewCreated to onDestroyView, so events
 * arrive only while the views exist.
 */
package com.norneren.mall.app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.app.booking.BookingListActivity;
import com.norneren.mall.app.coupon.CouponListActivity;
import com.norneren.mall.app.login.JVerificationHelper;
import com.norneren.mall.app.order.OrderListActivity;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.User;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.UserPageBean;
import com.norneren.mall.module.activity.AdviceActivity;
import com.norneren.mall.module.activity.HelpActivity;
import com.norneren.mall.module.activity.MeInfoActivity;
import com.norneren.mall.module.base.BaseFragment;
import com.norneren.mall.module.model.EventAppExit;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.ImageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    ImageView ivUserImage;
    TextView tvUserName;
    TextView tvScore;
    TextView couponCount;
    TextView tvCountUnPaid;//未付款数量
    TextView tvCountUnShipment;//未发货数量
    TextView tvCountUnReceipt;//待收货数量
    TextView tvCountUnComment;//待评价总数量


    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Fields are null until this bind, and refreshPage writes to them from onResume, which
        // follows view creation.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; registering here rather than in onCreate
        // keeps events from reaching the handlers before the bound views exist.
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing a fragment through a transaction does not call onResume, so this
        // redraws the page when it becomes visible again.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        refreshPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(EventAppExit event) {
        refreshPage();
    }

    private void refreshPage() {
        // The two requests may finish in any order; each callback writes only its own views, so
        // neither depends on the other.
        if (UserInfoManager.getInstance().isUserLogin()) {
            getUserInfo();
            getPageInfo();
        } else {
            // Resetting every view clears anything left from an earlier session after logout. Each
            // counter passed 0 is hidden by formatRedDotCount.
            ivUserImage.setImageResource(R.mipmap.ic_launcher);
            tvUserName.setText("未登录");
            couponCount.setText("0");
            tvScore.setText("0");
            formatRedDotCount(tvCountUnPaid, 0);
            formatRedDotCount(tvCountUnShipment, 0);
            formatRedDotCount(tvCountUnReceipt, 0);
            formatRedDotCount(tvCountUnComment, 0);
        }
    }

    private void getUserInfo() {
        HttpUtils.subscribe(ApiUser.getInstance().getUseInfo("1"),
                new SimpleSubscriber<BaseResponse<User>>() {
                    @Override
                    protected void _onNext(BaseResponse<User> response) {
                        // A nonzero retCode or a failed request leaves the name and avatar shown
                        // before.
                        if (response.getRetCode() == 0) {
                            User user = response.getData();
                            tvUserName.setText(user.getNickname());
                            ImageUtils.loadImage(getContext(), user.getAvatar(), ivUserImage, 30);
                        }
                    }

                    @Override
                    protected void _onError(String text) {

                    }
                });
    }

    //消息数量角标更新
    private void getPageInfo() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getUserPage(),
                new SimpleSubscriber<BaseResponse<UserPageBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<UserPageBean> response) {
                        if (response.getRetCode() == 0) {
                            // As with the profile request, a rejected or failed request keeps the
                            // previous score, coupon count and counters.
                            showUserPage(response.getData());
                        }
                    }

                    @Override
                    protected void _onError(String text) {

                    }
                });
    }

    private void showUserPage(UserPageBean data) {
        // A response with retCode 0 but no data leaves the page unchanged.
        if (data == null) {
            return;
        }
        tvScore.setText(data.getScore());
        couponCount.setText(String.valueOf(data.getCouponNum()));
        formatRedDotCount(tvCountUnPaid, data.getUnpaid());
        formatRedDotCount(tvCountUnShipment, data.getUnshipment());
        formatRedDotCount(tvCountUnReceipt, data.getUnreceipt());
        formatRedDotCount(tvCountUnComment, data.getUnCommentAmount());
    }

    /**
     * Counts above 99 show an ellipsis to fit the dot: 150 gives "···", 5 gives "5". Zero or any
     * negative value hides the dot with GONE, so it takes no layout space.
     */
    public void formatRedDotCount(TextView redDotView, int count) {
        if (count > 0) {
            redDotView.setVisibility(View.VISIBLE);
            if (count > 99) {
                redDotView.setText("···");
            } else {
                redDotView.setText(String.valueOf(count));
            }
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    public void onUserImage() {
        if (UserInfoManager.getInstance().isUserLogin()) {
            startActivity(new Intent(getContext(), MeInfoActivity.class));
        } else {
            JVerificationHelper.toLogin(this);
        }
    }

    public void onCoupons(View view) {
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
            return;
        }
        startActivity(new Intent(getContext(), CouponListActivity.class));
    }

    public void onOrderList(View view) {
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
            return;
        }

        // A view whose id matches no case sends an empty order_type string to OrderListActivity.
        String orderType = "";
        switch (view.getId()) {
            case R.id.order_unpaid:
                orderType = "unpaid";
                break;
            case R.id.order_paid:
                orderType = "paid";
                break;
            case R.id.order_received:
                orderType = "received";
                break;
            case R.id.order_delivered:
                orderType = "delivered";
                break;
        }
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("order_type", orderType);
        startActivity(intent);
    }

    public void onServeList(View view) {
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
            return;
        }

        // The four booking buttons map to positions 1 to 4; any other view id leaves position at
        // 0.
        int position = 0;
        switch (view.getId()) {
            case R.id.serve_unpaid:
                position = 1;
                break;
            case R.id.serve_reserved:
                position = 2;
                break;
            case R.id.serve_done:
                position = 3;
                break;
            case R.id.serve_cancelled:
                position = 4;
                break;
        }

        Intent intent = new Intent(getContext(), BookingListActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void onAddress() {
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
            return;
        }
        startActivity(new Intent(getContext(), AddressManageActivity.class));
    }

    /**
     * Help opens without a login check, as does onSettings below.
     */
    public void onHelp() {
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    public void onAdvice() {
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
            return;
        }
        startActivity(new Intent(getContext(), AdviceActivity.class));
    }

    /**
     * Contact is handled by the hosting HomeActivity; inside any other activity the tap does
     * nothing.
     */
    public void onContact() {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).onContact();
        }
    }

    public void onSettings() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the bus would keep delivering LoginEvent and EventAppExit, and refreshPage
        // would write to views that have been destroyed.
        EventBusUtils.unregister(this);
    }
}
