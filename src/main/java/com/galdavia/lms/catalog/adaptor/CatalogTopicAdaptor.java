/*
 * Shows each string of a list as one row of the platform's simple_list_item_1 layout.
 * onCreateViewHolder inflates that layout, and onBindViewHolder casts the row's root view to
 * TextView and puts the string at that position into it.
 */
package com.galdavia.lms.catalog.adaptor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;

import java.util.List;

/**
 * One row per topic a catalog course covers.
 */
public class CatalogTopicAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> list;

    public CatalogTopicAdaptor(BaseActivity activity, List<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, which is the caller's own list object.
        return list.size();
    }
}
