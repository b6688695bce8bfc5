/*
 * Converts a Throwable from an RxJava stream into the result of
 * AntivirusScanResultActivity.safeEmptyOnError, through one shared instance.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanResultActivity;
import io.reactivex.functions.Function;

public class ScanErrorMapper implements Function{


    public static final Function INSTANCE=new ScanErrorMapper();



    @Override
    public Object apply(Object arg) {
        return AntivirusScanResultActivity.safeEmptyOnError((Throwable) arg);

    }
    
    
    
    
}
