/*
 * Pairs a folder view, which shows folders with a total count and total size, with its presenter.
 */
package app.ads;

import com.bs.photoclean.entry.AlbumFolder;

import java.util.List;

public interface FolderFlow {
    interface FolderView extends BaseViewContract{
        void showFolders(List<AlbumFolder> folders, long totalNum, long totalSize);
    }
    interface FolderPresenter extends Presenter<FolderView> {

    }
}
