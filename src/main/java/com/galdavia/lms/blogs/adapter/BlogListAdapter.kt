/*
 * Shows a list of blog entries in a RecyclerView, choosing among three row layouts.
 * getItemViewType marks each entry as either a view-more row or an ordinary item.
 * onCreateViewHolder turns that type, together with the isHome flag, into a holder, and
 * onBindViewHolder passes the entry at the position to whichever holder can show it. With isHome
 * set, ordinary entries use a compact title-and-cover row, and view-more entries open the full
 * blog listing; without it, every entry uses the detailed row with category, date, author and
 * status. Tapping a bound blog row opens that blog's details screen.
 */
package com.galdavia.lms.blogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.enums.ViewType
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.base.utils.Utils
import com.galdavia.network.model.response.BlogListResponse.BlogList
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.uimodule.views.GlideImageView
import com.galdavia.util.DateTimeUtil
import com.galdavia.util.SMALog

class BlogListAdapter(val context: BaseActivity?, private val list: List<BlogList>, val isHome: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The type comes from each entry's own viewtype field, so a view-more row appears only where
     * the list holds an entry marked that way; any other value, known or unknown, maps to ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].viewtype == ViewType.VIEW_MORW.type)
            ViewType.VIEW_MORW.type
        else ViewType.ITEM.type
    }

    /**
     * View-more holders fall through both checks and get no data, since their click target does
     * not depend on the entry. Any exception while filling a row is logged and swallowed, so
     * fields set before the failure stay shown and the list keeps running.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is SMAViewHolder) {
                holder.updataData(list[position])

            } else if (holder is HomeViewHolder)
                holder.updataData(list[position])
        } catch (e: Exception) {
            SMALog.e("", e)
            e.printStackTrace()
        }
    }

    /**
     * isHome is checked before viewType, so outside home mode even a view-more entry gets a
     * detailed SMAViewHolder and is bound like a blog.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (isHome) {
            if (viewType == ViewType.VIEW_MORW.type) {
                val view = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_viewmore, viewGroup, false)
                return ViewMoreViewHolder(view)
            }
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_blog_list_new_ui, viewGroup, false)
            return HomeViewHolder(view)
        }
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_blog_list, viewGroup, false)
        return SMAViewHolder(view)
    }

    /**
     * Its click listener is set once in init because it always opens the same listing screen,
     * whatever entry sits at the position.
     */
    inner class ViewMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                ScreenLauncher.launchBlogLisitngActivity(context)
            }
        }

    }

    inner class HomeViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle = rootView.findViewById(R.id.tvTitle) as AppFontTextView
        val icon = rootView.findViewById(R.id.icon) as GlideImageView
        fun updataData(item: BlogList) {
            tvTitle.text = item.title
            val url = BaseFragment.getPhotoUrl(item.blog_cover_photo)
            icon.setImageUrl(context, url, Utils.getCDNConfig())


            // The listener is set again on every bind, so a recycled holder opens the entry it now
            // shows rather than an earlier one.
            rootView.setOnClickListener {
                ScreenLauncher.launchBlogDetailsActivity(context, item.id, item.title)
            }

        }

    }

    inner class SMAViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle = rootView.findViewById(R.id.tvTitle) as AppFontTextView
        val tvCategoryTitle = rootView.findViewById(R.id.tvCategoryTitle) as AppFontTextView
        val tvDate = rootView.findViewById(R.id.tvDate) as AppFontTextView
        val tvStatus = rootView.findViewById(R.id.tvStatus) as AppFontTextView
        val tvAuthor = rootView.findViewById(R.id.tvAuthor) as AppFontTextView
        val icon = rootView.findViewById(R.id.icon) as GlideImageView
        fun updataData(item: BlogList) {

            // The entry's date string is first converted to milliseconds, then formatted for
            // display using the activity as context.
            val convertINMilliSeconds = DateTimeUtil.convertINMilliSeconds(item.date)
            val timeAndDateFromTimeStampAssessment = DateTimeUtil.getTimeAndDateFromTimeStampAssessment(context, convertINMilliSeconds)

            tvTitle.text = item.title
            tvCategoryTitle.text = item.category?.cat_title
            tvDate.text = timeAndDateFromTimeStampAssessment
            tvAuthor.text = item.author
            tvStatus.text = item.publish

            val url = BaseFragment.getPhotoUrl(item.blog_cover_photo)
            icon.setImageUrl(context, url, Utils.getCDNConfig())

            // The listener is replaced on each bind, so the id and title passed are always those
            // of the entry currently in this row.
            rootView.setOnClickListener {
                ScreenLauncher.launchBlogDetailsActivity(context, item.id, item.title)
            }

        }

    }


}
