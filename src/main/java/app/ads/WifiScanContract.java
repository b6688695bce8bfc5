/*
 * Declares the presenter and view pair for the wifi scan screen. The view reports whether each of
 * four check steps passed, judges latency, shows the speed, and supplies its Activity.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

public interface WifiScanContract {

    public interface Presenter extends app.ads.Presenter<View2> {

    }

    public interface View2 extends MvpView {
        boolean showSpeed(double speed, String speedText);

        boolean isStep1Done();
        boolean isStep2Done();
        boolean isStep3Done();
        boolean isStep4Done();

        boolean showStep5();

        boolean isLatencyOk(int latency);

        boolean startScanAnimation();
        Intent createResultIntent();

        Activity getActivity();

    }
}
