/*
 * Drives the APK file screen. startScan builds a chain where ApkScanEmitter emits the found .apk
 * paths, ApkFilterFunction turns them into MyFile entries, and ApkListConsumer or ApkErrorConsumer
 * report back to the view; the chain is composed with RxSchedulers.ioToMainTransformer.
 * loadApkFiles stores the path list in apkFiles and collectApkList reads that field again, so the
 * emit step has to run before the map step, which the chain order ensures. The class also deletes
 * files, either a whole list or only checked entries, and stops the FileScanner when the view
 * detaches.
 */
package app.ads;

import android.content.Context;

import com.bs.antivirus.model.bean.applock.MyFile;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

public class ApkScanPresenter extends BasePresenter<FileContract.View2> implements FileContract.Presenter {

    private String TAG = getClass().getSimpleName();
    private FileScanner fileScanner;
    private List<String> apkFiles;

    @Inject
    public ApkScanPresenter() {
    }

    /**
     * Each call replaces fileScanner with a new one built from the view's context; detachView
     * stops whichever one is current.
     */
    public void startScan(Context context) {
        fileScanner = new FileScanner(view.getContext2());
        addSubscription(Flowable.create(new ApkScanEmitter(this, context), BackpressureStrategy.BUFFER)
                .map(new ApkFilterFunction(this, context))
                .compose(RxSchedulers.<List<MyFile>>ioToMainTransformer())
                .subscribe(new ApkListConsumer(this),
                        new ApkErrorConsumer(this)));
    }

    /* package-private */ void loadApkFiles(Context context, FlowableEmitter e) throws Exception {
        // Only the .apk extension is searched, and the whole path list goes out as one item, so
        // the chain sees exactly one list and then completion.
        String[] exts = {".apk"};
        apkFiles = ApkFileScanner.findApkPaths(context, exts);
        e.onNext(apkFiles);
        e.onComplete();
    }

    /* package-private */ List collectApkList(Context context, List pathl) throws Exception {
        // The callbacks copy into result, which is returned as soon as loadApkFiles returns, so it
        // holds whatever the callbacks had written by then.
        final List<MyFile> result = new ArrayList<>();
        // An empty path list shows the empty state and still returns an empty list, which goes on
        // to showApkList.
        if (pathl.size() == 0) {
            showEmptyState();
        } else {
            ApkFileScanner.loadApkFiles(apkFiles, context,
                    new ApkFileScanner.ApkListener() {
                        @Override
                        public void onApkLoaded(List<MyFile> list) {
                            if (result != null) {
                                // Each callback replaces result's contents, so the last call wins.
                                result.clear();
                                result.addAll(list);
                            }
                        }

                        @Override
                        public void onLoadFinished(List<MyFile> list) {
                            // A MyFile(1) entry goes in at index 3 when there are three or more
                            // entries, so 5 files become 6 with it fourth; with one or two it is
                            // appended at the end, and an empty list gets none.
                            if(list.size()>=3){
                                list.add(3, new MyFile(1));
                            }else if(list.size()>=1){
                                list.add(new MyFile(1));
                            }
                            if (result != null) {
                                result.clear();
                                result.addAll(list);

                            }


                        }

                    });
        }
        return result;
    }

    /* package-private */ final void showApkList(List fl) throws Exception {
        view.showFiles(fl);
    }

    /* package-private */ final void onScanError(Throwable t) throws Exception {
        // The error itself is dropped; the view only hides its loading indicator.
        view.hideLoading();
    }

    @Override
    public void detachView() {
        super.detachView();
        // fileScanner stays null until startScan has run.
        if (fileScanner != null) {
            fileScanner.stopScan();
        }
    }


    public void deleteFiles(Context ctx, List<MyFile> files) {
        // A null list does nothing, and paths that no longer exist are skipped without an error.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                try {
                    File file = new File(files.get(i).getFilePath());
                    if (file.exists()) {
                        FileUtils.deleteFile(file);
                    }
                } catch (Exception e) {
                    // ignore and continue with the next file
                }
            }

        }
    }
    /**
     * Only entries with ischeck set are deleted, and the view is told once after all of them. A
     * null list emits nothing, so showLoading is never called.
     */
    public void deleteCheckedFiles(Context ctx, final List<MyFile> files) {
        addSubscription(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                if (files != null) {
                    for (MyFile file : files) {
                        if (file.ischeck) {
                            File file1 = new File(file.getFilePath());
                            // The result of File.delete is ignored, so the single true is sent
                            // whether or not each delete succeeded.
                            file1.delete();

                        }
                    }
                    e.onNext(true);
                }
            }

        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDeleted((Boolean) o);
                    }

                    public void onDeleted(Boolean deleted) throws Exception {
                        view.showLoading();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable o) throws Exception {
                    }
                }));
    }

    public void showEmptyState() {
        // Flowable.empty completes at once with no items, so onComplete is the only callback, and
        // it tells the view to show a null file list.
        Flowable.empty()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new EmptySubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        view.showFiles(null);
                    }
                });
    }

}
