/*
 * Declares the contract for the junk-clean screen: the presenter type binds to View2, and View2
 * lists the callbacks the presenter drives while scanning and cleaning.
 */
package app.ads;

import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;

import java.util.List;

public interface JunkCleanContract {

    interface Presenter extends app.ads.Presenter<View2> {

    }

    interface View2 extends BaseViewContract {

        /**
         * 显示要清理的总容量
         */
        void showSizeText(String size, String unit);

        /**
         * Receives the scanner's current path on scan steps 0 and 1.
         */
        void showSummary(String path);

        void showTotalSize(long size);

        /**
         * 显示清理垃圾列表
         */
        void showJunkGroups(List<DataTree<CleanGroupItem, CleanSubItem>> groups);

        /**
         * 垃圾项目开始清理时调用
         */
        void onItemCleanStart();

        /**
         * 显示清理的项目的组和子项
         */
        void showGroupItem(CleanGroupItem groupItem, CleanSubItem subItem);

        /**
         * 显示清理的项目的路径和大小
         */
        void showCleaningPath(String path, long size);

        /**
         * 显示单位
         */
        void showSizeUnit(String unit);

        /**
         * 显示size
         */
        void showSizeNumber(String text);

        /**
         * Called after the accessibility service is closed, one second after the last package of
         * the run is handled.
         */
        void onAccessibilityCleanDone();

        /**
         * Called when every group has counted down, or directly when cleanJunk gets a null or
         * empty list.
         */
        void onCleanFinished();
    }

}
