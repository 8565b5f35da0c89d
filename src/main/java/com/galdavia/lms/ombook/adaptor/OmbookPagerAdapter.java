package com.galdavia.lms.ombook.adaptor;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.fragment.DefaultFragment;
import com.galdavia.lms.ombook.fragment.OMBookFragment;
import com.galdavia.lms.ombook.listener.ModuleCompletionListener;

import java.util.List;

/**
 * One page fragment per book page. Skeleton: every page is a DefaultFragment.
 */
public class OmbookPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Ombookpage> pages;
    private final SparseArray<OMBookPageBaseFragment> fragments = new SparseArray<>();

    public OmbookPagerAdapter(BaseActivity activity, FragmentManager fm, List<Ombookpage> pages, Course course, int omBookVersion,
                              ModuleCompletionListener listener, OMBookFragment omBookFragment) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_OMBOOKPAGE", pages.get(position));
        Fragment fragment = new DefaultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (OMBookPageBaseFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public OMBookPageBaseFragment getFragment(int position) {
        return fragments.get(position);
    }
}
