/*
 * RxJava error callback that casts its value to Throwable and passes it, with the stored
 * application, to MyApplication.onCountryError.
 */
package app.ads;

import com.bs.common.app.MyApplication;

import io.reactivex.functions.Consumer;

public class CountryCodeErrorConsumer implements Consumer {

    private final MyApplication application;

    public CountryCodeErrorConsumer(MyApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Object throwable) {
        MyApplication.onCountryError(application, (Throwable) throwable);
    }
}
