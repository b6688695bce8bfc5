/*
 * Moves one file into the recycle bin inside an Rx Flowable and reports the outcome to the view.
 * removeFile builds the stream, subscribes at once and keeps the Disposable in one field, which
 * cancelRemove disposes. The stream emits exactly one Boolean and completes; the value selects
 * onRemoveSuccess or onRemoveFailed, and a thrown error also ends in onRemoveFailed. No scheduler
 * is applied, so the file work runs on the thread that calls removeFile.
 */
package app.ads;

import android.os.Environment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FileRemovePresenter extends BasePresenter<RecycleBinContract.View> implements RecycleBinContract.Presenter {

    /**
     * Holds only the latest removal's subscription; a second removeFile overwrites it, so
     * cancelRemove then reaches only the newest one.
     */
    private Disposable disposable;

    @Inject
    public FileRemovePresenter() {
    }

    @Override
    public void removeFile(final FileEntry entry) {
        Flowable<Boolean> flowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                String path = entry.getPath();
                File file = new File(path);
                boolean deleted = file.exists();
                boolean isSdCard = !path.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
                // The move is attempted before the check, so it runs even when the file does not
                // exist or its path lies outside the external storage directory path.
                boolean moved = RecycleBinManager.getInstance().moveToRecycleBin(file);
                if (!deleted || isSdCard || moved) {
                    if (!CollectionUtils.isEmpty(path)) {
                        List<String> paths = new ArrayList<>();
                        paths.add(path);
                        FileOperator.getInstance().deleteFromMediaStore(2, paths);
                    }
                }
                // Success is reported only when the file was already gone, is on SD card, or was
                // moved.
                e.onNext(!deleted || isSdCard || moved);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
        disposable = flowable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Exception {
                if (s) {
                    FileRemovePresenter.this.view.onRemoveSuccess();
                } else {
                    FileRemovePresenter.this.view.onRemoveFailed();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                FileRemovePresenter.this.view.onRemoveFailed();
            }
        });
    }

    @Override
    public void cancelRemove() {
        if (disposable != null) {
            disposable.dispose();
        }
    }


}
