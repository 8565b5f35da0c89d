/*
 * Lists the teach kits whose stored rows are flagged as offline and lets each one be removed.
 * initViews sets the title, the empty-state view and the container, then calls requestAPICall,
 * which reads the local database rather than the network and passes the rows to updateData.
 * updateData rebuilds every row, and each Delete click removes the kit's files, clears its offline
 * flag and counts, and runs the query again so the kit drops out of the list.
 */
package com.galdavia.lms.settings.fragment;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.ZeroStateView;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.db.teacher.TBatchTeachkit;
import com.galdavia.lms.settings.stuct.SettingItem;
import com.orm.SugarRecord;

import java.util.List;

/**
 * The teach kits stored offline (ScreenType.DELETE_OFFLINE_CONTENT), one row per kit with its
 * size; Delete removes the kit's files and marks it as no longer offline.
 */
public class OfflineContentFragment extends BaseFragment {

    private ViewGroup llContainer;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_offline_content;
    }

    @Override
    protected void initViews(View view) {
        setTitle(SettingItem.SettingMenuType.Offline_Content.getType());
        zeroStateView = new ZeroStateView(getBaseActivity(), view, getString(R.string.no_offline_content), R.drawable.ic_offline_pin_black_24dp);
        llContainer = view.findViewById(R.id.llContainer);
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        // Selects rows whose offlinecontent is 1, ordered by teachkitid; a deleted kit has that
        // column set to 0 and so no longer matches.
        updateData(SugarRecord.find(TBatchTeachkit.class, "offlinecontent = ?", new String[]{"1"}, "teachkitid", null, null));
    }

    @Override
    protected void updateData(Object data) {
        List<TBatchTeachkit> kits = (List<TBatchTeachkit>) data;
        // Needed because this runs again after every delete; without it the old rows would stay
        // beside the new ones.
        llContainer.removeAllViews();
        if (kits.isEmpty()) {
            zeroStateView.showZeroStateVisible();
        }
        for (final TBatchTeachkit kit : kits) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_offline_content, llContainer, false);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(getString(R.string.offline_kit, kit.getTitle(), Formatter.formatShortFileSize(getActivity(), kit.getContentsize())));
            row.findViewById(R.id.btnDelete).setOnClickListener(v -> {
                kit.deleteOfflineFile(getBaseActivity());
                // The WHERE clause matches only TEACHKITID, so every stored row of that kit is
                // reset, whatever its course or batch.
                SugarRecord.executeQuery("UPDATE T_BATCH_TEACHKIT SET OFFLINECONTENT = 0, TOTALDOWNLOADED = 0, CONTENTSIZE = 0 WHERE TEACHKITID = ?",
                        String.valueOf(kit.getTeachkitid()));
                requestAPICall();
            });
            llContainer.addView(row);
        }
    }
}
