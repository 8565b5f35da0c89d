/*
 * Shows the user's courses with an optional next-class card, catalog rows and a blog row, either
 * as a home screen or as a full list screen. onResume, swipe-to-refresh and filter or search
 * results all call refreshData, which hides the sections, starts the spinner and builds a fresh
 * AppStatusManager and CourseManager. CourseManager reports back through the CourseListener
 * callbacks (onSuccess, onSuccessSchedule, onError, onFilterNotFound), which fill the course list
 * and the next-class card. The AppStatusManager listener asks the catalog and blog view models to
 * load, and their LiveData observers fill the matching rows. The fields isListScreen and newUI are
 * shared by every builder and decide between horizontal preview rows that end in a view-more item
 * and a plain vertical list.
 */
package com.galdavia.lms.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdavia.lms.Notification.activity.NotificationActivity;
import com.galdavia.lms.R;
import com.galdavia.lms.base.ZeroStateView;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.CatalogListType;
import com.galdavia.lms.base.enums.FilterScreen;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.enums.SearchType;
import com.galdavia.lms.base.enums.StatusBarColor;
import com.galdavia.lms.base.enums.ViewType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.FilterData;
import com.galdavia.lms.base.utils.FilterUtil;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.blogs.BlogActivity;
import com.galdavia.lms.blogs.adapter.BlogListAdapter;
import com.galdavia.lms.blogs.viewmodel.BlogListViewModel;
import com.galdavia.lms.catalog.CategoryActivity;
import com.galdavia.lms.catalog.adaptor.CatalogCourseListAdapter;
import com.galdavia.lms.catalog.adaptor.CategoryListAdapter;
import com.galdavia.lms.catalog.viewmodel.CatalogListViewModel;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Courseschedule;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.home.adaptor.CourseListAdapter;
import com.galdavia.lms.home.listener.AppStatusListener;
import com.galdavia.lms.home.listener.CourseListener;
import com.galdavia.lms.home.manager.AppStatusManager;
import com.galdavia.lms.home.manager.CourseManager;
import com.galdavia.lms.home.manager.JoinClassManger;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.lms.showcaseview.COSVData;
import com.galdavia.network.model.response.BlogListResponse;
import com.galdavia.network.model.response.CatalogListResponse;
import com.galdavia.uimodule.util.HorizantolRecyclerDivider;
import com.galdavia.uimodule.util.RecyclerDivider;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.uimodule.views.GlideImageView;
import com.galdavia.util.AppUtil;
import com.galdavia.util.DateTimeUtil;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMALog;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursesListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CourseListener, View.OnClickListener {
    /**
     * Preview rows show at most this many real items before a view-more placeholder is appended;
     * with 5 courses a preview row holds 3 courses plus the placeholder, so 4 items.
     */
    int MAX_VIEW_MORE = 3;
    private FilterData selectedFilterData;
    MenuItem search;
    MenuItem notification;
    MenuItem notification2;
    MenuItem filter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView, mRecyclerViewBlog;
    private AppFontTextView tvMyCourseName, tvBlogName, tvTitle, tvClass, tvStartAt, tvStartAtValue, tvJoinCourse, tvViewMoreCourse;
    private AppFontTextView tvtodaysCourses;
    private String searchString;
    private long currentTime;
    private View mrelNextClassContainer;
    private LinearLayout courses, blog;
    private GlideImageView icon;
    private View relContainer;
    private LinearLayout llCourseList;
    /**
     * Set through setRefresh and consumed by the next onResume without a search, which passes it
     * as the force flag and then resets it to false.
     */
    private boolean refresh;
    /**
     * Read from the KEY_IS_LIST_SCREEN argument in onCreate and false when absent; true means the
     * full list screen, where no truncation, no next-class card and no catalog or blog loading
     * happen.
     */
    private boolean isListScreen;
    /**
     * Only initViews sets this, to true when the course catalog setting is on and this is not the
     * list screen; it turns on horizontal rows and the view-more truncation.
     */
    private boolean newUI;
    private CatalogListViewModel viewModel;
    private BlogListViewModel viewModelBlog;

    private TextView mTvNoCourse;

    @Override
    public int getLayoutView() {
        return R.layout.fragment_cources_list;
    }

    /**
     * Builds one horizontal row of catalog categories inside llCourseList; updateDataCatalog
     * clears llCourseList before calling this, so repeated loads do not stack rows.
     */
    private void addCategoryView(List<CatalogListResponse.CCatalogRes> categoryList) {
        relContainer.setVisibility(View.VISIBLE);

        // Truncates only on the home screen with newUI on; for example 5 categories become the
        // first 3 plus a VIEW_MORW placeholder, while 3 or fewer are passed through unchanged.
        if (categoryList.size() > MAX_VIEW_MORE && !isListScreen && newUI) {
            categoryList = categoryList.subList(0, MAX_VIEW_MORE);
            CatalogListResponse.CCatalogRes view = new CatalogListResponse.CCatalogRes();
            view.setViewtype(ViewType.VIEW_MORW.getType());
            categoryList.add(view);
        }
        // A fresh row layout is inflated with no parent and appended, so each call adds exactly
        // one section.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_list, null);
        AppFontTextView tvCatalogName = view.findViewById(R.id.tvCatalogName);
        tvCatalogName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CategoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SCREEN_TYPE", ScreenType.CATALOG_COURSE_LISTING.getType());
                intent.putExtras(bundle);
                // Request code 109 has no case in onActivityResult here, so its result only
                // reaches the base class.
                startActivityForResult(intent, 109);
            }
        });
        tvCatalogName.setTypeface(tvCatalogName.getTypeface(), Typeface.BOLD);
        RecyclerView recyclerViewCatalog = view.findViewById(R.id.recyclerViewCatalog);
        recyclerViewCatalog.addItemDecoration(new HorizantolRecyclerDivider(AppUtil.convertDpToPixel(AppUtil.dividerDp, getActivity())));
        recyclerViewCatalog.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        llCourseList.addView(view);
        tvCatalogName.setVisibility(View.VISIBLE);
        recyclerViewCatalog.setVisibility(View.VISIBLE);
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter((BaseActivity) getActivity(), categoryList, true);
        recyclerViewCatalog.setAdapter(categoryListAdapter);
    }

    /**
     * Groups courses by category title and then adds one row per group. For example, courses A
     * (Math), B (Art) and C (Math) give Math:[A, C] and Art:[B], which means two rows. HashMap
     * iteration order is not defined, so the rows can appear in a different order from the
     * response.
     */
    private void addCourseViews(List<CatalogListResponse.CCourseRes> courses) {
        if (courses != null && llCourseList != null) {
            llCourseList.setVisibility(View.VISIBLE);
            // Clears earlier rows so that a repeated load replaces the groups instead of appending
            // to them.
            llCourseList.removeAllViews();
            HashMap<String, List<CatalogListResponse.CCourseRes>> listHashMap = new HashMap<>();
            for (CatalogListResponse.CCourseRes course :
                    courses) {
                // A missing key yields null, so a new list is started. The put afterwards stores
                // the list for a new title and harmlessly re-stores it for an existing one.
                List<CatalogListResponse.CCourseRes> myList = listHashMap.get(course.getCategory_title());
                if (myList == null) {
                    myList = new ArrayList<>();
                }
                myList.add(course);
                listHashMap.put(course.getCategory_title(), myList);
            }
            for (Map.Entry<String, List<CatalogListResponse.CCourseRes>> entry : listHashMap.entrySet()) {
                System.out.println(entry.getKey() + "/" + entry.getValue());
                addCourseView(entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Adds one horizontal row for a single category's courses, titled with the category name.
     */
    private void addCourseView(List<CatalogListResponse.CCourseRes> categoryList, String category) {
        if (categoryList != null && llCourseList != null) {
            // Remains 0 unless the row is truncated. The adapter receives it together with the
            // category title.
            long categoryId = 0L;
            relContainer.setVisibility(View.VISIBLE);

            // Example: 4 Math courses whose category is 7 become 3 courses plus a placeholder, and
            // categoryId becomes 7. With 2 courses both stay unchanged and categoryId stays 0.
            if (categoryList.size() > MAX_VIEW_MORE && !isListScreen && newUI) {
                categoryList = categoryList.subList(0, MAX_VIEW_MORE);
                CatalogListResponse.CCourseRes view = new CatalogListResponse.CCourseRes();
                view.setViewtype(ViewType.VIEW_MORW.getType());
                categoryList.add(view);
                // Index 0 is still a real course because the placeholder was appended at the end.
                categoryId = categoryList.get(0).getCategory();
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_list, null);
            AppFontTextView tvCatalogName = view.findViewById(R.id.tvCatalogName);
            LinearLayout catalog = view.findViewById(R.id.catalog);
            tvCatalogName.setTypeface(tvCatalogName.getTypeface(), Typeface.BOLD);
            RecyclerView recyclerViewCatalog = view.findViewById(R.id.recyclerViewCatalog);
            recyclerViewCatalog.addItemDecoration(new HorizantolRecyclerDivider(AppUtil.convertDpToPixel(AppUtil.dividerDp, getActivity())));
            recyclerViewCatalog.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            llCourseList.addView(view);
            tvCatalogName.setVisibility(View.VISIBLE);
            recyclerViewCatalog.setVisibility(View.VISIBLE);
            tvCatalogName.setText(category);
            CatalogCourseListAdapter categoryListAdapter = new CatalogCourseListAdapter((BaseActivity) getActivity(), categoryList, CatalogListType.COURSE_BASED.getType(), true, categoryId, category, false);
            recyclerViewCatalog.setAdapter(categoryListAdapter);
        }
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerViewBlog = view.findViewById(R.id.recyclerViewBlog);
        /*** Pull to Refresh Course List ***/
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        setSwipeTORefreshColor(mSwipeRefreshLayout);

        /** Next Class Container **/
        mrelNextClassContainer = view.findViewById(R.id.relNextClassContainer);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMyCourseName = view.findViewById(R.id.tvMyCourseName);
        tvBlogName = view.findViewById(R.id.tvBlogName);
        tvClass = view.findViewById(R.id.tvClass);
        tvStartAt = view.findViewById(R.id.tvStartAt);
        tvStartAtValue = view.findViewById(R.id.tvStartAtValue);
        tvJoinCourse = view.findViewById(R.id.tvJoinCourse);
        tvtodaysCourses = view.findViewById(R.id.tvtodaysCourses);
        courses = view.findViewById(R.id.courses);
        blog = view.findViewById(R.id.blog);
        icon = view.findViewById(R.id.icon);
        tvViewMoreCourse = view.findViewById(R.id.tvViewMoreCourse);
        relContainer = view.findViewById(R.id.relContainer);
        llCourseList = view.findViewById(R.id.llCourseList);
        mTvNoCourse = (TextView) view.findViewById(R.id.tvNoCourse);
        // Starting hidden means nothing shows until a callback or observer makes its section
        // visible.
        mrelNextClassContainer.setVisibility(View.GONE);
        relContainer.setVisibility(View.GONE);
        llCourseList.setVisibility(View.GONE);
        /*** Zero State View ***/
        zeroStateView = new ZeroStateView((BaseActivity) getActivity(), view, getString(R.string.selected_filter_item_not_found), R.drawable.ic_zero_state_courses);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Nested scrolling is turned off for the main list, so it scrolls with its surrounding
        // layout instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        // On the list screen, or when the catalog setting is off, the blog section is hidden and
        // the courses use a vertical list with a vertical divider.
        if (SettingManager.getInstance().isCourseCatalog() && !isListScreen) {
            newUI = true;
            mRecyclerView.addItemDecoration(new HorizantolRecyclerDivider(AppUtil.convertDpToPixel(AppUtil.dividerDp, getActivity())));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerViewBlog.addItemDecoration(new HorizantolRecyclerDivider(AppUtil.convertDpToPixel(AppUtil.dividerDp, getActivity())));
            mRecyclerViewBlog.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        } else {
            mRecyclerView.addItemDecoration(new RecyclerDivider(AppUtil.convertDpToPixel(AppUtil.dividerDp, getActivity())));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            blog.setVisibility(View.GONE);
            newUI = false;
        }

        setHasOptionsMenu(true);

        // Runs on every call of initViews, so recreating the view resets the filter to its
        // defaults.
        initTrackCourseFilerData();

        // View models are scoped to this fragment, so both observers below are tied to this
        // fragment's lifecycle.
        viewModel = ViewModelProviders.of(this).get(CatalogListViewModel.class);
        viewModelBlog = ViewModelProviders.of(this).get(BlogListViewModel.class);
        // The spinner is stopped for any emitted value. Only a CatalogListResponse rebuilds rows,
        // and any exception while building them is logged instead of crashing the screen.
        viewModel.getCatalogListHome().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                completeRefresh();
                try {
                    if (obj instanceof CatalogListResponse) {
                        CatalogListResponse catalogListResponse = (CatalogListResponse) obj;
                        if (catalogListResponse != null) {
                            updateDataCatalog(catalogListResponse);
                        }
                    }
                } catch (Exception e) {
                    SMALog.e(e);
                }

            }
        });
        // Follows the same pattern as the catalog observer, but for the blog row.
        viewModelBlog.getBlogListHome().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                completeRefresh();
                try {
                    if (obj instanceof BlogListResponse) {
                        BlogListResponse blogListResponse = (BlogListResponse) obj;
                        if (blogListResponse != null) {
                            updateDataBlog(blogListResponse);
                        }
                    }
                } catch (Exception e) {
                    SMALog.e(e);
                }

            }
        });
        // Tapping the My Courses header opens CourseActivity with KEY_IS_LIST_SCREEN true, the
        // same flag onCreate here reads to switch into list-screen mode.
        courses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                bundle.putInt("SCREEN_TYPE", ScreenType.MY_COURSE_LIST.getType());
                bundle.putBoolean("KEY_IS_LIST_SCREEN", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Tapping the blog header opens the full blog listing, with the list-screen flag set.
        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), BlogActivity.class);
                bundle.putInt("SCREEN_TYPE", ScreenType.BLOG_LISTING.getType());
                bundle.putBoolean("KEY_IS_LIST_SCREEN", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also called in initViews; either call keeps the options menu callbacks enabled.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            // REQUEST_COURSE_FILTER carries the chosen filter and REQUEST_SEARCH carries the search
            // text. Any other code, including 109 from the catalog header, reaches super unchanged.
            // A null intent returns before super is called.
            case IPreferenceConstants.REQUEST_COURSE_FILTER:
                if (data == null) {
                    return;
                }
                // RESULT_OK is the static Activity constant, reached here through the instance.
                if (resultCode == getActivity().RESULT_OK) {
                    setFilteredCourse(data);
                }
                break;
            case IPreferenceConstants.REQUEST_SEARCH:
                if (data == null) {
                    return;
                }
                if (resultCode == getActivity().RESULT_OK) {
                    setSearchCourse(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvtodaysCourses) {
            startScheduleActivity(true);
        } else if (view.getId() == R.id.tvViewMoreCourse) {
            startScheduleActivity(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(StatusBarColor.APP_BAR);
        setTitle("My Courses");
        // Without arguments, searchString stays null and isListScreen stays false, which is
        // home-screen mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchString = bundle.getString("KEY_SEARCH_STRING");
            isListScreen = bundle.getBoolean("KEY_IS_LIST_SCREEN", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        if (isListScreen) {
            inflater.inflate(R.menu.menu_course, menu);
        } else {
            inflater.inflate(R.menu.menu_course, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void requestAPICall() {

    }

    @Override
    public void onError(String message) {
        if (!isAdded()) {
            return;
        }
        showShortToast(message);
        completeRefresh();
        hideActivityProgress();
    }

    @Override
    public void onFilterNotFound() {
        if (!isAdded()) {
            return;
        }
        SMALog.e("C:OnFilterNotFound");
        completeRefresh();
        relContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mTvNoCourse.setVisibility(View.VISIBLE);
        courses.setVisibility(View.VISIBLE);
        tvMyCourseName.setVisibility(View.VISIBLE);
        tvMyCourseName.setTypeface(tvMyCourseName.getTypeface(), Typeface.BOLD);
        hideActivityProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_course:
                ScreenLauncher.launchCourseFilterActivity(this, FilterScreen.COURSE_LIST.getType(), selectedFilterData, getString(R.string.filter), getString(R.string.my_courses));
                return true;
            case R.id.menu_search:
                ScreenLauncher.launchSearch(this, SearchType.COURSE);
                return true;
            case R.id.menu_notification:
                startActivity(new Intent(getContext(), NotificationActivity.class));
                return true;
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!isAdded()) {
            return;
        }
        if (!isListScreen) {
            filter = menu.findItem(R.id.menu_course);
            search = menu.findItem(R.id.menu_search);
            notification = menu.findItem(R.id.menu_notification);
            int count = SMAAppPreference.getIntFromPref(IPreferenceConstants.notification_count, 0);
            if (count > 0) {
                notification.setIcon(R.drawable.ic_notifications_active_black_24dp);
            }
            filter.setVisible(false);
            if (search != null) {
                search.setVisible(false);
            }

        }
        if (isListScreen) {
            notification = menu.findItem(R.id.menu_notification);
            notification.setVisible(false);

        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        SMALog.e("onRefresh ");
        refreshData(true, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(searchString)) {
            refreshData(refresh, false, false);
            refresh = false;
        } else {
            refreshData(false, false, true);
        }

    }

    @Override
    public void onSuccess(List<Course> courseList, int totalCoursesOfAdmin) {
        if (isAdded() && courseList != null) {
            displayProfileTabDot();
            /** No course available of this selected filter and admin have courses **/
            if (courseList.size() == 0 && totalCoursesOfAdmin > 0) {
                // completeRefresh hides the zero state, so it must run before the zero state is
                // shown, or the message would disappear at once.
                completeRefresh();
                if (zeroStateView != null) {
                    zeroStateView.showZeroStateVisible(getString(R.string.active_course_not_found));
                }
            } else {
                updateData(courseList);
            }
            hideActivityProgress();
        }
    }

    @Override
    public void onSuccessSchedule(List<Courseschedule> courseschedules) {
        if (isAdded() && courseschedules != null) {
            /** updating next class detail **/
            updateNextClassData(courseschedules);
        }
    }

    /**
     * Skipped while the fragment is hidden. Each call builds new managers, so nothing carries over
     * between refreshes apart from selectedFilterData and searchString.
     */
    private void refreshData(boolean isForceRefresh, boolean refreshCatalog, boolean refreshBlog) {
        if (isHidden()) {
            return;
        }
        tvMyCourseName.setVisibility(View.GONE);
        tvBlogName.setVisibility(View.GONE);
        blog.setVisibility(View.GONE);
        mTvNoCourse.setVisibility(View.GONE);
        courses.setVisibility(View.GONE);
        llCourseList.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewBlog.setVisibility(View.GONE);
        tvBlogName.setVisibility(View.GONE);
        // The spinner stays on until an observer, callback or error calls completeRefresh.
        mSwipeRefreshLayout.setRefreshing(true);
        // A forced refresh keeps the container as it was, while a normal one hides it until new
        // data arrives.
        if (!isForceRefresh) {
            relContainer.setVisibility(View.GONE);
        }
        if (zeroStateView != null) {
            zeroStateView.hideZeroStateVisible();
        }
        AppStatusManager appStatusManager = new AppStatusManager((BaseActivity) getActivity());
        appStatusManager.init();
        CourseManager courseListManager = new CourseManager((BaseActivity) getActivity(), selectedFilterData, searchString, isListScreen, this);
        courseListManager.init(isForceRefresh, refreshCatalog, refreshBlog);
        // Registered after both managers are initialised. The listener's own parameters shadow
        // refreshData's, so the catalog and blog loads follow the values AppStatusManager passes
        // in, and they happen only on the home screen with no search.
        appStatusManager.setmAppStatusListenner(isForceRefresh, new AppStatusListener() {
            @Override
            public void onSettingSaved(boolean isForceRefresh, boolean refreshCatalog, boolean refreshBlog) {
                if ((!isListScreen && TextUtils.isEmpty(searchString))) {
                    setTitle(getString(R.string.home));
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).showHideGamification();
                    }
                    if ((refreshCatalog)) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        viewModel.initCategory(isForceRefresh);
                    }
                    if ((refreshBlog)) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        viewModelBlog.initBlogList(isForceRefresh);
                    }
                }
            }
        });
        // Rebuilds the menu so that onPrepareOptionsMenu picks up the current notification count.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Stops the spinner, allows swiping again and hides the zero state. Any caller that wants the
     * zero state must show it afterwards.
     */
    private void completeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        if (zeroStateView != null) {
            zeroStateView.hideZeroStateVisible();
        }
    }

    /**
     * The stored value is read by the next onResume that runs without a search.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    protected void showCaseView(String KEY) {
        super.showCaseView(KEY);
        if (isShowCaseViewShow(KEY) && !isHidden()) {
            if (showcaseViewManager != null && showcaseViewManager.isShowing()) {
                return;
            }
            // Each step is wrapped in its own try, so a failure in one group of targets does not
            // stop the others from being shown.
            List<COSVData> cosvDataList = new ArrayList<>();
            try {
                View view = showcaseViewManager.getActionMenuView();
                if (view != null) {
                    View menuSearch = view.findViewById(R.id.menu_search);
                    View menuCourse = view.findViewById(R.id.menu_course);
                    if (menuCourse != null) {
                        ViewTarget viewTarget = new ViewTarget(menuCourse);
                        cosvDataList.add(new COSVData(viewTarget, getString(R.string.filter), getString(R.string.sv_filter_content), 0));
                    }
                    if (menuSearch != null) {
                        ViewTarget viewTarget = new ViewTarget(menuSearch);
                        cosvDataList.add(new COSVData(viewTarget, getString(R.string.search), getString(R.string.sv_search_content), 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tvJoinCourse != null && tvJoinCourse.getVisibility() == View.VISIBLE) {
                cosvDataList.add(new COSVData(new ViewTarget(tvJoinCourse), getString(R.string.join_course), getString(R.string.sv_join_class_content), 0));
            }
            if (tvViewMoreCourse != null && tvViewMoreCourse.getVisibility() == View.VISIBLE) {
                cosvDataList.add(new COSVData(new ViewTarget(tvViewMoreCourse), getString(R.string.upcoming_classes), getString(R.string.sv_upcoming_class_content), 0));
            }
            if (tvtodaysCourses != null && tvtodaysCourses.getVisibility() == View.VISIBLE) {
                cosvDataList.add(new COSVData(new ViewTarget(tvtodaysCourses), getString(R.string.todays_classes), getString(R.string.sv_todays_class_content), 0));
            }
            try {
                // The cast fails when the host is not HomeActivity. The catch then skips the tab
                // targets and the tour still shows the rest.
                LinearLayout bottomBar = ((HomeActivity) getActivity()).getBottomBar();
                if (bottomBar != null) {
                    View tabCourse = bottomBar.findViewById(R.id.tab_courses);
                    if (tabCourse != null) {
                        cosvDataList.add(new COSVData(new ViewTarget(tabCourse), getString(R.string.courses), getString(R.string.sv_courses_content), 0));
                    }
                    View tabAssessents = bottomBar.findViewById(R.id.tab_assesment);
                    if (tabAssessents != null) {
                        cosvDataList.add(new COSVData(new ViewTarget(tabAssessents), getString(R.string.assessment), getString(R.string.sv_assessmentes_content), 0));
                    }
                    View tabProfile = bottomBar.findViewById(R.id.tab_profile);
                    if (tabProfile != null) {
                        cosvDataList.add(new COSVData(new ViewTarget(tabProfile), getString(R.string.profile), getString(R.string.sv_profile_content), 0));
                    }
                }
            } catch (Exception e) {
                SMALog.e(e);
            }
            try {
                showcaseViewManager.setList(cosvDataList);
                showcaseViewManager.show();
            } catch (Exception e) {
                e.printStackTrace();
                SMALog.e(e);
            }
        }
    }

    /**
     * IS_FILTERED tells the schedule screen whether to limit itself; onClick passes true for
     * today's classes and false for view more.
     */
    public void startScheduleActivity(boolean isFiltered) {
        Intent intent = new Intent(getActivity(), CourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SCREEN_TYPE", ScreenType.COURSE_SCHEDULE.getType());
        bundle.putBoolean("IS_FILTERED", isFiltered);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void updateData(Object data) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).refreshProfileCourse();
        }
        relContainer.setVisibility(View.VISIBLE);
        tvMyCourseName.setVisibility(View.VISIBLE);
        courses.setVisibility(View.VISIBLE);
        tvMyCourseName.setTypeface(tvMyCourseName.getTypeface(), Typeface.BOLD);
        mRecyclerView.setVisibility(View.VISIBLE);
        List<Course> courseList = (List<Course>) data;
        if (isListScreen) {
            // On the list screen the header no longer opens another list screen.
            courses.setClickable(false);
        }
        //add view more
        if (courseList.size() > MAX_VIEW_MORE && !isListScreen && newUI) {
            courseList = courseList.subList(0, MAX_VIEW_MORE);
            Course course = new Course();
            course.setViewtype(ViewType.VIEW_MORW.getType());
            courseList.add(course);
        }
        // A new adapter is created on every update instead of reusing the old one.
        CourseListAdapter mAdapter = new CourseListAdapter((BaseActivity) getActivity(), courseList, newUI, isListScreen);
        mRecyclerView.setAdapter(mAdapter);
        completeRefresh();
    }


    @Override
    public void onError(VolleyError error) {
        if (!isAdded()) {
            return;
        }
        showShortToast(error);
        hideActivityProgress();
        completeRefresh();
    }

    /**
     * Replaces the filter with the one returned under KEY_SELECTED_COURSE_STATUS and reloads
     * without forcing, with refreshCatalog passed as true.
     */
    private void setFilteredCourse(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                selectedFilterData = (FilterData) bundle.getSerializable("KEY_SELECTED_COURSE_STATUS");
                SMALog.d("selectedCourseStatus " + selectedFilterData.toString());
                refreshData(false, true, false);
            }
        }
    }

    /**
     * Stores the returned search text, which from then on sends onResume into its search branch
     * and hides the next-class card. The reload passes true for both catalog and blog.
     */
    private void setSearchCourse(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                searchString = bundle.getString("KEY_SEARCH_STRING");
                SMALog.d("searchString " + searchString);
                refreshData(false, true, true);
            }
        }
    }

    /**
     * The list is expected in schedule order, with index 0 treated as the next class. An empty
     * list leaves the card as it was.
     */
    private void updateNextClassData(List<Courseschedule> courseScheduleList) {
        /** Show next class only when there is no search item and this is not the list screen **/
        if ((!TextUtils.isEmpty(searchString)) || (isListScreen)) {
            mrelNextClassContainer.setVisibility(View.GONE);
            return;
        }
        if (courseScheduleList == null || courseScheduleList.size() == 0) {
            return;
        }
        /*** Next Class is at 0th item ***/
        Courseschedule nextClass = courseScheduleList.get(0);
        tvTitle.setText(nextClass.getCoursename());
        mrelNextClassContainer.setVisibility(View.VISIBLE);
        // Stored in a field but not read anywhere else in this class.
        currentTime = DateTimeUtil.getCurrentLocalTimeInMilliSecond();
        int classNumber = nextClass.getClassno();
        // The class number is turned into ordinal text before it is placed into the batch and
        // class line.
        String classNumberText = Utils.ordinal(classNumber);
        tvClass.setText(nextClass.getBatchname() + ", " + getString(R.string.th_class, classNumberText));
        // The join button is hidden first and is shown again only when the next class starts
        // today.
        tvJoinCourse.setVisibility(View.GONE);
        tvStartAt.setVisibility(View.VISIBLE);
        tvStartAt.setText("");
        BaseFragment.setDrawableForView(getActivity(), tvStartAt, R.drawable.ic_schedule_black_24dp, -2, -2, -2);
        // A class today shows only its start and end times and gets the join button, tagged with
        // the schedule. A later class shows its date and time instead.
        if (DateTimeUtil.isDateToday(nextClass.getStarttime())) {
            tvStartAt.setText(getString(R.string.course_start_time));
            String scheduleTime = getString(R.string.schedule_time, DateTimeUtil.convertTimestampIntoTimeFormat(getActivity(), nextClass.getStarttime())
                    , DateTimeUtil.convertTimestampIntoTimeFormat(getActivity(), nextClass.getEndtime()));
            tvStartAtValue.setText(scheduleTime);
            tvJoinCourse.setTag(nextClass);
            tvJoinCourse.setVisibility(View.VISIBLE);
        } else {
            String time = DateTimeUtil.getScheduleTimeAndDateFromTimeStamp(getActivity(), nextClass.getStarttime());
            String scheduleTime = getString(R.string.schedule_time, time
                    , DateTimeUtil.convertTimestampIntoTimeFormat(getActivity(), nextClass.getEndtime()));
            tvStartAtValue.setText(scheduleTime);
        }

        // Starts at -1, so the value is one less than the number of today's entries. For example,
        // 3 classes today give 2, which is greater than 1, so the link appears showing 2; 2
        // classes today give 1 and the link stays hidden.
        int courseTodays = -1;
        for (Courseschedule courseschedule : courseScheduleList) {
            if (DateTimeUtil.isDateToday(courseschedule.getStarttime())) {
                courseTodays++;
            }
        }
        if (courseTodays > 1) {
            tvtodaysCourses.setVisibility(View.VISIBLE);
            tvtodaysCourses.setText(getString(R.string.todays_courses, courseTodays));
        } else {
            tvtodaysCourses.setVisibility(View.GONE);
        }
        // View more is offered whenever at least one schedule exists beyond the next class.
        if (courseScheduleList.size() > 1) {
            tvViewMoreCourse.setVisibility(View.VISIBLE);
        } else {
            tvViewMoreCourse.setVisibility(View.GONE);
        }
        /** Show and register click for join button if available **/
        final JoinClassManger joinClassManger = new JoinClassManger((BaseActivity) getActivity(), nextClass.getScheduleid());
        tvtodaysCourses.setOnClickListener(this);
        tvViewMoreCourse.setOnClickListener(this);
        tvJoinCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Courseschedule courseschedule = (Courseschedule) tvJoinCourse.getTag();
                if (courseschedule != null && courseschedule.isJoinClassVisible()) {
                    joinClassManger.joinClass();
                } else {
                    showShortToast(getString(R.string.join_course_toast, 5L));
                }
            }
        });

        // Started after the card's visibility is settled, so the tour can include the join,
        // view-more and today's-classes targets when they are showing.
        showCaseView("PREF_CH_HOME");
    }

    /**
     * Measures the count layout with UNSPECIFIED specs so it takes its natural size, lays it out
     * at that size, and renders it through the drawing cache into a bitmap wrapped with the
     * fragment's resources.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.count, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Shows the blog section and fills its horizontal row, with the same home-screen truncation as
     * the other rows.
     */
    private void updateDataBlog(BlogListResponse blogListResponse) {
        String s;
        if (blogListResponse != null) {
            relContainer.setVisibility(View.VISIBLE);
            tvBlogName.setVisibility(View.VISIBLE);
            blog.setVisibility(View.VISIBLE);
            tvBlogName.setTypeface(tvBlogName.getTypeface(), Typeface.BOLD);
            mRecyclerViewBlog.setVisibility(View.VISIBLE);

            List<BlogListResponse.BlogList> blogList = blogListResponse.getBlog_list();
            s = "" + blogList.size();
            // Example: 5 posts give the first 3 plus a VIEW_MORW placeholder.
            if (blogList.size() > MAX_VIEW_MORE && !isListScreen && newUI) {
                blogList = blogList.subList(0, MAX_VIEW_MORE);
                BlogListResponse.BlogList view = new BlogListResponse.BlogList();
                view.setViewtype(ViewType.VIEW_MORW.getType());
                blogList.add(view);
            }

            // Checks the response's own list, not the truncated one. An empty blog makes its
            // header INVISIBLE, which keeps its space, rather than GONE.
            if (blogListResponse.getBlog_list().size() == 0) {
                blog.setVisibility(View.INVISIBLE);

            }
            BlogListAdapter mAdapter = new BlogListAdapter((BaseActivity) getActivity(), blogList, true);
            mRecyclerViewBlog.setAdapter(mAdapter);

        }
    }

    /**
     * The response type picks the layout: category-based gives one row of categories, and
     * course-based gives one row per category title. Any other type leaves the cleared list empty
     * but visible.
     */
    private void updateDataCatalog(CatalogListResponse catalogListResponse) {
        String s;
        s = "" + catalogListResponse.getUnread_notifications();
        if (catalogListResponse != null && llCourseList != null) {
            relContainer.setVisibility(View.VISIBLE);
            llCourseList.setVisibility(View.VISIBLE);
            llCourseList.removeAllViews();
            if (catalogListResponse.getType() == CatalogListType.CATEGORY_BASED.getType()) {
                addCategoryView(catalogListResponse.getCategory());
            } else if (catalogListResponse.getType() == CatalogListType.COURSE_BASED.getType()) {
                addCourseViews(catalogListResponse.getCourses());
            }
        }
    }

    /**
     * Uses the default filters for the course-list screen.
     */
    private void initTrackCourseFilerData() {
        selectedFilterData = FilterUtil.getDefaultFilters(FilterScreen.COURSE_LIST.getType());
    }

    /**
     * The dot is shown only when the stored flag is true, defaulting to false, and only when the
     * host is HomeActivity.
     */
    private void displayProfileTabDot() {
        boolean show = SMAAppPreference.getBooleanFromPref("KEY_DISPLAY_PROFILE_DOT", false);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).displayProfileDot(show);
        }
    }

    /**
     * The argument bundle stays empty, so onCreate finds no search string and isListScreen false,
     * and the fragment opens in home-screen mode.
     */
    public static CoursesListFragment newInstance(String searchString) {

        Bundle args = new Bundle();
        CoursesListFragment fragment = new CoursesListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
