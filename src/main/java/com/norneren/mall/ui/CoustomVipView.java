/*
 * Shows one VIP plan option: its name, total price, a title built from its day count, and a
 * per-day price rounded to one decimal place. setModel fills the text fields from a ZhidingModel,
 * and setSelect swaps the background of ll_vip between the selected and unselected drawables.
 */
package com.norneren.mall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneren.mall.R;
import com.norneren.mall.module.model.ZhidingModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CoustomVipView extends LinearLayout {
    TextView txtName;
    TextView txtDailyPrice;
    TextView txtPrice;
    TextView txt_title;
    boolean isSelect;

    /**
     * Stores the flag and applies the matching style at once, so the background always follows the
     * last value passed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if (isSelect){
            selectedStyle();
        }else unSelectedStyle();
    }

    ZhidingModel model;
    LinearLayout ll_vip;
    /**
     * Only this constructor inflates layout_vip and looks up the child views; setSelect and
     * setModel use those fields.
     */
    public CoustomVipView(Context context,  AttributeSet attrs) {
        super(context,attrs);
        //这里执行自定义 控件的具体操作

        View root= LayoutInflater.from(context).inflate(R.layout.layout_vip,this,true);
        //执行各种控件的一系列初始化操作
        txtName=root.findViewById(R.id.txt_t1);
        txtDailyPrice=root.findViewById(R.id.txt_t2);
        txtPrice=root.findViewById(R.id.txt_t3);
        txt_title=root.findViewById(R.id.txt_title);
        ll_vip=root.findViewById(R.id.ll_vip);
    }
    public CoustomVipView(Context context) {
        super(context);
    }

    public  void selectedStyle(){

        ll_vip.setBackgroundResource(R.drawable.shape_vip);
    }

    public  void unSelectedStyle(){

        ll_vip.setBackgroundResource(R.drawable.shape_vip_unselect);
    }

    /**
     * price and day must both parse as numbers. A zero day makes dailyPrice infinite or NaN, and new
     * BigDecimal then throws.
     */
    public void setModel( ZhidingModel model,int index) {
       this.  model=model;
        txtName.setText(model.name);
        txtPrice.setText(model.price);
        // The title is the raw day string followed by 天特价会员, for example 30天特价会员.
        txt_title.setText(model.day+"天特价会员");
        double price = Double.parseDouble(model.price);
        double days = Double.parseDouble(model.day);
        // Worked example: price "30" and day "7" give 4.2857…, which HALF_UP at scale 1 turns into
        // 4.3 and the text 仅4.3元/天.
        double dailyPrice = price / days;
        BigDecimal rounded = new BigDecimal(dailyPrice).setScale(1, RoundingMode.HALF_UP);
        txtDailyPrice.setText("仅"+rounded.doubleValue()+"元/天");
    }
}
