package com.galdavia.lms.catalog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.galdavia.network.APIEndpoint
import com.galdavia.network.model.response.CatalogListResponse

/**
 * Loads the catalog categories (initCategory) or one category's courses (initCategoryCourse).
 * catalogList carries the response or the error; catalogListHome carries the home screen's
 * response.
 */
class CatalogListViewModel : ViewModel() {

    val catalogList: LiveData<Pair<CatalogListResponse?, VolleyError?>> = MutableLiveData()

    // Home feed (the courses tab's catalog row): CATALOG_LIST's answer, or its error.
    val catalogListHome: LiveData<Any> = MutableLiveData()

    fun initCategory(isForceRefresh: Boolean = false) {
        loadHome(catalogListHome, APIEndpoint.CATALOG_LIST, CatalogListResponse::class.java)
    }

    fun initCategoryCourse(categoryId: Long?) {
        loadCatalog(catalogList, APIEndpoint.CATALOG_COURSE_LIST, CatalogListResponse::class.java, "category_id", categoryId)
    }

    fun initCategory() {
        loadCatalog(catalogList, APIEndpoint.CATALOG_LIST, CatalogListResponse::class.java)
    }
}
