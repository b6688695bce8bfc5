/*
 * Shows the files of one album folder in a three-column grid, lets the user select them, and
 * deletes the selection through the presenter. initData reads the folder from the "albumFilelist"
 * extra, puts the folder's total size in the header and asks the presenter to load the files. The
 * presenter answers through showFiles, updateFiles, onSelectionChanged, onDeleteFinished and
 * onDeleteFailed. selectedFiles holds a copy of the presenter's latest selection, and deletion and
 * the post-delete event both use it. EventBus is registered in initData and unregistered in
 * onDestroy; an event with code 61 closes the screen.
 */
package com.bs.photoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.photoclean.adapter.AlbumAdapter;
import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.AlbumFolder;
import com.bs.photoclean.fragment.PhotoDeleteDialog;

import app.ads.AlbumContract;
import app.ads.AlbumFolderOpener;
import app.ads.AlbumPresenter;
import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileSizeFormatter;
import app.ads.FirebaseEventLogger;
import app.ads.ToolbarHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActivity<AlbumPresenter> implements
        AlbumAdapter.CheckedClickListener, AlbumAdapter.ItemClickListener, AlbumContract.AlbumView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.deleterButton)
    Button deleterButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.size_unit)
    TextView sizeUnit;
    @BindView(R.id.cove_tv)
    TextView coveTv;
    @BindView(R.id.header_ll)
    RelativeLayout headerLl;
    private AlbumAdapter albumAdapter;
    /**
     * An empty list the adapter starts with; showFiles later replaces it with the presenter's
     * list.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private AlbumFolder albumFolder;
    /**
     * Copy of the current selection, rewritten as a whole on every onSelectionChanged callback.
     */
    List<AlbumFile> selectedFiles = new ArrayList<>();

    private String pageName = "Album界面";

    private static void launchActivity(Context context, AlbumFolder albumFolder, boolean openEffectiveAd) {
        Intent intent = new Intent(context, AlbumActivity.class);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("albumFilelist", albumFolder);
        context.startActivity(intent);
    }

    public static void startWithFullAd(Context context, AdFullControl fullControl, AlbumFolder albumFolder) {
        if (fullControl == null) {
            // A null control falls back to DefaultNoFull, so callers may pass null. The
            // AlbumFolderOpener carries the context and folder to open.
            fullControl = AdFullControl.DefaultNoFull;
        }
        fullControl.showFullAd(new AlbumFolderOpener(context, albumFolder));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        onNewIntent(getIntent());
        // The folder extra must be present: the folder's name, total size and file list are used
        // below without null checks.
        albumFolder = getIntent().getParcelableExtra("albumFilelist");

        ToolbarHelper.setupToolbar(R.string.photo_clean, toolbar, this);
        ToolbarHelper.setupToolbar(albumFolder.getName(), toolbar, this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext2(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        albumAdapter = new AlbumAdapter(getContext2(), albumFiles);
        albumAdapter.setItemClickListener(this);
        albumAdapter.setCheckedClickListener(this);

        recyclerView.setAdapter(albumAdapter);
        // Rows of view type 0 or 2 take all three columns. Every other type takes one cell, so
        // three of them share a grid row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (albumAdapter.getItemViewType(position) == 2 || albumAdapter.getItemViewType(position) == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        // The total size is formatted with no decimal places, and its number and unit go into two
        // separate TextViews.
        FileSizeFormatter.FileSizeInfo sizeInfo =FileSizeFormatter.formatSizeInfo(albumFolder.getTotalSize(),new DecimalFormat("0"));
        tvSize.setText(sizeInfo.getFormattedValue());
        sizeUnit.setText(sizeInfo.getUnit());

        presenter.loadFiles(albumFolder);

        // The button stays disabled, labelled with "0" files and "0" size, until
        // onSelectionChanged reports a size above zero.
        deleterButton.setEnabled(false);
        deleterButton.setText(String.format(getResources().getString(R.string.remove_file_size), "0", "0"));
        // Registration makes onEventBusCome receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public void showFiles(List<AlbumFile> items) {
        // Puts an empty AlbumFile at index 0 of the presenter's list. From here on, adapter
        // positions are one ahead of the loaded files, which is why onItemClick maps positions
        // back with indexOf.
        items.add(0, new AlbumFile());

        albumAdapter.setAlbumFiles(items);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFiles(List<AlbumFile> updateFiles, List<Integer> indexes) {
        // An empty index list does nothing. The refresh starts at the first index and covers
        // indexes.size() positions, so the indexes are taken to be consecutive. For example, [4,
        // 5, 6] refreshes positions 4 to 6 with payload 0.
        if (indexes.size() > 0) {
            albumAdapter.setAlbumFiles(updateFiles);
            albumAdapter.notifyItemRangeChanged(indexes.get(0), indexes.size(), 0);
        }
    }

    @Override
    public void onSelectionChanged(List<AlbumFile> mSelectedFiles, long size) {
        selectedFiles.clear();
        selectedFiles.addAll(mSelectedFiles);
        // The test is on size, not on count, so files selected with a total of 0 bytes still leave
        // the button disabled.
        if (size > 0) {
            deleterButton.setEnabled(true);
            deleterButton.setText(String.format(getResources().getString(R.string.remove_file_size),
                    selectedFiles.size()+"",FileSizeFormatter.formatSizeInfo(size,new DecimalFormat("0")).toString()));
        } else {
            deleterButton.setEnabled(false);
            deleterButton.setText(String.format(getResources().getString(R.string.remove_file_size), "0", "0"));
        }
    }

    @Override
    public void onItemClick(View v, int position) {

        // The adapter list has the extra item at index 0, so the clicked file is looked up by
        // indexOf in the folder's own list. If it is not found, the index is -1.
        int index = albumFolder.getAlbumFiles().indexOf(albumAdapter.getAlbumFiles().get(position));

        GalleryActivity.launchFromActivity(this
                , AdFullControl.AntivirusNoConnectionEnterFull
                , index, true);
        // The event is posted as sticky after the gallery has been launched, so a subscriber that
        // registers later can still receive code 55 with the folder's file list.
        EventBus.getDefault().postSticky(new EventMessage<>(55, albumFolder.getAlbumFiles()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result reloads the folder, whatever the request or result code, and posts
        // code 60 without a payload.
        presenter.loadFiles(albumFolder);
        EventBus.getDefault().post(new EventMessage<String>(60));
    }

    @Override
    public void onCheckedItemClick(View view, int position) {
        // Type 1 cells report an AppCompatCheckBox and type 2 rows a SwitchCompat, so each cast
        // matches its view type. Clicks on any other type are ignored.
        int viewType = albumAdapter.getItemViewType(position);
        if (viewType == 1) {
            presenter.setChecked(position, albumAdapter.getAlbumFiles(), ((AppCompatCheckBox) view).isChecked(), viewType);
        } else if (viewType == 2) {
            presenter.setChecked(position, albumAdapter.getAlbumFiles(), ((SwitchCompat) view).isChecked(), viewType);
        }
    }

    @OnClick(R.id.deleterButton)
    public void onViewClicked() {
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(pageName, "Delete按钮");
        // The click is logged first. Deletion starts only when the confirm dialog reports
        // onSuccess.
        addDialog(PhotoDeleteDialog.TAG,PhotoDeleteDialog.show(getSupportFragmentManager(), new EmptyDialogCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                startDelete();
            }
        }));
    }

    public void startDelete() {
        // The presenter works on selectedFiles while the progress dialog is shown. Cancelling the
        // dialog calls presenter.release().
        presenter.calculateFilesSize(selectedFiles);
        addDialog(DuringDialog.TAG, DuringDialog.show(getSupportFragmentManager(),R.string.delete, new EmptyDialogCallback(){
            @Override
            public void onCancel() {
                super.onCancel();
                if (presenter != null) {
                    presenter.release();
                }
            }
        }));
    }

    @Override
    public void onDeleteFinished(String result) {
        dismissDialogs(DuringDialog.TAG);
        // finish() does not end this method, so the paths are still collected and the event and
        // result screen below still run.
        finish();
        //删除成功之后通知相关界面更新该项
        List<String> path = new ArrayList<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            path.add(selectedFiles.get(i).getPath());
        }
        // Code 60 carries the paths of the deleted files so other screens can update those
        // entries.
        EventBus.getDefault().post(new EventMessage<>(60,path));
        JunkCleanFinishActivity.showAd(activity, null, result, false, null, 6);
    }

    @Override
    public void onDeleteFailed() {
        dismissDialogs(DuringDialog.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> event) {
        if (event == null) {
            return;
        }
        // Only code 61 is handled; all other codes are ignored.
        switch (event.getCode()) {
            case 61:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(this).logSimpleEvent(pageName);
        // The adapter is created in initData, so both lifecycle hooks check it before refreshing
        // or clearing its ad view.
        if (albumAdapter != null) {
            albumAdapter.refreshAdItem();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (albumAdapter != null) {
            albumAdapter.clearAdView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is requested after the default back handling has begun closing the screen.
        AdFullControl.AlbumExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    public static void start(Context context, AlbumFolder albumFolder, boolean openEffectiveAd) {
        launchActivity(context, albumFolder, openEffectiveAd);
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
