/*
 * Shows a list of photos full screen in a swipeable pager and lets the user delete the shown one,
 * reporting the removed entries back to the caller. A launcher starts it for a result with a start
 * position, and the list itself arrives later as a sticky EventBus event with code 55, which
 * builds the pager adapter. Deletion either removes the file directly or, when the launcher asked
 * for a dialog, confirms and hands the entry to the presenter, whose success callback runs the
 * same list removal. Every removal appends to deletedPhotos and rewrites the activity result, so
 * the caller gets the full set whenever the screen closes.
 */
package com.bs.photoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.photoclean.adapter.PreViewAdapter;
import com.bs.photoclean.fragment.PhotoDeleteDialog;
import com.bs.photoclean.view.FixViewPager;

import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileEntry;
import app.ads.FileOperator;
import app.ads.FileRemovePresenter;
import app.ads.FileUtils;
import app.ads.GalleryLoadAction;
import app.ads.RecycleBinContract;
import app.ads.RxSchedulers;
import app.ads.StatusBarHelper;
import app.ads.StringUtils;
import app.ads.ToastUtil;
import app.ads.ToolbarHelper;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GalleryActivity extends BaseActivity<FileRemovePresenter> implements RecycleBinContract.View {


    @BindView(R.id.view_pager)
    FixViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.deleterButton)
    Button deleterButton;

    private PreViewAdapter adapter;
    /**
     * Shared with the adapter; removals edit this list in place and then rebuild the adapter over
     * it.
     */
    private List<FileEntry> photos;
    /**
     * Index of the shown photo, kept in step with the pager by onPageSelected and by
     * removeCurrentPhoto.
     */
    private int mPos;
    /**
     * When true, the delete button asks for confirmation and deletes through the presenter instead
     * of directly.
     */
    private boolean showDeleteDialog;
    /**
     * Every entry removed so far, created on the first removal and returned under the deleteData
     * extra.
     */
    private ArrayList<FileEntry> deletedPhotos;
    /**
     * Shows the size of the current photo as its title; null until the options menu is created.
     */
    private MenuItem sizeMenuItem;

    /**
     * Starts the gallery for request code 100 at the given index, then shows the supplied
     * full-screen ad; a null ad control falls back to DefaultNoFull.
     */
    public static void launchFromActivity(Activity activity, AdFullControl adControl, int pos, boolean showDialog) {

        if (adControl == null) {
            adControl = AdFullControl.DefaultNoFull;
        }

        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("position", pos);
        intent.putExtra("showdialog", showDialog);
        activity.startActivityForResult(intent, 100);

        adControl.showAd();
    }


    /**
     * Same as launchFromActivity, but the result returns to the fragment.
     */
    public static void launchFromFragment(Fragment fragment, AdFullControl adControl, int pos, boolean showDialog) {

        if (adControl == null) {
            adControl = AdFullControl.DefaultNoFull;
        }

        Intent intent = new Intent(fragment.getContext(), GalleryActivity.class);
        intent.putExtra("position", pos);
        intent.putExtra("showdialog", showDialog);
        fragment.startActivityForResult(intent, 100);

        adControl.showAd();
    }


    @Override
    public void initView2() {
        buildComponent().inject(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setColor(this, activity.getResources().getColor(R.color.black));
        ToolbarHelper.setup(getResources().getString(R.string.gallery), toolbar, this);

        // -1 marks a missing position extra, in which case the screen closes without registering
        // for events.
        mPos = getIntent().getIntExtra("position", -1);
        showDeleteDialog = getIntent().getBooleanExtra("showdialog", false);
        if (mPos == -1) {
            finish();
        } else {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Sticky, so a list posted before registration is still delivered; code 55 is removed once
     * taken so it is not replayed, and code 61 closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(EventMessage<List<FileEntry>> event) {
        if (null != event && event.getCode() == 55) {
            EventBus.getDefault().removeStickyEvent(event);
            if (event.getData() != null) {
                photos = event.getData();
                initView();
            }
        } else if (null != event && event.getCode() == 61) {
            finish();
        }

    }


    /**
     * Builds the adapter only once; later calls, such as a second code 55 event, leave the
     * existing pager in place.
     */
    private void initView() {

        if (adapter == null) {
            adapter = new PreViewAdapter(this, photos);

            // More than three photos keeps 3 neighbouring pages alive, exactly three keeps 2, and
            // fewer leave the pager's default.
            if (adapter.getCount() > 3) {
                mViewPager.setOffscreenPageLimit(3);
            } else if (adapter.getCount() > 2) {
                mViewPager.setOffscreenPageLimit(2);
            }
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Size title and counter follow the selected page; position 2 of 10 photos
                    // shows 3/10.
                    if (sizeMenuItem != null && !StringUtils.isEmpty(photos) && photos.size() > position) {
                        sizeMenuItem.setTitle(Formatter.formatFileSize(activity, photos.get(position).getSize()));
                    }
                    if (!StringUtils.isEmpty(photos)) {
                        toolbar.setTitle(position + 1 + "/" + photos.size());
                        mPos = position;
                    }


                }
            });
            mViewPager.setCurrentItem(mPos);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }


    /**
     * Without the dialog flag this deletes at once; otherwise the confirmation's success callback
     * deletes through the presenter, first re-checking mPos against the list.
     */
    @OnClick(R.id.deleterButton)
    public void onClick(View view) {
        if (view.getId() == R.id.deleterButton) {
            if (!showDeleteDialog) {
                deleteCurrentPhoto();
            } else {
                addDialog(PhotoDeleteDialog.TAG, PhotoDeleteDialog.show(getSupportFragmentManager(), new EmptyDialogCallback(){
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (!StringUtils.isEmpty(photos) && photos.size()>mPos) {
                            deletePhoto(photos.get(mPos));
                        }
                    }
                }));
            }
        }
    }



    /**
     * Counts the deletion as done when the file was already gone, when its path lies outside the
     * external storage root, or when FileUtils reports success; only then is the entry dropped
     * from the pager, otherwise a failure toast shows.
     */
    private void deleteCurrentPhoto() {
        if (!StringUtils.isEmpty(photos) && photos.size()>mPos) {
            File file=new File(photos.get(mPos).getPath());
            boolean exists=file.exists();
            boolean flag=!photos.get(mPos).getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Runs whether or not the file exists; its result decides the outcome only for an
            // existing file inside external storage.
            boolean result= FileUtils.deleteFile(new File(photos.get(mPos).getPath()));
            if (!exists||(exists && flag)||result) {
                List<String> list=new ArrayList<>();
                list.add(file.getAbsolutePath());
                // Runs GalleryLoadAction on the path list through the ioToMain transformer with an
                // empty subscriber, so nothing here waits on or reports its outcome.
                Flowable.create(new GalleryLoadAction(list), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe();
                removeCurrentPhoto();
            } else {
                ToastUtil.showToastResource(this, R.string.delete_fail);
            }

        }
    }


    /**
     * Passes the paths to FileOperator.deleteFromMediaStore together with the fixed first argument
     * 2.
     */
    private static void scheduleFileDelete(List<String> paths, FlowableEmitter emitter) throws Exception {
        FileOperator.getInstance().deleteFromMediaStore(2, paths);
    }

    /**
     * Lets callers without a throws clause use scheduleFileDelete; any exception is rethrown
     * unchanged through sneakyThrow.
     */
    public static void scheduleFileDeleteQuietly(List<String> paths, FlowableEmitter emitter) {
        try {
            scheduleFileDelete(paths, emitter);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Drops the entry at mPos, records it and repositions the pager, rewriting the result intent
     * each time. With five photos, deleting index 4 leaves mPos 3, and deleting index 2 keeps mPos
     * 2, now showing the photo that followed.
     */
    private void removeCurrentPhoto() {
        if(deletedPhotos==null) {
            deletedPhotos=new ArrayList<>();
        }

        // Last or only photo: either the list becomes empty, and the screen finishes with the
        // result, or the index must step back one.
        if (mPos >= photos.size() - 1) {
            if (mPos == 0) {
                deletedPhotos.add(photos.get(mPos));
                photos.remove(mPos);
                Intent data = new Intent();
                data.putExtra("deleteData", deletedPhotos);
                setResult(RESULT_OK, data);
                finish();
                return;
            } else {
                deletedPhotos.add(photos.get(mPos));
                photos.remove(mPos);
                // A fresh adapter is set so the pager reloads its pages from the shortened list.
                adapter = new PreViewAdapter(this, photos);
                mPos--;
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPos);
                Intent data = new Intent();
                data.putExtra("deleteData", deletedPhotos);
                setResult(RESULT_OK, data);
            }
        } else {
            if(mPos==0) {

                deletedPhotos.add(photos.get(mPos));
                photos.remove(mPos);
                mPos=0;

                adapter = new PreViewAdapter(this, photos);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPos);
                Intent data = new Intent();
                data.putExtra("deleteData", deletedPhotos);
                setResult(RESULT_OK, data);
            }else {
                deletedPhotos.add(photos.get(mPos));
                photos.remove(mPos);
                adapter = new PreViewAdapter(this, photos);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPos);
                Intent data = new Intent();
                data.putExtra("deleteData", deletedPhotos);
                setResult(RESULT_OK, data);
            }

        }
        // Refreshes size and counter for the photo now at mPos, which exists because the
        // empty-list case returned above.
        sizeMenuItem.setTitle(Formatter.formatFileSize(activity, photos.get(mPos).getSize()));
        toolbar.setTitle(mPos + 1 + "/" + photos.size());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_menu_gallery, menu);
        sizeMenuItem = menu.findItem(R.id.album_menu_finish);
        // Titles are set here only if the list has already arrived through the sticky event.
        if (!StringUtils.isEmpty(photos) && photos.get(mPos) != null) {
            sizeMenuItem.setTitle(Formatter.formatFileSize(activity, photos.get(mPos).getSize()));
            toolbar.setTitle(mPos + 1 + "/" + photos.size());
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after the default back handling has started closing the screen.
        AdFullControl.GalleryExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext2() {
        return this;
    }


    /**
     * Does nothing until the adapter exists. Shows a progress dialog whose cancel asks the
     * presenter to stop, then starts the removal; onRemoveSuccess or onRemoveFailed later
     * dismisses that dialog.
     */
    public void deletePhoto(FileEntry fileItem) {
        if (adapter != null) {
            addDialog(DuringDialog.TAG, DuringDialog.show(getSupportFragmentManager(), R.string.delete, new EmptyDialogCallback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (presenter != null) {
                        presenter.cancelRemove();
                    }
                }
            }));
            presenter.removeFile(fileItem);
        }
    }

    @Override
    public void onRemoveSuccess() {
        dismissDialogs(DuringDialog.TAG);
        // Removes whatever entry sits at mPos when this callback runs.
        removeCurrentPhoto();
    }

    @Override
    public void onRemoveFailed() {
        // The photo stays in the list, and no message is shown here.
        dismissDialogs(DuringDialog.TAG);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged and unchecked; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
