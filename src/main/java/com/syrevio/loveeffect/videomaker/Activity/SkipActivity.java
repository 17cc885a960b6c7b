/*
 * Shows the promo list loaded at splash time and lets the user continue to StartActivity. The
 * content layout holding the list, a no-internet layout and a wait layout swap visibility so that
 * one shows at a time. The retry card shows the wait layout and then picks content or no-internet
 * after a network check. Tapping a list item opens that item's link in another app.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ApiAdapter;
import app.ui.pageflip.ActivityLauncher;

public class SkipActivity extends AppCompatActivity {
    public LinearLayout adLayout,noInternetLayout,pleaseLayout;
    public CircularRevealCardView closeButton;
    public CardView retryCard;
    public MyApplication app;
    public RecyclerView serviceRecycler;
    public ApiAdapter serviceAdapter;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_skip);
        this.adLayout = (LinearLayout)this.findViewById(R.id.linAd);
        this.noInternetLayout = (LinearLayout)this.findViewById(R.id.linInternet);
        this.app = (MyApplication)this.getApplicationContext();
        this.pleaseLayout = (LinearLayout)this.findViewById(R.id.linPlease);
        this.serviceRecycler = (RecyclerView)this.findViewById(R.id.recService);
        this.retryCard = (CardView)this.findViewById(R.id.cardRetry);
        this.closeButton = (CircularRevealCardView)this.findViewById(R.id.cardSkip);
        // The close button starts hidden and is shown again at the end of onCreate.
        try {
            this.closeButton.setVisibility(View.GONE);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.adLayout.setVisibility(View.GONE);
        // Retry does not reload the list; it only checks connectivity after 3000 ms.
        this.retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                pleaseLayout.setVisibility(View.VISIBLE);
                // check the connection again after a short wait
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When online, the content layout with the promo list shows again; an
                        // offline check shows the no-internet layout.
                        if (ActivityLauncher.isNetworkAvailable(SkipActivity.this)) {
                            adLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            pleaseLayout.setVisibility(View.GONE);
                        } else {
                            adLayout.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.VISIBLE);
                            pleaseLayout.setVisibility(View.GONE);
                        }
                    }
                }, 3000L);
            }
        });
        // Closing moves on to StartActivity and removes this screen from the back stack.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SkipActivity.this, StartActivity.class));
                finish();
            }
        });
        // Final state after setup: the close button and the content are shown and the other
        // layouts are hidden, whatever was set above.
        this.closeButton.setVisibility(View.VISIBLE);
        this.adLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.GONE);
        this.pleaseLayout.setVisibility(View.GONE);
        // Items come from MyApplication.promoItems. A tap opens the item's link.
        this.serviceAdapter = new ApiAdapter(this, MyApplication.promoItems, new ApiAdapter.ApiItemListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Opens the link with ACTION_VIEW. A link that no app can handle throws, and
                    // the exception is printed instead of crashing the screen.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.promoItems.get(position).link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.serviceRecycler.setAdapter(this.serviceAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen and does not open StartActivity as the close button does.
        this.finish();
    }
}
