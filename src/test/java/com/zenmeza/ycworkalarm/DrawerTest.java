/*
 * Opens MainActivity under different states of the "YYPaySDK" shared preferences and checks the
 * navigation drawer it shows. A stored sessionID switches the drawer from the signed-out rows to
 * the id, VIP and logout rows. "vip" and "offTime" change the status text on resume, and "offLine"
 * brings up a relogin dialog at start. The helpers read text, visibility and the next started
 * intent from mMain, so each test sets mMain before using them.
 */
package com.zenmeza.ycworkalarm;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zenmeza.ycworkalarm.AD.ADSDK;
import com.zenmeza.ycworkalarm.Activity.MainActivity;
import com.zenmeza.ycworkalarm.Activity.WebViewActivity;
import com.zenmeza.ycworkalarm.wxapi.AboutUsActivity;
import com.zenmeza.ycworkalarm.wxapi.DelUserActivity;
import com.zenmeza.ycworkalarm.wxapi.LoginActivity;
import com.zenmeza.ycworkalarm.wxapi.PayVIPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The drawer's account rows through the sign-in and billing stand-ins, and its other entries.
public class DrawerTest extends AppTest {

    /**
     * Assigned at the start of each test; every helper dereferences it.
     */
    private MainActivity mMain;

    private String text(int id) {
        return ((TextView) mMain.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return mMain.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent click(int id) {
        mMain.findViewById(id).performClick();
        // Returns null when the click opened nothing; the intent is consumed once read.
        return shadowOf(mMain).getNextStartedActivity();
    }

    private void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Drains the work the button's handler posts, such as the drawer refresh after logout,
        // before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutDrawerOffersLogin() {
        mMain = Robolectric.setupActivity(MainActivity.class);
        assertEquals("登录账号", text(R.id.id_user_name));
        assertEquals("登录账号，畅享专属权益", text(R.id.id_offtime));
        // With no sessionID, the id, logout, delete-account and buy-VIP rows are all hidden.
        assertTrue(!shown(R.id.id_user_id_layout) && !shown(R.id.id_login_out) && !shown(R.id.id_del_user) && !shown(R.id.id_vip_layout));
        assertEquals(LoginActivity.class.getName(), click(R.id.id_login_layout).getComponent().getClassName());
    }

    @Test
    public void signedInDrawerShowsIdVipAndLogsOut() {
        // The drawer's user id is expected to equal this secure ANDROID_ID value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // commit() writes synchronously, so onCreate already sees the session.
        app.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().putString("sessionID", "s1").commit();
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = controller.get();
        assertEquals("a1b2c3", text(R.id.id_user_id));
        assertEquals("普通用户", text(R.id.id_offtime));
        assertEquals(PayVIPActivity.class.getName(), click(R.id.id_vip_layout).getComponent().getClassName());
        assertEquals(DelUserActivity.class.getName(), click(R.id.id_del_user).getComponent().getClassName());

        mMain.findViewById(R.id.id_user_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1b2c3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());

        // These are written after creation, and only the pause/resume cycle below makes the drawer
        // reread them. An offTime this far ahead yields the permanent-member text.
        app.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().putBoolean("vip", true).putString("offTime", "2199-12-31").commit();
        controller.pause().resume();
        assertEquals("到期时间：永久会员", text(R.id.id_offtime));
        // Once VIP, the badge row replaces the purchase row.
        assertTrue(shown(R.id.id_vip_yes) && !shown(R.id.id_vip_layout));

        mMain.findViewById(R.id.id_login_out).performClick();
        // Confirming the logout dialog returns the drawer to its signed-out state.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("登录账号", text(R.id.id_user_name));
        assertTrue(!shown(R.id.id_user_id_layout) && !shown(R.id.id_login_out));
    }

    @Test
    public void expiredLoginOffersRelogin() {
        app.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().putString("sessionID", "s1").putBoolean("offLine", true).commit();
        mMain = Robolectric.setupActivity(MainActivity.class);
        // With a session marked offLine, a dialog appears at start. Its positive button starts
        // LoginActivity, which is read through the application's shadow.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherEntriesOpenTheirPages() {
        mMain = Robolectric.setupActivity(MainActivity.class);
        Intent web = click(R.id.id_server);
        // The agreement page URL is built from ADSDK.HOST.
        assertEquals(ADSDK.HOST + "/server.html", web.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The title is read as the TitleBarView's second child, a TextView.
        assertEquals("《服务协议》", ((TextView) ((TitleBarView) page.findViewById(R.id.id_title_bar)).getChildAt(1)).getText().toString());
        assertEquals(ADSDK.HOST + "/server.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, click(R.id.id_about_us)).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.id_version)).getText().toString());

        Intent market = click(R.id.id_bt_update);
        assertEquals("market://details?id=com.zenmeza.ycworkalarm", market.getDataString());

        Intent mail = click(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the pbb string plus the device brand, includes pdn and the OS
        // release, and ends with qsn. The body is passed as the failure message so a mismatch
        // shows it.
        assertTrue(body, body.startsWith(mMain.getString(R.string.pbb) + android.os.Build.BRAND) && body.contains(mMain.getString(R.string.pdn))
                && body.contains("【手机版本】: Android" + android.os.Build.VERSION.RELEASE) && body.endsWith(mMain.getString(R.string.qsn)));
        assertEquals(mMain.getString(R.string.bmd) + "1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent share = click(R.id.id_bt_share);
        // Share is wrapped in a chooser rather than sent directly.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }
}
