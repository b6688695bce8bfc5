/*
 * A view contract for the app list that only extends the base MVP view.
 */
package app.ads;

public interface AppListView extends MvpView {
}
