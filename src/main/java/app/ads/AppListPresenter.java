/*
 * A presenter contract bound to the app list view type; it adds no methods of its own.
 */
package app.ads;

public interface AppListPresenter extends Presenter<AppListView> {
}
