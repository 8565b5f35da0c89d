/*
 * Loads the user's notifications from the server and lists them in a RecyclerView, or shows the
 * zero-state message when the list is null or empty. initViews sets up the views and the zero
 * state, then starts the request. The response or the error closes the blocking progress dialog. A
 * tap on a row marks that item read in memory, rebinds the row so its title turns plain, and
 * starts the screen the notification points to.
 */
package com.galdavia.lms.Notification.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.ZeroStateView;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.catalog.CategoryActivity;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.NotificationListResponse;
import com.galdavia.network.model.response.NotificationListResponse.NotificationList;

import java.util.List;

/**
 * The user's notifications (title, body, date; unread ones in bold). Tapping one opens what it is
 * about with "open" set, and the opened screen reports it to the server.
 */
public class NotificationListFragment extends BaseFragment implements SMAVolleyListener<NotificationListResponse> {

    /**
     * Set in initViews; each response gives it a new adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_notification_list;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getString(R.string.notifications));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built before the request starts, so updateData can show it on an empty answer.
        zeroStateView = new ZeroStateView(getBaseActivity(), view, getString(R.string.no_notifications), R.drawable.ic_notifications_active_black_24dp);
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        // Shows the activity's non-cancelable dialog; both onResponse and onErrorResponse hide it.
        showActivityProgress();
        // The fragment is both tag and listener, so the result comes back to onResponse or
        // onErrorResponse below.
        new LmsAPI.Builder<>(APIEndpoint.PUSHNOTIFICATION, NotificationListResponse.class).setTag(this).setListener(this).build().execute();
    }

    @Override
    public void onResponse(NotificationListResponse response) {
        hideActivityProgress();
        updateData(response.getNotifications());
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        hideActivityProgress();
        showShortToast(e);
    }

    @Override
    protected void updateData(Object data) {
        // The adapter reads this same list, so the read flag set on a tap stays on the item for
        // later rebinds.
        final List<NotificationList> list = (List<NotificationList>) data;
        if (list == null || list.isEmpty()) {
            zeroStateView.showZeroStateVisible();
            return;
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                final NotificationList item = list.get(position);
                TextView title = holder.itemView.findViewById(R.id.tvTitle);
                title.setText(item.getTitle());
                // A read value of 0 means unread and gets a bold title; any other value, such as
                // the 1 set on tap, is plain.
                title.setTypeface(item.getRead() == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                ((TextView) holder.itemView.findViewById(R.id.tvBody)).setText(item.getBody());
                ((TextView) holder.itemView.findViewById(R.id.tvDate)).setText(item.getDate());
                holder.itemView.setOnClickListener(v -> {
                    item.setRead(1);
                    // getAdapterPosition gives the row's current position rather than the
                    // bind-time one, so the rebind hits the tapped row.
                    notifyItemChanged(holder.getAdapterPosition());
                    open(item);
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    private void open(NotificationList item) {
        Intent intent;
        // Catalog-course notifications open the course details in CategoryActivity; every other
        // type goes to HomeActivity with the notification's own title, body and image.
        if ("catalog_course".equals(item.getType())) {
            intent = new Intent(getContext(), CategoryActivity.class)
                    .putExtra("SCREEN_TYPE", ScreenType.CATALOG_COURSE_DETAILS.getType())
                    .putExtra("KEY_COURSE_ID", item.getCourse_id())
                    .putExtra("KEY_CATEGORY_NAME", item.getCourse_title())
                    .putExtra("opened", true);
        } else {
            intent = new Intent(getContext(), HomeActivity.class)
                    .putExtra("KEY_NOTIFICATION_TYPE", item.getType())
                    .putExtra("KEY_NOTIFICATION_TITLE", item.getTitle())
                    .putExtra("KEY_NOTIFICATION_BODY", item.getBody())
                    .putExtra("KEY_NOTIFICATION_IMAGE", item.getImage())
                    .putExtra("open", true);
        }
        // Both targets receive the id as a String; id 42 is sent as "42".
        startActivity(intent.putExtra("notification_id", String.valueOf(item.getId())));
    }
}
