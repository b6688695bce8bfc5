package app.ads;

import javax.inject.Inject;

/**
 * Presenter of the ignore list screen. The screen reads and writes the ignore list itself, so the
 * presenter only holds the view.
 */
public class AntivirusPresenter extends BasePresenter<BaseViewContract> {

    /**
     * There are no dependencies; the empty constructor only lets the presenter be injected.
     */
    @Inject
    public AntivirusPresenter() {
    }
}
