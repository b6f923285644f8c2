// Plain stand-in for Umeng share's ShareAction (sharing to WeChat through Umeng, not rebuilt here): this
// project's own; not the library's code. open() shares nothing; it logs what would have been offered.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class ShareAction {
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        return this;
    }

    public void open() {
        Log.d("ShareAction", "share " + mWeb + " to " + Arrays.toString(mDisplayList));
    }
}
