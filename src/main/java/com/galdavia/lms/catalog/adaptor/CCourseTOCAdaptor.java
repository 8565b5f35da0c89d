/*
 * Binds a list of TOC chapters to Android's two-line list item, with the chapter title on the
 * first line and its page titles joined by line breaks on the second.
 */
package com.galdavia.lms.catalog.adaptor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.network.model.response.CatalogCourseTocResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per chapter of a catalog course's table of contents: its title, then its pages' titles.
 */
public class CCourseTOCAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept, not copied, so changes to it show once the adapter is notified.
     */
    private final List<CatalogCourseTocResponse.Chapter> list;

    public CCourseTOCAdaptor(BaseActivity activity, List<CatalogCourseTocResponse.Chapter> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists because RecyclerView.ViewHolder is abstract; the row needs
        // no fields since its views are looked up on bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogCourseTocResponse.Chapter chapter = list.get(position);
        List<String> pages = new ArrayList<>();
        // A chapter with null pages shows an empty second line; pages "Intro" and "Setup" show as
        // two lines, "Intro" above "Setup".
        if (chapter.getPages() != null) {
            for (CatalogCourseTocResponse.Chapter.Page page : chapter.getPages()) {
                pages.add(page.getTitle());
            }
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(chapter.getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(TextUtils.join("\n", pages));
    }

    @Override
    public int getItemCount() {
        // One row per chapter.
        return list.size();
    }
}
