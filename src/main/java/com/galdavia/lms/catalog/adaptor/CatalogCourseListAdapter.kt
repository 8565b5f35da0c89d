/*
 * Binds a list of catalog course records into RecyclerView rows, which are either course rows or
 * "view more" rows. getItemViewType marks records whose viewtype equals VIEW_MORW.
 * onCreateViewHolder turns such a record into a ViewMoreViewHolder only when newUI is set and
 * isListScreen is not; every other row gets an SMAViewHolder. onBindViewHolder passes each record
 * to SMAViewHolder.updateData, which fills the title, category, subcategory, price and image and
 * sets a click that opens the course detail screen. The holders are inner classes because they
 * read the adapter's context and listType.
 */
package com.galdavia.lms.catalog.adaptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.enums.CatalogListType
import com.galdavia.lms.base.enums.ViewType
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.base.utils.Utils
import com.galdavia.network.model.response.CatalogListResponse.CCourseRes
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.uimodule.views.GlideImageView
import com.galdavia.util.SMALog

class CatalogCourseListAdapter(val context: BaseActivity?, private val list: List<CCourseRes>, val listType: Int, private val newUI: Boolean = false, val categoryId: Long = 0,
                               val categoryName: String? = null, private val isListScreen: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type depends only on the record's viewtype field, and any other value maps to ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].viewtype == ViewType.VIEW_MORW.type) ViewType.VIEW_MORW.type else ViewType.ITEM.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // View-more holders are skipped, so they never receive record data. If binding throws,
            // the error is logged and swallowed, and the row keeps whatever was set before the
            // failure.
            if (holder is SMAViewHolder) {
                holder.updateData(list[position])
            }
        } catch (e: java.lang.Exception) {
            SMALog.e("", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (newUI) {
            // In the new UI on a list screen, a view-more record falls through to the course
            // layout and is then bound like a course.
            if (viewType == ViewType.VIEW_MORW.type && !isListScreen) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_viewmore, parent, false)
                return ViewMoreViewHolder(itemView)
            } else {
                View.inflate(parent.context, R.layout.item_user_catalog_course_new_ui, null)
            }
        } else {
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_catalog_course, parent, false)
        }
        return SMAViewHolder(view)
    }

    override fun getItemCount() = list.size

    inner class SMAViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle: AppFontTextView = rootView.findViewById(R.id.tvTitle)
        val tvCategoryTitle: AppFontTextView = rootView.findViewById(R.id.tvCategoryTitle)
        val tvSubCategoryTitle: AppFontTextView = rootView.findViewById(R.id.tvSubCategoryTitle)
        val tvPrice: AppFontTextView = rootView.findViewById(R.id.tvPrice)
        val icon: GlideImageView = rootView.findViewById(R.id.icon)
        val llPrice: View = rootView.findViewById(R.id.llPrice)

        internal fun updateData(course: CCourseRes) {
            tvTitle.text = course.title
            tvCategoryTitle.text = course.category_title
            // The subcategory is shown only for CATEGORY_BASED lists. For other list types it is
            // cleared, so a recycled row shows no stale text.
            if (listType == CatalogListType.CATEGORY_BASED.type) {
                tvSubCategoryTitle.text = course.sub_category_title
            } else {
                tvSubCategoryTitle.text = ""
            }
            // With a price of -1 or lower, the price text is cleared, so a recycled row keeps no
            // price from an earlier binding.
            if (course.price > -1) {
                tvPrice.text = context?.getString(R.string.course_price, course.currency, course.price)
            } else {
                tvPrice.text = ""
            }
            val url = BaseFragment.getPhotoUrl(course.image)
            icon.setImageUrl(context, url, Utils.getCDNConfig())
            // This check runs after the price branch, so a display_as_free of 1 replaces any price
            // text. For example, a price of 20 with the flag set to 1 shows the free string.
            if (course.display_as_free == 1) {
                tvPrice.text = context?.getString(R.string.free)
            }
            // The listener is replaced on every bind, so a tap always opens the course that is
            // currently bound to the row.
            rootView.setOnClickListener {
                ScreenLauncher.launchCategoryCourseDetail(context, course.category, course.title, course.id)
            }
        }
    }

    /**
     * Clicks on this row are handled by CatalogViewMoreClickListener, which receives this holder.
     */
    inner class ViewMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(CatalogViewMoreClickListener(this))
        }
    }
}
