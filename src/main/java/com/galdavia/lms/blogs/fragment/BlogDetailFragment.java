/*
 * Fetches one post from BLOG_DETAILS with the id from the arguments and fills the screen when the
 * answer has status 1, otherwise toasting the server's error_description. initViews sets both
 * horizontal layout managers before the request, since updateData only sets adapters on those
 * lists. The post's HTML is loaded into a WebView with the REST URL as base.
 */
package com.galdavia.lms.blogs.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.blogs.adapter.RecentBlogListAdapter;
import com.galdavia.lms.blogs.adapter.TagsBlogListAdapter;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.BlogDetailResponse;
import com.galdavia.uimodule.views.GlideImageView;
import com.galdavia.util.DateTimeUtil;

/**
 * One blog post, by KEY_ID (ScreenType.BLOG_DETAILS): cover, title, author, date, the content in a
 * WebView, its tags and its related posts.
 */
public class BlogDetailFragment extends BaseFragment {

    /**
     * Both lists scroll sideways: the post's tags and its related posts.
     */
    private RecyclerView recyclerViewTags, recyclerViewRelated;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_blog_detail;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getArguments().getString("KEY_TITLE"));
        recyclerViewTags = view.findViewById(R.id.recyclerViewTags);
        recyclerViewTags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRelated = view.findViewById(R.id.recyclerViewRelated);
        recyclerViewRelated.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Runs after the lists exist because the answer's updateData uses them.
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        // The request is tagged with this fragment; KEY_ID is read as a long, as
        // launchBlogDetailsActivity puts it.
        new LmsAPI.Builder<>(APIEndpoint.BLOG_DETAILS, BlogDetailResponse.class).setParam("id", getArguments().getLong("KEY_ID")).setTag(this).setListener(new SMAVolleyListener<BlogDetailResponse>() {
            @Override
            public void onResponse(BlogDetailResponse response) {
                // Only status 1 counts as success; any other status shows error_description
                // instead of content.
                if (response.getStatus() == 1) {
                    updateData(response.getBlog_detail());
                } else {
                    showShortToast(response.getError_description());
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                // Request failures go to the VolleyError overload of showShortToast.
                showShortToast(e);
            }
        }).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        // The cast needs a BlogDetail, as requestAPICall passes getBlog_detail(). The cover loads
        // with the session cookie from Utils.getCDNConfig, the date is converted to milliseconds
        // before formatting, and the HTML loads with the REST URL as base so its relative links
        // and images resolve against the server.
        BlogDetailResponse.BlogDetail blog = (BlogDetailResponse.BlogDetail) data;
        ((GlideImageView) rootview.findViewById(R.id.icon)).setImageUrl(getActivity(), getPhotoUrl(blog.getBlog_cover_photo()), Utils.getCDNConfig());
        ((TextView) rootview.findViewById(R.id.tvTitle)).setText(blog.getTitle());
        ((TextView) rootview.findViewById(R.id.tvAuthor)).setText(blog.getAuthor());
        ((TextView) rootview.findViewById(R.id.tvDate)).setText(DateTimeUtil.getTimeAndDateFromTimeStampAssessment(getActivity(), DateTimeUtil.convertINMilliSeconds(blog.getDate())));
        ((WebView) rootview.findViewById(R.id.webview)).loadDataWithBaseURL(APIUtil.getRestUrl(), blog.getDescription(), "text/html", "UTF-8", null);
        // Tags and related posts each get a fresh adapter on every updateData call.
        recyclerViewTags.setAdapter(new TagsBlogListAdapter(getBaseActivity(), blog.getTags()));
        recyclerViewRelated.setAdapter(new RecentBlogListAdapter(getBaseActivity(), blog.getRelated_blogs(), false));
    }
}
