package com.example.zxingdemo;

public final class R {
    public static final class xml {
        public static final int preferences = 2131034112;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
    }
    public static final class string {
        public static final int app_name = 2131427328;
        public static final int app_picker_name = 2131427329;
        public static final int bookmark_picker_name = 2131427330;
        public static final int button_add_calendar = 2131427331;
        public static final int button_add_contact = 2131427332;
        public static final int button_book_search = 2131427333;
        public static final int button_cancel = 2131427334;
        public static final int button_custom_product_search = 2131427335;
        public static final int button_dial = 2131427336;
        public static final int button_email = 2131427337;
        public static final int button_get_directions = 2131427338;
        public static final int button_mms = 2131427339;
        public static final int button_ok = 2131427340;
        public static final int button_open_browser = 2131427341;
        public static final int button_product_search = 2131427342;
        public static final int button_search_book_contents = 2131427343;
        public static final int button_share_app = 2131427344;
        public static final int button_share_bookmark = 2131427345;
        public static final int button_share_by_email = 2131427346;
        public static final int button_share_by_sms = 2131427347;
        public static final int button_share_clipboard = 2131427348;
        public static final int button_share_contact = 2131427349;
        public static final int button_show_map = 2131427350;
        public static final int button_sms = 2131427351;
        public static final int button_web_search = 2131427352;
        public static final int button_wifi = 2131427353;
        public static final int contents_contact = 2131427354;
        public static final int contents_email = 2131427355;
        public static final int contents_location = 2131427356;
        public static final int contents_phone = 2131427357;
        public static final int contents_sms = 2131427358;
        public static final int contents_text = 2131427359;
        public static final int history_clear_text = 2131427360;
        public static final int history_clear_one_history_text = 2131427361;
        public static final int history_email_title = 2131427362;
        public static final int history_empty = 2131427363;
        public static final int history_empty_detail = 2131427364;
        public static final int history_send = 2131427365;
        public static final int history_title = 2131427366;
        public static final int menu_encode_mecard = 2131427367;
        public static final int menu_encode_vcard = 2131427368;
        public static final int menu_help = 2131427369;
        public static final int menu_history = 2131427370;
        public static final int menu_settings = 2131427371;
        public static final int menu_share = 2131427372;
        public static final int msg_bulk_mode_scanned = 2131427373;
        public static final int msg_camera_framework_bug = 2131427374;
        public static final int msg_default_format = 2131427375;
        public static final int msg_default_meta = 2131427376;
        public static final int msg_default_mms_subject = 2131427377;
        public static final int msg_default_status = 2131427378;
        public static final int msg_default_time = 2131427379;
        public static final int msg_default_type = 2131427380;
        public static final int msg_encode_contents_failed = 2131427381;
        public static final int msg_error = 2131427382;
        public static final int msg_google_books = 2131427383;
        public static final int msg_google_product = 2131427384;
        public static final int msg_intent_failed = 2131427385;
        public static final int msg_invalid_value = 2131427386;
        public static final int msg_redirect = 2131427387;
        public static final int msg_sbc_book_not_searchable = 2131427388;
        public static final int msg_sbc_failed = 2131427389;
        public static final int msg_sbc_no_page_returned = 2131427390;
        public static final int msg_sbc_page = 2131427391;
        public static final int msg_sbc_results = 2131427392;
        public static final int msg_sbc_searching_book = 2131427393;
        public static final int msg_sbc_snippet_unavailable = 2131427394;
        public static final int msg_share_explanation = 2131427395;
        public static final int msg_share_text = 2131427396;
        public static final int msg_sure = 2131427397;
        public static final int msg_unmount_usb = 2131427398;
        public static final int preferences_actions_title = 2131427399;
        public static final int preferences_auto_focus_title = 2131427400;
        public static final int preferences_auto_open_web_title = 2131427401;
        public static final int preferences_bulk_mode_summary = 2131427402;
        public static final int preferences_bulk_mode_title = 2131427403;
        public static final int preferences_copy_to_clipboard_title = 2131427404;
        public static final int preferences_custom_product_search_summary = 2131427405;
        public static final int preferences_custom_product_search_title = 2131427406;
        public static final int preferences_decode_1D_industrial_title = 2131427407;
        public static final int preferences_decode_1D_product_title = 2131427408;
        public static final int preferences_decode_Aztec_title = 2131427409;
        public static final int preferences_decode_Data_Matrix_title = 2131427410;
        public static final int preferences_decode_PDF417_title = 2131427411;
        public static final int preferences_decode_QR_title = 2131427412;
        public static final int preferences_device_bug_workarounds_title = 2131427413;
        public static final int preferences_disable_barcode_scene_mode_title = 2131427414;
        public static final int preferences_disable_continuous_focus_summary = 2131427415;
        public static final int preferences_disable_continuous_focus_title = 2131427416;
        public static final int preferences_disable_exposure_title = 2131427417;
        public static final int preferences_disable_metering_title = 2131427418;
        public static final int preferences_front_light_summary = 2131427419;
        public static final int preferences_front_light_title = 2131427420;
        public static final int preferences_front_light_auto = 2131427421;
        public static final int preferences_front_light_off = 2131427422;
        public static final int preferences_front_light_on = 2131427423;
        public static final int preferences_general_title = 2131427424;
        public static final int preferences_invert_scan_title = 2131427425;
        public static final int preferences_invert_scan_summary = 2131427426;
        public static final int preferences_name = 2131427427;
        public static final int preferences_orientation_title = 2131427428;
        public static final int preferences_play_beep_title = 2131427429;
        public static final int preferences_remember_duplicates_summary = 2131427430;
        public static final int preferences_remember_duplicates_title = 2131427431;
        public static final int preferences_result_title = 2131427432;
        public static final int preferences_scanning_title = 2131427433;
        public static final int preferences_search_country = 2131427434;
        public static final int preferences_supplemental_summary = 2131427435;
        public static final int preferences_supplemental_title = 2131427436;
        public static final int preferences_vibrate_title = 2131427437;
        public static final int result_address_book = 2131427438;
        public static final int result_calendar = 2131427439;
        public static final int result_email_address = 2131427440;
        public static final int result_geo = 2131427441;
        public static final int result_isbn = 2131427442;
        public static final int result_product = 2131427443;
        public static final int result_sms = 2131427444;
        public static final int result_tel = 2131427445;
        public static final int result_text = 2131427446;
        public static final int result_uri = 2131427447;
        public static final int result_wifi = 2131427448;
        public static final int sbc_name = 2131427449;
        public static final int viewfinderview_status_text1 = 2131427451;
        public static final int viewfinderview_status_text2 = 2131427452;
        public static final int wifi_changing_network = 2131427450;
    }
    public static final class raw {
        public static final int beep = 2131099648;
    }
    public static final class layout {
        public static final int capture = 2130903040;
    }
    public static final class id {
        public static final int capture_imageview_back = 2131361801;
        public static final int capture_imageview_flashlight = 2131361802;
        public static final int decode = 2131361792;
        public static final int decode_failed = 2131361793;
        public static final int decode_succeeded = 2131361794;
        public static final int launch_product_query = 2131361795;
        public static final int preview_view = 2131361799;
        public static final int quit = 2131361796;
        public static final int restart_preview = 2131361797;
        public static final int return_scan_result = 2131361798;
        public static final int viewfinder_view = 2131361800;
    }
    public static final class drawable {
        public static final int btn_back_normal = 2130837504;
        public static final int btn_back_press = 2130837505;
        public static final int flashlight = 2130837565;
        public static final int ic_launcher = 2130837566;
        public static final int scan_light = 2130837568;
        public static final int selector_capture_back = 2130837569;
        public static final int selector_main_button = 2130837570;
        public static final int shape_main_button = 2130837572;
        public static final int shape_main_edit = 2130837573;
        public static final int shape_main_imageview = 2130837574;
        public static final int shape_main_title = 2130837575;
    }
    public static final class dimen {
        public static final int half_padding = 2131296257;
        public static final int standard_padding = 2131296256;
    }
    public static final class color {
        public static final int contents_text = 2131230720;
        public static final int encode_view = 2131230721;
        public static final int possible_result_points = 2131230722;
        public static final int result_minor_text = 2131230723;
        public static final int result_points = 2131230724;
        public static final int result_text = 2131230725;
        public static final int result_view = 2131230726;
        public static final int status_text = 2131230727;
        public static final int transparent = 2131230728;
        public static final int viewfinder_laser = 2131230729;
        public static final int viewfinder_mask = 2131230730;
    }
    public static final class array {
        public static final int country_codes = 2131165184;
        public static final int preferences_front_light_values = 2131165185;
        public static final int preferences_front_light_options = 2131165186;
    }
}
