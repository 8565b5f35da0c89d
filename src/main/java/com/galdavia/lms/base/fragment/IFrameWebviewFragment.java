package com.galdavia.lms.base.fragment;

/**
 * Plays a class recording (ScreenType.CLASS_RECORDINGS_PLAY): the web page at the "url" argument,
 * titled by KEY_TITLE.
 */
public class IFrameWebviewFragment extends WebViewFragment {
}
