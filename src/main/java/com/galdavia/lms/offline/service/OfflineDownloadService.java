/*
 * Turns each intent into a book-chapter job or a teach-kit job and fetches every file with a
 * blocking OkHttp call. Both jobs write into a per-item folder, record paths or sizes in the Sugar
 * tables and end with a local broadcast. They differ on failure: a chapter is left unmarked and
 * unannounced, while a kit still gets its partial counters and the broadcast.
 */
package com.galdavia.lms.offline.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galdavia.lms.base.enums.OfflineContentType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.DeviceStorage;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.db.teacher.TTeachkit;
import com.galdavia.lms.db.teacher.TTeachkitpage;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMALog;
import com.orm.SugarRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads, one request at a time on its worker thread, a book chapter or a teach kit for offline
 * use (launchOfflineTeachkitService: KEY_OMBOOK_ID, KEY_CHAPTER_ID, KEY_FORCE_DELETE, KEY_TYPE).
 */
public class OfflineDownloadService extends IntentService {

    public OfflineDownloadService() {
        super("OfflineDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int id = intent.getIntExtra("KEY_OMBOOK_ID", 0);
        String chapterId = intent.getStringExtra("KEY_CHAPTER_ID");
        // Only a KEY_TYPE equal to TEACHKIT's name picks the kit path; any other or missing type
        // is treated as a chapter. For a kit, KEY_OMBOOK_ID carries the kit id.
        if (OfflineContentType.TEACHKIT.name().equals(intent.getStringExtra("KEY_TYPE")))
            downloadTeachkit(id, chapterId, intent.getBooleanExtra("KEY_FORCE_DELETE", false));
        else
            downloadChapter(id, chapterId);
    }

    /**
     * Saves each page's voice-over under the chapter's offline folder, points the
     * pages at their voice files, marks the chapter stored and tells the open screens.
     */
    private void downloadChapter(int omBookId, String cid) {
        // The same ombook id and chapter id pair filters the pages and later the chapter update.
        String[] key = {"" + omBookId, cid};
        File dir = DeviceStorage.getOfflineOMBookDir(this, omBookId, cid);
        // The result of mkdirs is not checked; a folder that cannot be made shows up as an
        // IOException when a file is written.
        dir.mkdirs();
        try {
            for (Ombookpage page : SugarRecord.find(Ombookpage.class, "ombookid = ? and cid = ?", key)) {
                if (!TextUtils.isEmpty(page.getVoice())) {
                    File voice = new File(dir, page.getPid() + ".mp3");
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(BaseFragment.getPhotoUrl(page.getVoice())).build()).execute();
                    // An unsuccessful HTTP status stops the whole chapter. Pages saved before it
                    // keep their offline paths, but the chapter is not marked and no broadcast is
                    // sent.
                    if (!response.isSuccessful())
                        throw new IOException(page.getVoice() + ": " + response.code());
                    write(voice, response.body().bytes());
                    page.setOfflinevoice(voice.getPath());
                    page.save();
                }
            }
            // The chapter is marked offline only after every page with a voice value has been
            // saved.
            SugarRecord.executeQuery("update OMBOOKCHAPTER set OFFLINE = 1 where OMBOOKID = ? and CID = ?", key);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(IPreferenceConstants.ACTION_OFFLINE_DOWNLOAD_OMBOOK));
        } catch (IOException e) {
            SMALog.e(e);
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }

    /**
     * Stores the kit's slides (its TTeachkitpage rows) in its offline folder, with the counters in
     * TTeachkit and TBatchTeachkit; the kit is offline once every page is stored.
     */
    private void downloadTeachkit(int teachkitId, String pageId, boolean forceDelete) {
        String id = "" + teachkitId;
        File dir = DeviceStorage.getOfflineTeachkitDir(this, teachkitId);
        dir.mkdirs();
        int downloaded = 0;
        long size = 0;
        try {
            for (TTeachkitpage page : SugarRecord.find(TTeachkitpage.class, "teachkitid = ?", id)) {
                // Slides are named by their page id with no extension, unlike the .mp3 voice
                // files.
                File file = new File(dir, page.getPid());
                Response response = new OkHttpClient().newCall(new Request.Builder().url(BaseFragment.getPhotoUrl(page.getUrl())).build()).execute();
                if (!response.isSuccessful())
                    throw new IOException(page.getUrl() + ": " + response.code());
                write(file, response.body().bytes());
                page.setContentsize(file.length());
                page.save();
                downloaded++;
                size += file.length();
            }
        } catch (IOException e) {
            SMALog.e(e);
        }
        // The counters are written even after a failure and record only the pages done. Example:
        // with totalpages 5, a failure on the third page gives totaldownloaded 2 and
        // offlinecontent 0, while all five pages give 1.
        TTeachkit kit = SugarRecord.find(TTeachkit.class, "teachkitid = ?", id).get(0);
        int offline = downloaded == kit.getTotalpages() ? 1 : 0;
        kit.setTotaldownloaded(downloaded);
        kit.setContentsize(size);
        kit.setOfflinecontent(offline);
        kit.save();
        // The kit's batch rows get the same counters, VERSION is copied from their APIVERSION
        // column and NEWCONTENT is cleared.
        SugarRecord.executeQuery("UPDATE T_BATCH_TEACHKIT SET TOTALDOWNLOADED = ?, TOTALPAGES = ?, CONTENTSIZE = ?, OFFLINECONTENT = ?, VERSION = APIVERSION, NEWCONTENT = 0 WHERE TEACHKITID = ?",
                "" + downloaded, "" + kit.getTotalpages(), "" + size, "" + offline, id);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(IPreferenceConstants.ACTION_OFFLINE_DOWNLOAD_TEACHKIT));
    }
}
