/*
 * Bottom-anchored, screen-wide dialog that shows a title above a scrolling list of name–value
 * rows. The constructor inflates the layout, binds the views, positions the window and attaches a
 * new DetailAttrsAdapter, so setContent can fill the dialog any time after construction. Tapping
 * outside does not close it; the dismiss icon and the accept button both lead to close.
 */
package com.norneren.mall.app.product;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norneren.mall.R;
import com.norneren.mall.utils.UtilHelper;

import java.util.List;

public class DetailAttrsDialog extends AppCompatDialog {

    DetailAttrsAdapter adapter;

    @BindView(R.id.dismiss)
    ImageView ivDismiss;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.accept)
    TextView tvAccept;
    @BindView(R.id.attrs)
    RecyclerView rvAttrs;

    public DetailAttrsDialog(Context context) {
        super(context, R.style.common_dialogs);
        setContentView(R.layout.dialog_detail_attrs);

        // Binding must come after setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.popupTranAnimation);
        // 让对话框显示在屏幕底部
        getWindow().setGravity(Gravity.BOTTOM);
        // 对话框宽度与屏幕同宽
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = UtilHelper.getWindowWidthPx(getContext());
        getWindow().setAttributes(wl);
        // Together with the bottom gravity, this keeps an outside tap from closing the dialog.
        setCanceledOnTouchOutside(false);

        adapter = new DetailAttrsAdapter();
        rvAttrs.setLayoutManager(new LinearLayoutManager(context));
        rvAttrs.setAdapter(adapter);
    }

    public void setContent(String title, List<Pair<String, String>> data) {
        tvTitle.setText(title);
        adapter.setData(data);
        // Needed because setData only replaces the adapter's list reference and does not refresh
        // the rows.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.dismiss, R.id.accept})
    public void close() {
        dismiss();
    }
}
