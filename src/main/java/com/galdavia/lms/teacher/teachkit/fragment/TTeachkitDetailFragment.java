/*
 * requestAPICall reads the kit id from the arguments and adds it to the base request's course and
 * batch ids. onResponse saves the kit and one page row per slide, then builds the screen from the
 * response. Existing rows are matched by kit id and slide pid, so a repeat load updates them
 * instead of adding duplicates. updateData lays out, in order, the title and lesson-plan row, the
 * topics row, a status row, a Download button and one row per slide. The offline-service
 * registration is made in onStart and dropped in onStop, so it is held only while the fragment is
 * started.
 */
package com.galdavia.lms.teacher.teachkit.fragment;

import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.OfflineContentType;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.db.teacher.TTeachkit;
import com.galdavia.lms.db.teacher.TTeachkitpage;
import com.galdavia.lms.teacher.batches.fragment.TListFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TTeachkitDetailResponse;
import com.galdavia.network.model.response.teacher.TTeachkitDetailResponse.SlideRes;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * A teach kit (ScreenType.T_TEACHKIT_DEATAIL; args KEY_TCOURSE, KEY_TEACHKIT_ID): title, lesson
 * plan, topics covered and slides, stored as TTeachkit and TTeachkitpage rows. Download hands the
 * kit to the offline service; its broadcasts refresh the pages downloaded.
 */
public class TTeachkitDetailFragment extends TListFragment<TTeachkitDetailResponse> {

    private int teachkitId;
    private TextView tvStatus;

    @Override
    protected void requestAPICall() {
        // Kept in a field because onResponse and refreshList use it after the request returns.
        teachkitId = getArguments().getInt(IPreferenceConstants.KEY_TEACHKIT_ID);
        request(APIEndpoint.T_TEACHKIT_DETAILS, TTeachkitDetailResponse.class).setParam("teachkit_id", teachkitId).build().execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerOfflineService();
    }

    @Override
    public void onStop() {
        unRegisterOfflineService();
        super.onStop();
    }

    @Override
    public void onResponse(TTeachkitDetailResponse response) {
        String id = String.valueOf(teachkitId);
        List<TTeachkit> kits = SugarRecord.find(TTeachkit.class, "teachkitid = ?", id);
        TTeachkit kit = kits.isEmpty() ? new TTeachkit() : kits.get(0);
        kit.setTeachkitid(teachkitId);
        kit.setCourseid(tCourse.getCourseid());
        kit.setTitle(response.getTitle());
        // totalpages is the number of slides in this answer; the status row shows pages downloaded
        // out of this number.
        kit.setTotalpages(response.getSlides().size());
        kit.save();
        for (SlideRes slide : response.getSlides()) {
            List<TTeachkitpage> pages = SugarRecord.find(TTeachkitpage.class, "teachkitid = ? and pid = ?", id, slide.getPid());
            TTeachkitpage page = pages.isEmpty() ? new TTeachkitpage() : pages.get(0);
            page.setTeachkitid(teachkitId);
            page.setPid(slide.getPid());
            page.setUrl(slide.getUrl());
            page.save();
        }
        updateData(response);
    }

    @Override
    protected void updateData(Object data) {
        TTeachkitDetailResponse response = (TTeachkitDetailResponse) data;
        setTitle(response.getTitle());
        addRow(response.getTitle(), Html.fromHtml(response.getLessonplan_html()));
        addRow(getString(R.string.topics_covered), android.text.TextUtils.join(", ", response.getTopics_covered()));
        // The status row's title view is kept so refreshList can rewrite it; until this line runs,
        // tvStatus is null and refreshList returns early.
        tvStatus = addRow("", null).findViewById(R.id.tvTitle);
        refreshList();
        Button download = new Button(getActivity());
        download.setText(R.string.t_download);
        download.setOnClickListener(v -> ScreenLauncher.launchOfflineTeachkitService(getActivity(), teachkitId, null, false, OfflineContentType.TEACHKIT));
        llList.addView(download);
        for (SlideRes slide : response.getSlides())
            addRow(slide.getPno() + ". " + slide.getTitle(), slide.getNotes());
    }

    /**
     * Shows the stored pages downloaded, once the kit is shown.
     */
    @Override
    public void refreshList() {
        if (tvStatus == null)
            return;
        // Reads the kit row that onResponse saved. onResponse runs before updateData sets
        // tvStatus, so once the guard passes, a row exists.
        TTeachkit kit = SugarRecord.find(TTeachkit.class, "teachkitid = ?", String.valueOf(teachkitId)).get(0);
        tvStatus.setText(getString(R.string.t_pages_downloaded, kit.getTotaldownloaded(), kit.getTotalpages()));
    }
}
