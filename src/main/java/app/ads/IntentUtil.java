/*
 * Starts a service from an Intent through ServiceStarter, using the application instance when
 * context is null and swallowing any exception.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import com.bs.common.app.MyApplication;

public class IntentUtil {

    public static void startIntentSafely(Context context, Intent intent){
        try{
            ServiceStarter.startServiceSafely(context ==null? MyApplication.getInstance():context,intent);
        }catch (Exception e){
        }

    }
}
