/*
 * Lists catalog entries, either categories or courses depending on the type the server sends back,
 * in a swipe-to-refresh RecyclerView. An optional blog banner sits above the list, and a
 * zero-state view covers empty or failed loads. onCreate reads the screen type, category id and
 * name from the arguments. initViews wires the views and calls refreshList, which a swipe also
 * triggers. refreshList asks CatalogListViewModel for one category's courses or for all categories
 * and observes catalogList once. Each answer passes to updateData, which sorts the items by name
 * and sets the matching adapter, or shows the zero state.
 */
package com.galdavia.lms.catalog.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.galdavia.lms.R
import com.galdavia.lms.base.ZeroStateView
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.enums.CatalogListType
import com.galdavia.lms.base.enums.ScreenType
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.catalog.adaptor.CatalogCourseListAdapter
import com.galdavia.lms.catalog.adaptor.CategoryListAdapter
import com.galdavia.lms.catalog.viewmodel.CatalogListViewModel
import com.galdavia.lms.settings.manager.SettingManager
import com.galdavia.network.model.response.CatalogListResponse
import com.galdavia.uimodule.util.RecyclerDivider
import com.galdavia.util.AppUtil
import com.galdavia.util.SMALog

/**
 * Fragment for course list
 */

class CatalogListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays 0 when the arguments lack the key, and becomes null when there are no arguments.
     */
    private var categoryId: Long? = 0
    /**
     * Compared against ScreenType values: CATALOG_COURSE selects the course request and hides the
     * blog banner, and any other value, including null, loads all categories.
     */
    private var screenType: Int? = 0
    private var categoryName: String? = null

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var blogBanner: ImageView
    private lateinit var viewModel: CatalogListViewModel

    companion object {
        fun newInstance(): CatalogListFragment {
            return CatalogListFragment()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.catalog_list_fragment
    }

    /**
     * Initialises views
     */
    override fun initViews(view: View?) {
        // Both branches set the same title; a null or empty name is replaced with "Catalogs"
        // further down.
        if (screenType == ScreenType.CATALOG_COURSE.type) {
            setTitle(categoryName)
        } else if (screenType == ScreenType.CATALOG_COURSE_LISTING.type) {
            setTitle(categoryName)
        }
        blogBanner =
                view?.findViewById<ImageView>(galdavia.seeklms.softproindiacomputertechnologiespvtltd.R.id.blogBanner) as ImageView
        mRecyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        mSwipeRefreshLayout = view.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        setSwipeTORefreshColor(mSwipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        // The divider height is given in dp and turned into pixels for this activity's display
        // density.
        mRecyclerView.addItemDecoration(
                RecyclerDivider(
                        AppUtil.convertDpToPixel(AppUtil.dividerDp, activity!!).toInt()
                )
        )
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Scrolling is left to the RecyclerView itself rather than passed to a scrolling parent.
        mRecyclerView.isNestedScrollingEnabled = false
        zeroStateView = ZeroStateView(
                activity as BaseActivity?,
                view,
                getString(R.string.course_not_found),
                R.drawable.ic_zero_state_assessment
        )
        setHasOptionsMenu(true)
        if (TextUtils.isEmpty(categoryName)) setTitle("Catalogs")

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Swipe-to-refresh stays enabled only while the top attached row is not scrolled above
            // the list edge. For example, a row top of -40 px disables it, so an upward drag
            // scrolls the list instead of starting a refresh; a top of 0 enables it again. An
            // empty list counts as 0.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val topRowVerticalPosition =
                        if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(
                                0
                        ).top
                mSwipeRefreshLayout.isEnabled = topRowVerticalPosition >= 0
            }
        })

        // Starts the first load once every view it touches has been assigned.
        refreshList()
    }

    /**
     * Handle view activity created stuff here
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Initialise view model here
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenType = arguments?.getInt("SCREEN_TYPE", 0)
        categoryId = arguments?.getLong("KEY_CATEGORY_ID", 0)
        categoryName = arguments?.getString("KEY_CATEGORY_NAME", "")
        viewModel = ViewModelProviders.of(this).get(CatalogListViewModel::class.java)
    }

    /**
     * Left empty because this screen loads through refreshList.
     */
    override fun requestAPICall() {
    }

    /**
     * Handle the API error here
     */
    fun onError(error: VolleyError) {
        // A detached fragment has no views or context to update, so the error is dropped.
        if (isAdded.not()) {
            return
        }
        showShortToast(error)
        hideActivityProgress()
        // Stops the spinner and enables swiping again, so the user can retry.
        completeRefresh()
    }

    /**
     * Called on swipe to refresh
     */
    override fun onRefresh() {
        refreshList()
    }

    /**
     * Refresh list and load data
     */
    override fun refreshList() {
        // The banner and zero state are hidden while loading; updateData shows whichever fits the
        // answer.
        blogBanner.visibility = View.GONE
        zeroStateView.hideZeroStateVisible()
        // Posted to the view's message queue, so the spinner is switched on after the current pass
        // instead of immediately.
        mSwipeRefreshLayout.post(object : Runnable {
            override fun run() {
                mSwipeRefreshLayout.isRefreshing = true
                mSwipeRefreshLayout.isEnabled = true
            }
        })

        // Arguments without SCREEN_TYPE give 0, so that case requests all categories unless
        // CATALOG_COURSE's type is 0.
        if (screenType == ScreenType.CATALOG_COURSE.type) {
            viewModel.initCategoryCourse(categoryId)
        } else {
            viewModel.initCategory()
        }

        // One observer for the fragment's life: it receives every later answer as well, and a new
        // one would first get the old answer.
        if (!viewModel.catalogList.hasObservers()) viewModel.catalogList.observe(this, object : Observer<Pair<CatalogListResponse?, VolleyError?>> {
            // Both a response and an error go to updateData; an error fails the type check there
            // and ends in the zero state.
            override fun onChanged(result: Pair<CatalogListResponse?, VolleyError?>?) {
                result?.first?.let {
                    updateData(it)
                }
                result?.second?.let {
                    updateData(it)
                }
            }
        })
    }

    /**
     * Update data once recieved
     */
    override fun updateData(o: Any?) {
        if (isAdded.not()) {
            return
        }
        // Any argument other than a CatalogListResponse, including a VolleyError or null, is
        // treated as a failed load.
        val response = if (o is CatalogListResponse) o else null
        // completeRefresh also hides the zero state, so it must run before showZeroState below, or
        // the zero state would be hidden again at once.
        completeRefresh()
        if (response == null) {
            showZeroState()
            return
        }
        showBlog()
        // A response whose type is neither value leaves the existing adapter in place, with the
        // banner already shown.
        if (response.type == CatalogListType.CATEGORY_BASED.type) {
            val categories = response.category
            if (categories.isNotEmpty()) {
                hideZeroSate()
                if (categories.size > 1) {
                    // Sorts the response's own list in place by name, so ["Science", "Art"]
                    // becomes ["Art", "Science"] before it reaches the adapter.
                    categories.sortBy { it.name }
                }
                val categoryCatalogAdaptor: CategoryListAdapter = CategoryListAdapter(
                        activity as BaseActivity?,
                        categories, false
                )
                mRecyclerView.adapter = categoryCatalogAdaptor
            } else {
                showZeroState()
            }
        } else if (response.type == CatalogListType.COURSE_BASED.type) {
            val courses = response.courses
            if (courses.isNotEmpty()) {
                hideZeroSate()
                if (courses.size > 1) {
                    courses.sortBy { it.name }
                }
                // The flags and the 0/null arguments are passed as given, and the response type is
                // forwarded so the adapter knows how the list was built.
                val courseCatalogAdaptor: CatalogCourseListAdapter =
                        CatalogCourseListAdapter(
                                activity as BaseActivity?,
                                courses,
                                response.type,
                                false,
                                0,
                                null,
                                true
                        )
                mRecyclerView.adapter = courseCatalogAdaptor
            } else {
                showZeroState()
            }
        }
    }

    /**
     * Completes refershing and hide the refres view
     */
    private fun completeRefresh() {
        // Every finished load passes through here, so the zero state stays hidden unless the
        // caller shows it afterwards.
        hideZeroSate()
        try {
            // Any exception thrown by these calls is logged and not rethrown, so the caller goes
            // on to show the result.
            mSwipeRefreshLayout.isRefreshing = false
            mSwipeRefreshLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
            SMALog.e(e)
        }
    }

    /**
     * Shows blog where need it
     */
    private fun showBlog() {
        // Category course screens never show the banner; every other screen shows it only when a
        // blog URL is configured.
        if (screenType != null && screenType == ScreenType.CATALOG_COURSE.type) {
        } else {
            val blogUrl = SettingManager.getInstance().getBlogUrl()
            if (TextUtils.isEmpty(blogUrl).not()) {
                blogBanner.visibility = View.VISIBLE
                // The click reads the URL captured when the banner was shown, not a value read
                // again at click time.
                blogBanner.setOnClickListener {
                    ScreenLauncher.launchWebActivity(
                            activity as BaseActivity,
                            getString(R.string.blog),
                            blogUrl
                    )
                }
            } else {
                blogBanner.visibility = View.GONE
            }
        }
    }

    /**
     * Shows zero state view
     */
    private fun showZeroState() {
        zeroStateView?.showZeroStateVisible()
    }
}
