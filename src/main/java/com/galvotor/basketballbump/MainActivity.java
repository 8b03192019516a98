/*
 * Hosts the Unity player and gives the game side a set of platform calls for ads, toasts,
 * vibration, sharing, rating, notifications, network and memory checks, and a daily bonus counter.
 * Calls that touch views, ads or system services mostly post a message code to MyHandler, which
 * runs the matching case on the main thread. onCreate sets the A/B-tagged Flurry version name,
 * reads the saved ads-free and notification flags, loads the bonus state, lays the loading overlay
 * over the player and starts the ad and analytics libraries. Ad events come back through the
 * DoodleAdsListener callbacks and go on to the Unity object named by UnityPlatformObjName. The
 * bonus fields and their preferences are static, and init must run before any bonus method reads
 * them.
 */
package com.galvotor.basketballbump;

import analysdk.AnalyicsApi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrera.page.HahaApi;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivityNew implements DoodleAdsListener{
    /**
     * Puts the install into an A/B group once and stores it under ABTest_CurType_Key in the
     * package-named preferences. It picks 2 if a nonzero "IsFirst" int is already stored there,
     * and otherwise 0 or 1 at random. Later calls only read the stored value, so changing the key
     * string makes every install draw a group again.
     */
    protected int GetABtest()
    {
        SharedPreferences settings = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if(!settings.contains(ABTest_CurType_Key))
        {
            int  isFirst = settings.getInt("IsFirst",0);
            if(isFirst != 0)
            {
                settings.edit().putInt(ABTest_CurType_Key, 2).commit();
            }
            else
            {
                // Math.random() returns a value in [0,1), so values above 0.5 give group 0 and the
                // rest give group 1, about half each.
                if(Math.random() > 0.5)
                    settings.edit().putInt(ABTest_CurType_Key, 0).commit();
                else
                    settings.edit().putInt(ABTest_CurType_Key, 1).commit();
            }
        }
        return settings.getInt(ABTest_CurType_Key,0);
    }
    /**
     * Builds the Flurry version name from the package version plus the group. For example, "1.4"
     * becomes "1.4-A" for group 0 and "1.4-B" for group 1, and stays "1.4" for group 2. If the
     * package lookup fails, the base is "Unkown". The name is set before the agent is built below.
     */
    protected void SetABTestFlurryName() {
        int ABType  = GetABtest();
        String flurryVersionName = "Unkown";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            flurryVersionName  =  packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(ABType < 2) {
            String ex = "A";
            if(ABType == 1)
                ex = "B";
            flurryVersionName = flurryVersionName  + "-" +ex;
        }
        FlurryAgent.setVersionName(flurryVersionName);
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
    }
    private final static String ABTest_CurType_Key = "ABTest_CurType_KeyNew28";
    private final int HANDLER_FAKE_LOADING_HIDE = 1;
    private final int HANDLER_ShowBanner = 2;
    private final int HANDLER_HideBanner = 3;
    private final int HANDLER_ShowInterstitial = 4;
    private final int HANDLER_ShowVideoAds=5;
    /**
     * Public and far above the small private codes (100001), so it cannot clash with them in the
     * handler switch.
     */
    public final static int MSG_CALL_BILLING = 1000 * 100 + 1;
    private final int HANDLER_BILLING_CREATE = 8;
    private final int HANDLER_SHOW_TOAST_LONG=9;
    private final int HANDLER_SHOW_TOAST_SHORT=10;
    private final int HANDLER_MOREGAMES=11;
    private final int HANDLER_RATING=12;
    private final int HANDLER_VIBRATE=13;
    /**
     * Created while the activity is constructed, so the handler is bound to the main thread's
     * Looper and every posted case runs there.
     */
    private MyHandler myHandler=new MyHandler();
    private SharedPreferences prefs;
    /**
     * Mirrors the "adsFree" preference. It gates banner and interstitial requests but not video
     * ads.
     */
    private boolean adsFree;
    public static String UnityPlatformObjName="Platform";
    private RelativeLayout fakeLoading;
    /**
     * Set in onCreate to three seconds after start; internalGetTimeLeft measures against it.
     */
    private long endLoadingTime;
    private long vibrateSmallTime=20;
    private long vibrateBigTime=50;
    private long vibrateTime;
    /**
     * Stays 8 only until onCreate reads the real SDK level, so calls made before onCreate see 8.
     */
    private int API_LEVEL=8;
    /**
     * Available memory in MB, sampled once in onCreate.
     */
    private long phoneMemory=0;
    private boolean isNotificationOn = true;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            toggleHideyBar();
        }catch (Exception e){
            e.printStackTrace();
        }
        SetABTestFlurryName();
        try{
            phoneMemory=_GetPhoneMemory(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            API_LEVEL=Build.VERSION.SDK_INT;
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The "adsFree" file holds both the ads-free and notification flags. It is separate from
        // the package-named file used for the A/B group and the ".dmgames_prefs" file used for the
        // bonus.
        prefs = getSharedPreferences("adsFree", MODE_PRIVATE);
        adsFree = prefs.getBoolean("adsFree", false);
        isNotificationOn = prefs.getBoolean("notification", true);
        // Loads the static bonus state. The bonus methods dereference preferences, so they fail if
        // they are called before this runs.
        init(this);

        // The inflated layout is added on top of the player's content, so the fake_loading view
        // covers the game until internalHideFakeLoading hides it.
        View mainLayout = getLayoutInflater().inflate(R.layout.main, null);
        this.addContentView(mainLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        fakeLoading = findViewById(R.id.fake_loading);
        endLoadingTime= System.currentTimeMillis()+3000;

        try{
            // The Facebook calls run only from API 9 upward, and the same gate is used in onPause
            // and onResume.
            if(API_LEVEL >= 9){
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // This activity is passed as both host and listener, and it supplies the config getters
        // and receives the ad callbacks further down.
        DoodleAds.onCreate(this, this);
        AnalyicsApi.doInitFirebase(this);
        HahaApi.addPage(this);
        AnalyicsApi.doInitFacebook(this);
        AnalyicsApi.doInitFlurry(this);
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // The system can bring the bars back when focus changes, so the hiding flags are applied
        // again each time.
        toggleHideyBar();
    }

    @SuppressLint("NewApi")
    public void toggleHideyBar() {
        if (Build.VERSION.SDK_INT >= 14) {
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            int newUiOptions = uiOptions;
            boolean isImmersiveModeEnabled =
                    ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
            if (isImmersiveModeEnabled) {
                Log.i("sth", "Turning immersive mode mode off. ");
            } else {
                Log.i("sth", "Turning immersive mode mode on.");
            }

            // Navigation bar hiding:  Backwards compatible to ICS.
            if (Build.VERSION.SDK_INT >= 14) {
                newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            // Status bar hiding: Backwards compatible to Jellybean
            if (Build.VERSION.SDK_INT >= 16) {
                newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= 18) {
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * System UI flags must be changed on the UI thread, so the call is posted with runOnUiThread
     * rather than made on the caller's thread.
     */
    public void internalHideBar() {
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleHideyBar();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return Var.bannerConfigs;
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        return  Var.interstitialConfigs;
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d("DoodleAds", " OnInterstitialAdClosed: done");
        // The callback name is sent with an empty argument; the Unity-side method named here must
        // exist on the Platform object.
        UnityPlayer.UnitySendMessage(UnityPlatformObjName,"OnInterstitialAdClosed","");
    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        return Var.videoConfigs;
    }

    @Override
    public void onVideoAdsReady(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsReady:" + type);
        // The ad type reaches Unity as its string form through concatenation.
        UnityPlayer.UnitySendMessage(UnityPlatformObjName,"VideoAdsReadyCallBack",""+type);
    }

    @Override
    public void onVideoAdsClosed(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsClosed:" + type);
        UnityPlayer.UnitySendMessage(UnityPlatformObjName,"VideoAdsClosedCallBack",""+type);
    }

    @Override
    public void onVideoAdsSkipped(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsSkiped:" + type);
    }

    @Override
    public void onVideoShowStart(AdsType type) {

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
    }


    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    @Override
    protected void onPause() {
        super.onPause();
        DoodleAds.onPause();
        try{
            if(API_LEVEL >= 9){
                AppEventsLogger.deactivateApp(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        DoodleAds.onResume();
        try{
            if(API_LEVEL >= 9){
                AppEventsLogger.activateApp(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoodleAds.onDestroy();
    }

    public void internalVibrateSmall() {
        // The handler reads vibrateTime when the message runs, not when it is posted. A second
        // call before then changes the duration used by both messages.
        vibrateTime=vibrateSmallTime;
        myHandler.sendEmptyMessage(HANDLER_VIBRATE);
    }
    public void internalVibrateBig() {
        vibrateTime=vibrateBigTime;
        myHandler.sendEmptyMessage(HANDLER_VIBRATE);
    }

    public void internalCreateBilling(String skuArray) {
        myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
    }
    public void internalBilling(String skuId) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, skuId));
    }

    /**
     * Skipped entirely when ads-free, so nothing is posted and the handler never sees the request.
     */
    public void internalShowAdsBanner() {
        Log.i("tag"," adsFree="+adsFree);
        if (adsFree) {
            return;
        }
        myHandler.sendEmptyMessage(HANDLER_ShowBanner);
    }

    public void internalHideAdsBanner() {
        myHandler.sendEmptyMessage(HANDLER_HideBanner);
    }

    public void internalShowAdsInterstitial() {
        Log.i("tag"," adsFree="+adsFree);
        if (adsFree) {
            return;
        }
        myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
    }

    public boolean internalIsAdsInterstitialReady() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    public void internalShowVideoAds(){

        myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);
    }

    public boolean internalIsVideoAdsReady(){
        return  DoodleAds.isVideoAdsReady();
    }

    public boolean internalIsAdsFree() {
        return adsFree;
    }

    /**
     * Negative once the three seconds have passed. For example, called 1200 ms after onCreate, it
     * returns 1800.
     */
    public long internalGetTimeLeft() {
        return (endLoadingTime-System.currentTimeMillis());
    }

    public void internalHideFakeLoading() {
        Log.i("tag", "internalHideFakeLoading");
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }

    public long internalGetServerTime() {
        return  0;
    }

    public void internalMoreGames() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }
    public void internalRating() {
        Log.i("tag", " rating game");
        myHandler.sendEmptyMessage(HANDLER_RATING);
    }
    public void flurryLogEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }
    public void flurryLogEventMap(String eventName,String key,String obj) {
        Map<String,String> map=new HashMap<String, String>();
        map.put(key,obj);
        FlurryAgent.logEvent(eventName,map);
    }
    /**
     * -1 means no bonus has ever been claimed. Static, so the value is shared across activity
     * instances and by the static helpers.
     */
    private static int bonusCount=0;
    private static long bonusTime=0;
    public int internalGetBonusCount(){
        // Uses the device clock in whole seconds, which is the unit the bonus helpers compare in
        // XDAY steps.
        return GetBonusCount(System.currentTimeMillis()/1000);
    }
    public int internalGetBonusAlreadyGet(){
        return GetBonusAlreadyGot();
    }
    public void internalSetBonusCount(){
        SetBonusCount(System.currentTimeMillis()/1000);
    }

    private static SharedPreferences preferences;
    public static void init(Context mContext) {
        preferences = mContext.getSharedPreferences(".dmgames_prefs",
                MODE_PRIVATE);
        InitDailyBonus();
    }
    private static final long XDAY = 24 * 60 * 60;

    /**
     * Defaults of -1 and 0 mean no claim has been stored yet.
     */
    private static void InitDailyBonus(){
        bonusCount=preferences.getInt("BonusCount",-1);
        bonusTime=preferences.getLong("BonusTime",0);
    }
    public static int GetBonusAlreadyGot(){
        return bonusCount;
    }
    /**
     * Returns what the next claim would give: -1 when serverTime is not positive or the last claim
     * was on the same UTC day, 0 when nothing was ever claimed, and otherwise bonusCount+1. Days
     * are whole epoch-second divisions, so a claim at 23:59 UTC qualifies again at 00:01. Example:
     * with bonusTime in day 10 and serverTime in day 11, x is 1, and a stored count of 2 returns
     * 3.
     */
    public static int GetBonusCount(long serverTime){
        int num=-1;
        if(serverTime>0) {
            // A bonusTime of 0 means no claim time is stored, so serverTime is used in its place
            // and x comes out 0.
            long time=bonusTime ==0?serverTime:bonusTime;
            long x=serverTime/XDAY-time /XDAY;
            if(bonusCount==-1){
                num=0;
            }
            else if(x>=1){
                num=bonusCount+1;
            }
        }
        return num;
    }
    /**
     * Records a claim using the same tests as GetBonusCount. The first claim stores 0, and each
     * later claim on a new day adds 1 however many days were skipped; for example, a count of 2
     * claimed five days later becomes 3. A claim on the same day changes nothing.
     */
    public static void SetBonusCount(long serverTime){
            if(serverTime>0) {
                long time=bonusTime ==0?serverTime:bonusTime;
                long x=serverTime/XDAY-time /XDAY;
                if(bonusCount==-1){
                    bonusCount=0;
                    bonusTime=serverTime;
                    // The two values are committed one after the other, each as its own
                    // synchronous write.
                    preferences.edit().putInt("BonusCount",bonusCount).commit();
                    preferences.edit().putLong("BonusTime",bonusTime).commit();
                }
                else if(x>0){
                    bonusCount++;
                    bonusTime=serverTime;
                    preferences.edit().putInt("BonusCount",bonusCount).commit();
                    preferences.edit().putLong("BonusTime",bonusTime).commit();
                }
            }
    }
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Shares a text message when the path is null, empty, missing or not a regular file, and
     * otherwise shares the PNG. It runs on the UI thread because it starts an activity from a call
     * that may come from elsewhere.
     */
    public void shareImage(final String imagePath, final String msg, final int bestScore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean sendText=false;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                if (imagePath == null || imagePath.equals("")) {
                    sendText = true;
                } else {
                    File f = new File(imagePath);
                    if (f == null || !f.exists() || !f.isFile()) {
                        sendText = true;
                    }
                }

                if (sendText) {
                    sharingIntent.setType("text/plain");
                    // The text joins the caller's message, the quoted app name, the best score and
                    // a Play Store link carrying a share referrer.
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + "\"" + getString(R.string.app_name) + "\" This game is so AWESOME！My best score is " + bestScore + ",come and beat me now！Download from Google Play! https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dshare");
                } else {
                    sharingIntent.setType("image/png");
                    // getUriForFile needs a provider with this authority declared in the manifest
                    // and a path that covers the file; otherwise it throws.
                    Uri u = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", new File(imagePath));
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, u);
                }

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
                // NEW_TASK lets the chooser start even when this is called outside normal activity
                // flow.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
            }
        });
    }
    /**
     * The string travels as the message object. The handler drops a null string rather than
     * showing an empty toast.
     */
    public void showToastLong(String s) {
        try {
            myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, s));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    public void showToastShort(String s) {
        try {
            myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, s));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    public int getAPILevel()
    {
        return API_LEVEL;
    }
    public long getPhoneMemory(){
        return phoneMemory;
    }
    public boolean isNotificationOn() {
        return isNotificationOn;
    }
    /**
     * The new value is saved and used by later setNotificationAlarm calls; alarms already
     * scheduled stay as they are.
     */
    public void setNotificationStatus(boolean notificationOn) {
        isNotificationOn = notificationOn;
        try{
            prefs.edit().putBoolean("notification", isNotificationOn).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setNotificationAlarm(boolean isNextDay)
    {
        //cancel all alarms
        MyReceiver.cancelAll(this);
        // Because all alarms are cancelled first, repeated calls do not stack, and turning
        // notifications off leaves none scheduled.
        if(isNotificationOn) {
            MyReceiver.add(this, isNextDay, 10);
        }
    }
    @SuppressLint("NewApi")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case HANDLER_FAKE_LOADING_HIDE:
                        // fakeLoading comes from the overlay inflated in onCreate. A null there is
                        // caught by the outer try.
                        fakeLoading.setVisibility(View.GONE);
                        break;
                    case HANDLER_ShowBanner:
                        DoodleAds.showBanner(true);
                        break;
                    case HANDLER_HideBanner:
                        DoodleAds.showBanner(false);
                        break;
                    case HANDLER_ShowInterstitial:
                        DoodleAds.showInterstitial();
                        break;
                    case HANDLER_ShowVideoAds:
                        DoodleAds.showVideoAds();
                        break;
                    case MSG_CALL_BILLING:
                        LogUtils.out("handler billing calling");
                        break;
                    case HANDLER_BILLING_CREATE:
                        LogUtils.out("handler billing create");
                        break;
                    case HANDLER_SHOW_TOAST_LONG:
                        if (msg.obj != null) {
                            Toast.makeText(MainActivity.this, (String) (msg.obj), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case HANDLER_SHOW_TOAST_SHORT:
                        if (msg.obj != null) {
                            Toast.makeText(MainActivity.this, (String) (msg.obj), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case HANDLER_MOREGAMES:
                        Toast.makeText(MainActivity.this, "no more games", Toast.LENGTH_LONG).show();
                        break;
                    case HANDLER_RATING:
                        // Opens the store page through the market scheme. If no app handles it,
                        // startActivity throws and a toast is shown instead.
                        Intent marketFound = new Intent(Intent.ACTION_VIEW);
                        marketFound.setData(Uri.parse("market://details?id=" + getPackageName()));

                        try {
                            startActivity(marketFound);
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this,
                                    "Market Not Work", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case HANDLER_VIBRATE:
                        // Below API 26 only a duration is given. From 26 on, a one-shot effect
                        // uses amplitude 10 for the 20 ms small pulse and 20 for the 50 ms big
                        // one, on the 1 to 255 scale.
                        if(getAPILevel() < 26){
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(vibrateTime);
                        }else {
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            int amp = 0;
                            if(vibrateTime == vibrateSmallTime) amp = 10;
                            else if(vibrateTime == vibrateBigTime) amp = 20;
                            VibrationEffect ve = VibrationEffect.createOneShot(vibrateTime,amp);//一個参數為震動時間，二個為振幅
                            v.vibrate(ve);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports currently available memory, not total memory, in MB by shifting bytes right by 20.
     * For example, 1,610,612,736 bytes gives 1536. Returns 0 if the lookup throws.
     */
    public long _GetPhoneMemory(Context context){
        long phoneMemoryMB=0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            //create MemoryInfo object
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            phoneMemoryMB = mi.availMem >> 20;
        }catch (Exception e){
            e.printStackTrace();
        }
        return phoneMemoryMB;
    }
    /**
     * True only when an active network exists and reports connected. Any exception, such as a
     * missing network-state permission, leaves it false.
     */
    public boolean CheckNetworkAccess() {
        boolean isConnected = false;
        try {
            // --- get the active network ---------------------------------------------
            ConnectivityManager mConnectivity = (ConnectivityManager) this.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo mActiveNetwork = mConnectivity.getActiveNetworkInfo();
            isConnected = (mActiveNetwork != null) && mActiveNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (isConnected);
    }
    /**
     * Writes the preference only when the value actually changes. It gates later banner and
     * interstitial requests and posts no hide message itself.
     */
    public void setAdsFree(boolean adsFree) {
        if (this.adsFree != adsFree) {
            this.adsFree = adsFree;

            try{
                prefs.edit().putBoolean("adsFree", adsFree).commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
