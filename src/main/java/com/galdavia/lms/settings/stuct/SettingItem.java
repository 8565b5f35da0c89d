/*
 * Holds one immutable settings row and the fixed menu labels. Screens such as the offline-content
 * and terms screens pass a SettingMenuType's label to setTitle.
 */
package com.galdavia.lms.settings.stuct;

/**
 * One row of the settings list: an id from 301 to 308, an icon and the menu label.
 */
public class SettingItem {

    private final int id;
    private final int icon;
    private final String type;

    public SettingItem(int id, int icon, String type) {
        this.id = id;
        this.icon = icon;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public enum SettingMenuType {
        Tell_a_Friends("Tell a Friend"),
        Offline_Content("Offline Content"),
        Rate_App("Rate App"),
        Contact_Us("Contact Us"),
        Term_of_Services("Terms of Service"),
        About_Us("About Us"),
        Logout("Logout");

        /**
         * Despite its name, this field holds the label text, not a number; getType returns it.
         */
        final String id;

        SettingMenuType(String type) {
            this.id = type;
        }

        public String getType() {
            return id;
        }
    }
}
