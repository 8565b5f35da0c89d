/*
 * Shows a practice page: its title, a record button that opens the practice activity for the page,
 * and two nested child fragments. initViews binds the views and then calls updateData itself,
 * which ignores its argument and builds everything from the inherited page. requestAPICall is
 * empty, so no server data reaches this screen.
 */
package com.galdavia.lms.ombook.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.util.SMALog;

public class OMBookPracticePageFragment extends OMBookPageBaseFragment {

    private AppFontTextView videoTitle;
    private View startRecording;
    private FragmentManager frgmentManager;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ombook_practice_page_parent;
    }


    @Override
    protected void initViews(View parent) {
        // Without a page there is nothing to title or pass on, so the views stay unbound and
        // updateData never runs.
        if (page == null) {
            SMALog.e("invalid  page object");
            return;
        }

        startRecording = parent.findViewById(R.id.startRecording);
        videoTitle = (AppFontTextView) parent.findViewById(R.id.tvTitle);
        updateData(null);

    }


    @Override
    protected void requestAPICall() {
    }


    @Override
    protected void updateData(Object data) {
        try {
            videoTitle.setText(page.getPtitle());
            startRecording.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScreenLauncher.launchPracticePageActivity((BaseActivity) getActivity(), page);

                }
            });


            // The child manager ties the nested fragments to this fragment's lifecycle. Both
            // children get the same bundle, which carries the page and a practice flag.
            frgmentManager = getChildFragmentManager();
            Bundle bundle = new Bundle();

            bundle.putSerializable("KEY_OMBOOKPAGE", page);

            bundle.putBoolean("IS_PRACTICE_PAGE", true);
            Fragment annotationFragment = new DefaultFragment();
            annotationFragment.setArguments(bundle);


            Fragment lyricsFragment = new VideoFragment();
            lyricsFragment.setArguments(bundle);
            // Two separate transactions put the video fragment in the lyrics container and the
            // default fragment in the annotation container. Because replace is used, a repeated
            // call swaps out the earlier children instead of stacking new ones on top.
            FragmentTransaction lyricTransaction = frgmentManager.beginTransaction();
            lyricTransaction.replace(R.id.lyricsContainer, lyricsFragment);
            lyricTransaction.commit();


            FragmentTransaction transaction = frgmentManager.beginTransaction();
            transaction.replace(R.id.annotationContainer, annotationFragment);
            transaction.commit();

        } catch (Exception e) {
            SMALog.e(e);
        }

    }


}
