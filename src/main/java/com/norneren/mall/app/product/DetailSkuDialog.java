/*
 * Bottom-sheet dialog where the user picks one value per attribute group of a product, then picks
 * a quantity, and the dialog reports the chosen SKU. The constructor binds the views, builds a
 * SkuHandler from the product's SKUs, then inflates one row of tag views per group. Each tag click
 * updates two parallel arrays, one of value ids and one of view positions. It then re-enables only
 * the values that still lead to stock and recomputes the stock, price and quantity line. Submit
 * hands the SKU key to the listener, and every dismiss sends a summary of the current selection to
 * the change listener.
 */
package com.norneren.mall.app.product;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.zalsavan.sku.SkuHandler;
import com.zalsavan.sku.SpecSet;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.norneren.mall.R;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.ProductDetail.Attribute;
import com.norneren.mall.model.ProductDetail.AttributeGroup;
import com.norneren.mall.model.ProductDetail.Sku;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;
import com.norneren.mall.utils.UtilHelper;
import com.norneren.mall.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailSkuDialog extends AppCompatDialog {

    /**
     * Marks a group with no chosen value, in both selectAttrIds and selectAttrPos.
     */
    public static final int ATTRIBUTE_UNSELECTED = -1;
    /**
     * Open types passed to setOnSkuSelectListener; dismiss resets the stored type to TYPE_NULL.
     */
    public static final int TYPE_NULL = 0;
    public static final int TYPE_CART = 1;
    public static final int TYPE_BUY = 2;
    private SkuHandler handler;
    private int openType;
    /**
     * Buy quantity; refreshSpecStock resets it to 1 whenever the selection changes.
     */
    private int amount = 1;
    /**
     * One entry per group holding the chosen attribute id, used to build SKU lookup keys.
     */
    private int[] selectAttrIds;
    /**
     * Indexed like selectAttrIds but holds the chosen tag's index inside its group's box, used to
     * deselect that tag and to read its value name.
     */
    private int[] selectAttrPos;
    /**
     * Spec for the current full or partial selection, refreshed by refreshSpecStock and read by
     * onStockPlus.
     */
    private SpecSet selectSpec;
    private OnSkuSelectListener listener;
    private OnSelectChangedListener changedListener;
    /**
     * Per-group tag containers; an entry stays null when its group has no values.
     */
    private FlexboxLayout[] boxes;
    private ProductDetail detail;
    private int groupSize;

    /**
     * Assigned by DetailSkuDialog_ViewBinding, so these stay package-visible.
     */
    LinearLayout panel;
    RoundImageView ivThumb;
    TextView tvPrice;
    TextView tvStockTotal;
    TextView tvStockMinus;
    TextView tvStockNum;
    TextView tvStockPlus;

    public DetailSkuDialog(Context context, ProductDetail detail) {
        super(context, R.style.common_dialogs);
        setContentView(R.layout.dialog_sku_layout);
        // Must follow setContentView, since the binding looks views up in the window's decor view.
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.popupTranAnimation);
        getWindow().setGravity(Gravity.BOTTOM);
        // Widens the window to the full screen width so the sheet spans the bottom edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = UtilHelper.getWindowWidthPx(getContext());
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        this.detail = detail;
        Glide.with(context).load(detail.getGoods().getThumbPicture()).into(ivThumb);
        tvPrice.setText(StringUtil.formatProductPrice(detail.getGoods().getPrice()));
        // The handler must exist first, because building the panel ends with refresh calls that
        // query it.
        initSkuHandler();
        initSelectionPanel();
    }

    private void initSkuHandler() {
        // Without a SKU list the handler is built empty: no value has stock and the total is 0.
        if (detail.getGoodsSkuList() == null) {
            handler = new SkuHandler(null);
            return;
        }
        // Copies the map's values into a raw list in the map's iteration order.
        List skuList = new ArrayList<>();
        for (Sku s : detail.getGoodsSkuList().values()) {
            skuList.add(s);
        }
        handler = new SkuHandler(skuList);
    }

    private void initSelectionPanel() {
        List<AttributeGroup> list = detail.getGoodsAttributesSku();
        // With no groups nothing is built: the arrays stay null and later loops over groupSize do
        // nothing.
        if (list == null || list.size() == 0) {
            groupSize = 0;
            return;
        }
        groupSize = list.size();
        boxes = new FlexboxLayout[groupSize];
        selectAttrPos = new int[groupSize];
        Arrays.fill(selectAttrPos, ATTRIBUTE_UNSELECTED);
        selectAttrIds = new int[groupSize];
        Arrays.fill(selectAttrIds, ATTRIBUTE_UNSELECTED);
        for (int i = 0; i < groupSize; i++) {
            final int groupIndex = i;
            AttributeGroup group = list.get(i);
            // Inflated against panel only to get layout params, then added explicitly at full
            // width.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sku_item, panel, false);
            panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = view.findViewById(R.id.title);
            title.setText(group.getAttributeName());
            List<Attribute> attrs = group.getAttributeValues();
            // The row and its title stay, but no box is recorded, so refreshAttrStates skips this
            // group.
            if (attrs == null || attrs.size() == 0) continue;
            FlexboxLayout flexbox = view.findViewById(R.id.flexbox);
            boxes[i] = flexbox;
            // All tags share one params object: 30dp tall, with 10dp gaps to the right and below,
            // plus 17dp side padding.
            int height = SizeUtils.dp2px(30);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.rightMargin = SizeUtils.dp2px(10);
            lp.bottomMargin = SizeUtils.dp2px(10);
            int xPadding = SizeUtils.dp2px(17);
            for (int j = 0; j < attrs.size(); j++) {
                final int itemIndex = j;
                Attribute attr = attrs.get(j);
                TextView tv = new TextView(getContext());
                tv.setText(attr.getAttributeValue());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(getContext().getResources().getColorStateList(R.color.action_tag_text));
                tv.setBackgroundResource(R.drawable.action_tag_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(xPadding, 0, xPadding, 0);
                // The tag carries the attribute id, read back by the click handler and by
                // refreshAttrStates.
                tv.setTag(attr.getId());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isSelected is read before the toggle below: an unselected tag replaces
                        // any earlier choice in its group, while a selected one clears the group.
                        if (!v.isSelected()) {
                            if (selectAttrPos[groupIndex] != ATTRIBUTE_UNSELECTED) {
                                // Finds the earlier choice by its stored position and unselects
                                // it, keeping at most one selected tag per group.
                                boxes[groupIndex].getFlexItemAt(selectAttrPos[groupIndex]).setSelected(false);
                            }
                            selectAttrPos[groupIndex] = itemIndex;
                            selectAttrIds[groupIndex] = (int) v.getTag();
                        } else {
                            selectAttrPos[groupIndex] = ATTRIBUTE_UNSELECTED;
                            selectAttrIds[groupIndex] = ATTRIBUTE_UNSELECTED;
                        }
                        v.setSelected(!v.isSelected());
                        // Availability is recomputed from the updated arrays before the stock
                        // line, which reads the same arrays.
                        refreshAttrStates();
                        refreshSpecStock();
                    }
                });
                flexbox.addView(tv, lp);
            }
        }
        // Runs once after building, so tags start with the right enabled states and the stock line
        // shows the total.
        refreshAttrStates();
        refreshSpecStock();
    }

    /**
     * 更新属性的可用状态
     */
    private void refreshAttrStates() {
        for (int i = 0; i < groupSize; ++i) {
            FlexboxLayout flexbox = boxes[i];
            // A group with no values has no box and nothing to refresh.
            if (flexbox == null) continue;
            for (int j = 0; j < flexbox.getFlexItemCount(); j++) {
                View view = flexbox.getFlexItemAt(j);
                int attrId = (int) view.getTag();
                // Each tag is tested as if it replaced its group's current choice. With selections
                // {12, -1}, tag 30 of group 1 checks {12, 30}, and tag 15 of group 0 checks {15,
                // -1}, that is, the key ["15"].
                int[] attrIds = selectAttrIds.clone();
                attrIds[i] = attrId;
                SpecSet spec = getSelectSpecSet(attrIds);
                // A tag stays clickable only when its combination maps to a spec with stock above
                // 0; disabled views do not fire their click listener.
                if (spec == null || spec.getStock() <= 0) {
                    view.setEnabled(false);
                } else {
                    view.setEnabled(true);
                }
            }
        }
    }

    /**
     * 更新库存和价格
     */
    private void refreshSpecStock() {
        selectSpec = getSelectSpecSet(selectAttrIds);
        // Falls back to the handler's total stock when the lookup for the current selection gives
        // null.
        if (selectSpec != null) {
            tvStockTotal.setText(String.format("库存%d件", selectSpec.getStock()));
        } else {
            tvStockTotal.setText(String.format("库存%d件", handler.getTotalStock()));
        }
        // A single price is shown only when the spec's lowest and highest prices match; otherwise
        // the product's base price is shown.
        if (selectSpec != null && selectSpec.getMinPrice() == selectSpec.getMaxPrice()) {
            tvPrice.setText(StringUtil.formatProductPrice(selectSpec.getMaxPrice()));
        } else {
            tvPrice.setText(StringUtil.formatProductPrice(detail.getGoods().getPrice()));
        }
        // Any selection change restarts the quantity at 1. Plus is enabled only if stock exceeds
        // 1, so stock 3 allows two presses, after which 3 > 3 fails.
        amount = 1;
        tvStockMinus.setEnabled(false);
        tvStockNum.setText("1");
        tvStockPlus.setEnabled(selectSpec != null && selectSpec.getStock() > 1);
    }

    /**
     * Builds the lookup key from the chosen ids in group order, skipping unselected ones: {12, -1,
     * 7} becomes ["12", "7"].
     */
    private SpecSet getSelectSpecSet(int[] selectIds) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < selectIds.length; i++) {
            if (selectIds[i] != ATTRIBUTE_UNSELECTED) {
                keys.add(String.valueOf(selectIds[i]));
            }
        }
        return handler.getSpecSet(keys);
    }

    /**
     * Stores the open type and callback for one showing; dismiss clears both, so they must be set
     * again before each show.
     */
    public void setOnSkuSelectListener(int openType, OnSkuSelectListener listener) {
        this.openType = openType;
        this.listener = listener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Raises the amount first, then enables plus only while stock stays above the new amount.
     */
    public void onStockPlus() {
        tvStockMinus.setEnabled(true);
        tvStockNum.setText(String.valueOf(++amount));
        tvStockPlus.setEnabled(selectSpec.getStock() > amount);
    }

    /**
     * Decrements first, so 2 becomes 1 and minus turns off; plus is re-enabled because the amount
     * just dropped below a value already allowed.
     */
    public void onStockMinus() {
        tvStockMinus.setEnabled(--amount > 1);
        tvStockNum.setText(String.valueOf(amount));
        tvStockPlus.setEnabled(true);
    }

    /**
     * Toasts the name of the first group without a choice and keeps the dialog open; otherwise it
     * reports the key, product ids and quantity, then dismisses.
     */
    public void submit() {
        for (int i = 0; i < groupSize; i++) {
            if (selectAttrIds[i] == ATTRIBUTE_UNSELECTED) {
                AttributeGroup group = detail.getGoodsAttributesSku().get(i);
                ToastUtils.show("请先选择 " + group.getAttributeName());
                return;
            }
        }
        if (amount < 1) {
            ToastUtils.show("购买数量必须大于0");
            return;
        }
        if (listener != null) {
            int goodsId = detail.getGoods().getId();
            int categoryId = detail.getGoods().getCategoryId();
            // With no attribute groups there is no selection and so no SKU key.
            String skuKey = groupSize == 0 ? null : getSelectSpecSet(selectAttrIds).getKey();
            listener.onSelect(skuKey, goodsId, categoryId, amount);
        }
        // Dismiss runs after the callback because it clears the listener.
        dismiss();
    }

    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Submit and close both end here, so the selection summary is sent even when nothing was
        // bought.
        openType = TYPE_NULL;
        listener = null;
        notifySelectChanged();// 刷新已选属性
        super.dismiss();
    }

    /**
     * With groups Color and Size and only "Red" chosen, the summary is "请选择: Size"; with Red and L
     * chosen it is "已选: Red/L". Nothing chosen, including the no-group case, gives the generic
     * prompt because the selected == 0 check comes first.
     */
    private void notifySelectChanged() {
        int selected = 0; //选中属性数量
        for (int i = 0; i < groupSize; i++) {
            if (selectAttrPos[i] != ATTRIBUTE_UNSELECTED) selected++;
        }
        int total = groupSize; // 所有属性数量
        StringBuilder has = new StringBuilder();
        StringBuilder non = new StringBuilder();
        try {
            List<AttributeGroup> list = detail.getGoodsAttributesSku();
            for (int i = 0; i < total; i++) {
                AttributeGroup group = list.get(i);
                if (selectAttrPos[i] != ATTRIBUTE_UNSELECTED) {
                    List<Attribute> attributes = group.getAttributeValues();
                    Attribute selectedValue = attributes.get(selectAttrPos[i]);
                    has.append(selectedValue.getAttributeValue());
                    has.append("/");
                } else {
                    non.append(group.getAttributeName());
                    non.append("/");
                }
            }
            // Trims the trailing slash from each joined list.
            if (non.length() > 0) { non.deleteCharAt(non.length() - 1); }
            if (has.length() > 0) { has.deleteCharAt(has.length() - 1); }
        } catch (Exception ignored) {}
        StringBuilder tip = new StringBuilder();
        if (selected == 0) {
            tip.append("请选择商品规格和数量");
        } else if (selected == total) {
            tip.append("已选: ").append(has);
        } else {
            tip.append("请选择: ").append(non);
        }
        if (changedListener != null) {
            changedListener.onSelectChanged(tip.toString());
        }
    }


    /**
     * Receives the SKU key (null when the product has no attribute groups), goods id, category id
     * and buy count.
     */
    interface OnSkuSelectListener {
        void onSelect(String skuKey, int goodsId, int categoryId, int buyNum);
    }

    /**
     * Receives the selection summary built on each dismiss.
     */
    interface OnSelectChangedListener {
        void onSelectChanged(String text);
    }

}
