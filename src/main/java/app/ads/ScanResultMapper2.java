package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanResultActivity;
import io.reactivex.functions.Function;

/**
 * Adapter that lets an Rx operator call the activity's static event mapper without holding any
 * instance.
 */
public class ScanResultMapper2 implements Function{

    public static final Function INSTANCE=new ScanResultMapper2();

    @Override
    public Object apply(Object arg) {
        // The cast fails with ClassCastException if the stream emits anything but BusMessage.
        return AntivirusScanResultActivity.safeIdentity((BusMessage)arg);
    }


}
