/*
 * onResponse merges the server's kits into the local TBatchTeachkit table. updateData always reads
 * that table rather than the response, so the list can be redrawn on onResume without a new
 * request. Rows are keyed by course, batch and teach kit id; key() builds the course and batch
 * part and uses 0 when there is no batch. The order is fixed: updateTeachkitStatus runs for the
 * course and batch, then each listed kit is saved with its updated flag set, then deleteTeachKit
 * runs. Clicking a row reopens TeacherActivity on the detail screen with this screen's arguments
 * plus the kit id.
 */
package com.galdavia.lms.teacher.teachkit.fragment;

import android.content.Intent;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.db.teacher.TBatchTeachkit;
import com.galdavia.lms.teacher.TeacherActivity;
import com.galdavia.lms.teacher.batches.fragment.TListFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TBatchListResponse;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * A batch's teach kits (teacher tab; args KEY_TCOURSE, T_BATCH). The answer is stored as the
 * TBatchTeachkit rows of the course and batch, and the stored rows are shown; a kit opens its detail.
 */
public class TTeachKitListingFragment extends TListFragment<TBatchListResponse> {

    private String[] key() {
        return new String[]{String.valueOf(tCourse.getCourseid()), String.valueOf(tBatch == null ? 0 : tBatch.getBatchid())};
    }

    @Override
    protected void requestAPICall() {
        request(APIEndpoint.T_TEACHKITS, TBatchListResponse.class).build().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // llList is null until initViews has run, so this guard skips the redraw when no views
        // exist yet. On later resumes it shows stored changes made while another screen was in
        // front.
        if (llList != null)
            updateData(null);
    }

    @Override
    public void onResponse(TBatchListResponse response) {
        int courseId = tCourse.getCourseid(), batchId = tBatch == null ? 0 : tBatch.getBatchid();
        TBatchTeachkit.updateTeachkitStatus(courseId, batchId);
        for (TBatchListResponse.Item item : response.getData()) {
            List<TBatchTeachkit> stored = SugarRecord.find(TBatchTeachkit.class, "courseid = ? and batchid = ? and teachkitid = ?",
                    key()[0], key()[1], String.valueOf(item.getId()));
            TBatchTeachkit kit = stored.isEmpty() ? new TBatchTeachkit() : stored.get(0);
            // A new row takes the download state that the kit's other rows hold.
            if (stored.isEmpty())
                for (TBatchTeachkit other : SugarRecord.find(TBatchTeachkit.class, "teachkitid = ?", String.valueOf(item.getId()))) {
                    kit.setTotaldownloaded(other.getTotaldownloaded());
                    kit.setContentsize(other.getContentsize());
                    kit.setOfflinecontent(other.getOfflinecontent());
                    kit.setVersion(other.getVersion());
                }
            kit.setCourseid(courseId);
            kit.setBatchid(batchId);
            kit.setTeachkitid(item.getId());
            kit.setLesson_no(item.getLesson_no());
            kit.setTitle(item.getTitle());
            kit.setTopics_covered(item.getTopics_covered());
            kit.setTotalpages(item.getTotal_pages());
            kit.setApiversion(item.getVersion());
            // Example: a stored version of 2 and a server version of 3 give newcontent 1; equal
            // versions give 0.
            kit.setNewcontent(kit.getVersion() < item.getVersion() ? 1 : 0);
            kit.setUpadted(1);
            kit.save();
        }
        TBatchTeachkit.deleteTeachKit(courseId, batchId);
        updateData(null);
    }

    @Override
    protected void updateData(Object data) {
        llList.removeAllViews();
        for (final TBatchTeachkit kit : SugarRecord.find(TBatchTeachkit.class, "courseid = ? and batchid = ?", key(), null, "lessonno", null)) {
            String pages = getString(R.string.t_pages_downloaded, kit.getTotaldownloaded(), kit.getTotalpages());
            addRow(getString(R.string.t_lesson, kit.getLesson_no(), kit.getTitle()), kit.getTopics_covered() + "\n"
                    + (kit.isNewContentAvailable() ? getString(R.string.t_new_content) + ", " + pages : pages))
                    .setOnClickListener(v -> startActivity(new Intent(getActivity(), TeacherActivity.class).putExtras(getArguments())
                            .putExtra("SCREEN_TYPE", ScreenType.T_TEACHKIT_DEATAIL.getType())
                            .putExtra(IPreferenceConstants.KEY_TEACHKIT_ID, kit.getTeachkitid())));
        }
    }
}
