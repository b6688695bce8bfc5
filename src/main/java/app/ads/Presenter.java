/*
 * Presenter contract: bind a view with attachView and release it with detachView.
 */
package app.ads;

public interface Presenter<T extends MvpView> {

    void attachView(T view);

    void detachView();

}
