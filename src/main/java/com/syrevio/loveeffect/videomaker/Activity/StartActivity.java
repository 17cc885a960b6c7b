/*
 * Runs the start screen. Each of the two cards asks for storage read and write permission and,
 * once granted, shows an ad through AdManager, then opens HomeActivity or MyCreationActivity when
 * that ad closes. onCreate fills the promo list from MyApplication.promoItems when it holds more
 * than one item. It then either requests a native ad for the template view or shows the banner
 * layout, depending on SplashActivity's ad network and AdManager's enabled flag. The native ad in
 * nativeAd is released in onDestroy, and back opens an exit confirmation dialog instead of closing
 * at once.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import androidx.appcompat.app.AppCompatActivity;

import f.e.b.b.e.a.a50;
import f.e.b.b.e.a.aq;
import f.e.b.b.e.a.bq;
import f.e.b.b.e.a.ho;
import f.e.b.b.e.a.km;
import f.e.b.b.e.a.ln;
import f.e.b.b.e.a.nq;
import f.e.b.b.e.a.on;
import f.e.b.b.e.a.oq;
import f.e.b.b.e.a.qn;
import f.e.b.b.e.a.rm;
import f.e.b.b.e.a.x10;
import app.adapter.StartApiAdapter;
import app.listener.StartActivityDelegate;
import app.listener.StartAdListener;
import app.listener.StartNativeAdListener;
import app.model.PromoItem;
import app.ui.pageflip.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StartActivity extends AppCompatActivity{
    public MyApplication app;
    public LinearLayout adLayout;
    public NativeAd nativeAd;
    public CircularRevealCardView myCreationCard;
    public CircularRevealCardView startCard;
    public TemplateView templateView;
    public RecyclerView serviceList;
    /**
     * Starts as an empty list and is replaced by the shared promo list only when onCreate finds
     * more than one promo item.
     */
    public ArrayList<PromoItem> items = new ArrayList<>();
    /**
     * Both card listeners pass this same pair of permissions to Permissions.check.
     */
    public String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


    /**
     * Handles the start card. The permission check and the ad run again on every tap, and
     * HomeActivity opens only from the ad's closed callback, not right after the tap.
     */
    class StartClickListener implements View.OnClickListener {
        StartClickListener() {
        }

        public void onClick(View view) {
            // In this callback, onDenied only shows a toast, and onGranted starts the ad flow, so only
            // onGranted leads to another screen.
            Permissions.check(StartActivity.this, permissions, null, null, new PermissionHandler() {
                public void onDenied(Context context, ArrayList<String> arrayList) {
                    Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                }

                public void onGranted() {
                    // The next screen is started inside onAdClosed, so its launch waits on
                    // AdManager calling back; if that callback never comes, no screen opens.
                    AdManager.getInstance(StartActivity.this).showAd(new AdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(StartActivity.this, HomeActivity.class));
                        }
                    });
                }
            });
        }
    }

    /**
     * Follows the same permission-then-ad flow as the start card, differing only in the target,
     * MyCreationActivity.
     */
    class MyCreationClickListener implements View.OnClickListener {
        MyCreationClickListener() {
        }

        public void onClick(View view) {
            Permissions.check(StartActivity.this, permissions, null, null, new PermissionHandler() {
                public void onDenied(Context context, ArrayList<String> arrayList) {
                    Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                }

                public void onGranted() {
                    AdManager.getInstance(StartActivity.this).showAd(new AdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(StartActivity.this, MyCreationActivity.class));
                        }
                    });
                }
            });
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        adLayout = (LinearLayout) findViewById(R.id.linAd);
        app = (MyApplication) getApplicationContext();
        this.startCard = (CircularRevealCardView) findViewById(R.id.dStart);
        this.serviceList = (RecyclerView) findViewById(R.id.recService);
        this.myCreationCard = (CircularRevealCardView) findViewById(R.id.dMyCreation);
        this.startCard.setOnClickListener(new StartClickListener());
        this.myCreationCard.setOnClickListener(new MyCreationClickListener());
        // The promo panel needs at least two items. With exactly one, size() is 1, the test fails
        // and adLayout is hidden just as for an empty list.
        if (MyApplication.promoItems.size() > 1) {
            adLayout.setVisibility(View.VISIBLE);
            // items aliases the shared MyApplication.promoItems list, so the shuffle reorders it for every
            // reader. The adapter receives that same shuffled list.
            this.items = MyApplication.promoItems;
            List<PromoItem> list = this.items;
            Collections.shuffle(list);
            StartApiAdapter adapter = new StartApiAdapter(this, MyApplication.promoItems, new StartActivityDelegate(this));
            this.serviceList.setAdapter(adapter);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        this.templateView = (TemplateView) findViewById(R.id.my_template);
        // The native ad path runs only when the ad network equals the default and the enabled flag
        // reads true in any letter case, such as "TRUE". Any other combination falls through to
        // show the banner layout and hide the template.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork) && AdManager.enabledFlag.equalsIgnoreCase("true")) {
            // Build the native ad loader and request an ad for the template view.
            String adUnitId = AdManager.nativeAdUnitId;
            Objects.requireNonNull(this, "context cannot be null");
            on adClient = qn.f.b;
            x10 adapterCreator = new x10();
            Objects.requireNonNull(adClient);
            ho adLoader2 = (ho) new ln(adClient, this, adUnitId, adapterCreator).d(this, false);
            // Each listener registration is wrapped on its own, so a RemoteException while adding
            // one is logged and setup goes on with the other.
            try {
                adLoader2.X2(new a50(new StartNativeAdListener(this)));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.V2("Failed to add google native ad listener", e);
            }
            try {
                adLoader2.c1(new km(new StartAdListener(this)));
            } catch (RemoteException e2) {
                f.e.b.b.a.x.a.V2("Failed to set AdListener.", e2);
            }
            AdLoader adLoader3;
            try {
                // If building throws, the catch still assigns adLoader3, so the load step below
                // always has a loader to call.
                adLoader3 = new AdLoader(this, adLoader2.b(), rm.a);
            } catch (RemoteException e3) {
                f.e.b.b.a.x.a.H2("Failed to build AdLoader.", e3);
                // Fall back to a loader that does nothing.
                oq emptyLoader = new oq();
                adLoader3 = new AdLoader(this, new nq(emptyLoader), rm.a);
            }
            aq builder2 = new aq();
            builder2.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            bq adRequest = new bq(builder2);
            // A failure here is only logged. The banner layout is still not shown, because the
            // method returns after this block either way.
            try {
                adLoader3.c.R(adLoader3.a_4.a(adLoader3.b, adRequest));
            } catch (RemoteException e4) {
                f.e.b.b.a.x.a.H2("Failed to load ad.", e4);
            }
            // Returning here keeps the two lines below, which reveal the banner and hide the
            // template, from running on the native ad path.
            return;
        }
        findViewById(R.id.dBannerLayout).setVisibility(View.VISIBLE);
        this.templateView.setVisibility(View.GONE);
    }

    /**
     * nativeAd is only read here in this class. It is destroyed only when something has set it,
     * and before the superclass teardown.
     */
    public void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so back never closes the screen directly. The dialog is cancelable, so
     * a second back dismisses it and the screen stays; only the yes button calls finish.
     */
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.requestWindowFeature(1);
        // A color value of 0 has zero alpha, so the dialog window's own background is transparent
        // and only the layout's drawn shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_exit);
        ((TextView) dialog.findViewById(R.id.dNo)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.dYes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        dialog.show();
    }
}
