/*
 * Shows the user's coupons in three swipeable pages, one per state, with a tab strip above them.
 * Each page is a CouponListFragment created for the state string that getCouponType maps its index
 * to. The MagicIndicator strip is built by a CommonNavigator adapter, ViewPagerHelper keeps it in
 * step with pager swipes, and tab taps move the pager. Views are bound right after setContentView,
 * because every later step uses the bound fields.
 */
package com.norneren.mall.app.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.widget.FindTextSizeChangTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CouponListActivity extends BaseActivity {

    @BindView(R.id.coupon_indicator)
    MagicIndicator tabIndicator;
    @BindView(R.id.coupon_pager)
    ViewPager viewPager;

    /**
     * Tab order fixes the index mapping in getCouponType: 0 is normal, 1 is used and 2 is expired.
     * Both adapters take their page count from this array.
     */
    String[] tabs = new String[]{"未使用", "已使用", "已过期"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);

        // With three pages, a limit of 2 keeps all of them attached once created, so switching
        // tabs never tears down a page's views.
        viewPager.setOffscreenPageLimit(2);
        // getItem is called only when the fragment manager has no fragment for a position yet, so
        // each state's fragment is built once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CouponListFragment.getInstance(getCouponType(position));
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                FindTextSizeChangTitleView commonPagerTitleView = new FindTextSizeChangTitleView(context);
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(getApplicationContext(), R.color.color888));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                commonPagerTitleView.setText(tabs[index]);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, and tapping its title only moves the pager.
                        // The indicator follows through the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The 30 dp line width and 8 dp corner radius are converted to pixels before they
                // are applied.
                indicator.setLineWidth(SizeUtils.dp2px(30));
                indicator.setRoundRadius(SizeUtils.dp2px(8));
                indicator.setColors(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                return indicator;
            }
        });
        this.tabIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, so the line tracks
        // swipes as well as taps.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    /**
     * Index 1 gives used, index 2 gives expired, and every other index, including 0, gives normal.
     * normal is also the state string CouponItemsAdapter treats as usable.
     */
    public String getCouponType(int index) {
        if (index == 1) {
            return "used";
        } else if (index == 2) {
            return "expired";
        } else {
            return "normal";
        }
    }
}
