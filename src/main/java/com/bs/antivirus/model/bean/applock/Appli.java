/*
 * A mutable record of one installed app with public fields: names, selection flag, cache, data and
 * code sizes, total size, launch intent, type, first install time, memory figures, process name
 * and version. Each constructor sets only a subset, and every other field keeps its Java default
 * of 0, false or null until assigned directly.
 */
package com.bs.antivirus.model.bean.applock;

import android.content.Intent;

public class Appli {
    public String appName;//应用程序名称
    public String packName; // 应用包名
    public boolean isCheck;
    public long cachesize;
    public long datasize;
    public long codesize;
    public long Size;//应用程序大小
    public Intent openIntent;// 开启应用的意图
    public int type;//程序的类型
    public long firstInstallTime;//第一次安装的时间
    public int ram;//运行内存大小
    public int occupyRam;
    public String processName;
    public String versionName;
    public int version;

    public Appli(String appName, String packName, boolean isCheck, int type) {
        this.appName = appName;
        this.packName = packName;
        this.isCheck = isCheck;
        this.type = type;
    }
    public Appli(int type) {
        this.type = type;
    }
    public Appli() {
    }

    /**
     * Sets the total size and install time but leaves packName null.
     */
    public Appli(String appName, long firstInstallTime, long size, boolean isCheck, int type) {
        this.appName = appName;
        Size = size;
        this.isCheck = isCheck;
        this.firstInstallTime = firstInstallTime;
        this.type = type;

    }

    @Override
    public String toString() {
        // Prints only the name and three sizes: cache 10, code 20 and data 30 give
        // "Foo---10----20---30" for an app named Foo.
        return appName + "---" + cachesize + "----" + codesize + "---" + datasize;
    }


}
