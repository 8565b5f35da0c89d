/*
 * Shows one course's table of contents as a vertical list of chapters, filled from
 * CourseDetailViewModel. onCreate reads the course id and title from the arguments and gets the
 * ViewModel. initViews then builds the RecyclerView and calls requestAPICall, which the refresh
 * menu item also calls. requestAPICall asks the ViewModel to load the contents and, the first time
 * only, observes its catalogTocList LiveData. Each answer arrives as a response/error pair and
 * goes to updateData, which sets a new adapter over the chapter list.
 */
package com.galdavia.lms.catalog.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.android.volley.VolleyError
import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.catalog.adaptor.CCourseTOCAdaptor
import com.galdavia.lms.catalog.viewmodel.CourseDetailViewModel
import com.galdavia.network.model.response.CatalogCourseTocResponse
import com.galdavia.uimodule.util.RecyclerDivider
import com.galdavia.util.SMALog

class CCourseTOCFragment : BaseFragment() {

    private var layourManager: LinearLayoutManager? = null

    private var tocAdaptor: CCourseTOCAdaptor? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Null when the fragment has no arguments, and 0 when the arguments lack the key.
     */
    private var courseId: Long? = null

    private var courseName: String? = null

    private lateinit var viewModel: CourseDetailViewModel

    /**
     * Initialises Views
     */
    override fun initViews(view: View) {
        // The title is set before any data arrives, and updateData sets it again on every answer.
        setTitle(courseName)

        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        layourManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layourManager
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.addItemDecoration(RecyclerDivider(2))
        // The first load starts as soon as the views exist, so recyclerView is never null when the
        // answer arrives.
        requestAPICall()
    }

    /**
     * Do on activity created stuff like menu creation
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call the framework would never call onCreateOptionsMenu, and the refresh
        // item would not appear.
        setHasOptionsMenu(true)
    }

    /**
     * Initialise all variables here
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same ViewModel and its LiveData are returned after a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(CourseDetailViewModel::class.java)
        courseId = arguments?.getLong("KEY_COURSE_ID", 0)
        courseName = arguments?.getString("KEY_CATEGORY_NAME", "")
    }

    /**
     * Initialise your menu in this function
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the shared menu, so only the refresh item
        // inflated here is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_refresh, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handle click event on menu here
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_refresh -> {
                // Reruns the same request; the observer added on the first call delivers the new
                // answer.
                requestAPICall()
                true
            }

            else -> false
        }
    }

    /**
     * Handle when menu is about to the shown
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Skips the superclass call while the fragment is detached from its activity.
        if (isAdded.not()) {
            return
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Make api call to fetch data here
     */
    override fun requestAPICall() {
        // The progress indicator stays up until an answer reaches the observer; when courseId is
        // null no load is started.
        showActivityProgress()
        courseId?.let {
            viewModel.initCategoryToc(it)
        }
        // One observer for the fragment's life: it receives every later answer as well.
        if (!viewModel.catalogTocList.hasObservers()) viewModel.catalogTocList.observe(this, object : Observer<Pair<CatalogCourseTocResponse?, VolleyError?>> {
            // Both halves of the pair are checked separately, so if a pair carried both a response
            // and an error, both branches would run.
            override fun onChanged(result: Pair<CatalogCourseTocResponse?, VolleyError?>?) {
                try {
                    result?.first?.let {
                        updateData(it)
                        hideActivityProgress()
                    }
                    // updateData acts only on a CatalogCourseTocResponse, so passing the
                    // VolleyError to it only resets the title.
                    result?.second?.let {
                        showShortToast(it)
                        updateData(it)
                        hideActivityProgress()
                    }
                } catch (e: Exception) {
                    SMALog.e(e)
                }
            }
        })
    }

    /**
     * Handle response from api call
     */
    override fun updateData(o: Any) {
        try {
            setTitle(courseName)
            // Answers that arrive after the fragment is detached are dropped before any view is
            // touched.
            if (isAdded.not() || activity == null) {
                return
            }

            if (o is CatalogCourseTocResponse) {
                hideActivityProgress()
                // An empty or null chapter list leaves the previous adapter, and the list it
                // shows, in place.
                if (o.chapter_list.isNullOrEmpty().not()) {
                    // A new adapter is built for every answer instead of updating the existing
                    // one.
                    tocAdaptor =
                        CCourseTOCAdaptor(activity as BaseActivity?, o.chapter_list)
                    recyclerView?.adapter = tocAdaptor
                }
            }
        } catch (e: Exception) {
            SMALog.e(e)
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_list
    }
}
