/*
 * Fetches one catalog course's details or its chapter list through LmsAPI and posts the outcome to
 * live data. loadCatalog wraps each result as a Pair with exactly one side set, so observers tell
 * success from failure by which side is null. loadHome instead stores the bare response or the
 * VolleyError in a LiveData<Any>, so its observer must check the type. Both helpers cast the
 * LiveData they are given back to MutableLiveData, so every field passed to them must be created
 * as MutableLiveData.
 */
package com.galdavia.lms.catalog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.galdavia.network.APIEndpoint
import com.galdavia.network.SMAVolleyListener
import com.galdavia.network.api.LmsAPI
import com.galdavia.network.model.response.CatalogCourseDetailResponse
import com.galdavia.network.model.response.CatalogCourseTocResponse

/**
 * Loads one catalog course (initCategoryDetail) or its chapters (initCategoryToc), each as the
 * response or the error.
 */
class CourseDetailViewModel : ViewModel() {

    /**
     * Holds (details, null) or (null, error), and each new answer replaces the last.
     */
    val catalogList: LiveData<Pair<CatalogCourseDetailResponse?, VolleyError?>> = MutableLiveData()

    val catalogTocList: LiveData<Pair<CatalogCourseTocResponse?, VolleyError?>> = MutableLiveData()

    /**
     * Each call sends a new request, and if calls overlap, the answer that arrives last is the one
     * left in catalogList.
     */
    fun initCategoryDetail(courseId: Long) {
        loadCatalog(catalogList, APIEndpoint.CATALOG_COURSE_DETAILS, CatalogCourseDetailResponse::class.java, "course_id", courseId)
    }

    fun initCategoryToc(courseId: Long) {
        loadCatalog(catalogTocList, APIEndpoint.CATALOG_COURSE_TOC, CatalogCourseTocResponse::class.java, "course_id", courseId)
    }

    fun getTopicsCovered(data: CatalogCourseDetailResponse.Data): List<String>? {
        // Null when toc is null; otherwise one title per toc entry, in the same order.
        return data.toc?.map { it.title }
    }

    fun getPackCourseTopicsCovered(data: CatalogCourseDetailResponse.Data): List<String>? {
        // Null when the course has no pack list; otherwise the titles of the pack's courses, in
        // order.
        return data.pack_course_list?.map { it.title }
    }
}

/**
 * Loads a catalog answer into the live data as (response, null) or (null, error).
 */
internal fun <T> loadCatalog(live: LiveData<Pair<T?, VolleyError?>>, endpoint: APIEndpoint, cls: Class<T>, param: String? = null, value: Long? = null) {
    // The response class tells the builder what type to parse the answer into.
    val builder = LmsAPI.Builder(endpoint, cls)
    // A param name with a null value is still passed to setParam; without a name, value is
    // ignored.
    if (param != null) builder.setParam(param, value)
    builder.setListener(object : SMAVolleyListener<T> {
        override fun onResponse(response: T) {
            (live as MutableLiveData).value = Pair(response, null)
        }

        // An error clears any earlier success from the view, because the Pair's response side
        // becomes null.
        override fun onErrorResponse(e: VolleyError) {
            (live as MutableLiveData).value = Pair(null, e)
        }
    }).build().execute()
}

/**
 * Loads an answer into a home row's live data: the response, or the error.
 */
internal fun <T : Any> loadHome(live: LiveData<Any>, endpoint: APIEndpoint, cls: Class<T>) {
    // Unlike loadCatalog, the value has no wrapper, so an observer tells the outcomes apart with a
    // type check such as "is VolleyError".
    LmsAPI.Builder(endpoint, cls).setListener(object : SMAVolleyListener<T> {
        override fun onResponse(response: T) {
            (live as MutableLiveData).value = response
        }

        override fun onErrorResponse(e: VolleyError) {
            (live as MutableLiveData).value = e
        }
    }).build().execute()
}
