package com.galdavia.lms.base.utils;

import android.content.Context;

import com.galdavia.lms.base.application.SMAApplication;
import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Courseschedule;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.db.teacher.TBatch;
import com.galdavia.lms.db.teacher.TBatchTeachkit;
import com.galdavia.lms.db.teacher.TCourse;
import com.galdavia.lms.db.teacher.TTeachkit;
import com.galdavia.lms.db.teacher.TTeachkitpage;
import com.galdavia.network.APIUtil;
import com.galdavia.network.model.response.LoginResponse;
import com.galdavia.util.SMAPreference;
import com.orm.SugarRecord;

public class UserUtils {

    public static final String PREF_USER_RESPONSE = "PREF_USER_RESPONSE";
    public static final String PREF_USER_PASSWORD = "PREF_USER_PASSWORD";

    /**
     * Keeps the signed-in user's answer and password with the user's preferences.
     */
    public static void saveUserResponse(LoginResponse response, String password) {
        SMAPreference.setInPref(PREF_USER_RESPONSE, APIUtil.createJsonFromModel(response));
        SMAPreference.setInPref(PREF_USER_PASSWORD, password);
    }

    /**
     * Ends the signed-in state: the user's preferences and request cache are cleared; with
     * clearStoredData the user's stored courses and books, and a teacher's courses, batches and
     * teach kits with their offline files, are deleted too.
     */
    public static void logoutUser(boolean clearStoredData, Context context) {
        SMAApplication.clearData();
        if (clearStoredData) {
            for (Class<?> table : new Class<?>[]{Course.class, Courseschedule.class, Ombook.class,
                    Ombookchapter.class, Ombookpage.class, Chaptertimespend.class, TCourse.class, TBatch.class,
                    TBatchTeachkit.class, TTeachkit.class, TTeachkitpage.class}) {
                SugarRecord.deleteAll(table);
            }
            // The folder that holds every kit's offline folder.
            DeviceStorage.recursiveRemove(DeviceStorage.getOfflineTeachkitDir(context, 0).getParentFile());
        }
    }
}
