package com.galdavia.lms.catalog.adaptor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.network.model.response.CatalogCourseTocResponse;

import java.util.List;

/**
 * One row per chapter of a catalog course's table of contents. Skeleton: shows no rows yet.
 */
public class CCourseTOCAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CCourseTOCAdaptor(BaseActivity activity, List<CatalogCourseTocResponse.Chapter> list) {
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
