package com.galdavia.lms.ombook.adaptor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.offline.listener.OfflineOMBookListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter rows of the table of contents. Skeleton: shows chapter titles only.
 */
public class TOCAdaptor extends RecyclerView.Adapter<TOCAdaptor.Holder> {
    private List<Ombookchapter> list;

    public TOCAdaptor(BaseActivity activity, List<Ombookchapter> list, Fragment fragment, Ombookpage selectedPage, Ombook ombook,
                      boolean isOfflineSupport, OfflineOMBookListener listener) {
        refreshList(list);
    }

    public void refreshList(List<Ombookchapter> list) {
        this.list = list == null ? new ArrayList<Ombookchapter>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
