package app.ads;

/**
 * Contract between the gallery and the presenter that moves a photo into the recycle bin.
 */
public interface RecycleBinContract {
    interface View extends BaseViewContract {
        void onRemoveSuccess();

        void onRemoveFailed();
    }

    interface Presenter extends app.ads.Presenter<View> {
        void removeFile(FileEntry entry);

        /**
         * Cancels a removal that removeFile started.
         */
        void cancelRemove();
    }
}
