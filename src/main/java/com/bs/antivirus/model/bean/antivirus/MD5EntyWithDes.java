/*
 * Pairs one MD5Entity with one description record so they travel together. Both come from the
 * constructor or setters and either may be null. The fields are package-private, so same-package
 * code can read them directly.
 */
package com.bs.antivirus.model.bean.antivirus;

public class MD5EntyWithDes {
    MD5Entity mMD5Entity;
    AntivirusDes.RECORDSBean mRECORDSBean;

    public MD5Entity getMD5Entity() {
        return mMD5Entity;
    }

    public AntivirusDes.RECORDSBean getRECORDSBean() {
        return mRECORDSBean;
    }

    public void setRECORDSBean(AntivirusDes.RECORDSBean RECORDSBean) {
        mRECORDSBean = RECORDSBean;
    }

    public void setMD5Entity(MD5Entity MD5Entity) {
        mMD5Entity = MD5Entity;
    }

    public MD5EntyWithDes(MD5Entity MD5Entity, AntivirusDes.RECORDSBean RECORDSBean) {
        mMD5Entity = MD5Entity;
        mRECORDSBean = RECORDSBean;
    }

    public MD5EntyWithDes() {
    }
}
