/*
 * Shared lifecycle and UI helpers for screens. onCreate sets the layout and reports the new screen
 * to SMAApplication. onDestroy dismisses any progress dialog and reports the destruction, so each
 * screen makes one call of each kind. The class also offers toolbar and title setup, margin
 * changes, toasts that turn Volley errors into text, and one reusable non-cancelable progress
 * dialog.
 */
package com.galdavia.lms.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.application.SMAApplication;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.util.IPreferenceConstants;

/**
 * Base of every screen: sets the layout in onCreate and runs initViews once from onPostCreate, after
 * the subclass's onCreate has read its extras.
 */
public abstract class BaseActivity extends AppCompatActivity implements IPreferenceConstants {

    private ProgressDialog progressDialog;
    /**
     * Guards initViews, so it runs only on the first onPostCreate of this instance.
     */
    private boolean viewsReady;

    protected abstract int getLayoutResource();

    protected abstract void initViews();

    protected abstract void requestAPICall();

    protected abstract void updateData();

    protected abstract void onPermissionGranted();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        SMAApplication.activityCreated();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!viewsReady) {
            viewsReady = true;
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog is not left on a finished window.
        hideSDProgress();
        SMAApplication.activityDestroyed();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the layout's toolbar the action bar, with the up arrow when showBack is true.
     */
    public void setupToolBar(boolean showBack) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null right after setSupportActionBar received a toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }

    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            // Without an action bar the title goes to the activity itself.
            super.setTitle(title);
        }
    }

    public void setSubTitle(String subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    public void setMargins(View v, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged; requestLayout applies new
        // margins on the next layout pass.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(VolleyError error) {
        showShortToast(Utils.getVolleyErrorMessage(this, error));
    }

    public void showSDProgrss() {
        // No dialog is shown over an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // Created once and then reused, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideSDProgress() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
