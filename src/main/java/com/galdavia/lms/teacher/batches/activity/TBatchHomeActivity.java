/*
 * Hosts a teacher's batch screen: a bottom tab bar whose tab set depends on the course and batch,
 * plus five content fragments shown one at a time in a shared container. onCreate reads the course
 * and batch from the intent extras. initViews picks the tab layout, creates the fragments with
 * those same extras as arguments and registers the tab listener. Each tab selection is recorded on
 * tabStack, and switchTab shows the fragment for the top entry while hiding the rest, adding a
 * fragment to the container the first time it is needed.
 */
package com.galdavia.lms.teacher.batches.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.CourseType;
import com.galdavia.lms.db.teacher.TBatch;
import com.galdavia.lms.db.teacher.TCourse;
import com.galdavia.lms.teacher.batches.fragment.TTopicsFragment;
import com.galdavia.lms.teacher.ombook.fragment.TOMBookListingFragment;
import com.galdavia.lms.teacher.student.student.TClassFragment;
import com.galdavia.lms.teacher.student.student.TStudentFragment;
import com.galdavia.lms.teacher.teachkit.fragment.TTeachKitListingFragment;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMALog;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.Stack;

public class TBatchHomeActivity extends BaseActivity implements IPreferenceConstants {

    private BottomBar bottomBar;
    private TTopicsFragment tTopicsFragment;
    private TStudentFragment tStudentFragment;
    private TOMBookListingFragment tOMBookListingFragment;
    private TTeachKitListingFragment teachKitListingFragment;
    private TClassFragment tClassFragment;
    private TCourse tCourse;
    private TBatch tBatch;
    /**
     * History of selected tab ids. Only its top entry is read, by switchTab, and nothing in this
     * class pops it.
     */
    Stack<Integer> tabStack = new Stack<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    /**
     * Skips fragments that are null or not yet added, so a transaction hides only fragments that
     * are already attached.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragmentToHide) {
        if (fragmentToHide != null && fragmentToHide.isAdded()) {
            fragmentTransaction.hide(fragmentToHide);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The course and batch stay null when the intent has no extras. initViews dereferences the
        // course and may read the batch, so both must be set before it runs.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            tCourse = (TCourse) mBundle.getSerializable("KEY_TCOURSE");
            tBatch = (TBatch) mBundle.getSerializable("T_BATCH");

        }

    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void switchTab() {

        // Falls back to the courses tab id when no tab has been recorded yet; no case below
        // matches that id, so only the title is updated then.
        int tabid = R.id.tab_courses;
        if (tabStack != null && !tabStack.empty()) {
            tabid = tabStack.peek();
        }

        // On every switch, whichever tab is chosen, the title is reset to the course title and the
        // subtitle is cleared.
        if (tCourse != null) {
            setTitle(tCourse.getTitle());
            setSubTitle("");
        }


        try {
            // Each case follows one pattern: show the target fragment if it is already added,
            // otherwise add it to fragmentContainer, then hide the other four and commit once so
            // the swap is one transaction. The fragments are created in initViews, so this must
            // run only after it.
            switch (tabid) {
                case R.id.tab_classes:
                    final FragmentTransaction fragmentTransactionClass = getSupportFragmentManager().beginTransaction();
                    if (tClassFragment.isAdded()) {
                        fragmentTransactionClass.show(tClassFragment);
                    } else {
                        fragmentTransactionClass.add(R.id.fragmentContainer, tClassFragment);
                    }

                    hideFragment(fragmentTransactionClass, tTopicsFragment);
                    hideFragment(fragmentTransactionClass, teachKitListingFragment);
                    hideFragment(fragmentTransactionClass, tOMBookListingFragment);
                    hideFragment(fragmentTransactionClass, tStudentFragment);
                    fragmentTransactionClass.commit();
                    break;

                case R.id.tab_ombook:
                    final FragmentTransaction fragmentTransactionom = getSupportFragmentManager().beginTransaction();
                    if (tOMBookListingFragment.isAdded()) {
                        fragmentTransactionom.show(tOMBookListingFragment);
                    } else {
                        fragmentTransactionom.add(R.id.fragmentContainer, tOMBookListingFragment);
                    }
                    hideFragment(fragmentTransactionom, tTopicsFragment);
                    hideFragment(fragmentTransactionom, teachKitListingFragment);
                    hideFragment(fragmentTransactionom, tClassFragment);
                    hideFragment(fragmentTransactionom, tStudentFragment);
                    fragmentTransactionom.commit();
                    break;


                case R.id.tab_student:
                    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    if (tStudentFragment.isAdded()) {
                        fragmentTransaction.show(tStudentFragment);
                    } else {
                        fragmentTransaction.add(R.id.fragmentContainer, tStudentFragment);
                    }

                    hideFragment(fragmentTransaction, tTopicsFragment);
                    hideFragment(fragmentTransaction, teachKitListingFragment);
                    hideFragment(fragmentTransaction, tClassFragment);
                    hideFragment(fragmentTransaction, tOMBookListingFragment);

                    fragmentTransaction.commit();

                    break;

                case R.id.tab_teachkit:
                    final FragmentTransaction fragmentTransactionTeachKit = getSupportFragmentManager().beginTransaction();
                    if (teachKitListingFragment.isAdded()) {
                        fragmentTransactionTeachKit.show(teachKitListingFragment);
                    } else {
                        fragmentTransactionTeachKit.add(R.id.fragmentContainer, teachKitListingFragment);
                    }

                    hideFragment(fragmentTransactionTeachKit, tTopicsFragment);
                    hideFragment(fragmentTransactionTeachKit, tClassFragment);
                    hideFragment(fragmentTransactionTeachKit, tStudentFragment);
                    hideFragment(fragmentTransactionTeachKit, tOMBookListingFragment);
                    fragmentTransactionTeachKit.commit();

                    break;

                case R.id.tab_topic:
                    final FragmentTransaction fragmentTransactionTopic = getSupportFragmentManager().beginTransaction();
                    if (tTopicsFragment.isAdded()) {
                        fragmentTransactionTopic.show(tTopicsFragment);
                    } else {
                        fragmentTransactionTopic.add(R.id.fragmentContainer, tTopicsFragment);
                    }

                    hideFragment(fragmentTransactionTopic, teachKitListingFragment);
                    hideFragment(fragmentTransactionTopic, tClassFragment);
                    hideFragment(fragmentTransactionTopic, tOMBookListingFragment);
                    hideFragment(fragmentTransactionTopic, tStudentFragment);
                    fragmentTransactionTopic.commit();
                    break;
            }

        } catch (Exception e) {
            // Exceptions from building or committing the transaction are logged and not rethrown.
            SMALog.e(e);
        }
    }

    @Override
    protected void updateData() {

    }

    /**
     * Initialize Views from the layout
     */
    @Override
    protected void initViews() {

        setupToolBar(true);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        // A course with at least one batch gets the full active tabs when the course and batch are
        // markable. Web-conferencing or in-campus batches get the active tabs without classes, and
        // any other batch gets the inactive tabs. A course with no batches always gets the
        // inactive tabs.
        if (tCourse.getBatchcount() > 0) {
            if (CourseType.isMarkable(tCourse, tBatch))
                bottomBar.setItems(R.xml.batch_active_bottombar_tabs);

            else if (tBatch.getBatchtype() == CourseType.WEB_CONFERENCING.getType() || tBatch.getBatchtype() == CourseType.IN_CAMPUS.getType()) {
                bottomBar.setItems(R.xml.batch_active_without_clasess_bottombar_tabs);
            } else
                bottomBar.setItems(R.xml.batch_inactive_bottombar_tabs);
        } else {
            bottomBar.setItems(R.xml.batch_inactive_bottombar_tabs);
        }

        bottomBar.setActiveTabColor(androidx.core.content.ContextCompat.getColor(TBatchHomeActivity.this, R.color.white));
        tTopicsFragment = new TTopicsFragment();
        tClassFragment = new TClassFragment();
        tOMBookListingFragment = new TOMBookListingFragment();
        teachKitListingFragment = new TTeachKitListingFragment();
        tStudentFragment = new TStudentFragment();
        // All five fragments receive the same intent extras, so each gets the KEY_TCOURSE and
        // T_BATCH entries.
        Bundle bundle = getIntent().getExtras();
        tTopicsFragment.setArguments(bundle);
        teachKitListingFragment.setArguments(bundle);
        tOMBookListingFragment.setArguments(bundle);
        tStudentFragment.setArguments(bundle);
        tClassFragment.setArguments(bundle);
        // Passing true makes the bar also report the initially selected tab, so the first fragment
        // is shown without a tap.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Pushes the tab unless the stack already has more than one entry and its top is
                // this tab. For example, selecting topic gives [topic]; selecting it again still
                // pushes because the size is 1, giving [topic, topic]; a third selection finds
                // size 2 with a matching top and does not push. switchTab runs in every case.
                boolean needToPush = true;
                if (tabStack.size() > 1 && tabStack.peek() == tabId)
                    needToPush = false;

                if (needToPush)
                    tabStack.push(tabId);
                switchTab();
            }
        }, true);
    }

    /**
     * Null until initViews has run.
     */
    public BottomBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Make Server Api Calls
     */
    @Override
    protected void requestAPICall() {

    }
}
