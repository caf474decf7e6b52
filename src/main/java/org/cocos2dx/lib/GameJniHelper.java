/*
 * Relays calls between the game's native code and its Java activity. The static methods keep one
 * activity reference, set by Init, and hand each request (login, purchase, sharing, tracking or
 * device queries) straight to the matching method on that activity, most of them after printing a
 * trace line to standard output. Results travel the other way through the native declarations at
 * the end, whose bodies come from a loaded native library. Init must run before any other Java
 * method here, because each of them reads the stored activity.
 */
package org.cocos2dx.lib;

/**
 * Every member is static, so the class is used without instances, and its one field is state
 * shared by all callers in the process.
 */
public class GameJniHelper {
    /**
     * Only Init writes this, and nothing clears it. While it is still null, any forwarding method
     * throws NullPointerException. A second Init call redirects every later call to the new
     * activity.
     */
    private static Cocos2dxActivity sActivity			= null;

    public static void Init(Cocos2dxActivity activity){
        sActivity = activity;
    }

    /**
     * Only dataType 1 does anything beyond logging: data "s12" makes the activity receive
     * SetGameServer("android_s12"). Every other type is only printed.
     */
    public static String ReceiveDataFromNative(int dataType, String data){

        System.out.println("dataType = " + dataType + " data = " + data);

        switch (dataType){
            case 1:
                GameJniHelper.sActivity.SetGameServer("android_" + data);
                break;
            default:
                break;
        }

        // Returns the input unchanged and without the prefix, whatever the type. In the example
        // above, the caller gets back "s12".
        return data;
    }

    public static void InitSDK(){
        System.out.println("GameJniHelper.java ## InitSDK");
        GameJniHelper.sActivity.InitSDK();
    }

    public static void Login(int loginType,String data){
        System.out.println("GameJniHelper.java ## Login " + data);
        GameJniHelper.sActivity.Login(loginType, data);
    }

    public static void LoginSuccess(){
        System.out.println("GameJniHelper.java ## LoginSuccess");
        GameJniHelper.sActivity.LoginSuccess();
    }


    public static void LoginSuccessEx(String serverID, String roleID, int roleLevel, String roleName, String roleGender){
        System.out.println("GameJniHelper.java ## LoginSuccessEx");
        GameJniHelper.sActivity.LoginSuccessEx(serverID, roleID, roleLevel, roleName, roleGender);
    }

    public static void LoginOut(){
        System.out.println("GameJniHelper.java ## LoginOut");
        GameJniHelper.sActivity.LoginOut();
    }

    public static void ShowUserCenter(){
        System.out.println("GameJniHelper.java ## ShowUserCenter");
        GameJniHelper.sActivity.ShowUserCenter();
    }

    public static void SetLevel(int level){
        System.out.println("GameJniHelper.java ## SetLevel");
        GameJniHelper.sActivity.SetLevel(level);
    }

    /**
     * The amount and multiple are passed on exactly as given, with no checking, rounding or
     * conversion on the Java side.
     */
    public static void BuyProduct(String ProductID,String ExtID,String ProductName,String ProductDesc, float a_fAmount, int a_nMultiple){
        System.out.println("GameJniHelper.java ## BuyProduct");
        GameJniHelper.sActivity.BuyProduct(ProductID, ExtID, ProductName, ProductDesc, a_fAmount, a_nMultiple);
    }

    /**
     * Works like BuyProduct, with five extra order fields appended. All eleven arguments go to the
     * activity method in the same order they arrive.
     */
    public static void buyProductExt(String a_strProductID, String a_strExtID, String a_strProductName
			, String a_strProductDesc, float a_fAmount, int a_nMultiple
			, String a_strExtParam, String a_strVivoPayNo, String a_strAccessKey, String a_strOrderNumber, int a_nOrderAmount){
        System.out.println("GameJniHelper.java ## buyProductExt");
        GameJniHelper.sActivity.buyProductExt(a_strProductID, a_strExtID, a_strProductName, a_strProductDesc, a_fAmount, a_nMultiple
				, a_strExtParam, a_strVivoPayNo, a_strAccessKey, a_strOrderNumber, a_nOrderAmount);
    }

    /**
     * startTime and message are forwarded untouched, and the activity decides how startTime is
     * interpreted.
     */
    public static void pushNotification(int startTime, String message){
        System.out.println("GameJniHelper.java ## pushNotification");
        GameJniHelper.sActivity.pushNotification(startTime, message);
    }

    public static void openURLByNative(String a_strUrl) {
        System.out.println("GameJniHelper.java ## openURLByNative");
        sActivity.openURLByNative(a_strUrl);
    }
    
    public static boolean IsWifi() {
        System.out.println("GameJniHelper.java ## IsWifi");
        return sActivity.IsWifi();
    }
    
    public static String getDeviceId(){
        System.out.println("GameJniHelper.java ## getDeviceId");
       return sActivity.getDeviceIdString();
    }
    
    public static long getFreeSpace(){
        System.out.println("GameJniHelper.java ## getFreeSpace");
    	return sActivity.getFreeSpace();
    }
    
    public static String GetUniqueReportID(){
        System.out.println("GameJniHelper.java ## GetUniqueReportID");
    	return sActivity.GetUniqueReportID();
    }

    /**
     * Unlike most methods here, this one and the others down to FacebookShare print no trace line,
     * so their calls leave nothing in standard output.
     */
    public static int GetTimeInterval(){
        return sActivity.GetTimeInterval();
    }
    
    public static void SendEventToAppsFlyer(String eventName, String paraName){
        sActivity.SendEventToAppsFlyer(eventName, paraName);
    }
    
    public static void SetAppsFlyerCustomID(String customID){
        sActivity.SetAppsFlyerCustomID(customID);
    }
    
    public static void SetAppsFlyerCurrencyCode(String currencyCode){
        sActivity.SetAppsFlyerCurrencyCode(currencyCode);
    }
    
    public static void InviteFriend(String shareContent)
    {
        sActivity.InviteFriend(shareContent);
    }

    public static void JumpURLExt(String url){
        sActivity.JumpURLExt(url);
    }
    
    public static void ClearFBAccessToken(){
        sActivity.ClearFBAccessToken();
    }

    public static void FacebookShare(String a_strType, String a_strName, String a_strCaption,
                                     String a_strDescription, String a_strURL)
    {
        sActivity.FacebookShare(a_strType, a_strName, a_strCaption, a_strDescription, a_strURL);
    }

    /**
     * Returns the activity's answer directly. The two spaces after return have no effect.
     */
    public static boolean IsFacebookLogin(){
        System.out.println("GameJniHelper.java ## IsFacebookLogin");
        return  sActivity.IsFacebookLogin();
    }

    /**
     * Java code calls these to push results into the native side. The library defining them must
     * already be loaded, or the first call throws UnsatisfiedLinkError.
     */
    public static native void BuyProductFinished();
    public static native void InviteFriendComplete();
    public static native void FBBindSuccessInGame(String a_strResult);
    public static native void ReportSDKError(String a_strResult);
    /**
     * A generic result channel that carries a numeric code together with a string payload.
     */
    public static native void SendDataToNative(int a_nResult, String a_strResult);
    /**
     * The parameter types and order make up the native signature. Adding, removing or reordering a
     * parameter here must be matched in the native implementation, or the call fails at run time
     * with UnsatisfiedLinkError.
     */
    public static native void SendLoginDataToNative(String a_strUserID, String a_strUserName,
                                                    String secureParam2, int a_nLoginType,
                                                    String userPhotoUrl, int secureParam3, int level, int gender, String secureParam4,
                                                    String secureParam1, int serverID, String serverName, int secureParam5, int gameServerID,
                                                    String secureParam6, String param1);
    /**
     * Takes an array of strings plus separate scalar fields. The same signature rule applies: the
     * declaration and the native side must change together.
     */
    public static native void SendLoginDataToLengJingNative(String[] a_strParamList, int a_nLoginType, String a_strUin,
                                                            int param1, int param2, int param3,
                                                            String a_strMoudleID, String a_strPayToken, int a_nLevel,
                                                            String a_strSessionType, int a_ness, int a_nThirdLoginType, String a_strRoleID);
    public static native void SendLoginFailToNative(String a_strMessage);
    public static native void SendLoginCancelToNative(String a_strMessage);
    public static native void ShareError();
    public static native void ShareCancel();
    public static native void ShareComplete();
    public static native void CheckBuyProduct(String a_strProductID, String a_strMessage);
    /**
     * The byte count travels as a separate argument beside the array instead of being taken from
     * its length.
     */
    public static native void SendVoiceDataToNative(byte[] a_byteData, int a_nSize);
    /**
     * The result comes as a success flag followed by several arrays handed over in one call.
     */
    public static native void SendFriendListToNative(boolean a_bResult, String[] a_strFriendIDList, int[] a_nFriendLevelList,
                                                     String[] a_strFriendNameList, String[] a_strFriendUrlList, String[] a_strFriendIDPlatformList, String[] a_strFriendNamePlatformList);
    public static native void SendNearbyPlayerListToNative(boolean a_bResult, String[] a_strPlayerIDList,
                                                           int[] a_nPlayerLevelList, String[] a_strPlayerNameList, String[] a_strPlayerLocationList,
                                                           String[] a_strRegisterTimeList, String[] a_strSign);
    /**
     * Carries only an integer event type with no payload, so any data the event needs must reach
     * the native side through another call.
     */
    public static native void DispatchCustomEventToLua(int a_eventType);
}
