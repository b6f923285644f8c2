// Stand-in for okhttputils' request builder base: this project's own small replacement; not the library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String mUrl;
    protected Object mTag;
    protected Map<String, String> mHeaders = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        mUrl = url;
        return self();
    }

    public T tag(Object tag) {
        mTag = tag;
        return self();
    }

    public T headers(Map<String, String> headers) {
        mHeaders.putAll(headers);
        return self();
    }

    public T addHeader(String key, String val) {
        mHeaders.put(key, val);
        return self();
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Makes the OkHttp request; OkHttp itself rejects a null url, header or param value. */
    public Request buildRequest() {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            headers.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(mUrl).tag(mTag).headers(headers.build()).post(buildBody()).build();
    }

    protected abstract RequestBody buildBody();
}
