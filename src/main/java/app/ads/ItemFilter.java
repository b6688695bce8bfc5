/*
 * Single-method check of whether the item at a position can be selected.
 */
package app.ads;

public interface ItemFilter {
    boolean isSelectable(int position);
}
