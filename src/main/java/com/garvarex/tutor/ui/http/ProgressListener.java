package com.garvarex.tutor.ui.http;

/**
 * 文件下载接口回调监听
 */

public interface ProgressListener {
    /**
     * 下载进度返回
     * @param currentBytes 当前已下载大小
     * @param contentLength 文件总大小
     * @param done 下载是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
