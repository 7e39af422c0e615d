/*
 * Shows a cancelable calendar sheet at the bottom of the screen, limited to the months covered by
 * the booking day list, with only days whose state is "available" left enabled. The sheet opens on
 * the month of the selected day, and the arrow buttons page through months and update the header.
 * Choosing a day passes it to the caller's listener and closes the sheet. openDate is static, so
 * the last opened day is kept from one show to the next.
 */
package com.norneren.mall.app.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.norneren.mall.R;
import com.norneren.mall.model.BookingDate;
import com.norneren.mall.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDateDialog {
	
	/**
	 * Year, month and day shared by every call. It starts as the current date when the class loads
	 * and is overwritten from selectedDate each time the sheet binds.
	 */
	private static int[] openDate = CalendarUtil.getCurrentDate();
	
	public static void show(AppCompatActivity activity, List<BookingDate> dates, final BookingDate selectedDate, final OnSingleChooseListener listener) {
		// Nothing is shown when there are no days or no selected day. The range setup below reads
		// the first and last entries, so it depends on this check.
		if (dates == null || dates.isEmpty() || selectedDate == null) {
			return;
		}
		CustomDialog dialog = CustomDialog.build(activity, R.layout.layout_selet_date, new CustomDialog.OnBindView() {
			@Override
			public void onBind(final CustomDialog dialog, View v) {
				final CalendarView calendarView = v.findViewById(R.id.calendar);
				final TextView title = v.findViewById(R.id.title);

				if (selectedDate != null) {
					// openDate supplies the initial month page and the highlighted day in the
					// calendar setup below.
					openDate = CalendarUtil.getCurrentDate(selectedDate.getDate());
					title.setText(DateUtils.cangbeiTimeY_M(selectedDate.getDate()));
				} else {
					title.setText(DateUtils.cangbeiTimeY_M(System.currentTimeMillis()));
				}

				v.findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						calendarView.lastMonth();
					}
				});

				v.findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						calendarView.nextMonth();
					}
				});
				calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
					@Override
					public void onPagerChanged(int[] date) {
						// The pager reports the year and month it moved to, and both go into the
						// header text.
						title.setText(date[0] + "年-" + date[1] + "月");
					}
				});

				// Collects the parsed year, month and day of each "available" entry. These are
				// passed as the exceptions to the disabled range, so every other day in the range
				// stays disabled.
				List<int[]> availableDays = new ArrayList<>();
				for (BookingDate d : dates) {
					if ("available".equals(d.getState())) {
						availableDays.add(CalendarUtil.strToArray2(d.getYYmmdd()));
					}
				}
				// The first and last entries of dates bound the range; show returns early for an
				// empty list.
				calendarView.setStartEndDate(dates.get(0).getYYmm(), dates.get(dates.size() - 1).getYYmm())
						.setDisableStartEndDate(dates.get(0).getYYmmdd(), dates.get(dates.size() - 1).getYYmmdd(), availableDays)
						.setInitDate(openDate[0] + "." + openDate[1])
						.setSingleDate(openDate[0] + "." + openDate[1] + "." + openDate[2])
						.init();

				// The caller's listener runs before the dismiss, so the caller handles the choice
				// while the sheet is still open.
				calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
					@Override
					public void onSingleChoose(View view, DateBean date) {
						listener.onSingleChoose(view, date);
						dialog.doDismiss();
					}
				});
			}
		});
		dialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setAlign(BaseDialog.ALIGN.BOTTOM);
		dialog.setCancelable(true);
		dialog.show();
	}
}
