/*
 * Carries out the game's platform requests on Android. onCreate hands this activity to
 * GameJniHelper, and each public method then drives the Facebook, AppsFlyer or billing object, or
 * an Android system service. Results go back to the native side through GameJniHelper's static
 * callbacks. The activity remembers the chosen game server and the player level, so later
 * AppsFlyer login events can carry them.
 */
package org.cocos2dx.lib;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Bundle;
import android.provider.Settings;
import java.util.*;
import org.cocos2dx.stub.*;

/** Does the work of each call that GameJniHelper forwards. */
public class Cocos2dxActivity extends Activity {
    final Facebook facebook = new Facebook();
    final AppsFlyer appsFlyer = new AppsFlyer();
    final Billing billing = new Billing();
    /**
     * Starts empty rather than null because LoginSuccess puts it into Map.of, which rejects null
     * values; level likewise defaults to 0.
     */
    String gameServer = "";
    int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cocos2dlua native library is loaded before this activity is registered with
        // GameJniHelper.
        System.loadLibrary("cocos2dlua");
        GameJniHelper.Init(this);
    }

    public void SetGameServer(String server) { gameServer = server; }

    public void InitSDK() {
        facebook.init();
        appsFlyer.start();
    }

    public void Login(int loginType, String data) {
        // login returns a refusal message, or null on success. On success the account fields are
        // read from the Facebook object, and the eleven trailing arguments are sent as zeros and
        // empty strings.
        String refused = facebook.login(data);
        if (refused != null) GameJniHelper.SendLoginFailToNative(refused);
        else GameJniHelper.SendLoginDataToNative(facebook.id, facebook.name, facebook.token, loginType, facebook.photoUrl,
                0, 0, 0, "", "", 0, "", 0, 0, "", "");
    }

    /**
     * Uses the server from SetGameServer and the level from the last SetLevel; if neither was
     * called, it logs an empty server and level 0.
     */
    public void LoginSuccess() { appsFlyer.logEvent("af_login", Map.of("server", gameServer, "level", level)); }

    public void LoginSuccessEx(String serverID, String roleID, int roleLevel, String roleName, String roleGender) {
        // The role id becomes AppsFlyer's customer id before the event is logged. The roleLevel
        // given here does not update the stored level that LoginSuccess uses.
        appsFlyer.setCustomerUserId(roleID);
        appsFlyer.logEvent("af_login", Map.of("server", serverID, "role", roleID, "level", roleLevel, "name", roleName,
                "gender", roleGender));
    }

    public void SetLevel(int level) {
        // Stored so that a later LoginSuccess reports this level.
        this.level = level;
        appsFlyer.logEvent("af_level_achieved", Map.of("level", level));
    }

    public void LoginOut() { facebook.logout(); }

    /**
     * Same call as LoginOut. IsFacebookLogin depends only on the token, so it reports false after
     * either.
     */
    public void ClearFBAccessToken() { facebook.logout(); }

    public boolean IsFacebookLogin() { return facebook.token != null; }

    public void ShowUserCenter() {
        // Without a token the native side gets an SDK error and no page opens.
        if (!IsFacebookLogin()) GameJniHelper.ReportSDKError("no Facebook account is signed in");
        else openURLByNative(facebook.pageUrl);
    }

    public void FacebookShare(String type, String name, String caption, String description, String url) {
        // The native side is told the outcome from share's boolean result.
        if (facebook.share(url)) GameJniHelper.ShareComplete();
        else GameJniHelper.ShareError();
    }

    public void SendEventToAppsFlyer(String eventName, String paraName) { appsFlyer.logEvent(eventName, Map.of("param", paraName)); }

    public void SetAppsFlyerCustomID(String customID) { appsFlyer.setCustomerUserId(customID); }

    public void SetAppsFlyerCurrencyCode(String currencyCode) { appsFlyer.setCurrencyCode(currencyCode); }

    public void BuyProduct(String productID, String extID, String name, String desc, float amount, int multiple) {
        // Example: BuyProduct("gem", "e1", ..., 1.5f, 2) passes e1 as the extra parameter and an
        // empty order number, so charge receives amount 3.0 and payload ":e1".
        buyProductExt(productID, extID, name, desc, amount, multiple, extID, "", "", "", 0);
    }

    public void buyProductExt(String productID, String extID, String name, String desc, float amount, int multiple,
            String extParam, String vivoPayNo, String accessKey, String orderNumber, int orderAmount) {
        String receipt = null;
        try {
            // The amount is price times multiple (1.5 × 2 = 3.0), and the payload joins the order
            // number and extra parameter with a colon.
            receipt = billing.charge(productID, amount * multiple, orderNumber + ":" + extParam);
        } catch (RuntimeException e) {
            // A RuntimeException from charge, such as a refused payment, becomes an SDK error and
            // leaves receipt null.
            GameJniHelper.ReportSDKError(e.getMessage());
        }
        // A receipt is sent for checking only when charge returned one. BuyProductFinished follows
        // whether the charge succeeded or threw a RuntimeException.
        if (receipt != null) GameJniHelper.CheckBuyProduct(productID, receipt);
        GameJniHelper.BuyProductFinished();
    }

    public void pushNotification(int startTime, String message) {
        Intent alarm = new Intent(this, Alarm.class).putExtra("message", message);
        // startTime is seconds since the epoch. Multiplying by 1000L gives milliseconds in long
        // arithmetic, since 2,000,000,000 × 1000 would overflow int. startTime is also the request
        // code, so a second call for the same second gets the same PendingIntent, with its message
        // replaced through FLAG_UPDATE_CURRENT, and setting the alarm again cancels the earlier
        // one.
        getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, startTime * 1000L, PendingIntent.getBroadcast(
                this, startTime, alarm, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Declared in the manifest, so it posts the notification also after the game was closed. */
    public static class Alarm extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // A channel must exist before posting on Android 8 and later. Creating one with an
            // existing id adds no second channel, so doing it on every delivery is harmless.
            manager.createNotificationChannel(new NotificationChannel("game", "Game", NotificationManager.IMPORTANCE_DEFAULT));
            // The notification id is the message's hash, so an alarm with the same text replaces
            // the shown notification instead of adding another.
            manager.notify(message.hashCode(), new Notification.Builder(context, "game")
                    .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentText(message).build());
        }
    }

    public void openURLByNative(String url) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }

    public void JumpURLExt(String url) { openURLByNative(url); }

    public boolean IsWifi() {
        var network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Uses the older NetworkInfo API. The result is false when there is no active network,
        // when it is not connected, or when it is not of the Wi-Fi type.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Reads ANDROID_ID from the secure settings of this device.
     */
    public String getDeviceIdString() { return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); }

    /**
     * Bytes usable by this app in the volume that holds its internal files directory.
     */
    public long getFreeSpace() { return getFilesDir().getUsableSpace(); }

    public String GetUniqueReportID() { return UUID.randomUUID().toString(); }

    /**
     * getOffset gives the zone's current offset from UTC in milliseconds, daylight saving
     * included, and dividing by 1000 gives seconds. For example, GMT+05:30 gives 19,800,000 ms,
     * which becomes 19800.
     */
    public int GetTimeInterval() { return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000; }

    public void InviteFriend(String shareContent) {
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareContent), null));
        // Completion is reported as soon as the chooser is launched, not after the user picks an
        // app or sends the text.
        GameJniHelper.InviteFriendComplete();
    }
}
