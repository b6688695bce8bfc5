package app.ads;

import com.bs.common.app.MyApplication;

import io.reactivex.functions.Consumer;

/**
 * Passes failures to the application's error handler; the argument must be a Throwable.
 */
public class ErrorConsumer4 implements Consumer {

    private final MyApplication application;

    public ErrorConsumer4(MyApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Object throwable) {
        MyApplication.onCountryError(application, (Throwable) throwable);
    }
}
