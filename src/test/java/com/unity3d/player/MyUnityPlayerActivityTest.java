/*
 * Starts MyUnityPlayerActivity and checks, through its public and native methods, what it sends to
 * the game, which dialogs it shows, which views it adds and which intents it starts. Messages are
 * read back from the "Unity" log tag by assertSent, which also clears them. Dialog buttons go
 * through click, which runs the main looper so the button handlers have finished before any
 * assertion. XiaoBaiDelegate.paid is static and is reset after every test.
 */
package com.unity3d.player;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import xiaobai.delegate.XiaoBaiDelegate;

@RunWith(RobolectricTestRunner.class)
public class MyUnityPlayerActivityTest {

    private final MyUnityPlayerActivity activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();

    @After
    public void unpaid() {
        // paid is static and outlives the test; without this reset, a later test would see a paid
        // user who gets no ads.
        XiaoBaiDelegate.paid = false;
    }

    /** Asserts what reached the game since the last call, less "GlobalObject.onNative". */
    private static void assertSent(String expected) {
        // Each message is logged as object.method(message); for example
        // "GlobalObject.onNativeInterstialDidOpen(kOpen)" becomes "InterstialDidOpen(kOpen)". No
        // messages gives "".
        assertEquals(expected, ShadowLog.getLogsForTag("Unity").stream()
                .map(log -> log.msg.replace("GlobalObject.onNative", "")).collect(Collectors.joining(" ")));
        // Clearing makes each call see only the messages sent since the previous one.
        ShadowLog.clear();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // A dialog button's listener and dismissal are posted to the main looper, so they have
        // only run once the looper is idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int views() {
        // 1 means only the game view is present; 2 means a banner has been added beside it.
        return activity.<ViewGroup>findViewById(android.R.id.content).getChildCount();
    }

    @Test
    public void interstitialTypesPickTheirPlacement() {
        activity.displayInterstitial(1);
        assertSent("InterstialDidOpen(kOpen) InterstialDidClose(kOpen)");
        activity.displayInterstitial(3);
        activity.displayInterstitial(2);
        activity.displayInterstitial(4);
        String gameOver = "InterstialDidOpen(kGameOver_Static) InterstialDidClose(kGameOver_Static)";
        // Three calls give only two open/close pairs, both for kGameOver_Static, so one of types
        // 2, 3 and 4 sends nothing.
        assertSent(gameOver + " " + gameOver);
    }

    @Test
    public void rewardedVideoOpensAndGrants() {
        assertTrue(activity.isRewardBasedVideoReady());
        assertFalse(activity.nativeIsPlacementReady("kGameOver_Video"));
        assertTrue(activity.askForShowRewardBasedVideo());
        // A rewarded video that closes normally reports the reward granted, as ";yes".
        assertSent("RewardDidOpen(kRewardVideo) RewardDidClose(kRewardVideo;yes)");
    }

    @Test
    public void bannersShowAndHide() {
        activity.showBanner(0);
        activity.nativeShowMyBanner();
        // Two show calls add only one banner.
        assertEquals(2, views());
        activity.hideBar();
        assertEquals(1, views());
        activity.nativeShowMyBanner();
        activity.nativeDismissMyBanner();
        // Showing and then dismissing leaves only the game view.
        assertEquals(1, views());
    }

    @Test
    public void purchaseCompletesOnlyWhenPaid() {
        activity.restore();
        activity.nativeShowPurchase("");
        click(BUTTON_POSITIVE);
        // While unpaid, restore and the purchase dialog's OK send nothing, and the game keeps its
        // ads.
        assertSent("");
        assertFalse(activity.isNoAdsVersion());
        XiaoBaiDelegate.paid = true;
        activity.purchase();
        activity.restore();
        activity.displayInterstitial(1);
        activity.showBanner(0);
        // Once paid, purchase and restore each report remove_ads, while the interstitial and the
        // banner send and add nothing.
        assertSent("DidPurchase(remove_ads) DidRestore(remove_ads)");
        assertTrue(activity.isNoAdsVersion());
        assertEquals(1, views());
    }

    @Test
    public void leaderboardKeepsTheBestScore() {
        activity.reportScore(10);
        activity.nativeReportScore("other", 30);
        activity.reportScore(20);
        activity.nativeShowLeaderboard();
        // All three reports land on one board, which keeps only the best score, 30; the "other"
        // board argument creates no second entry.
        assertEquals("{google_game_leaderboard_id_circles=30}", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void shareStartsTheChooser() {
        activity.nativeShareContent("hi");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the shared text inside its EXTRA_INTENT.
        assertEquals("hi", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The share is reported complete as soon as the chooser starts, without waiting for the
        // user.
        assertSent("ShareCompleted(hi)");
    }

    @Test
    public void coinsAreSpentOnlyWhenThereAreEnough() {
        activity.nativeAddCoin(1, true);
        for (int button : new int[] {BUTTON_POSITIVE, BUTTON_POSITIVE}) {
            activity.nativeAskForUseCoin("a;b;c");
            click(button);
        }
        for (int button : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            activity.nativeAskForGetCoin("g;b;c");
            click(button);
        }
        activity.nativeAskForUseCoin("a;b;c");
        click(BUTTON_POSITIVE);
        // The first spend of the 1-coin balance succeeds and the second fails; a cancelled get
        // grants nothing, an accepted one grants coins, and spending then succeeds again. The id
        // before the first ';' comes back in each result.
        assertSent("UseCoinDidClose(a;yes) UseCoinDidClose(a;no) GetCoinDidClose(g;no) GetCoinDidClose(g;yes) UseCoinDidClose(a;yes)");
    }

    @Test
    public void storedValuesReadTheirDefaultsWhenMissing() {
        assertEquals(-1, activity.nativeUDGetIntegerForKey("k"));
        // A missing key reads as -1 for an integer, and as false for a bool and for the key check.
        assertFalse(activity.nativeUDGetBoolForKey("k") || activity.nativeUDHasKey("k"));
        activity.nativeUDSetIntegerForKey("k", 2);
        activity.nativeUDSetStringForKey("s", "v");
        assertEquals(2, activity.nativeUDGetIntegerForKey("k"));
        // A bool read of an integer key is true when the stored value is non-zero, here 2; a
        // string key also counts as present.
        assertTrue(activity.nativeUDGetBoolForKey("k") && activity.nativeUDHasKey("s"));
    }

    @Test
    public void policyAndInfo() {
        activity.showPolicy("Policy");
        click(BUTTON_POSITIVE);
        // OK on the policy dialog dismisses it, which sends the agreement as yes.
        assertSent("PolicyDidAgree(yes)");
        activity.aboutMe();
        assertEquals("Unity Player", shadowOf(dialog()).getTitle().toString());
        activity.more();
        // more() opens a link with a view intent rather than a dialog.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void startReadsTheSettingsAndTheDevice() {
        activity.initializeSDK();
        // The channel id and the "share" feature come from the settings read at start.
        assertEquals(1, activity.getChannelId());
        assertTrue(activity.nativeIsFeatrueEnable("share"));
        Locale.setDefault(Locale.forLanguageTag("zh-Hant"));
        // zh-Hant has script Hant and no country, so it counts as traditional through the script
        // alone, and not as simplified.
        assertTrue(activity.isTraditionChinese() && !activity.isSimpleChinese());
        assertTrue(activity.isConnectedInternet());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the check reports offline.
        assertFalse(activity.isConnectedInternet());
        assertTrue(activity.nativeIsBundleIdentifier("com.unity3d.player"));
        activity.nativeAnalyticsLogEvent("level");
        assertEquals("level", ShadowLog.getLogsForTag("XiaoBaiDelegate").get(0).msg);
        // The first start on a device counts 0 uninstalls.
        assertEquals(0, activity.nativeGetUninstallCounts());
        // A second start with its preferences intact does not change the count.
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        // Uninstalling drops the preferences; the count under shared storage stays.
        activity.getSharedPreferences("xiaobai", 0).edit().clear().commit();
        // With the preferences wiped, the next start counts as a reinstall, so the count becomes
        // 1.
        assertEquals(1, Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get().nativeGetUninstallCounts());
    }
}
