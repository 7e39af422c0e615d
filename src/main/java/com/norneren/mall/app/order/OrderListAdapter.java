/*
 * Shows one card per order in a RecyclerView, with a state label, a nested list of all the order's
 * goods, and total, discount and paid amounts; tapping a card opens OrderDetailActivity for that
 * order's sn. setData replaces the list reference and addData appends to it; neither notifies the
 * adapter, so the caller must request a refresh. Each holder gets its own PackItemsAdapter once,
 * when it is created, and onBindViewHolder only swaps that adapter's data. Prices are formatted by
 * getPriceString and then sized by getSpannableString, which relies on that format containing a
 * decimal point.
 */
package com.norneren.mall.app.order;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.OrderDetail;
import com.norneren.mall.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.VH> {
  /**
   * Null until setData or addData runs, and getItemCount treats null as empty. setData keeps the
   * caller's list object, so a later addData appends into that same list.
   */
  private List<OrderDetail> data;
  private Context context;

  public OrderListAdapter(Context context) {
    this.context = context;
  }

  public void setData(List<OrderDetail> data) {
    this.data = data;
  }

  public void addData(List<OrderDetail> data) {
    if (data == null) {
      return;
    }
    // addData can run before any setData; in that case a new list is created to receive the items.
    if (this.data == null) {
      this.data = new ArrayList<>();
    }
    this.data.addAll(data);
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.order_list_item, parent, false);
    final VH holder = new VH(v);
    holder.goodsView.setHasFixedSize(true);
    // Nested scrolling is turned off on the goods list so that drags scroll the outer order list.
    holder.goodsView.setNestedScrollingEnabled(false);
    holder.goodsView.setLayoutManager(new LinearLayoutManager(context));
    // Created once per holder; onBindViewHolder casts the inner adapter back to PackItemsAdapter
    // to give it each order's goods.
    holder.goodsView.setAdapter(new PackItemsAdapter(context));
    return holder;
  }

  @Override
  public void onBindViewHolder(final VH holder, int position) {
    final OrderDetail item = data.get(position);
    holder.orderState.setText(getStateString(item.state));
    List<OrderDetail.PackItem> goods = getOrderGoods(item);
    ((PackItemsAdapter)holder.goodsView.getAdapter()).setData(goods);
    // The inner adapter is reused across binds, so it is told to redraw after its data is
    // replaced.
    holder.goodsView.getAdapter().notifyDataSetChanged();

    // For example, totalPrice 12.5 gives "总价 ¥12.50": the prefix and "12" at 13dp, and "¥" and
    // ".50" at 10dp.
    holder.priceTotal.setText(getSpannableString("总价 ",getPriceString(item.totalPrice), 13, 10));
    // When integralFee is zero or less the text is cleared, so a recycled row does not keep a
    // previous order's discount.
    if (item.integralFee > 0) {
      holder.priceIntegral.setText(getSpannableString("优惠", getPriceString(item.integralFee), 13, 10));
    } else {
      holder.priceIntegral.setText("");
    }
    // The paid amount is total minus discount; for example, 100 - 20 is shown as ¥80.00.
    holder.pricePaid.setText(getSpannableString("实付款：", getPriceString(item.totalPrice - item.integralFee), 14, 10));

    // Forward touches on the nested goods list to the row so the whole item stays clickable
    holder.goodsView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        holder.itemView.onTouchEvent(event);
        // Returning true consumes the event, so the nested list never handles the touch itself and
        // the row gets it instead.
        return true;
      }
    });
    // The listener is set again on every bind so that it captures this row's current item.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(OrderListAdapter.this.context, OrderDetailActivity.class);
        intent.putExtra("orderSn",item.orderSn);
        OrderListAdapter.this.context.startActivity(intent);
      }
    });
  }

  /**
   * Flattens the map's goods lists into one list in the map's iteration order. A null map gives an
   * empty list, and null value lists are skipped.
   */
  private List<OrderDetail.PackItem> getOrderGoods(OrderDetail detail) {
    List<OrderDetail.PackItem> result = new ArrayList<>();
    if (detail.orderGoodsMap == null) {
      return result;
    }
    for (List<OrderDetail.PackItem> items : detail.orderGoodsMap.values()) {
      if (items != null) {
        result.addAll(items);
      }
    }
    return result;
  }

  @Override
  public int getItemCount() {
    return data != null ? data.size() : 0;
  }

  /**
   * ButterKnife fills the annotated fields in the constructor, before onCreateViewHolder
   * configures goodsView.
   */
  static class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_items)
    RecyclerView goodsView;
    @BindView(R.id.price_total)
    TextView priceTotal;
    @BindView(R.id.price_integral)
    TextView priceIntegral;
    @BindView(R.id.price_paid)
    TextView pricePaid;

    public VH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * "partialDelivery" gets the same label as "delivered". A null or unrecognised state gets the
   * final default label.
   */
  private String getStateString(String state) {
    if ("unpaid".equals(state)) {
      return "待付款";
    }
    if ("paid".equals(state)) {
      return "待发货";
    }
    if ("delivered".equals(state) || "partialDelivery".equals(state)) {
      return "已发货";
    }
    if ("received".equals(state)) {
      return "已收货";
    }
    if ("done".equals(state)) {
      return "已完成";
    }
    if ("cancelled".equals(state)) {
      return "已取消";
    }
    if ("closed".equals(state)) {
      return "已关闭";
    }
    return "待处理";
  }

  private String getPriceString(double price) {
    // Always two decimals with a point, e.g. 12.5 becomes "12.50" in every locale.
    return String.format(Locale.US, "%.2f", price);
  }

  // Prefix and integer part use the larger size; currency sign and decimals use the smaller one
  private SpannableString getSpannableString(String prefix, String price, int priceSize, int numberSize) {
    // For example, with prefix "实付款：" (4 chars) and price "80.00", priceText is 10 chars. The
    // spans are [0,4) at 14dp, the "¥" at [4,5) at 10dp, "80" at [5,7) at 14dp, and ".00" at
    // [7,10) at 10dp. The price must contain a '.', because indexOf returning -1 would break the
    // span ranges.
    String priceText = prefix + "¥" + price;
    // AbsoluteSizeSpan takes pixels here, so the dp sizes are converted first.
    int priceSizePx = SizeUtils.dp2px(priceSize);
    int numberSizePx = SizeUtils.dp2px(numberSize);

    SpannableString sp = new SpannableString(priceText);
    sp.setSpan(new AbsoluteSizeSpan(priceSizePx),0,prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    sp.setSpan(new AbsoluteSizeSpan(numberSizePx),prefix.length(),prefix.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    sp.setSpan(new AbsoluteSizeSpan(priceSizePx),prefix.length()+1,priceText.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    sp.setSpan(new AbsoluteSizeSpan(numberSizePx),priceText.indexOf("."),priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return sp;
  }
}
