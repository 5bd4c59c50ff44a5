/*
 * Wraps the system DownloadManager to fetch an app update file described by a VersionModel and to
 * report its progress. initRequest builds a request, or returns null when the same URL is already
 * pending, running or paused, and it registers an observer on the downloads content URI.
 * setDownloadEnvirment can then limit the network types, and doDownload enqueues the request and
 * saves its id under "DOWNLOAD_ID". On each change the observer re-queries that id and posts a
 * percentage through EventBus. request and downloadManager are static, so every instance shares
 * them, and the latest constructor or initRequest call overwrites them.
 */
package com.android.xyd.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.android.xyd.R;
import com.android.xyd.model.VersionModel;
import com.android.xyd.model.event.UpdateProgressEvent;
import com.base.library.ui.view.T;
import com.base.library.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class FileDownloadManager {

    /**
     * Set by initRequest and read by setDownloadEnvirment and doDownload, so initRequest has to
     * run first.
     */
    public static DownloadManager.Request request = null;
    public static DownloadManager downloadManager = null;
    /**
     * Registered with notifyForDescendants set to true, so changes to individual download rows
     * also reach the observer.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    public VersionModel versionModel;
    /**
     * Stays 0 until doDownload enqueues the request; the observer filters by this id.
     */
    private long mRequestId;
    public Context mContext;
    public DownloadChangeObserver mDownloadChangeObserver;

    public FileDownloadManager() {
    }

    private static FileDownloadManager instance = null;

    /**
     * Lazily creates one instance from the application context; later calls return it and ignore
     * the context they pass.
     */
    public static FileDownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new FileDownloadManager(context);
        return instance;
    }

    /**
     * Keeps the caller's context as given rather than its application context, and replaces the
     * shared downloadManager.
     */
    public FileDownloadManager(Context mcontext, VersionModel vmodel) {
        this.mContext = mcontext;
        this.versionModel = vmodel;
        downloadManager = (DownloadManager) mcontext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private FileDownloadManager(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mContext = context.getApplicationContext();
    }

    public DownloadManager.Request initRequest() {
        //获取文件名称
        String filename = versionModel.versionUrl.substring(versionModel.versionUrl.lastIndexOf("/") + 1, versionModel.versionUrl.length());

        Uri uri = Uri.parse(versionModel.versionUrl);

        // 检查是否正在下载
        DownloadManager.Query query = new DownloadManager.Query();
        // The status constants are bit flags, so OR-ing them matches any of the three unfinished
        // states.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        Cursor cursor = downloadManager.query(query);

        while (cursor.moveToNext()) {
            // Compares the exact URI strings, so the same file under a differently written URL
            // counts as a new download.
            if (versionModel.versionUrl.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                cursor.close();
                // Clearing the shared request makes doDownload return 0 instead of enqueuing a
                // duplicate.
                request = null;
                return request;
            }
        }
        cursor.close();
        request = new DownloadManager.Request(uri);
        if (request != null) {

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            try {
                // The subdirectory name is the external storage root path plus "/bk", placed
                // inside the app's external files directory. Any exception here is swallowed, and
                // the request keeps its default destination.
                request.setDestinationInExternalFilesDir(mContext, Environment.getExternalStorageDirectory() + "/bk", filename);

            } catch (Exception e) {

            }

            request.setTitle(mContext.getResources().getString(R.string.app_name));
            request.setDescription("正在更新应用...");

            // 漫游的时候不要下载多消耗流量呀。
            request.setAllowedOverRoaming(false);

            // 完成文件之后是可以被系统的Downloads UI可以看到
            request.setVisibleInDownloadsUi(true);

            // 注册内容观察者
            mDownloadChangeObserver = new DownloadChangeObserver(null);
            // No Handler is passed, and a new observer is registered on every initRequest call
            // that builds a request.
            mContext.getContentResolver().registerContentObserver(CONTENT_URI, true, mDownloadChangeObserver);

        }
        return request;
    }


    /**
     * Only NETWORK_MOBILE or NETWORK_WIFI on its own is applied. Any other value, including both
     * flags OR-ed together, leaves the request as it is; so does a null request.
     */
    public void setDownloadEnvirment(int Envirment) {
        if (request != null) {
            switch (Envirment) {
                case DownloadManager.Request.NETWORK_MOBILE:
                    request.setAllowedNetworkTypes(Envirment);
                    break;
                case DownloadManager.Request.NETWORK_WIFI:
                    request.setAllowedNetworkTypes(Envirment);
                    break;

            }
        }
    }

    /**
     * Returns 0 when there is nothing to enqueue; otherwise it returns the id from enqueue and
     * also stores that id in preferences.
     */
    public long doDownload() throws Exception {
        if (downloadManager == null || request == null)
            return 0;
        else {

            try {

                // Enqueue 列队将要被下载的版本信息
                mRequestId = downloadManager.enqueue(request);
                // The int cast keeps only the low 32 bits of the id.
                SharePreferenceUtils.setPrefInt(mContext, "DOWNLOAD_ID", (int) mRequestId);
                T.showShortNoRepeat(mContext, "正在下载...");

                return mRequestId;

            } catch (Exception e) {
                throw e;

            }
        }
    }


    /**
     * 判断download的下载状态
     */
    public int getDownloadStatus(long id) {
        // Returns the row's STATUS_* value, or -1 when the query gives a null cursor or no row for
        // that id.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return -1;
    }

    public Uri getDownloadUri(long id) {
        // DownloadManager returns null here unless the download finished successfully.
        return downloadManager.getUriForDownloadedFile(id);
    }

    public DownloadManager getDm() {
        return downloadManager;
    }


    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mRequestId);
            // Gets a fresh DownloadManager from the outer context instead of using the static
            // field.
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //通过mRequestId来获取下载文件大小
                int fileSizeIdx =
                        cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

                //通过mRequestId来获取已下载字节数
                int currentSizeIdx =
                        cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                int fileSize = cursor.getInt(fileSizeIdx);
                int currentSize = cursor.getInt(currentSizeIdx);


                // Float division, then rounding: 2,500,000 of 10,000,000 bytes gives 0.25, which
                // becomes 25.
                float percent = (float) currentSize / fileSize;
                int progress = Math.round(percent * 100);

                // Posted on every change notification, even when the percentage has not moved.
                EventBus.getDefault().post(new UpdateProgressEvent(progress));
            }
            if (cursor != null)
                cursor.close();

        }

    }

}
