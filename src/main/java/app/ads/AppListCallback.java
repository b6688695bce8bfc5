/*
 * Links the cache scanner's completion callback to the installed-apps stream by emitting the
 * scanned list on the wrapped emitter through InstalledAppsEmitter.emitList.
 */
package app.ads;

import java.util.List;
import io.reactivex.FlowableEmitter;

class AppListCallback implements AppCacheScanner.CacheScanCallback
{
    private final FlowableEmitter emitter;

    public AppListCallback(FlowableEmitter e)
    {
        emitter = e;
    }

    @Override
    public void onScanCompleted(List appList) {
        InstalledAppsEmitter.emitList(emitter, appList);
    }
}
