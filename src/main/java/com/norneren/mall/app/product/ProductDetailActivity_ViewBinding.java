/*
 * Wires ProductDetailActivity's view fields and click handlers. It finds the RecyclerView, cart
 * badge, cart button and buy button in the source view, then attaches debounced listeners that
 * call addToCart, buy and goToCart. The clicked views are kept so unbind can detach their
 * listeners and null every field it set, and unbind may run only once.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    private View textCartView;
    private View textBuyView;
    private View menuCartView;

    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Binds against the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
        target.cartNum = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
        View view;
        // One lookup of text_cart serves both as the cartButton field and as the view that carries
        // the addToCart listener; the same pattern is used for text_buy.
        view = Utils.findRequiredView(source, R.id.text_cart, "field 'cartButton' and method 'addToCart'");
        target.cartButton = Utils.castView(view, R.id.text_cart, "field 'cartButton'", TextView.class);
        textCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_buy, "field 'buyButton' and method 'buy'");
        target.buyButton = Utils.castView(view, R.id.text_buy, "field 'buyButton'", TextView.class);
        textBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy();
            }
        });
        // menu_cart gets a listener but no activity field, so this reference exists only so unbind
        // can detach it.
        view = Utils.findRequiredView(source, R.id.menu_cart, "method 'goToCart'");
        menuCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCart();
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailActivity target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.cartNum = null;
        target.cartButton = null;
        target.buyButton = null;

        textCartView.setOnClickListener(null);
        textCartView = null;
        textBuyView.setOnClickListener(null);
        textBuyView = null;
        menuCartView.setOnClickListener(null);
        menuCartView = null;
    }
}
