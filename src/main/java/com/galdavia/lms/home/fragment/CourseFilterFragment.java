/*
 * Builds a single-choice list of the "All" label followed by each CourseStatus type in enum order,
 * and checks the entry matching the incoming FilterData. A tap returns a new FilterData to the
 * calling activity and finishes it.
 */
package com.galdavia.lms.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.CourseStatus;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.FilterData;
import com.galdavia.lms.base.utils.FilterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Offers "All" and each course status, the current choice checked; a tap returns the choice as
 * KEY_SELECTED_COURSE_STATUS (ScreenType.COURSE_FILTER).
 */
public class CourseFilterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Override
    protected int getLayoutView() {
        return android.R.layout.list_content;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getArguments().getString("KEY_TITLE"));
        setSubTitle(getArguments().getString("KEY_SUB_TITLE"));
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.all));
        for (CourseStatus status : CourseStatus.values()) {
            items.add(status.getType());
        }
        List<String> selected = ((FilterData) getArguments().getSerializable("KEY_SELECTED_COURSE_STATUS")).getCourseStatus();
        ListView listView = view.findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, items));
        // Only a single selected status is matched: a selection equal to the second status checks
        // position 2, while no selection or several check All at 0.
        listView.setItemChecked(selected.size() == 1 ? items.indexOf(selected.get(0)) : 0, true);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts from the default filters of FILTER_SCREEN, so the result carries only this
        // choice, not the other fields of the incoming FilterData.
        FilterData filterData = FilterUtil.getDefaultFilters(getArguments().getInt("FILTER_SCREEN"));
        // Position 0 is All and keeps the default course status; any other position sets exactly
        // that status.
        if (position > 0) {
            filterData.setCourseStatus(Collections.singletonList((String) parent.getItemAtPosition(position)));
        }
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_SELECTED_COURSE_STATUS", filterData));
        getActivity().finish();
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
