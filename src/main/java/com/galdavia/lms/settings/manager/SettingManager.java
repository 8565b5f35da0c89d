/*
 * Holds one cached site settings record, looked up in the local Sugar ORM database by the stored
 * access code, and answers feature flags and text fields from it. The instance is created lazily
 * on first use and loads the record once in its constructor; calling init again reloads it. Each
 * getter that reads the record checks for a missing one and falls back to an empty string, null or
 * false. The settings menu list is also built here, and its contents change only with whether the
 * user is a teacher.
 */
package com.galdavia.lms.settings.manager;

import android.text.TextUtils;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.db.Sitesettings;
import com.galdavia.lms.settings.stuct.SettingItem;
import com.galdavia.network.APIEndpoint;
import com.galdavia.util.SMAAppPreference;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting manager for get string and other value easily
 */
public class SettingManager {

    private static SettingManager instance;
    /**
     * Null until init finds a matching row; it is package-visible, so code in the same package can
     * read or replace it directly.
     */
    Sitesettings sitesettings = null;

    private SettingManager() {
        init();
    }


    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    public String getAboutUsText() {
        if (sitesettings != null) {
            return sitesettings.getDescription();
        }
        return "";
    }

    public String getAcademyName() {
        if (sitesettings != null) {
            return sitesettings.getName();
        }
        return "";
    }


    public boolean getAppRegistration() {
        // Integer flags count as enabled only when they equal exactly 1; any other value, such as
        // 0 or 2, reads as false. The other flag getters below follow the same rule.
        if (sitesettings != null && sitesettings.getApp_registration() == 1) {
            return true;
        }

        return false;
    }


    public String getBlogUrl() {
        if (sitesettings != null && !TextUtils.isEmpty(sitesettings.getMobile_embed_blog_url())) {
            // The stored blog path is put into the endpoint's URL pattern with String.format; a
            // missing record or an empty path returns null instead of a URL.
            return String.format(APIEndpoint.CATALOG_ENROLL.getURL(), sitesettings.getMobile_embed_blog_url());
        }

        return null;
    }

    public boolean getFBLoginEnable() {
        if (sitesettings != null && sitesettings.getReg_social_facebook() == 1) {
            return true;
        }

        return false;
    }

    public boolean getGoogleLoginEnable() {
        if (sitesettings != null && sitesettings.getReg_social_google() == 1) {
            return true;
        }

        return false;
    }

    public String getPDFJSUrl() {
        if (sitesettings != null) {
            // With a CDN, the record's path is treated as relative and appended to the stored LMS
            // base URL, which is empty when none is stored. Without a CDN, the path is returned as
            // it is, or as an empty string.
            if (isCDN()) {
                return SMAAppPreference.getFromPref("PREF_LMS_URL", "") + sitesettings.getPdf_js_url();
            } else {
                if (!TextUtils.isEmpty(sitesettings.getPdf_js_url())) {
                    return sitesettings.getPdf_js_url();
                } else {
                    return "";
                }
            }
        }

        return "";

    }

    public boolean getRegAdultChild() {
        if (sitesettings != null && sitesettings.getReg_adult_child() == 1) {
            return true;
        }

        return false;
    }

    public boolean getRegPhoneNumber() {
        if (sitesettings != null && sitesettings.getReg_phone_number() == 1) {
            return true;
        }

        return false;
    }

    public List<SettingItem> getSettingList() {
        final List<SettingItem> settingItems = new ArrayList<>();
        settingItems.clear();

        // Rows keep the order in which they are added here. The offline-content row goes second
        // and only for teachers, so students get six rows and teachers seven.
        settingItems.add(new SettingItem(301, R.drawable.ic_share_black_24dp, SettingItem.SettingMenuType.Tell_a_Friends.getType()));

        if(BaseFragment.isTeacher())
        settingItems.add(new SettingItem(307, R.drawable.ic_offline_pin_black_24dp, SettingItem.SettingMenuType.Offline_Content.getType()));

        settingItems.add(new SettingItem(302, R.drawable.ic_rate_review_black_24dp, SettingItem.SettingMenuType.Rate_App.getType()));
        settingItems.add(new SettingItem(303, R.drawable.ic_email_black_24dp, SettingItem.SettingMenuType.Contact_Us.getType()));
        settingItems.add(new SettingItem(308, R.drawable.ic_file_document_box, SettingItem.SettingMenuType.Term_of_Services.getType()));
        settingItems.add(new SettingItem(304, R.drawable.ic_information, SettingItem.SettingMenuType.About_Us.getType()));
        settingItems.add(new SettingItem(305, R.drawable.ic_logout, SettingItem.SettingMenuType.Logout.getType()));
        return settingItems;
    }

    public String getSupportEmail() {
        if (sitesettings != null) {
            return sitesettings.getSupport_email();
        }
        return "";
    }

    public String getTermsOfServiceText() {

        if (sitesettings != null) {
            return sitesettings.getTerms_of_service();
        }
        return "";
    }

    public String getViemoToken() {

        if (sitesettings != null) {
            return sitesettings.getVimeo_settings();
        }
        return "";
    }

    public void init() {
        // Looks up rows whose accesscode column matches the stored access code, using a fixed
        // default code when none is stored; only the first match is kept.
        List<Sitesettings> list = SugarRecord.find(Sitesettings.class, " accesscode = ? ", SMAAppPreference.getFromPref("PREF_ACCESS_CODE", "3008"));
        // If nothing matches, the record loaded earlier stays in place and is not cleared.
        if (list != null && list.size() > 0) {
            sitesettings = list.get(0);
        }
    }


    public boolean isAppBlogEnabled() {
        if (sitesettings != null && sitesettings.getApp_blog() == 1) {
            return true;
        }

        return false;
    }

    public boolean isAppCourseCatalogEnabled() {
        if (sitesettings != null && sitesettings.getApp_course_catalog() == 1) {
            return true;
        }

        return false;
    }

    public boolean isCDN() {
        if (sitesettings != null) {
            return sitesettings.isCdn();
        }
        return false;
    }

    public boolean isCourseCatalog() {
        if (sitesettings != null && sitesettings.getCourse_catalog() == 1) {
            return true;
        }

        return false;
    }

    public boolean isGamificationEnabled() {
        if (sitesettings != null && sitesettings.getApp_gamification_settings() == 1) {
            return true;
        }

        return false;
    }

    public boolean isOfflineSupport() {

        // Teachers always get offline support; students get it only when the record's flag equals
        // 1, and any other role gets false.
        if (BaseFragment.isTeacher()) {
            return true;
        }

        if (BaseFragment.isStudent() && sitesettings != null) {
            if (sitesettings.isOfflineOMBookSupport() == 1) {
                return true;
            }
        }

        return false;
    }

    public void setGamificationSetting(int gamificatonSetting) {
        // Only the in-memory record changes, since no save call is made here; if no record is
        // loaded, the value is dropped.
        if (sitesettings != null) {
            sitesettings.setApp_gamification_settings(gamificatonSetting);
        }
    }

}
