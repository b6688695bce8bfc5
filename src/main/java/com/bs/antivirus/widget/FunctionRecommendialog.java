/*
 * Shows an exit dialog that recommends one feature screen, chooses which one from stored flags and
 * a show counter, and reports the user's choice. Each call to show bumps the counter under
 * exit_function_diaglog_count before the fragment appears. onViewCreated then binds the views and
 * calls changData, which reads that counter and the preference flags and hands the chosen Type to
 * changeTypeInitView. That method fills the image, title and button, stores mType and mIntent, and
 * sends analytics events. A tap on the action button passes mIntent and mType to the listener set
 * through setCancleClickListerer, while the exit button finishes the host activity.
 */
package com.bs.antivirus.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.batterysaver.BatterySaverActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.common.app.MyApplication;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.wifi.activity.WifiSecurityActivity;

import app.ads.PrefsHelper;
import app.ads.DateTimeUtils;
import app.ads.FirebaseEventLogger;

import java.math.BigDecimal;
import java.util.Random;

public class FunctionRecommendialog extends DialogFragment {

	/**
	 * Filled by ButterKnife.bind in onViewCreated and set back to null by the binding's unbind.
	 */
	@BindView(R.id.top_image)
	ImageView top_image;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.bt_exit)
	Button bt_exit;
	@BindView(R.id.bt_fun)
	Button bt_fun;

	/**
	 * Screen the action button opens. It is set only for types that have a target screen, so it
	 * stays null for RESIDENTNOTI, BATTERYWHIT and FINISH on a fresh instance.
	 */
	private Intent mIntent = null;

	/**
	 * Type currently shown, read by onViewClick for the listener call and the event names; it is
	 * null until changeTypeInitView runs.
	 */
	private Type mType;
	/**
	 * May stay null, in which case the action button only dismisses the dialog.
	 */
	private OnClickDialogListener mListener;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.function_dialog, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs here, before onActivityCreated gives the dialog its content view, because
		// requestFeature must be called before content is added to the window.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Binding has to happen before changData, since every branch it picks writes to the bound
		// views.
		ButterKnife.bind(this, view);
		changData();
		setCancelable(true);

	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			getDialog().getWindow();
		}
	}

	private void changData() {
		int diaglog_count = PrefsHelper.getInt("exit_function_diaglog_count", 0);
		// The counter is read after show has called incrementInt for this display. Values above 2
		// scan all types, exactly 1 checks battery optimisation, and anything else (0, 2 or
		// negative) checks the resident notification flag.
		if (diaglog_count > 2) {
			// Walks the types in declaration order, so ANTIVIRUS has the highest priority, and
			// each qualifying branch breaks after the first pick. For example, with
			// sp_antivirus_is_use true and sp_clean_is_use false, CLEAN is shown.
			for (Type type :Type.values()){
				if(type == Type.BATTERYWHIT){
					boolean isNotVerifyPermisssion = PrefsHelper.getBoolean("batteryopt",false);
					// The battery prompt is considered only on API 23+ and while batteryopt is
					// false; otherwise nothing is chosen and the loop moves on to RESIDENTNOTI.
					if(!isNotVerifyPermisssion && (Build.VERSION.SDK_INT >= 23)){
						PowerManager pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
						// A missing PowerManager or an app that is already exempt from battery
						// optimisation skips this type.
						if (null == pm || pm.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
							continue;
						}else{
							changeTypeInitView(Type.BATTERYWHIT);
							break;
						}
					}
				}
				else if(type == Type.RESIDENTNOTI){
					boolean isResident = PrefsHelper.getBoolean("sp_is_residentnotification", false);
					if(!isResident){
						changeTypeInitView(Type.RESIDENTNOTI);
						break;
					}
				}
				else if (type==Type.ANTIVIRUS){
					boolean virusIsUse = PrefsHelper.getBoolean("sp_antivirus_is_use", false);
					if(!virusIsUse){
						changeTypeInitView(Type.ANTIVIRUS);
						break;
					}
				}else if (type==Type.CLEAN){
					boolean cleanIsUse = PrefsHelper.getBoolean("sp_clean_is_use", false);
					if(!cleanIsUse){
						changeTypeInitView(Type.CLEAN);
						break;
					}
				}else if (type==Type.BOOST){
					boolean boostIsUse = PrefsHelper.getBoolean("sp_boost_is_use", false);
					if(!boostIsUse){
						changeTypeInitView(Type.BOOST);
						break;
					}
				}else if (type==Type.WIFISECURITY){
					boolean wifiIsUse = PrefsHelper.getBoolean("sp_wifi_is_use", false);
					if(!wifiIsUse){
						changeTypeInitView(Type.WIFISECURITY);
						break;
					}
				}else if (type==Type.FORSTOP){
					boolean batteryIsUse = PrefsHelper.getBoolean("sp_battery_is_use", false);
					if(!batteryIsUse){
						changeTypeInitView(Type.FORSTOP);
						break;
					}
				}else if (type==Type.APPMANAGER){
					// APPMANAGER is chosen unless DateTimeUtils.isToday accepts the stored boost
					// time; 1L is used when no time is stored.
					long boosttime = PrefsHelper.getLong("isUsedBoostTime", 1L);
					if(!DateTimeUtils.isToday(boosttime)){
						changeTypeInitView(Type.APPMANAGER);
						break;
					}
				}else {
					changeTypeInitView(Type.FINISH);
					break;
				}

			}

		} else {
			// Uses the same battery-optimisation check as the loop but ignores the batteryopt
			// flag, and falls back to FINISH instead of trying another type.
			if (diaglog_count == 1) {
				if (Build.VERSION.SDK_INT >= 23) {
					PowerManager pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
					if (null == pm || pm.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
						changeTypeInitView(Type.FINISH);
					} else {
						changeTypeInitView(Type.BATTERYWHIT);
					}
				} else {
					changeTypeInitView(Type.FINISH);
				}
			} else {
				// Also covers a count of 2, so the second-tier battery check is offered only when
				// the count is exactly 1.
				boolean isResident = PrefsHelper.getBoolean("sp_is_residentnotification", false);
				if (!isResident) {
					changeTypeInitView(Type.RESIDENTNOTI);
				} else {
					changeTypeInitView(Type.FINISH);
				}

			}
		}

	}

	/**
	 * Applies one Type to the bound views and fields. Views must already be bound, since every
	 * case except FINISH writes to top_image and tv_title.
	 */
	private void changeTypeInitView(Type type) {
		Random random = new Random();
		// Logs the type's name together with its numeric code from the enum, for example CLEAN
		// with 2.
		FirebaseEventLogger.getInstance(MyApplication.getInstance()).logValueEvent("\u9000\u51fa\u5f39\u7a97_\u663e\u793atype_"+type.name(),type.type);
		switch (type) {

			case APPMANAGER:
				mType = Type.APPMANAGER;
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_APPMANAGER","\u9000\u51fa\u5f39\u7a97_show");
				mIntent = new Intent(getActivity(), AppManagerActivity.class);
				top_image.setBackgroundResource(R.drawable.exit_appmanagers);
				tv_title.setText(getActivity().getResources().getString(R.string.appmanager_notify_title));
				bt_fun.setText(getResources().getString(R.string.check));
				break;
			case BOOST:
				mType = Type.BOOST;
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_BOOST","\u9000\u51fa\u5f39\u7a97_show");
				mIntent = new Intent(getActivity(), BoostActivity.class);
				top_image.setBackgroundResource(R.drawable.exit_boost);
				// nextInt(20) yields 0 to 19, so the number formatted into the boost text ranges
				// from 4 to 23.
				int randomInt = random.nextInt(20) + 4;
				String boostString = getActivity().getResources().getString(R.string.recommend_boost);
				final String calcText = String.format(boostString, String.valueOf(randomInt));
				tv_title.setText(Html.fromHtml(calcText));
				bt_fun.setText(getResources().getString(R.string.boost));
				break;
			// RESIDENTNOTI and BATTERYWHIT set no intent or button text, so the button keeps its
			// layout text and the listener receives whatever mIntent already holds.
			case RESIDENTNOTI:
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_RESIDENTNOTI","\u9000\u51fa\u5f39\u7a97_show");
				top_image.setBackgroundResource(R.drawable.exit_notification);
				tv_title.setText(getResources().getString(R.string.notifacition_res));
				mType = Type.RESIDENTNOTI;
				break;
			case ANTIVIRUS:
				mType = Type.ANTIVIRUS;
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_ANTIVIRUS","\u9000\u51fa\u5f39\u7a97_show");
				mIntent = new Intent(getActivity(), AntivirusScanActivity.class);
				top_image.setBackgroundResource(R.drawable.exit_antivirus);
				tv_title.setText(Html.fromHtml(getActivity().getResources().getString(R.string.scan_notification_twoday)));
				bt_fun.setText(getResources().getString(R.string.scan));
				break;
			case CLEAN:
				mType = Type.CLEAN;
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_CLEAN","\u9000\u51fa\u5f39\u7a97_show");
				// Builds a random size in [0, 2) rounded half-up to two decimals; for example,
				// 1.2351 becomes 1.24 and is shown as 1.24GB.
				Double radomGb = random.nextDouble() * 2;
				BigDecimal bg = new BigDecimal(radomGb);
				Double randomDou = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				mIntent = new Intent(getActivity(), JunkCleanActivity.class);
				top_image.setBackgroundResource(R.drawable.exit_clean);
				String clean_string = getResources().getString(R.string.scan_notification_junkclean_unistall);
				clean_string = String.format(clean_string, String.valueOf(randomDou + "GB"));
				tv_title.setText(Html.fromHtml(clean_string));
				bt_fun.setText(getActivity().getResources().getString(R.string.clean));
				break;
			case BATTERYWHIT:
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_BATTERYWHIT","\u9000\u51fa\u5f39\u7a97_show");
				top_image.setBackgroundResource(R.drawable.exit_permission);
				tv_title.setText(getResources().getString(R.string.permission_batter));
				mType = Type.BATTERYWHIT;
				break;
			case WIFISECURITY:
				FirebaseEventLogger.getInstance(MyApplication.getInstance()).logSimpleEvent("\u9000\u51fa\u5f39\u7a97Show_WIFISECURITY");
				top_image.setBackgroundResource(R.drawable.exit_wifi);
				tv_title.setText(getResources().getString(R.string.recommend_wifi));
				bt_fun.setText(getResources().getString(R.string.contect));
				mType = Type.WIFISECURITY;
				mIntent = new Intent(getActivity(), WifiSecurityActivity.class);
				break;
			case FORSTOP:
				FirebaseEventLogger.getInstance(MyApplication.getInstance()).logSimpleEvent("\u9000\u51fa\u5f39\u7a97Show_FORSTOP");
				top_image.setBackgroundResource(R.drawable.exit_battery);
				tv_title.setText(getResources().getString(R.string.recommend_forstop));
				bt_fun.setText(getResources().getString(R.string.manage));
				mType = Type.FORSTOP;
				mIntent = new Intent(getActivity(), BatterySaverActivity.class);
				break;
			// Closes the dialog at once and asks the host to exit. The host must be a
			// MainActivity, or the cast throws ClassCastException.
			case FINISH:
				mType = Type.FINISH;
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_FINISH","\u9000\u51fa\u5f39\u7a97_show");
				dismissAllowingStateLoss();
				((MainActivity)getActivity()).exitOnDoubleBack();
				break;

		}
	}

	/**
	 * The counter is bumped before super.show, so changData, which runs later when the view is
	 * created, sees this display already counted.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_show","\u9000\u51fa\u5f39\u7a97_show");
		PrefsHelper.incrementInt("exit_function_diaglog_count");
		super.show(manager, tag);
	}

	/**
	 * Both buttons dismiss first. Exit then finishes the host and logs against mType, while the
	 * action button forwards mIntent and mType only when mType and a listener are both present.
	 */
	@OnClick({ R.id.bt_exit, R.id.bt_fun })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.bt_exit:
			dismissAllowingStateLoss();
			getActivity().finish();
			if(mType != null) {
				FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent("\u9000\u51fa\u5f39\u7a97_" + mType.name(), "\u9000\u51fa\u6309\u94ae");
			}
			break;
		case R.id.bt_fun:
			dismissAllowingStateLoss();
			if(mType != null && mListener != null) {
				mListener.onEnable(mIntent, mType);
				FirebaseEventLogger.logActionEvent2("\u9000\u51fa\u5f39\u7a97_"+ mType.name(), "\u8fdb\u5165\u6309\u94ae");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With no dialog, showsDialog is switched off before super runs, so the superclass does not
	 * try to attach the view to a dialog.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (getDialog() == null) {
			setShowsDialog(false);
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Replaces any earlier listener; passing null disables the action button's callback.
	 */
	public void setCancleClickListerer(OnClickDialogListener listener) {
		mListener = listener;
	}

	/**
	 * Declaration order sets the priority used by changData's loop, and the int is the code logged
	 * with each shown type.
	 */
	public enum Type {
		ANTIVIRUS(1), CLEAN(2), BOOST(3), WIFISECURITY(4), FORSTOP(5), APPMANAGER(6), BATTERYWHIT(7), RESIDENTNOTI(8),FINISH(9);

		private int type;

		private Type(int type) {
			this.type = type;
		}
	}

	public interface OnClickDialogListener {
		void onEnable(Intent intent, Type type);

		void onCancClick();
	}
}
