/*
 * A sort header tab that shows a label and, optionally, ascending and descending arrows, and
 * reports sort changes to a listener. setSortText sets a tab up and leaves it inactive. The first
 * click activates it in the direction given by sortType, highlights the label and notifies the
 * listener. Later clicks on a sortable tab flip the direction and notify again. setInactive clears
 * the highlight and arrows so a parent can switch off the other tabs.
 */
package com.norneren.mall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norneren.mall.R;

public class ListSortTab extends LinearLayout
{
    /** 位置 **/
    int pos;
    /** sort is open **/
    boolean sortable;
    /** 文本 **/
    TextView textView;
    /** sort组件 **/
    View sortView;
    /** asc picture **/
    ImageView ascView;
    /** desc picture **/
    ImageView descView;
    /** is click **/
    boolean active;
    /** is asc **/
    boolean asc;
    /** sort name **/
    String sortName;
    /** sort type **/
    String sortType;
    /** sort changed listener **/
    OnSortChangedListener listener;

    public ListSortTab(Context context)
    {
        this(context, null);
    }

    public ListSortTab(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ListSortTab(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.list_sort_tab, this, true);
        // Assigns textView, sortView, ascView and descView through ListSortTab_ViewBinding. This
        // must come after the inflate so the child views exist.
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!active)
                {
                    //did not selected
                    active = true;
                    textView.setTextColor(0xFF00AFAA);
                    // Any sortType other than "asc", including null, makes the first click start
                    // in descending order.
                    if ("asc".equals(sortType))
                    {
                        asc = true;
                        ascView.setImageResource(R.drawable.order_asc_active);
                        descView.setImageResource(R.drawable.order_desc_normal);
                    }
                    else
                    {
                        asc = false;
                        ascView.setImageResource(R.drawable.order_asc_normal);
                        descView.setImageResource(R.drawable.order_desc_active);
                    }
                    notifySortChanged();
                }
                else
                {
                    //selected
                    if (sortable)
                    {
                        asc = !asc;
                        if (asc)
                        {
                            ascView.setImageResource(R.drawable.order_asc_active);
                            descView.setImageResource(R.drawable.order_desc_normal);
                        }
                        else
                        {
                            ascView.setImageResource(R.drawable.order_asc_normal);
                            descView.setImageResource(R.drawable.order_desc_active);
                        }
                        notifySortChanged();
                    }
                }
            }
        });
    }

    public void setOnSortChangedListener(OnSortChangedListener listener)
    {
        this.listener = listener;
    }

    public void notifySortChanged()
    {
        // With no listener set, sort changes still update the arrows but are not reported
        // anywhere.
        if (null == listener)
        {
            return;
        }
        // Example: pos 2, sortName "price" and asc false call onSortChanged(2, "price", "desc").
        listener.onSortChanged(pos, sortName, asc ? "asc" : "desc");
    }

    public void setSortText(int pos, String text, boolean sortable, String sortName, String sortType)
    {
        this.active = false;

        this.pos = pos;
        textView.setText(text);
        this.sortable = sortable;
        this.sortName = sortName;
        this.sortType = sortType;
        // Non-sortable tabs hide the arrow group entirely, so only the label shows.
        this.sortView.setVisibility(sortable ? View.VISIBLE : View.GONE);
        // Presets the direction from sortType, although the first click sets asc again from
        // sortType before notifying.
        this.asc = "asc".equals(sortType);

        ascView.setImageResource(R.drawable.order_asc_normal);
        descView.setImageResource(R.drawable.order_desc_normal);
    }

    public void setInactive()
    {
        // Resets the label to #333333 and both arrows to normal, so the next click counts as a
        // first click again.
        active = false;
        textView.setTextColor(0xFF333333);
        ascView.setImageResource(R.drawable.order_asc_normal);
        descView.setImageResource(R.drawable.order_desc_normal);
    }

    public interface OnSortChangedListener
    {
        void onSortChanged(int pos, String sort, String order);
    }
}
