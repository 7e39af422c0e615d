/*
 * Supplies the single product summary section of the detail page and owns the three dialogs it
 * opens. setDetail must run before any menu is tapped. It computes the address, SKU, parameter and
 * service hints and builds one DetailSkuDialog and two DetailAttrsDialogs from the ProductDetail.
 * onBindViewHolder writes the goods name, prices and those hints into the row, and wires each menu
 * row to its dialog or to address selection. SKU selection changes and setAddress update the hints
 * afterwards.
 */
package com.norneren.mall.app.product;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.zalsavan.util.StringUtils;
import com.norneren.mall.R;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailIntroAdapter extends DelegateAdapter.Adapter<DetailIntroAdapter.VH> {

    /**
     * Null until setDetail runs. getAddressId and setAddress need it to be set.
     */
    private ProductDetail detail;
    private Context context;

    /**
     * These hints are computed in setDetail and its helpers and only read while binding, so a
     * change reaches the row only after the adapter is notified.
     */
    private String addressHint;
    private String skuHint;
    private String attrsHint;
    private String ensureHint;

    DetailSkuDialog skuDialog;
    DetailAttrsDialog attrsDialog;
    DetailAttrsDialog ensureDialog;

    public DetailIntroAdapter(Context context) {
        this.context = context;
    }

    /**
     * detail is assigned first because every init helper reads it. The method does not notify the
     * adapter.
     */
    public void setDetail(ProductDetail detail) {
        this.detail = detail;
        initAddressMenu();
        initSkuDialog();
        initAttrsDialog();
        initEnsureDialog();
    }

    /**
     * Returns the delivery address id, or -1 when the product has no delivery address.
     */
    public long getAddressId() {
        if (detail.getDelivery() != null) {
            return detail.getDelivery().id;
        } else {
            return -1;
        }
    }

    /**
     * Does nothing until setDetail has built the dialog. Otherwise it passes mode and listener to
     * the dialog and then shows it.
     */
    public void showSkuDialog(int mode, DetailSkuDialog.OnSkuSelectListener listener) {
        if (skuDialog == null) {
            return;
        }
        skuDialog.setOnSkuSelectListener(mode, listener);
        skuDialog.show();
    }

    private void initAddressMenu() {
        if (detail.getDelivery() != null) {
            AddressModel address = detail.getDelivery();
            // Example: province A, city B and district C give '配送至：A B C', with one space between
            // the parts.
            addressHint = "配送至：" + address.provinceName + " "
                    + address.cityName + " " + address.districtName;
        } else {
            addressHint = "请选择收货地址";
        }
    }

    /**
     * 地址选择完成后，更新商品详情
     */
    public void setAddress(AddressModel address) {
        // Only the hint string changes. The row shows it after the adapter is next notified.
        detail.setDelivery(address);
        initAddressMenu();
    }

    /**
     * 初始化SKU选择对话框
     */
    private void initSkuDialog() {
        skuDialog = new DetailSkuDialog(context, detail);
        // Each selection change in the dialog replaces the SKU hint and rebinds the row, so the
        // new text appears at once.
        skuDialog.setOnSelectChangedListener(new DetailSkuDialog.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(String hint) {
                skuHint = hint;
                notifyDataSetChanged();
            }
        });

        List<ProductDetail.AttributeGroup> attrsSku = detail.getGoodsAttributesSku();
        List<String> attrValue = new ArrayList<>();
        for (ProductDetail.AttributeGroup group : attrsSku) {
            attrValue.add(group.getAttributeName());
        }
        skuHint = StringUtils.join(" | ", attrValue);
        skuHint = "请选择商品规格和数量";
    }

    private void initAttrsDialog() {
        attrsDialog = new DetailAttrsDialog(context);
        List<String> attrNames = new ArrayList<>();
        List<Pair<String, String>> attrValue = new ArrayList<>();
        List<ProductDetail.AttributeGroup> attrs = detail.getGoodsAttributes();
        // Builds one name–value pair per attribute group and collects the group names for the menu
        // hint.
        for (ProductDetail.AttributeGroup group : attrs) {
            StringBuilder sb = new StringBuilder();
            for (ProductDetail.Attribute value : group.getAttributeValues()) {
                // Each value gets a leading comma, and the first comma is removed afterwards:
                // values red and blue give ',red,blue', then 'red,blue'. A group with no values
                // yields an empty string.
                sb.append(',').append(value.getAttributeValue());
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
            }
            attrNames.add(group.getAttributeName());
            attrValue.add(new Pair<>(group.getAttributeName(), sb.toString()));
        }

        attrsHint = StringUtils.join(" | ", attrNames);
        attrsDialog.setContent("参数", attrValue);
    }

    private void initEnsureDialog() {
        ensureDialog = new DetailAttrsDialog(context);
        List<Pair<String, String>> attrValue = new ArrayList<>();
        List<String> service = detail.getServiceList();
        ensureHint = StringUtils.join(" | ", service);
        for (String item : service) {
            // Service entries get a null name, so DetailAttrsAdapter hides the name view and each
            // row shows only the service text.
            attrValue.add(new Pair<>(null, item));
        }
        ensureDialog.setContent("保障", attrValue);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_intro_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Before setDetail the row is left unbound.
        if (detail == null) {
            return;
        }
        ProductDetail.Goods goods = detail.getGoods();
        holder.name.setText(goods.getName());
        holder.tagPrice.setText(StringUtil.formatProductPrice(goods.getTagPrice()));
        // The sale price is shown with String.valueOf, while the tag price goes through
        // StringUtil.formatProductPrice.
        holder.price.setText(String.valueOf(goods.getPrice()));
        // The saving is tag price minus sale price, rounded to two decimals: tag price 99.00 and
        // price 79.50 give '开通会员可省19.50元'. String.format uses the default locale.
        holder.discountInfo.setText(String.format("开通会员可省%.2f元", goods.getTagPrice() - goods.getPrice()));

        holder.openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 地址选择
        holder.hintAddress.setText(addressHint);
        // Listeners are reassigned on every bind and replace the earlier ones on the recycled
        // views.
        holder.menuAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens address management in selection mode, and the result returns to
                // ProductDetailActivity under REQUEST_ADDRESS. The cast requires the adapter's
                // context to be that activity.
                Intent intent = new Intent(context, AddressManageActivity.class);
                intent.putExtra("type", "select");
                ((ProductDetailActivity)context).startActivityForResult(intent, ProductDetailActivity.REQUEST_ADDRESS);
            }
        });

        // SKU
        holder.hintSku.setText(skuHint);
        holder.menuSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog with whatever listener it already has. Unlike showSkuDialog, it
                // sets no mode.
                skuDialog.show();
            }
        });

        // attrs
        holder.hintAttrs.setText(attrsHint);
        holder.menuAttrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attrsDialog.show();
            }
        });

        // ensure
        holder.hintEnsure.setText(ensureHint);
        holder.menuEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, even before setDetail; in that case binding does nothing.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tag_price)
        TextView tagPrice;
        @BindView(R.id.price)
        TextView price;
        // 优惠信息
        @BindView(R.id.discount_info)
        TextView discountInfo;
        // 开通会员
        @BindView(R.id.open_vip)
        TextView openVip;

        // 菜单——选择配送地址
        @BindView(R.id.menu_address)
        View menuAddress;
        // 菜单——选择SKU
        @BindView(R.id.menu_sku)
        View menuSku;
        // 菜单——选择参数和服务列表
        @BindView(R.id.menu_attrs)
        View menuAttrs;
        @BindView(R.id.menu_ensure)
        View menuEnsure;

        @BindView(R.id.address_hint)
        TextView hintAddress;
        @BindView(R.id.sku_hint)
        TextView hintSku;
        @BindView(R.id.attrs_hint)
        TextView hintAttrs;
        @BindView(R.id.ensure_hint)
        TextView hintEnsure;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
