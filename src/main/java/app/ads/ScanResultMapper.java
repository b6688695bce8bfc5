package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanResultActivity;
import io.reactivex.functions.Function;

/**
 * Stateless mapper, shared through INSTANCE; apply wraps each BusMessage for the scan result screen.
 */
public class ScanResultMapper implements Function {
  public static final ScanResultMapper INSTANCE = new ScanResultMapper();

  @Override
  public Object apply(Object rxEvent) {
    // The cast throws if the stream carries anything other than a BusMessage.
    return AntivirusScanResultActivity.safeWrapEvent((BusMessage) rxEvent);
  }
}
