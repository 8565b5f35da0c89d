/*
 * Plain holder for the four values sent as the JSON body, written through setters and read through
 * getters. It has no logic, and any field never set stays null.
 */
package com.galdavia.network.model.request;

import java.util.List;

/**
 * JSON body of UpdateNotificationAPI: {update, device_type, notification_ids, user_id}.
 */
public class UpdateNotificationRequest {

    private String device_type;
    /**
     * Ids are boxed Integers in a list; the list is stored as given, so a caller that changes it
     * later changes what is sent.
     */
    private List<Integer> notification_ids;
    private String update;
    private String user_id;

    public String getDevice_type() {
        return device_type;
    }

    public List<Integer> getNotification_ids() {
        return notification_ids;
    }

    public String getUpdate() {
        return update;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setNotification_ids(List<Integer> notification_ids) {
        this.notification_ids = notification_ids;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
