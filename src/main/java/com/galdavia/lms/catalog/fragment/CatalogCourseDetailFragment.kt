/*
 * Shows the details of one catalog course under a collapsing app bar. onCreate reads the course id
 * and name from the arguments, creates the view model and, for a screen opened from a
 * notification, reports it as opened. initViews binds the views, sets up the two topic lists and
 * an app-bar offset listener, then calls refreshList. refreshList hides every section, starts the
 * load and observes catalogList. Each answer reaches updateData, which reveals only the sections
 * that have data, writes the HTML cards into the WebView and wires the enroll, preview and video
 * clicks; enableEnroll links updateData to the offset listener.
 */
package com.galdavia.lms.catalog.fragment

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.enums.State
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.HTMLUtils
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.base.utils.Utils
import com.galdavia.lms.catalog.adaptor.CatalogTopicAdaptor
import com.galdavia.lms.catalog.viewmodel.CourseDetailViewModel
import com.galdavia.lms.ombook.manager.VideoUrlPlayManger
import com.galdavia.network.api.UpdateNotificationAPI
import com.galdavia.network.model.request.UpdateNotificationRequest
import com.galdavia.network.model.response.CatalogCourseDetailResponse
import com.galdavia.uimodule.util.RecyclerDivider
import com.galdavia.uimodule.util.UIUtils
import com.galdavia.uimodule.views.AppFontButton
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.uimodule.views.GlideImageView
import com.galdavia.uimodule.views.ReadMoreTextView
import com.galdavia.util.AppUtil
import com.galdavia.util.DateTimeUtil
import com.galdavia.util.DaysInTerm
import com.galdavia.util.SMALog
import com.galdavia.util.SMAPreference
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * UNCHECKED_CAST covers the view-tag casts to lists of Enroll, and DEPRECATION covers
 * ViewModelProviders.of.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CatalogCourseDetailFragment : BaseFragment() {

    /**
     * Nullable views are bound in initViews and reached through ?., so a missing id just skips
     * that step; the lateinit views below throw UninitializedPropertyAccessException if read
     * before initViews.
     */
    private var wvDescription: WebView? = null
    private lateinit var courseImage: GlideImageView
    private lateinit var imgPlay: ImageView

    /**
     * Section containers: refreshList hides all of them and updateData shows only those whose data
     * is present.
     */
    private var llCourseFormat: View? = null
    private var llCourseTopic: View? = null
    private var llPackCourseTopic: View? = null
    private var llObjectives: View? = null
    private var llPreRequest: View? = null
    private var llCourseDetails: View? = null
    /**
     * llEnroll is the enroll bar shown while the app bar is expanded; llBottomEnroll replaces it
     * once the bar is collapsed.
     */
    private var llEnroll: View? = null
    private var llBottomEnroll: View? = null
    private var llCourseDuration: View? = null
    private var llStudyHoursPer: View? = null
    private var llClassSize: View? = null
    private var llSessionstarts: View? = null
    private var llOverview: View? = null
    private var llOutcomes: View? = null
    private var llPreview: View? = null

    /**
     * Text views filled by updateData; each stays hidden, with its container, until its field has
     * content.
     */
    private var tvCourseName: ReadMoreTextView? = null
    private var tvSupCategory: ReadMoreTextView? = null
    private var tvOverview: ReadMoreTextView? = null
    private var tvCourseFormat: ReadMoreTextView? = null
    private var tvObjectives: ReadMoreTextView? = null
    private var tvPreRequest: ReadMoreTextView? = null
    private var tvDuration: ReadMoreTextView? = null
    private var tvClassSize: ReadMoreTextView? = null
    private var tvStudyHoursPer: ReadMoreTextView? = null
    private var tvSessionstarts: ReadMoreTextView? = null
    private var tvOutcomes: ReadMoreTextView? = null
    private var tvErrorVideo: AppFontTextView? = null

    private var recyclerViewPackCourseTopic: RecyclerView? = null
    private var recyclerViewCourseTopic: RecyclerView? = null
    private var btnEnroll: AppFontButton? = null
    private var btnBottomEnroll: AppFontButton? = null
    /**
     * Both price views always get the same amount text, and both are hidden when the amount is
     * empty.
     */
    private var btnPrice: AppFontTextView? = null
    private var btnBottomPrice: AppFontTextView? = null
    private var btnPreview: AppFontButton? = null

    private var collapsingToolbar: CollapsingToolbarLayout? = null
    /**
     * Scoped to this fragment by ViewModelProviders.of(this), so its LiveData outlives view
     * rebuilds for as long as the fragment lives.
     */
    private lateinit var viewModel: CourseDetailViewModel

    /**
     * Taken from the container's CoordinatorLayout params; refreshList sets its overlayTop to 0
     * before every load.
     */
    private var behavior: AppBarLayout.ScrollingViewBehavior? = null
    private var container: View? = null
    /**
     * Replaced in onCreate; it becomes null when the fragment has no arguments, and then
     * refreshList requests nothing.
     */
    private var courseId: Long? = 0
    /**
     * Six-digit hex of the app background colour, used as the body background of the WebView page
     * so the cards sit on the screen's own colour.
     */
    private var hexBGColor: String? = null
    private var hexColor: String? = null
    /**
     * Used as the collapsed toolbar title, as the enroll dialog title and for the TOC preview.
     */
    private var courseName: String? = null
    /**
     * updateData sets it when the course has at least one enroll entry; the offset listener swaps
     * the two enroll bars only while it is true.
     */
    var enableEnroll = false


    /**
     * Precondition: the caller must set arguments before onCreate runs, because with none the !!
     * on the "opened" flag there throws.
     */
    companion object {
        fun newInstance(): CatalogCourseDetailFragment {
            return CatalogCourseDetailFragment()
        }
    }

    /**
     * Notification ids sent with the update request; every mark_notifications call appends to this
     * same list.
     */
    val ids: ArrayList<Int> = ArrayList()

    override fun getLayoutView(): Int {
        return R.layout.fragment_course_detail
    }

    /**
     * Runs before initViews; it fixes the view model, course id, name and colours that the later
     * methods read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CourseDetailViewModel::class.java)
        // getLong falls back to 0 when the key is missing; it yields null only when there are no
        // arguments at all.
        courseId = arguments?.getLong("KEY_COURSE_ID", 0)
        courseName = arguments?.getString("KEY_CATEGORY_NAME", "")
        val color = ContextCompat.getColor(activity!!, R.color.colorAccent)
        // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six upper-case digits; for
        // example, 0xFF0A1B2C gives "#0A1B2C".
        hexColor = String.format("#%06X", 0xFFFFFF and color)

        val bgColor = ContextCompat.getColor(activity!!, R.color.app_bg)
        hexBGColor = String.format("#%06X", 0xFFFFFF and bgColor)

        // When "opened" is true, notification_id must be present and hold an integer string;
        // otherwise !! or toInt throws here.
        val isOpened = arguments?.getBoolean("opened", false)!!
        if (isOpened) {
            mark_notifications(arguments?.getString("notification_id")!!.toInt())
        }
    }

    /**
     * Builds an "opened" update for the given notification and the stored user, then sends it;
     * this fragment does not read the response.
     */
    private fun mark_notifications(notification_id: Int) {

        ids.add(notification_id)
        val request = UpdateNotificationRequest()
        request.update = "opened"
        request.device_type = "ANDROID"
        request.notification_ids = ids

        // The user id is sent as text; with no stored id, the 0L default gives "0".
        request.user_id =
                SMAPreference.getFromPref(
                        "PREF_IS_USER_ID", 0L
                ).toString() + ""


        UpdateNotificationAPI.Builder().setRequest(request)
                .setTag(this)
                .build().
                execute()

    }


    /**
     * Binds all views and configures the lists and the app bar; refreshList runs last because it
     * needs imgPlay and behavior to be set.
     */
    override fun initViews(view: View?) {
        setupToolBarAsApp(view)

        val appbar: AppBarLayout? = view?.findViewById(R.id.appbar)
        llOverview = view?.findViewById(R.id.llOverview)
        llCourseFormat = view?.findViewById(R.id.llCourseFormat)
        llPackCourseTopic = view?.findViewById(R.id.llPackCourseTopic)
        llCourseTopic = view?.findViewById(R.id.llCourseTopic)
        llObjectives = view?.findViewById(R.id.llObjectives)
        llPreRequest = view?.findViewById(R.id.llPreRequest)
        llPreRequest = view?.findViewById(R.id.llPreRequest)
        llEnroll = view?.findViewById(R.id.llEnroll)
        llBottomEnroll = view?.findViewById(R.id.llBottomEnroll)
        llCourseDuration = view?.findViewById(R.id.llCourseDuration)
        llStudyHoursPer = view?.findViewById(R.id.llStudyHoursPer)
        llClassSize = view?.findViewById(R.id.llClassSize)
        llSessionstarts = view?.findViewById(R.id.llSessionstarts)
        llOutcomes = view?.findViewById(R.id.llOutcomes)
        llPreview = view?.findViewById(R.id.llPreview)

        llCourseDetails = view?.findViewById(R.id.llCourseDetails)
        container = view?.findViewById(R.id.container)
        wvDescription = view?.findViewById(R.id.wvDescription)

        tvCourseName = view?.findViewById(R.id.tvCourseName)
        tvSupCategory = view?.findViewById(R.id.tvSupCategory)

        tvOverview = view?.findViewById(R.id.tvOverview)
        tvCourseFormat = view?.findViewById(R.id.tvCourseFormat)
        tvObjectives = view?.findViewById(R.id.tvObjectives)
        tvPreRequest = view?.findViewById(R.id.tvPreRequest)

        tvDuration = view?.findViewById(R.id.tvDuration)
        tvClassSize = view?.findViewById(R.id.tvClassSize)
        tvStudyHoursPer = view?.findViewById(R.id.tvStudyHoursPer)
        tvSessionstarts = view?.findViewById(R.id.tvSessionstarts)
        tvOutcomes = view?.findViewById(R.id.tvOutcomes)
        tvErrorVideo = view?.findViewById(R.id.tvErrorVideo)
        recyclerViewPackCourseTopic = view?.findViewById(R.id.recyclerViewPackCourseTopic)
        recyclerViewCourseTopic = view?.findViewById(R.id.recyclerViewCourseTopic)

        btnPreview = view?.findViewById(R.id.btnPreview)
        btnBottomEnroll = view?.findViewById(R.id.btnBottomEnroll)
        btnEnroll = view?.findViewById(R.id.btnEnroll)
        btnPrice = view?.findViewById(R.id.btnPrice)
        btnBottomPrice = view?.findViewById(R.id.btnBottomPrice)

        // The divider spacing is converted from dp to pixels for this activity's display.
        recyclerViewPackCourseTopic?.addItemDecoration(
                RecyclerDivider(
                        AppUtil.convertDpToPixel(
                                AppUtil.dividerDpONE, activity
                        )
                )
        )
        recyclerViewPackCourseTopic?.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the list moves with the outer scrolling content instead of
        // taking the scroll gesture itself.
        recyclerViewPackCourseTopic?.isNestedScrollingEnabled = false

        recyclerViewCourseTopic?.addItemDecoration(
                RecyclerDivider(
                        AppUtil.convertDpToPixel(
                                AppUtil.dividerDpONE, activity
                        )
                )
        )
        recyclerViewCourseTopic?.layoutManager = LinearLayoutManager(activity)
        recyclerViewCourseTopic?.isNestedScrollingEnabled = false

        // The listener keeps the last state so that each transition runs its work once: an offset
        // of 0 means fully expanded, |offset| at or past totalScrollRange means fully collapsed,
        // and anything between is IDLE.
        appbar?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var state: State? = null
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                state = if (offset == 0) {
                    if (state != State.EXPANDED) {
                        SMALog.d("Expanded")
                        setupToolBarAsApp(view)
                        // A single space blanks the title while the large image is fully shown.
                        collapsingToolbar?.title = " "
                        if (enableEnroll) {
                            llBottomEnroll?.visibility = View.GONE
                            llEnroll?.visibility = View.VISIBLE
                        }
                    }
                    State.EXPANDED
                } else if (Math.abs(offset) >= appBarLayout.totalScrollRange) {
                    // The visibility is set on every collapsed callback; only the work below runs
                    // once per transition.
                    collapsingToolbar?.visibility = View.VISIBLE
                    if (state != State.COLLAPSED) {
                        SMALog.d("Collapsed")
                        // Collapsing restyles the toolbar, shows the course name, and moves the
                        // enroll bar to the bottom when enrolling is possible.
                        setupToolBar(view)
                        collapsingToolbar?.title = courseName
                        if (enableEnroll) {
                            llBottomEnroll?.visibility = View.VISIBLE
                            llEnroll?.visibility = View.GONE
                        }
                    }
                    State.COLLAPSED
                } else {
                    if (state != State.IDLE) {
                        SMALog.d("Idle")
                    }
                    State.IDLE
                }
            }
        })

        // This field is assigned after the listener is added; the listener reads the field at call
        // time, so it sees the bound view. The casts throw if the view or the ids are missing.
        collapsingToolbar = view?.findViewById<View>(R.id.collapsingToolbar) as CollapsingToolbarLayout
        courseImage = view?.findViewById<View>(R.id.imgCourse) as GlideImageView
        imgPlay = view!!.findViewById(R.id.imgPlay)
        collapsingToolbar?.title = courseName
        collapsingToolbar?.setCollapsedTitleTextAppearance(R.style.coll_toolbar_title)
        collapsingToolbar?.setExpandedTitleTextAppearance(R.style.exp_toolbar_title)

        // The container must use CoordinatorLayout params with a ScrollingViewBehavior, or these
        // casts throw.
        val llp = container?.layoutParams as CoordinatorLayout.LayoutParams
        behavior = llp.behavior as AppBarLayout.ScrollingViewBehavior

        refreshList()
    }

    /**
     * Left empty; the load is started from refreshList.
     */
    override fun requestAPICall() {

    }
 /**
  * Shared by both enroll buttons; it reads the enroll list that updateData stored in the clicked
  * view's tag.
  */
 private val clickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                showEnrol(v?.tag as List<CatalogCourseDetailResponse.Data.Enroll?>?)
            }
        }
    /**
     * A null list does nothing. The list is cast to non-null elements without checking them.
     */
    private fun showEnrol(list: List<CatalogCourseDetailResponse.Data.Enroll?>?) {
        if (list != null) {
            ScreenLauncher.launchEnrollDailog(
                    activity as BaseActivity,
                    courseName,
                    list as List<CatalogCourseDetailResponse.Data.Enroll>
            )
        }
    }

    /**
     * Resets the screen to its loading state, with every section and both enroll bars hidden, and
     * then requests the course again.
     */
    override fun refreshList() {
        llCourseDetails?.visibility = View.GONE
        container?.visibility = View.GONE
        llOverview?.visibility = View.GONE
        llObjectives?.visibility = View.GONE
        llCourseFormat?.visibility = View.GONE
        llCourseTopic?.visibility = View.GONE
        llPackCourseTopic?.visibility = View.GONE
        llPreRequest?.visibility = View.GONE
        llCourseDuration?.visibility = View.GONE
        llStudyHoursPer?.visibility = View.GONE
        llClassSize?.visibility = View.GONE
        tvSupCategory?.visibility = View.GONE
        llSessionstarts?.visibility = View.GONE
        llOutcomes?.visibility = View.GONE
        llPreview?.visibility = View.GONE
        tvErrorVideo?.visibility = View.GONE
        // The play area is looked up from the root view each time, not kept in a field.
        requireView().findViewById<RelativeLayout>(R.id.rlPlay)?.visibility = View.GONE
        imgPlay.visibility = View.GONE
        llEnroll?.visibility = View.GONE
        llBottomEnroll?.visibility = View.GONE
        behavior?.apply {
            overlayTop = UIUtils.dpToPx(0)
        }
        showActivityProgress()
        // A request is made only when a course id exists.
        courseId?.let {
            viewModel.initCategoryDetail(it)
        }

        // One observer for the fragment's life: it receives every later answer as well.
        if (!viewModel.catalogList.hasObservers()) viewModel.catalogList.observe(
                this,
                Observer<Pair<CatalogCourseDetailResponse?, VolleyError?>?> {
                    // The two halves are checked separately, so a pair holding both shows the
                    // course and then the error toast. Any exception from updateData is logged and
                    // not rethrown.
                    try {
                        if (it?.first != null) {
                            updateData(it.first)
                            hideActivityProgress()
                        }

                        if (it?.second != null) {
                            updateData(it.second)
                            hideActivityProgress()
                        }
                    } catch (e: Exception) {
                        SMALog.e(e)
                    }
                }
        )
    }

    /**
     * Handles a CatalogCourseDetailResponse or a VolleyError; calls that arrive after the fragment
     * is detached are dropped.
     */
    override fun updateData(body: Any?) {
        if (!isAdded || activity == null) {
            return
        }

        if (body is CatalogCourseDetailResponse) {
            // A response without data returns early and leaves the container hidden.
            val data = body.data ?: return


            container?.visibility = View.VISIBLE

            // The subcategory line is shown only for non-empty text; its text is still set when it
            // is empty.
            if (!TextUtils.isEmpty(data.sub_category_title)) {
                tvSupCategory?.visibility = View.VISIBLE
            }

            tvCourseName?.text = data.title
            tvSupCategory?.text = data.sub_category_title
            val url = getPhotoUrl(data.image)
            (requireView().findViewById<View>(R.id.imgCourse) as GlideImageView)
                    .setImageUrl(this, url, Utils.getCDNConfig())

            // The play area is shown, but the play icon stays hidden until a video is found below.
            requireView().findViewById<RelativeLayout>(R.id.rlPlay)?.visibility = View.VISIBLE
            imgPlay.visibility = View.GONE
            tvOverview?.setTrimMode(0)
            tvOverview?.setTrimLines(2)
            // Price and enroll setup apply only when at least one enroll entry exists.
            if (data.enroll?.isNotEmpty() == true) {

                enableEnroll = true
                llEnroll?.visibility = View.VISIBLE
                val price =
                        data.enroll.minByOrNull { it!!.batch_price }
                val amount: String
                // display_as_free == 1 shows the "free" string. Otherwise, a lowest price of 1 or
                // more shows currency then price, for example "EUR" and 250 give "EUR 250". A
                // price of 0 or below gives an empty amount, which hides both price views.
                amount = if (data.display_as_free == 1) {
                    getString(R.string.free)
                } else if (price != null) {
                    when (price.batch_price) {
                        1L -> {
                            "" + price.batch_currency + " " + price.batch_price
                        }
                        else -> {
                            if (price.batch_price > 1L) {
                                "" + price.batch_currency + " " + price.batch_price
                            } else {
                                ""
                            }
                        }
                    }

                } else {
                    ""
                }

                if (TextUtils.isEmpty(amount)) {
                    btnBottomPrice?.visibility = View.GONE
                    btnPrice?.visibility = View.GONE
                } else {
                    btnBottomPrice?.visibility = View.VISIBLE
                    btnPrice?.visibility = View.VISIBLE
                }

                btnBottomPrice?.text = amount
                btnPrice?.text = amount

            }

            // Preview uses the table of contents first, then the pack course list, and is hidden
            // when neither has entries.
            if (data.toc?.isNotEmpty() == true) {

                llPreview?.visibility = View.VISIBLE
                btnPreview?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        activity?.let {
                            courseId?.let {
                                // Opens the TOC preview for this course id and name; courseId is
                                // non-null inside this let.
                                ScreenLauncher.launchPreviewTOC(
                                        activity,
                                        courseId!!, courseName
                                )
                            }
                        }
                    }
                })
            } else if (data.pack_course_list?.isNotEmpty() == true) {

                llPreview?.visibility = View.VISIBLE
                // The pack-course listener receives the data, this fragment and the whole
                // response.
                btnPreview?.setOnClickListener(PackCoursePreviewClickListener(data, this, body))

            } else {
                llPreview?.visibility = View.GONE
            }

            // The tags carry the enroll list for clickListener; with no enroll data they hold
            // null, so a click does nothing.
            btnBottomEnroll?.tag = data.enroll
            btnBottomEnroll?.setOnClickListener(clickListener)
            btnBottomPrice?.tag = data.enroll
            btnPrice?.tag = data.enroll

            btnEnroll?.tag = data.enroll
            btnEnroll?.setOnClickListener(clickListener)
            llCourseDetails?.visibility = View.VISIBLE

            // Study hours are shown only for a non-empty workload.
            data.workload?.let {
                if (!TextUtils.isEmpty(data.workload)) {
                    llStudyHoursPer?.visibility = View.VISIBLE
                    tvStudyHoursPer?.text = data.workload.toString()
                }
            }
            // Class size is shown only for a batch size above zero.
            if (data.batch_size > 0) {
                llClassSize?.visibility = View.VISIBLE
                tvClassSize?.text = data.batch_size.toString()
            }
            if (data.duration > 0) {
                llCourseDuration?.visibility = View.VISIBLE

                // A positive duration must map to a non-null term, or the !! throws; the view
                // shows its week text.
                val dayTerm: DaysInTerm? = DateTimeUtil.findDayInTerm(data.duration)
                tvDuration?.text = dayTerm!!.week
            }

            val utils = HTMLUtils(requireActivity())
            // Single-column layout with a wide viewport and overview mode fits the page to the
            // WebView width.
            wvDescription?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            wvDescription?.settings?.useWideViewPort = true
            wvDescription?.settings?.loadWithOverviewMode = true

            // Remote debugging of the page is on for debuggable builds only.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

            // Each section appends its card to the content built so far
            var html_content_des = ""
            // The cards go in a fixed order: overview, objectives, outcomes, course format and
            // prerequisites. Only llOverview is made visible here; the other section containers
            // keep the GONE state set in refreshList.
            data.description?.let {
                if (data.description.isNotEmpty()) {
                    llOverview?.visibility = View.VISIBLE
                    val value = StringBuilder()
                    value.append("")
                    value.append("<div class='card'>")
                    value.append(utils.getHdtmlHedear(getString(R.string.overview)))
                    value.append(utils.hdtmlDivider)
                    value.append(utils.getHdtmlContent(data.description))
                    value.append("</div>")
                    html_content_des = value.toString()
                }
            }
            // Each stage starts from the previous result, so an empty section passes it on
            // unchanged. With no description but with objectives, for example, this stage starts
            // from "" and ends holding one objectives card.
            var html_content_obj = html_content_des
            data.objectives?.let {
                if (data.objectives.isNotEmpty()) {
                    val value = StringBuilder()
                    value.append(html_content_des)
                    value.append("<div class='card'>")
                    value.append(utils.getHdtmlHedear(getString(R.string.learning_objective)))
                    value.append(utils.hdtmlDivider)
                    value.append(utils.getHdtmlContent(data.objectives))
                    value.append("</div>")
                    html_content_obj = value.toString()
                }
            }

            var html_content_outcomes = html_content_obj
            data.outcomes?.let {
                if (data.outcomes.isNotEmpty()) {
                    val value = StringBuilder()
                    value.append(html_content_obj)
                    value.append("<div class='card'>")
                    value.append(utils.getHdtmlHedear(getString(R.string.learning_outcomes)))
                    value.append(utils.hdtmlDivider)
                    value.append(utils.getHdtmlContent(data.outcomes))
                    value.append("</div>")
                    html_content_outcomes = value.toString()
                }
            }

            var html_content_couse = html_content_outcomes
            data.course_format?.let {
                if (data.course_format.isNotEmpty()) {
                    val value = StringBuilder()
                    value.append(html_content_outcomes)
                    value.append("<div class='card'>")
                    value.append(utils.getHdtmlHedear(getString(R.string.course_format)))
                    value.append(utils.hdtmlDivider)
                    value.append(utils.getHdtmlContent(data.course_format))
                    value.append("</div>")
                    html_content_couse = value.toString()
                }
            }

            var html_content_prerequisites = html_content_couse
            data.prerequisites?.let {
                if (data.prerequisites.isNotEmpty()) {
                    val value = StringBuilder()
                    value.append(html_content_couse)
                    value.append("<div class='card'>")
                    value.append(utils.getHdtmlHedear(getString(R.string.prerequisites)))
                    value.append(utils.hdtmlDivider)
                    value.append(utils.getHdtmlContent(data.prerequisites))
                    value.append("</div>")
                    html_content_prerequisites = value.toString()
                }
            }

            // Wraps the final cards in a page whose viewport follows the device width. Images are
            // scaled to at most the page width, each card gets a white padded box, and the body
            // uses the app background colour.
            val temp = "<html><head>" +
                    "<meta name='viewport' content='width=device-width, user-scalable=yes' />" +
                    "<style>" +
                    "img{" +
                    "display: inline; " +
                    "height: auto; " +
                    "max-width: 100%;" +
                    "}" +
                    ".card {\n" +
                    "    margin-top: 10px;\n" +
                    "    padding: 10px;\n" +
                    "    background: #fff;" +
                    "}" +
                    "</style>" +
                    "</head>" +
                    "<body style='margin:0px; background:" + hexBGColor + ";'>" +
                    "<p> $html_content_prerequisites</p>" +
                    "</body>" +
                    "</html>"

            // The full page is written to the log at error level on every load.
            SMALog.e("  page object " + temp)
            // The page is loaded with an empty base URL, as UTF-8 HTML.
            wvDescription?.loadDataWithBaseURL("", temp, "text/html", "UTF-8", "")
            data.sessionstarts?.let {
                if (data.sessionstarts.isNotEmpty()) {
                    llSessionstarts?.visibility = View.VISIBLE
                    tvSessionstarts?.text = data.sessionstarts
                }
            }

            // When a video exists, the image is reloaded with an extra video-background drawable
            // argument, the play icon is shown, and taps on the image go to VideoPlayClickListener
            // with this manager.
            data.video?.let {
                if (data.video.isNotEmpty()) {
                    courseImage.setImageUrl(this, url, Utils.getCDNConfig(), R.drawable.mobile_video_background)
                    val videoPlayManger = VideoUrlPlayManger(activity as BaseActivity, data.video, url)
                    requireView().findViewById<RelativeLayout>(R.id.rlPlay)?.visibility = View.VISIBLE
                    imgPlay.visibility = View.VISIBLE
                    courseImage.setOnClickListener(VideoPlayClickListener(videoPlayManger))
                }
            }

            // The topic list gets an adapter only when the view model returns a non-empty list;
            // otherwise the section stays hidden.
            val list = viewModel.getTopicsCovered(data)
            if (list?.isNotEmpty() == true) {
                llCourseTopic?.visibility = View.VISIBLE
                recyclerViewCourseTopic?.adapter =
                        activity?.let { CatalogTopicAdaptor(it as BaseActivity, list) }
            }

            // Same handling for the pack-course topics, using a separate section and RecyclerView.
            val pack_list = viewModel.getPackCourseTopicsCovered(data)
            if (pack_list?.isNotEmpty() == true) {
                llPackCourseTopic?.visibility = View.VISIBLE
                recyclerViewPackCourseTopic?.adapter =
                        activity?.let { CatalogTopicAdaptor(it as BaseActivity, pack_list) }
            }
        } else if (body is VolleyError) {
            // A load error only shows a short toast; the sections stay as refreshList left them.
            showShortToast(body)
        }
    }
}
