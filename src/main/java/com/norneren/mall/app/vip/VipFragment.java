/*
 * Shows the VIP plans as a vertical list of selectable cards. onCreateView inflates the layout,
 * keeps the plan container and starts the fee request. On a reply with a non-null plan list,
 * showPlans rebuilds the container and planViews together, so both hold the same cards in the same
 * order. Each card's click handler walks planViews and marks only the tapped card selected. An
 * error leaves the screen as it was.
 */
package com.norneren.mall.app.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.api.model.HttpResult;
import com.norneren.mall.module.base.BaseFragment;
import com.norneren.mall.module.model.ZhidingListModel;
import com.norneren.mall.module.model.ZhidingModel;
import com.norneren.mall.ui.CoustomVipView;
import com.norneren.mall.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP tab: the VIP plans from api/payment/vip_fee as plan cards; a tap selects one. Nothing is
 * bought here.
 */
public class VipFragment extends BaseFragment {

    /** vip_fee "type": VIP plans. */
    static final int TYPE_VIP = 1;
    /** vip_fee "platform": Android. */
    static final int PLATFORM_ANDROID = 1;

    LinearLayout llPlans;
    /**
     * Every card currently shown, in list order. The click handlers read it to clear the other
     * cards' selection, so it must be rebuilt together with llPlans.
     */
    final List<CoustomVipView> planViews = new ArrayList<>();

    public VipFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vip, container, false);
        llPlans = root.findViewById(R.id.ll_plans);
        // Started only after llPlans is set, because the reply writes into it.
        requestData();
        return root;
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().getFee(TYPE_VIP, PLATFORM_ANDROID),
                new SimpleSubscriber<HttpResult<ZhidingListModel>>() {
                    @Override
                    protected void _onNext(HttpResult<ZhidingListModel> result) {
                        // A missing data object or list leaves the current cards unchanged, while
                        // an empty list clears them all.
                        if (result.getData() != null && result.getData().list != null) {
                            showPlans(result.getData().list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    private void showPlans(List<ZhidingModel> plans) {
        // Both are cleared first so that a repeated reply replaces the cards instead of adding a
        // second set.
        llPlans.removeAllViews();
        planViews.clear();
        for (int i = 0; i < plans.size(); i++) {
            // Only the two-argument constructor inflates the card's layout.
            final CoustomVipView planView = new CoustomVipView(getContext(), null);
            planView.setModel(plans.get(i), i);
            // Every card starts unselected, and nothing is preselected until a tap.
            planView.setSelect(false);
            planView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is exclusive: with three cards and the second one tapped, the loop
                    // sets false, true, false.
                    for (CoustomVipView view : planViews) {
                        view.setSelect(view == planView);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 12 dp gap sits above every card, the first included, converted to pixels for the
            // device.
            params.topMargin = SizeUtils.dp2px(12);
            llPlans.addView(planView, params);
            // The list is read at click time, so a card added after its listener was set is still
            // covered by the loop.
            planViews.add(planView);
        }
    }
}
