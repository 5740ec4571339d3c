package com.okhttplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.okhttplib.callback.Callback;
import com.okhttplib.callback.CallbackOk;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the okhttplib HTTP helper (no registry serves it): its builder and asynchronous
 * GET, handed on to OkHttp. Callbacks run on the main thread, as their callers touch views.
 */
public class OkHttpUtil {
    private static OkHttpClient client = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Builder init(Context context) {
        return new Builder();
    }

    public static OkHttpUtil getDefault() {
        return new OkHttpUtil();
    }

    public static OkHttpUtil getDefault(Object requestTag) {
        return new OkHttpUtil();
    }

    public void doGetAsync(final HttpInfo info, final Callback callback) {
        get(info, () -> {
            if (info.isSuccessful()) {
                callback.onSuccess(info);
            } else {
                callback.onFailure(info);
            }
        });
    }

    public void doGetAsync(final HttpInfo info, final CallbackOk callback) {
        get(info, () -> callback.onResponse(info));
    }

    private interface Delivery {
        void deliver() throws IOException;
    }

    private void get(final HttpInfo info, final Delivery delivery) {
        client.newCall(new Request.Builder().url(info.getUrl()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setResult(false, e.toString());
                post(delivery);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    info.setResult(r.isSuccessful(), r.body().string());
                }
                post(delivery);
            }
        });
    }

    private void post(final Delivery delivery) {
        MAIN.post(() -> {
            try {
                delivery.deliver();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        private long maxCacheSize;
        private File cachedDir;

        public Builder setConnectTimeout(int seconds) {
            builder.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setWriteTimeout(int seconds) {
            builder.writeTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setReadTimeout(int seconds) {
            builder.readTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setMaxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder setCacheType(int cacheType) {
            return this;
        }

        public Builder setHttpLogTAG(String tag) {
            return this;
        }

        public Builder setIsGzip(boolean gzip) {
            return this;
        }

        public Builder setShowHttpLog(boolean show) {
            return this;
        }

        public Builder setShowLifecycleLog(boolean show) {
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public Builder setCachedDir(File dir) {
            cachedDir = dir;
            return this;
        }

        public Builder setDownloadFileDir(String dir) {
            return this;
        }

        public void build() {
            if (cachedDir != null && maxCacheSize > 0) {
                builder.cache(new Cache(cachedDir, maxCacheSize));
            }
            client = builder.build();
        }
    }
}
