/*
 * Lists downloadable effects and downloads the one the user taps, unpacking its zip into the
 * overlay folder. When the cached list in MyApplication has more than one entry it is shown at
 * once, minus effects whose title already exists as a file in the overlay folder; otherwise a
 * network request is queued whose callbacks receive the list. A tap stores the link in
 * currentEffectUrl and starts EffectDownloadTask. That task downloads behind a progress dialog,
 * extracts after checking every entry's path, deletes the archive and finishes the activity with
 * result 100. Without a network connection nothing is loaded.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.adapter.EffectMoreAdapter;
import app.listener.AuthorizedRequest;
import app.listener.EffectsLoadCallback;
import app.listener.TimeoutErrorListener;
import app.model.PromoItemDraft;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.FileUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

public class SelectEffectActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by all instances; onCreate resets it to false.
     */
    public static Boolean downloading = false;
    public ProgressBar progressBar;
    public RecyclerView effectRecycle;
    public TextView noEffectText;
    public EffectMoreAdapter adapter;
    public MyApplication app;
    /**
     * onCreate fills a local list of the same name for the adapter, not this field.
     */
    public ArrayList<PromoItemDraft> effects = new ArrayList();
    /**
     * Set from the background result in onPostExecute, then checked for existence and deleted
     * after extraction.
     */
    public File downloadedFile;
    public Dialog progressDialog;
    /**
     * Static link of the last tapped effect, shared across instances and overwritten on every tap.
     */
    public static String currentEffectUrl;

    /**
     * Untyped AsyncTask: execute receives a one-element String array holding the URL,
     * doInBackground returns the saved path or an error string, and progress is published as
     * percent strings. onPreExecute and onPostExecute run on the UI thread before and after the
     * background work.
     */
    public class EffectDownloadTask extends AsyncTask {
        /**
         * savePath and fileName are written in doInBackground and joined to form its return value.
         */
        public String savePath;
        public String fileName;
        public TextView countText;
        public TextView messageText;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored on the activity so onPostExecute can dismiss it, and its layout
            // must contain the dDiloagCount and dDilaogText views looked up below.
            SelectEffectActivity.this.progressDialog = FileUtils.showProgressDialog(SelectEffectActivity.this);
            this.countText = (TextView) SelectEffectActivity.this.progressDialog.findViewById(R.id.dDiloagCount);
            this.messageText = (TextView) SelectEffectActivity.this.progressDialog.findViewById(R.id.dDilaogText);
            this.countText.setVisibility(View.VISIBLE);
            this.messageText.setText("Downloading Effect...");
        }

        @Override
        public Object doInBackground(Object[] params) {
            StringBuilder stringBuilder;
            try {
                URL url = new URL(((String[]) params)[0]);
                // This first connection is used only for the content length; the bytes come from a
                // second stream opened by url.openStream and read through an 8192-byte buffer.
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The file name is everything after the last slash, so a/b/hearts.zip gives
                // hearts.zip.
                this.fileName = ((String[]) params)[0].substring(((String[]) params)[0].lastIndexOf('/') + 1, ((String[]) params)[0].length());
                StringBuilder stringBuilder2 = new StringBuilder();
                // savePath ends with a separator, so the file name can be appended directly.
                this.savePath = FileUtils.overlayFolder.getAbsolutePath() + File.separator;
                File dir = new File(savePath);
                // Creates the overlay folder and any missing parents before the output stream is
                // opened.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream output = new FileOutputStream(stringBuilder2.append(savePath).append(this.fileName).toString());
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    if (count != -1) {
                        total += count;
                        // Percent of bytes received so far, e.g. 51200 of 204800 gives 25; 0 while
                        // the server sends no length.
                        int progress = lenghtOfFile > 0 ? (int) ((100 * total) / lenghtOfFile) : 0;
                        stringBuilder = new StringBuilder();
                        // Progress is published as a string and parsed back to an int in
                        // onProgressUpdate.
                        publishProgress(new String[]{stringBuilder.append("").append(progress).toString()});
                        output.write(data, 0, count);
                    } else {
                        // End of stream: both streams are flushed and closed, and the full path is
                        // returned for onPostExecute to extract.
                        output.flush();
                        output.close();
                        input.close();
                        return savePath + fileName;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or a disk error, returns a
                // message instead of a path. onPostExecute treats that message as a relative file
                // name, so unless such a file exists the failure toast shows.
                e.printStackTrace();
                return "Something went wrong";
            }
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            countText.setText("" + Integer.parseInt(((String[]) progress)[0]) + " %");
        }

        @Override
        public void onPostExecute(Object result) {
            downloadedFile = new File((String) result);
            if (downloadedFile.exists()) {
                // The archive is extracted into its own folder, which is the overlay folder.
                File getParentFile = downloadedFile.getParentFile();
                Objects.requireNonNull(getParentFile);
                String path = getParentFile.getPath();
                try {
                    ZipFile zipFile = new ZipFile((String) result);
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword("");
                    }
                    // The entry check runs before extractAll, so a rejected archive writes nothing
                    // and its exception reaches the catch below.
                    checkEntriesInside(zipFile, path);
                    zipFile.extractAll(path);
                } catch (Exception e) {
                    // Extraction errors are logged and told to the user. The activity still
                    // closes with result 100.
                    e.printStackTrace();
                    Toast.makeText(SelectEffectActivity.this, "Effect Download Fail. Please Try Again", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(SelectEffectActivity.this, "Effect Download Fail. Please Try Again", Toast.LENGTH_LONG).show();
            }
            SelectEffectActivity activity = SelectEffectActivity.this;
            try {
                // the downloaded archive is removed once its contents are extracted
                if (activity.downloadedFile.exists()) {
                    activity.downloadedFile.delete();
                }
                // The flag is set whether or not extraction succeeded.
                MyApplication.isEffectChanged = true;
                FileUtils.dismissDialog(activity.progressDialog);
                // Result code 100 matches onBackPressed, so the caller gets the same code either
                // way.
                activity.setResult(100, new Intent());
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented natively; onCreate passes its return value to AuthorizedRequest.
     */
    public native String Filter();

    public native String Effect();

    /**
     * Throws if any entry would land outside the target folder once resolved to a canonical path,
     * so the caller's catch shows the failure toast instead of extracting.
     */
    private static void checkEntriesInside(ZipFile zipFile, String path) throws Exception {
        String base = new File(path).getCanonicalPath();
        for (Object header : zipFile.getFileHeaders()) {
            String name = ((FileHeader) header).getFileName();
            String target = new File(path, name).getCanonicalPath();
            // With base /x/overlay, an entry named ../a.png resolves to /x/a.png and throws.
            // Comparing against base plus a separator also rejects a sibling such as
            // /x/overlay2/a.png. A target equal to the base folder itself is allowed.
            if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                throw new IOException("Zip entry outside target folder: " + name);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_effect);
        progressBar = (ProgressBar) findViewById(R.id.dProgressBar);
        effectRecycle = (RecyclerView) findViewById(R.id.dEffectRecycle);
        noEffectText = (TextView) findViewById(R.id.dNoEffectFound);
        downloading = false;
        // Three cells per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        effectRecycle.setLayoutManager(layoutManager);
        app = (MyApplication) getApplicationContext();
        // With no network the method ends here, and the progress bar and list keep their layout
        // defaults.
        if (ActivityLauncher.isNetworkAvailable(this)) {
            // The check is size greater than 1, so a cached list of exactly one item still
            // triggers a fetch.
            if (MyApplication.effectList.size() > 1) {
                progressBar.setVisibility(View.GONE);
                final ArrayList<PromoItemDraft> effects = new ArrayList();
                for (int i2 = 0; i2 < MyApplication.effectList.size(); i2++) {
                    // An effect counts as already downloaded when a file named by its title exists
                    // in the overlay folder.
                    if (!new File(FileUtils.overlayFolder, MyApplication.effectList.get(i2).title).exists()) {
                        effects.add(MyApplication.effectList.get(i2));
                    }
                }
                adapter = new EffectMoreAdapter(effects, this);
                effectRecycle.setAdapter(adapter);
                // The listener captures the filtered list, so the index i is a position in that
                // list, not in MyApplication.effectList.
                adapter.listener = new EffectMoreAdapter.OnEffectClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        String description = effects.get(i).description;
                        String previousUrl = currentEffectUrl;
                        currentEffectUrl = effects.get(i).link;
                        // Each tap starts its own download task.
                        new EffectDownloadTask().execute(new String[]{currentEffectUrl});
                    }
                };
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            // EffectsLoadCallback and TimeoutErrorListener both receive this activity and handle
            // the response or error.
            AuthorizedRequest authorizedRequest = new AuthorizedRequest(this, 1, Filter(), new EffectsLoadCallback(this), new TimeoutErrorListener(this));
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append("DDD->>>>>>>stringRequest>>>>>");
            sb.append(authorizedRequest);
            // Volley retry policy: a 20000 ms initial timeout, one retry, and a backoff multiplier
            // of 1.0, so the retry waits just as long.
            authorizedRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            MyApplication application = MyApplication.getInstance();
            if (TextUtils.isEmpty("string_req")) {
                String tag = MyApplication.sessionKey;
            }
            // The request goes on the application's shared queue, and its callbacks run
            // asynchronously after onCreate returns.
            application.getRequestQueue().add(authorizedRequest);
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Result 100 is the same code a finished download sets, so the caller sees no difference
        // between leaving and downloading.
        setResult(100, new Intent());
        finish();
    }
}
