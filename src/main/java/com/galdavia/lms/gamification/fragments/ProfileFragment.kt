package com.galdavia.lms.gamification.fragments

import android.view.View
import com.galdavia.lms.R
import com.galdavia.lms.base.fragment.BaseFragment

/**
 * The profile tab: course progress and gamification. Skeleton: shows nothing yet.
 */
class ProfileFragment : BaseFragment() {

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_list
    }

    override fun initViews(view: View) {
    }

    override fun requestAPICall() {
    }

    override fun updateData(data: Any?) {
    }

    fun showCourseProgressViews() {
    }

    fun displayGamificationViews() {
    }
}
