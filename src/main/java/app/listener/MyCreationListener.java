/*
 * Holds the creations activity for the adapter's Listener type; it declares no methods of its own,
 * only the stored activity.
 */
package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;

import app.adapter.MyCreationAdapter;

public class MyCreationListener implements MyCreationAdapter.Listener
{


    public final MyCreationActivity creationActivity;

    public MyCreationListener(MyCreationActivity creationActivity)
    {
        this.creationActivity = creationActivity;
    }

}
