/*
 * Shows a course book as swipeable pages in a ViewPager and tracks how long the learner spends on
 * each page. onCreate reads the arguments and builds the OMbookManager. initViews then starts
 * loading, and the manager answers through onSuccess, which runs updateData to install a new
 * adapter and pick the start page. Each page change goes through onPageSelected, which applies the
 * traversal rules, reports the elapsed time of the page being left through updateTimeSpend and
 * TimeSpendManager, and refreshes the title, page counter and menu. Module and course completion,
 * the contents screen, quiz results and refreshes all lead back to a reload or a jump to another
 * page.
 */
package com.galdavia.lms.ombook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.ChapterLockType;
import com.galdavia.lms.base.enums.CourseStatus;
import com.galdavia.lms.base.enums.CourseType;
import com.galdavia.lms.base.enums.OMBookPageType;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.enums.TabsType;
import com.galdavia.lms.base.enums.TraversalRule;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.home.manager.CourseManager;
import com.galdavia.lms.ombook.activity.OmbookActivity;
import com.galdavia.lms.ombook.adaptor.OmbookPagerAdapter;
import com.galdavia.lms.ombook.listener.ModuleCompletionListener;
import com.galdavia.lms.ombook.listener.OMBookListener;
import com.galdavia.lms.ombook.listener.OMBookPageChangeListener;
import com.galdavia.lms.ombook.manager.OMbookManager;
import com.galdavia.lms.ombook.manager.TimeSpendManager;
import com.galdavia.lms.ombook.manager.VoiceOverManger;
import com.galdavia.lms.showcaseview.COSVData;
import com.galdavia.network.model.response.KeyPair;
import com.galdavia.network.model.response.SubmitQuizResponse;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.util.DateTimeUtil;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMALog;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives page loads, reload and completion callbacks from OMbookManager and TimeSpendManager,
 * and listens to its own ViewPager for swipes.
 */
public class OMBookFragment  extends BaseFragment implements OMBookListener, ViewPager.OnPageChangeListener, ModuleCompletionListener {
    private static final long TIME_SPEND_INFNORE_TIME = 0;
    private ViewPager pager;
    private AppFontTextView txtvPageNumber;
    private OmbookPagerAdapter adaptor;
    /**
     * The list shown by the adapter. It is replaced as a whole on every load. currentPageNumber
     * always indexes into it.
     */
    List<Ombookpage> pages;
    /**
     * While true, updateData keeps the current index instead of choosing a start page again. Only
     * refreshOMBook sets it; initViews and a page returned from the contents screen clear it.
     */
    private boolean ombookRfresh;
    private boolean pageHasAnnotation;
    private boolean pageHasTeacherNotes = false;
    private OMbookManager oMbookManager;
    /**
     * Holds the flag from the most recent updateTimeSpend call. resumeSpendTime restarts the timer
     * only when that call was an immediate flush, such as the one onPause makes.
     */
    private boolean apiCallImidiate;
    private OMBookPageChangeListener omBookPageChangeListener;
    /**
     * Local time in milliseconds when timing of the current page began. Zero or a later-than-now
     * value means the next updateTimeSpend reports nothing and only restarts the timer.
     */
    private long startTime;
    /**
     * Chapter id of the page last shown. It is empty after each load, so the first selection after
     * a load reports no time and always sets the subtitle.
     */
    private String chapterId = "";
    private Course course;
    private Ombook ombook;
    private  boolean mPageEnd;
    private boolean resumeOMBook;
    /**
     * Set when a module is marked complete, so the next updateData opens the last accessed page.
     * Any page selection clears it.
     */
    private boolean gotoNextModulePage;
    /**
     * Debounces the weekly lock message while the last page is dragged. It is reset 2 seconds
     * after it is set, or on the next page selection.
     */
    private boolean callHappened;
    /**
     * Page requested through the arguments or returned by the contents screen. It becomes the
     * start page when the book is neither resumed nor moving to the next module.
     */
    private  Ombookpage currentPage;
    private View voiceOverButton;
    private VoiceOverManger voiceOverManger;
    private ImageView imgFullscreen;

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    private int currentPageNumber;

    /**
     * Linear search for the entry whose pid and cid both match, ignoring case. For example, if the
     * page sits at index 5, the result is 5. No match, or any exception such as a null id, gives
     * 0, so the book falls back to its first page.
     */
    private int getPageNumber(Ombookpage ombookpage) {
        try {
            for (int i = 0; i < pages.size(); i++) {
                Ombookpage page = pages.get(i);
                if(page.getPid().equalsIgnoreCase(ombookpage.getPid()) && page.getCid().equalsIgnoreCase(ombookpage.getCid()))
                {
                    return i;
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    /**
     * Returns the index of the first page whose cid matches the chapter, that is, where the
     * chapter starts. No match or an exception gives 0.
     */
    private int getPageNumber(Ombookchapter chapter) {
        try {
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).getCid().equalsIgnoreCase(chapter.getCid())) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns true when onPause should flush the elapsed time: when there is no valid current
     * page, or when the page is neither a practice page nor an audio or video page. For those
     * three kinds it returns false, so their timer keeps running across a pause.
     */
    private boolean isStopTimer() {
        if (currentPageNumber == -1 || pages == null || pages.size() == 0 || currentPageNumber >= pages.size())
            return true;
        SMALog.d("isfinishing " + isRemoving());

        Ombookpage ombookpage = pages.get(currentPageNumber);
        if (IPreferenceConstants.PRACTICE.equalsIgnoreCase(ombookpage.getTtype()) ||
                ombookpage.getPtype() == OMBookPageType.AUDIO.getType() ||
                ombookpage.getPtype() == OMBookPageType.VIDEO.getType()
        ) {
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ombook;
    }

    @Override
    protected void initViews(View rootView) {
        setHasOptionsMenu(true);
        pager = rootView.findViewById(R.id.viewpager);
        // Keeps one page on each side of the visible page alive in the pager.
        pager.setOffscreenPageLimit(1);
        txtvPageNumber = rootView.findViewById(R.id.txtvPageNumber);
        imgFullscreen=rootView.findViewById(R.id.imgFullscreen);
        voiceOverButton = rootView.findViewById(R.id.voiceOverContainer);
        pager.addOnPageChangeListener(this);
        // Starts with an empty list and adapter so the pager is usable before data arrives.
        // updateData replaces both.
        pages = new ArrayList<>();
        adaptor = new OmbookPagerAdapter((BaseActivity) getActivity(), getChildFragmentManager(), pages, course, omBookVersion, this, this);
        pager.setAdapter(adaptor);
        voiceOverManger = new VoiceOverManger((BaseActivity) getActivity(), voiceOverButton);
        setTitle(course.getTitle());
        setSubTitle("");
        txtvPageNumber.setText("");
        // A first load must choose its start page from the arguments, so the refresh flag is
        // cleared before the request starts.
        ombookRfresh = false;
        requestAPICall();

        // Toggles the action bar for full-screen reading. The icon shows the exit image while the
        // bar is hidden.
        rootView.findViewById(R.id.fullscreenContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActionBar().isShowing()){
                    getActionBar().hide();
                    imgFullscreen.setImageResource(R.drawable.ic_fullscreen_exit);
                }else{
                    getActionBar().show();
                    imgFullscreen.setImageResource(R.drawable.ic_fullscreen);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly while the last page is dragged. The callHappened gate limits the
        // weekly lock message to once every 2 seconds.
        if (position == pages.size() - 1) {
            if (!callHappened) {
                callHappened = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callHappened = false;
                    }
                }, 2000);
                showChapterLockMessageForWeekly();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // At this point currentPageNumber still holds the page being left, because it is updated
        // further down. The guard stops here if a reload shrank the list below that index.
        if(pages.size()<=currentPageNumber){
            SMALog.d("IndexOutOfBoundsException  onPageSelected size "+ pages.size() + " currentPageNumber "+currentPageNumber);
            return;
        }
        // Looks up the chapter of the page being left, so the sequential rule and the weekly
        // message check that chapter.
        currentOMbookchapter = oMbookManager.getOmBookChapter(pages.get(currentPageNumber).getCid());
       if(voiceOverManger!=null)
        voiceOverManger.stopVoiceOver();
        // Sequential books may not move forward past a module completion page until its chapter is
        // completed or pending evaluation. For example, a swipe from completion page 4 to 5 is
        // sent back to 4. startTime is set to 0 so the re-entrant selection discards the time and
        // restarts the timer.
        if (ombook.getCourse_traversal() == TraversalRule.SEQUENTIAL.getType() && currentOMbookchapter !=null && currentPageNumber < position && !currentOMbookchapter.isCompleted() && !currentOMbookchapter.isPendingevaluation() && pages.get(currentPageNumber).isModuleCompletionPage()) {
            startTime = 0;
            setPagerCurrentItem(currentPageNumber);
            return;
        }
        mPageEnd = false;
        // A backward move onto an MCC checkbox or MCC time page skips one page further back. For
        // example, moving from 6 to 5 where 5 is such a page lands on 4. The chained call still
        // sees 6 as the current page, so the rule stays consistent.
        if (currentPageNumber > position && (pages.get(position).getPtype() == OMBookPageType.MCC_CHECKBOX.getType() || pages.get(position).getPtype() == OMBookPageType.MCC_TIME.getType())) {
            setPagerCurrentItem(position - 1);
            return;
        }
        if (omBookPageChangeListener != null && pages.size() > position) {
            omBookPageChangeListener.onPageChanged(pages.get(position), position);
        }
        // Time is reported only after a page has been shown since the last load. The skip check
        // inside uses the page being left, while the last access and time entries use the cid and
        // pid of the new position.
        if (!TextUtils.isEmpty(chapterId))
            updateTimeSpend(position, false, false);
        // Updated only after time reporting, because updateTimeSpend reads the old index for its
        // skip-page check.
        currentPageNumber = position;
        updatePageUI(position);
        // A non-empty offline voice URL is looked up again through Ombookpage.getPage, and that
        // page's URL is played. An empty URL is passed on unchanged.
        String url = pages.get(position).getOfflineVoiceUrl(getContext());
        if(!TextUtils.isEmpty(url)){
            url = Ombookpage.getPage(pages.get(position)).getOfflineVoiceUrl(getContext());
        }
       voiceOverManger.playVoiceOver(url);
        callHappened = false;
        gotoNextModulePage = false;
        // SCORM pages are told to update each time they are selected, provided their fragment is a
        // DefaultFragment.
        if (pages.get(position).getPtype() == OMBookPageType.SCORM.getType()) {
            OMBookPageBaseFragment fragment = adaptor.getFragment(position);
            if (fragment != null && fragment instanceof DefaultFragment) {
                DefaultFragment defaultFragment = (DefaultFragment) fragment;
                if (defaultFragment != null)
                    defaultFragment.updateData(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reports whether the given cid and pid identify the page on screen. Empty ids, or an index
     * beyond a shrunken list, give false.
     */
    public boolean isScormVisible(String cid, String pid) {
        if (pages.size() <= currentPageNumber)
            return false;
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(pid))
            return false;
        Ombookpage ombookpage = pages.get(currentPageNumber);
        if (ombookpage.getPid().equalsIgnoreCase(pid) && ombookpage.getCid().equalsIgnoreCase(cid)) {
            return true;
        }
        return false;
    }

    /**
     * Refreshes the header for the page at the position. The subtitle changes only when the
     * chapter differs from the last one shown. The menu is invalidated so onPrepareOptionsMenu can
     * show or hide the annotation item.
     */
    private void updatePageUI(int position) {
        if (pages.size() <= position) {
            return;
        }
        Ombookpage ombookpage = pages.get(position);
        setTitle(ombookpage.getPtitle());
        // String.valueOf turns a null cid into text, so the comparison cannot fail on null.
        if (!String.valueOf(ombookpage.getCid()).equalsIgnoreCase(chapterId)) {
            try {
                Ombookchapter chapter = oMbookManager.getOmBookChapter(ombookpage.getCid());
                if (chapter != null)
                    setSubTitle(chapter.getTitle());
                else
                    setSubTitle("");
            } catch (Exception e) {
                e.printStackTrace();
                SMALog.e(e);
            }
        }
        chapterId = ombookpage.getCid();
        // Shows the manager's display index over the total page count, for example 3/20, rather
        // than the raw list index.
        txtvPageNumber.setText(oMbookManager.getPageNumber(ombookpage).getDisplayPageIndex() + "/" + oMbookManager.getTotalPages());
        if (!TextUtils.isEmpty(ombookpage.getAtn())) {
            pageHasAnnotation = true;
        } else {
            pageHasAnnotation = false;
        }

        getActivity().invalidateOptionsMenu();
        // instantiateItem returns the fragment already attached for this position, or creates one.
        // A TimeSpendFragment is then asked to refresh.
        Fragment instantiateitem = (Fragment) adaptor.instantiateItem(pager, position);
        if(instantiateitem instanceof TimeSpendFragment)
        {
            TimeSpendFragment fragment = (TimeSpendFragment) instantiateitem;
            fragment.updateData(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Argument keys must match those written by onOptionsItemSelected and other launchers.
        // Missing ids default to -1 and a missing version defaults to 0.
        Bundle bundle = getArguments();
        if (bundle == null) {
            showShortToast(getString(R.string.errorin_ombook));
            getActivity().finish();
        }
        course = (Course) bundle.getSerializable("KEY_COURSE");
        currentPage = (Ombookpage) bundle.getSerializable("KEY_OMBOOKPAGE");
        resumeOMBook = bundle.getBoolean("RESUME_OMBOOK");
        omBookId = bundle.getInt("KEY_OMBOOK_ID", -1);
        subCourseId = bundle.getInt("KEY_SUBCOURSE_ID", -1);
        omBookVersion = bundle.getInt("KEY_OMBOOK_VERSION", 0);
        if (course == null) {
            showShortToast(getString(R.string.errorin_ombook));
            getActivity().finish();
        }
        pages = new ArrayList<>();
        // The manager receives this fragment as its listener, so its load and reload results come
        // back through onSuccess, onError, onReloadOMBook and onCourseRemoved.
        oMbookManager = new OMbookManager((BaseActivity) getActivity(), course.getCourseid(), course.getGradeid(), omBookId, subCourseId, omBookVersion, this);
        // Re-reads the stored course, marks it as resumable and saves it before the first load.
        course = CourseManager.getCourse(course);
        course.setIsresume(true);
        course.save();
        if (course != null) {
            // Teacher notes become available when any of the course tabs has the teacher-notes
            // key. The flag is fixed for the life of the fragment.
            for (KeyPair keyPair : course.getTabList()
            ) {
                if (TabsType.TEACHER_NOTES.getType().equalsIgnoreCase(keyPair.getKey()))
                    pageHasTeacherNotes = true;
            }
        }
    }

    @Override
    protected void requestAPICall() {
        // The progress shown here is hidden by onSuccess, onError or updateData.
        showActivityProgress();
        oMbookManager.init(false);
    }

    @Override
    public void onSuccess(List<Ombookpage> list) {
        // Callbacks that arrive after the fragment is detached, or that carry a null list, are
        // ignored.
        if (isAdded() && list != null) {
            updateData(list);
            hideActivityProgress();
            // The feature tour starts 500 ms after the data is shown, and only if the fragment is
            // still attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getActivity() != null)
                        showCaseView("PREF_CH_OMBOOK");
                }
            }, 500);
        }
    }

    @Override
    protected void updateData(Object data) {
        // Clearing the chapter id makes the first selection after this load skip time reporting
        // and set the subtitle.
        chapterId = "";
        List<Ombookpage> pages = (List<Ombookpage>) data;
        this.pages = pages;
        // A new adapter is required because the pager holds fragments built from the previous
        // list.
        adaptor = new OmbookPagerAdapter((BaseActivity) getActivity(), getChildFragmentManager(), pages, course, omBookVersion, this, OMBookFragment.this);
        pager.setAdapter(adaptor);
        ombook = oMbookManager.getOmbook();
        ombook = OMbookManager.getOmBook(ombook);
        // Chooses the start page. A refresh keeps the current index. Resuming or completing a
        // module opens the last accessed page. Otherwise the requested page opens, or the first
        // page when none was given.
        if (!ombookRfresh) {
            if (resumeOMBook || gotoNextModulePage)
                currentPageNumber = oMbookManager.getLastAccessPage(pages);
            else if(currentPage != null)
                currentPageNumber = getPageNumber(currentPage);
            else
                currentPageNumber = 0;
        }
        // setPagerCurrentItem calls onPageSelected itself, because ViewPager fires no selection
        // when the index does not change. When it does change, the second run sees position equal
        // to currentPageNumber and changes nothing further.
        setPagerCurrentItem(currentPageNumber);
        // The first time a not-started course is opened, the book's start is recorded.
        if (CourseStatus.NOT_STARED.getType().equalsIgnoreCase(course.getDisplayStatus())) {
            TimeSpendManager.getInstance().setOMBookStartedOn(ombook, course);
        }
        // Page timing begins once the pages are on screen.
        startTime = DateTimeUtil.getCurrentLocalTimeInMilliSecond();
        hideActivityProgress();
    }

    /**
     * Moves the pager with animation, then runs the selection logic directly. Many callers depend
     * on that even when the index is unchanged.
     */
    private void setPagerCurrentItem(int position) {
        pager.setCurrentItem(position, true);
        onPageSelected(position);
    }

    /**
     * In weekly books that are not blended courses, a toast is shown when the current chapter is
     * completed and the next chapter is locked. Nothing is shown until a chapter has been seen.
     */
    private void showChapterLockMessageForWeekly() {
        if (ombook == null || course == null || currentOMbookchapter == null) return;
        if (ombook.getCourse_traversal() == TraversalRule.WEEKLY.getType() && course.getGradetype() != CourseType.BLENDED.getType()) {
            Ombookchapter chapter = oMbookManager.getNextChapter(currentOMbookchapter.getCno());
            if (chapter != null && chapter.getLocktype() == ChapterLockType.LOCK.getType() && currentOMbookchapter.isCompleted())
                showShortToast(getString(R.string.next_module_unlock_will_be_innext_week));
        }
    }

    @Override
    public void onError(String message) {
        if (!isAdded()) return;
        showShortToast(message);
        hideActivityProgress();
    }

    @Override
    public void onError(VolleyError error) {
        if (!isAdded()) return;
        showShortToast(error);
        hideActivityProgress();
    }

    @Override
    public void onTOCChapter(List<Ombookchapter> chapters) {

    }

    @Override
    public void onTOCPages(List<Ombookpage> pages) {

    }

    /**
     * Runs on the UI thread. A blended chapter with a live session triggers a full network reload,
     * which ends in onSuccess. Otherwise the book is reloaded, the last accessed page is found,
     * and the pager moves one past it; for example, last access at 7 opens 8.
     */
    @Override
    public void onReloadOMBook() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (course.getGradetype() == CourseType.BLENDED.getType() && currentOMbookchapter != null && currentOMbookchapter.getLive_session() == 1) {
                    oMbookManager.init(true);
                } else {
                    showChapterLockMessageForWeekly();
                    oMbookManager.reloadOmBook();
                    hideActivityProgress();
                    SMALog.d("onCompleteModule currentPageNumber " + currentPageNumber);
                    currentPageNumber = oMbookManager.getLastAccessPage(pages);
                    SMALog.d("onCompleteModule post currentPageNumber " + currentPageNumber);
                    moveToNextPage();
                }
            }
        });
    }

    /**
     * Courses that are not pack courses, and that select one book or have at most one, return to
     * the home screen. Any other course steps back one screen.
     */
    @Override
    public void onCourseComplete() {
        if(getActivity() == null )
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideActivityProgress();
                if (!course.ispackcourse() && (course.isSelectoneombook() || course.getOmbooklist().size() <= 1)) {
                    ScreenLauncher.launchHomeActivity((BaseActivity) getActivity(), false);
                }else
                    getActivity().onBackPressed();
            }
        });
    }


    /**
     * Flushes the page time immediately and syncs it now. gotoNextModulePage makes the next load
     * open the last accessed page.
     */
    @Override
    public void onClickCompleteModule(Ombookchapter chapter) {
        gotoNextModulePage = true;
        showActivityProgress();
        SMALog.d(" onCompleteModule  " + chapter.getCid());
        updateTimeSpend(currentPageNumber, true, true);
    }

    /**
     * Hands completion of the whole book to TimeSpendManager, with this fragment as its listener.
     */
    @Override
    public void onClickCourseComplete() {
        showActivityProgress();
        SMALog.d("onCompleteModule currentPageNumber " + currentPageNumber);
        TimeSpendManager.getInstance().completeOMBook((BaseActivity) getActivity(), course, ombook, oMbookManager, this);
    }

    /**
     * Jumps to the first page of the incomplete chapter. A null chapter is ignored.
     */
    @Override
    public void onClickIncompleteModule(Ombookchapter chapter) {
        if (chapter != null) {
            currentPageNumber = getPageNumber(chapter);
            setPagerCurrentItem(currentPageNumber);
        }

    }

    /**
     * Entry point for page scripts. The id is resolved to a chapter, and an unknown id is ignored.
     */
    @Override
    public void onJavaScriptClickCompleteModule(String ChapterId) {
        SMALog.d("onJavaScriptClickIncompleteModule called " + ChapterId);
        if (oMbookManager != null) {
            Ombookchapter chapter = oMbookManager.getOmBookChapter(ChapterId);
            if (chapter != null)
                onClickCompleteModule(chapter);
        }
    }


    /**
     * Time uploads run only while the fragment is started. onStop stops them.
     */
    @Override
    public void onStart() {
        super.onStart();
        TimeSpendManager.getInstance().startUploading(ombook, null, oMbookManager);
    }

    @Override
    public void onStop() {
        TimeSpendManager.getInstance().stopUploading();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Reports time for the page being left. For example, a 65,400 ms gap becomes 65 seconds,
     * because integer division drops the remainder. The last access is recorded unless the old
     * page is a skip page. Time on a skip page is discarded unless the call is immediate. Every
     * path restarts the timer, so each span is counted at most once.
     */
    private void updateTimeSpend(int position, boolean apiCallImidiate, boolean callsyncnow) {
        this.apiCallImidiate = apiCallImidiate;
        if (position == -1 || pages == null || pages.size() == 0 || pages.size() <= currentPageNumber)
            return;
        SMALog.d("   ispause  apiCallImidiate " + apiCallImidiate + " position " + position+" skip page "+pages.get(currentPageNumber).isSkipPage());
        long localTime = DateTimeUtil.getCurrentLocalTimeInMilliSecond();
        // No report is made when timing was cleared to 0 or the clock reads earlier than
        // startTime.
        if (startTime > 0 && localTime - startTime > 0) {
            long spendTime = (localTime - startTime) / 1000;
            if (position <= pages.size() - 1) {
                try {
                    if(! pages.get(currentPageNumber).isSkipPage())
                    oMbookManager.updateLastAcces(pages.get(position).getCid(),pages.get(position).getPid());
                    if (!apiCallImidiate && pages.get(currentPageNumber).isSkipPage()) {
                        startTime = DateTimeUtil.getCurrentLocalTimeInMilliSecond();
                        return;
                    }
                    SMALog.d("updateTimeSpend   endTime " + localTime + " startTime " + startTime + " spendTime " + spendTime + " cid " + pages.get(position).getCid());
                    TimeSpendManager.getInstance().updateTime((BaseActivity) getActivity(), pages.get(position).getCid(), course, ombook, spendTime, -1L, oMbookManager, pages.get(position), callsyncnow, apiCallImidiate, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    SMALog.e(e);
                }
            }
        }
        startTime = DateTimeUtil.getCurrentLocalTimeInMilliSecond();
    }

    /**
     * To stop timespend
     */
    @Override
    public void onPause() {
        try {
            if (isStopTimer())
                updateTimeSpend(currentPageNumber, true, false);
        } catch (Exception e) {
            SMALog.e(e);
        }

        if(voiceOverManger!=null)
            voiceOverManger.stopVoiceOver();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeSpendTime();
    }

    /**
     * To resume timespend
     */
    public void resumeSpendTime() {
        // Restarts timing only after an immediate flush. On practice, audio and video pages the
        // last call was a page change, so the time spent while paused stays counted.
        if (apiCallImidiate)
            startTime = DateTimeUtil.getCurrentLocalTimeInMilliSecond();
        SMALog.d(" pasuedOmbook  " + apiCallImidiate + " startTime " + startTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isAdded()) return;
        // REQUEST_CODE_OMBOOKPAGE is the TOC screen. A returned page becomes currentPage and the
        // flags are cleared, so the reload opens that page. The early return skips super.
        if (resultCode == Activity.RESULT_OK && requestCode == IPreferenceConstants.REQUEST_CODE_OMBOOKPAGE) {
            SMALog.d("data " + data.getExtras());
            Bundle extras = data.getExtras();
            if (extras != null) {
                Ombookpage ombookpage = (Ombookpage) extras.getSerializable("KEY_OMBOOKPAGE");
                if (ombookpage != null) {
                    chapterId = "";
                    currentPage = ombookpage;
                    if (oMbookManager != null) {
                        resumeOMBook = false;
                        gotoNextModulePage = false;
                        ombookRfresh = false;
                        oMbookManager.reloadOmBook();
                    }
                    return;
                }
            }
        }
        // REQUEST_QUIZ: clicks on the current quiz page are disabled, the returned completion state
        // is saved and the book is refreshed.
        if (requestCode == IPreferenceConstants.REQUEST_QUIZ && resultCode == Activity.RESULT_OK) {
            if (adaptor != null) {
                // Only the quiz fragment at the current index is disabled. Other page kinds are
                // left as they are.
                OMBookPageBaseFragment fragment = adaptor.getFragment(currentPageNumber);
                if (fragment != null && fragment instanceof OMBookQuizFragment) {
                    ((OMBookQuizFragment) fragment).disbaleClicks();
                }
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                SubmitQuizResponse.OmbookAccessAetails ombook_access_details = (SubmitQuizResponse.OmbookAccessAetails) extras.getSerializable("KEY_OMBOOK_ASSIGENMENT_SUBMIT");
                SMALog.d(" ombook_access_details " + ombook_access_details);
                // The quiz result is stored against the chapter of the page on screen. The
                // following refresh does nothing when the network is unavailable.
                saveOMBookDetails(ombook_access_details);
                refreshOMBook();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the completed and pending-evaluation states onto the stored time record for the
     * current chapter. When the manager finds no record, nothing is saved.
     */
    private void saveOMBookDetails(SubmitQuizResponse.OmbookAccessAetails ombook_access_details) {
        if (oMbookManager == null || ombook_access_details == null)
            return;
        Chaptertimespend chaptertimespend = oMbookManager.getChaptertimespend(chapterId, false);
        SMALog.d(" chapter " + chaptertimespend);
        if (chaptertimespend != null) {
            chaptertimespend.setCompleted(ombook_access_details.is_completed());
            chaptertimespend.setPendingevaluation(ombook_access_details.is_pending_evaluation());
            chaptertimespend.save();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps this fragment's items from being added again on top of existing
        // menu entries.
        menu.clear();
        inflater.inflate(R.menu.menu_ombook, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the annotation and teacher-notes items are toggled, following the flags set by
     * updatePageUI and onCreate.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!isAdded()) return;
        MenuItem anotation = menu.findItem(R.id.menu_annotation);
        MenuItem teachernote = menu.findItem(R.id.menu_teacher_notes);
        MenuItem tocItem = menu.findItem(R.id.menu_chapters);
        MenuItem refresh = menu.findItem(R.id.menu_refresh);

        //anotation
        if (pageHasAnnotation) {
            anotation.setVisible(true);
        } else {
            anotation.setVisible(false);

        }
        //teacher
        if (pageHasTeacherNotes) {
            teachernote.setVisible(true);
        } else {
            teachernote.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds launch arguments for the book screen before the item is known. Only the contents item
     * uses them, and its result comes back through onActivityResult with REQUEST_CODE_OMBOOKPAGE.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean flag = false;
        Bundle args = new Bundle();
        Intent intent = new Intent(getActivity(), OmbookActivity.class);
        args.putSerializable("KEY_COURSE", course);
        args.putInt("KEY_OMBOOK_ID", omBookId);
        args.putInt("KEY_SUBCOURSE_ID", subCourseId);
        args.putInt("KEY_OMBOOK_VERSION", omBookVersion);
        if (pages.size() > 0 && pages.size() > currentPageNumber)
            args.putSerializable("KEY_OMBOOKPAGE", pages.get(currentPageNumber));
        switch (menuItem.getItemId()) {
            case R.id.menu_chapters:
                flag = true;
                args.putInt("SCREEN_TYPE", ScreenType.TOC.getType());
                args.putSerializable("KEY_OMBOOK", ombook);
                intent.putExtras(args);
                startActivityForResult(intent, IPreferenceConstants.REQUEST_CODE_OMBOOKPAGE);
                break;
            case R.id.menu_refresh:
                flag = true;
                refreshOMBook();
                break;
            case R.id.menu_annotation:
                flag = true;
                // The annotation item is visible only when the current page has annotation text,
                // which updatePageUI checks.
                Ombookpage ombookpage = pages.get(currentPageNumber);
                ScreenLauncher.launchStringDailog((BaseActivity) getActivity(), ombookpage.getAtn(), true);
                break;
            case R.id.menu_teacher_notes:
                flag = true;
                ScreenLauncher.launchTeacherNotes((BaseActivity) getActivity(), course.getCourseid(), course.getGradeid(), TabsType.TEACHER_NOTES.getType(), course.getTitle(),true);
                break;
            default:
                break;
        }
        if (flag)
            return true;
        return false;
    }

    /**
     * Reloads from the network while keeping the current page through ombookRfresh. It stops
     * silently when offline and shows a toast when a refresh is already running.
     */
    private void refreshOMBook() {
        if (!isNetworkConnectionAvailable()) {
            return;
        }
        if (oMbookManager.isRefreshing()) {
            showShortToast(getString(R.string.refresh_ombook_inprogress));
            return;
        }
        ombookRfresh = true;
        showShortToast(getString(R.string.refreshing_ombook));
        showActivityProgress();
        oMbookManager.init(true);
    }

    public void closeOMBookScreen() {
        getActivity().onBackPressed();
    }

    /**
     * Advances one page only when a next page exists. On the last page it does nothing.
     */
    public void moveToNextPage() {
        try {
            if (pages != null && pages.size() > currentPageNumber + 1) {
                setPagerCurrentItem(currentPageNumber + 1);
            }
        } catch (Exception e) {
            SMALog.e(e);
        }

    }

    private Ombookchapter currentOMbookchapter;
    private int omBookId;
    private int subCourseId;
    private int omBookVersion;

    /**
     * Re-reads the chapter from the manager by cid so its completion state is fresh. A chapter
     * must already have been set by onPageSelected.
     */
    public Ombookchapter getCurrentOMbookchapter() {
        currentOMbookchapter = oMbookManager.getOmBookChapter(currentOMbookchapter.getCid());
        return currentOMbookchapter;
    }

    public void setOmBookPageChangeListener(OMBookPageChangeListener omBookPageChangeListener) {
        this.omBookPageChangeListener = omBookPageChangeListener;
    }

    /**
     * Re-reads the course. If access has been withdrawn, a dialog that cannot be cancelled shows
     * the access message, and its button closes the screen.
     */
    @Override
    public void onContentDisabled() {
        course =CourseManager.getCourse(course);
        if (!course.isHas_access()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.content(course.getAccess_info());
            builder.positiveText(R.string.ok);
            builder.cancelable(false);
            builder.titleColorRes(R.color.accent_color);
            builder.contentColorRes(R.color.colorAccent);
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    getActivity().finish();
                }
            });
            builder.build().show();
        }
    }

    @Override
    public void onCourseRemoved(String message) {
        if (!isAdded()) return;
        showShortToast(message);
        getActivity().finish();
    }

    /**
     * Builds the feature tour only when the preference allows it and no tour is showing. Refresh,
     * annotation, teacher notes and contents are added in that order when their menu views exist,
     * followed by the full-screen button if it is visible.
     */
    @Override
    protected void showCaseView(String showCaseViewPref) {
        super.showCaseView(showCaseViewPref);
        if (!super.isShowCaseViewShow(showCaseViewPref))
            return;

        if (showcaseViewManager != null && showcaseViewManager.isShowing())
            return;
        List<COSVData> list = new ArrayList<>();
        try {
            View actionMenuView = showcaseViewManager.getActionMenuView();
            if (actionMenuView != null) {
                View view = actionMenuView.findViewById(R.id.menu_refresh);
                View menu_annotation = actionMenuView.findViewById(R.id.menu_annotation);
                View menu_teacher_notes = actionMenuView.findViewById(R.id.menu_teacher_notes);
                View menu_chapters = actionMenuView.findViewById(R.id.menu_chapters);
                if (view != null) {
                    COSVData cosvData = new COSVData(new ViewTarget(view), getString(R.string.refresh), getString(R.string.sv_omb_refresh_content), 0);
                    list.add(cosvData);
                }

                if (menu_annotation != null) {
                    COSVData cosvData = new COSVData(new ViewTarget(menu_annotation), getString(R.string.annotation), getString(R.string.sv_omb_annotation_content), 0);
                    list.add(cosvData);
                }

                if (menu_teacher_notes != null) {
                    COSVData cosvData = new COSVData(new ViewTarget(menu_teacher_notes), getString(R.string.str_teacher_notes), getString(R.string.sv_omb_teachernote_content), 0);
                    list.add(cosvData);
                }

                if (menu_chapters != null) {
                    COSVData cosvData = new COSVData(new ViewTarget(menu_chapters), getString(R.string.str_toc), getString(R.string.sv_omb_toc_content), 0);
                    list.add(cosvData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imgFullscreen != null && imgFullscreen.getVisibility() == View.VISIBLE) {
            COSVData cosvData = new COSVData(new ViewTarget(imgFullscreen), getString(R.string.fullscreen), getString(R.string.sv_fullscreen_content), 0);
            list.add(cosvData);
        }

        try {
            showcaseViewManager.setList(list);
            showcaseViewManager.show();
        } catch (Exception e) {
            e.printStackTrace();
            SMALog.e(e);
        }

    }

}
