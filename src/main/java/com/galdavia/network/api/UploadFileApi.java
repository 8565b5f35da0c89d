/*
 * Sends a multipart form POST with OkHttp and maps the JSON reply to a class chosen by the caller.
 * A caller chains addField, addFile, addHeader, setUrl, setListener and setResponseClass on one
 * instance, then calls upload(). upload() finishes the body, attaches it to the request and runs
 * the request on an AsyncTask. The background step returns the raw body only when the status is
 * successful. onPostExecute then parses that body on the main thread and reports the result, while
 * exceptions are posted to the listener through a main-looper Handler. setUrl and setListener must
 * come before upload(): the request builder needs a URL, and every outcome is reported to the
 * listener.
 */
package com.galdavia.network.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import okhttp3.logging.HttpLoggingInterceptor;
import com.galdavia.network.ObjectMapperSingleton;
import com.galdavia.util.SMALog;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.codehaus.jackson.map.ObjectMapper;

public class UploadFileApi<Res> {

    /**
     * Bound to the main looper, so error callbacks raised on the background thread still run on
     * the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    /**
     * Collects fields and files across calls; nothing is sent until upload() builds it.
     */
    private MultipartBody.Builder mRequestBodyBuilder;
    private Request.Builder mRequestBuilder;
    private OkHttpClient mCLient;
    private ObjectMapper mMapper;
    private UploadResponseListener<Res> listener;
    private Class<Res> responseClass;
    private File file;
    private String url;
    private String fileType;
    private String fileApiKey;
    private String fileName;

    /**
     * The logging interceptor is added only when app logging is on, and at BODY level it logs full
     * request and response bodies.
     */
    public UploadFileApi(Context context) {

        this.mContext = context;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (SMALog.isLogEnabled()) {
            builder.addInterceptor(interceptor);
        }
        // Ten-minute connect and read limits leave room for large files on slow links before
        // OkHttp gives up.
        builder.connectTimeout(10, TimeUnit.MINUTES);
        builder.readTimeout(10, TimeUnit.MINUTES);
        mCLient = builder.build();
        mMapper = ObjectMapperSingleton.getInstance().getJacksonObjectMapper();
        MultipartBody.Builder reqbuilder = new MultipartBody.Builder();
        // FORM type makes the body multipart/form-data, which is what mixing plain fields with
        // file parts needs.
        reqbuilder.setType(MultipartBody.FORM);
        mRequestBodyBuilder = reqbuilder;
        mRequestBuilder = new Request.Builder();
    }

    public UploadFileApi addField(String key, String value) {
        mRequestBodyBuilder.addFormDataPart(key, value);
        return this;
    }

    public UploadFileApi addFile(String key, String fileName, String contentType, File file) {
        // With no content type given, it is guessed from the extension; for example "clip.mp4"
        // gives "mp4" and then "video/mp4". No extension, or an unknown one, gives plain bytes.
        if (TextUtils.isEmpty(contentType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (contentType == null) contentType = "application/octet-stream";
        }
        SMALog.d(" file getAbsolutePath " + file.getAbsolutePath());
        // The part's filename comes from the File itself, so the name the server sees is the name
        // on disk.
        fileName = file.getName();
        // The file's bytes are read when OkHttp writes the body, so the file must still exist when
        // upload() runs.
        mRequestBodyBuilder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse(contentType), file));
        return this;
    }

    public UploadFileApi addHeader(String key, String value) {
        mRequestBuilder.addHeader(key, value);
        return this;
    }

    public UploadFileApi setListener(UploadResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public UploadFileApi setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    public UploadFileApi setUrl(String url) {
        mRequestBuilder.url(url);
        SMALog.d(" url " + url);
        return this;
    }

    /**
     * The body is frozen at this point: fields or files added afterwards are not part of this
     * request.
     */
    public void upload() {
        MultipartBody body = mRequestBodyBuilder.build();
        mRequestBuilder.post(body);
        // Each call starts a new task; the listener receives exactly one callback per call.
        new UploadTask().execute(mRequestBuilder.build());
    }

    public interface UploadResponseListener<Res> {
        void onSuccess(Res res);

        void onError(Exception e);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface APIType {
    }

    private class UploadTask extends AsyncTask<Request, Void, String> {
        @Override
        protected String doInBackground(Request... requests) {
            try {
                SMALog.d(requests[0].body().toString());
                SMALog.d(requests[0].method());
                // A blocking call, which is allowed here because doInBackground runs off the main
                // thread.
                Response response = mCLient.newCall(requests[0]).execute();
                if (response != null && response.isSuccessful()) {
                    return response.body().string();
                }
                // A non-success status such as 500 closes the response and falls through to return
                // null, and onPostExecute then reports "Request Failed".
                if (response != null) response.close();

            } catch (final IOException e) {
                // Reported here; a cancelled task skips onPostExecute, which would report it again.
                cancel(false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            } catch (final Exception e1) {
                cancel(false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e1);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread and converts the body with the shared Jackson mapper; a body
            // that does not match responseClass ends up in onError instead of onSuccess.
            try {
                if (s != null) {
                    Res response = mMapper.readValue(s, responseClass);
                    listener.onSuccess(response);
                } else {
                    listener.onError(new Exception("Request Failed"));
                }
            } catch (IOException e) {
                listener.onError(e);
            } catch (Exception e) {
                listener.onError(e);
            }
        }
    }
}
