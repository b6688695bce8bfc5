/*
 * Keeps a process-wide cache of app icons and in-memory maps of installed packages, and answers
 * permission, label and installer queries through PackageManager. Icons come from the cache or are
 * read from PackageManager, shrunk to 168 px when they are large bitmaps, cached, and set on an
 * ImageView whose R.id.pkName tag still names the same package. loadApps runs collectAppInfos in a
 * Flowable, which fills fresh local maps and emits them as AppInfoEvents; applyEvent then copies
 * each one into the matching field map. The public static dispatch methods expose the private
 * steps to other classes and rethrow checked exceptions without declaring them.
 */
package com.bs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfoOur;
import com.bs.common.app.MyApplication;

import app.ads.AppsAccessListener;
import app.ads.AppsErrorConsumer;
import app.ads.AppsFinishRunnable;
import app.ads.AppsImageErrorConsumer;
import app.ads.AppsImageLoadConsumer;
import app.ads.AppsInfoEventConsumer;
import app.ads.AppsLoadConsumer;
import app.ads.CollectionUtils;
import app.ads.IgnoreListStore;
import app.ads.LogUtil;
import app.ads.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsManager {

    /**
     * Package name to ApplicationInfo for every installed app. Like userApps, systemApps and
     * resolveApps, this map object is made once in the constructor and is only cleared and
     * refilled by applyEvent, so a map returned by a getter keeps showing the latest applied
     * event.
     */
    private Map<String, ApplicationInfo> allApps;
    private static AppsManager instance;
    private Context mContext;

    private PackageManager mPackageManager;
    private Map<String, ResolveInfo> resolveApps;
    private Map<String, ApplicationInfo> userApps, systemApps;
    /**
     * Package name to icon, bounded by total size in KB as reported by sizeOf, with the least
     * recently used icons evicted first.
     */
    private LruCache<String, Drawable> iconCache;
    private ArrayList<PermissionsInfoOur> permissionsInfos = new ArrayList<>();
    /**
     * Subscription of the latest loadApps run; loadApps checks it so that a second load does not
     * start while one is still active.
     */
    private Disposable disposable;
    /**
     * Permission name to permission group. getDangerousPermissions checks only the keys, so a
     * requested permission counts as dangerous only if its exact name is listed here.
     */
    private static Map<String, String> permissionGroups = new HashMap<>();



    static {
        permissionGroups.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.READ_CALL_LOG", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE");
        permissionGroups.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissionGroups.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        permissionGroups.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        permissionGroups.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        permissionGroups.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionGroups.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionGroups.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        permissionGroups.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.SEND_SMS", "android.permission-group.SMS");
    }


    private AppsManager(Context context) {
        allApps = new HashMap<>();
        userApps = new HashMap<>();
        systemApps = new HashMap<>();
        resolveApps = new HashMap<>();

        mContext = context;

        // Heap limit in KB, the same unit sizeOf returns; a 256 MB heap gives 262144 here and a
        // cache of 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 分配缓存的大小，目前是总内存的1/8。分配的越大，缓存时间越长，命中率也就相应会越大，当然相对的，也会越耗内存。
        int cacheSize = maxMemory / 8;

        iconCache = new LruCache<String, Drawable>(cacheSize) {

            // 返回每张图片的大小，按图标原始尺寸的 ARGB_8888 位图计算，单位是KB
            @Override
            protected int sizeOf(String key, Drawable value) {
                // Each icon is weighed as an ARGB_8888 bitmap of its intrinsic size at 4 bytes per
                // pixel: a 168x168 icon gives 112896 bytes, which is 110 KB after integer
                // division, and an icon under 1 KB weighs 0.
                return calculateSize(key, value);
            }

            protected int calculateSize(String packageName, Drawable drawable) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                    int i = bitmap.getByteCount() / 1024;
                    LogUtil.errorWithTag("abcd", String.valueOf(i));
                    return i;
                } catch (Exception e) {
                    LogUtil.errorWithTag("abcd", String.valueOf("adsfasdfadf"));
                }
                // Reached when the bitmap cannot be made, for example when the drawable reports no
                // intrinsic size (-1) so createBitmap rejects it; such an icon is weighed as 1 KB.
                return 1;
            }

        };
    }

    /**
     * Creates the single instance on the first call from MyApplication.getInstance(); the second
     * null check inside the class lock keeps two threads that both saw null from building two
     * instances.
     */
    public static AppsManager getInstance() {
        if (instance == null) {
            synchronized (AppsManager.class) {
                if (instance == null) {
                    instance = new AppsManager(MyApplication.getInstance());
                }
            }

        }
        return instance;
    }

    // 向缓冲中添加一张图片，以键值对的形式。不用担心内存的问题，当缓存的总量快要超过我们分配的最大内存时，他会自动回收一部分最久未使用的图片资源。
    private void putCachedIcon(String packageName, Drawable icon) {
        iconCache.put(packageName, icon);
    }

    /**
     * Returns the cached icon, or null on a cache miss; loadIconInto and getIcon treat null as a
     * miss and load the icon themselves.
     */
    public Drawable getCachedIcon(String packageName) {
        if (iconCache == null && CollectionUtils.isEmpty(packageName)) {
            return mContext.getResources().getDrawable(R.mipmap.ic_launcher_default);
        }
        return iconCache.get(packageName);
    }

    /**
     * Drops every cached icon, so the next request for any package reads it from PackageManager
     * again.
     */
    public void clearIconCache() {
        if (iconCache != null) {
            iconCache.evictAll();
        }
    }

    /**
     * 获取加载应用图标的数据源
     */
    public Observable<AppIcon> loadIconObservable(String pkName) {
        // Each subscription calls emitAppIcon; nothing runs until it is subscribed.
        return Observable.create(new ObservableOnSubscribe<AppIcon>() {
            @Override
            public void subscribe(ObservableEmitter<AppIcon> emitter) {
                dispatchEmitAppIcon(AppsManager.this, pkName, emitter);
            }
        });
    }

    /**
     * Emits the icon for any kind of drawable; BitmapDrawable icons over 168 px are scaled first.
     */
    private void emitAppIcon(String pkName, ObservableEmitter singleEmitter) throws Exception {
        if (CollectionUtils.isEmpty(pkName)) {
            singleEmitter.onError(new Throwable("包名为空"));
            return;
        }

        final PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            singleEmitter.onError(new Throwable("PackageManager为null"));
            return;
        }
        try {
            // Throws NameNotFoundException for a package that is not installed, which the catch
            // below turns into onError.
            Drawable icon = pm.getApplicationIcon(pkName);
            if (icon instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                // Either side over 168 px triggers a resize to exactly 168x168, so a 192x192 icon
                // becomes 168x168 and a 100x200 one is stretched to a square; smaller bitmaps are
                // cached unchanged.
                if (bitmap.getWidth() > 168 || bitmap.getHeight() > 168) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 168, 168, true);
                    icon = new BitmapDrawable(mContext.getResources(), bitmap);
                    putCachedIcon(pkName, icon);
                    singleEmitter.onNext(new AppIcon(icon, pkName));
                    singleEmitter.onComplete();
                } else {
                    putCachedIcon(pkName, icon);
                    singleEmitter.onNext(new AppIcon(icon, pkName));
                    singleEmitter.onComplete();
                }
            } else {
                putCachedIcon(pkName, icon);
                singleEmitter.onNext(new AppIcon(icon, pkName));
                singleEmitter.onComplete();
            }
        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught as well: a GC is requested and the error is passed to the
            // subscriber rather than thrown on the emitting thread.
            System.gc();
            singleEmitter.onError(e);
        }
    }

    /**
     * Shows the icon for packageName in imageView. Returns null when nothing runs in the
     * background (empty name or cache hit); otherwise returns the subscription, which the caller
     * can dispose to stop the load.
     */
    public Disposable loadIconInto(String packageName, ImageView imageView) {
        if (CollectionUtils.isEmpty(packageName)) {
            imageView.setTag(R.id.pkName, packageName);
            imageView.setImageResource(R.mipmap.ic_launcher_default);
            return null;
        }
        Drawable cachedIcon = getCachedIcon(packageName);
        if (cachedIcon != null) {
            imageView.setTag(R.id.pkName, packageName);
            imageView.setImageDrawable(cachedIcon);
            return null;
        }
        imageView.setImageResource(R.mipmap.ic_launcher_default);
        // The tag is set before the load starts; applyIcon compares it with the result's package,
        // so if the same view is bound to another package in the meantime, this result is dropped.
        imageView.setTag(R.id.pkName, packageName);
        Disposable disposable = Flowable.create(new AppsAccessListener(AppsManager.this, packageName), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.computationToMainTransformer())
                .subscribe(new AppsImageLoadConsumer(imageView), new AppsImageErrorConsumer(imageView));

        return disposable;
    }


    /**
     * Same checks and error handling as emitAppIcon, but on a FlowableEmitter and with the resize
     * done by scaleIcon; the resized drawable is what gets cached, so later cache hits return the
     * 168 px version.
     */
    private void emitAppIconFromPackage(String pkName, FlowableEmitter e) throws Exception {
        if (CollectionUtils.isEmpty(pkName)) {
            e.onError(new Throwable("包名为空"));
            return;
        }
        final PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            e.onError(new Throwable("PackageManager为null"));
            return;
        }
        try {
            Drawable drawable = pm.getApplicationIcon(pkName);
            drawable = scaleIcon(drawable);
            putCachedIcon(pkName, drawable);
            e.onNext(new AppIcon(drawable, pkName));
            e.onComplete();
        } catch (Exception | OutOfMemoryError ex) {
            System.gc();
            e.onError(ex);
        }
    }

    private static void applyIcon(ImageView imageView, AppIcon appIcon) throws Exception {
        // A result whose package no longer matches the view's tag means the view was rebound and
        // already shows its own icon; the stale icon is dropped.
        if (imageView != null && appIcon.getPackageName().equals(imageView.getTag(R.id.pkName))) {
            imageView.setImageDrawable(appIcon.getDrawable());

        }
    }

    /**
     * Sets the default launcher icon; the throwable is not used.
     */
    private static void showDefaultIconOnError(ImageView imageView, Throwable throwable) throws Exception {
        imageView.setImageResource(R.mipmap.ic_launcher_default);
    }

    /**
     * Synchronous variant for callers that need a Drawable at once: cache hit first, otherwise it
     * reads, resizes and caches the icon. An unknown package, any other exception or an
     * OutOfMemoryError gives the default icon, which is not cached, so the next call tries again.
     */
    public Drawable getIcon(String packageName) {

        try {

            Drawable cachedIcon = getCachedIcon(packageName);
            if (cachedIcon != null) {
                return cachedIcon;
            } else {
                mPackageManager = getPackageManager();
                if (mPackageManager == null) {
                    return MyApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher_default);
                }
                cachedIcon = mPackageManager.getApplicationIcon(packageName);
                cachedIcon = scaleIcon(cachedIcon);
                putCachedIcon(packageName, cachedIcon);
                return cachedIcon;
            }
        } catch (Exception | OutOfMemoryError e) {
            System.gc();
            return MyApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher_default);
        }
    }

    /**
     * Reads the PackageManager from the context once and keeps it; collectAppInfos relies on this
     * call to set mPackageManager before getInstalledApps and queryLauncherActivities read it.
     */
    public PackageManager getPackageManager() {
        if (mPackageManager == null) {
            mPackageManager = mContext.getPackageManager();
        }
        return mPackageManager;
    }

    /**
     * Starts a background load of the app maps. A call made while the previous subscription is
     * still active returns at once, so only one load runs at a time.
     */
    public void loadApps() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = Flowable.create(new AppsLoadConsumer(AppsManager.this), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(
                        new AppsInfoEventConsumer(AppsManager.this),
                        AppsErrorConsumer.INSTANCE,
                        AppsFinishRunnable.INSTANCE);
    }

    /**
     * Builds the system, user, all and launchable maps and emits them as four AppInfoEvents
     * followed by onComplete. Cancellation is checked before and during each loop; once it is
     * seen, the method returns without emitting the rest and without completing, so events sent
     * earlier may already have been applied.
     */
    private void collectAppInfos(FlowableEmitter e) throws Exception {
        if (e.isCancelled()) {
            return;
        }
        // getPackageManager also sets mPackageManager, which getInstalledApps and
        // queryLauncherActivities read directly, so this call has to come first.
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return;
        }

        List<ApplicationInfo> installedPackages = getInstalledApps();
        // These local maps shadow the fields of the same names, so the emitting thread only fills
        // new maps and the shared ones change only in applyEvent.
        Map<String, ApplicationInfo> userApps = new HashMap<>();
        Map<String, ApplicationInfo> systemApps = new HashMap<>();
        Map<String, ApplicationInfo> allApps = new HashMap<>();

        for (ApplicationInfo pkg : installedPackages) {
            if (e.isCancelled()) {
                return;
            }
            allApps.put(pkg.packageName, pkg);
            // Every app goes into allApps; FLAG_SYSTEM sends it to systemApps, and the rest go to
            // userApps unless filtered below.
            if ((pkg.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps.put(pkg.packageName, pkg);
            } else {
                // The ignore list is read again for each non-system app; an app whose package
                // matches the packageName entry of any stored map, or the one hard-coded package
                // name, is left out of userApps but stays in allApps.
                IgnoreListStore ignoreListStore = new IgnoreListStore(MyApplication.getInstance());
                List<Map<String, String>> map1 = ignoreListStore.load(IgnoreListStore.TAG);
                if (map1.size() > 0) {
                    boolean is = false;
                    for (Map map : map1) {
                        if (((String) map.get("packageName")).equals(pkg.packageName)) {
                            is = true;
                        }
                    }
                    if (!is && !pkg.packageName.equals("com.cmsecurity.lite.antivirus")) {
                        userApps.put(pkg.packageName, pkg);
                    }
                } else {
                    if (!pkg.packageName.equals("com.cmsecurity.lite.antivirus")) {
                        userApps.put(pkg.packageName, pkg);
                    }
                }

            }
        }

        // Order is SYSTEM, USER, ALL; the launchable apps follow as RESOLVE once the launcher
        // query below is done.
        e.onNext(new AppInfoEvent(systemApps, AppInfoEvent.TYPE.SYSTEM));
        e.onNext(new AppInfoEvent(userApps, AppInfoEvent.TYPE.USER));
        e.onNext(new AppInfoEvent(allApps, AppInfoEvent.TYPE.ALL));

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = queryLauncherActivities();
        HashMap<String, ResolveInfo> resolveApps = new HashMap<>();

        for (ResolveInfo resolveInfo : list) {
            if (e.isCancelled()) {
                return;
            }
            // Keyed by the activity's package, so for an app with several launcher activities only
            // the last one returned is kept.
            resolveApps.put(resolveInfo.activityInfo.packageName, resolveInfo);
        }
        // The RESOLVE event is sent only after the loop above has filled the map.
        e.onNext(new AppInfoEvent(resolveApps, AppInfoEvent.TYPE.RESOLVE));
        e.onComplete();
    }

    /**
     * Applies one event from collectAppInfos. Each type replaces the matching map wholesale,
     * reading appInfos for SYSTEM, USER and ALL and resolveInfos for RESOLVE, so an event must be
     * built with the constructor that fills the field its type reads.
     */
    private void applyEvent(AppInfoEvent event) throws Exception {
        switch (event.type) {
            case SYSTEM:
                // Clearing and then calling putAll keeps the same map object, so maps handed out
                // earlier by the getters see the new contents.
                systemApps.clear();
                systemApps.putAll(event.appInfos);
                break;
            case ALL:
                allApps.clear();
                allApps.putAll(event.appInfos);
                break;
            case USER:
                userApps.clear();
                userApps.putAll(event.appInfos);
                break;
            case RESOLVE:
                resolveApps.clear();
                resolveApps.putAll(event.resolveInfos);
                break;

            default:
                break;
        }
    }

    /**
     * Resizes a BitmapDrawable with either side over 168 px to exactly 168x168 with filtering;
     * other drawables and smaller bitmaps are returned unchanged.
     */
    private Drawable scaleIcon(Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            if (bitmap.getWidth() > 168 || bitmap.getHeight() > 168) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 168, 168, true);
                icon = new BitmapDrawable(mContext.getResources(), bitmap);
            }
        }
        return icon;
    }

    /**
     * Both queries lock this manager, so they never run at the same time. Both read
     * mPackageManager directly and need getPackageManager to have run first.
     */
    private synchronized List<ApplicationInfo> getInstalledApps() {
        return mPackageManager.getInstalledApplications(0);
    }

    private synchronized List<ResolveInfo> queryLauncherActivities() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        return mPackageManager.queryIntentActivities(mainIntent, 0);
    }

    /**
     * Returns the live map, not a copy; it is empty until a load's USER event is applied and
     * changes when a later load applies its own.
     */
    public Map<String, ApplicationInfo> getUserApps() {
        return userApps;
    }

    public Map<String, ApplicationInfo> getAllApps() {
        return allApps;
    }

    public Map<String, ResolveInfo> getResolveApps() {
        return resolveApps;
    }


    /**
     * A package that is not installed gives an empty list. A requested permission the system does
     * not define is skipped.
     */
    public ArrayList<PermissionInfo> getRequestedPermissions(String pkgName) {
        ArrayList<PermissionInfo> list = new ArrayList<>();
        PackageInfo info;
        PackageManager pm = getPackageManager();
        try {
            info = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] permss = info.requestedPermissions;
            if (permss != null) {
                for (String perm : permss) {
                    try {
                        PermissionInfo permInfo = getPackageManager().getPermissionInfo(perm, 0);
                        list.add(permInfo);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Filters getRequestedPermissions down to the permissions whose names are keys of
     * permissionGroups, keeping their order; an uninstalled package gives an empty list.
     */
    public ArrayList<PermissionInfo> getDangerousPermissions(String pkgName) {

        ArrayList<PermissionInfo> list = new ArrayList<>();

        ArrayList<PermissionInfo> permissions = getRequestedPermissions(pkgName);
        for (PermissionInfo i : permissions) {
            if (permissionGroups.containsKey(i.name)) {
                list.add(i);
            }
        }
        return list;
    }


    /**
     * Returns the app's display label, or null when the package is not installed.
     */
    public String getAppLabel(String pkgName) {
        PackageManager pm;
        String appLabel = null;
        ApplicationInfo ai;
        try {
            pm = getPackageManager();
            ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            appLabel = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appLabel;
    }

    /**
     * Three outcomes: the installer's package name, the string "null" when the system records no
     * installer, or a real null when the lookup throws, for example for a package that is not
     * installed.
     */
    public String getInstallerPackage(String pkgName) {
        String installer = null;
        try {
            PackageManager pm = getPackageManager();
            installer = pm.getInstallerPackageName(pkgName);
            if (installer != null) {
                return installer;
            } else {
                installer = "null";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installer;
    }

    // 加载应用列表出错时不做处理
    private static void onLoadAppsError(Throwable e) throws Exception {
    }

    // 以下静态方法供回调类调用，受检异常不经声明原样抛出
    public static void dispatchLoadAppsError(Throwable e) {
        try {
            onLoadAppsError(e);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    public static void dispatchApplyEvent(AppsManager manager, AppInfoEvent event) {
        try {
            manager.applyEvent(event);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    public static void dispatchCollectAppInfos(AppsManager manager, FlowableEmitter emitter) {
        try {
            manager.collectAppInfos(emitter);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    public static void dispatchEmitAppIconFromPackage(AppsManager manager, String pkName, FlowableEmitter emitter) {
        try {
            manager.emitAppIconFromPackage(pkName, emitter);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    public static void dispatchEmitAppIcon(AppsManager manager, String pkName, ObservableEmitter emitter) {
        try {
            manager.emitAppIcon(pkName, emitter);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    public static void dispatchApplyIcon(ImageView imageView, AppIcon appIcon) {
        try {
            applyIcon(imageView, appIcon);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    public static void dispatchShowDefaultIconOnError(ImageView imageView, Throwable throwable) {
        try {
            showDefaultIconOnError(imageView, throwable);
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    // 加载应用列表完成时不做处理
    private static void onLoadAppsFinished() throws Exception {
    }

    public static void dispatchLoadAppsFinished() {
        try {
            onLoadAppsFinished();
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * Rethrows any throwable without wrapping it. At the call sites T is inferred as
     * RuntimeException, so the compiler accepts a checked exception here, and the cast is erased
     * at run time. It always throws; callers put throw before the call only so the compiler sees
     * that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Pairs a drawable with the package it was loaded for, so applyIcon can check it against the
     * view's tag before showing it.
     */
    public static class AppIcon {
        Drawable mDrawable;
        String packageName;

        public AppIcon(Drawable drawable, String packageName) {
            this.mDrawable = drawable;
            this.packageName = packageName;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * Carries one map from collectAppInfos to applyEvent; only one of appInfos and resolveInfos is
     * set, depending on the constructor used.
     */
    public static class AppInfoEvent {
        Map<String, ApplicationInfo> appInfos;
        Map<String, ResolveInfo> resolveInfos;
        AppInfoEvent.TYPE type;

        public AppInfoEvent(Map<String, ApplicationInfo> appInfos, AppInfoEvent.TYPE type) {
            this.appInfos = appInfos;
            this.type = type;
        }

        /**
         * Chosen when the argument's static type is a HashMap of ResolveInfo, as for the RESOLVE
         * event; a Map of ApplicationInfo picks the constructor above.
         */
        public AppInfoEvent(HashMap<String, ResolveInfo> resolveApps, AppInfoEvent.TYPE resolveType) {
            this.resolveInfos = resolveApps;
            this.type = resolveType;
        }

        enum TYPE {
            USER, SYSTEM, ALL, RESOLVE
        }
    }
}
