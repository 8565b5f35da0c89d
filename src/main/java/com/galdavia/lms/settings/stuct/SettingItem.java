package com.galdavia.lms.settings.stuct;

/**
 * One row of the settings list: an id from 301 to 308, an icon and the menu label. Skeleton:
 * keeps nothing yet.
 */
public class SettingItem {

    public SettingItem(int id, int icon, String type) {
    }

    public enum SettingMenuType {
        Tell_a_Friends("Tell a Friend"),
        Offline_Content("Offline Content"),
        Rate_App("Rate App"),
        Contact_Us("Contact Us"),
        Term_of_Services("Terms of Service"),
        About_Us("About Us"),
        Logout("Logout");

        final String id;

        SettingMenuType(String type) {
            this.id = type;
        }

        public String getType() {
            return id;
        }
    }
}
