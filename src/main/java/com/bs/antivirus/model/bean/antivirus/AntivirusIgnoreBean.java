package com.bs.antivirus.model.bean.antivirus;

/**
 * A package the user chose to ignore in virus results; stored as JSON with its packageName field.
 */
public class AntivirusIgnoreBean {
    /**
     * The field name is the JSON key, so renaming it stops stored entries from reading back.
     */
    private String packageName;

    public AntivirusIgnoreBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
