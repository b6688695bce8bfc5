/*
 * Declares the view and presenter contracts for an album screen: the view receives file lists,
 * selection changes with a total size, and delete outcomes.
 */
package app.ads;

import com.bs.photoclean.entry.AlbumFile;

import java.util.List;

public interface AlbumContract {

    interface AlbumView extends BaseViewContract {

        void updateFiles(List<AlbumFile> updateFiles, List<Integer> indexes);

        void onSelectionChanged(List<AlbumFile> selectedFiles, long size);

        void showFiles(List<AlbumFile> albumFiles);

        void onDeleteFinished(String result);

        void onDeleteFailed();
    }

    interface AlbumPresenter extends Presenter<AlbumView> {

    }

}
