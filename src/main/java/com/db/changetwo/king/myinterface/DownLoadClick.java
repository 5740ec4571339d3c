/*
 * Callback for reporting download progress and the finished file's path.
 */
package com.db.changetwo.king.myinterface;

public interface DownLoadClick {
    public void downLoadProgress(int progress);
    public void downLoadCompelete(String path);
}
