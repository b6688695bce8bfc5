/*
 * Declares the view and presenter pair for the file-clean screen. The view holds four String-keyed
 * maps of WhatsFileBean, accepts them through setters and displays formatted size strings for each
 * group and the total. The presenter is bound to that view type.
 */
package app.ads;

import com.bs.whatsclean.bean.WhatsFileBean;

import java.util.HashMap;

public interface FileCleanContract {
    /**
     * The getters return whatever maps the matching setters last received; the presenter sums
     * their values to compute sizes.
     */
    interface View2 extends BaseViewContract {
        void showDocumentSize(String size);

        void showVideoSize(String size);

        void showAudioSize(String size);

        void showTotalSize(String size);

        HashMap<String, WhatsFileBean> getPhotoFiles();

        HashMap<String, WhatsFileBean> getDocumentFiles();

        HashMap<String, WhatsFileBean> getVideoFiles();

        void setPhotoFiles(HashMap<String, WhatsFileBean> photoFiles);

        HashMap<String, WhatsFileBean> getAudioFiles();

        void setDocumentFiles(HashMap<String, WhatsFileBean> documentFiles);

        void setVideoFiles(HashMap<String, WhatsFileBean> videoFiles);

        void setAudioFiles(HashMap<String, WhatsFileBean> audioFiles);

        void showPhotoSize(String size);

        void hideProgress();
    }
    interface Presenter extends app.ads.Presenter<View2> {

    }
}
