package com.galdavia.lms.catalog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.android.volley.VolleyError
import com.galdavia.network.APIEndpoint
import com.galdavia.network.SMAVolleyListener
import com.galdavia.network.SMAVolleyRequest
import com.galdavia.network.model.response.CatalogListResponse

/**
 * Loads the catalog categories (initCategory) or one category's courses (initCategoryCourse).
 * catalogList carries the response or the error; catalogListHome carries the home screen's
 * response. Skeleton: loads nothing yet.
 */
class CatalogListViewModel : ViewModel() {

    val catalogList: LiveData<Pair<CatalogListResponse?, VolleyError?>> = MutableLiveData()

    // Home feed (the courses tab's catalog row): CATALOG_LIST's answer, or its error.
    val catalogListHome: LiveData<Any> = MutableLiveData()

    fun initCategory(isForceRefresh: Boolean = false) {
        val home = catalogListHome as MutableLiveData<Any>
        object : SMAVolleyRequest<Void, CatalogListResponse>(Request.Method.GET, APIEndpoint.CATALOG_LIST.getURL(), null, CatalogListResponse::class.java,
                object : SMAVolleyListener<CatalogListResponse> {
                    override fun onResponse(response: CatalogListResponse) {
                        home.value = response
                    }

                    override fun onErrorResponse(error: VolleyError) {
                        home.value = error
                    }
                }, this) {
            override fun duplicate(): SMAVolleyRequest<*, *> = this
        }.execute()
    }

    fun initCategoryCourse(categoryId: Long?) {
        loadCatalog(catalogList, com.galdavia.network.APIEndpoint.CATALOG_COURSE_LIST, CatalogListResponse::class.java, "category_id", categoryId)
    }

    fun initCategory() {
        loadCatalog(catalogList, com.galdavia.network.APIEndpoint.CATALOG_LIST, CatalogListResponse::class.java)
    }
}
