/*
 * SettingAdapter builds one row per SettingItem, showing its icon resource and label. Each row
 * captures its item, and a tap switches on the item's id. The share, store, support-mail and
 * setting-screen ids start another activity. Id 305 posts LOGOUT and, whatever the answer, clears
 * the user's data and opens login. Any other id does nothing.
 */
package com.galdavia.lms.settings.adaptor;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.UserUtils;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.lms.settings.stuct.SettingItem;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.UpdateResponse;

import java.util.List;

/**
 * One row per settings item, with its icon and label; a tap acts on the item's id.
 */
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity activity;
    private final List<SettingItem> items;
    private final SettingManager settingManager;

    public SettingAdapter(BaseActivity activity, List<SettingItem> items, SettingManager settingManager) {
        this.activity = activity;
        this.items = items;
        this.settingManager = settingManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is enough because the views are looked up in onBindViewHolder each
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SettingItem item = items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(item.getIcon());
        ((TextView) holder.itemView.findViewById(R.id.navItemName)).setText(item.getType());
        // The listener captures the bound item, so a recycled row acts on its current item.
        holder.itemView.setOnClickListener(v -> onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(SettingItem item) {
        // Ids not listed here have no case and do nothing.
        switch (item.getId()) {
            case 301:
                // The share text is formatted from the app name and package name. The item's label
                // serves as the chooser title.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), activity.getPackageName()));
                activity.startActivity(Intent.createChooser(share, item.getType()));
                break;
            case 307:
                ScreenLauncher.launchSettingActivity(activity, ScreenType.DELETE_OFFLINE_CONTENT);
                break;
            case 302:
                // The market address opens this package's store page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            case 303:
                // The support address comes from SettingManager; the item's label serves as the
                // chooser title.
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + settingManager.getSupportEmail())), item.getType()));
                break;
            case 308:
                ScreenLauncher.launchSettingActivity(activity, ScreenType.TERMS_SERVICES);
                break;
            case 304:
                ScreenLauncher.launchSettingActivity(activity, ScreenType.ABOUT_US);
                break;
            case 305:
                logout();
                break;
        }
    }

    /**
     * Tells the server the session ends, then, answered or not, clears the user's data and opens
     * the login screen.
     */
    private void logout() {
        activity.showSDProgrss();
        // Both callbacks call onLoggedOut, so a failed or unreachable server still logs the user
        // out on the device.
        new LmsAPI.Builder<>(APIEndpoint.LOGOUT, UpdateResponse.class).setPost().setListener(new SMAVolleyListener<UpdateResponse>() {
            @Override
            public void onResponse(UpdateResponse response) {
                onLoggedOut();
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                onLoggedOut();
            }
        }).build().execute();
    }

    private void onLoggedOut() {
        // The progress shown by logout is hidden before user data is cleared and the login screen
        // opens.
        activity.hideSDProgress();
        UserUtils.logoutUser(true, activity);
        ScreenLauncher.launchLoginActivity(activity);
    }
}
