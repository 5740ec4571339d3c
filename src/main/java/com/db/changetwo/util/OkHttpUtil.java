/*
 * A lazily created, synchronized singleton holds one OkHttpClient, with 15-second connect and read
 * timeouts, shared by all callers. Each request method only describes how to build its Request, as
 * a Callable, and execute runs it. Errors while building, such as a bad URL or an encoding
 * failure, therefore land in the same catch as network errors and come back as a failed result.
 */
package com.db.changetwo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.db.changetwo.entity.OkHttpResult;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking GET and form POST requests for the app's own servers. Run it off the main thread.
 */
public class OkHttpUtil {

    private static OkHttpUtil instance;

    private OkHttpClient client;

    private OkHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * GETs url, url/method, or url/method?k=v&... (params URL-encoded as UTF-8). Never returns
     * null: any failure or a non-2xx answer gives isSuccess false, with msg "" when no body came.
     */
    public OkHttpResult requestGetBySyn(String url, String method, Map<String, String> params) {
        return execute(() -> {
            StringBuilder sb = new StringBuilder(url);
            if (method != null) {
                sb.append("/").append(method);
            }
            if (params != null) {
                // An empty map still appends a bare ?.
                sb.append("?");
                // sep is empty for the first pair and & after it. In iteration order, {a=1, b=x y}
                // gives url?a=1&b=x+y.
                String sep = "";
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    sep = "&";
                }
            }
            return new Request.Builder().url(sb.toString()).build();
        });
    }

    /**
     * POSTs params as a form to url/method, so that they stay out of the URL. The result is as
     * requestGetBySyn's.
     */
    public OkHttpResult requestPostBySyn(String url, String method, Map<String, String> params) {
        return execute(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return new Request.Builder().url(url + "/" + method).post(form.build()).build();
        });
    }

    private OkHttpResult execute(Callable<Request> request) {
        OkHttpResult result = new OkHttpResult();
        result.msg = "";
        // try-with-resources closes the Response, which releases the connection. The body is read
        // inside the block because it cannot be read once closed.
        try (Response response = client.newCall(request.call()).execute()) {
            result.isSuccess = response.isSuccessful();
            // msg holds the body even for a non-2xx status, so callers can still read the server's
            // error text.
            result.msg = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the body is read leaves msg as the empty string set above.
            result.isSuccess = false;
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Requires the active network to be connected, not just present.
        return info != null && info.isConnected();
    }
}
