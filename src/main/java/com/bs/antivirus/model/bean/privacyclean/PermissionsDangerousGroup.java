/*
 * Pairs a permission group name with its description, used as one entry in an app's list of
 * dangerous permission groups. Instances can be built empty and filled by setters or built at
 * once, and can be copied with clone and written with Java serialization.
 */
package com.bs.antivirus.model.bean.privacyclean;

import java.io.Serializable;

public class PermissionsDangerousGroup implements Serializable, Cloneable {

    /**
     * 权限名
     */
     String permissionGroup;
    /**
     * 描述
     */
     String des;

    public PermissionsDangerousGroup(){

    }

    /**
     * Takes the description first and the group name second, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public PermissionsDangerousGroup(String des, String permissionGroup){
            this.des = des;
            this.permissionGroup = permissionGroup;
    }

    public String getPermissionGroup() {
        return permissionGroup;
    }

    public void setPermissionGroup(String permissionGroup) {
        this.permissionGroup = permissionGroup;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Builds the text with a comma before the first field right after the opening brace.
     */
    @Override
    public String toString() {
        return "PermissionsDangerousGroup{" +
                ", permissionGroup='" + permissionGroup + '\'' +
                ", des='" + des + '\'' +
                '}';
    }
    /**
     * Makes a field-by-field copy through Object.clone; since the class is Cloneable that call
     * does not throw, and in the catch path the trace is printed and null returned.
     */
    @Override
    protected Object clone() {
        PermissionsDangerousGroup permissionsDangerousGroup = null;
        try {
            permissionsDangerousGroup = (PermissionsDangerousGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return permissionsDangerousGroup;
    }

}
