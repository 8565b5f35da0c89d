/*
 * Runs a tour as a single ShowcaseView. show() builds that view for the first step, and each click
 * on it calls next(), which moves the same view to the following step. position counts the current
 * step in the list given to setList, so setList must be called before show() for anything to
 * appear. The preference key is written as soon as show() starts, not when the tour ends.
 */
package com.galdavia.lms.showcaseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.galdavia.lms.R;
import com.galdavia.util.SMAAppPreference;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a screen's tour steps one after another with ShowcaseView. Once a tour is shown, its key
 * is stored so that it is not shown again.
 */
public class ShowcaseViewManager {

    private final Activity activity;
    private final String prefKey;
    private List<COSVData> list = new ArrayList<>();
    private ShowcaseView showcaseView;
    private int position;

    public ShowcaseViewManager(Activity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    public boolean isShowing() {
        // showcaseView stays null until show() builds it, so this is false before any tour has
        // started.
        return showcaseView != null && showcaseView.isShowing();
    }

    /**
     * The toolbar's action menu, whose item views the tour can point at; null when there is none.
     */
    public View getActionMenuView() {
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toolbar;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ActionMenuView) {
                    return group.getChildAt(i);
                }
            }
        }
        return null;
    }

    public void setList(List<COSVData> list) {
        this.list = list;
    }

    public void show() {
        // An empty list, or a tour already on screen, returns before the preference or the
        // position is touched.
        if (list.isEmpty() || isShowing()) {
            return;
        }
        SMAAppPreference.setBooleanInPref(prefKey, true);
        position = 0;
        COSVData first = list.get(0);
        showcaseView = new ShowcaseView.Builder(activity)
                .withMaterialShowcase()
                .setTarget(first.getTarget())
                .setContentTitle(first.getTitle())
                .setContentText(first.getContent())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        next();
                    }
                })
                .build();
    }

    private void next() {
        // Example: with three steps, the first click moves to step 1 and the second to step 2. The
        // third click makes position 3, which equals the list size, so the view is hidden.
        position++;
        if (position >= list.size()) {
            showcaseView.hide();
            return;
        }
        COSVData step = list.get(position);
        showcaseView.setShowcase(step.getTarget(), true);
        showcaseView.setContentTitle(step.getTitle());
        showcaseView.setContentText(step.getContent());
    }
}
