/*
 * Event message that carries an int what plus one payload: an object, a flag, a Bundle, or an
 * object with a tag. code starts at -1 and is only set by direct field assignment, since no
 * constructor takes it.
 */
package app.ads;

import android.os.Bundle;

public class BusMessage {
    public int what;
    public int code = -1;
    public Object obj;
    public Bundle mBundle;
    public boolean flag;
    public String tag;

    public BusMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public BusMessage(int what, boolean flag) {
        this.what = what;
        this.flag = flag;
    }

    public BusMessage(int what, Bundle mBundle) {
        this.what = what;
        this.mBundle = mBundle;
    }

    public BusMessage(int what, Object obj, String tag) {
        this.what = what;
        this.obj = obj;
        this.tag = tag;
    }

    public BusMessage(int what) {
        this.what = what;
    }
}
