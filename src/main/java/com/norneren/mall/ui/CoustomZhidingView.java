/*
 * Shows one top-up option as a ¥-prefixed price and a day label. The label comes either from a
 * ZhidingListModel's day count or from a ZhidingModel's name, and only the ZhidingModel is kept.
 * setSelect toggles between white text on the selected background and #f95269 text on the plain
 * background.
 */
package com.norneren.mall.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneren.mall.R;
import com.norneren.mall.module.model.ZhidingListModel;
import com.norneren.mall.module.model.ZhidingModel;

public class CoustomZhidingView extends LinearLayout {
    TextView txtMoney;
    TextView txtDays;
    LinearLayout rlBg;
    boolean isSelect;

    public void setSelect(boolean select) {
        isSelect = select;
        if (isSelect){
            selectedStyle();
        }else unSelectedStyle();
    }

    ZhidingModel model;
    /**
     * As in the VIP view, only this constructor inflates the layout and finds rlBg, txtMoney and
     * txtDays, which every style and data method needs.
     */
    public CoustomZhidingView(Context context, AttributeSet attrs) {
        super(context,attrs);
        //这里执行自定义 控件的具体操作
        View root= LayoutInflater.from(context).inflate(R.layout.layout_vip_zhiding,this,true);
        //执行各种控件的一系列初始化操作
        rlBg=root.findViewById(R.id.rl_bg);
        txtMoney=root.findViewById(R.id.txt_money);
        txtDays=root.findViewById(R.id.txt_days);
    }
    public CoustomZhidingView(Context context) {
        super(context);
    }

    /**
     * The selected and unselected styles each change the background and both text colours, so
     * either one fully replaces the other.
     */
    public  void selectedStyle(){
        rlBg.setBackgroundResource(R.drawable.shape_vip_zhiding_selected);
        txtMoney.setTextColor(Color.WHITE);
        txtDays.setTextColor(Color.WHITE);
    }

    public  void unSelectedStyle(){
        rlBg.setBackgroundResource(R.drawable.shape_vip_zhiding);
        txtDays.setTextColor(Color.parseColor("#f95269"));
        txtMoney.setTextColor(Color.parseColor("#f95269"));
    }





    /**
     * Fills the views from a ZhidingListModel: the day count followed by 天 as the label. The model
     * is not stored.
     */
    public void setData( ZhidingListModel model) {
        txtMoney.setText( "¥ "+model.price);
        txtDays.setText(model.day+"天");
    }

    /**
     * Keeps the model and shows its name in the days slot, unlike setData, which builds the label
     * from the day count.
     */
    public void setModel( ZhidingModel model) {
        this.  model=model;
        txtMoney.setText( "¥ "+model.price);
        txtDays.setText(model.name);
    }
}
