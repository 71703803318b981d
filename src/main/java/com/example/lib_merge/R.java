package com.example.lib_merge;

public final class R {
    public static final class anim {
        public static final int ycx_anim_loading = 2130968576;
    }
    public static final class color {
        public static final int dz_color_title = 2131230732;
        public static final int ycx_btn_white_pressed = 2131230745;
        public static final int ycx_color_background = 2131230739;
        public static final int ycx_color_black = 2131230731;
        public static final int ycx_color_blue_normal = 2131230751;
        public static final int ycx_color_blue_pressed = 2131230750;
        public static final int ycx_color_gray = 2131230733;
        public static final int ycx_color_gray_darker = 2131230742;
        public static final int ycx_color_gray_light = 2131230740;
        public static final int ycx_color_gray_lighter = 2131230747;
        public static final int ycx_color_graywhite = 2131230735;
        public static final int ycx_color_green_normal = 2131230753;
        public static final int ycx_color_green_pressed = 2131230752;
        public static final int ycx_color_hint_color = 2131230749;
        public static final int ycx_color_item_divider = 2131230748;
        public static final int ycx_color_item_pressed = 2131230744;
        public static final int ycx_color_lightblue = 2131230737;
        public static final int ycx_color_lightgray = 2131230738;
        public static final int ycx_color_orange = 2131230734;
        public static final int ycx_color_title_bg = 2131230736;
        public static final int ycx_color_transparent = 2131230746;
        public static final int ycx_color_white = 2131230741;
        public static final int ycx_pay_money = 2131230743;
    }

    public static final class dimen {
        /**
         * height of button
         */
        public static final int ycx_dimen_btn_height = 2131296262;
        /**
         * height of editext
         */
        public static final int ycx_dimen_editext_height = 2131296265;
        public static final int ycx_dimen_float_spac_width = 2131296258;
        public static final int ycx_dimen_large = 2131296264;
        public static final int ycx_dimen_larger = 2131296263;
        /**
         * line space of login page
         */
        public static final int ycx_dimen_login_line_space = 2131296259;
        public static final int ycx_dimen_medium = 2131296266;
        /**
         * height of pay title
         */
        public static final int ycx_dimen_pay_title_height = 2131296261;
        public static final int ycx_dimen_small = 2131296267;
        /**
         * height of title
         */
        public static final int ycx_dimen_title_height = 2131296260;
    }

    public static final class drawable {
        public static final int dz_icon1 = 2130837506;
        public static final int dz_icon_bottom = 2130837507;
        public static final int dz_img_accout1 = 2130837508;
        public static final int dz_img_accout2 = 2130837509;
        public static final int dz_img_anim1_0 = 2130837510;
        public static final int dz_img_anim1_1 = 2130837511;
        public static final int dz_img_anim1_2 = 2130837512;
        public static final int dz_img_anim1_3 = 2130837513;
        public static final int dz_img_anim1_4 = 2130837514;
        public static final int dz_img_anim1_5 = 2130837515;
        public static final int dz_img_anim1_6 = 2130837516;
        public static final int dz_img_anim1_7 = 2130837517;
        public static final int dz_img_back = 2130837518;
        public static final int dz_img_bind = 2130837519;
        public static final int dz_img_checkbox1 = 2130837520;
        public static final int dz_img_checkbox2 = 2130837521;
        public static final int dz_img_del = 2130837522;
        public static final int dz_img_download = 2130837523;
        public static final int dz_img_finish = 2130837524;
        public static final int dz_img_float = 2130837525;
        public static final int dz_img_float_lh = 2130837526;
        public static final int dz_img_float_rh = 2130837527;
        public static final int dz_img_gift1 = 2130837528;
        public static final int dz_img_gift2 = 2130837529;
        public static final int dz_img_hide1 = 2130837530;
        public static final int dz_img_hide2 = 2130837531;
        public static final int dz_img_jp1 = 2130837532;
        public static final int dz_img_jp2 = 2130837533;
        public static final int dz_img_line1 = 2130837534;
        public static final int dz_img_logout1 = 2130837535;
        public static final int dz_img_logout2 = 2130837536;
        public static final int dz_img_next = 2130837537;
        public static final int dz_img_notice1 = 2130837538;
        public static final int dz_img_notice2 = 2130837539;
        public static final int dz_img_phone = 2130837540;
        public static final int dz_img_psw_dis = 2130837541;
        public static final int dz_img_psw_hide = 2130837542;
        public static final int dz_list_more = 2130837543;
        public static final int dz_logoh = 2130837544;
        public static final int dz_logov = 2130837545;
        public static final int dz_pay_check = 2130837546;
        public static final int dz_pay_checkn = 2130837547;
        public static final int dz_pay_wx = 2130837548;
        public static final int dz_pay_yl = 2130837549;
        public static final int dz_pay_zfb = 2130837550;
        public static final int dz_reg_back1 = 2130837551;
        public static final int dz_reg_back2 = 2130837552;
        public static final int dz_s9bg1 = 2130837553;
        public static final int dz_s9bg2 = 2130837554;
        public static final int dz_s9bg3 = 2130837555;
        public static final int dz_s9bg4 = 2130837556;
        public static final int dz_s9bg5 = 2130837557;
        public static final int dz_s9bg6 = 2130837558;
        public static final int dz_service = 2130837559;
        public static final int dz_service_bg = 2130837560;
        public static final int dz_split_h = 2130837561;
        public static final int dz_split_v = 2130837562;
        public static final int dz_star1 = 2130837563;
        public static final int dz_star2 = 2130837564;
        public static final int shap_corner_login = 2130837571;
        public static final int ycx_btn_bule_selector = 2130837576;
        public static final int ycx_down_btn_color = 2130837577;
        public static final int ycx_down_btn_submit = 2130837578;
        public static final int ycx_down_progress = 2130837579;
        public static final int ycx_img_gray_btn_bg = 2130837580;
        public static final int ycx_img_no_leftrightframe_bg = 2130837581;
        public static final int ycx_img_only_topframe_bg = 2130837582;
        public static final int ycx_selector_account = 2130837583;
        public static final int ycx_selector_btn_blue_bg = 2130837584;
        public static final int ycx_selector_btn_blue_line = 2130837585;
        public static final int ycx_selector_btn_confirm = 2130837586;
        public static final int ycx_selector_btn_left = 2130837587;
        public static final int ycx_selector_btn_right = 2130837588;
        public static final int ycx_selector_btn_white_bg = 2130837589;
        public static final int ycx_selector_checkbox = 2130837590;
        public static final int ycx_selector_common_item_bg = 2130837591;
        public static final int ycx_selector_edittext_bg = 2130837592;
        public static final int ycx_selector_gift = 2130837593;
        public static final int ycx_selector_hide = 2130837594;
        public static final int ycx_selector_jp = 2130837595;
        public static final int ycx_selector_jp_score = 2130837596;
        public static final int ycx_selector_logout = 2130837597;
        public static final int ycx_selector_notice = 2130837598;
    }

    public static final class id {
        public static final int btn_login = 2131361858;
        public static final int btn_reg = 2131361857;
        public static final int textViewBindTitle = 2131361806;
        public static final int textViewExchange = 2131361852;
        public static final int textViewHideOrDis = 2131361855;
        public static final int text_back = 2131361816;
        public static final int text_title = 2131361821;
        public static final int ycx_bindcoin = 2131361837;
        public static final int ycx_btn_backgame = 2131361886;
        public static final int ycx_btn_bind = 2131361829;
        public static final int ycx_btn_binding_cancel = 2131361810;
        public static final int ycx_btn_binding_confirm = 2131361811;
        public static final int ycx_btn_cancel = 2131361848;
        public static final int ycx_btn_change = 2131361840;
        public static final int ycx_btn_changepwd = 2131361826;
        public static final int ycx_btn_confirm = 2131361815;
        public static final int ycx_btn_down_item = 2131361874;
        public static final int ycx_btn_getcode = 2131361814;
        public static final int ycx_btn_left = 2131361845;
        public static final int ycx_btn_ok = 2131361849;
        public static final int ycx_btn_recharge = 2131361834;
        public static final int ycx_btn_right = 2131361847;
        public static final int ycx_btn_right_item = 2131361872;
        public static final int ycx_btn_unbind = 2131361830;
        public static final int ycx_content = 2131361863;
        public static final int ycx_dialog_cutline = 2131361841;
        public static final int ycx_dialog_split_v = 2131361846;
        public static final int ycx_et_account = 2131361850;
        public static final int ycx_et_pwd = 2131361853;
        public static final int ycx_ev_newpwd = 2131361820;
        public static final int ycx_ev_oldpwd = 2131361819;
        public static final int ycx_ev_phoneno = 2131361812;
        public static final int ycx_ev_user = 2131361818;
        public static final int ycx_ev_validate = 2131361813;
        public static final int ycx_fl_root = 2131361887;
        public static final int ycx_include_loading = 2131361880;
        public static final int ycx_iv_back = 2131361861;
        public static final int ycx_iv_choice = 2131361851;
        public static final int ycx_iv_down = 2131361866;
        public static final int ycx_iv_icon_item = 2131361870;
        public static final int ycx_lay_loading = 2131361859;
        public static final int ycx_layout_contact = 2131361822;
        public static final int ycx_layout_phoneno = 2131361809;
        public static final int ycx_listView = 2131361860;
        public static final int ycx_listview = 2131361864;
        public static final int ycx_ll_account = 2131361877;
        public static final int ycx_ll_black = 2131361889;
        public static final int ycx_ll_checkmore = 2131361882;
        public static final int ycx_ll_hide = 2131361879;
        public static final int ycx_ll_logout = 2131361878;
        public static final int ycx_ll_root = 2131361865;
        public static final int ycx_ll_select_del = 2131361876;
        public static final int ycx_ll_title = 2131361888;
        public static final int ycx_ll_update_progress = 2131361843;
        public static final int ycx_lv = 2131361881;
        public static final int ycx_pb = 2131361838;
        public static final int ycx_pb_down = 2131361868;
        public static final int ycx_pb_listview = 2131361883;
        public static final int ycx_pb_text = 2131361844;
        public static final int ycx_platcoin = 2131361833;
        public static final int ycx_pwd_choice = 2131361854;
        public static final int ycx_rb_item = 2131361873;
        public static final int ycx_rl_by = 2131361835;
        public static final int ycx_rl_pt = 2131361831;
        public static final int ycx_tv_bottom = 2131361823;
        public static final int ycx_tv_change_pwd = 2131361817;
        public static final int ycx_tv_desc_item = 2131361871;
        public static final int ycx_tv_down = 2131361869;
        public static final int ycx_tv_forget_pwd = 2131361856;
        public static final int ycx_tv_loading = 2131361884;
        public static final int ycx_tv_loading_message = 2131361839;
        public static final int ycx_tv_loginname = 2131361825;
        public static final int ycx_tv_message = 2131361842;
        public static final int ycx_tv_name = 2131361824;
        public static final int ycx_tv_name_item = 2131361867;
        public static final int ycx_tv_paytitle = 2131361885;
        public static final int ycx_tv_phone = 2131361828;
        public static final int ycx_tv_phoneno_title = 2131361808;
        public static final int ycx_tv_protocol = 2131361862;
        public static final int ycx_tv_pt = 2131361832;
        public static final int ycx_tv_select_user = 2131361875;
        public static final int ycx_tv_tips_first = 2131361807;
        public static final int ycx_tv_title = 2131361827;
        public static final int ycx_tv_ye = 2131361836;
        public static final int ycx_webView = 2131361890;
    }

    public static final class layout {
        public static final int ycx_activity_bindphone_first_l = 2130903042;
        public static final int ycx_activity_bindphone_second_l = 2130903043;
        public static final int ycx_activity_receviepwd_l = 2130903044;
        public static final int ycx_activity_retrievepwd_l = 2130903045;
        public static final int ycx_activity_unbindphone_l = 2130903046;
        public static final int ycx_activity_usercenter_l = 2130903047;
        public static final int ycx_dialog_autologin = 2130903048;
        public static final int ycx_dialog_down = 2130903049;
        public static final int ycx_dialog_exit = 2130903050;
        public static final int ycx_dialog_login = 2130903051;
        public static final int ycx_dialog_paytype = 2130903052;
        public static final int ycx_dialog_protocol = 2130903053;
        public static final int ycx_dialog_reg = 2130903054;
        public static final int ycx_dialog_wxlogin = 2130903055;
        public static final int ycx_float_window = 2130903056;
        public static final int ycx_item_down = 2130903057;
        public static final int ycx_item_gift = 2130903058;
        public static final int ycx_item_jpgame = 2130903059;
        public static final int ycx_item_select_user = 2130903060;
        public static final int ycx_layout_float = 2130903061;
        public static final int ycx_layout_listview = 2130903062;
        public static final int ycx_layout_listview_footer = 2130903063;
        public static final int ycx_view_bottom_contact = 2130903064;
        public static final int ycx_view_loading = 2130903065;
        public static final int ycx_view_pay_success_l = 2130903066;
        public static final int ycx_view_title = 2130903067;
        public static final int ycx_webview = 2130903068;
    }

    public static final class string {
        public static final int ycx_app_name = 2131427453;
        public static final int ycx_regex_account = 2131427467;
        public static final int ycx_regex_code = 2131427468;
        public static final int ycx_string_account = 2131427471;
        public static final int ycx_string_account_hint = 2131427465;
        public static final int ycx_string_back = 2131427498;
        public static final int ycx_string_back_game = 2131427496;
        public static final int ycx_string_bind = 2131427476;
        public static final int ycx_string_bind_phone_tips = 2131427477;
        public static final int ycx_string_bindphone_code_hint = 2131427482;
        public static final int ycx_string_bindphone_getcode = 2131427483;
        public static final int ycx_string_bindphone_hint = 2131427485;
        public static final int ycx_string_bindphone_tips_first = 2131427478;
        public static final int ycx_string_boutique = 2131427469;
        public static final int ycx_string_buy_success = 2131427495;
        public static final int ycx_string_cancel = 2131427464;
        public static final int ycx_string_changePw = 2131427460;
        public static final int ycx_string_confirm = 2131427497;
        public static final int ycx_string_confirm_pay = 2131427491;
        public static final int ycx_string_des_paytype = 2131427455;
        public static final int ycx_string_desc_protocol = 2131427462;
        public static final int ycx_string_display = 2131427461;
        public static final int ycx_string_exchange = 2131427458;
        public static final int ycx_string_exitinfo = 2131427488;
        public static final int ycx_string_forgetPw = 2131427459;
        public static final int ycx_string_gamename = 2131427492;
        public static final int ycx_string_gift = 2131427470;
        public static final int ycx_string_hide = 2131427473;
        public static final int ycx_string_load_full = 2131427502;
        public static final int ycx_string_load_ing = 2131427500;
        public static final int ycx_string_load_more = 2131427501;
        public static final int ycx_string_loading = 2131427499;
        public static final int ycx_string_login = 2131427457;
        public static final int ycx_string_logout = 2131427472;
        public static final int ycx_string_newpwd_hint = 2131427486;
        public static final int ycx_string_nobind = 2131427475;
        public static final int ycx_string_notice = 2131427474;
        public static final int ycx_string_oldpwd_hint = 2131427487;
        public static final int ycx_string_page_edge_text = 2131427480;
        public static final int ycx_string_phone_hint = 2131427481;
        public static final int ycx_string_price = 2131427489;
        public static final int ycx_string_product_name = 2131427490;
        public static final int ycx_string_protocol = 2131427503;
        public static final int ycx_string_pwd_hint = 2131427466;
        public static final int ycx_string_register = 2131427456;
        public static final int ycx_string_select_paytype = 2131427494;
        public static final int ycx_string_service_phone = 2131427479;
        public static final int ycx_string_user_hint = 2131427484;
        public static final int ycx_string_ycxtitle = 2131427463;
        public static final int ycx_string_zfb = 2131427493;
        public static final int ycx_title_login = 2131427454;
    }

    public static final class style {
        public static final int ycx_style_Dialog = 2131492869;
        public static final int ycx_style_Theme = 2131492870;
        public static final int ycx_style_Theme_Transparent = 2131492871;
        public static final int ycx_style_dialog_title = 2131492867;
        /**
         * check box style
         */
        public static final int ycx_style_checkBox = 2131492876;
        /**
         * progress bar style
         */
        public static final int ycx_style_progressbar = 2131492875;
        public static final int ycx_style_ratingbar = 2131492872;
        public static final int ycx_style_tv = 2131492873;
        public static final int YCX_ = 2131492879;
        public static final int ycx_style_et = 2131492874;
        public static final int ycx_style_float_label = 2131492868;
        public static final int ycx_style_loading_anim = 2131492866;

        public static final int YCX = 2131492877;
        public static final int YCX_Safe = 2131492878;
        public static final int YCX_Safe_Image = 2131492880;
    }
}
