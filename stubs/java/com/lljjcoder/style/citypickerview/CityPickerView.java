// Stand-in for the unserved com.lljjcoder city picker library: a bottom dialog picking province, city and district from city_data.json.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private static final String DATA_FILE = "city_data.json";

    private Context context;
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    /**
     * Keeps the context the dialog is shown in and reads the region data.
     */
    public void init(Context context) {
        this.context = context;
        provinces = loadProvinces();
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        final Dialog dialog = new Dialog(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = createBarText("取消", config.getCancelTextColorStr());
        TextView title = createBarText(config.getTitle(), "#333333");
        title.setGravity(Gravity.CENTER);
        TextView confirm = createBarText("确定", config.getConfirmTextColorStr());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout columns = new LinearLayout(context);
        // Plain single-choice ListViews stand in for the library's scrolling wheels, so a row is
        // chosen by tapping it, and choosing a province or city resets every column to its right
        // to its first entry.
        final ListView provinceList = createColumn();
        final ListView cityList = createColumn();
        final ListView districtList = createColumn();
        columns.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        columns.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        columns.addView(districtList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        fill(provinceList, provinces, provinceIndex);
        fill(cityList, cities(), cityIndex);
        fill(districtList, districts(), districtIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fill(cityList, cities(), cityIndex);
                fill(districtList, districts(), districtIndex);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fill(districtList, districts(), districtIndex);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && !districts().isEmpty()) {
                    ProvinceBean province = provinces.get(provinceIndex);
                    CityBean city = province.getCityList().get(cityIndex);
                    listener.onSelected(province, city, city.getDistrictList().get(districtIndex));
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private List<CityBean> cities() {
        if (provinces.isEmpty()) {
            return new ArrayList<>();
        }
        return provinces.get(provinceIndex).getCityList();
    }

    private List<DistrictBean> districts() {
        List<CityBean> cities = cities();
        if (cities.isEmpty()) {
            return new ArrayList<>();
        }
        return cities.get(cityIndex).getDistrictList();
    }

    private <T> void fill(ListView list, List<T> items, int checked) {
        list.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_single_choice, items));
        if (!items.isEmpty()) {
            list.setItemChecked(checked, true);
        }
    }

    private ListView createColumn() {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return list;
    }

    private TextView createBarText(String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        int padding = dp(16);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static List<ProvinceBean> loadProvinces() {
        List<ProvinceBean> result = new ArrayList<>();
        // This stub reads the region data from the class path and throws IllegalStateException
        // when the file is missing or cannot be parsed, whereas the library reads its data from
        // the app's assets.
        try (InputStream in = CityPickerView.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException(DATA_FILE + " is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            JSONArray provinceArray = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int p = 0; p < provinceArray.length(); p++) {
                JSONObject province = provinceArray.getJSONObject(p);
                List<CityBean> cities = new ArrayList<>();
                JSONArray cityArray = province.getJSONArray("cityList");
                for (int c = 0; c < cityArray.length(); c++) {
                    JSONObject city = cityArray.getJSONObject(c);
                    List<DistrictBean> districts = new ArrayList<>();
                    JSONArray districtArray = city.getJSONArray("districtList");
                    for (int d = 0; d < districtArray.length(); d++) {
                        JSONObject district = districtArray.getJSONObject(d);
                        districts.add(new DistrictBean(district.getString("id"), district.getString("name")));
                    }
                    cities.add(new CityBean(city.getString("id"), city.getString("name"), districts));
                }
                result.add(new ProvinceBean(province.getString("id"), province.getString("name"), cities));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        return result;
    }
}
