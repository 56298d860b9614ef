/*
 * Bridges a Unity game to XiaoBaiDelegate: onCreate sets the delegate up with R.raw.init and a
 * callback that turns SDK events into UnityPlayer.UnitySendMessage calls on the GameObject named
 * GlobalObject, and the public methods forward game requests for ads, purchases, leaderboards,
 * sharing, coins and key-value storage to the delegate. Methods that use mXiaoBaiDelegate need
 * onCreate to have run first, while most native-prefixed methods fetch the singleton through
 * getInstance on each call.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.util.Log;

import xiaobai.delegate.XiaoBaiDelegate;

public class MyUnityPlayerActivity extends UnityPlayerActivity {

    static final String TAG = "UnityPlayerActivity";

	private XiaoBaiDelegate mXiaoBaiDelegate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);	

        Log.d("OverrideActivity", "onCreate called!");
		mXiaoBaiDelegate = XiaoBaiDelegate.getInstance();
		// The instance from getInstance is replaced by whatever setup returns; the initialisation
		// and analytics events of the callback are left empty.
		mXiaoBaiDelegate = XiaoBaiDelegate.setup(this,R.raw.init,new XiaoBaiDelegate.OnResultCallback() {

			@Override
			public void onInitializeSDK() {

			}

			@Override
			public void onPurchase(String s) {
				UnityPlayer.UnitySendMessage("GlobalObject", "onNativeDidPurchase", s);
			}

			@Override
			public void onRestore(String s) {
				UnityPlayer.UnitySendMessage("GlobalObject", "onNativeDidRestore", s);
			}

			@Override
			public void onPolicyDidClosed() {
				// Closing the policy is reported to Unity as agreement, always with the argument
				// "yes".
				UnityPlayer.UnitySendMessage("GlobalObject", "onNativePolicyDidAgree", "yes");
			}

			@Override
			public void onNativeRewardDidOpen(String s) {
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeRewardDidOpen", s);
			}

			@Override
			public void onNativeRewardDidClose(String s, boolean b) {
				// Boolean results travel as text: s, a semicolon, then yes or no; e.g. s "r1" with
				// b true sends "r1;yes". The two coin events use the same format.
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeRewardDidClose", s + ";" + (b?"yes":"no"));
			}

			@Override
			public void onNativeInterstialDidOpen(String s) {
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeInterstialDidOpen", s);
			}

			@Override
			public void onNativeInterstialDidClose(String s) {
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeInterstialDidClose", s);
			}

			@Override
			public void onNativeUseCoinDidClose(String s, boolean b) {
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeUseCoinDidClose", s + ";" + (b?"yes":"no"));
			}

			@Override
			public void onNativeGetCoinDidClose(String s, boolean b) {
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeGetCoinDidClose", s + ";" + (b?"yes":"no"));
			}

			@Override
			public void onNativeShareCompleted(String s) {
				UnityPlayer.UnitySendMessage("GlobalObject","onNativeShareCompleted", s);
			}

			@Override
			public void onAnalyticsLogEvent(String s) {

			}

		});

    }

    public void initializeSDK() {
		mXiaoBaiDelegate.initializeSDK();
    }

    public boolean isSimpleChinese() {
		return mXiaoBaiDelegate.isSimpleChinese();
    }

    public boolean isTraditionChinese() {
		return mXiaoBaiDelegate.isTraditionChinese();
    }

    public void reportScore2(int score) {
    }

    public void showLeaderboard() {
		mXiaoBaiDelegate.showLeaderboard();

    }

    public void reportScore(int score) {
		// The leaderboard id is fixed, so every score goes to the same board; nativeReportScore
		// below does the same and ignores its product_id.
		mXiaoBaiDelegate.reportScore("google_game_leaderboard_id_circles", score);
    }

    public void restore() {
		mXiaoBaiDelegate.restore();

    }

    public void purchase() {
		mXiaoBaiDelegate.purchase();

    }

    public void shareContent(String content) {
		mXiaoBaiDelegate.shareContent(content);

    }

    public void displayInterstitial(int type) {

		// Type 1 shows kOpen, 3 tries kGameOver_Video and falls back to kGameOver_Static when
		// displayAds returns false, 4 goes straight to the static one, and any other value shows
		// nothing.
		if (type == 1) {
			mXiaoBaiDelegate.displayAds("kOpen");
		}
		else if (type == 3) {
			if (!mXiaoBaiDelegate.displayAds("kGameOver_Video")) {
				mXiaoBaiDelegate.displayAds("kGameOver_Static");
			}
		}
		else if (type == 4) {
			mXiaoBaiDelegate.displayAds("kGameOver_Static");
		}

    }

    public boolean askForShowRewardBasedVideo() {

    	// Returns the result of displayAds unchanged; isRewardBasedVideoReady checks the same
    	// kRewardVideo placement.
    	return mXiaoBaiDelegate.displayAds("kRewardVideo");
	}

    public boolean isRewardBasedVideoReady() {
		return mXiaoBaiDelegate.isPlacementReady("kRewardVideo");
    }

    public void showBanner(int type) {
		mXiaoBaiDelegate.showBanner(type);

    }

    void hideBar(){
		mXiaoBaiDelegate.hideBar();

    }

    public void aboutMe() {
		mXiaoBaiDelegate.aboutMe();
    }

    public void more() {
		mXiaoBaiDelegate.more();
    }

    public void test(){

    }

    public boolean isConnectedInternet() {
		return mXiaoBaiDelegate.isConnectedInternet();
    }

    public void showPolicy(String title) {
		mXiaoBaiDelegate.showPolicy(title);

    }

    public boolean isNoAdsVersion(){
		return mXiaoBaiDelegate.isNoAdsVersion();
    }

	public int getChannelId() {
		return 	mXiaoBaiDelegate.getChannelId();
	}

	public boolean nativeIsPlacementReady(String placement){
		return mXiaoBaiDelegate.isPlacementReady(placement);

	}

	public boolean nativeIsBundleIdentifier(String product_id){
		return XiaoBaiDelegate.getInstance().isBundleIdentifier(product_id);

	}

	public void nativeAskForUseCoin(String s){
		// Needs at least three semicolon-separated fields and passes only the first and third,
		// with the second and fourth arguments fixed at 1 and 0; e.g. "gem;x;note" calls
		// askforUseCoin("gem", 1, "note", 0). Fewer than three fields throw
		// ArrayIndexOutOfBoundsException, and nativeAskForGetCoin follows the same format.
		String[] strs = s.split(";");
		XiaoBaiDelegate.getInstance().askforUseCoin(strs[0],1,strs[2],0);
	}

	public void nativeAskForGetCoin(String s){
		String[] strs = s.split(";");
		XiaoBaiDelegate.getInstance().askforGetCoin(strs[0],1,strs[2],0);
	}

	public void nativeAddCoin(int x,boolean hasGrant){
		XiaoBaiDelegate.getInstance().addCoin(x,hasGrant);
	}

	public boolean nativeUDGetBoolForKey(String s){
		// A missing key reads as false here, and as -1 in the integer getter below.
		return XiaoBaiDelegate.getInstance().uGetBoolForKey(s, false);
	}

	public int nativeUDGetIntegerForKey(String s){
		return XiaoBaiDelegate.getInstance().uGetIntegerForKey(s, -1);
	}

	public void nativeUDSetIntegerForKey(String key, int value){
		XiaoBaiDelegate.getInstance().uSetIntegerForKey(key, value);
	}

	public boolean nativeUDHasKey(String s){
		return XiaoBaiDelegate.getInstance().uDHasKey(s);
	}

	public boolean nativeIsFeatrueEnable(String s){
		return XiaoBaiDelegate.getInstance().isFeatureEnable(s);
	}

	public void nativeShowPurchase(String s){
		// The argument is ignored; the product id and prompt text are fixed.
		XiaoBaiDelegate.getInstance().showPurchase("remove_ads","Purchase to remove all ads");
	}

	public int nativeGetUninstallCounts(){
		return XiaoBaiDelegate.getInstance().getUninstallCounts();
	}

	public void nativeAnalyticsLogEvent(String s){
		XiaoBaiDelegate.getInstance().analyticsLogEvent(s);
	}

	public void nativeShowMyBanner(){
		XiaoBaiDelegate.getInstance().showMyBanner();
	}

	public void nativeDismissMyBanner(){
		XiaoBaiDelegate.getInstance().dismissMyBanner();
	}

	public void nativeUDSetStringForKey(String key, String value){
		XiaoBaiDelegate.getInstance().uSetStringForKey(key, value);
	}

	public void nativeReportScore(String product_id, int num){
		XiaoBaiDelegate.getInstance().reportScore("google_game_leaderboard_id_circles", num);
	}

	public void nativeShareContent(String s){
		mXiaoBaiDelegate.shareContent(s);
	}

	public void nativeShowLeaderboard(){
		mXiaoBaiDelegate.showLeaderboard();
	}

}
