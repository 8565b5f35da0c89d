package com.galdavia.lms.blogs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.android.volley.VolleyError
import com.galdavia.network.APIEndpoint
import com.galdavia.network.SMAVolleyListener
import com.galdavia.network.SMAVolleyRequest
import com.galdavia.network.model.response.BlogListResponse

/**
 * Loads the blog list (BLOG_LIST); blogListHome carries the response or the error.
 */
class BlogListViewModel : ViewModel() {

    val blogListHome: LiveData<Any> = MutableLiveData()

    fun initBlogList(isForceRefresh: Boolean) {
        val home = blogListHome as MutableLiveData<Any>
        object : SMAVolleyRequest<Void, BlogListResponse>(Request.Method.GET, APIEndpoint.BLOG_LIST.getURL(), null, BlogListResponse::class.java,
                object : SMAVolleyListener<BlogListResponse> {
                    override fun onResponse(response: BlogListResponse) {
                        home.value = response
                    }

                    override fun onErrorResponse(error: VolleyError) {
                        home.value = error
                    }
                }, this) {
            override fun duplicate(): SMAVolleyRequest<*, *> = this
        }.execute()
    }
}
