/*
 * Adds a new shipping address or edits an existing one. Whether it edits depends on whether the
 * launching intent carries an AddressModel under "address". In edit mode, onCreate fills the form
 * from that model and fetches the phone number separately. The region comes either from that model
 * or from the city picker, and is kept as province, city and district ids in three string fields.
 * Clicks on save, region and delete go through onClick. A successful save or delete returns
 * RESULT_OK and finishes, which the list screen uses to reload.
 */
package com.norneren.mall.app.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.utils.KeyBoradUtils;
import com.norneren.mall.utils.ToastUtils;

public class AddressAddActivity extends BaseActivity {
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_address_detail)
    EditText txtAddressDetail;
    @BindView(R.id.rl_address_manager)
    RelativeLayout rlAddressManager;
    @BindView(R.id.txt_save_address)
    TextView txtSaveAddress;
    @BindView(R.id.btn_toggle)
    ToggleButton btnAddressToggle;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_delete_address)
    TextView txtDelete;
    /**
     * Default-address flag sent on save; kept in step with the toggle by the listener set in
     * onCreate.
     */
    boolean preferred;

    /**
     * Region ids for the save request; districtStr being empty is what requestData treats as "no
     * region chosen".
     */
    private String provinceStr, cityStr, districtStr;

    CityPickerView mPicker = new CityPickerView();

    AddressModel modelAddress;

    /**
     * Picks update instead of add in requestData; true only when an address arrived in the intent.
     */
    boolean isFromUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        // The picker is initialised here once, before onCity can configure and show it.
        mPicker.init(this);
        modelAddress = (AddressModel) getIntent().getSerializableExtra("address");
        if (modelAddress != null) {
            txtTitle.setText("修改地址");
            txtDelete.setVisibility(View.VISIBLE);
            isFromUpdate = true;
            // Prefixing with an empty string turns the model's ids into strings, the same form the
            // picker's getId values take.
            provinceStr = "" + modelAddress.province;
            cityStr = "" + modelAddress.city;
            districtStr = "" + modelAddress.district;
            txtAddress.setText(modelAddress.provinceName + " " + modelAddress.cityName + " " + modelAddress.districtName);
            txtAddressDetail.setText(modelAddress.detail);
            edName.setText(modelAddress.name);
            edName.setSelection(modelAddress.name.length());
            // The change listener is only attached below, so this call does not fire it; preferred
            // is therefore copied by hand on the next line.
            btnAddressToggle.setChecked(modelAddress.preferred);
            preferred = modelAddress.preferred;
            // The phone field is not filled from the passed model but from this separate request.
            getDetailAddress();
        }
        btnAddressToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferred = isChecked;
            }
        });
    }

    /**
     * Loads the address by its id and fills only the phone field when retCode is 0; any other code
     * or an error leaves the field as it was.
     */
    public void getDetailAddress() {
        HttpUtils.subscribe(Api.getInstance().getUserAddress(modelAddress.id + ""), new SimpleSubscriber<BaseResponse<AddressModel>>() {
            @Override
            protected void _onNext(BaseResponse<AddressModel> response) {
                if (response.getRetCode() == 0) {
                    edPhone.setText(response.getData().mobileNo);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Hides the keyboard so it does not cover the wheel picker, then shows the picker. On confirm,
     * the three selected ids overwrite the region fields and the label shows the three names
     * separated by spaces.
     */
    private void onCity() {
        KeyBoradUtils.closeKeyborad(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.setConfirmTextColorStr("#7224D9");
        cityConfig.setCancelTextColorStr("#333333");
        cityConfig.setTitle("");
        mPicker.setConfig(cityConfig);

        //监听选择点击事件及返回结果
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                provinceStr = province.getId();
                cityStr = city.getId();
                districtStr = district.getId();
                txtAddress.setText(province.getName() + " " + city.getName() + " " + district.getName());
            }

            @Override
            public void onCancel() {
            }
        });

        //显示
        mPicker.showCityPicker();
    }

    /**
     * Click target for the three views wired in AddressAddActivity_ViewBinding; other ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_save_address:
                requestData();
                break;
            case R.id.txt_address:
                onCity();
                break;
            case R.id.txt_delete_address:
                onDeleteAddress();
                break;
        }
    }

    /**
     * Deletes the address being edited, so it is only reachable in edit mode, where the delete
     * button is made visible. On retCode 0 it returns RESULT_OK and closes; failures stay silent.
     */
    public void onDeleteAddress() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().deleteUserAddress(modelAddress.id + ""), new SimpleSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse response) {
                if (response.getRetCode() == 0) {
                    ToastUtils.show("删除成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }


    /**
     * Checks name, phone, detail and region in that order and stops at the first empty one with a
     * toast.
     */
    public void requestData() {
        String name = edName.getText().toString();
        String phone = edPhone.getText().toString();
        String address = txtAddressDetail.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请填写收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请选择收货地址");
            return;
        }
        // The region check runs last, so a user with an empty name sees the name message first
        // even if no region is picked.
        if (TextUtils.isEmpty(districtStr)) {
            ToastUtils.show("请选择省/市/区");
            return;
        }
        // Edit mode sends the existing id with the update request; add mode sends the same fields
        // without an id through a different subscribe helper.
        if (isFromUpdate) {
            HttpUtils.subscribe(Api.getInstance().addressUpdate(modelAddress.id, name, phone, provinceStr, cityStr, districtStr, address, preferred), new SimpleSubscriber<BaseResponse>() {
                @Override
                protected void _onNext(BaseResponse response) {
                    // Only retCode 0 closes the screen; any other code or an error keeps the form
                    // open with no message.
                    if (response.getRetCode() == 0) {
                        ToastUtils.show("修改成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                @Override
                protected void _onError(String message) {

                }
            });
        } else {
            HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().addressAdd(name, phone, provinceStr, cityStr, districtStr, address, preferred), new SimpleSubscriber<BaseResponse>() {
                @Override
                protected void _onNext(BaseResponse response) {
                    if (response.getRetCode() == 0) {
                        ToastUtils.show("添加成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                @Override
                protected void _onError(String message) {

                }
            });
        }
    }
}
