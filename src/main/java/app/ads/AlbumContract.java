package app.ads;

import com.bs.photoclean.entry.AlbumFile;

import java.util.List;

public interface AlbumContract {

    /**
     * View callbacks for the album screen. The presenter adds no methods beyond BasePresenter.
     */
    interface AlbumView extends BaseViewContract {

        void showResult(List<AlbumFile> checkedList, List<Integer> checkedList2);

        void showTotalSize(List<AlbumFile> albumFiles, long freeSize);

        void showSelected(List<AlbumFile> albumFiles);

        void showError(String errorStr);

        void hideProgress();
    }

    interface AlbumPresenter extends Presenter<AlbumView> {

    }

}
