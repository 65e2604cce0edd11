// Plain stand-in for the WeChat sign-in service. signIn(...) signs an account in on the "device";
// getPlatformInfo answers it (openid, name, iconurl), or onCancel without one; deleteOauth signs it out.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> account;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Not a library method; it sets the account that getPlatformInfo reports.
     */
    public static void signIn(String openid, String name, String iconurl) {
        account = new HashMap<>();
        account.put("openid", openid);
        account.put("name", name);
        account.put("iconurl", iconurl);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // The listener is called before this method returns; the real service answers later, after
        // the WeChat round trip.
        listener.onStart(media);
        if (account == null) {
            listener.onCancel(media, 2);
        } else {
            listener.onComplete(media, 2, new HashMap<>(account));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        account = null;
        if (listener != null) {
            listener.onComplete(media, 1, new HashMap<>());
        }
    }
}
