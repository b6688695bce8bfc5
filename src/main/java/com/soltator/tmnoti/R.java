package com.soltator.tmnoti;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int msgName = 2130772736;
        public static final int negativeId = 2130772737;
        public static final int positiveId = 2130772738;
    }

    public static final class styleable {
        private styleable() {}

        public static final int TmNotiActionButton_msgName = 0;
        public static final int TmNotiActionButton_negativeId = 1;
        public static final int TmNotiActionButton_positiveId = 2;
        public static final int[] TmNotiActionButton = { R.attr.msgName, R.attr.negativeId, R.attr.positiveId };
    }

    public static final class array {
        private array() {}

        public static final int tmnoti_dia_styles = 2130903040;
        public static final int tmnoti_noti_styles = 2130903041;
    }

    public static final class xml {
        private xml() {}

        public static final int tmnoti_remote_config_defaults = 2131951621;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131755094;
        public static final int com_crashlytics_android_build_id = 2131755173;
        public static final int default_web_client_id = 2131755237;
        public static final int firebase_database_url = 2131755286;
        public static final int gcm_defaultSenderId = 2131755300;
        public static final int google_api_key = 2131755303;
        public static final int google_app_id = 2131755304;
        public static final int google_crash_reporting_api_key = 2131755305;
        public static final int google_storage_bucket = 2131755306;
        public static final int project_id = 2131755610;
        public static final int tmmoti_url_base_default = 2131755729;
        public static final int tmnoti_debug_dialog_template = 2131755730;
        public static final int tmnoti_debug_funcational_noti_template = 2131755731;
        public static final int tmnoti_debug_functional_noti = 2131755732;
        public static final int tmnoti_debug_generate_actions = 2131755733;
        public static final int tmnoti_debug_notification_template = 2131755734;
        public static final int tmnoti_debug_priority = 2131755735;
        public static final int tmnoti_debug_update_noti = 2131755736;
        public static final int tmnoti_fa_default_name = 2131755737;
        public static final int tmnoti_fcm_key_update_time = 2131755738;
        public static final int tmnoti_fcm_topic_show_notification = 2131755739;
        public static final int tmnoti_fcm_topic_show_notification_debug = 2131755740;
        public static final int tmnoti_frc_key_tmnoti_url_base = 2131755741;
        public static final int tmnoti_image_folder = 2131755742;
        public static final int tmnoti_intent_data_key_action_intent = 2131755743;
        public static final int tmnoti_intent_data_key_action_intent_type = 2131755744;
        public static final int tmnoti_intent_data_key_notification = 2131755745;
        public static final int tmnoti_intent_data_key_notification_id = 2131755746;
        public static final int tmnoti_json_key_action_1 = 2131755747;
        public static final int tmnoti_json_key_action_1_bg_color = 2131755748;
        public static final int tmnoti_json_key_action_1_bg_img = 2131755749;
        public static final int tmnoti_json_key_action_1_bg_radius = 2131755750;
        public static final int tmnoti_json_key_action_1_bg_stroke_color = 2131755751;
        public static final int tmnoti_json_key_action_1_bg_stroke_width = 2131755752;
        public static final int tmnoti_json_key_action_1_text_color = 2131755753;
        public static final int tmnoti_json_key_action_1_text_size = 2131755754;
        public static final int tmnoti_json_key_action_2 = 2131755755;
        public static final int tmnoti_json_key_action_2_bg_color = 2131755756;
        public static final int tmnoti_json_key_action_2_bg_img = 2131755757;
        public static final int tmnoti_json_key_action_2_bg_radius = 2131755758;
        public static final int tmnoti_json_key_action_2_bg_stroke_color = 2131755759;
        public static final int tmnoti_json_key_action_2_bg_stroke_width = 2131755760;
        public static final int tmnoti_json_key_action_2_text_color = 2131755761;
        public static final int tmnoti_json_key_action_2_text_size = 2131755762;
        public static final int tmnoti_json_key_action_3_img = 2131755763;
        public static final int tmnoti_json_key_actions = 2131755764;
        public static final int tmnoti_json_key_ad_style = 2131755765;
        public static final int tmnoti_json_key_app_status = 2131755766;
        public static final int tmnoti_json_key_bg_stroke_color = 2131755767;
        public static final int tmnoti_json_key_bg_stroke_width = 2131755768;
        public static final int tmnoti_json_key_bgcolor = 2131755769;
        public static final int tmnoti_json_key_bgimg = 2131755770;
        public static final int tmnoti_json_key_color = 2131755771;
        public static final int tmnoti_json_key_corner_radius = 2131755772;
        public static final int tmnoti_json_key_country_code = 2131755773;
        public static final int tmnoti_json_key_detail = 2131755774;
        public static final int tmnoti_json_key_detail_color = 2131755775;
        public static final int tmnoti_json_key_detail_size = 2131755776;
        public static final int tmnoti_json_key_end_time = 2131755777;
        public static final int tmnoti_json_key_group_id = 2131755778;
        public static final int tmnoti_json_key_group_ratio = 2131755779;
        public static final int tmnoti_json_key_img = 2131755780;
        public static final int tmnoti_json_key_img_radius = 2131755781;
        public static final int tmnoti_json_key_img_stroke_color = 2131755782;
        public static final int tmnoti_json_key_img_stroke_width = 2131755783;
        public static final int tmnoti_json_key_inactive_day = 2131755784;
        public static final int tmnoti_json_key_inactive_day_mode = 2131755785;
        public static final int tmnoti_json_key_intent = 2131755786;
        public static final int tmnoti_json_key_intent_extra = 2131755787;
        public static final int tmnoti_json_key_language_code = 2131755788;
        public static final int tmnoti_json_key_list = 2131755789;
        public static final int tmnoti_json_key_modify_time = 2131755790;
        public static final int tmnoti_json_key_msg_name = 2131755791;
        public static final int tmnoti_json_key_native_ad_height = 2131755792;
        public static final int tmnoti_json_key_notice_count = 2131755793;
        public static final int tmnoti_json_key_notice_id = 2131755794;
        public static final int tmnoti_json_key_prefix_action = 2131755795;
        public static final int tmnoti_json_key_priority = 2131755796;
        public static final int tmnoti_json_key_radius = 2131755797;
        public static final int tmnoti_json_key_screen_density = 2131755798;
        public static final int tmnoti_json_key_screen_on = 2131755799;
        public static final int tmnoti_json_key_show_count = 2131755800;
        public static final int tmnoti_json_key_show_time = 2131755801;
        public static final int tmnoti_json_key_start_time = 2131755802;
        public static final int tmnoti_json_key_status_code = 2131755803;
        public static final int tmnoti_json_key_style = 2131755804;
        public static final int tmnoti_json_key_style_name = 2131755805;
        public static final int tmnoti_json_key_text = 2131755806;
        public static final int tmnoti_json_key_text_size = 2131755807;
        public static final int tmnoti_json_key_time_interval = 2131755808;
        public static final int tmnoti_json_key_title = 2131755809;
        public static final int tmnoti_json_key_title_color = 2131755810;
        public static final int tmnoti_json_key_title_size = 2131755811;
        public static final int tmnoti_json_key_trigger_by_app = 2131755812;
        public static final int tmnoti_json_key_type = 2131755813;
        public static final int tmnoti_log_event_click_close = 2131755814;
        public static final int tmnoti_log_event_click_func_notification = 2131755815;
        public static final int tmnoti_log_event_click_negative_dialog = 2131755816;
        public static final int tmnoti_log_event_click_negative_func_dialog = 2131755817;
        public static final int tmnoti_log_event_click_notification = 2131755818;
        public static final int tmnoti_log_event_click_positive_dialog = 2131755819;
        public static final int tmnoti_log_event_click_positive_func_dialog = 2131755820;
        public static final int tmnoti_log_event_delete_func_notification = 2131755821;
        public static final int tmnoti_log_event_delete_notification = 2131755822;
        public static final int tmnoti_log_event_full_screen_notification = 2131755823;
        public static final int tmnoti_log_event_key_chance = 2131755824;
        public static final int tmnoti_log_event_key_change_of_show_tmnoti_dialog = 2131755825;
        public static final int tmnoti_log_event_key_change_of_show_tmnoti_func_notification = 2131755826;
        public static final int tmnoti_log_event_key_change_of_show_tmnoti_notification = 2131755827;
        public static final int tmnoti_log_event_key_change_of_showt_mnoti_func_dialog = 2131755828;
        public static final int tmnoti_log_event_key_dialog = 2131755829;
        public static final int tmnoti_log_event_key_enter = 2131755830;
        public static final int tmnoti_log_event_key_exit = 2131755831;
        public static final int tmnoti_log_event_key_fetch_remote_config = 2131755832;
        public static final int tmnoti_log_event_key_fetch_remote_config_success = 2131755833;
        public static final int tmnoti_log_event_key_func = 2131755834;
        public static final int tmnoti_log_event_key_notification = 2131755835;
        public static final int tmnoti_log_event_key_receive_fcm = 2131755836;
        public static final int tmnoti_log_event_key_schecule = 2131755837;
        public static final int tmnoti_log_event_key_schedule_from = 2131755838;
        public static final int tmnoti_log_event_key_show = 2131755839;
        public static final int tmnoti_log_event_key_show_tmnoti_dialog = 2131755840;
        public static final int tmnoti_log_event_key_show_tmnoti_func_dialog = 2131755841;
        public static final int tmnoti_log_event_key_show_tmnoti_func_notification = 2131755842;
        public static final int tmnoti_log_event_key_show_tmnoti_notification = 2131755843;
        public static final int tmnoti_log_event_key_show_tmnoti_true_active_dialog = 2131755844;
        public static final int tmnoti_log_event_key_show_tmnoti_true_active_func_dialog = 2131755845;
        public static final int tmnoti_log_event_key_show_tmnoti_true_active_func_notification = 2131755846;
        public static final int tmnoti_log_event_key_show_tmnoti_true_active_notification = 2131755847;
        public static final int tmnoti_log_event_key_true_active = 2131755848;
        public static final int tmnoti_log_event_press_back = 2131755849;
        public static final int tmnoti_msg_name_update = 2131755850;
        public static final int tmnoti_notification_fcm_default_channel_id = 2131755851;
        public static final int tmnoti_notification_tmnoti_channel_id = 2131755852;
        public static final int tmnoti_notification_tmnoti_channel_name = 2131755853;
        public static final int tmnoti_receiver_action_click_negative_button = 2131755854;
        public static final int tmnoti_receiver_action_click_notification = 2131755855;
        public static final int tmnoti_receiver_action_click_positive_button = 2131755856;
        public static final int tmnoti_receiver_action_delete_notification = 2131755857;
        public static final int tmnoti_receiver_action_full_screen_notification = 2131755858;
        public static final int tmnoti_sp_key_country_code = 2131755859;
        public static final int tmnoti_sp_key_last_fcm_time = 2131755860;
        public static final int tmnoti_sp_key_last_schedule_time = 2131755861;
        public static final int tmnoti_sp_key_last_trigger_time = 2131755862;
        public static final int tmnoti_sp_key_noti_cfg_update_time = 2131755863;
        public static final int tmnoti_sp_key_noti_config_language = 2131755864;
        public static final int tmnoti_sp_key_old_noti_config = 2131755865;
        public static final int tmnoti_sp_key_open_tmnoti = 2131755866;
        public static final int tmnoti_sp_key_report_tmnoti_time = 2131755867;
        public static final int tmnoti_sp_key_running_noti_config = 2131755868;
        public static final int tmnoti_sp_key_show_notification_time = 2131755869;
        public static final int tmnoti_sp_name = 2131755870;
        public static final int tmnoti_update_btn = 2131755871;
        public static final int tmnoti_update_describe = 2131755872;
        public static final int tmnoti_update_reason_1 = 2131755873;
        public static final int tmnoti_update_reason_2 = 2131755874;
        public static final int tmnoti_update_reason_3 = 2131755875;
        public static final int tmnoti_url_para_country_code = 2131755876;
        public static final int tmnoti_url_para_debug = 2131755877;
        public static final int tmnoti_url_para_language = 2131755878;
        public static final int tmnoti_url_para_pk_name = 2131755879;
        public static final int tmnoti_url_para_version = 2131755880;
        public static final int tmnoti_url_para_version_code = 2131755881;
    }

    public static final class integer {
        private integer() {}

        public static final int tmnoti_action_type_invalidate = 2131361810;
        public static final int tmnoti_action_type_logo = 2131361811;
        public static final int tmnoti_action_type_negative = 2131361812;
        public static final int tmnoti_action_type_ponsitive = 2131361813;
        public static final int tmnoti_adstyle_both = 2131361814;
        public static final int tmnoti_adstyle_interstitial = 2131361815;
        public static final int tmnoti_adstyle_native = 2131361816;
        public static final int tmnoti_adstyle_neither = 2131361817;
        public static final int tmnoti_in_app_status_both_side = 2131361818;
        public static final int tmnoti_in_app_status_inside = 2131361819;
        public static final int tmnoti_in_app_status_outside = 2131361820;
        public static final int tmnoti_inactive_day_mode_above = 2131361821;
        public static final int tmnoti_inactive_day_mode_exact = 2131361822;
        public static final int tmnoti_inactive_day_no_matter = 2131361823;
        public static final int tmnoti_intent_data_action_intent_type_activity = 2131361824;
        public static final int tmnoti_intent_data_action_intent_type_broadcast = 2131361825;
        public static final int tmnoti_job_scheduler_schedule_jobinfo_id = 2131361826;
        public static final int tmnoti_msg_check_all_ad_ready = 2131361827;
        public static final int tmnoti_msg_check_and_load_ad = 2131361828;
        public static final int tmnoti_msg_check_insterstitial_ad_ready = 2131361829;
        public static final int tmnoti_msg_check_is_new_day = 2131361830;
        public static final int tmnoti_msg_check_local_image = 2131361831;
        public static final int tmnoti_msg_check_native_ad_ready = 2131361832;
        public static final int tmnoti_msg_check_notification_ready = 2131361833;
        public static final int tmnoti_msg_check_to_generate_ab_test = 2131361834;
        public static final int tmnoti_msg_check_to_show_update_dialog = 2131361835;
        public static final int tmnoti_msg_convert_action_flat_to_array = 2131361836;
        public static final int tmnoti_msg_fcm_msg_receive = 2131361837;
        public static final int tmnoti_msg_fetch_country_code = 2131361838;
        public static final int tmnoti_msg_fetch_logo = 2131361839;
        public static final int tmnoti_msg_fetch_negative_button_bgimg = 2131361840;
        public static final int tmnoti_msg_fetch_noti_action_bgimg = 2131361841;
        public static final int tmnoti_msg_fetch_noti_all_img = 2131361842;
        public static final int tmnoti_msg_fetch_noti_bgimg = 2131361843;
        public static final int tmnoti_msg_fetch_noti_config = 2131361844;
        public static final int tmnoti_msg_fetch_noti_img = 2131361845;
        public static final int tmnoti_msg_fetch_positive_button_bgimg = 2131361846;
        public static final int tmnoti_msg_functional_tmnoti_notify = 2131361847;
        public static final int tmnoti_msg_generate_running_config = 2131361848;
        public static final int tmnoti_msg_notify = 2131361849;
        public static final int tmnoti_msg_notify_big_picture = 2131361850;
        public static final int tmnoti_msg_poll_notification = 2131361851;
        public static final int tmnoti_msg_report_tmnoti_hourly = 2131361852;
        public static final int tmnoti_msg_schedule_by_alarm_manager = 2131361853;
        public static final int tmnoti_msg_show_dialog = 2131361854;
        public static final int tmnoti_msg_show_notification = 2131361855;
        public static final int tmnoti_msg_show_tmnoti_by_id = 2131361856;
        public static final int tmnoti_msg_show_tmnoti_by_id_or_name = 2131361857;
        public static final int tmnoti_msg_show_tmnoti_by_name = 2131361858;
        public static final int tmnoti_msg_sort_tmnoti_by_priority = 2131361859;
        public static final int tmnoti_msg_update_count_and_time_for_functional_tmnoti = 2131361860;
        public static final int tmnoti_native_ad_default_height_dp = 2131361861;
        public static final int tmnoti_noti_type_big_picture_notification = 2131361862;
        public static final int tmnoti_noti_type_check_by_app_functional_notification = 2131361863;
        public static final int tmnoti_noti_type_dialog = 2131361864;
        public static final int tmnoti_noti_type_notification = 2131361865;
        public static final int tmnoti_noti_type_undefined = 2131361866;
        public static final int tmnoti_notification_id = 2131361867;
        public static final int tmnoti_pending_intent_request_code = 2131361868;
        public static final int tmnoti_pending_intent_schedule_request_code = 2131361869;
        public static final int tmnoti_screen_density_xhdpi = 2131361870;
        public static final int tmnoti_screen_density_xhdpi_dpi = 2131361871;
        public static final int tmnoti_screen_density_xxhdpi = 2131361872;
        public static final int tmnoti_screen_density_xxhdpi_dpi = 2131361873;
        public static final int tmnoti_screen_on_off = 2131361874;
        public static final int tmnoti_screen_on_off_both = 2131361875;
        public static final int tmnoti_screen_on_on = 2131361876;
        public static final int tmnoti_style_undefined = 2131361877;
    }

    public static final class id {
        private id() {}

        public static final int tmnoti_bg_v = 2131297094;
        public static final int tmnoti_bgimg_iv = 2131297095;
        public static final int tmnoti_close_btn = 2131297096;
        public static final int tmnoti_detail_tv = 2131297097;
        public static final int tmnoti_img = 2131297098;
        public static final int tmnoti_logo_iv = 2131297099;
        public static final int tmnoti_native_ad_container_fl = 2131297100;
        public static final int tmnoti_negative_btn = 2131297101;
        public static final int tmnoti_negative_btn_iv = 2131297102;
        public static final int tmnoti_outermost_fl = 2131297103;
        public static final int tmnoti_positive_btn = 2131297104;
        public static final int tmnoti_positive_btn_iv = 2131297105;
        public static final int tmnoti_title_tv = 2131297106;
    }

    public static final class drawable {
        private drawable() {}

        public static final int button = 2131230859;
        public static final int ic_highlight_off_black_24dp = 2131230959;
        public static final int tmnoti_dia_img_debug = 2131231151;
        public static final int tmnoti_dia_update_button = 2131231152;
        public static final int tmnoti_dia_update_icon_ring = 2131231153;
        public static final int tmnoti_dia_update_icon_upgrade1 = 2131231154;
        public static final int tmnoti_dia_update_icon_upgrade2 = 2131231155;
        public static final int tmnoti_dia_update_icon_upgrade3 = 2131231156;
        public static final int tmnoti_dia_update_icon_upgrade4 = 2131231157;
        public static final int tmnoti_ic_close_black_24dp = 2131231158;
        public static final int tmnoti_noti_img_debug = 2131231159;
        public static final int tmnoti_shape_red_btn_round = 2131231160;
        public static final int tmnoti_shape_red_spot = 2131231161;
        public static final int tmnoti_shape_yellow_btn_round = 2131231162;
    }

    public static final class dimen {
        private dimen() {}

        public static final int margin_half_standard = 2131165369;
        public static final int margin_one_half_standard = 2131165370;
        public static final int margin_standard = 2131165371;
        public static final int margin_standard_triple = 2131165372;
        public static final int margin_standard_twice = 2131165373;
        public static final int text_large = 2131165448;
        public static final int text_larger = 2131165449;
        public static final int text_normal = 2131165450;
        public static final int text_smaller = 2131165451;
        public static final int text_smallest = 2131165452;
    }

    public static final class color {
        private color() {}

        public static final int tmnoti_dia_action_button_black = 2131099889;
        public static final int tmnoti_dia_ad_bg = 2131099890;
        public static final int tmnoti_dia_btn_yellow = 2131099891;
        public static final int tmnoti_dia_title_black = 2131099892;
        public static final int tmnoti_dia_update_bg = 2131099893;
        public static final int tmnoti_red_btn_red = 2131099894;
        public static final int tmnoti_red_sopt_red = 2131099895;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_tm_noti_dialog = 2131492949;
        public static final int dia_tmnoti_img_txt_ad_btn2 = 2131493045;
        public static final int dia_tmnoti_img_txt_btn_ad = 2131493046;
        public static final int dia_tmnoti_padding_img_txt2_btn_ad = 2131493047;
        public static final int dia_tmnoti_txt2_img_ad = 2131493048;
        public static final int dia_tmnoti_update = 2131493049;
        public static final int noti_tmnoti_bg_txt2_right = 2131493148;
        public static final int noti_tmnoti_img_tet2_btn_round = 2131493149;
        public static final int noti_tmnoti_img_txt2_btn_rect = 2131493150;
    }

    public static final class style {
        private style() {}

        public static final int dialogActivity = 2131821094;
    }
}
