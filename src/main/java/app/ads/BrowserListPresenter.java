/*
 * Builds the list of installed browsers for the network protection screen and keeps their
 * protection choices in the repository. loadBrowserList finds every activity that can view an http
 * URL, saves any browser not yet stored as protected, then maps each activity to an item with
 * icon, label and a checked state read back from the repository. The result is passed to the view
 * after ioToMainTransformer. saveAppProtection writes one toggle. The two static queries use the
 * same browsable-intent lookup, and UrlDetector uses the package-name form to pick which apps the
 * VPN watches.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;
import com.bs.common.utils.AppsManager;
import com.bs.network_protect.adapter.BrowserListAdapter;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

public class BrowserListPresenter extends BasePresenter<BrowserListContract.View2> implements BrowserListContract.Presenter {

  /**
   * Source of the stored protection records; every read and write in this presenter goes through
   * it.
   */
  private AntivirusRepository dao;

  @Inject
  public BrowserListPresenter(AntivirusRepository dao){
    this.dao = dao;
  }

  /**
   * The view must be attached when the emitter runs, because the emitter and the final consumer
   * both cast and use view.
   */
  public void loadBrowserList() {
    Disposable subscription = Flowable.create(new FlowableOnSubscribe<List<ResolveInfo>>() {
      @Override
      public void subscribe(FlowableEmitter<List<ResolveInfo>> emitter) throws Exception {
        // queryBrowserActivities gets its PackageManager from AppsManager, so the context passed
        // here does not change the result.
        List<ResolveInfo> infos = queryBrowserActivities(((BrowserListContract.View2) view).getContext2());
        List<ProtectPackageName> protectList = dao.getProtectedPackages();
        String packageName;
        for (int i = 0; i < infos.size(); i++) {
          packageName = infos.get(i).activityInfo.packageName;
          // A browser is saved once when no stored entry's name contains its package name.
          boolean stored = false;
          for (int j = 0; j < protectList.size(); j++) {
            // contains is a substring test. A stored name com.example.browser.beta matches the
            // package com.example.browser, so that browser is treated as stored and is not saved.
            if (protectList.get(j).getPackageName().contains(packageName)) {
              stored = true;
            }
          }
          if (!stored) {
            CharSequence appName = infos.get(i).loadLabel(AppsManager.getInstance().getPackageManager());
            ProtectPackageName protectP = new ProtectPackageName();
            // New browsers start as protected. This agrees with the default of checked used below
            // when no record exists.
            protectP.setIsProtect(true);
            protectP.setPackageName(packageName);
            protectP.setAppName(String.valueOf(appName));
            dao.saveProtectedPackage(protectP);
          }
        }
        // Emits every resolved browser, whether it was just saved or was already known, as one
        // list.
        emitter.onNext(infos);
      }
    }, BackpressureStrategy.BUFFER)
    .map(new Function<List<ResolveInfo>, List<BrowserListAdapter.BrowserItem>>() {

      @Override
      public List<BrowserListAdapter.BrowserItem> apply(List<ResolveInfo> infos) throws Exception {
        Drawable icon;
        String packageName;
        CharSequence appName;
        // A single PackageManager serves the icon and label loads for all items.
        PackageManager pm = AppsManager.getInstance().getPackageManager();
        List<BrowserListAdapter.BrowserItem> list = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
          BrowserListAdapter.BrowserItem item = new BrowserListAdapter.BrowserItem();
          icon = infos.get(i).loadIcon(pm);
          packageName = infos.get(i).activityInfo.packageName;
          appName = infos.get(i).loadLabel(pm);
          item.setPackageName(packageName);
          item.setAppName(String.valueOf(appName));
          item.setIcon(icon);
          // Only the first matching record decides the checkbox. A package with no record shows as
          // checked.
          List<ProtectPackageName> p = dao.queryProtectedPackages(packageName);
          if (p.size() > 0) {
            item.setChecked(p.get(0).getIsProtect());
          } else {
            item.setChecked(true);
          }

          list.add(item);
        }
        return list;
      }

    })
    .compose(RxSchedulers.ioToMainTransformer())
    .subscribe(new Consumer<List<BrowserListAdapter.BrowserItem>>() {

      @Override
      public void accept(List<BrowserListAdapter.BrowserItem> list) throws Exception {
        // Runs after ioToMainTransformer and hands the finished list to the view.
        showBrowsers(list);
      }

      public void showBrowsers(List<BrowserListAdapter.BrowserItem> list) throws Exception {
        ((BrowserListContract.View2) view).showBrowserList(list);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable t) throws Exception {
        // An error from any upstream step arrives here and goes to onLoadError, whose body is
        // empty.
        onLoadError(t);
      }

      public void onLoadError(Throwable t) throws Exception {

      }
    });

    // Hands the subscription to BasePresenter.addSubscription, which holds it from here on.
    addSubscription(subscription);
  }

  /**
   * Only the package name and the flag are set. Unlike the records made in loadBrowserList, the
   * app name is left unset.
   */
  public void saveAppProtection(String packageName, boolean isProtect) {
    ProtectPackageName protectP = new ProtectPackageName();
    protectP.setPackageName(packageName);
    protectP.setIsProtect(isProtect);
    dao.saveProtectedPackage(protectP);
  }

  /**
   * Installed browsers are detected as activities that accept a browsable VIEW of an http URL.
   * MATCH_DEFAULT_ONLY keeps only activities that also declare the default category.
   */
  public static List<ResolveInfo> queryBrowserActivities(Context context) {
    final PackageManager pm = AppsManager.getInstance().getPackageManager();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setData(Uri.parse("http://www.google.com/"));
    List<ResolveInfo> list = pm.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
    return list;
  }

  /**
   * This is the same lookup as queryBrowserActivities, but it returns package names. One name is
   * added per matching activity, so a package with two matching activities appears twice.
   */
  public static List<String> queryBrowserPackageNames() {
    final PackageManager pm = AppsManager.getInstance().getPackageManager();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setData(Uri.parse("http://www.google.com/"));
    List<ResolveInfo> browserInfos = pm.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
    List<String> packages = new ArrayList();
    for (int i = 0; i < browserInfos.size(); i++) {
      String pn = browserInfos.get(i).activityInfo.packageName;
      packages.add(pn);
    }

    return packages;
  }

}
