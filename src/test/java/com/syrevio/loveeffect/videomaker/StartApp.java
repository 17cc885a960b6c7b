/*
 * Runs the app's launcher activity under Robolectric as a scripted session. run() starts the
 * StandInServer and the media host, pushes the launch intent, waits out the launcher screen, then
 * hands each script line to command() and calls settle() after it. settle() is the hub: it drains
 * the activities the app started, pushes in-app ones onto the stack, parks outside for-result
 * requests in pickCaller and pickIntent, pops finishing entries and passes their results back,
 * logs permission requests and toasts, and prints a screen when the top activity or dialog
 * changes. The stack list is the shared state, and step() advances virtual time and then settles.
 */
package com.syrevio.loveeffect.videomaker;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the launcher activity of the manifest under Robolectric as a device
 * would, with the stand-in server (and the media-store stand-in when present), lets the main
 * looper run, follows every activity the app starts, prints each screen reached (activity,
 * dialog, visible texts, toasts) and writes a PNG of it. A script (-Dscript=file) acts as a user:
 *
 *   click &lt;viewIdName|text&gt;     tap a view (its nearest clickable ancestor)
 *   item &lt;recyclerIdName&gt; &lt;pos&gt;  tap item pos of a RecyclerView
 *   type &lt;viewIdName&gt; &lt;text&gt;     set the text of an EditText
 *   seek &lt;viewIdName&gt; &lt;value&gt;    move a SeekBar
 *   drag &lt;viewIdName&gt; &lt;from&gt; &lt;to&gt;  drag a finger across a view (fractions of its width, e.g. a range bar's thumb)
 *   reorder &lt;recyclerIdName&gt; &lt;from&gt; &lt;to&gt;  long-press item from and drag it onto item to (drag-to-reorder lists)
 *   back                       press Back (the dialog's when one shows)
 *   wait &lt;ms&gt;                  let ms pass (main looper and real time)
 *   pick &lt;file&gt;                answer the waiting activity-for-result (e.g. ACTION_GET_CONTENT) with that file
 *   cancel                     answer it with RESULT_CANCELED
 *   allow | deny               answer the waiting runtime-permission request
 *   server stop | server start stop or restart the stand-in server
 *   shot &lt;name&gt;                print the screen and write &lt;name&gt;.png
 * Lines starting with # are comments. Run through main() (see README), not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Running the class through JUnitCore lets RobolectricTestRunner build the sandbox and
     * application before run() executes; each failure's trace is printed and the exit status is 0
     * only when every test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Flushed before System.exit so no printed output is still buffered when the JVM ends.
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * One activity on the simulated back stack; requestCode is -1 unless it was started for a
     * result, and caller and intent let settle() hand its result back when it finishes.
     */
    static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode;
        Activity caller;
        /**
         * Set once controller.stop() has run, so the entry is not stopped twice and is restarted
         * before it is resumed again.
         */
        boolean stopped;
    }

    /**
     * Back stack with the bottom activity at index 0; top() reads the last entry, so callers check
     * isEmpty() first.
     */
    private final List<Entry> stack = new ArrayList<Entry>();
    private Application app;
    private StandInServer server;
    private File shotDir;
    private int screenCount;
    /**
     * Top activity plus dialog as text; it starts empty so the first screen always differs and is
     * printed.
     */
    private String lastSignature = "";
    /**
     * Number of toasts already logged, compared with ShadowToast's running count to spot a new
     * one.
     */
    private int toastCount;
    /**
     * Set by settle() when the app starts an outside activity for a result, and cleared by pick or
     * cancel.
     */
    private Activity pickCaller;
    private Intent pickIntent;
    /**
     * The permission request already logged, so settle() logs each request object once.
     */
    private Object lastPermissionRequest;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // -Dlogcat=true sends Robolectric's log output to stdout alongside this runner's own
        // lines.
        if (Boolean.getBoolean("logcat")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // Pictures go to -Dshots, default target/screens; its parent folder also holds the
        // device-media copy.
        shotDir = new File(System.getProperty("shots", "target/screens"));
        shotDir.mkdirs();
        server = StandInServer.start();
        log("stand-in server: " + server.baseUrl() + " (data " + new File(server.dataDir, server.configFile) + ")");
        // With -Dserver=down the server is stopped at once, so the app starts with nothing to
        // reach.
        if ("down".equals(System.getProperty("server"))) {
            server.stop();
            log("stand-in server stopped (-Dserver=down): the app finds no network");
        }
        // Media must be installed before the launch intent runs, so the first screen can already
        // query it.
        startMediaStandIn();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        log("launcher: " + launch.getComponent().getClassName());
        // The launcher has no caller, and -1 marks it as not started for a result.
        push(launch, null, -1);
        settle();
        // the splash wait: run until the launcher screen is gone (at most 30 s)
        String launcher = launch.getComponent().getClassName();
        // Steps in 50 ms slices until the launcher is no longer on top, a dialog shows, the stack
        // empties or 30 s of real time pass.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !stack.isEmpty()
                && top().activity.getClass().getName().equals(launcher) && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)) {
            step(50);
        }
        // A further 300 ms lets the screen after the splash finish loading.
        step(300);

        String script = System.getProperty("script", "");
        if (!script.isEmpty()) {
            // Each line is trimmed; blank lines and lines starting with # are skipped.
            for (String raw : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                log("> " + line);
                // A failing command is logged with a leading ! and the script goes on; settle()
                // still runs so its side effects are followed.
                try {
                    command(line);
                } catch (Exception e) {
                    log("! " + e);
                }
                settle();
                // An empty stack means the app finished its last activity, so the remaining lines
                // are skipped.
                if (stack.isEmpty()) {
                    log("(no activity left: the app has closed)");
                    break;
                }
            }
        }
        step(200);
        if (!stack.isEmpty()) {
            printScreen("final");
        }
        server.stop();
        log("done");
    }

    // ---- commands ----

    private void command(String line) throws Exception {
        // A limit of 3 keeps everything after the first argument in parts[2]; for "drag bar 0.1
        // 0.9" parts is [drag, bar, "0.1 0.9"], and "type name Hello world" keeps the space in the
        // text.
        String[] parts = line.split("\\s+", 3);
        String cmd = parts[0].toLowerCase(Locale.ROOT);
        switch (cmd) {
            case "click":
                // click takes the whole rest of the line as the key, so "click Save video" looks
                // for the text "Save video".
                View view = findView(line.substring(line.indexOf(' ') + 1).trim());
                View clickable = view;
                // Climbs to the nearest ancestor with a click listener, since a label inside a
                // clickable row has none itself; when none is found the view itself is clicked.
                while (clickable != null && !clickable.hasOnClickListeners()) {
                    clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
                }
                (clickable != null ? clickable : view).performClick();
                break;
            case "item":
                RecyclerView recycler = (RecyclerView) findView(parts[1]);
                int position = Integer.parseInt(parts[2].trim());
                // Scrolling and settling lay the item out, since findViewHolderForAdapterPosition
                // only sees bound holders.
                recycler.scrollToPosition(position);
                settle();
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    throw new IllegalStateException("no item " + position + " in " + parts[1]);
                }
                // Depth-first search starting at the item view; when no view has a click listener
                // the item is tapped with touch events instead.
                View target = firstWithClickListener(holder.itemView);
                if (target != null) {
                    target.performClick();
                } else {
                    tap(recycler, holder.itemView);
                }
                break;
            case "type":
                ((EditText) findView(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "seek":
                ((SeekBar) findView(parts[1])).setProgress(Integer.parseInt(parts[2].trim()));
                break;
            case "drag": {
                // drag <viewIdName> <fromFraction> <toFraction>: a finger moved across the view's width
                View bar = findView(parts[1]);
                String[] xs = parts[2].trim().split("\\s+");
                // Fractions scale by the view's width: for width 1000 and "0.1 0.9", down at 100,
                // moves at 260, 420, 580, 740, 900, up at 900.
                float fromX = Float.parseFloat(xs[0]) * bar.getWidth();
                float toX = Float.parseFloat(xs[1]) * bar.getWidth();
                // Coordinates are local to the view; y is its vertical middle.
                float y = bar.getHeight() / 2f;
                // Only the event timestamps advance, 20 ms per move and 120 ms at the up; the
                // looper is not run between events.
                long downTime = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, fromX, y, 0));
                for (int i = 1; i <= 5; i++) {
                    bar.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5f, y, 0));
                }
                bar.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 120, MotionEvent.ACTION_UP, toX, y, 0));
                break;
            }
            case "reorder": {
                // reorder <recyclerIdName> <from> <to>: long-press item from and drag it onto item to
                RecyclerView list = (RecyclerView) findView(parts[1]);
                String[] ps = parts[2].trim().split("\\s+");
                // No scrolling is done here, so both positions need a bound view holder already on
                // screen.
                View fromView = list.findViewHolderForAdapterPosition(Integer.parseInt(ps[0])).itemView;
                View toView = list.findViewHolderForAdapterPosition(Integer.parseInt(ps[1])).itemView;
                float x0 = fromView.getLeft() + fromView.getWidth() / 2f;
                float y0 = fromView.getTop() + fromView.getHeight() / 2f;
                // the finger ends past the target's centre, so the dragged item crosses it
                float x1 = toView.getLeft() == fromView.getLeft() ? x0 : toView.getLeft() + toView.getWidth() * (toView.getLeft() > fromView.getLeft() ? 0.75f : 0.25f);
                float y1 = toView.getTop() == fromView.getTop() ? y0 : toView.getTop() + toView.getHeight() * (toView.getTop() > fromView.getTop() ? 0.75f : 0.25f);
                long pressTime = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(pressTime, pressTime, MotionEvent.ACTION_DOWN, x0, y0, 0));
                // Holding past the long-press timeout lets a long-press drag start before the
                // finger moves.
                step(android.view.ViewConfiguration.getLongPressTimeout() + 100);
                // Ten moves with 20 ms stepped between them; each event's time is read from
                // SystemClock, which step() advances.
                for (int i = 1; i <= 10; i++) {
                    list.dispatchTouchEvent(MotionEvent.obtain(pressTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f, 0));
                    step(20);
                }
                list.dispatchTouchEvent(MotionEvent.obtain(pressTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
                // 500 ms lets a drop animation and any list update finish before the next command.
                step(500);
                break;
            }
            case "back":
                // A showing dialog takes Back first, as it would on a device.
                Dialog dialog = showingDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().activity.onBackPressed();
                }
                break;
            case "wait":
                // Runs in 50 ms steps, rounding up: wait 120 runs three steps, 150 ms.
                long ms = Long.parseLong(parts[1]);
                for (long done = 0; done < ms; done += 50) {
                    step(50);
                }
                break;
            case "pick":
            case "cancel":
                // Thrown when nothing is waiting; run() logs it and goes on.
                if (pickIntent == null) {
                    throw new IllegalStateException("no activity-for-result is waiting");
                }
                Intent data = null;
                int resultCode = Activity.RESULT_CANCELED;
                if (cmd.equals("pick")) {
                    // The path is the rest of the line, made absolute and sent as a file: Uri in
                    // the result's data.
                    File file = new File(line.substring(line.indexOf(' ') + 1).trim()).getAbsoluteFile();
                    data = new Intent().setData(Uri.fromFile(file));
                    resultCode = Activity.RESULT_OK;
                }
                Activity caller = pickCaller;
                Intent request = pickIntent;
                // Cleared before delivery so the request is answered only once.
                pickCaller = null;
                pickIntent = null;
                shadowOf(caller).receiveResult(request, resultCode, data);
                break;
            case "allow":
            case "deny":
                Activity activity = top().activity;
                ShadowActivity.PermissionsRequest permissionRequest = shadowOf(activity).getLastRequestedPermission();
                if (permissionRequest == null) {
                    throw new IllegalStateException("no permission request is waiting");
                }
                // A new int array holds zeros, which equals PERMISSION_GRANTED, so allow needs no
                // fill.
                int[] results = new int[permissionRequest.requestedPermissions.length];
                if (cmd.equals("allow")) {
                    // Granting in the application's shadow makes later permission checks agree
                    // with the answer.
                    shadowOf(app).grantPermissions(permissionRequest.requestedPermissions);
                } else {
                    shadowOf(app).denyPermissions(permissionRequest.requestedPermissions);
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                lastPermissionRequest = null;
                activity.onRequestPermissionsResult(permissionRequest.requestCode, permissionRequest.requestedPermissions, results);
                break;
            case "server":
                // Any argument other than stop restarts the server with the same config file.
                if (parts[1].equals("stop")) {
                    server.stop();
                    log("stand-in server stopped");
                } else {
                    server = StandInServer.start(server.configFile);
                    log("stand-in server: " + server.baseUrl());
                }
                break;
            case "shot":
                // shot with no name is saved as "shot".
                printScreen(parts.length > 1 ? parts[1] : "shot");
                break;
            default:
                // Logged by run() like any other failing command.
                throw new IllegalArgumentException("unknown command " + cmd);
        }
    }

    /**
     * Searches the showing dialog before the activity, trying the key as an id resource name and
     * then as a visible text; getIdentifier returns 0 for an unknown name, which skips the id
     * lookup.
     */
    private View findView(String key) {
        List<View> roots = new ArrayList<View>();
        Dialog dialog = showingDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().activity.getWindow().getDecorView());
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        for (View root : roots) {
            View found = id != 0 ? root.findViewById(id) : null;
            if (found == null) {
                found = findByText(root, key);
            }
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view with id or text \"" + key + "\"");
    }

    /**
     * Depth-first, skipping any subtree that is not shown, and matching trimmed text
     * case-insensitively; the first match in child order wins.
     */
    private static View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike findByText, this search does not check visibility.
     */
    private static View firstWithClickListener(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstWithClickListener(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap on child, sent through the RecyclerView (for item-touch listeners). */
    private static void tap(RecyclerView recycler, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        recycler.dispatchTouchEvent(down);
        recycler.dispatchTouchEvent(up);
        // Events from obtain() are returned to the pool after dispatch.
        down.recycle();
        up.recycle();
    }

    // ---- the device side: activities, looper, screens ----

    private Entry top() {
        // Throws IndexOutOfBoundsException on an empty stack.
        return stack.get(stack.size() - 1);
    }

    /**
     * ShadowDialog keeps every dialog ever shown, so the newest one still showing is chosen by
     * walking backwards.
     */
    private Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The current top is paused before the new activity is set up, and stopped only after the new
     * one has been created, started and resumed; an activity already finishing is left for
     * settle() to tear down.
     */
    private void push(Intent intent, Activity caller, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty() && !top().activity.isFinishing()) {
            top().controller.pause();
        }
        Entry entry = new Entry();
        entry.intent = intent;
        entry.caller = caller;
        entry.requestCode = requestCode;
        entry.controller = Robolectric.buildActivity(type, intent);
        entry.activity = entry.controller.get();
        stack.add(entry);
        entry.controller.setup();
        // Stops every lower entry not already stopped, so at most the new top is running.
        for (Entry below : stack) {
            if (below != entry && !below.stopped && !below.activity.isFinishing()) {
                below.controller.stop();
                below.stopped = true;
            }
        }
    }

    /** Lets the given virtual time pass on the main looper while real time passes for the worker threads. */
    private void step(long ms) throws Exception {
        // idleFor advances the virtual clock and runs tasks due in it; the real sleep, capped at
        // 50 ms, gives worker threads time to post back; step(300) sleeps only 50 ms of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(Math.min(ms, 50));
        settle();
    }

    /** Runs what is due, follows started and finished activities, and prints new screens. */
    private void settle() throws Exception {
        // Repeats while a round changed something, up to 50 rounds, so chains of start and finish
        // are followed; the first quiet round returns.
        for (int round = 0; round < 50; round++) {
            boolean changed = false;
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult next;
            // Each call consumes one started activity, so every start is handled exactly once.
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                changed = true;
                Intent intent = next.intent;
                // Permission intents still count as a change, but only the request logged below
                // follows from them.
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    continue; // the system's permission dialog: answered with allow | deny
                }
                Activity caller = stack.isEmpty() ? null : top().activity;
                ComponentName component = intent.getComponent();
                // Only classes of this package that load and extend Activity are pushed; an
                // outside activity started for a result waits for pick or cancel, and any other is
                // only logged.
                if (component != null && component.getPackageName().equals(app.getPackageName()) && isActivityClass(component.getClassName())) {
                    log("start " + component.getShortClassName() + (next.requestCode >= 0 ? " (for result " + next.requestCode + ")" : "") + extras(intent));
                    push(intent, caller, next.requestCode);
                } else if (next.requestCode >= 0) {
                    pickCaller = caller;
                    pickIntent = intent;
                    log("waiting for a result (script: pick <file> | cancel): " + intent.getAction() + " type=" + intent.getType() + (intent.getData() != null ? " data=" + intent.getData() : ""));
                } else {
                    log("opened outside the app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "") + extras(intent));
                }
            }
            // Walking from the top down keeps the remaining indices valid after remove(i).
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.activity.isFinishing() || entry.activity.isDestroyed()) {
                    changed = true;
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    log("finish " + entry.activity.getClass().getSimpleName());
                    // An activity that finished but was not destroyed is driven through pause,
                    // stop (unless already stopped) and destroy.
                    if (!entry.activity.isDestroyed()) {
                        if (!entry.stopped) {
                            entry.controller.pause().stop();
                        }
                        entry.controller.destroy();
                    }
                    // The result code and intent set by the finishing activity go to its caller,
                    // unless the caller has already been destroyed.
                    if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isDestroyed()) {
                        ShadowActivity finished = shadowOf(entry.activity);
                        shadowOf(entry.caller).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
                    }
                    // Only removing the top entry uncovers the one below; it is restarted when
                    // stopped and then resumed.
                    if (wasTop && !stack.isEmpty()) {
                        Entry below = top();
                        if (below.stopped) {
                            below.controller.restart();
                            below.stopped = false;
                        }
                        below.controller.resume();
                    }
                }
            }
            if (!stack.isEmpty()) {
                Activity activity = top().activity;
                // Logged when the top activity's latest request differs from the one already
                // logged.
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != lastPermissionRequest) {
                    lastPermissionRequest = request;
                    log("permission request (script: allow | deny): " + String.join(", ", request.requestedPermissions));
                }
            }
            if (ShadowToast.shownToastCount() != toastCount) {
                toastCount = ShadowToast.shownToastCount();
                log("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (!stack.isEmpty()) {
                // Identity of the top activity and showing dialog through toString; with no dialog
                // the second part reads null.
                String signature = top().activity.toString() + "|" + showingDialog();
                if (!signature.equals(lastSignature)) {
                    lastSignature = signature;
                    // let pictures that load in the background (e.g. through Glide) arrive first
                    for (int i = 0; i < 10; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                        Thread.sleep(40);
                    }
                    // An activity that finished while waiting is not printed; the next round pops
                    // it.
                    if (!top().activity.isFinishing()) {
                        printScreen(null);
                    }
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * A class that does not load is treated as not an activity, so its intent is handled as
     * outside the app.
     */
    private static boolean isActivityClass(String name) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Only the extra keys are logged, not their values.
     */
    private static String extras(Intent intent) {
        return intent.getExtras() == null || intent.getExtras().isEmpty() ? "" : " extras=" + new ArrayList<String>(intent.getExtras().keySet());
    }

    /**
     * Numbers every screen; base is e.g. 03-MainActivity, or 05-after for "shot after", and a
     * dialog picture adds -dialog.
     */
    private void printScreen(String name) throws Exception {
        Activity activity = top().activity;
        screenCount++;
        String base = String.format(Locale.ROOT, "%02d-%s", screenCount, name != null ? name : activity.getClass().getSimpleName());
        StringBuilder out = new StringBuilder();
        out.append("=== screen ").append(screenCount).append(": ").append(activity.getClass().getSimpleName()).append(" ===\n");
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        out.append("  texts: ").append(texts.isEmpty() ? "(none)" : String.join(" | ", texts)).append('\n');
        out.append("  png: ").append(writePng(activity.getWindow().getDecorView(), base)).append('\n');
        Dialog dialog = showingDialog();
        if (dialog != null) {
            texts.clear();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            out.append("  dialog texts: ").append(texts.isEmpty() ? "(none)" : String.join(" | ", texts)).append('\n');
            out.append("  dialog png: ").append(writePng(dialog.getWindow().getDecorView(), base + "-dialog")).append('\n');
        }
        System.out.print(out);
        System.out.flush();
    }

    /**
     * Gathers trimmed, non-empty texts of shown TextViews in depth-first order, with line breaks
     * turned into spaces.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add("\"" + text.toString().trim().replace('\n', ' ') + "\"");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * A root not yet laid out is measured at the display width exactly and at most the display
     * height, and kept at least 1 x 1 so createBitmap accepts it.
     */
    private File writePng(View root, String name) throws Exception {
        int width = root.getWidth();
        int height = root.getHeight();
        if (width <= 0 || height <= 0) {
            int w = View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
            root.measure(w, h);
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            width = Math.max(1, root.getWidth());
            height = Math.max(1, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The white fill makes transparent areas come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File file = new File(shotDir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The device's media store, registered as the device would, over a
     * copy of the folder -Dmedia (default stubs/data/media) in the build folder.
     */
    private void startMediaStandIn() throws Exception {
        // The copy lives beside the shots folder, so shots in target/screens put the media in
        // target/device-media, wiped and refilled on every run.
        File source = new File(System.getProperty("media", "stubs/data/media"));
        File device = new File(shotDir.getParentFile(), "device-media");
        deleteTree(device);
        device.mkdirs();
        // the device's shared storage is this folder too (DCIM/<My_creation> of -Dmedia shows in My creations)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(device.toPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(device.toPath());
        if (source.isDirectory()) {
            Path from = source.toPath();
            try (java.util.stream.Stream<Path> files = Files.walk(from)) {
                // Files.walk includes the source folder itself, whose relative path is empty and
                // resolves to device, which createDirectories accepts.
                for (Path path : (Iterable<Path>) files::iterator) {
                    Path to = device.toPath().resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(path, to);
                    }
                }
            }
        }
        // The host is installed whether or not the source folder exists, over an empty folder in
        // that case.
        standin.media.MediaHost.install(app, device);
        log("media-store stand-in over " + device + (source.isDirectory() ? " (copy of " + source + ")" : ""));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder; a missing path
     * gives a null listing and a delete that returns false without throwing.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Flushed at once so log lines stay in order with the screens printScreen writes.
     */
    private static void log(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
