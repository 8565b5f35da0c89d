package com.galdavia.lms.home.listener;

/**
 * Called once the app status settings are saved. The second flag asks for a catalog reload, the
 * third for a blog reload.
 */
public interface AppStatusListener {

    void onSettingSaved(boolean isForceRefresh, boolean refreshCatalog, boolean refreshBlog);
}
