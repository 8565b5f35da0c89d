// Stand-in of the BottomBar library (com.roughike:bottom-bar), which no registry serves.
// Called when a tab of BottomBar becomes the selected one.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
