/*
 * Lists the files of one category and lets the user open, select and remove them. start passes the
 * category in the intent. initData rejects invalid categories, picks a list or grid layout and
 * registers on EventBus. The file set arrives as a sticky EventMessage with code 56 carrying a
 * FileEvent, and the first delivery builds the adapter. Every selection change goes through
 * updateSelection: the presenter totals the size and answers through updateRemoveSize, and the
 * select-all box is synced with the file count. Removals reported through onFileRemoved or an
 * activity result with request code 100 update the FileEvent, the adapter and the selection
 * together.
 */
package com.bs.filemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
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
import com.bs.filemanager.bean.FileEvent;
import com.bs.filemanager.bean.MultiFileBean;
import com.bs.filemanager.ui.adapter.FileDetailAdapter;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.photoclean.GalleryActivity;

import app.ads.CollectionUtils;
import app.ads.DensityUtil;
import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.MultiFileContract;
import app.ads.FileDetailPresenter;
import app.ads.FileEntry;
import app.ads.FileTypes;
import app.ads.FileUtils;
import app.ads.FirebaseEventLogger;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class FileDetailActivity extends BaseActivity<FileDetailPresenter> implements FileDetailAdapter.FileDetailListener, MultiFileContract.View2 {
    public static final String TAG = "FileDetailActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.cb)
    CheckBox mCb;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_shadow)
    View mTvShadow;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    private FileDetailAdapter adapter;
    private int fileBelongTo;
    private RecyclerView.LayoutManager mLayoutManager;
    private FileEvent fileEvent;

    /**
     * Used as the analytics event name. It keeps this default until initData matches a category.
     */
    private String title = "文件管理器Unknow界面";

    public static void start(Activity activity, AdFullControl control, int belongTo) {
        // A null control falls back to DefaultNoFull. Its ad is shown after the activity has been
        // started.
        AdFullControl adFullControl = control == null ? AdFullControl.DefaultNoFull : control;
        Intent i = new Intent(activity, FileDetailActivity.class);
        i.putExtra("fileBelongTo", belongTo);
        activity.startActivity(i);
        adFullControl.showAd();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        fileBelongTo = getIntent().getIntExtra("fileBelongTo", -1);
        // -1 means the extra is missing. The activity closes before touching views or registering
        // on EventBus.
        if (fileBelongTo == -1 || fileBelongTo == 6) {
            finish();
            return;
        }
        // 设置checkbox不可点击，需要初始化后才可点击
        mCb.setEnabled(false);
        // Shows zero selected files and zero size until updateRemoveSize replaces the text.
        mTvRemove.setText(String.format(getResources().getString(R.string.remove_file_size), "0", "0"));
        mTvRemove.setEnabled(false);

        // The default title string is kept for category 2, which does not set one.
        int text = R.string.images;
        switch (fileBelongTo) {
            case 0:
                title = "文件管理器音乐界面";
                text = R.string.music;
                mLayoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                title = "文件管理器视频界面";
                text = R.string.videos;
                mLayoutManager = new LinearLayoutManager(this);
                break;
            case 2:
                title = "文件管理器图片界面";
                setupGridLayout();
                mRv.setPadding(DensityUtil.dp2px(5.0F),0,0,0);
                break;
            case 4:
                title = "文件管理器下载界面";
                text = R.string.documents;
                setupGridLayout();
                mRv.setPadding(DensityUtil.dp2px(4.0F),0,0,0);
                break;
            case 5:
                title = "文件管理器文档界面";
                text = R.string.documents;
                mLayoutManager = new LinearLayoutManager(this);
                break;
            default:
                break;

        }

        ToolbarHelper.setupToolbar(text, mToolbar, this);
        // Registration happens last, after layout and toolbar setup. A sticky code 56 event is
        // delivered on the main thread once this call runs, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        Log.d(TAG, "initEventAndData: ");
    }

    private void setupGridLayout() {
        // Images use 3 columns and category 4 uses 4.
        mLayoutManager = new GridLayoutManager(this, fileBelongTo == 2 ? 3 : 4);
        mLayoutManager.setAutoMeasureEnabled(true);
        ((GridLayoutManager) mLayoutManager).setSmoothScrollbarEnabled(true);
        ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item 0 fills a whole row and every other item takes one cell. For images, items
                // 1-3 share the second row.
                if (position == 0) {
                    return fileBelongTo == 2 ? 3 : 4;
                }
                return 1;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(EventMessage<FileEvent> event) {
        if (event != null && event.getCode() == 56) {
            // The sticky event is removed once consumed so it is not handed to later subscribers.
            // Code 61 instead closes the screen.
            EventBus.getDefault().removeStickyEvent(event);
            if (event.getData() != null) {
                fileEvent = event.getData();

                // Only the first delivery builds the adapter. A later one replaces fileEvent,
                // which select-all and count checks read, but the adapter keeps the list it was
                // built with.
                setupAdapter();
            }
        } else if (event != null && event.getCode() == 61) {
            finish();
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new FileDetailAdapter(fileEvent.files);
            // The layout manager is attached only here, so the list shows nothing until data
            // arrives.
            mRv.setLayoutManager(mLayoutManager);
            mRv.setNestedScrollingEnabled(false);
            mRv.setAdapter(adapter);
            adapter.setListener(this);
            // Enabled only now, so select-all can never run before fileEvent and the adapter
            // exist.
            mCb.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(title);
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.clearAd();
        }
    }

    @Override
    public void onCheckBoxClick(MultiFileBean file, int position, boolean isChecked) {
        updateSelection();
    }

    @Override
    public void onItemClick(MultiFileBean file, int position) {
        if (CollectionUtils.isEmpty(file.getPath())) {
            return;
        }

        switch (file.getBelongTo()) {
            case 2:
                // The list is a snapshot of the adapter items, so later removals do not change
                // what the gallery receives. It is posted as a sticky code 55 event after the
                // launch so the gallery can pick it up when it registers.
                List<MultiFileBean> list = new ArrayList<>(adapter.getItems());
                GalleryActivity.launchFromActivity(this, null, position, false);
                EventBus.getDefault().postSticky(new EventMessage<List<MultiFileBean>>(55, list));
                break;
            case 1:
                FileUtils.openVideo(file.getPath());
                break;
            case 0:
                FileUtils.openAudio(file.getPath());
                break;
            case 5:
                FileUtils.openFile(file.getPath());
                break;
            case 4:
                if (FileTypes.isAudio(file.getPath())) {
                    FileUtils.openAudio(file.getPath());
                } else if (FileTypes.isImage(file.getPath())) {
                    // A single image opens the gallery at index 0 with a list holding just that
                    // file.
                    GalleryActivity.launchFromActivity(this, null, 0, false);
                    List<MultiFileBean> list1 = new ArrayList<>();
                    list1.add(file);
                    EventBus.getDefault().postSticky(new EventMessage<List<MultiFileBean>>(55, list1));
                } else if (FileTypes.isVideo(file.getPath())) {
                    FileUtils.openVideo(file.getPath());
                } else if (file.getPath().toLowerCase(Locale.US).endsWith(".apk")) {
                    FileUtils.installApk(file.getPath());
                } else {
                    FileUtils.openFile(file.getPath());
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cb, R.id.tv_remove})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb:
                if (adapter != null) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {
                        // Select-all hands the adapter the full map of files from fileEvent.
                        adapter.setSelectedItems(fileEvent.mHashMap);
                    } else {
                        adapter.clearSelection();
                    }
                    FirebaseEventLogger.getInstance(activity).logStringPairEvent(title, "全选按钮", "状态", cb.isChecked() ? "全选" : "取消");
                    updateSelection();
                }
                break;
            case R.id.tv_remove:
                if (adapter != null) {
                    FirebaseEventLogger.getInstance(activity).logPrefixedEvent(title, "删除按钮");
                    // The presenter receives a copy of the selected files. Cancelling the progress
                    // dialog disposes the presenter's running work.
                    presenter.loadFiles(new ArrayList<MultiFileBean>(adapter.getSelectedItems().values()), fileBelongTo);
                    addDialog(DuringDialog.TAG, DuringDialog.show(getSupportFragmentManager(), R.string.delete, new EmptyDialogCallback() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            if (presenter != null) {
                                presenter.dispose();
                            }
                        }
                    }));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Each returned path is looked up in fileEvent. Unknown paths are skipped and not
                // counted. If two matched files of 1 MB and 2 MB are removed, the finish screen
                // shows 3 MB. If none match, sum stays 0 and no finish screen opens.
                List files = data.getParcelableArrayListExtra("deleteData");
                if (!CollectionUtils.isEmpty(files)) {
                    long sum = 0;
                    for (FileEntry fileEntry : (List<FileEntry>) files) {
                        final MultiFileBean file = fileEvent.removeFile(fileEntry.getPath());
                        if (file == null) {
                            continue;
                        }
                        sum += file.getSize();

                        //删除一个文件就通知一次文件管理器更新相关计数
                        EventBus.getDefault().post(new EventMessage<Integer>(57, fileBelongTo));
                        // remove file from adapter
                        if (adapter != null) {
                            adapter.removeItem(file);
                            updateSelection();
                        }
                    }
                    if (sum != 0) {
                        String sizeStr = Formatter.formatFileSize(this, sum);
                        onDeleteFinished(sizeStr);
                    }
                }
            }
        }
    }

    @Override
    public void onFileRemoved(MultiFileBean fileRemoved) {
        // Removes the file by path from fileEvent and the same object from the adapter.
        // updateSelection then recomputes the total and the checkbox.
        fileEvent.removeFile(fileRemoved.getPath());
        if (adapter != null) {
            adapter.removeItem(fileRemoved);
            updateSelection();
        }
    }

    @Override
    public void onDeleteFinished(String size) {
        // Closes the progress dialog before opening the finish screen with the freed size.
        dismissDialogs(DuringDialog.TAG);
        JunkCleanFinishActivity.showAd(this, null, size, false, null, 0);
    }

    @Override
    public void dismissProgress() {
        dismissDialogs(DuringDialog.TAG);
    }

    @Override
    public void updateRemoveSize(String formatSize) {
        if (adapter != null) {
            // Fills in the selected count and the formatted size. Removal is enabled only while
            // something is selected.
            mTvRemove.setText(String.format(getResources().getString(R.string.remove_file_size), adapter.getSelectedItems().size() + "", formatSize));
            mTvRemove.setEnabled(adapter.getSelectedItems().size() != 0);

        }
    }


    private void updateSelection() {
        if (adapter != null) {
            presenter.calculateTotalSize(adapter.getSelectedItems());
            // The box is checked when every remaining file is selected. With 5 files and 4
            // selected it is cleared. After the unselected one is removed, the count becomes 4 and
            // it is checked again.
            if (adapter.getSelectedItems().size() == fileEvent.getCount()) {
                mCb.setChecked(true);
            } else {
                mCb.setChecked(false);
            }
        }
    }

    @Override
    public void initView2() {
        // Injection supplies the presenter that onClick and updateSelection call.
        buildComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after the back press has been handled.
        AdFullControl.FileDetailExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_delail;
    }

    @Override
    public Context getContext2() {
        return this;
    }

}
