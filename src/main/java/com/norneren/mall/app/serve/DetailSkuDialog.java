/*
 * A bottom-anchored dialog where the user picks one value from each attribute group of a product,
 * sees the stock and price for the current partial or full pick, sets a quantity, and hands the
 * chosen SKU key and amount to a listener. The constructor binds the views, builds a SkuHandler
 * from the SKU map, then builds one row of tag views per group. Each tap updates the parallel
 * arrays selectAttrPos and selectAttrIds. It then calls refreshAttrStates, which disables values
 * that have no stock in combination with the other picks, and refreshSpecStock, which updates
 * stock and price and resets the quantity to 1. The ids drive stock lookups, while the positions
 * index the tag views and the summary text. dismiss clears the open type and the listener and
 * reports a selection summary to the change listener.
 */
package com.norneren.mall.app.serve;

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

    RoundImageView ivThumb;
    TextView tvPrice;
    View stockView;
    TextView tvStockTotal;
    TextView tvStockMinus;
    TextView tvStockNum;
    TextView tvStockPlus;
    LinearLayout panel;

    /**
     * Sentinel stored in both selection arrays; getSelectSpecSet skips any slot holding it, so
     * that group drops out of the lookup.
     */
    public static final int ATTRIBUTE_UNSELECTED = -1;
    /**
     * Bit values for openType, so TYPE_BUY is 2; dismiss resets openType to TYPE_NULL.
     */
    public static final int TYPE_NULL = 0x0;
    public static final int TYPE_CART = 0x1;
    public static final int TYPE_BUY = 0x1 << 1;

    private ProductDetail detail;

    /**
     * One box per attribute group, indexed like the groups; the entry stays null for a group that
     * has no values.
     */
    private FlexboxLayout[] boxes;

    /**
     * Stays 0 when the product has no groups, and then the selection arrays are never created;
     * every loop over them is bounded by groupSize.
     */
    private int groupSize;
    private SkuHandler handler;
    private SpecSet selectSpec;
    /**
     * Set only in submit, just before it is passed to the listener.
     */
    private String skuId;
    private int[] selectAttrPos;   // 选中的规格位置, -1表示未选中
    /**
     * Attribute id picked in each group, parallel to selectAttrPos; these ids are what the stock
     * lookups use.
     */
    private int[] selectAttrIds;
    private OnSkuSelectListener listener;
    private OnSelectChangedListener changedListener;
    /**
     * Quantity shown between the minus and plus buttons; refreshSpecStock sets it back to 1 on
     * every selection change.
     */
    private int amount = 1;
    private int openType; // 0: 无,1：加入购物车，2：直接购买

    public DetailSkuDialog(Context context, ProductDetail detail) {
        super(context, R.style.common_dialogs);
        setContentView(R.layout.dialog_sku_layout);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view; every view field used below is null before this call.
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.popupTranAnimation);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the dialog span the full screen width, in pixels.
        params.width = UtilHelper.getWindowWidthPx(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        this.detail = detail;
        stockView.setVisibility(View.GONE);
        Glide.with(context).load(detail.getGoods().getThumbPicture()).into(ivThumb);

        tvPrice.setText(StringUtil.formatProductPrice(detail.getGoods().getPrice()));
        // The handler has to exist before the panel is built, because initSelectionPanel ends with
        // refreshAttrStates, which queries it.
        initSkuHandler();
        initSelectionPanel();
    }

    private void initSkuHandler() {
        // Without a SKU map the handler is built empty: no value has stock and the total is 0.
        if (detail.getGoodsSkuList() == null) {
            handler = new SkuHandler(null);
            return;
        }
        // Copies the map's values into a list in the map's iteration order; the keys are not
        // passed on.
        List<Sku> skuList = new ArrayList<>();
        for (Sku sku : detail.getGoodsSkuList().values()) {
            skuList.add(sku);
        }
        handler = new SkuHandler(skuList);
    }

    private void initSelectionPanel() {
        List<AttributeGroup> attributeGroups = detail.getGoodsAttributesSku();
        // With no groups, boxes and both selection arrays stay null.
        if (attributeGroups == null || attributeGroups.size() == 0) {
            groupSize = 0;
            return;
        }
        groupSize = attributeGroups.size();
        boxes = new FlexboxLayout[groupSize];
        selectAttrPos = new int[groupSize];
        Arrays.fill(selectAttrPos, ATTRIBUTE_UNSELECTED);
        selectAttrIds = new int[groupSize];
        Arrays.fill(selectAttrIds,ATTRIBUTE_UNSELECTED);
        for (int i = 0; i < groupSize; i++) {
            AttributeGroup group = attributeGroups.get(i);

            // Inflates against the panel only for layout parameters, without attaching, then adds
            // the row with explicit full-width parameters.
            View attributeView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_sku_item, panel, false);
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            panel.addView(attributeView, plp);
            ((TextView) attributeView.findViewById(R.id.title)).setText(group.getAttributeName());
            List<Attribute> attributes = group.getAttributeValues();
            // A group with no values keeps its title row, but its boxes entry stays null and it
            // offers nothing to pick.
            if (attributes == null || attributes.size() == 0) {
                continue;
            }
            FlexboxLayout box = attributeView.findViewById(R.id.flexbox);
            boxes[i] = box;
            // Each tag is 30dp high with 10dp right and bottom margins and 17dp side padding; the
            // one LayoutParams instance is shared by every tag in the group.
            int height = SizeUtils.dp2px(30);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.rightMargin = SizeUtils.dp2px(10);
            lp.bottomMargin = SizeUtils.dp2px(10);
            int padding = SizeUtils.dp2px(17);
            for (int j = 0; j < attributes.size(); j++) {
                Attribute attribute = attributes.get(j);
                final TextView tv = new TextView(getContext());
                tv.setText(attribute.getAttributeValue());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(getContext().getResources().getColorStateList(R.color.action_tag_text));
                tv.setBackgroundResource(R.drawable.action_tag_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(padding, 0, padding, 0);
                // The attribute id is kept on the view and read back with an (int) cast by the
                // click handler and by refreshAttrStates.
                tv.setTag(attribute.getId());
                final int groupIndex = i;
                final int attrIndex = j;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an unselected value first unselects the group's previous value
                        // through its stored position, then records the new position and id.
                        // Tapping the selected value clears the group. Example: value 0 is picked
                        // and value 1 is tapped, so item 0 is unselected and the group's slots
                        // become position 1 and that tag's id.
                        if (!v.isSelected()) {
                            if (selectAttrPos[groupIndex] != ATTRIBUTE_UNSELECTED) {
                                boxes[groupIndex].getFlexItemAt(selectAttrPos[groupIndex]).setSelected(false);
                            }
                            selectAttrPos[groupIndex] = attrIndex;
                            selectAttrIds[groupIndex] = (int) v.getTag();
                        } else {
                            selectAttrPos[groupIndex] = ATTRIBUTE_UNSELECTED;
                            selectAttrIds[groupIndex] = ATTRIBUTE_UNSELECTED;
                        }
                        // Toggles the view only after the arrays are updated, so the two always
                        // agree for this group.
                        v.setSelected(!v.isSelected());
                        // Availability is refreshed first, then stock and price; the second call
                        // also resets the quantity.
                        refreshAttrStates();
                        refreshSpecStock();
                    }
                });
                box.addView(tv, lp);
            }
        }
        // This first pass runs with nothing selected, so each value is checked on its own and
        // disabled if it has no stock.
        refreshAttrStates();
    }

    // 直接在规格上标记缺货的组合
    private void refreshAttrStates() {
        for (int i = 0; i < groupSize; i++) {
            FlexboxLayout box = boxes[i];
            // A group with no values has no box and nothing to refresh.
            if (box == null) {
                continue;
            }
            for (int j = 0; j < box.getFlexItemCount(); j++) {
                View child = box.getFlexItemAt(j);
                int childId = (int) child.getTag();
                // Works on a clone so the trial never changes the real selection. It swaps in the
                // candidate for group i and keeps the picks of the other groups. Example: with
                // selected ids [5, -1], candidate 9 in group 1 looks up {"5","9"}, while candidate
                // 6 in group 0 looks up just {"6"}.
                int[] tmp = selectAttrIds.clone();
                tmp[i] = childId;
                SpecSet spec = getSelectSpecSet(tmp);
                // A value is enabled only when the combination exists and has positive stock; a
                // null lookup disables it.
                if (spec != null && spec.getStock() > 0) {
                    child.setEnabled(true);
                } else {
                    child.setEnabled(false);
                }
            }
        }
    }

    private void refreshSpecStock() {
        // Caches the spec for the current picks; onStockPlus later reads its stock.
        selectSpec = getSelectSpecSet(selectAttrIds);
        if (selectSpec != null) {
            tvStockTotal.setText(String.format("库存%d件", selectSpec.getStock()));
        } else {
            // With no matching spec, the stock line falls back to the handler's total stock.
            tvStockTotal.setText(String.format("库存%d件", handler.getTotalStock()));
        }
        // Shows the spec's own price only when its minimum and maximum prices are equal; otherwise
        // it shows the product's base price.
        if (selectSpec == null || selectSpec.getMinPrice() != selectSpec.getMaxPrice()) {
            tvPrice.setText(StringUtil.formatProductPrice(detail.getGoods().getPrice()));
        } else {
            tvPrice.setText(StringUtil.formatProductPrice(selectSpec.getMaxPrice()));
        }
        tvStockMinus.setEnabled(false);
        amount = 1;
        tvStockNum.setText("1");
        // Plus is enabled only when stock exceeds the reset quantity of 1; for example, stock 1
        // leaves it disabled.
        tvStockPlus.setEnabled(selectSpec != null && selectSpec.getStock() > 1);
    }

    private SpecSet getSelectSpecSet(int[] selectAttrIds) {
        // Ids are added in group order as strings, skipping unselected slots, so a partial pick
        // queries fewer ids and no pick queries an empty list.
        List<String> attributes = new ArrayList<>();
        for (int i = 0; i < selectAttrIds.length; i++) {
            int attr = selectAttrIds[i];
            if (attr != ATTRIBUTE_UNSELECTED) {
                attributes.add(String.valueOf(attr));
            }
        }
        return handler.getSpecSet(attributes);
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener) {
        this.listener = listener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public void onStockPlus() {
        tvStockMinus.setEnabled(true);
        amount++;
        tvStockNum.setText(String.valueOf(amount));
        // Compares against the cached selectSpec. Example with stock 3: going from 1 to 2 keeps
        // plus enabled (3 > 2), and going from 2 to 3 disables it.
        tvStockPlus.setEnabled(selectSpec.getStock() > amount);
    }

    public void onStockMinus() {
        amount--;

        // Minus stays enabled down to 1 and disables once amount reaches 0; submit rejects any
        // amount below 1.
        tvStockMinus.setEnabled(amount > 0);
        tvStockNum.setText(String.valueOf(amount));
        tvStockPlus.setEnabled(true);
    }

    public void submit() {
        // Checks the groups in order and shows a prompt naming the first group that has no pick.
        for (int i = 0; i < groupSize; i++) {
            if (selectAttrIds[i] == ATTRIBUTE_UNSELECTED) {
                ToastUtils.show("请先选择 " + detail.getGoodsAttributesSku().get(i).getAttributeName());
                return;
            }
        }
        if (amount < 1) {
            ToastUtils.show("购买数量必须大于0");
            return;
        }
        if (listener != null) {
            int itemId = detail.getGoods().getId();
            int categoryId = detail.getGoods().getCategoryId();
            // With every group chosen, the full id set is looked up and its key is passed on as
            // skuId. With no groups there is no selection and so no key.
            skuId = groupSize == 0 ? null : getSelectSpecSet(selectAttrIds).getKey();
            listener.onSelect(skuId, itemId, categoryId, amount);
        }
        // Runs even when no listener is set; dismiss then clears the listener, so one listener
        // gets at most one onSelect call.
        dismiss();
    }


    public void close() {
        dismiss();
    }


    /**
     * Receives the SKU key, the goods id, the category id and the quantity when submit passes its
     * checks.
     */
    interface OnSkuSelectListener {
        void onSelect(String skuId, int itemId, int categoryId, int amount);
    }

    /**
     * Receives whether every group has a pick, plus a summary text, each time the dialog is
     * dismissed.
     */
    interface OnSelectChangedListener {
        void onSelectChanged(boolean ready, String selectText);
    }

    @Override
    public void dismiss() {
        // Clearing the listener here means each new showing needs a fresh OnSkuSelectListener.
        openType = TYPE_NULL;
        listener = null;
        // The summary is sent before the window closes, through both submit and close.
        notifySelectChanged();
        super.dismiss();
    }

    private void notifySelectChanged() {
        // Counts groups with a stored position; positions, not ids, are used here because they
        // index the group's value list.
        int selectCount = 0;
        for (int i = 0; i < groupSize; i++) {
            if (selectAttrPos[i] != ATTRIBUTE_UNSELECTED) {
                selectCount++;
            }
        }
        // Builds slash-joined selected values and slash-joined unchosen group names, then trims
        // each trailing slash. Example: groups Color and Size with Red picked give the selects
        // "Red" and the unselects "Size".
        StringBuilder selects = new StringBuilder();
        StringBuilder unselects = new StringBuilder();
        // Any exception while reading the groups is swallowed, and the builders keep whatever had
        // been appended.
        try {
            List<AttributeGroup> groups = detail.getGoodsAttributesSku();
            for (int i = 0; i < groupSize; i++) {
                AttributeGroup group = groups.get(i);
                if (selectAttrPos[i] != ATTRIBUTE_UNSELECTED) {
                    selects.append(group.getAttributeValues().get(selectAttrPos[i]).getAttributeValue())
                            .append("/");
                } else {
                    unselects.append(group.getAttributeName()).append("/");
                }
            }
            if (unselects.length() > 0) {
                unselects.deleteCharAt(unselects.length() - 1);
            }
            if (selects.length() > 0) {
                selects.deleteCharAt(selects.length() - 1);
            }
        } catch (Exception ignore) {
        }

        StringBuilder text = new StringBuilder();
        // Picks one of three texts: nothing picked, all groups picked, or a prompt listing the
        // unchosen groups. With groupSize 0, the count 0 matches the first case, yet ready is
        // reported as true.
        if (selectCount == 0) {
            text.append("请选择服务内容");
        } else if (selectCount == groupSize) {
            text.append("已选: ").append(selects);
        } else {
            text.append("请选择: ").append(unselects);
        }
        if (changedListener != null) {
            changedListener.onSelectChanged(selectCount == groupSize, text.toString());
        }
    }
}
