/*
 * Lists a book's chapters as a table of contents and lets the user open a page, download a chapter
 * for offline use, or delete a downloaded one. initViews reads the course and book ids from the
 * arguments and starts an OMbookManager with this fragment as listener. The manager's onSuccess
 * triggers requestAPICall, which runs TOCChapterTask, and that task's onTOCChapter result goes to
 * updateData to fill or refresh the adapter. Deleting a chapter and calling refreshList end in the
 * same requestAPICall, and onResume repeats it once a first request has been made. A chosen page
 * comes back through onActivityResult.
 */
package com.galdavia.lms.ombook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.OfflineContentType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.home.manager.CourseManager;
import com.galdavia.lms.offline.listener.OfflineOMBookListener;
import com.galdavia.lms.offline.tasks.DeleteOMBookChapterTask;
import com.galdavia.lms.ombook.adaptor.TOCAdaptor;
import com.galdavia.lms.ombook.listener.OMBookListener;
import com.galdavia.lms.ombook.manager.OMbookManager;
import com.galdavia.lms.ombook.tasks.TOCChapterTask;
import com.galdavia.uimodule.util.RecyclerDivider;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMALog;

import java.util.List;

public class TOCFragment extends BaseFragment implements OMBookListener, OfflineOMBookListener {
    private RecyclerView recyclerView;
    private TOCAdaptor tocAdaptor;
    private OMbookManager oMbookManager;
    private Ombookpage selectedPage;
    /**
     * Stays true until the first requestAPICall. This keeps the onResume right after creation from
     * starting a second load while the manager's first load is still running.
     */
    boolean firstCall = true;
    private int omBookVersion;
    private Ombook ombook;
    private Course courseRes;
    private boolean isStart;
    private int subCourseId;
    private int omBookId;
    private LinearLayoutManager layourManager;

    @Override
    public void deleteChapter(Ombookchapter ombookchapter) {
        if (!isAdded()) {
            return;
        }
        // The task reports back through onSuccessDeleteChapter, which reloads the chapter list.
        new DeleteOMBookChapterTask((BaseActivity) getActivity(), ombookchapter, this).execute();

    }

    @Override
    public void downloadChapter(Ombookchapter ombookchapter) {
        if (ombookchapter == null || !isAdded()) {
            return;
        }
        try {
            showShortToast(getString(R.string.dowloadin_progress_please_wait));
            // The download of the whole chapter runs in a service. This fragment only shows a
            // toast saying it has started.
            ScreenLauncher.launchOfflineTeachkitService(getActivity(), ombookchapter.getOmbookid(), ombookchapter.getCid(), false, OfflineContentType.CHAPTER);
        } catch (Exception e) {
            SMALog.e(e);
        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews(View parent) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            SMALog.e("empty bundle");
            return;
        }
        courseRes = (Course) bundle.getSerializable("KEY_COURSE");
        isStart = bundle.getBoolean("KEY_IS_START");
        selectedPage = (Ombookpage) bundle.getSerializable("KEY_OMBOOKPAGE");
        // Defaults when an argument is missing: -1 for the book id, -2 for the sub course id and 0
        // for the version.
        omBookId = bundle.getInt("KEY_OMBOOK_ID", -1);
        subCourseId = bundle.getInt("KEY_SUBCOURSE_ID", -2);
        omBookVersion = bundle.getInt("KEY_OMBOOK_VERSION", 0);
        if (courseRes == null) {
            SMALog.e("invalid  page object");
            return;
        }
        // The passed course is replaced by the stored copy, so the title and access data come from
        // the latest saved state.
        courseRes = CourseManager.getCourse(courseRes);
        setTitle(courseRes.getTitle());
        showActivityProgress();

        oMbookManager = new OMbookManager((BaseActivity) getActivity(), courseRes.getCourseid(), courseRes.getGradeid(), omBookId, subCourseId, omBookVersion, this);
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        layourManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layourManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerDivider(2));
        // The book is read before init so the adapter can be built with it later. init(false)
        // starts the load whose onSuccess leads to the chapter request.
        ombook = oMbookManager.getOmbook();
        oMbookManager.init(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!isAdded()) {
            return;
        }
        // Only a successful page pick is handled. If the screen was opened to start the book, a
        // new book activity is launched with the returned extras and a sub course id of -2.
        // Otherwise the extras go back to the caller as this activity's result.
        if (resultCode == Activity.RESULT_OK && requestCode == IPreferenceConstants.REQUEST_CODE_OMBOOKPAGE) {
            SMALog.d("data " + data.getExtras());
            if (isStart) {
                ScreenLauncher.launchOMBookActivity(this, courseRes, data.getExtras(), false, omBookId, -2, omBookVersion);
                getActivity().finish();
            } else {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCourseRemoved(String message) {

        if (!isAdded()) {
            return;
        }
        showShortToast(message);
        getActivity().finish();

    }

    @Override
    public void onCourseComplete() {
    }

    @Override
    public void onContentDisabled() {

        // The course is read again to get its current access flag. Without access, a dialog that
        // cannot be cancelled shows the access info, and its OK button closes the screen.
        if (courseRes != null && isAdded()) {
            courseRes = CourseManager.getCourse(courseRes);
            if (!courseRes.isHas_access()) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
                dialog.content(courseRes.getAccess_info());
                dialog.positiveText(R.string.ok);
                dialog.cancelable(false);
                dialog.titleColorRes(R.color.accent_color);
                dialog.contentColorRes(R.color.colorAccent);
                dialog.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        getActivity().finish();
                    }
                });
                dialog.build().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!firstCall) {
            requestAPICall();
        }
    }

    @Override
    public void onReloadOMBook() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The offline service is registered only while the fragment is started, and onStop
        // unregisters it.
        registerOfflineService();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterOfflineService();
    }

    @Override
    public void onError(String msg) {
        if (!isAdded()) {
            return;
        }
        showShortToast(msg);
        hideActivityProgress();
    }


    @Override
    public void onError(VolleyError error) {
        if (!isAdded()) {
            return;
        }
        showShortToast(error);
        hideActivityProgress();
    }


    @Override
    public void onSuccess(List<Ombookpage> updatedList) {
        if (!isAdded()) {
            return;
        }
        // A null list means nothing was loaded, so the chapter list is left as it is.
        if (updatedList != null) {
            requestAPICall();
        }

    }

    @Override
    public void onSuccessDeleteChapter() {
        refreshList();
    }

    @Override
    public void onTOCChapter(List<Ombookchapter> list) {

        if (!isAdded()) {
            return;
        }
        updateData(list);
        hideActivityProgress();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        if (courseRes != null && isAdded()) {
            requestAPICall();
        }
    }


    @Override
    protected void requestAPICall() {
        setTitle(courseRes.getTitle());
        // Clearing firstCall lets later onResume calls reload. The chapter task reports its result
        // to onTOCChapter.
        firstCall = false;
        new TOCChapterTask((BaseActivity) getActivity(), oMbookManager, this).execute();
    }

    @Override
    public void onTOCPages(List<Ombookpage> list) {

    }

    @Override
    protected void updateData(Object data) {

        try {
            setTitle(courseRes.getTitle());
            final List<Ombookchapter> list = (List<Ombookchapter>) data;
            // The first visible row is recorded before the adapter changes. A value of -1 means
            // there is no layout manager or no visible row.
            int currentVisibleItem = -1;
            if (layourManager != null) {
                currentVisibleItem = layourManager.findFirstVisibleItemPosition();
            }
            // The adapter is created once, with offline support taken from settings and this
            // fragment passed as both the book listener and the offline listener. Later loads only
            // replace its list.
            if (tocAdaptor == null) {
                tocAdaptor = new TOCAdaptor((BaseActivity) getActivity(), list, this, selectedPage, ombook, settingManager.isOfflineSupport(), this);
                recyclerView.setAdapter(tocAdaptor);
            } else {
                tocAdaptor.refreshList(list);
            }

            // Restore the previous scroll position once the list has been laid out
            final int finalCurrentVisibleItem = currentVisibleItem;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The position is restored only if it still fits the new list. For
                        // example, with row 5 first visible and a new list of 3 chapters, 5 < 3
                        // fails and no scroll happens.
                        if (finalCurrentVisibleItem > -1 && finalCurrentVisibleItem < list.size()) {
                            recyclerView.scrollToPosition(finalCurrentVisibleItem);
                        }
                    } catch (Exception e) {
                        SMALog.e(e);
                    }
                }
            }, 100);
            hideActivityProgress();
        } catch (Exception e) {
            SMALog.e(e);

        }


    }


}
