/*
 * RxJava success callback that casts its value to an OkHttp ResponseBody and passes it, with the
 * stored application, to MyApplication.onCountryLoaded.
 */
package app.ads;

import com.bs.common.app.MyApplication;

import okhttp3.ResponseBody;
import io.reactivex.functions.Consumer;

public class SuccessConsumer implements Consumer {

    private final MyApplication application;

    public SuccessConsumer(MyApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Object response) {
        MyApplication.onCountryLoaded(application, (ResponseBody) response);
    }
}
