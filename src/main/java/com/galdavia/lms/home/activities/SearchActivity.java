/*
 * Collects one search string and hands it back to the caller as an activity result, then closes.
 * The three empty overrides satisfy BaseActivity; this screen loads no data and needs no
 * permission.
 */
package com.galdavia.lms.home.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;

/**
 * Asks for a search text and returns it as KEY_SEARCH_STRING (request 106) when the keyboard's
 * search action is pressed.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        setupToolBar(true);
        setTitle(getString(R.string.search));
        ((EditText) findViewById(R.id.etSearch)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId and event are not checked, so any editor action from the field returns
                // the text, trimmed; an empty field returns an empty string. Returning true
                // consumes the action.
                setResult(RESULT_OK, new Intent().putExtra("KEY_SEARCH_STRING", v.getText().toString().trim()));
                finish();
                return true;
            }
        });
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData() {
    }

    @Override
    protected void onPermissionGranted() {
    }
}
