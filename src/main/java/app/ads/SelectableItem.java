/*
 * Holds a fixed name with a changeable selected flag. The no-argument constructor leaves the name
 * null and the flag false.
 */
package app.ads;

public class SelectableItem {
    private String name;
    private boolean selected;

    public SelectableItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public SelectableItem() {
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
