/*
 * Lets a user send feedback: onCreate binds the two inputs and the submit button, and onSubmit
 * validates, shows the loading dialog and posts the text through Api.feedback. On retCode 0 it
 * toasts and closes the screen; a server error message or a request failure is toasted and the
 * screen stays open for another try.
 */
package com.norneren.mall.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.ToastUtils;

/**
 * Feedback (意见反馈): the content and a contact phone. Opened only when logged in.
 */
public class AdviceActivity extends BaseActivity {

    EditText txtContent;
    EditText txtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        txtContent = findViewById(R.id.txt_content);
        txtPhone = findViewById(R.id.txt_phone);
        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    /**
     * Only the content is required; the phone is sent as typed, also when empty.
     */
    public void onSubmit() {
        String content = txtContent.getText().toString();
        String phone = txtPhone.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        // The dialog is shown only after validation, so the empty-content return never leaves it
        // open; both callbacks dismiss it.
        showLoadDialog();
        HttpUtils.subscribe(Api.getInstance().feedback(content, phone),
                new SimpleSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        dismissLoadDialog();
                        // Only retCode 0 counts as success; otherwise the screen stays open and
                        // the typed text is kept for a retry.
                        if (response.getRetCode() == 0) {
                            ToastUtils.show("提交成功");
                            finish();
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
}
