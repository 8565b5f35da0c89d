/*
 * Backs the book's page pager. getItem builds a fragment for a page and fills it with the page,
 * course, ids and listener. instantiateItem and destroyItem keep a position-to-fragment map of the
 * pages that currently exist, so getFragment lets callers reach a live page. A page the pager has
 * dropped returns null from getFragment.
 */
package com.galdavia.lms.ombook.adaptor;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.OMBookPageType;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.fragment.CourseCompletionFragment;
import com.galdavia.lms.ombook.fragment.DefaultFragment;
import com.galdavia.lms.ombook.fragment.OMBookFragment;
import com.galdavia.lms.ombook.fragment.OMBookPracticePageFragment;
import com.galdavia.lms.ombook.fragment.OMBookQuizFragment;
import com.galdavia.lms.ombook.fragment.TimeSpendFragment;
import com.galdavia.lms.ombook.fragment.VideoFragment;
import com.galdavia.lms.ombook.listener.ModuleCompletionListener;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * One page fragment per book page, picked by its type.
 */
public class OmbookPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Ombookpage> pages;
    private final Course course;
    private final int omBookVersion;
    private final ModuleCompletionListener listener;
    private final OMBookFragment omBookFragment;
    /**
     * Holds only the fragments between instantiateItem and destroyItem, so it tracks what the
     * pager currently keeps, not every page.
     */
    private final SparseArray<OMBookPageBaseFragment> fragments = new SparseArray<>();

    public OmbookPagerAdapter(BaseActivity activity, FragmentManager fm, List<Ombookpage> pages, Course course, int omBookVersion,
                              ModuleCompletionListener listener, OMBookFragment omBookFragment) {
        super(fm);
        this.pages = pages;
        this.course = course;
        this.omBookVersion = omBookVersion;
        this.listener = listener;
        this.omBookFragment = omBookFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Ombookpage page = pages.get(position);
        int type = page.getPtype();
        Bundle args = new Bundle();
        args.putSerializable("KEY_OMBOOKPAGE", page);
        OMBookPageBaseFragment fragment;
        // The order of the checks matters. Quiz and assignment types win over the PRACTICE ttype,
        // and PRACTICE wins over video or audio. For example, a VIDEO page whose ttype is PRACTICE
        // gets OMBookPracticePageFragment.
        if (type == OMBookPageType.MCC_QUIZ.getType() || type == OMBookPageType.MCC_ASSIGNMENT.getType()) {
            fragment = new OMBookQuizFragment();
            // Only MCC_ASSIGNMENT pages get this flag. MCC_QUIZ pages share the same fragment
            // without it.
            if (type == OMBookPageType.MCC_ASSIGNMENT.getType())
                args.putInt("KEY_OMBOOK_ASSIGENMENT", ScreenType.OMBOOK_ASSIGENMENT.getType());
        } else if (IPreferenceConstants.PRACTICE.equals(page.getTtype())) {
            fragment = new OMBookPracticePageFragment();
        } else if (type == OMBookPageType.VIDEO.getType() || type == OMBookPageType.AUDIO.getType()) {
            fragment = new VideoFragment();
        } else if (type == OMBookPageType.MCC_TIME.getType() || type == OMBookPageType.MCC_CHECKBOX.getType()) {
            fragment = new TimeSpendFragment();
        } else if (type == OMBookPageType.END_OF_COURSE.getType()) {
            fragment = new CourseCompletionFragment();
        } else {
            fragment = new DefaultFragment();
        }
        // The stored book row is looked up for each page built, only to find its subcourse id.
        List<Ombook> books = SugarRecord.find(Ombook.class, "ombookid = ?", "" + page.getOmbookid());
        fragment.setArguments(args);
        // When no book row is stored, the subcourse id passed is -1.
        fragment.setPageData(page, course, page.getOmbookid(), books.isEmpty() ? -1 : books.get(0).getSubcourseid(), omBookVersion, listener, omBookFragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null page list counts as an empty pager.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent may return an existing fragment instead of calling getItem, so the map is
        // filled here rather than in getItem.
        Object fragment = super.instantiateItem(container, position);
        // The cast holds because getItem only creates OMBookPageBaseFragment subclasses.
        fragments.put(position, (OMBookPageBaseFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the parent tears the fragment down, so getFragment never
        // returns a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public OMBookPageBaseFragment getFragment(int position) {
        return fragments.get(position);
    }
}
