/*
 * Shows cart goods as rows in a single column inside a vlayout DelegateAdapter, and tracks which
 * rows are ticked in two id sets: idsEdit for the edit mode used to update or delete, and idsBuy
 * for checkout. setData installs a sorted list and fresh, empty sets. A row tap goes through
 * onCheckItem and the select-all action through selectAll; both change the sets and then call
 * notifyCheckedListener, which recomputes the all-checked flag, count and price and reports them.
 * The sets keep one rule throughout: off-sale goods are never added, every id in idsBuy is also in
 * idsEdit, and an out-of-stock item can sit in idsEdit alone.
 */
package com.norneren.mall.app.cart;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.model.CartGoods;
import com.norneren.mall.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CartItemAdapter extends DelegateAdapter.Adapter<CartItemAdapter.VH> {

    /**
     * Null until setData is first called; getItemCount, setEdit, selectAll and onCheckAll check
     * for that before touching it.
     */
    private List<CartGoods> data;

    /**
     * Used both to load thumbnails with Glide and to start the product detail screen when a row is
     * tapped.
     */
    private Context context;
    // 更新和删除时选中的商品id
    private Set<Long> idsEdit;
    // 结算购买时选中的的商品id
    private Set<Long> idsBuy;

    /**
     * Result of the last notifyCheckedListener. selectAll reads it to decide whether to tick
     * everything or clear everything.
     */
    private boolean checkedAll;

    /**
     * checkedCount and checkedPrice cache the totals of ticked on-sale goods in the current mode;
     * setData resets both to 0.
     */
    private int checkedCount;

    private double checkedPrice;

    /**
     * May be null; the totals are still recomputed and cached without it.
     */
    private OnCheckedChangedListener listener;

    // 表示当前是否在编辑状态
    private boolean isEdit;

    public CartItemAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Switching mode changes which id set counts as ticked and whether out-of-stock rows show a
     * checkbox, so the totals are recomputed and every row is redrawn. Before setData there is
     * nothing to recompute, and notifyCheckedListener would walk a null list.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (data == null) {
            return;
        }

        notifyCheckedListener();
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public double getCheckedPrice() {
        return checkedPrice;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // position indexes the list as sorted by setData.
        CartGoods item = data.get(position);

        Glide.with(context).load(item.getThumbPicture())
                .into(holder.thumb);
        holder.name.setText(item.getName());
        // 商品规格
        holder.spec.setText(item.getSkuName());
        // 商品总价
        holder.price.setText(String.valueOf(item.getTotalPrice()));
        // 商品数量
        holder.count.setText(String.format(Locale.CHINA, "x%d", item.getAmount()));

        // Three cases are checked in order. An off-sale item shows the invalid label and no
        // checkbox. An item whose amount exceeds its stock shows the shortage label and no
        // checkbox, but only outside edit mode, so it can still be ticked for deletion. Any other
        // item shows a checkbox drawn from idsEdit or idsBuy, depending on the mode. For example,
        // amount 5 with inventory 3 gets the shortage label when buying and a checkbox when
        // editing.
        if (!item.isOnSale()) {
            holder.invalid.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the shortage label's space in the row, whereas GONE would remove it.
            holder.lack.setVisibility(View.INVISIBLE);
            holder.select.setVisibility(View.GONE);
        } else if (!isEdit && item.getAmount() > item.getInventory()) {
            // 库存不足，且没处于编辑状态
            holder.invalid.setVisibility(View.GONE);
            holder.lack.setVisibility(View.VISIBLE);
            holder.select.setVisibility(View.GONE);
        } else {
            // 有库存，显示选择框
            boolean selected;
            if (isEdit) {
                selected = idsEdit.contains(item.getCartId());
            } else {
                selected = idsBuy.contains(item.getCartId());
            }
            holder.invalid.setVisibility(View.GONE);
            holder.lack.setVisibility(View.INVISIBLE);
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setImageResource(selected ? R.drawable.action_checkbox_checked : R.drawable.action_checkbox_normal);
        }

        // 商品状态（是否选中）切换
        holder.statusLayout.setTag(position);
        holder.statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the position at bind time, and onCheckItem indexes data with it.
                // Whenever the list changes, rows must be rebound so the tags match the new
                // positions.
                int index = (int) view.getTag();
                onCheckItem(index);
            }
        });

        // 该Item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // Passes the product id from getId, not the cart id that the selection sets use.
                intent.putExtra("product_id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 全选/取消全选
     */
    public void selectAll() {
        if (data == null) {
            return;
        }
        // The direction comes from checkedAll as of the last recompute: if every selectable row
        // was ticked, both sets are emptied; otherwise every eligible row is added. The totals are
        // recomputed and reported afterwards.
        if (checkedAll) {
            onUnCheckAll();
        } else {
            onCheckAll();
        }
        notifyCheckedListener();
    }

    /**
     * 添加到id集合
     */
    private void onCheckAll() {
        if (data == null) {
            return;
        }
        // In edit mode, every on-sale item goes into idsEdit, and the in-stock ones also go into
        // idsBuy. In buy mode, only in-stock items are added, to both sets. For example, amount 5
        // with inventory 3 lands in idsEdit alone when editing and is skipped when buying. Ids
        // that are already present stay where they are.
        for (CartGoods item : data) {
            if (!item.isOnSale()) {
                continue;
            }
            if (isEdit) {
                idsEdit.add(item.getCartId());
                // 库存不足不能提交订单，只产生是否删除
                if (item.getAmount() <= item.getInventory()) {
                    idsBuy.add(item.getCartId());
                }
            } else {
                // 如果库存不足，不可下单
                if (item.getAmount() <= item.getInventory()) {
                    idsBuy.add(item.getCartId());
                    idsEdit.add(item.getCartId());
                }
            }

        }
    }

    /**
     * 从id集合中删除id
     */
    private void onUnCheckAll() {
        if (data == null) {
            return;
        }
        // Both sets are cleared whatever the mode, so clearing everything in one mode also empties
        // the other mode's selection.
        idsEdit.clear();
        idsBuy.clear();
    }

    /**
     * 向用户页面传递更新的数据
     */
    private void notifyCheckedListener() {
        // isAll stays true only while no selectable row is left unticked. Off-sale rows are
        // skipped. In buy mode, an unticked out-of-stock row does not count against isAll, because
        // it cannot be ticked there.
        boolean isAll = true;
        int count = 0;
        double price = 0;
        for (CartGoods item : data) {
            // 去除下架的商品
            if (!item.isOnSale()) {
                continue;
            }
            if (isEdit && idsEdit.contains(item.getCartId())) {
                ++count;
                price += item.getTotalPrice();
            } else if (!isEdit && idsBuy.contains(item.getCartId())) {
                ++count;
                price += item.getTotalPrice();
            } else if (isEdit || item.getAmount() <= item.getInventory()) {
                isAll = false;
            }
        }

        // count > 0 stops an empty cart, or one holding only off-sale goods, from reporting all
        // checked. Example in buy mode: A is in stock, ticked, with total 10.0; B is out of stock
        // and unticked. The result is count 1, price 10.0 and checkedAll true.
        checkedAll = isAll && count > 0;
        checkedCount = count;
        checkedPrice = price;

        if (listener != null) {
            listener.onCheckedChanged(checkedAll, count, price);
        }
    }

    /**
     * 切换商品的选中状态
     * @param index 当前更新的item的position
     */
    private void onCheckItem(final int index) {
        // index is the position tag set in onBindViewHolder.
        CartGoods model = data.get(index);
        // 下架商品？
        if (!model.isOnSale()) {
            // Off-sale rows cannot be toggled; nothing is redrawn or reported.
            return;
        }

        if (isEdit) {
            // In edit mode, unticking removes the id from both sets, which keeps idsBuy inside
            // idsEdit. Ticking adds the id to idsEdit, and to idsBuy only when the amount is
            // within inventory.
            if (idsEdit.contains(model.getCartId())) {
                idsEdit.remove(model.getCartId());
                idsBuy.remove(model.getCartId());
            } else {
                idsEdit.add(model.getCartId());
                if (model.getAmount() <= model.getInventory()) {
                    // 库存不足不能提交订单，只产生是否删除
                    idsBuy.add(model.getCartId());
                }
            }
        } else {
            // In buy mode, unticking removes the id from both sets. Ticking needs amount ≤
            // inventory; otherwise the method returns without redrawing or reporting.
            if (idsBuy.contains(model.getCartId())) {
                // 在该集合中，删除
                idsBuy.remove(model.getCartId());
                idsEdit.remove(model.getCartId());
            } else {
                // 如果库存不足，不可下单
                if (model.getAmount() <= model.getInventory()) {
                    idsBuy.add(model.getCartId());
                    idsEdit.add(model.getCartId());
                } else if (model.getAmount() > model.getInventory()) {
                    return;
                }
            }
        }
        // Redraws only the toggled row's checkbox, then recomputes the totals.
        notifyItemChanged(index);
        notifyCheckedListener();
    }

    /**
     * 获取点击时选中产品的id
     */
    public String getCheckedIds() {
        // Joins the current mode's ids with commas and no trailing separator; an empty set gives
        // an empty string. The order follows HashSet iteration rather than cart order, so ids 3
        // and 7 can come out as "3,7" or "7,3".
        StringBuilder builder = new StringBuilder();
        // 选中的产品id，可能处在修改状态，也可能是下单查看状态
        Set<Long> ids = isEdit ? idsEdit : idsBuy;
        Iterator<Long> iterator = ids.iterator();
        // 集合中没有数据
        if (!iterator.hasNext()) {
            return builder.toString();
        }
        builder.append(iterator.next());
        while (iterator.hasNext()) {
            builder.append(",");
            builder.append(iterator.next());
        }
        return builder.toString();
    }

    /**
     * 清空原有数据
     */
    public void clear() {
        // Goes through setData, so the selection and totals are reset and the listener also
        // receives zeros.
        setData(new ArrayList<>());
    }

    /**
     * 更新数据
     */
    public void setData(List<CartGoods> data) {
        // 按CartGoods的自然顺序排序
        Collections.sort(data);
        // The caller's list is sorted in place and kept rather than copied, so it must be mutable
        // and CartGoods must be Comparable. Later changes the caller makes to that list show up
        // here.
        this.data = data;
        // Fresh sets drop every earlier selection, including ids that are no longer in the list.
        idsEdit = new HashSet<>();
        idsBuy = new HashSet<>();

        checkedAll = false;
        checkedCount = 0;
        checkedPrice = 0;

        if (listener == null) {
            return;
        }
        // Tells the listener the selection is now empty: not all checked, count 0, price 0.
        listener.onCheckedChanged(false, 0, 0);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has supplied a list.
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    /**
     * Called after each recompute with the current mode's totals, and with zeros from setData.
     */
    interface OnCheckedChangedListener {
        void onCheckedChanged(boolean checkedAll, int checkedCount, double checkedPrice);
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor, writing them from another
     * class, so they must stay non-private.
     */
    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.status_layout)
        View statusLayout;
        @BindView(R.id.checkbox_select)
        ImageView select;
        @BindView(R.id.text_invalid)
        TextView invalid;
        @BindView(R.id.text_lack)
        TextView lack;
        @BindView(R.id.thumb)
        RoundImageView thumb;
        @BindView(R.id.text_name)
        TextView name;
        @BindView(R.id.text_spec)
        TextView spec;
        @BindView(R.id.text_price)
        TextView price;
        @BindView(R.id.text_count)
        TextView count;
        @BindView(R.id.update_layout)
        View updateLayout;
        @BindView(R.id.stock_minus)
        TextView stockMinus;
        @BindView(R.id.stock_num)
        TextView stockNum;
        @BindView(R.id.stock_plus)
        TextView stockPlus;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
