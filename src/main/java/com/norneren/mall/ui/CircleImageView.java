/*
 * Image view that clips its drawing to the circle inscribed in its bounds, rebuilding the path on
 * each draw so resizes are followed.
 */
package com.norneren.mall.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片: 按视图内切圆裁剪
 */
public class CircleImageView extends AppCompatImageView {

    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset so circles from earlier draws do not pile up in the reused path.
        path.reset();
        float w = getWidth();
        float h = getHeight();
        // Radius is half the shorter side: a 200x100 view gets radius 50 centred at (100, 50).
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // Restoring afterwards keeps the clip off later drawing.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
