/*
 * Shows catalog categories as RecyclerView rows, each with a title and an image, and a tap opens
 * that category's course list. A record whose viewtype equals VIEW_MORW gets a separate view-more
 * row only when isHome is set. Otherwise it uses the regular category layout and is bound like any
 * other category. onBindViewHolder passes each record to SMAViewHolder.updateData, and the holders
 * use the adapter's context for image loading and navigation.
 */
package com.galdavia.lms.catalog.adaptor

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
import com.galdavia.network.model.response.CatalogListResponse.CCatalogRes
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.uimodule.views.GlideImageView
import com.galdavia.util.SMALog

class CategoryListAdapter(val context: BaseActivity?, val list: List<CCatalogRes>, val isHome: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The type depends only on the record's viewtype field, and any other value maps to ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].viewtype == ViewType.VIEW_MORW.type) ViewType.VIEW_MORW.type else ViewType.ITEM.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // View-more holders are not bound. Any exception is logged and printed, and the row is
            // left partly filled.
            if (holder is SMAViewHolder)
                holder.updateData(list[position])
        } catch (e: Exception) {
            SMALog.e("", e)
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // isHome selects the new-UI category layout and enables the view-more row. Without it,
        // every record uses item_category_list.
        val view: View = if (isHome) {
            if (viewType == ViewType.VIEW_MORW.type) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_viewmore, parent, false)
                return ViewMoreViewHolder(itemView)
            }

            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_list_new_ui, parent, false)

        } else {
            LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_category_list, parent, false)
        }
        return SMAViewHolder(view)
    }

    override fun getItemCount() = list.size

    inner class SMAViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val navItemName: AppFontTextView = rootView.findViewById(R.id.navItemName)
        val icon: GlideImageView = rootView.findViewById(R.id.icon)

        internal fun updateData(category: CCatalogRes) {
            navItemName.text = category.title
            val url = BaseFragment.getPhotoUrl(category.image)
            icon.setImageUrl(context, url, Utils.getCDNConfig())
            // The listener is reassigned on each bind, so a recycled row navigates with the id and
            // title of its current category.
            rootView.setOnClickListener {
                ScreenLauncher.launchCategoryCourse(context, category.id, category.title)
            }
        }
    }

    /**
     * Clicks on this row are handled by CategoryViewMoreClickListener, which receives this holder.
     */
    inner class ViewMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(CategoryViewMoreClickListener(this))
        }
    }
}
