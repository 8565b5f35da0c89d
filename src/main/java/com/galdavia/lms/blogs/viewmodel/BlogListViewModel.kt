package com.galdavia.lms.blogs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Loads the blog list; blogListHome carries the response (or an error). Skeleton: loads nothing
 * yet.
 */
class BlogListViewModel : ViewModel() {

    val blogListHome: LiveData<Any> = MutableLiveData()

    fun initBlogList(isForceRefresh: Boolean) {
    }
}
