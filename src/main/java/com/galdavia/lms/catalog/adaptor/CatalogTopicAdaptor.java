package com.galdavia.lms.catalog.adaptor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;

import java.util.List;

/**
 * One row per topic a catalog course covers. Skeleton: shows no rows yet.
 */
public class CatalogTopicAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CatalogTopicAdaptor(BaseActivity activity, List<String> list) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
