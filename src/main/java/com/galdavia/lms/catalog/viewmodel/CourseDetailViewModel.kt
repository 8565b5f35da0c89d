package com.galdavia.lms.catalog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.galdavia.network.model.response.CatalogCourseDetailResponse
import com.galdavia.network.model.response.CatalogCourseTocResponse

/**
 * Loads one catalog course (initCategoryDetail) or its chapters (initCategoryToc), each as the
 * response or the error. Skeleton: loads nothing yet.
 */
class CourseDetailViewModel : ViewModel() {

    val catalogList: LiveData<Pair<CatalogCourseDetailResponse?, VolleyError?>> = MutableLiveData()

    val catalogTocList: LiveData<Pair<CatalogCourseTocResponse?, VolleyError?>> = MutableLiveData()

    fun initCategoryDetail(courseId: Long) {
    }

    fun initCategoryToc(courseId: Long) {
    }

    fun getTopicsCovered(data: CatalogCourseDetailResponse.Data): List<String> {
        return emptyList()
    }

    fun getPackCourseTopicsCovered(data: CatalogCourseDetailResponse.Data): List<String> {
        return emptyList()
    }
}
