/*
 * Holds the splash screen for a timed delay and then either shows an ad or moves on. When no promo
 * items are loaded yet, it first posts the package name to the URL returned by the native Bubble
 * method; the response goes to SplashResponseListener, and an error shows a dialog with retry and
 * exit. The delay is a message with code -1 sent through PausableHandler. onPause freezes its
 * pending messages, and onResume posts them again with the time they still had. Handling -1 shows
 * an ad through AdManager or calls startNextScreen, which picks SkipActivity or StartActivity.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.listener.SplashDialogClickListener;
import app.listener.SplashExitDialogListener;
import app.listener.SplashReadyCallback;
import app.model.PromoItem;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.PausableHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity
{
    public MyApplication app;
    /**
     * Starts empty. onCreate and startNextScreen both branch on whether it holds any items.
     */
    public static ArrayList<PromoItem> loadedItems;
    public PausableHandler messageQueue;
    /**
     * Records whether the queue was running at pause time, so onResume restarts only what onPause
     * froze.
     */
    public boolean resumeRequired;
    /**
     * Both start with the same value, so comparisons between the two hold until one of them is
     * reassigned.
     */
    public static String adNetwork;
    public static String defaultAdNetwork;
    public Handler.Callback handlerCallback;
    public Handler handler;

    public SplashActivity() {
        // A message with code 1 on this handler starts the 4000 ms splash delay on messageQueue.
        // Returning false lets the handler's own handling run as well.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                if (message.what == 1) {
                    messageQueue.handler.sendEmptyMessageDelayed(-1, 4000L);
                }
                return false;
            }
        });
        this.handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                // Code -1 marks the end of the splash delay.
                if (message.what == -1) {
                    final SplashActivity splashActivity = SplashActivity.this;
                    // When disabledFlag reads true, ignoring case, an ad is shown and
                    // SplashReadyCallback is passed along for what follows. Any other value goes
                    // straight to the next screen.
                    if (AdManager.disabledFlag.equalsIgnoreCase("true")) {
                        AdManager.getInstance(splashActivity).showAd(new SplashReadyCallback(splashActivity));
                    }
                    else {
                        splashActivity.startNextScreen();
                    }
                }
                return false;
            }
        };
        this.messageQueue = new PausableHandler(this.handlerCallback);
        this.resumeRequired = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_splash);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.app = (MyApplication)this.getApplicationContext();
        // With items already loaded, the network request is skipped and only the 4000 ms delay
        // runs.
        if (SplashActivity.loadedItems.isEmpty()) {
            this.requestData();
        }
        else {
            this.messageQueue.handler.sendEmptyMessageDelayed(-1, 4000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured before pausing, so it is true only when the queue was running and onResume has
        // something to undo.
        this.resumeRequired = !this.messageQueue.paused;
        final PausableHandler messageQueue = this.messageQueue;
        // freeze pending messages, keeping the delay each one still has left
        if (!messageQueue.paused) {
            messageQueue.paused = true;
            final ArrayList<PausableHandler.PendingMessage> clone = (ArrayList<PausableHandler.PendingMessage>)messageQueue.queue.clone();
            for (final PausableHandler.PendingMessage pendingMessage : clone) {
                // For example, a message due at 10,000 ms uptime and paused at 7,000 keeps 3,000
                // ms.
                pendingMessage.remaining = pendingMessage.dueTime - SystemClock.uptimeMillis();
            }
            clone.size();
            // Cancels everything on the handler; the clones keep what has to be posted again.
            messageQueue.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is posted again unless this pause froze a running queue.
        if (this.resumeRequired) {
            final PausableHandler messageQueue = this.messageQueue;
            // post the frozen messages again with their remaining delay
            if (messageQueue.paused) {
                messageQueue.paused = false;
                final ArrayList<PausableHandler.PendingMessage> clone = (ArrayList<PausableHandler.PendingMessage>)messageQueue.queue.clone();
                final PausableHandler.MessageList queue = messageQueue.queue;
                // The tracked list is emptied before the frozen messages are posted again.
                queue.reset();
                queue.entries.clear();
                for (final PausableHandler.PendingMessage pendingMessage : clone) {
                    // A message already overdue at pause time has a negative remainder and is
                    // posted with no delay, so -200 becomes 0.
                    final long remaining = Math.max(0L, pendingMessage.remaining);
                    pendingMessage.remaining = remaining;
                    messageQueue.handler.sendMessageDelayed(pendingMessage.message, remaining);
                }
                clone.size();
            }
        }
    }

    public void startNextScreen() {
        // Goes to SkipActivity only when showFlag reads true, ignoring case, and promo items
        // exist; every other case goes to StartActivity. The splash then finishes, so back does
        // not return to it.
        startActivity(AdManager.showFlag.equalsIgnoreCase("true") ? ((SplashActivity.loadedItems.size() == 0) ? new Intent(this, StartActivity.class) : new Intent(this, SkipActivity.class)) : new Intent(this, StartActivity.class));
        this.finish();
    }

    /**
     * Supplies the request URL from native code.
     */
    public native String Bubble();

    public void requestData() {
        // Method 1 is POST in Volley, so the map from getParams is sent as the form body.
        final Request request = new StringRequest(1, this.Bubble(), new SplashResponseListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                error.printStackTrace();
                final SplashActivity splashActivity = SplashActivity.this;
                final Dialog dialog = new Dialog(splashActivity);
                // The dialog cannot be cancelled, so the user has to choose exit or retry.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.dialog_no_network);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of
                // the content.
                dialog.getWindow().setLayout(-1, -2);
                dialog.findViewById(R.id.dExit).setOnClickListener(new SplashExitDialogListener(splashActivity, dialog));
                dialog.findViewById(R.id.dRetry).setOnClickListener(new SplashDialogClickListener(splashActivity, dialog));
                dialog.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("package", SplashActivity.this.getPackageName());
                return hashMap;
            }
        };
        // 90000 ms initial timeout, with at most one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        // A new request queue is created on each call.
        Volley.newRequestQueue(this).add(request);
    }

    static {
        SplashActivity.loadedItems = new ArrayList<PromoItem>();
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
    }
}
