package app.ads;

/**
 * The contract for the screen that shows the selected app.
 */
public interface AppSelectContract {

    interface AppSelectPresenterContract extends BasePresenter {

    }

    interface AppSelectViewContract extends BaseView {
        void showSelectedApp(AppSelectModel.AppItem item);
    }

}
