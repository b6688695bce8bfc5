/*
 * Converts a Throwable from an RxJava stream into the result of
 * AtRishActivity.emptyObservableUnchecked, using one shared instance.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AtRishActivity;
import io.reactivex.functions.Function;

public class AtRishErrorMapper implements Function{


    public static final Function INSTANCE=new AtRishErrorMapper();



    @Override
    public Object apply(Object arg) {
        return AtRishActivity.emptyObservableUnchecked((Throwable) arg);

    }
    
    
    
    
    
    
}
