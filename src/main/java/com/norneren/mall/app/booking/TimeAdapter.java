/*
 * Shows the time slots of one booking day in a grid and keeps one selected slot by position.
 * setDate swaps in a day, clears the selection and selects the first slot whose state is
 * "available", reporting the day and slot through OnDateTimeSelectListener. Taps go through the
 * same onItemClick path. Each cell is styled by availability and selection, and because
 * availableOnly is private and stays true, taps on unavailable slots are ignored.
 */
package com.norneren.mall.app.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.BookingDate;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {

    private BookingDate date;

    private List<BookingDate.Time> times;
    private OnDateTimeSelectListener listener;
    private boolean availableOnly = true;

    /**
     * Index into times of the selected slot, or -1 when none is selected.
     */
    private int pos;

    public void setDate(BookingDate date) {
        this.date = date;
        times = date.getTimes();
        // Resetting pos before the scan stops onItemClick from skipping a repeated index. For
        // example, if slot 2 was picked on the old day and slot 2 is also the first available slot
        // on the new day, it is still reported.
        pos = -1;

        // With no slot list, nothing is selected and the listener is not called, so the screen
        // keeps whatever pair it last received.
        if (times == null) {
            return;
        }

        // For states [busy, available, available], index 1 is selected and reported, and the scan
        // stops there.
        for (int i = 0; i < times.size(); i++) {
            if ("available".equals(times.get(i).getState())) {
                onItemClick(i);
                break;
            }
        }
    }

    public void setOnDateTimeSelectListener(OnDateTimeSelectListener listener) {
        this.listener = listener;
    }

    private void onItemClick(int p) {
        // Tapping the slot that is already selected does nothing and does not report it again.
        if (pos == p) {
            return;
        }
        pos = p;
        if (listener != null) {
            listener.onDateTimeSelect(date, times.get(pos));
        }
        // A full refresh is needed because the previously selected cell must also redraw without
        // its selected background.
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.booking_select_time_item, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        final BookingDate.Time item = times.get(position);
        vh.title.setText(item.getDateTime());

        if ("available".equals(item.getState())) {
            vh.desc.setText("可约");
            vh.title.setTextColor(0xff333333);
            vh.desc.setTextColor(0xff333333);
        } else {
            vh.desc.setText("不可约");
            vh.title.setTextColor(0xffb8b8b8);
            vh.desc.setTextColor(0xffb8b8b8);
        }

        // The background is chosen from availability and selection, giving four combinations. The
        // unavailable-and-selected one is reached only when availableOnly is false.
        if ("available".equals(item.getState())) {
            if (position == pos) {
                vh.background.setBackgroundResource(R.drawable.booking_time_available_selected);
            } else {
                vh.background.setBackgroundResource(R.drawable.booking_time_available_unselect);
            }
        } else {
            if (position == pos) {
                vh.background.setBackgroundResource(R.drawable.booking_time_unavailable_selected);
            } else {
                vh.background.setBackgroundResource(R.drawable.booking_time_unavailable_unselect);
            }
        }

        // The tag holds the position this row was bound at, and the click handler reads it back to
        // select that slot.
        vh.itemView.setTag(position);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While availableOnly is true, only "available" slots can be picked. When it is false,
                // any slot can be picked.
                if ("available".equals(item.getState()) || !availableOnly) {
                    onItemClick((int) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // While no day is set, or the day has no slots, the grid shows no cells.
        if (times != null) {
            return times.size();
        }
        return 0;
    }

    public interface OnDateTimeSelectListener {
        void onDateTimeSelect(BookingDate d, BookingDate.Time t);
    }

    static class VH extends RecyclerView.ViewHolder {

        View background;
        TextView title;
        TextView desc;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
