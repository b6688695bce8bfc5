/*
 * Pairs a presenter type with a view whose one extra callback, showSelectedApp, receives the
 * chosen AppItem.
 */
package app.ads;

public interface AppSelectContract {

    interface AppSelectPresenterContract extends Presenter<AppSelectViewContract> {

    }

    interface AppSelectViewContract extends BaseViewContract {
        void showSelectedApp(AppSelectModel.AppItem item);
    }

}
