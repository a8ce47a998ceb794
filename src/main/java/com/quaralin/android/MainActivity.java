/*
 * Shows a screen of device USB status rows and a button that extracts a bundled driver archive to
 * external storage, with banner and interstitial ads added around it. onCreate wires the views,
 * the list adapter and the storage helper, and onStart rebuilds the rows each time the activity
 * becomes visible. Clicking the extract button runs extractDriver, which checks mounting and free
 * space on a background thread, unpacks the asset and reports one of four results in the summary
 * text. The state field keeps a second extraction from starting while one runs, and row clicks
 * come back through ListAdapter.ItemClickListener, dispatched on each row's action code.
 */
package com.quaralin.android;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quaralin.android.model.Enums;
import com.quaralin.android.model.ListItem;
import com.quaralin.android.ui.adapter.ListAdapter;
import com.quaralin.android.ui.util.DividerDecoration;
import com.quaralin.android.ui.util.UiUtils;
import com.quaralin.android.util.DeviceUtils;
import com.quaralin.android.util.StorageHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ListAdapter.ItemClickListener {

    /**
     * The same list instance is handed to ListAdapter, so refreshItems changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    List<ListItem> items;
    ListAdapter adapter;

    Typeface typeface;
    TextView titleView, summaryView, moreAppsView;
    ProgressBar progressBar;

    Button extractButton;
    /**
     * PROCESSING holds from onPreExecute until showResult finishes; extractDriver reads it to
     * refuse overlapping runs.
     */
    volatile Enums.ProcessState state;
    StorageHelper storage;

    RecyclerView recyclerView;

    NativeExpressAdView adView;
    private InterstitialAd minterstitial;
    /**
     * The width is WRAP_CONTENT and the height MATCH_PARENT, so the container spans the full
     * window height and its bottom gravity pins the banner to the bottom edge. addContentView
     * layers it over the layout from setContentView, which is why onCreate calls this only after
     * setContentView.
     */
    public void chenBannerDuoi() {
        Window window = getWindow();
        // Tao relative chua banner
        RelativeLayout adsLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adsLayout.setGravity(Gravity.BOTTOM);
        // TAO BANNER
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adsLayout.addView(mAdView);
        //    chen banner vao man hinh
        window.addContentView(adsLayout, lp2);
    }
    /**
     * Each call creates a new InterstitialAd and starts loading it, replacing whatever instance
     * minterstitial held before.
     */
    public void napQcFull(){
        minterstitial = new InterstitialAd(this);
        minterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        minterstitial.loadAd(adRequest);
    }
    /**
     * Depends on napQcFull having run first so that minterstitial is not null; onCreate makes that
     * call before any click can arrive.
     */
    public void hienQcFull(){
        minterstitial.show();
    }
    /**
     * Shows adView when an ad loads and removes it from layout (GONE) when loading fails.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            adView.setVisibility(View.GONE);
            super.onAdFailedToLoad(i);
        }
    };


    /**
     * Each ListItem takes viewType, action, color, title, summary and checked, in that order. Only
     * actions 3, 4 and 5 have click handling in onItemClick; the status rows with actions 1 and 2
     * only display values.
     */
    private void refreshItems() {
        items.clear();

        // View types: 0 status, 1 toggle, 2 link
        items.add(new ListItem(0, 1, -7684864,
                getString(R.string.model), DeviceUtils.getModel(), false));

        // The USB id and MTP rows are left out when DeviceUtils reports them hidden, so the list
        // holds five rows when both are shown and three when both are hidden.
        if (!DeviceUtils.isUsbIdHidden()) {
            items.add(new ListItem(0, 2, -15292969,
                    getString(R.string.usb_id), DeviceUtils.getUsbId(this), false));
        }

        items.add(new ListItem(1, 3, -5812013,
                getString(R.string.usb_debugging), null, DeviceUtils.isUsbDebuggingEnabled(this)));


        if (!DeviceUtils.isMtpHidden()) {
            items.add(new ListItem(1, 4, -22016,
                    getString(R.string.mtp), null, DeviceUtils.isMtpEnabled(this)));
        }

        items.add(new ListItem(2, 5, -1284799,
                getString(R.string.how_to_use), null, false));

        // Needed because the list was changed in place; without it the RecyclerView keeps showing
        // the old rows.
        adapter.notifyDataSetChanged();
    }

    private void initAdListener() {
        // The listener is not attached to any ad view.
        AdListener adListener = this.adListener;
    }

    /**
     * onPreExecute runs on the calling thread inside execute(), so state is already PROCESSING
     * before a second click can reach this check.
     */
    private void extractDriver() {
        if (state == Enums.ProcessState.PROCESSING) {
            return;
        }

        new AsyncTask<Void, Void, Enums.ExtractResult>() {

            @Override
            protected Enums.ExtractResult doInBackground(Void... params) {
                if (!storage.isExternalStorageMounted()) {
                    return Enums.ExtractResult.NOT_MOUNTED;
                }

                // The path from getOutputPath(false) is used for the space check and directory
                // preparation, while getOutputPath(true) is the extraction target and the path
                // shown on success.
                String storePath = storage.getOutputPath(false);

                // The run stops before any directory is created when free space is below the asset
                // size; equal space is allowed to continue.
                if (storage.getAvailableSpace(storePath) <
                        storage.getAssetSize("adbdriver.zip")) {
                    return Enums.ExtractResult.INSUFFICIENT_SPACE;
                } else {
                    storage.prepareDirectory(storePath);
                }

                storePath = storage.getOutputPath(true);
                boolean result = storage.extractAsset("adbdriver.zip", storePath);

                if (!result) {
                    return Enums.ExtractResult.FAILED;
                }

                // DeviceUtils is told the target path only after extractAsset reports success.
                DeviceUtils.onDriverExtracted(MainActivity.this, storePath);

                return Enums.ExtractResult.SUCCESS;
            }

            @Override
            protected void onPreExecute() {
                state = Enums.ProcessState.PROCESSING;

                // The progress bar is animated from 1 to 100 over 1500 ms with deceleration; it
                // runs for a fixed time and is not tied to how far the extraction has got.
                final ObjectAnimator anim = ObjectAnimator.ofInt(progressBar,
                        "progress",
                        1,
                        100);
                anim.setDuration(1500);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curPos = (Integer) animation.getAnimatedValue();
                        // The first frame has value 1, so the button goes back to its extract
                        // label and any earlier retry or done label is replaced as soon as a new
                        // run starts.
                        if (curPos == 1) {
                            extractButton.setText(R.string.extract);
                        }
                    }
                });
                anim.start();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(final Enums.ExtractResult result) {
                showResult(result);
            }

            // Each of the four ExtractResult values sets a button label and a summary message;
            // only SUCCESS shows the output path. Resetting state to IDLE at the end allows the
            // next extraction.
            void showResult(final Enums.ExtractResult result) {
                switch (result) {
                    case INSUFFICIENT_SPACE:
                        extractButton.setText(R.string.retry);
                        summaryView.setText(getString(R.string.insufficient_space));
                        break;
                    case SUCCESS:
                        extractButton.setText(R.string.done);
                        String path = storage.getOutputPath(true);
                        summaryView.setText(getString(R.string.saved_to, path));
                        break;
                    case NOT_MOUNTED:
                        extractButton.setText(R.string.retry);
                        summaryView.setText(getString(R.string.external_storage_not_ready));
                        break;
                    case FAILED:
                        extractButton.setText(R.string.retry);
                        summaryView.setText(getString(R.string.fatal_error));
                        break;
                }

                state = Enums.ProcessState.IDLE;
            }
        }.execute();
    }

    /**
     * The row's action code picks the screen to open; actions without a case do nothing.
     */
    @Override
    public void onItemClick(int position) {
        ListItem item = items.get(position);
        switch (item.action) {
            case 3:
                DeviceUtils.openUsbDebuggingSettings(this);
                break;
            case 4:
                DeviceUtils.openMtpSettings(this);
                break;
            case 5:
                DeviceUtils.showHowToUse(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_apps:
                DeviceUtils.openMoreApps(this, "Mobile+Manager");
                break;
            case R.id.extract:
                extractDriver();
                // Shows the interstitial loaded earlier and then starts loading a fresh one for
                // the next extract click.
                hienQcFull();
                napQcFull();
                break;
        }
    }

    /**
     * setContentView must come first, because chenBannerDuoi adds to the content already set and
     * every findViewById below looks up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        napQcFull();
        chenBannerDuoi();
        UiUtils.setStatusBarColor(this, R.color.statusbar);

        state = Enums.ProcessState.IDLE;
        typeface = UiUtils.getTypeface(this);

        titleView = findViewById(android.R.id.title);
        titleView.setTypeface(typeface);

        summaryView = findViewById(android.R.id.summary);

        moreAppsView = findViewById(R.id.more_apps);
        moreAppsView.setTypeface(typeface);
        moreAppsView.setOnClickListener(this);

        progressBar = findViewById(android.R.id.progress);
        progressBar.setSecondaryProgress(getResources().getInteger(R.integer.max_progress));

        extractButton = findViewById(R.id.extract);
        extractButton.setTypeface(typeface);
        extractButton.setOnClickListener(this);

        findViewById(R.id.adView);

        // The adapter starts empty; the rows are filled by refreshItems in onStart.
        items = new ArrayList<>();
        adapter = new ListAdapter(this, items);
        // The listener is set before the adapter reaches the RecyclerView, so every holder it
        // creates captures this activity as its click listener.
        adapter.setItemClickListener(this);
        initAdListener();

        recyclerView = findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getDimensionPixelSize(R.dimen.divider_padding)));
        recyclerView.setAdapter(adapter);

        // storage is first used in extractDriver, which can only run after a click, once onCreate
        // has finished.
        storage = new StorageHelper(this);
    }

    /**
     * Rebuilding the rows here refreshes the debugging and MTP toggles when the user returns from
     * the settings screens opened by onItemClick.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshItems();
    }
}
