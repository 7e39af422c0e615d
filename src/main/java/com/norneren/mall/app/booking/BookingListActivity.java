/*
 * Shows the user's bookings as a ViewPager of five BookingListFragment pages, each bound to one
 * state, with a MagicIndicator title bar above it. Page position i uses tabs[i] as its title and
 * STATES[i] as its fragment's state, so both arrays must stay in step. The indicator is bound to
 * the pager, and the starting page comes from the intent.
 */
package com.norneren.mall.app.booking;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norneren.mall.R;
import com.norneren.mall.app.order.OrderType;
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

/**
 * My bookings: five tabs, one list page per booking state, opening on the tab of the int extra
 * "position" (0 all, 1 unpaid, 2 reserved, 3 done, 4 cancelled).
 */
public class BookingListActivity extends BaseActivity {

    /**
     * Tab order must match STATES.
     */
    String[] tabs = new String[]{"全部", "待付款", "已预约", "已完成", "已取消"};
    /**
     * Booking state passed to each page's fragment, indexed by pager position.
     */
    static final String[] STATES = new String[]{OrderType.ALL, OrderType.UNPAID, OrderType.RESERVED,
            OrderType.DONE, OrderType.CANCELLED};

    MagicIndicator tabIndicator;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);
        tabIndicator = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.list_booking);

        // A missing extra defaults to 0, the all-bookings tab.
        int position = getIntent().getIntExtra("position", 0);

        // All five pages stay alive, so none reloads when switching tabs.
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no page for that
        // position, so each page's fragment is built once with its state argument.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to 4, the count returned below, so STATES[position] stays
                // in range.
                return BookingListFragment.getInstance(STATES[position]);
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

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles evenly across the bar width instead of making the
        // bar scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are grey when idle and use the accent colour when selected, matching the
                // indicator line.
                FindTextSizeChangTitleView titleView = new FindTextSizeChangTitleView(context);
                titleView.setTextSize(14);
                titleView.setNormalColor(ContextCompat.getColor(getApplicationContext(), R.color.color888));
                titleView.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                titleView.setText(tabs[index]);
                // Tapping a title moves the pager; the indicator then follows through the binding
                // below.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 30dp line with 8dp rounded ends, drawn in the accent colour.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(SizeUtils.dp2px(30));
                indicator.setRoundRadius(SizeUtils.dp2px(8));
                indicator.setColors(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                return indicator;
            }
        });
        tabIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events so that the indicator tracks swipes.
        ViewPagerHelper.bind(tabIndicator, viewPager);

        // Set after ViewPagerHelper.bind so the indicator also moves to the starting tab.
        viewPager.setCurrentItem(position);
    }
}
