/*
 * Supplies a one-slot section for a vlayout DelegateAdapter that shows either a login prompt or an
 * empty-cart prompt. The owner sets the login and empty flags and then notifies the adapter.
 * getItemCount turns those flags into zero or one row, and onBindViewHolder picks the texts from
 * the login flag. The action button reports back through OnActionListener and chooses login or
 * home at click time.
 */
package com.norneren.mall.app.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.norneren.mall.R;
import com.norneren.mall.model.UserInfoManager;

public class CartEmptyAdapter extends DelegateAdapter.Adapter<CartEmptyAdapter.VH> {

    /**
     * Not empty until the fragment reports otherwise; the login state is the user's from the start.
     */
    private boolean isEmpty = false;

    /**
     * Read once when the adapter is built; later changes arrive only through setLogin.
     */
    private boolean isLogin = UserInfoManager.getInstance().isUserLogin();

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    private OnActionListener listener;

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public CartEmptyAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_empty_layout, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CartEmptyAdapter.VH holder, int position) {
        if (isLogin) {
            holder.tvTitle.setText("购物车竟然是空的～");
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText("再忙，也要记得买点什么犒劳自己");
            holder.tvAction.setText("去逛逛");
        } else {
            holder.tvTitle.setText("您还没有登录，请先登录哦～");
            // INVISIBLE rather than GONE, so the subtitle keeps its space and the row keeps the
            // same height as in the logged-in case.
            holder.tvSubTitle.setVisibility(View.INVISIBLE);
            holder.tvSubTitle.setText("再忙，也要记得买点什么犒劳自己");
            holder.tvAction.setText("去登录");
        }
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Reads isLogin when clicked, not when bound, so after a setLogin without a rebind
                // the click still follows the current state.
                if (isLogin) {
                    listener.toHome();
                } else {
                    listener.toLogin();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A logged-out user always sees the prompt, and a logged-in user sees it only for an empty
        // cart. With isLogin true and isEmpty false the count is 0, so the section takes no space.
        if (!isLogin) return 1;
        if (isEmpty) return 1;
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvAction;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnActionListener {
        void toLogin();

        void toHome();
    }
}
