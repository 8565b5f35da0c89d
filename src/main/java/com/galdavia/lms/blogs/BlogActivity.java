/*
 * Picks the fragment for the blog screens: createFragment reads the launch extras, maps
 * BLOG_LISTING to the list and BLOG_DETAILS to a single post, and hands the whole extras bundle to
 * that fragment as its arguments, so the fragment reads KEY_ID and KEY_TITLE from there.
 */
package com.galdavia.lms.blogs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.blogs.fragment.BlogDetailFragment;
import com.galdavia.lms.blogs.fragment.BlogListFragment;

/**
 * Hosts the blog list and the blog detail, picked by SCREEN_TYPE.
 */
public class BlogActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        Bundle arg = getIntent().getExtras();
        // Any other SCREEN_TYPE leaves this plain Fragment, which still gets the arguments.
        Fragment fragment = new Fragment();

        int screenType = arg.getInt("SCREEN_TYPE");

        if (screenType == ScreenType.BLOG_LISTING.getType()) {
            fragment = new BlogListFragment();
        } else if (screenType == ScreenType.BLOG_DETAILS.getType()) {
            fragment = new BlogDetailFragment();
        }
        // The fragment thus sees the same keys ScreenLauncher put in the intent.
        fragment.setArguments(arg);
        return fragment;
    }
}
