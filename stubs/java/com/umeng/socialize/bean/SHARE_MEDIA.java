// Plain stand-in for Umeng share's SHARE_MEDIA: this project's own; not the library's code.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
