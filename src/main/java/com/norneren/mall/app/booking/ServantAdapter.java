/*
 * Shows servant rows with an avatar, nickname, title and check mark, and keeps at most one
 * selection. The selection is stored as an id rather than a position, so it survives replacing
 * data. Tapping a row toggles it, ticking an unticked row or clearing an already ticked one, and
 * then redraws every row. getSelectServant maps the stored id back to an entry of the current
 * list.
 */
package com.norneren.mall.app.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.Servant;
import com.norneren.mall.ui.CircleImageView;
import com.norneren.mall.utils.ImageUtils;

import java.util.List;

public class ServantAdapter extends RecyclerView.Adapter<ServantAdapter.VH> {

    private Context context;
    private List<Servant> data;
    private long selectId;

    public ServantAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Servant> data) {
        this.data = data;
    }

    /**
     * Returns the first servant whose id equals selectId. It returns null when no list is loaded
     * or no id matches, including after a tick has been cleared to -1.
     */
    public Servant getSelectServant() {
        // Nothing loaded yet
        if (data == null) {
            return null;
        }
        for (Servant s : data) {
            if (s.getId() == selectId) {
                return s;
            }
        }
        return null;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.serve_servant_item, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // data must be set before rows are bound. While it is null, getItemCount returns 0, so no
        // row is requested.
        final Servant item = data.get(position);
        ImageUtils.loadImage(context, item.getAvatar(), vh.avatar);
        vh.name.setText(item.getNickname());
        vh.title.setText(item.getTitle());
        if (selectId == item.getId()) {
            vh.check.setImageResource(R.drawable.action_checkbox_checked);
        } else {
            vh.check.setImageResource(R.drawable.action_checkbox_normal);
        }

        // The listener is set again on every bind so it refers to the item now shown in this
        // recycled row.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectId == item.getId()) {
                    // -1 marks no selection, so tapping the ticked row unticks it.
                    selectId = -1;
                } else {
                    selectId = item.getId();
                }
                // A full refresh is needed because the previously ticked row, which may be
                // anywhere in the list, must lose its check mark.
                ServantAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    class VH extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView name;
        TextView title;
        ImageView check;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
