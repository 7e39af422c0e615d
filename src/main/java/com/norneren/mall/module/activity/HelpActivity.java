/*
 * Shows the help entries and opens one on tap. onCreate builds the adapter on mList, then
 * requestData fills mList from the list request and refreshes the adapter. A tap passes the entry
 * at that position to showDetail, which fetches its content by id and shows it in a dialog titled
 * with the entry's title. Both requests show the loading dialog first and dismiss it in either
 * callback; server errors and failures are toasted.
 */
package com.norneren.mall.module.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.HelpModel;
import com.norneren.mall.module.adapter.HelpDetailModel;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Help (帮助中心): the help entries; a tap loads the entry's text and shows it in a dialog.
 */
public class HelpActivity extends BaseActivity {

    /**
     * The adapter is built on this same list. It is final and is only cleared and refilled in
     * place, so notifyDataSetChanged sees the new rows.
     */
    private final List<HelpModel.Item> mList = new ArrayList<>();
    private HelpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        RecyclerView listHelp = findViewById(R.id.list_help);
        listHelp.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HelpAdapter(mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                // The position indexes mList directly, which matches the row because the adapter
                // draws from this same list.
                showDetail(mList.get(position));
            }
        });
        listHelp.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        showLoadDialog();
        HttpUtils.subscribe(Api.getInstance().getHelpList(), new SimpleSubscriber<HelpModel>() {
            @Override
            protected void _onNext(HelpModel response) {
                dismissLoadDialog();
                if (response.getRetCode() == 0) {
                    // Clearing before adding replaces the earlier rows instead of appending to
                    // them; a null data leaves the list empty.
                    mList.clear();
                    if (response.getData() != null) {
                        mList.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
                ToastUtils.show(message);
            }
        });
    }

    private void showDetail(final HelpModel.Item item) {
        showLoadDialog();
        // The entry id is sent as its decimal string, e.g. id 12 becomes "12".
        HttpUtils.subscribe(Api.getInstance().getHelpDetail(String.valueOf(item.getId())),
                new SimpleSubscriber<HelpDetailModel>() {
                    @Override
                    protected void _onNext(HelpDetailModel response) {
                        dismissLoadDialog();
                        if (response.getRetCode() == 0) {
                            // The title comes from the tapped item, captured as final, and the
                            // message from the response; the dialog's single button only closes
                            // it.
                            new AlertDialog.Builder(HelpActivity.this)
                                    .setTitle(item.getTitle())
                                    .setMessage(response.getData().getContent())
                                    .setPositiveButton("知道了", null)
                                    .show();
                        } else {
                            ToastUtils.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        dismissLoadDialog();
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * Binds each entry to help_list_item and sets only its title text; taps are handled by the
     * activity's listener.
     */
    static class HelpAdapter extends BaseQuickAdapter<HelpModel.Item, BaseViewHolder> {

        HelpAdapter(List<HelpModel.Item> data) {
            super(R.layout.help_list_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HelpModel.Item item) {
            holder.setText(R.id.txt_title, item.getTitle());
        }
    }
}
