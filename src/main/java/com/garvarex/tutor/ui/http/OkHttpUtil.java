package com.garvarex.tutor.ui.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 文件下载：进度在主线程回调给 ProgressListener。
 */
public class OkHttpUtil {

    private static final OkHttpClient mClient = new OkHttpClient();
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * GETs url. The callback gets the response on OkHttp's thread; as it reads the body,
     * listener hears of each chunk on the main thread.
     */
    public static void downloadFile(String url, final ProgressListener listener, Callback callback) {
        OkHttpClient client = mClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(callback);
    }

    /** Counts the bytes read from the wrapped body. */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long mRead = 0;
                    boolean mDone = false;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        if (n != -1) {
                            mRead += n;
                        }
                        final long current = mRead;
                        final boolean done = n == -1;
                        final long length = contentLength();
                        // The end is reported once, however often the reader asks again.
                        if (mListener != null && !mDone) {
                            mDone = done;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onProgress(current, length, done);
                                }
                            });
                        }
                        return n;
                    }
                });
            }
            return mSource;
        }
    }
}
