package com.norneren.mall.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title: the selected title is drawn in the selected colour, bold and 2sp larger than the
 * size given by setTextSize; the others in the normal colour, plain and at that size.
 */
public class FindTextSizeChangTitleView extends SimplePagerTitleView {

    private float normalSize = 14;

    public FindTextSizeChangTitleView(Context context) {
        super(context);
    }

    /**
     * The size in sp of an unselected title.
     */
    @Override
    public void setTextSize(float size) {
        normalSize = size;
        super.setTextSize(size);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize + 2);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        setTypeface(Typeface.DEFAULT);
    }
}
