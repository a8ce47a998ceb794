/*
 * Binds a shared list of ListItem rows to a RecyclerView using three row layouts, chosen by each
 * item's viewType. onCreateViewHolder inflates the layout for the type and onBindViewHolder fills
 * it from the item at that position. Toggle and link rows pass their clicks to the
 * ItemClickListener captured when the holder is built, so setItemClickListener has to be called
 * before the first holders are created. The adapter keeps the caller's list and does not copy it,
 * so the caller must notify it after changing the list.
 */
package com.quaralin.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaralin.android.R;
import com.quaralin.android.model.ListItem;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ListItem> items;
    private LayoutInflater inflater;

    /**
     * Read only when holders are constructed; changing it later affects only holders created
     * afterwards.
     */
    public ItemClickListener itemClickListener = null;

    public ListAdapter(Context context, List<ListItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;
        // A viewType other than 0, 1 or 2 leaves viewHolder null, so every item must use one of
        // these three values.
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.item_status, parent, false);
                viewHolder = new StatusHolder(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.item_adb, parent, false);
                viewHolder = new AdbHolder(v, itemClickListener);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_more, parent, false);
                viewHolder = new MoreHolder(v, itemClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, which ties each ListItem's viewType to a case in
        // onCreateViewHolder.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Status rows show a title and summary, toggle rows a title and checkbox state, and link
        // rows only a title; all three set the item's background color.
        if (holder instanceof StatusHolder) {
            ((StatusHolder) holder).container.setBackgroundColor(items.get(position).color);
            ((StatusHolder) holder).titleView.setText(items.get(position).title);
            ((StatusHolder) holder).summaryView.setText(items.get(position).summary);
        } else if (holder instanceof AdbHolder) {
            ((AdbHolder) holder).container.setBackgroundColor(items.get(position).color);
            ((AdbHolder) holder).titleView.setText(items.get(position).title);
            ((AdbHolder) holder).checkBox.setChecked(items.get(position).checked);
        } else if (holder instanceof MoreHolder) {
            ((MoreHolder) holder).container.setBackgroundColor(items.get(position).color);
            ((MoreHolder) holder).titleView.setText(items.get(position).title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Has no click listener, so status rows never reach ItemClickListener.
     */
    public static class StatusHolder extends RecyclerView.ViewHolder {
        View container;
        TextView titleView, summaryView;

        public StatusHolder(View view) {
            super(view);
            container = view.findViewById(android.R.id.custom);
            titleView = view.findViewById(android.R.id.title);
            summaryView = view.findViewById(android.R.id.summary);
        }
    }

    public static class AdbHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View container;
        TextView titleView;
        CheckBox checkBox;
        ItemClickListener listener;

        public AdbHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            container = itemView.findViewById(android.R.id.custom);
            titleView = itemView.findViewById(android.R.id.title);
            checkBox = itemView.findViewById(android.R.id.checkbox);
        }

        /**
         * Passes the holder's current adapter position, so the listener indexes the list as it is
         * at click time.
         */
        @Override
        public void onClick(View v) {
            if(listener!=null)
                listener.onItemClick(getAdapterPosition());
        }
    }

    public static class MoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View container;
        TextView titleView;
        ItemClickListener listener;

        public MoreHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            container = itemView.findViewById(android.R.id.custom);
            titleView = itemView.findViewById(android.R.id.title);
        }


        @Override
        public void onClick(View v) {
            if(listener!=null)
                listener.onItemClick(getAdapterPosition());
        }
    }
    /**
     * Must run before the adapter creates holders, since each holder copies the listener in its
     * constructor.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /***
     * PHƯƠNG THỨC CALL BACK
     */
    public interface ItemClickListener{
        /**
         * position is the adapter position of the clicked row; the caller looks the item up in the
         * same list the adapter uses.
         */
        void onItemClick(int position);
    }
}
