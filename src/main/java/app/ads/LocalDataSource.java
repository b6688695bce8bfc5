/*
 * Contract for on-device storage of flagged URLs, protected package names and virus entries,
 * implemented by LocalDataSourceImpl and forwarded to by AntivirusRepository.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;

import java.util.List;

public interface LocalDataSource {
    void saveUnsafeUrl(UnSafeUrlItem url);

    void updateUnsafeUrl(UnSafeUrlItem url);

    //get unsafe urls which aren't handled
    List<UnSafeUrlItem> getPendingUnsafeUrls();

    //get unsafe urls which are handled
    List<UnSafeUrlItem> getHandledUnsafeUrls();

    /**
     * LocalDataSourceImpl treats the argument as a host to match exactly.
     */
    List<UnSafeUrlItem> queryUnsafeUrls(String where);

    void saveProtectedPackage(ProtectPackageName debugList);

    List<ProtectPackageName> getProtectedPackages();

    /**
     * LocalDataSourceImpl treats the argument as a package name to match exactly.
     */
    List<ProtectPackageName> queryProtectedPackages(String where);


    List<AppInfo> getVirusList();

    void removeVirus(String id);

    void saveVirus(AppInfo bean);


}
