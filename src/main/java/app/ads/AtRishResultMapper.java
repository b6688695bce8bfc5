package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AtRishActivity;
import io.reactivex.functions.Function;

/**
 * Maps BusMessage items for the AtRish stream through a static activity helper; keeps no state.
 */
public class AtRishResultMapper implements Function{


    public static final Function INSTANCE=new AtRishResultMapper();



    @Override
    public Object apply(Object arg) {
        return AtRishActivity.wrapEventUnchecked((BusMessage) arg);

    }


}
