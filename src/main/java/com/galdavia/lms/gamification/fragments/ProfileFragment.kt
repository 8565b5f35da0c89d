/*
 * Fills the profile screen from stored preferences, the setting manager and the local course
 * table, then fetches the leaderboard only when gamification is on. initViews binds the four
 * lateinit views before calling showCourseProgressViews and displayGamificationViews, which use
 * them. displayGamificationViews triggers requestAPICall, whose response lands in updateData.
 */
package com.galdavia.lms.gamification.fragments

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.galdavia.lms.R
import com.galdavia.lms.base.enums.ScreenType
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.base.utils.Utils
import com.galdavia.lms.db.Course
import com.galdavia.network.APIEndpoint
import com.galdavia.network.SMAVolleyListener
import com.galdavia.network.api.LmsAPI
import com.galdavia.network.model.response.LeaderboardResponse
import com.galdavia.uimodule.views.GlideImageView
import com.galdavia.util.SMAPreference
import com.orm.SugarRecord

/**
 * The profile tab: the user's photo, name and academy, the settings entry, the points and
 * leaderboard when the academy enables gamification, and the progress of each stored course.
 */
class ProfileFragment : BaseFragment() {

    /**
     * Assigned in initViews; reading any of these four before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llCourseList: LinearLayout
    private lateinit var llGamification: View
    private lateinit var llLeaderboard: LinearLayout
    private lateinit var tvPoints: TextView

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_profile
    }

    override fun initViews(view: View) {
        val photo = SMAPreference.getFromPref("PREF_IS_USER_PHOTO", "")
        val imgUser = view.findViewById<GlideImageView>(R.id.imgUser)
        // An empty stored photo address shows the default icon; otherwise the photo loads rounded,
        // with the same icon as placeholder. activity!! throws if the fragment is detached.
        if (TextUtils.isEmpty(photo)) imgUser.setImageResource(R.drawable.ic_account_circle)
        else imgUser.setRoundImageUrl(activity, photo, Utils.getCDNConfig(), getDrawable(activity!!, R.drawable.ic_account_circle))
        view.findViewById<TextView>(R.id.tvName).text = SMAPreference.getFromPref("PREF_IS_USER_NAME", "")
        view.findViewById<TextView>(R.id.tvAcademy).text = settingManager.academyName
        view.findViewById<View>(R.id.tvSettings).setOnClickListener { ScreenLauncher.launchSettingActivity(activity, ScreenType.USER_PROFILE) }
        llCourseList = view.findViewById(R.id.llCourseList)
        llGamification = view.findViewById(R.id.llGamification)
        llLeaderboard = view.findViewById(R.id.llLeaderboard)
        tvPoints = view.findViewById(R.id.tvPoints)
        showCourseProgressViews()
        displayGamificationViews()
    }

    override fun requestAPICall() {
        LmsAPI.Builder(APIEndpoint.GAMIFICATION_LEADERBOARD, LeaderboardResponse::class.java)
                .setListener(object : SMAVolleyListener<LeaderboardResponse> {
                    override fun onResponse(response: LeaderboardResponse) {
                        // The request can finish after the fragment has left its activity, where
                        // getString in updateData would throw, so such a response is dropped.
                        if (isAdded) updateData(response)
                    }

                    override fun onErrorResponse(e: VolleyError) {
                        showShortToast(e)
                    }
                }).build().execute()
    }

    override fun updateData(data: Any?) {
        val response = data as LeaderboardResponse
        tvPoints.text = getString(R.string.points, response.points)
        // Cleared first so a reload does not add rows twice. Ranks count from one: the first entry
        // shows as row 1. A null leaderboard leaves the list empty while the points still show.
        llLeaderboard.removeAllViews()
        response.leaderboard?.forEachIndexed { i, leader ->
            addRow(llLeaderboard, getString(R.string.leaderboard_row, i + 1, leader.name, leader.points))
        }
    }

    /**
     * One row per stored course with its progress.
     */
    fun showCourseProgressViews() {
        llCourseList.removeAllViews()
        // Reads every stored Course row; with none, the list stays empty.
        for (course in SugarRecord.listAll(Course::class.java)) {
            addRow(llCourseList, getString(R.string.profile_course_progress, course.title, course.progress))
        }
    }

    private fun addRow(list: LinearLayout, text: String) {
        // A plain TextView with default styling, created on the fragment's activity context.
        val row = TextView(activity)
        row.text = text
        list.addView(row)
    }

    /**
     * Shows and loads the points and leaderboard when the academy enables gamification, hides
     * them otherwise.
     */
    fun displayGamificationViews() {
        if (settingManager.isGamificationEnabled) {
            llGamification.visibility = View.VISIBLE
            // The only caller of requestAPICall in this class, so nothing is fetched when
            // gamification is off.
            requestAPICall()
        } else {
            llGamification.visibility = View.GONE
        }
    }
}
