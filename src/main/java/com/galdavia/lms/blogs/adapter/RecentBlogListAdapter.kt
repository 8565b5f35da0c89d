/*
 * Shows related blog entries in a RecyclerView, using one compact row with a title and a cover
 * image. onCreateViewHolder inflates that layout whatever the viewType, and onBindViewHolder fills
 * it from the entry at the position. Tapping a row opens that blog's details screen. Cover images
 * use the same photo URL and CDN setup as the main blog list, but the URL is read from the
 * cover_photo field.
 */
package com.galdavia.lms.blogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.base.utils.Utils
import com.galdavia.network.model.response.BlogDetailResponse.BlogDetail.RelatedBlogs
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.uimodule.views.GlideImageView
import com.galdavia.util.SMALog

class RecentBlogListAdapter(val context: BaseActivity?, private val list: List<RelatedBlogs>, val isHome: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A failure while binding is logged and swallowed, so one bad entry leaves its row partly
     * filled instead of crashing the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is HomeViewHolder) {
                holder.updataData(list[position])
            }
        } catch (e: Exception) {
            SMALog.e("", e)
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_blog_list_new_ui, viewGroup, false)
        return HomeViewHolder(view)
    }

    inner class HomeViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle = rootView.findViewById(R.id.tvTitle) as AppFontTextView
        val icon = rootView.findViewById(R.id.icon) as GlideImageView
        fun updataData(item: RelatedBlogs) {
            tvTitle.text = item.title
            val url = BaseFragment.getPhotoUrl(item.cover_photo)
            icon.setImageUrl(context, url, Utils.getCDNConfig())
            // The listener is replaced on each bind, so a recycled row opens the entry it
            // currently shows.
            rootView.setOnClickListener {
                ScreenLauncher.launchBlogDetailsActivity(context, item.id, item.title)
            }
        }

    }
}
