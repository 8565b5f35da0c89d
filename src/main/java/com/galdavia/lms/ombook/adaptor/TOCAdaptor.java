/*
 * Lists the book's chapters, one row each. For each chapter, onBindViewHolder reads its pages from
 * the local database, ordered by pno, and inflates a text row per page. Download and delete taps
 * go to the OfflineOMBookListener. Page taps are delivered straight to the host fragment's
 * onActivityResult, so no activity is launched. The caller swaps in new chapter data through
 * refreshList.
 */
package com.galdavia.lms.ombook.adaptor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.ChapterLockType;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.offline.listener.OfflineOMBookListener;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Chapter rows of the table of contents: title, lock or completion, download or (stored) delete
 * with offline support, then the chapter's pages with the current one marked. Picking a page of an
 * open chapter hands it to the fragment as a REQUEST_CODE_OMBOOKPAGE result.
 */
public class TOCAdaptor extends RecyclerView.Adapter<TOCAdaptor.Holder> {
    private final BaseActivity activity;
    private final Fragment fragment;
    private final Ombookpage selectedPage;
    private final boolean isOfflineSupport;
    private final OfflineOMBookListener listener;
    /**
     * getItemCount reads this list directly, so it must not be null.
     */
    private List<Ombookchapter> list;

    public TOCAdaptor(BaseActivity activity, List<Ombookchapter> list, Fragment fragment, Ombookpage selectedPage, Ombook ombook,
                      boolean isOfflineSupport, OfflineOMBookListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.selectedPage = selectedPage;
        this.isOfflineSupport = isOfflineSupport;
        this.listener = listener;
        refreshList(list);
    }

    public void refreshList(List<Ombookchapter> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toc_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Ombookchapter chapter = list.get(position);
        // Only UNLOCK counts as open. Every other lock type is handled as locked.
        boolean open = chapter.getLocktype() == ChapterLockType.UNLOCK.getType();
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(chapter.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tvStatus)).setText(!open ? activity.getString(R.string.chapter_locked) : chapter.isCompleted() ? activity.getString(R.string.chapter_completed) : "");
        TextView offline = holder.itemView.findViewById(R.id.tvOffline);
        // The offline action shows only when offline support is on and the chapter is open.
        offline.setVisibility(isOfflineSupport && open ? View.VISIBLE : View.GONE);
        offline.setText(chapter.isOffline() ? R.string.delete : R.string.download);
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time from the same chapter object rather than
                // from the label set at bind time.
                if (chapter.isOffline())
                    listener.deleteChapter(chapter);
                else
                    listener.downloadChapter(chapter);
            }
        });
        ViewGroup pages = holder.itemView.findViewById(R.id.llPages);
        // Rows are recycled, so the page rows from the previously bound chapter must be cleared
        // before new ones are added.
        pages.removeAllViews();
        // This query runs on every bind. The book id is passed as text, and the pages come back
        // sorted by pno.
        for (final Ombookpage page : SugarRecord.find(Ombookpage.class, "ombookid = ? and cid = ?", new String[]{"" + chapter.getOmbookid(), chapter.getCid()}, null, "pno", null)) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, pages, false);
            row.setText(page.getPtitle());
            // The current page is found by matching pid and is shown bold in the accent color.
            if (selectedPage != null && page.getPid().equals(selectedPage.getPid())) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
                row.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            }
            // Pages of a locked chapter are still listed but cannot be tapped.
            if (open)
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This calls the fragment's result handler directly with a RESULT_OK
                        // intent carrying the picked page, the same shape as a returning activity
                        // result.
                        fragment.onActivityResult(IPreferenceConstants.REQUEST_CODE_OMBOOKPAGE, Activity.RESULT_OK, new Intent().putExtra("KEY_OMBOOKPAGE", page));
                    }
                });
            pages.addView(row);
        }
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
