package com.bs.antivirus.model.bean.antivirus;

/**
 * greenDAO entity: one browser package and whether net protection covers it. The package name is
 * the key, so saving the same package again replaces its row.
 */
public class ProtectPackageName {
    private String packageName;
    private String appName;
    private boolean isProtect;

    public ProtectPackageName(String packageName, String appName, boolean isProtect) {
        this.packageName = packageName;
        this.appName = appName;
        this.isProtect = isProtect;
    }

    /**
     * greenDAO needs a no-argument constructor on entities, so keep this one.
     */
    public ProtectPackageName() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The getIsProtect and setIsProtect names follow the isProtect field, keeping the pairing in
     * the getIs/setIs form.
     */
    public boolean getIsProtect() {
        return this.isProtect;
    }

    public void setIsProtect(boolean isProtect) {
        this.isProtect = isProtect;
    }
}
