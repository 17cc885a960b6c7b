/*
 * Handles a tap on an effect by storing its zip link in SelectEffectActivity's static
 * currentEffectUrl and starting a new EffectDownloadTask on the activity held by the creating
 * EffectsLoadCallback.
 */
package app.listener;

import app.adapter.EffectMoreAdapter;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

public class EffectItemClickListener implements EffectMoreAdapter.OnEffectClickListener {

    public final EffectsLoadCallback loader;

    public EffectItemClickListener(EffectsLoadCallback effectsLoadCallback) {
        this.loader = effectsLoadCallback;
    }

    @Override
    public void onItemClick(int i) {
        // i indexes MyApplication.effectList, which EffectsLoadCallback points at the same list
        // the adapter shows.
        String effectId = MyApplication.effectList.get(i).description;
        String previousUrl = SelectEffectActivity.currentEffectUrl;

        // The chosen zip link is stored statically, then passed to a new EffectDownloadTask.
        SelectEffectActivity.currentEffectUrl = MyApplication.effectList.get(i).link;
        this.loader.activity.new EffectDownloadTask().execute(new String[]{SelectEffectActivity.currentEffectUrl});
    }
}
