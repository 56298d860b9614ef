// Stand-in for the ads, billing and services SDK: no ad network (listed ads open and close at once),
// a store that answers unpaid (only tests set paid), a leaderboard in memory.
package xiaobai.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeMap;

public class XiaoBaiDelegate {

    public interface OnResultCallback {
        void onInitializeSDK();
        void onPurchase(String s);
        void onRestore(String s);
        void onPolicyDidClosed();
        void onNativeRewardDidOpen(String s);
        void onNativeRewardDidClose(String s, boolean b);
        void onNativeInterstialDidOpen(String s);
        void onNativeInterstialDidClose(String s);
        void onNativeUseCoinDidClose(String s, boolean b);
        void onNativeGetCoinDidClose(String s, boolean b);
        void onNativeShareCompleted(String s);
        void onAnalyticsLogEvent(String s);
    }

    static final String TAG = "XiaoBaiDelegate", COINS = "xiaobai.coins";

    /** Whether no-ads is bought: only test code sets it. */
    public static boolean paid = false;

    private static final XiaoBaiDelegate instance = new XiaoBaiDelegate();

    private Activity activity;
    private OnResultCallback callback;
    private final Properties settings = new Properties();
    private final TreeMap<String, Integer> scores = new TreeMap<>();
    private View banner;

    public static XiaoBaiDelegate getInstance() {
        return instance;
    }

    public static XiaoBaiDelegate setup(Activity activity, int rawId, OnResultCallback callback) {
        instance.activity = activity;
        instance.callback = callback;
        instance.banner = null;
        try (InputStream in = activity.getResources().openRawResource(rawId)) {
            instance.settings.load(in);
            if (instance.prefs().getAll().isEmpty()) {
                // First start: one more install in a file that outlives an uninstall (installs less 1).
                instance.prefs().edit().putInt(COINS, 0).apply();
                installs().getParentFile().mkdirs();
                Files.write(installs().toPath(), String.valueOf(instance.getUninstallCounts() + 2).getBytes());
            }
        } catch (IOException e) {
            Log.e(TAG, "setup", e);
        }
        return instance;
    }

    private static File installs() {
        return new File(Environment.getExternalStorageDirectory(), ".xiaobai_installs");
    }

    public int getUninstallCounts() {
        try {
            return Integer.parseInt(new String(Files.readAllBytes(installs().toPath()))) - 1;
        } catch (Exception e) {
            return -1;
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("xiaobai", Activity.MODE_PRIVATE);
    }

    private boolean listed(String key, String value) {
        return Arrays.asList(settings.getProperty(key, "").split(",")).contains(value);
    }

    private AlertDialog ask(String title, String message, OnClickListener ok, OnClickListener cancel) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, cancel).show();
    }

    public void initializeSDK() {
        callback.onInitializeSDK();
    }

    private static boolean chinese(String script, String countries) {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equals("zh") && (locale.getScript().equals(script) || locale.getCountry().matches(countries));
    }

    public boolean isSimpleChinese() {
        return chinese("Hans", "CN|SG");
    }

    public boolean isTraditionChinese() {
        return chinese("Hant", "TW|HK|MO");
    }

    public boolean isConnectedInternet() {
        NetworkInfo info = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getChannelId() {
        return Integer.parseInt(settings.getProperty("channel_id", "0"));
    }

    public boolean isFeatureEnable(String name) {
        return listed("features", name);
    }

    public boolean isBundleIdentifier(String id) {
        return activity.getPackageName().equals(id);
    }

    public void analyticsLogEvent(String s) {
        Log.i(TAG, s);
        callback.onAnalyticsLogEvent(s);
    }

    public void uSetIntegerForKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void uSetStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int uGetIntegerForKey(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public boolean uGetBoolForKey(String key, boolean defaultValue) {
        return uDHasKey(key) ? prefs().getInt(key, 0) != 0 : defaultValue;
    }

    public boolean uDHasKey(String key) {
        return prefs().contains(key);
    }

    public void addCoin(int n, boolean hasGrant) {
        uSetIntegerForKey(COINS, prefs().getInt(COINS, 0) + n);
    }

    public void askforUseCoin(String id, int cost, String message, int type) {
        ask(null, message, (dialog, which) -> {
            boolean enough = prefs().getInt(COINS, 0) >= cost;
            if (enough) {
                addCoin(-cost, false);
            }
            callback.onNativeUseCoinDidClose(id, enough);
        }, (dialog, which) -> callback.onNativeUseCoinDidClose(id, false));
    }

    public void askforGetCoin(String id, int amount, String message, int type) {
        ask(null, message, (dialog, which) -> {
            addCoin(amount, true);
            callback.onNativeGetCoinDidClose(id, true);
        }, (dialog, which) -> callback.onNativeGetCoinDidClose(id, false));
    }

    public boolean isPlacementReady(String placement) {
        return !paid && listed("placements", placement);
    }

    public boolean displayAds(String placement) {
        if (!isPlacementReady(placement)) {
            return false;
        }
        if (placement.equals("kRewardVideo")) {
            callback.onNativeRewardDidOpen(placement);
            callback.onNativeRewardDidClose(placement, true);
        } else {
            callback.onNativeInterstialDidOpen(placement);
            callback.onNativeInterstialDidClose(placement);
        }
        return true;
    }

    public void showBanner(int type) {
        if (banner != null || paid) {
            return;
        }
        banner = new View(activity);
        banner.setBackgroundColor(Color.LTGRAY);
        activity.<ViewGroup>findViewById(android.R.id.content).addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50, Gravity.BOTTOM));
    }

    public void hideBar() {
        activity.<ViewGroup>findViewById(android.R.id.content).removeView(banner);
        banner = null;
    }

    public void showMyBanner() {
        showBanner(0);
    }

    public void dismissMyBanner() {
        hideBar();
    }

    public boolean isNoAdsVersion() {
        return paid;
    }

    public void purchase() {
        if (paid) {
            callback.onPurchase("remove_ads");
        }
    }

    public void restore() {
        if (paid) {
            callback.onRestore("remove_ads");
        }
    }

    public void showPurchase(String product, String message) {
        ask(product, message, (dialog, which) -> purchase(), null);
    }

    public void reportScore(String board, int score) {
        scores.merge(board, score, Math::max);
    }

    public void showLeaderboard() {
        ask("Leaderboard", scores.toString(), null, null);
    }

    public void shareContent(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
        callback.onNativeShareCompleted(text);
    }

    public void showPolicy(String title) {
        ask(title, settings.getProperty("policy_url"), null, null).setOnDismissListener(dialog -> callback.onPolicyDidClosed());
    }

    public void aboutMe() {
        PackageManager manager = activity.getPackageManager();
        try {
            ask(manager.getApplicationLabel(activity.getApplicationInfo()).toString(),
                    "Version " + manager.getPackageInfo(activity.getPackageName(), 0).versionName, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "aboutMe", e);
        }
    }

    public void more() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getProperty("more_url"))));
    }
}
