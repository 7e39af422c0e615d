/*
 * Shows orders in five tabs, one for all orders and four for order states, each page an
 * OrderListFragment for one order type, under a MagicIndicator tab strip kept in step with a
 * ViewPager. The "order_type" intent extra picks the starting tab through getPosition.
 * getOrderType maps a page index back to the type string the fragment receives; for indices 1 to 4
 * the two methods are inverses, and both treat index 0 as the catch-all. The tabs array sets the
 * page count for both the pager and the tab strip.
 */
package com.norneren.mall.app.order;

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

public class OrderListActivity extends BaseActivity {

  /**
   * Tab order must match getPosition and getOrderType: index 0 is all orders, and 1 to 4 are
   * unpaid, paid, delivered and received.
   */
  String[] tabs = new String[]{"全部","待付款","待发货","待收货","待评价"};

  @BindView(R.id.tab_indicator)
  MagicIndicator tabIndicator;
  @BindView(R.id.list_order)
  ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_list);
    ButterKnife.bind(this);

    // A missing or unknown extra makes getPosition return 0, so the screen opens on the all-orders
    // tab.
    String type = getIntent().getStringExtra("order_type");
    int position = getPosition(type);

    // With five pages, a limit of 4 keeps every other page in range from any tab, so pages already
    // created are not rebuilt when switching.
    viewPager.setOffscreenPageLimit(4);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

      @Override
      public Fragment getItem(int position) {
        // This position shadows the outer local; it is the index of the page being created.
        return OrderListFragment.getInstance(getOrderType(position));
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
    // Adjust mode gives the five titles equal shares of the strip width instead of making the
    // strip scroll.
    navigator.setAdjustMode(true);
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return tabs.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        FindTextSizeChangTitleView titleView = new FindTextSizeChangTitleView(context);
        titleView.setTextSize(14);
        titleView.setNormalColor(ContextCompat.getColor(getApplicationContext(), R.color.color888));
        titleView.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        titleView.setText(tabs[index]);
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping a title moves the pager; ViewPagerHelper.bind carries the change back to the
            // indicator.
            viewPager.setCurrentItem(index);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineWidth(SizeUtils.dp2px(30));
        indicator.setRoundRadius(SizeUtils.dp2px(8));
        indicator.setColors(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        return indicator;
      }
    });
    tabIndicator.setNavigator(navigator);
    ViewPagerHelper.bind(tabIndicator, viewPager);

    // Runs after ViewPagerHelper.bind, so the page change also reaches the indicator and the start
    // tab is highlighted.
    viewPager.setCurrentItem(position);

  }

  /**
   * For example, "paid" gives 2. A null type falls through to 0 because equals is called on the
   * literal.
   */
  public int getPosition(String type) {
    if ("unpaid".equals(type)) {
      return 1;
    }
    if ("paid".equals(type)) {
      return 2;
    }
    if ("delivered".equals(type)) {
      return 3;
    }
    if ("received".equals(type)) {
      return 4;
    }
    return 0;
  }

  /**
   * For example, 3 gives "delivered". Position 0 and anything outside 1 to 4 give an empty string,
   * which is what the all-orders page receives.
   */
  public String getOrderType(int position) {
    if (position == 1) {
      return "unpaid";
    }
    if (position == 2) {
      return "paid";
    }
    if (position == 3) {
      return "delivered";
    }
    if (position == 4) {
      return "received";
    }
    return "";
  }


}
