// Plain stand-in for the sign-in service's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only WEIXIN; the library's enum lists many platforms.
     */
    WEIXIN
}
