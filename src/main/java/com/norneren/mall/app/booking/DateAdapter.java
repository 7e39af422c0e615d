/*
 * Shows a list of BookingDate entries with one highlighted selection and reports each change
 * through OnDateSelectListener. setData resets the selection and picks the first entry whose state
 * is "available". setSelectDate picks an entry by its getYY_m_d() string, and taps use the same
 * onItemClick, which ignores a repeat of the current index and redraws the whole list. The
 * automatic pick in setData reaches the listener only if setOnDateSelectListener was called first.
 */
package com.norneren.mall.app.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.BookingDate;
import com.norneren.mall.utils.DateUtils;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.VH> {

    private List<BookingDate> data;
    /**
     * Index of the selected entry, -1 for none; onBindViewHolder compares each position with it to
     * choose the background.
     */
    private int pos;
    /**
     * While true, taps on entries not in state "available" are ignored. setData and setSelectDate
     * select without this check.
     */
    private boolean availableOnly = true;  //日期选择：是否只能选可预约的时间

    private OnDateSelectListener listener;

    public List<BookingDate> getData() {
        return data;
    }

    public void setData(List<BookingDate> data) {
        this.data = data;
        // Example: states [full, available, available] give pos 1, and the listener receives index
        // 1 with its item.
        pos = -1;
        if(data == null){
            return;
        }
        for(int i = 0; i < data.size(); i++){
            if("available".equals(data.get(i).getState())){
                //默认选择第一个可以预约的日期
                onItemClick(i);
                break;
            }
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    private void onItemClick(int position){
        // Selecting the current index again neither notifies the listener nor redraws.
        if(pos == position){
            return;
        }
        pos = position;
        if(listener != null) {
            listener.onDateSelect(pos, data.get(pos));
        }
        // The whole list is rebound because both the old and the new entry change background.
        notifyDataSetChanged();
    }

    /**
     * 选择指定时间：如果指定时间存在，则选择
     * @param dateStr 与 getYY_m_d() 比较的日期
     * @return 选择哪一个，未找到返回 -1
     */
    public int setSelectDate(String dateStr){
        if(data == null){
            //数据还没初始化
            return -1;
        }
        for(int i = 0; i < data.size(); i++){
            // dateStr must be non-null, and the first entry with an equal string wins.
            if(dateStr.equals(data.get(i).getYY_m_d())){
                //找到指定时间
                onItemClick(i);
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_select_date_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // data is non-null here, since getItemCount reports 0 items when it is null.
        final BookingDate item = data.get(position);
        //日期背景
        holder.date.setBackgroundResource(position == pos ? R.drawable.booking_date_selected : R.drawable.booking_date_unselect);
        //日期
        holder.desc.setText(DateUtils.getXMHDate(item.getDate()));
        //状态：可约、不可约
        if("available".equals(item.getState())){
            holder.title.setText("可约");
            holder.title.setTextColor(0xFF333333);
            holder.desc.setTextColor(0xFF333333);
        }else {
            holder.title.setText("不可约");
            holder.title.setTextColor(0xFFB8B8B8);
            holder.desc.setTextColor(0xFFB8B8B8);
        }

        // The position is stored as the view's tag and read back in the click handler to choose
        // the index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("available".equals(item.getState()) || !availableOnly) {
                    //可以预约 or 不是严格模式
                    onItemClick((int) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.ll_date)
        View date;
        @BindView(R.id.txt_title)
        TextView title;
        @BindView(R.id.txt_desc)
        TextView desc;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelect(int pos, BookingDate date);
    }
}
