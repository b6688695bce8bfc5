/*
 * Shows the files of one media category as a selectable list and deletes the chosen ones. The
 * category code comes from the "whatsFileType" extra and picks the title, layout and analytics
 * label. The file map arrives later as a sticky EventBus event with code 53, and the adapter is
 * built from it once. Each selection change passes the selection to presenter.computeSizes, and
 * showTotalSize updates the remove button from a size text. Removing gives the presenter a
 * snapshot of the selection behind a cancellable progress dialog. Images open in GalleryActivity,
 * and deletions made there come back through onActivityResult.
 */
package com.bs.whatsclean.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.photoclean.GalleryActivity;
import com.bs.whatsclean.bean.WhatsFileBean;
import com.bs.whatsclean.ui.adapter.WhatsDetailAdapter;

import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileEntry;
import app.ads.FileUtils;
import app.ads.FirebaseEventLogger;
import app.ads.MediaCleanContract;
import app.ads.StringUtils;
import app.ads.ToolbarHelper;
import app.ads.WhatsDetailPresenter;
import app.ads.WhatsFileCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class WhatsDetailActivity extends BaseActivity<WhatsDetailPresenter> implements WhatsDetailAdapter.ItemListener, MediaCleanContract.View2 {
    public static final String TAG = "WhatsDetailActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.cb)
    CheckBox mCb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    private RecyclerView.LayoutManager mLayoutManager;
    private WhatsDetailAdapter adapter;
    private int fileType;
    private String mediaType;
    /**
     * Keyed by file path; feeds select-all and maps paths returned from the gallery back to their
     * beans.
     */
    private HashMap<String, WhatsFileBean> fileMap;
    private String pageName = "CleanWhatsApp";


    /**
     * A null ad control falls back to AdFullControl.DefaultNoFull, and the ad is shown only after
     * the activity has been started.
     */
    public static void start(Activity context, AdFullControl adFullControl, int type) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, WhatsDetailActivity.class);
        intent.putExtra("whatsFileType", type);
        context.startActivity(intent);
        adFullControl.showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(this).logSimpleEvent(pageName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // -1 means the extra is missing, and 4 is the header item type (see onItemClick), not a
        // category, so both close the screen; 0 is images, 1 recordings, 2 documents, 3 videos.
        fileType = getIntent().getIntExtra("whatsFileType", -1);
        if (fileType == -1 || fileType == 4) {
            finish();
            return;
        }
        // Select-all stays disabled until setupAdapter runs, and the remove button starts at zero
        // files and zero size.
        mCb.setEnabled(false);
        mTvRemove.setText(String.format(getResources().getString(R.string.remove_file_size), "0", "0"));
        mTvRemove.setEnabled(false);
        // Code 0 has no title of its own in the switch, so this default serves images.
        int title = R.string.images;
        switch (fileType) {
            case 1:
                title = R.string.recording_messages;
                mediaType = "audios";
                mLayoutManager = new LinearLayoutManager(this);
                break;

            case 0:
                mediaType = "images";
                setupGridLayoutManager();
                break;
            case 3:
                title = R.string.videos;
                mediaType = "videos";
                setupGridLayoutManager();
                break;
            case 2:
                mediaType = "documents";
                title = R.string.documents;
                mLayoutManager = new LinearLayoutManager(this);
                break;
        }
        ToolbarHelper.setupToolbar(title, mToolbar, this);
        // Registering last means a code-53 sticky event that is already posted is delivered now,
        // after mLayoutManager exists, which setupAdapter needs.
        EventBus.getDefault().register(this);
        Log.d(TAG, "initEventAndData: ");
    }

    private void setupGridLayoutManager() {
        // Three columns; the span lookup gives position 0 all three.
        mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setAutoMeasureEnabled(true);
        ((GridLayoutManager) mLayoutManager).setSmoothScrollbarEnabled(true);
        ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first item spans the whole row
                return position == 0 ? 3 : 1;
            }
        });
    }

    /**
     * Sticky, so the map can be posted before this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(EventMessage<HashMap<String, WhatsFileBean>> msg) {
        // Other codes are ignored and left in place for other subscribers.
        if (msg == null || msg.getCode() != 53)
            return;
        // Removing the sticky copy keeps it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(msg);
        // A later event replaces fileMap, but setupAdapter keeps the adapter it built first.
        if (msg.getData() != null) {
            fileMap = msg.getData();
            setupAdapter();
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            // The adapter gets its own list of the map values in HashMap iteration order, so
            // removing from fileMap does not change it; removals go through adapter.removeItem.
            adapter = new WhatsDetailAdapter(new ArrayList<>(fileMap.values()));
            mRv.setLayoutManager(mLayoutManager);
            mRv.setNestedScrollingEnabled(false);
            mRv.setAdapter(adapter);
            adapter.setListener(this);
            mCb.setEnabled(true);
        }
    }

    @Override
    public void onItemCheckChanged(WhatsFileBean data, int position, boolean selected) {
        refreshSelectionState();
    }

    @Override
    public void onItemClick(WhatsFileBean itemData, int clickPosition) {
        if (StringUtils.isEmpty(itemData.getPath()))
            return;
        switch (itemData.getFileType()) {
            case 0:
                List<WhatsFileBean> mediaEntries = new ArrayList<>(adapter.getList());
                // skip the header item so the position matches the gallery list
                if (mediaEntries.get(0).getFileType() == 4) {
                    mediaEntries.remove(0);
                    // Example: a click at position 4 with the header at 0 opens the gallery at
                    // index 3 of the header-free list.
                    clickPosition--;
                }

                GalleryActivity.launchFromActivity(this, null, clickPosition, false);
                // Posted sticky after the launch so the list, code 55, still reaches a subscriber
                // that registers later.
                EventBus.getDefault().postSticky(new EventMessage<>(55, mediaEntries));
                break;
            case 3:
                FileUtils.playVideo(itemData.getPath());
                break;
            case 1:
                FileUtils.playAudio(itemData.getPath());
                break;
            case 2:
                FileUtils.openDocument(itemData.getPath());
                break;
        }
    }

    @OnClick({R.id.cb, R.id.tv_remove,})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cb:
                // The tap is logged even when no adapter exists yet.
                FirebaseEventLogger.getInstance(this).logCategoryEvent(pageName, mediaType, "selectAll按钮");
                if (adapter == null)
                    return;
                if (((CheckBox) view).isChecked()) {
                    // Checking selects every entry in fileMap; unchecking clears the whole
                    // selection.
                    adapter.setSelectedItems(fileMap);
                } else {
                    adapter.clearSelection();
                }
                refreshSelectionState();
                break;
            case R.id.tv_remove:
                FirebaseEventLogger.getInstance(this).logCategoryEvent(pageName, mediaType, "delete按钮");
                if (adapter == null)
                    return;
                // The selected map is cloned so the presenter works on its own snapshot,
                // unaffected by later selection changes.
                presenter.loadFiles((HashMap<String, WhatsFileBean>) adapter.getSelectedItems().clone(), fileType);
                // The dialog is stored under DuringDialog.TAG so showFreedSize and onCleanComplete
                // can dismiss it.
                addDialog(DuringDialog.TAG, DuringDialog.show(getSupportFragmentManager(), R.string.delete, new EmptyDialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        if (presenter != null) {
                            presenter.disposeSubscription();
                        }
                    }
                }));

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List entries = data.getParcelableArrayListExtra("deleteData");
            if (StringUtils.isEmpty(entries))
                return;
            for (FileEntry e : (List<FileEntry>) entries) {
                // Only paths still in fileMap count, so repeated or already-removed paths do
                // nothing; each removed file also leaves WhatsFileCache and posts event 54 with
                // the category code.
                WhatsFileBean whatsFileBean = fileMap.remove(e.getPath());
                if (whatsFileBean != null) {
                    WhatsFileCache.getInstance().removeFile(whatsFileBean);
                    EventBus.getDefault().post(new EventMessage<>(54, fileType));
                    if (adapter != null) {
                        adapter.removeItem(whatsFileBean);
                        refreshSelectionState();
                    }
                }
            }

        }
    }


    @Override
    public void onFileDeleted(WhatsFileBean entry) {
        // Keeps fileMap and the adapter in step, then recomputes totals so the button reflects the
        // smaller selection.
        fileMap.remove(entry.getPath());
        if (adapter != null) {
            adapter.removeItem(entry);
            refreshSelectionState();
        }
    }

    @Override
    public void showFreedSize(String freedSize) {
        // Closes the progress dialog before opening the finish screen with the freed size;
        // onCleanComplete only closes it.
        dismissDialogs(DuringDialog.TAG);
        JunkCleanFinishActivity.showAd(this, null, freedSize, false, null, 0);
    }

    @Override
    public void onCleanComplete() {
        dismissDialogs(DuringDialog.TAG);
    }

    @Override
    public void showTotalSize(String sizeText) {
        if (adapter != null) {
            // Example: 3 selected files and "12 MB" fill the two placeholders of remove_file_size;
            // the button is enabled only for a nonempty selection.
            mTvRemove.setText(String.format(getResources().getString(R.string.remove_file_size), adapter.getSelectedItems().size() + "", sizeText));
            mTvRemove.setEnabled(adapter.getSelectedItems().size() != 0);
        }
    }

    private void refreshSelectionState() {
        // Without an adapter there is no selection, so nothing is computed.
        if (adapter != null) {
            presenter.computeSizes(adapter.getSelectedItems());

        }
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_whats_detail;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after the default back handling.
        AdFullControl.WhatsDetailExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext2() {
        return this;
    }

}
