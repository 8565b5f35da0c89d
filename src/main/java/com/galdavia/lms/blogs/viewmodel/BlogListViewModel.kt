package com.galdavia.lms.blogs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galdavia.lms.catalog.viewmodel.loadHome
import com.galdavia.network.APIEndpoint
import com.galdavia.network.model.response.BlogListResponse

/**
 * Loads the blog list (BLOG_LIST); blogListHome carries the response or the error.
 */
class BlogListViewModel : ViewModel() {

    val blogListHome: LiveData<Any> = MutableLiveData()

    fun initBlogList(isForceRefresh: Boolean) {
        loadHome(blogListHome, APIEndpoint.BLOG_LIST, BlogListResponse::class.java)
    }
}
