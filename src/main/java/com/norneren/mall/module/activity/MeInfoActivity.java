/*
 * Shows and edits the user's nickname. onCreate binds the views and the save button, then
 * getUserInfo loads the profile and fills the nickname field and the avatar. onSave sends the
 * field's text as the only "nickname" parameter through ApiUser.UpdataInfoUseInfos and closes the
 * screen when retCode is 0.
 */
package com.norneren.mall.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.User;
import com.norneren.mall.model.UserInfoModel;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.ImageUtils;
import com.norneren.mall.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile info (个人资料): the user's avatar and nickname, and a nickname change. Opened only when
 * logged in. The profile tab reads the user again on resume, so closing this screen is enough for
 * it to show the new name.
 */
public class MeInfoActivity extends BaseActivity {

    ImageView ivAvatar;
    EditText txtNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        ivAvatar = findViewById(R.id.iv_avatar);
        txtNickname = findViewById(R.id.txt_nickname);
        findViewById(R.id.txt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        getUserInfo();
    }

    /**
     * Same request as the profile tab.
     */
    private void getUserInfo() {
        // A failed or non-zero answer leaves the field empty, with no toast; the user can still
        // type a name and save it.
        HttpUtils.subscribe(ApiUser.getInstance().getUseInfo("1"),
                new SimpleSubscriber<BaseResponse<User>>() {
                    @Override
                    protected void _onNext(BaseResponse<User> response) {
                        if (response.getRetCode() == 0) {
                            // Assumes data is present whenever retCode is 0; the field gets the
                            // current name, so saving without editing sends the same name again.
                            User user = response.getData();
                            txtNickname.setText(user.getNickname());
                            ImageUtils.loadImage(MeInfoActivity.this, user.getAvatar(), ivAvatar, 30);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    public void onSave() {
        String nickname = txtNickname.getText().toString();
        // Only an empty string is rejected; a name made of spaces is sent as typed.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        showLoadDialog();
        // Only the nickname goes into this update; the avatar is not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        HttpUtils.subscribe(ApiUser.getInstance().UpdataInfoUseInfos(params),
                new SimpleSubscriber<UserInfoModel>() {
                    @Override
                    protected void _onNext(UserInfoModel response) {
                        dismissLoadDialog();
                        if (response.getRetCode() == 0) {
                            ToastUtils.show("修改成功");
                            finish();
                        } else {
                            // A non-zero retCode shows a fixed message, since UserInfoModel
                            // exposes no error text to show.
                            ToastUtils.show("修改失败");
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
