/*
 * Singleton-scoped root Dagger component built from three modules; each provision method exposes
 * one binding to dependent components such as AppComponent.
 */
package app.ads;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DatabaseModule.class, NetworkModule.class})
public interface ApplicationComponent {
    MediaDao getUpdateChecker();

    WifiMsgModel getFileRepository();

    AntivirusRepository getCacheRepository();

    BlockHistoryRepository getSettingsStore();

    BlockNumberRepository getAccountManager();

    PhotoDataManager getFileService();
}
