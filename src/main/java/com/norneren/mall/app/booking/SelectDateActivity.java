/*
 * Lets the user pick a booking day and time slot for a store's service, optionally for one
 * servant, and hands the chosen moment back to the caller as a "date_time" result string. onCreate
 * reads the ids from the launching intent, links a horizontal day list to a four-column slot grid,
 * and fetches the bookable days from the server. Picking a day passes it to the slot adapter,
 * which selects the first available slot and reports the day and slot pair back through
 * onDateTimeSelect. onSubmit finishes only once both are set, and the calendar button opens
 * SelectDateDialog over the same day list.
 */
package com.norneren.mall.app.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.BookingDate;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.DateUtils;
import com.norneren.mall.utils.ToastUtils;

import java.util.List;

public class SelectDateActivity extends BaseActivity {
    RecyclerView dateView;
    RecyclerView timeView;

    private DateAdapter dateAdapter;
    private TimeAdapter timeAdapter;

    /**
     * The last day and slot reported by the slot adapter. Both stay null until the first report,
     * and onSubmit does nothing while either is null.
     */
    private BookingDate date;
    private BookingDate.Time time;

    private String storeId;
    private long serviceId;
    private long servantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_select_date);
        ButterKnife.bind(this);

        storeId = getIntent().getStringExtra("storeId");
        // The -1 defaults mark missing extras. A missing servant id is allowed and is later sent
        // as a null query value, but a missing service id or an empty store id closes the screen.
        serviceId = getIntent().getLongExtra("serviceId", -1);
        servantId = getIntent().getLongExtra("servantId", -1);

        if (TextUtils.isEmpty(storeId) || serviceId < 0) {
            TipDialog.show(this, "系统错误", TipDialog.TYPE.ERROR);
            finish();
            // Returning here keeps the adapters and the network request from being set up on a
            // screen that is already finishing.
            return;
        }

        timeAdapter = new TimeAdapter();
        timeAdapter.setOnDateTimeSelectListener(new TimeAdapter.OnDateTimeSelectListener() {
            @Override
            public void onDateTimeSelect(BookingDate d, BookingDate.Time t) {
                SelectDateActivity.this.onDateTimeSelect(d, t);
            }
        });
        timeView.setLayoutManager(new GridLayoutManager(this, 4));
        timeView.setAdapter(timeAdapter);

        dateAdapter = new DateAdapter();
        dateAdapter.setOnDateSelectListener(new DateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelect(int pos, BookingDate date) {
                // Setting a new day makes the slot adapter clear its selection and report that
                // day's first available slot, which updates date and time here through
                // onDateTimeSelect.
                timeAdapter.setDate(date);
                timeAdapter.notifyDataSetChanged();
            }
        });
        dateView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateView.setAdapter(dateAdapter);

        requestDateTime();
    }

    public void onCalendar(View view) {
        // The dialog returns without showing while the day list is empty or no day has been
        // reported yet, so the calendar opens only after the first slot report.
        SelectDateDialog.show(this, dateAdapter.getData(), date, new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                int[] solar = date.getSolar();
                // solar holds year, month and day, joined with dashes and no zero padding.
                // setSelectDate receives the string as built, and a negative position from it
                // skips the scroll.
                String day = solar[0] + "-" + solar[1] + "-" + solar[2];
                int pos = dateAdapter.setSelectDate(day);
                if (pos >= 0) {
                    dateView.scrollToPosition(pos);
                }
            }
        });
    }

    private void onDateTimeSelect(BookingDate d, BookingDate.Time t) {
        date = d;
        time = t;
    }

    public void onSubmit(View view) {
        if (date == null || time == null) {
           return;
        }
        // The result is the formatted day, a space, the slot text and ":00" for seconds, so a slot
        // text of "09:30" gives a value ending in "09:30:00".
        String dateTime = DateUtils.getXMHDateYYMMDD(date.getDate()) + " " + time.getDateTime() + ":00";
        setResult(RESULT_OK, new Intent().putExtra("date_time", dateTime));
        finish();
    }

    private void requestDateTime() {
        // A servant id below zero, meaning none was passed, is sent as null so the server is not
        // given -1.
        HttpUtils.subscribe(Api.getInstance().getBookingDate(storeId, String.valueOf(serviceId), servantId < 0 ? null : String.valueOf(servantId)), new SimpleSubscriber<BaseResponse<List<BookingDate>>>() {
            @Override
            protected void _onNext(BaseResponse<List<BookingDate>> response) {
                // A non-zero retCode leaves the day list unchanged and shows nothing. Only errors
                // routed to _onError produce a toast.
                if (response.getRetCode() == 0) {
                    dateAdapter.setData(response.getData());
                    dateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
