/*
 * Rating bar fixed to read-only display of five stars in half-star steps, using the platform small
 * rating style unless a caller passes another.
 */
package com.norneren.mall.widget.rating;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * 评分星级(只读显示, 5 颗星, 半星步进)
 */
public class AndRatingBar extends AppCompatRatingBar {

    public AndRatingBar(Context context) {
        this(context, null);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // These are set after super, so they override any isIndicator, numStars or stepSize given
        // in XML.
        super(context, attrs, defStyleAttr);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.5f);
    }
}
