/*
 * Fills RecommendAdapter.VH's five view fields from an item view, throwing through
 * findRequiredViewAsType if an id is missing or has the wrong type, and clears those fields again
 * in unbind.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class RecommendAdapter$VH_ViewBinding implements Unbinder{
	private RecommendAdapter.VH target;

	@UiThread
	public RecommendAdapter$VH_ViewBinding(RecommendAdapter.VH target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
		target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
		target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
	}

	@Override
	public void unbind() {
		RecommendAdapter.VH target = this.target;
		// The first unbind nulls target, so a repeat call throws here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.image = null;
		target.title = null;
		target.subTitle = null;
		target.price = null;
		target.discount = null;
	}
}
