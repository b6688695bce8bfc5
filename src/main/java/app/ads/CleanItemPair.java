/*
 * Holds a junk group together with one of its sub-items; it is the payload of code-49 events,
 * which the presenter forwards to the view's showGroupItem.
 */
package app.ads;

import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;

public class CleanItemPair {
    private CleanGroupItem groupItem;
    private CleanSubItem subItem;

    public CleanItemPair(CleanGroupItem groupItem, CleanSubItem subItem) {
        this.groupItem = groupItem;
        this.subItem = subItem;
    }

    public CleanGroupItem getGroupItem() {
        return groupItem;
    }

    public CleanSubItem getSubItem() {
        return subItem;
    }
}
