/*
 * Robolectric tests of sign-in, sign-out, account cancellation, feedback and the pages that open
 * agreements and settings. A local AppServer is started before each test and stopped after it.
 * Before each test, any authorization is also cleared and the agreement preference is set.
 * UMShareAPI.signIn prepares the account the next login tap receives. The preferences user_token,
 * user_name and user_img mark the signed-in state.
 */
package com.lj.jj.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lj.jj.light.dialog.FristDialog;
import com.lj.jj.light.ui.activity.AbountAc;
import com.lj.jj.light.ui.activity.AppAdviceAc;
import com.lj.jj.light.ui.activity.PrivaceAc;
import com.lj.jj.light.ui.activity.UserInfoAc;
import com.lj.jj.light.ui.activity.ZXiaoAc;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import host.AppServer;

public class AccountTest extends AppTest {
    /**
     * The privacy address is checked twice, once as the user info page's link and once as what
     * PrivaceAc loads.
     */
    private static final String PRIVACY = "https://service.example/kuaiying/privacy.html";
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        UMShareAPI.get(app()).deleteOauth(null, null, null);
        // AppTest's Before runs first and clears all preferences, so this value is set afresh for
        // every test.
        SPUtils.getInstance().put("agree", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logs in through the head area of the user info page and waits, up to about five seconds,
     * until the server's token is stored.
     */
    private static UserInfoAc signIn() throws InterruptedException {
        UMShareAPI.signIn("wx-1", "小明", "https://img.example/a.png");
        UserInfoAc info = start(UserInfoAc.class, null);
        click(info, R.id.cl_head);
        idleUntil(() -> pref("user_token") != null);
        return info;
    }

    /**
     * Keys whose presence the pages treat as signed in and which signing out or cancelling must
     * clear.
     */
    private static final String[] ACCOUNT = {"user_token", "user_name", "user_img"};

    /**
     * Writes placeholder values for every account key without any server call, then starts the
     * page.
     */
    private static Activity signedIn(Class<? extends Activity> type) {
        for (String key : ACCOUNT) {
            SPUtils.getInstance().put(key, "x");
        }
        return start(type, null);
    }

    private static void assertSignedOut() {
        for (String key : ACCOUNT) {
            assertNull(key, pref(key));
        }
    }

    @Test
    public void signInStoresTheServersTokenAndShowsTheName() throws InterruptedException {
        UserInfoAc info = signIn();
        assertTrue(pref("user_token").startsWith("Bearer "));
        assertEquals("10000", pref("user_id"));
        assertEquals("小明", text(info, R.id.tv_user_name));
        assertTrue(info.findViewById(R.id.tv_user_out).isShown());
        // Once signed in, feedback opens AppAdviceAc instead of a toast.
        click(info, R.id.tv_app_adv);
        assertEquals(AppAdviceAc.class.getName(), nextStarted().getComponent().getClassName());
        // MainActivity, started afterward, shows the stored name in both of its name views.
        MainActivity main = start(MainActivity.class, null);
        assertEquals("小明", text(main, R.id.tvUserName));
        assertEquals("小明", text(main, R.id.tv_user_name));
    }

    @Test
    public void signInRefusalsShowWhy() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        // With no account prepared, tapping the name fails at once with a toast.
        click(main, R.id.tv_user_name);
        assertEquals("登陆失败", toast());

        // An empty open id ends in an error toast; the test polls because the request runs off the
        // main thread, and no token may be stored.
        UMShareAPI.signIn("", "无名", null);
        click(main, R.id.iv_head);
        idleUntil(() -> "openId不能为空".equals(toast()));
        assertEquals("openId不能为空", toast());
        assertNull(pref("user_token"));
    }

    @Test
    public void notSignedInFeedbackAndCancellationAreRefused() {
        UserInfoAc info = start(UserInfoAc.class, null);
        // Both feedback and cancellation need a token; each tap must toast and start nothing.
        for (int id : new int[]{R.id.tv_app_adv, R.id.tv_z_xiao}) {
            click(info, id);
            assertEquals("请先登录", toast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void signOutClearsTheAccount() {
        Activity info = signedIn(UserInfoAc.class);
        assertTrue(info.findViewById(R.id.tv_user_out).isShown());
        click(info, R.id.tv_user_out);
        assertSignedOut();
        // Signing out also finishes the info page.
        assertTrue(info.isFinishing());
    }

    @Test
    public void cancellationClearsTheAccount() {
        // Submitting cancellation shows the delay message but clears the account at once.
        click(signedIn(ZXiaoAc.class), R.id.btn_submit);
        assertEquals("15天后会自动注销，期间内请不要登陆", toast());
        assertSignedOut();
    }

    @Test
    public void feedbackReachesTheServerWithTheUsersToken() throws InterruptedException {
        signIn();
        AppAdviceAc advice = start(AppAdviceAc.class, null);
        // An empty feedback text is refused before any request.
        click(advice, R.id.btn_submit);
        assertEquals("请输入反馈内容", toast());

        ((EditText) advice.findViewById(R.id.et_content)).setText("很好用");
        click(advice, R.id.btn_submit);
        // The page finishes once the request completes; server.advice then holds the user id and
        // the text.
        idleUntil(advice::isFinishing);
        assertEquals("[10000: 很好用]", server.advice.toString());
        assertEquals("感谢您的反馈", toast());
    }

    /**
     * Taps the entry and checks that the next started activity carries url as its "url" extra.
     */
    private static void opens(Activity activity, int id, String url) {
        click(activity, id);
        assertEquals(url, nextStarted().getStringExtra("url"));
    }

    @Test
    public void infoPagesOpenTheirAddresses() {
        UserInfoAc info = start(UserInfoAc.class, null);
        opens(info, R.id.tv_privace, PRIVACY);
        opens(info, R.id.tv_user_agreement, "https://service.example/kuaiying/user.html");
        click(info, R.id.tv_setting);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // Clicking every link span in the first-run dialog must start two pages, privacy then user
        // agreement, in the order getSpans returns them.
        FristDialog dialog = new FristDialog(info);
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        for (ClickableSpan link : ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)) {
            link.onClick(content);
        }
        assertEquals("https://app.example/agreement/privacy.html", nextStarted().getStringExtra("url"));
        assertEquals("https://app.example/agreement/user.html", nextStarted().getStringExtra("url"));

        MainActivity me = start(MainActivity.class, null);
        // Parallel arrays: each entry on the main page must open the page at the same index.
        int[] entries = {R.id.iv_setting, R.id.tv_privace, R.id.tv_about};
        Class<?>[] pages = {UserInfoAc.class, PrivaceAc.class, AbountAc.class};
        for (int i = 0; i < entries.length; i++) {
            click(me, entries[i]);
            assertEquals(pages[i].getName(), nextStarted().getComponent().getClassName());
        }
        WebView privacy = start(PrivaceAc.class, null).findViewById(R.id.web_view);
        assertEquals(PRIVACY, shadowOf(privacy).getLastLoadedUrl());
        assertEquals("v1.0.0", text(start(AbountAc.class, null), R.id.tv_version));
    }
}
