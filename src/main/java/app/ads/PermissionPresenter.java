/*
 * Builds the app-permission screen. loadPermissionApps reads the user apps from AppsManager, takes
 * the permissions getDangerousPermissions returns for each app, gives each permission a group
 * entry, and sets heightPermission when a group is contacts, location, phone or SMS. Apps with at
 * least one such permission are sorted by their number of distinct groups, most first. They are
 * then mapped into an Items list: a header, the heightPermission apps, a second header and the
 * rest, which goes to the view. removeDuplicateGroups keeps one entry per group name.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PermissionInfo;
import android.util.Log;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.privacyclean.PermissionsDangerousGroup;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfoOur;
import com.bs.appmanager.adapter.multitype.HeadItemViewBinder;
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PermissionPresenter extends BasePresenter<ItemsContract.View2> implements ItemsContract.Presenter {

    String TAG = getClass().getSimpleName();

    @Inject
    PermissionPresenter() {

    }

    public void loadPermissionApps() {

        addSubscription(Flowable.create(new FlowableOnSubscribe<ArrayList<PermissionsInfoOur>>() {
            @Override
            public void subscribe(FlowableEmitter<ArrayList<PermissionsInfoOur>> e) throws Exception {
                // getUserApps returns a map, and its values are copied into a list so they can be
                // walked by index.
                ArrayList<ApplicationInfo> applicationInfos = new ArrayList(AppsManager.getInstance().getUserApps().values());
                ArrayList<PermissionsInfoOur> permissionsInfos = new ArrayList<>();
                for (int i = 0; i < applicationInfos.size(); i++) {
                    String packageName = applicationInfos.get(i).packageName;
                    String appName = AppsManager.getInstance().getAppLabel(packageName);
                    ArrayList<PermissionInfo> signaturePermissionsList = AppsManager.getInstance().getDangerousPermissions(packageName);
                    PermissionsInfoOur permissionsInfoOur = new PermissionsInfoOur();
                    permissionsInfoOur.setAppName(appName);
                    permissionsInfoOur.setPackageName(packageName);
                    permissionsInfoOur.setPermissions(signaturePermissionsList);
                    ArrayList<PermissionsDangerousGroup> permissionsDangerousGroups = new ArrayList<>();
                    PermissionsDangerousGroup dangerousGroup;
                    // Every permission with a group gets a group entry, even one whose group matches
                    // no branch; that entry has no description. A permission with no group is skipped.
                    for (PermissionInfo info : signaturePermissionsList) {
                        dangerousGroup = new PermissionsDangerousGroup();
                        String group = info.group;
                        if (group == null) {
                            continue;
                        }
                        dangerousGroup.setPermissionGroup(group);
                        // The contacts, location, phone and SMS groups also set heightPermission
                        // on the app; the other named groups only get a description.
                        if (group.equals("android.permission-group.CALENDAR")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.calendar_danger));
                        } else if (group.equals("android.permission-group.CAMERA")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.camera_danger));
                        } else if (group.equals("android.permission-group.CONTACTS")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.contracts_danger));
                            permissionsInfoOur.setHeightPermission(true);
                        } else if (group.equals("android.permission-group.LOCATION")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.location_danger));
                            permissionsInfoOur.setHeightPermission(true);
                        } else if (group.equals("android.permission-group.MICROPHONE")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.microphone_danger));
                        } else if (group.equals("android.permission-group.SENSORS")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.sensors_danger));
                        } else if (group.equals("android.permission-group.STORAGE")) {

                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.storage_danger));
                        } else if (group.equals("android.permission-group.PHONE")) {
                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.phone_danger));
                            permissionsInfoOur.setHeightPermission(true);
                        } else if (group.equals("android.permission-group.SMS")) {

                            dangerousGroup.setDes(MyApplication.getInstance().getResources().getString(R.string.sms_danger));
                            permissionsInfoOur.setHeightPermission(true);
                        }
                        permissionsDangerousGroups.add(dangerousGroup);
                    }
                    // Entries collapse by group name, so three contact permissions give one
                    // CONTACTS entry, and the result is ordered by group name.
                    permissionsInfoOur.setPermissionsDangerousGroups(removeDuplicateGroups(permissionsDangerousGroups));
                    // An app is listed if it has any returned permission, even when none of them
                    // has a group and its group list is empty.
                    if (signaturePermissionsList.size() > 0) {
                        permissionsInfos.add(permissionsInfoOur);
                    }

                }
                // Sorted by distinct group count, largest first, so an app with 4 groups comes
                // before one with 2; Collections.sort is stable, so ties keep the order of the
                // map's values.
                Collections.sort(permissionsInfos, new Comparator<PermissionsInfoOur>() {
                    @Override
                    public int compare(PermissionsInfoOur o1, PermissionsInfoOur o2) {
                        Integer s1 = o1.getPermissionsDangerousGroups().size();
                        Integer s2 = o2.getPermissionsDangerousGroups().size();
                        return s2.compareTo(s1);
                    }
                });
                e.onNext(permissionsInfos);
            }

        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.<ArrayList<PermissionsInfoOur>>ioToMainTransformer())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toItems((ArrayList<PermissionsInfoOur>) o);
                    }

                    // Both headers are always added, so an empty input still gives two header
                    // items. The first header is built from MyApplication's resources with a
                    // second argument of 1, and the second from the view's context with
                    // setType(0).
                    public Items toItems(ArrayList<PermissionsInfoOur> list) throws Exception {
                        Items items = new Items();
                        items.add(new HeadItemViewBinder.HeadItem(MyApplication.getInstance().getResources().getString(R.string.height_permission_apps), 1));
                        List<PermissionsInfoOur> heightPer = new ArrayList<>();
                        List<PermissionsInfoOur> lowerPer = new ArrayList<>();
                        // Splitting the list keeps the sorted order inside each part.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isHeightPermission()) {
                                heightPer.add(list.get(i));
                            } else {
                                lowerPer.add(list.get(i));
                            }
                        }
                        items.addAll(heightPer);
                        HeadItemViewBinder.HeadItem headItem = new HeadItemViewBinder.HeadItem(view.getContext2().getResources().getString(R.string.low_permission_apps));
                        headItem.setType(0);
                        items.add(headItem);
                        items.addAll(lowerPer);
                        return items;
                    }
                })
                .compose(RxSchedulers.<Items>ioToMainTransformer())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        onItems((Items) o);
                    }

                    public void onItems(final Items list) throws Exception {
                        view.showItems(list);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(final Throwable throwable) throws Exception {
                        // Errors are only logged, tagged with this class's simple name.
                        Log.e(TAG, "accept: " + throwable.getMessage());
                    }
                }));

    }

    /**
     * A TreeSet with this comparator treats equal group names as duplicates and keeps the first
     * entry added. Group names are never null here, because permissions with a null group are
     * skipped before entries are built.
     */
    public ArrayList<PermissionsDangerousGroup> removeDuplicateGroups(ArrayList<PermissionsDangerousGroup> permissions) {
        Set<PermissionsDangerousGroup> set = new TreeSet<>(new Comparator<PermissionsDangerousGroup>() {

            @Override
            public int compare(PermissionsDangerousGroup o1, PermissionsDangerousGroup o2) {
                return o1.getPermissionGroup().compareTo(o2.getPermissionGroup());
            }
        });
        set.addAll(permissions);
        ArrayList<PermissionsDangerousGroup> permissionsDangerousGroups = new ArrayList<>(set);
        return permissionsDangerousGroups;
    }

}
