/*
 * Parses the server's JSON effect list for SelectEffectActivity and lists only effects not yet
 * stored under FileUtils.overlayFolder. On a true "success" flag it rebuilds the activity's
 * effects from the "eff" array and publishes that list as MyApplication.effectList. It then
 * installs a new EffectMoreAdapter with an EffectItemClickListener and toggles the recycler and
 * empty-text views. A false flag changes nothing, not even the progress bar; exceptions are caught
 * and printed.
 */
package app.listener;

import android.view.View;

import app.adapter.EffectMoreAdapter;
import app.model.PromoItemDraft;
import app.ui.pageflip.FileUtils;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import com.android.volley.Response;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EffectsLoadCallback implements Response.Listener<String> {
    public final SelectEffectActivity activity;

    public EffectsLoadCallback(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                // Cleared first so a repeated response does not duplicate items.
                this.activity.effects.clear();
                JSONArray effects = json.getJSONArray("eff");

                if (effects.length() > 0) {
                    for (int i = 0; i < effects.length(); i++) {
                        JSONObject effect = effects.getJSONObject(i);

                        // Only list effects that are not already stored locally
                        if (!new File(FileUtils.overlayFolder,
                                effect.getString("folder_name")).exists()) {
                            // Mapping: id to description, thumb to imageUrl, zip to link,
                            // folder_name to title; EffectItemClickListener later reads link.
                            PromoItemDraft apps = new PromoItemDraft();
                            apps.description = effect.getString("id");
                            // The name is not kept, but getString() throws when the key is
                            // missing, so such an entry ends the whole parse in the catch.
                            effect.getString("name");
                            apps.imageUrl = effect.getString("thumb");
                            apps.link = effect.getString("zip");
                            apps.title = effect.getString("folder_name");
                            this.activity.effects.add(apps);
                            this.activity.effectRecycle.setVisibility(View.VISIBLE);
                            this.activity.noEffectText.setVisibility(View.GONE);
                            // The static flag decides the branches below: with entries [stored,
                            // new] the empty text shows and then the list; with [new, stored] the
                            // list stays visible.
                            SelectEffectActivity.downloading = true;

                        } else if (!SelectEffectActivity.downloading) {
                            this.activity.noEffectText.setVisibility(View.VISIBLE);
                            this.activity.effectRecycle.setVisibility(View.GONE);

                        } else {
                            this.activity.effectRecycle.setVisibility(View.VISIBLE);
                            this.activity.noEffectText.setVisibility(View.GONE);
                        }
                    }
                    // The adapter and MyApplication.effectList share one list object, so a clicked
                    // index matches both.
                    SelectEffectActivity activity = this.activity;
                    ArrayList<PromoItemDraft> arrayList = activity.effects;
                    MyApplication.effectList = arrayList;
                    activity.adapter = new EffectMoreAdapter(arrayList, activity);
                    activity.effectRecycle.setAdapter(activity.adapter);
                    this.activity.adapter.listener = new EffectItemClickListener(this);
                } else {
                    // An empty array shows only the empty text.
                    this.activity.effectRecycle.setVisibility(View.GONE);
                    this.activity.noEffectText.setVisibility(View.VISIBLE);
                }
                this.activity.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
