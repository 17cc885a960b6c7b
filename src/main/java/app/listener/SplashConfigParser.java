/*
 * Parses the splash configuration JSON and stores the ad settings in static fields and a filtered
 * promo list. It reports the outcome to SplashActivity's handler: message 1 for success, 2 for
 * malformed JSON or a missing entry key, and 3 for a NullPointerException. Ad loading is posted to
 * the UI thread as soon as the settings are read, before the promo data is parsed, so it still
 * happens if parsing fails later.
 */
package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;
import com.syrevio.loveeffect.videomaker.Activity.SplashResponseListener;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.model.PromoItem;
import app.ui.pageflip.AdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigParser implements Runnable{

    private final SplashResponseListener task;
    private final String json;
    public SplashConfigParser(SplashResponseListener task, String json) {
        this.task = task;
        this.json = json;
    }

    @Override
    public void run() {
        // The list is cleared first so that a second run does not add the same items again.
        SplashActivity.loadedItems.clear();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("adname"))
                SplashActivity.adNetwork = object.getString("adname");

            if (object.has("isstart"))
                AdManager.disabledFlag = object.getString("isstart");

            if (object.has("isfirst"))
                AdManager.enabledFlag = object.getString("isfirst");

            if (object.has("isskip"))
                AdManager.showFlag = object.getString("isskip");

            // Unit ids are read only when adname matches defaultAdNetwork, ignoring case; if
            // adNetwork is null here, the NullPointerException leads to message 3.
            if (SplashActivity.adNetwork.equalsIgnoreCase(SplashActivity.defaultAdNetwork)) {
                if (object.has("appopen"))
                    object.getString("appopen");

                if (object.has("banner"))
                    AdManager.bannerAdUnitId = object.getString("banner");

                if (object.has("native"))
                    AdManager.nativeAdUnitId = object.getString("native");

                if (object.has("interstitial"))
                    AdManager.interstitialAdUnitId = object.getString("interstitial");
            }

            task.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SplashActivity.adNetwork.equalsIgnoreCase(SplashActivity.defaultAdNetwork)) {
                        AdManager.getInstance(SplashConfigParser.this.task.activity).loadAd(SplashConfigParser.this.task.activity);
                    }

                }
            });
            if (object.has("data")) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    // getString throws JSONException for a missing key, so one incomplete entry
                    // ends parsing and all later entries are dropped.
                    String title = entry.getString("apiname");
                    String thumbUrl = entry.getString("apiimg");
                    String downUrl = entry.getString("apilink");
                    String description = entry.getString("sort_description");
                    PromoItem item = new PromoItem(title, thumbUrl, downUrl, description);
                    // Entries whose download link contains this app's own package name are left
                    // out.
                    if (!downUrl.contains(task.activity.getPackageName()))
                        SplashActivity.loadedItems.add(item);
                }
            }
            // promoItems is assigned the same list object, so later changes to loadedItems show
            // through it.
            MyApplication.promoItems = SplashActivity.loadedItems;
            task.activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            task.activity.handler.sendEmptyMessage(2);
            e.printStackTrace();
        } catch (NullPointerException e) {
            task.activity.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
