/*
 * Gathers the permission data for one installed app: its package and app name, the full list of
 * declared permission infos, the dangerous permission groups filtered from them and a flag for
 * high permission. Callers fill it through setters and read it through getters, and clone gives a
 * copy that still shares both lists with the original.
 */
package com.bs.antivirus.model.bean.privacyclean;

import android.content.pm.PermissionInfo;

import java.util.ArrayList;

public class PermissionsInfoOur implements  Cloneable {
    /**
     * The getter below returns the same value written as a literal, so both must change together.
     */
    public static final long serialVersionUID = 128L;
    /**
     * Raw permission infos for the app; the dangerous group list is kept separately and is not
     * derived here.
     */
    ArrayList<PermissionInfo> permissions ;
    //过滤后的权限，危险权限分组
    ArrayList<PermissionsDangerousGroup> mPermissionsDangerousGroups ;

    String packageName;
    String appName;
    /**
     * Plain flag set by callers; this class never computes it from the permission lists.
     */
    boolean heightPermission;

    public boolean isHeightPermission() {
        return heightPermission;
    }

    public void setHeightPermission(boolean heightPermission) {
        this.heightPermission = heightPermission;
    }

    public ArrayList<PermissionInfo> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<PermissionInfo> permissions) {
        this.permissions = permissions;
    }

    public ArrayList<PermissionsDangerousGroup> getPermissionsDangerousGroups() {
        return mPermissionsDangerousGroups;
    }

    public void setPermissionsDangerousGroups(ArrayList<PermissionsDangerousGroup> permissionsDangerousGroups) {
        mPermissionsDangerousGroups = permissionsDangerousGroups;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Includes both lists, so the text grows with the number of permissions the app declares.
     */
    @Override
    public String toString() {
        return "PermissionsInfoOur{" +
                "permissions=" + permissions +
                ", mPermissionsDangerousGroups=" + mPermissionsDangerousGroups +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", heightPermission=" + heightPermission +
                '}';
    }

    /**
     * Object.clone copies only the field references, so the clone and the original share the same
     * two lists and changing one list changes it for both; the catch path prints the trace and
     * returns null.
     */
    @Override
    public  Object clone(){
        PermissionsInfoOur permissionsInfoOur = null;
        try {
            permissionsInfoOur = (PermissionsInfoOur) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return permissionsInfoOur;
    }

    /**
     * Returns the literal rather than the field; keep both values equal.
     */
    public static long getSerialVersionUID() {
        return 128L;
    }
}
