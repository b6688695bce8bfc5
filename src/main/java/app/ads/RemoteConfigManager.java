package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Lazily created singleton around Firebase Remote Config that fetches values and activates them
 * after a successful fetch.
 */
public class RemoteConfigManager implements OnCompleteListener<Void> {

    public static final String TAG = "vi";

    private static RemoteConfigManager instance;

    private Context mContext;
    private FirebaseRemoteConfig remoteConfig;
    private boolean fetchSucceeded;

    public static RemoteConfigManager getInstance() {
        // Double-checked creation. The field is not volatile, so it relies on the class lock for
        // safe publication.
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null)
                    instance = new RemoteConfigManager(MyApplication.getInstance());
            }
        }
        return instance;
    }

    private RemoteConfigManager(Context context) {
        mContext = context;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is off, so the zero-expiry branch in fetchConfig does not run with these
        // settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        // Values from the bundled XML are returned until a fetch has been activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * 拉取配置数据
     */
    public void fetchConfig() {

        // Cached values younger than 3600 seconds are reused instead of fetching again.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // In developer mode cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this);
    }

    /**
     * 拉取配置结束
     *
     * @param task the completed task.
     */
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // Only a successful fetch is activated. A failed fetch keeps the current values.
        fetchSucceeded = task.isSuccessful();

        if (fetchSucceeded) {
            Task<Boolean> activate = remoteConfig.activate().addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    Log.d(TAG, "onCanceled: ");
                }
            });
            activate.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    Log.d(TAG, "onComplete: ");
                    // getResult is read in the completion callback only when activation
                    // succeeded.
                    if (task.isSuccessful()) {
                        Log.d(TAG, "onComplete->activate:" + activate.getResult().booleanValue());
                    }

                }
            });

            activate.addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object aBoolean) {

                    logSuccess((Boolean) aBoolean);
                }

                public void logSuccess(Boolean o) {
                    Log.d(TAG, "onSuccess: " + o);

                }
            });
        }
    }

    /**
     * The getters return the active value, the XML default, or the library's static default when
     * neither has the key.
     */
    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }


    public Double getDouble(String key) {
        return remoteConfig.getDouble(key);
    }


}
