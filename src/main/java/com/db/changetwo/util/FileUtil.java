/*
 * Downloads a URL into a file in the DCIM/Camera folder of external storage, replacing any file
 * that already has that name.
 */
package com.db.changetwo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileUtil {

    public static String getRootPath() {
        // The trailing slash lets callers append a bare file name.
        return Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
    }

    //下载工具类
    public static boolean download(String strURL, String fileName) {
        // The I/O blocks the calling thread; the method returns true after the whole body is
        // copied and false on any exception, such as a malformed URL or an unwritable path.
        try {
            URL url = new URL(strURL);
            URLConnection conn = url.openConnection();
            InputStream is = conn.getInputStream();
            conn.getContentLength();// 根据响应获取文件大小
            File file = new File(getRootPath() + fileName);
            if (file.exists()) {
                file.delete();
            }
            byte[] buffer = new byte[1024];
            int length = -1; // 获取每次下载的实际大小
            OutputStream os = new FileOutputStream(file.getPath());
            // read returns the number of bytes it filled, up to 1024, or -1 at end of stream, and
            // writing only that count keeps stale bytes from an earlier chunk out of the file.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.close();
            is.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
