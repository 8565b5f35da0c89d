/*
 * Requests the BLOG_LIST endpoint when the view is created and shows its blog_list in a vertical
 * RecyclerView; a failed request shows a toast and no adapter is set, so the list stays empty.
 */
package com.galdavia.lms.blogs.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.blogs.adapter.BlogListAdapter;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.BlogListResponse;

/**
 * The blog list (ScreenType.BLOG_LISTING): every post of the academy, each opening its page.
 */
public class BlogListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getString(R.string.blog));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout manager is set first, since the answer only sets an adapter.
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        new LmsAPI.Builder<>(APIEndpoint.BLOG_LIST, BlogListResponse.class).setTag(this).setListener(new SMAVolleyListener<BlogListResponse>() {
            @Override
            public void onResponse(BlogListResponse response) {
                // The whole response goes to updateData, which reads blog_list from it.
                updateData(response);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                showShortToast(e);
            }
        }).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        // Replaces the adapter on each call, so a repeated request redraws the list from the new
        // data.
        recyclerView.setAdapter(new BlogListAdapter(getBaseActivity(), ((BlogListResponse) data).getBlog_list(), false));
    }
}
