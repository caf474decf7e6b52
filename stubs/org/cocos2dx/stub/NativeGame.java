/*
 * Replaces GameJniHelper's calls to the native side. Each call is printed and added, as its name
 * plus argument list, to the static calls list that the tests read. Run as a test, it starts the
 * activity and invokes each helper method that -Dcalls names.
 */
package org.cocos2dx.stub;

import java.util.*;
import org.cocos2dx.lib.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** Stand-in for the game's native side: prints and keeps GameJniHelper's native calls; run, it makes the calls -Dcalls names. */
@RunWith(RobolectricTestRunner.class)
@Implements(GameJniHelper.class)
public class NativeGame {
    public static final List<String> calls = new ArrayList<>();

    static void got(String name, Object... args) {
        String call = name + Arrays.asList(args);
        System.out.println("native <- " + call);
        calls.add(call);
    }

    @Implementation protected static void BuyProductFinished() { got("BuyProductFinished"); }
    @Implementation protected static void InviteFriendComplete() { got("InviteFriendComplete"); }
    @Implementation protected static void ReportSDKError(String result) { got("ReportSDKError", result); }
    @Implementation protected static void SendLoginFailToNative(String message) { got("SendLoginFailToNative", message); }
    @Implementation protected static void ShareError() { got("ShareError"); }
    @Implementation protected static void ShareComplete() { got("ShareComplete"); }
    @Implementation protected static void CheckBuyProduct(String productID, String message) { got("CheckBuyProduct", productID, message); }

    @Implementation
    protected static void SendLoginDataToNative(String userID, String userName, String p2, int loginType, String photoUrl,
            int p3, int level, int gender, String p4, String p1, int serverID, String serverName, int p5, int gameServerID,
            String p6, String param1) {
        got("SendLoginDataToNative", userID, userName, p2, loginType, photoUrl, p3, level, gender, p4, p1, serverID,
                serverName, p5, gameServerID, p6, param1);
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) continue;
            String[] a = call.split(",", -1);
            var m = Arrays.stream(GameJniHelper.class.getMethods())
                    .filter(x -> x.getName().equals(a[0])).findFirst().orElseThrow();
            Object[] args = new Object[a.length - 1];
            for (int i = 0; i < args.length; i++) {
                Class<?> t = m.getParameterTypes()[i];
                args[i] = t == int.class ? Integer.valueOf(a[i + 1]) : t == float.class ? Float.valueOf(a[i + 1]) : a[i + 1];
            }
            System.out.println(a[0] + " -> " + m.invoke(null, args));
        }
    }
}
