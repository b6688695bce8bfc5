/*
 * Loads media folders on a background thread and hands them, with any previously checked files, to
 * a callback on the main thread. mode chooses which MediaLoader getter runs. Each passed-in
 * checked file is then matched by equals against the files of the first returned folder, marked
 * checked and collected. doInBackground and onPostExecute only forward to buildResult and
 * deliverResult.
 */
package app.ads;

import android.os.AsyncTask;

import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.AlbumFolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoadTask extends AsyncTask<Void, Integer, AlbumLoadTask.LoadResult> {

    /**
     * 0 loads images, 1 videos, 2 both; any other value makes buildResult throw AssertionError.
     */
    private int mode;
    private List<AlbumFile> checkedFiles;
    private MediaLoader loader;
    private LoadCallback callback;

    public interface LoadCallback{
        void onLoaded(ArrayList<AlbumFolder> allFolders, ArrayList<AlbumFile> selectedFiles);
    }

    /**
     * Carries both lists from doInBackground to onPostExecute.
     */
    static class LoadResult{
        private ArrayList<AlbumFolder> folders;
        private ArrayList<AlbumFile> selectedFiles;
    }

    public AlbumLoadTask(int mode, List<AlbumFile> checkedFiles, MediaLoader loader, LoadCallback callback) {
        this.mode = mode;
        this.checkedFiles = checkedFiles;
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected LoadResult doInBackground(Void... objects) {
        return buildResult(objects);
    }

    @Override
    protected void onPostExecute(LoadResult loadResult) {
        deliverResult(loadResult);
    }

    protected LoadResult buildResult(Void... objects) {
        ArrayList<AlbumFolder> albumFolders ;
        switch (mode) {
            case 0: {
                albumFolders = loader.getImageFolders();
                break;
            }
            case 1: {
                albumFolders = loader.getVideoFolders();
                break;
            }
            case 2: {
                albumFolders = loader.getAllFolders();
                break;
            }
            default: {
                throw new AssertionError("This should not be the case.");
            }
        }

        // 给传过来的已选的设置状态。
        ArrayList<AlbumFile> selectedFiles = new ArrayList<>();
        // Skipped for a null or empty list. Otherwise albumFolders.get(0) is read, which throws
        // IndexOutOfBoundsException if the loader returned no folders. A checked file equal to two
        // entries adds both of them to selectedFiles.
        if (checkedFiles != null && !checkedFiles.isEmpty()) {
            AlbumFolder allFolder = albumFolders.get(0);
            List<AlbumFile> allAlbumFileList = allFolder.getAlbumFiles();
            for (AlbumFile albumFile : checkedFiles) {
                for (int i = 0; i < allAlbumFileList.size(); i++) {
                    AlbumFile fileTemp = allAlbumFileList.get(i);
                    if (albumFile.equals(fileTemp)) {
                        fileTemp.setIsChecked(true);
                        selectedFiles.add(fileTemp);
                    }
                }
            }
        }
        LoadResult loadResult = new LoadResult();
        loadResult.folders = albumFolders;
        loadResult.selectedFiles = selectedFiles;
        return loadResult;
    }

    /**
     * callback is called without a null check, so it must be non-null or this throws
     * NullPointerException.
     */
    protected void deliverResult(LoadResult loadResult) {
        callback.onLoaded(loadResult.folders, loadResult.selectedFiles);
    }
}
