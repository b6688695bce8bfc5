/*
 * Connects SettingActivity to its inflated views. The constructor looks up each id in the source
 * view, casts it to the field's type and stores it on the target. For every clickable row or
 * switch it also installs a DebouncingOnClickListener that forwards the click to
 * target.onViewClicked. The views that received listeners are kept in this object's own fields,
 * because unbind needs them to remove those listeners after the target's fields are cleared. The
 * constructor must run once the layout exists and before code reads the target's fields; a second
 * call to unbind throws IllegalStateException.
 */
package com.bs.antivirus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private SettingActivity target;

  /**
   * One field per view that gets a click listener, kept so unbind can detach it. The toolbar and
   * the unknown_reminder text get no listener and so have no field here.
   */
  private View appBarLayoutView;

  private View unknownReminderSwitchView;

  private View junkReminderSwitchView;

  private View ramReminderSwitchView;

  private View versionView;

  private View privacyView;

  private View notiSwitchView;

  private View cleanReminderSwitchView;

  private View temperatureReminderSwitchView;

  private View wifiReminderSwitchView;

  private View batteryReminderSwitchView;

  private View callBlockerReminderSwitchView;

  private View webSafetyReminderSwitchView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout' and method 'onViewClicked'");
    target.mAppBarLayout = Utils.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    appBarLayoutView = view;
    // DebouncingOnClickListener drops any click that arrives before the previous one has been
    // handled and re-enabled on the main thread. That flag is shared by all its instances, so two
    // rapid taps on different switches count as one. Each listener forwards the clicked view, and
    // onViewClicked picks the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.unknown_reminder_switch, "field 'mUnknownReminderSwitch' and method 'onViewClicked'");
    target.mUnknownReminderSwitch = Utils.castView(view, R.id.unknown_reminder_switch, "field 'mUnknownReminderSwitch'", Switch.class);
    unknownReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_reminder_switch, "field 'mJunkReminderSwitch' and method 'onViewClicked'");
    target.mJunkReminderSwitch = Utils.castView(view, R.id.junk_reminder_switch, "field 'mJunkReminderSwitch'", Switch.class);
    junkReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ram_reminder_switch, "field 'mRamReminderSwitch' and method 'onViewClicked'");
    target.mRamReminderSwitch = Utils.castView(view, R.id.ram_reminder_switch, "field 'mRamReminderSwitch'", Switch.class);
    ramReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_of_settings, "field 'mVersion' and method 'onViewClicked'");
    target.mVersion = Utils.castView(view, R.id.version_of_settings, "field 'mVersion'", RelativeLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_of_settings, "field 'mPrivacy' and method 'onViewClicked'");
    target.mPrivacy = Utils.castView(view, R.id.privacy_of_settings, "field 'mPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Toolbar and TextView only need to be read, so findRequiredViewAsType does the lookup and
    // cast in one step, and no listener or View field is kept for them.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.noti_switch, "field 'mSwitchNoti' and method 'onViewClicked'");
    target.mSwitchNoti = Utils.castView(view, R.id.noti_switch, "field 'mSwitchNoti'", Switch.class);
    notiSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.unknownReminder = Utils.findRequiredViewAsType(source, R.id.unknown_reminder, "field 'unknownReminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clean_reminder_switch, "field 'cleanReminderSwitch' and method 'onViewClicked'");
    target.cleanReminderSwitch = Utils.castView(view, R.id.clean_reminder_switch, "field 'cleanReminderSwitch'", Switch.class);
    cleanReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_reminder_switch, "field 'temperatureReminderSwitch' and method 'onViewClicked'");
    target.temperatureReminderSwitch = Utils.castView(view, R.id.temperature_reminder_switch, "field 'temperatureReminderSwitch'", Switch.class);
    temperatureReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_reminder_switch, "field 'wifiReminderSwitch' and method 'onViewClicked'");
    target.wifiReminderSwitch = Utils.castView(view, R.id.wifi_reminder_switch, "field 'wifiReminderSwitch'", Switch.class);
    wifiReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_reminder_switch, "field 'batteryReminderSwitch' and method 'onViewClicked'");
    target.batteryReminderSwitch = Utils.castView(view, R.id.battery_reminder_switch, "field 'batteryReminderSwitch'", Switch.class);
    batteryReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_blocker_reminder_switch, "field 'callBlockerReminderSwitch' and method 'onViewClicked'");
    target.callBlockerReminderSwitch = Utils.castView(view, R.id.call_blocker_reminder_switch, "field 'callBlockerReminderSwitch'", Switch.class);
    callBlockerReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound last. Adding a clickable view needs a new View field, a block like this one, and a
    // matching clear-and-detach pair in unbind.
    view = Utils.findRequiredView(source, R.id.web_safety_reminder_switch, "field 'webSafetyReminderSwitch' and method 'onViewClicked'");
    target.webSafetyReminderSwitch = Utils.castView(view, R.id.web_safety_reminder_switch, "field 'webSafetyReminderSwitch'", Switch.class);
    webSafetyReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so any later
    // unbind call reaches the check below and throws instead of clearing twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, SettingActivity code that reads any bound view field gets null.
    target.mAppBarLayout = null;
    target.mUnknownReminderSwitch = null;
    target.mJunkReminderSwitch = null;
    target.mRamReminderSwitch = null;
    target.mVersion = null;
    target.mPrivacy = null;
    target.mToolbar = null;
    target.mSwitchNoti = null;
    target.unknownReminder = null;
    target.cleanReminderSwitch = null;
    target.temperatureReminderSwitch = null;
    target.wifiReminderSwitch = null;
    target.batteryReminderSwitch = null;
    target.callBlockerReminderSwitch = null;
    target.webSafetyReminderSwitch = null;

    // Listeners are removed from the remembered views so they no longer hold objects that refer
    // back to the target; otherwise these views would keep forwarding clicks to a released
    // activity.
    appBarLayoutView.setOnClickListener(null);
    appBarLayoutView = null;
    unknownReminderSwitchView.setOnClickListener(null);
    unknownReminderSwitchView = null;
    junkReminderSwitchView.setOnClickListener(null);
    junkReminderSwitchView = null;
    ramReminderSwitchView.setOnClickListener(null);
    ramReminderSwitchView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    notiSwitchView.setOnClickListener(null);
    notiSwitchView = null;
    cleanReminderSwitchView.setOnClickListener(null);
    cleanReminderSwitchView = null;
    temperatureReminderSwitchView.setOnClickListener(null);
    temperatureReminderSwitchView = null;
    wifiReminderSwitchView.setOnClickListener(null);
    wifiReminderSwitchView = null;
    batteryReminderSwitchView.setOnClickListener(null);
    batteryReminderSwitchView = null;
    callBlockerReminderSwitchView.setOnClickListener(null);
    callBlockerReminderSwitchView = null;
    webSafetyReminderSwitchView.setOnClickListener(null);
    webSafetyReminderSwitchView = null;
  }
}
