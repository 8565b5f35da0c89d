/*
 * Shows a list of tag strings in a RecyclerView, one row per string. Every row uses the
 * item_blog_tags layout, with the string placed in its title view. Binding only sets text, so
 * these rows have no click behavior.
 */
package com.galdavia.lms.blogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.util.SMALog

class TagsBlogListAdapter(private val context: BaseActivity?, private val list:List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Exceptions while binding are logged and swallowed rather than thrown, leaving that row's
     * text unchanged.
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
                .inflate(R.layout.item_blog_tags, viewGroup, false)
        return HomeViewHolder(view)
    }

    inner class HomeViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle = rootView.findViewById(R.id.tvTitle) as AppFontTextView
        fun updataData(item: String) {
            tvTitle.text = item
        }

    }
}
