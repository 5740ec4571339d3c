/*
 * Queues one download per call and returns at once. The system service does the transfer, and the
 * id that enqueue returns is not kept, so nothing here tracks the download afterwards.
 */
package com.db.changetwo.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the update APK through the system DownloadManager into the public Download folder,
 * with a notification that stays when it completes.
 */
public class MyDownloadManager {

    private Context mContext;

    public MyDownloadManager(Context context) {
        mContext = context;
    }

    public void download(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is title plus .apk, so the title must be usable as a file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
