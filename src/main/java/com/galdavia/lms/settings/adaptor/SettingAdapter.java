package com.galdavia.lms.settings.adaptor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.lms.settings.stuct.SettingItem;

import java.util.List;

/**
 * One row per settings item; a tap acts on the item's id. Skeleton: shows no rows yet.
 */
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SettingAdapter(BaseActivity activity, List<SettingItem> items, SettingManager settingManager) {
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
