/*
 * Contract for a media-clean screen, reporting total and freed sizes, each deleted file and
 * completion.
 */
package app.ads;

import com.bs.whatsclean.bean.WhatsFileBean;

public interface MediaCleanContract{
    interface View2 extends BaseViewContract{
        void showTotalSize(String totalSize);
        void showFreedSize(String freedSize);
        void onCleanComplete();
        void onFileDeleted(WhatsFileBean file);
    }
    interface Presenter extends app.ads.Presenter<View2> {

    }
}
