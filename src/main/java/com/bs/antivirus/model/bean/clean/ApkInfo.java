/*
 * Holds what the cleaning screens show and track for one APK file: its label, package, path, size
 * and version, plus selection and damage flags.
 */
package com.bs.antivirus.model.bean.clean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApkInfo implements Serializable {

    /**
     * Fixed so Java serialization keeps accepting stored or passed instances while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5060115008558096445L;

    //图标
    public Drawable icon;
    //app名字
    public String appName;
    //app的包名
    public String packageName = "";
    //app的apk安装路径
    public String apkPath;
    //apk的大小
    public long size;


    //是否选中
    public boolean isSelected = true;
    //是否损坏
    public boolean isDamaged;
    //当前版本号
    public int versionCode;
    //当前版本名
    public String versionName;

}
