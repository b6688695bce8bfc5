/*
 * Click listener that forwards each clicked view, together with the MainActivity given at
 * construction, to MainActivity.openDrawerFrom.
 */
package app.ads;

import android.view.View;

import com.bs.antivirus.ui.main.activity.MainActivity;

public class MainClickListener implements View.OnClickListener{
  private final MainActivity activity;
    public  MainClickListener(MainActivity activity) {
      this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        MainActivity.openDrawerFrom(activity,v);
    }
}
