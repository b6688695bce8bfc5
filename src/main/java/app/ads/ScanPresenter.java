/*
 * Starts a media scan through AlbumLoadTask and, on the task's callback, totals file sizes per
 * folder and overall before handing them to the view. startScan reads the view's context, so a
 * view must be attached.
 */
package app.ads;

import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.AlbumFolder;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScanPresenter extends BasePresenter<ScanContract.View> implements AlbumLoadTask.LoadCallback, ScanContract.Presenter {

    private AlbumLoadTask scanTask;
    private Predicate<Long> startSize;
    private Predicate<String> folderName;
    private Predicate<Long> endSize;

    @Inject
    public ScanPresenter() {
    }

    @Override
    public void startScan() {
        MediaLoader params = new MediaLoader(view.getContext2(), startSize, folderName, endSize, true);
        scanTask = new AlbumLoadTask(0, null, params, this);
        scanTask.execute();
    }

    /**
     * Folders holding files of 10 and 20 bytes and of 5 bytes get totals 30 and 5, sumSize 35 and
     * sumCount 3; the blank folder goes in at index 0 after summing, so it adds nothing.
     */
    @Override
    public void onLoaded(ArrayList<AlbumFolder> mAlbumFolders, ArrayList<AlbumFile> mAlbumFiles) {
        long sumSize = 0;
        long sumCount = 0;
        for (AlbumFolder folder : mAlbumFolders) {
            long size = 0;
            sumCount += folder.getAlbumFiles().size();
            for (AlbumFile file : folder.getAlbumFiles()) {
                size += file.getSize();
            }
            folder.setTotalSize(size);
            sumSize += size;
        }
        mAlbumFolders.add(0, new AlbumFolder());
        view.showScanResult(mAlbumFolders, sumCount, sumSize);
    }
}
