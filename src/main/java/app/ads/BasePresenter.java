/*
 * Base presenter that holds the attached view and a lazily created RxJava CompositeDisposable.
 * attachView stores the view, addSubscription creates the container on first use and ignores null,
 * and detachView disposes of every subscription added so far.
 */
package app.ads;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends MvpView> implements Presenter<T> {

    protected CompositeDisposable mCompositeDisposable;
    protected T view;

    protected void disposeSubscriptions() {
        if (mCompositeDisposable != null) {
            LogUtil.error("detachView=============clean");
            // clear() disposes the held subscriptions but leaves the container usable, so
            // addSubscription keeps working after detachView.
            mCompositeDisposable.clear();
        }
    }

    protected void addSubscription(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (subscription != null) {
            mCompositeDisposable.add(subscription);
        }
    }

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        LogUtil.error("detachView=============invoke");
        disposeSubscriptions();
        LogUtil.error("detachView=============view=null");

    }

}
