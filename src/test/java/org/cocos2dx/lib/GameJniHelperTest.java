/*
 * Runs the activity under Robolectric and drives it only through GameJniHelper's static methods.
 * Each test checks two kinds of effect: fields of the activity's Facebook, AppsFlyer and billing
 * objects, and native callbacks recorded in NativeGame.calls. That list is static and shared by
 * every test, so start clears it before building a fresh activity. start also calls InitSDK, so
 * each test begins with the services started.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.GameJniHelper.*;
import static android.net.ConnectivityManager.*;
import static android.net.NetworkInfo.State.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.provider.Settings;
import java.util.*;
import org.cocos2dx.stub.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GameJniHelperTest {
    final List<String> got = NativeGame.calls;
    Cocos2dxActivity a;
    Facebook fb;

    @Before public void start() {
        got.clear();
        // setup runs onCreate, where the new activity registers itself with GameJniHelper, so the
        // static calls below act on this instance.
        a = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        fb = a.facebook;
        InitSDK();
    }

    /**
     * Each call removes the launch it returns, so consecutive calls see successive startActivity
     * intents.
     */
    Intent started() { return shadowOf(a).getNextStartedActivity(); }

    @Test public void onlyDataType1KeepsTheGameServer() {
        // Expects data type 1 to be echoed and stored with an android_ prefix, while type 2 leaves
        // the stored server as it was.
        assertEquals("12", ReceiveDataFromNative(1, "12"));
        ReceiveDataFromNative(2, "7");
        assertEquals("android_12", a.gameServer);
    }

    @Test public void startBindsTheActivitySoInitSDKReachesTheServices() {
        assertTrue(fb.ready && a.appsFlyer.tracking);
    }

    @Test public void login() {
        Login(2, "alice");
        Login(2, "");
        // The failed second login returns before touching the account fields, so fb.id and
        // fb.token still hold the first login's values. Entries follow NativeGame's format: a name
        // followed by the argument list.
        assertEquals(List.of("SendLoginDataToNative" + List.of(fb.id, "alice", fb.token, 2, fb.photoUrl, 0, 0, 0, "", "", 0, "",
                0, 0, "", ""), "SendLoginFailToNative[empty account name]"), got);
    }

    @Test public void reportsBecomeAppsFlyerEvents() {
        ReceiveDataFromNative(1, "12");
        SetLevel(5);
        LoginSuccess();
        LoginSuccessEx("s1", "r1", 6, "bob", "m");
        // Keys appear alphabetically because events are recorded through a TreeMap, whatever order
        // Map.of yields. The first af_login carries level 5 from SetLevel and the prefixed server,
        // while LoginSuccessEx uses its own level 6.
        assertEquals(List.of("af_level_achieved{level=5}", "af_login{level=5, server=android_12}",
                "af_login{gender=m, level=6, name=bob, role=r1, server=s1}"), a.appsFlyer.events);
        assertEquals("r1", a.appsFlyer.customerId);
    }

    @Test public void facebookState() {
        // Covers both ways of clearing the token, signing in again between them.
        Login(1, "a");
        assertTrue(IsFacebookLogin());
        ClearFBAccessToken();
        assertFalse(IsFacebookLogin());
        Login(1, "a");
        LoginOut();
        assertFalse(IsFacebookLogin());
    }

    @Test public void userCenterOpensTheAccountPage() {
        // This first call comes before any login, so it must report the error; only the second
        // call opens a page.
        ShowUserCenter();
        Login(1, "alice");
        ShowUserCenter();
        assertEquals(fb.pageUrl, started().getDataString());
        assertEquals("ReportSDKError[no Facebook account is signed in]", got.get(0));
    }

    @Test public void share() {
        FacebookShare("link", "n", "c", "d", "https://x.test");
        // An empty URL counts as a failed share.
        FacebookShare("link", "n", "c", "d", "");
        assertEquals("[ShareComplete[], ShareError[]]", got.toString());
    }

    @Test public void appsFlyer() {
        SendEventToAppsFlyer("tutorial", "step2");
        SetAppsFlyerCustomID("c1");
        SetAppsFlyerCurrencyCode("EUR");
        assertEquals("[tutorial{param=step2}] c1 EUR", a.appsFlyer.events + " " + a.appsFlyer.customerId + " " + a.appsFlyer.currency);
    }

    @Test public void buying() {
        // While unpaid, the charge throws and the purchase still finishes without a receipt. Once
        // paid, the amount is 1.5 × 2 = 3.0 and the payload is o9:x, giving the receipt
        // gem;3.0;o9:x.
        BuyProduct("gem", "e1", "Gems", "d", 1.5f, 2);
        a.billing.paid = true;
        buyProductExt("gem", "e1", "Gems", "d", 1.5f, 2, "x", "", "", "o9", 3);
        assertEquals("[ReportSDKError[unpaid: gem], BuyProductFinished[], CheckBuyProduct[gem, gem;3.0;o9:x], BuyProductFinished[]]",
                got.toString());
    }

    @Test public void notificationIsPostedWhenTheAlarmGoesOff() {
        pushNotification(2000000000, "come back");
        var alarm = shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // 2,000,000,000 seconds becomes 2,000,000,000,000 ms, which is past the int range.
        assertEquals(2000000000000L, alarm.triggerAtTime);
        // The activity is finished first. The receiver then gets the application context and the
        // intent saved in the alarm's PendingIntent, showing the notification is posted without
        // the activity.
        a.finish();
        new Cocos2dxActivity.Alarm().onReceive(a.getApplication(), shadowOf(alarm.operation).getSavedIntent());
        var n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("come back", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test public void urlsOpenInAView() {
        openURLByNative("https://a.test");
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        JumpURLExt("https://b.test");
        assertEquals("https://b.test", started().getDataString());
    }

    @Test public void wifiOnlyWhileConnectedToWifi() {
        // The default active network is first asserted not to be Wi-Fi. After its type changes,
        // Wi-Fi counts only while the network stays connected.
        assertFalse(IsWifi());
        var network = shadowOf(a.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        network.setConnectionType(TYPE_WIFI);
        assertTrue(IsWifi());
        network.setConnectionStatus(DISCONNECTED);
        assertFalse(IsWifi());
    }

    @Test public void deviceFacts() {
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", getDeviceId());
        // The delta of 1e8 bytes allows for free space changing between the two reads.
        assertEquals(a.getFilesDir().getUsableSpace(), getFreeSpace(), 1e8);
        String id = GetUniqueReportID();
        // Round-tripping through UUID.fromString checks the canonical form, and a second call must
        // give a different id.
        assertEquals(id, UUID.fromString(id).toString());
        assertNotEquals(id, GetUniqueReportID());
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        // +05:30 is 5.5 hours, or 19800 seconds.
        assertEquals(19800, GetTimeInterval());
    }

    @Test public void inviteFriendSharesTheText() {
        InviteFriend("join me");
        // The chooser wraps the send intent as EXTRA_INTENT, so the text is read from that inner
        // intent. Completion is recorded even though no app was picked.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("join me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("InviteFriendComplete[]"), got);
    }
}
