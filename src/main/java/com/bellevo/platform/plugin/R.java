package com.bellevo.platform.plugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int dh_enter_from_bottom = 0x7f050018;
        public static final int dh_enter_from_right = 0x7f050019;
        public static final int dh_exit_to_bottom = 0x7f05001a;
        public static final int dh_exit_to_left = 0x7f05001b;
    }

    public static final class color {
        private color() {}

        public static final int dh_black = 0x7f0a0007;
        public static final int dh_blue_dark = 0x7f0a0008;
        public static final int dh_dialog_bg = 0x7f0a0009;
        public static final int dh_gray_dark = 0x7f0a000a;
        public static final int dh_gray_light = 0x7f0a000b;
        public static final int dh_green = 0x7f0a000c;
        public static final int dh_orange = 0x7f0a000d;
        public static final int dh_peach = 0x7f0a000e;
        public static final int dh_transparent = 0x7f0a000f;
        public static final int dh_txt_black = 0x7f0a0010;
        public static final int dh_txt_blue = 0x7f0a0011;
        public static final int dh_txt_gray_dark = 0x7f0a0012;
        public static final int dh_txt_gray_light = 0x7f0a0013;
        public static final int dh_txt_white = 0x7f0a0014;
        public static final int dh_white = 0x7f0a0015;
    }

    public static final class dimen {
        private dimen() {}

        public static final int dh_10dp = 0x7f0d0000;
        public static final int dh_12dp = 0x7f0d0001;
        public static final int dh_16dp = 0x7f0d0002;
        public static final int dh_20dp = 0x7f0d0003;
        public static final int dh_24dp = 0x7f0d0004;
        public static final int dh_40dp = 0x7f0d0005;
        public static final int dh_50dp = 0x7f0d0006;
        public static final int dh_5dp = 0x7f0d0007;
        public static final int dh_8dp = 0x7f0d0008;
        public static final int dh_btn_medium = 0x7f0d0009;
        public static final int dh_btn_thick = 0x7f0d000a;
        public static final int dh_btn_thin = 0x7f0d000b;
        public static final int dh_dialog_min_height = 0x7f0d000c;
        public static final int dh_horizontal_margin = 0x7f0d000d;
        public static final int dh_radius = 0x7f0d000e;
        public static final int dh_txt_large = 0x7f0d000f;
        public static final int dh_txt_medium = 0x7f0d0010;
        public static final int dh_txt_small = 0x7f0d0011;
        public static final int dh_txt_tiny = 0x7f0d0012;
        public static final int dh_vertial_margin = 0x7f0d0013;
    }

    public static final class drawable {
        private drawable() {}

        public static final int biubiux2_icon_checked = 0x7f020057;
        public static final int biubiux2_icon_unchecked = 0x7f020058;
        public static final int dh_btn_facebook = 0x7f02008f;
        public static final int dh_btn_google = 0x7f020090;
        public static final int dh_btn_green_bg = 0x7f020091;
        public static final int dh_btn_naver = 0x7f020096;
        public static final int dh_btn_orange_bg = 0x7f020097;
        public static final int dh_change_btn = 0x7f020098;
        public static final int dh_checkbox = 0x7f020099;
        public static final int dh_checked = 0x7f02009a;
        public static final int dh_clear = 0x7f02009b;
        public static final int dh_close = 0x7f02009c;
        public static final int dh_dialog_bg = 0x7f02009e;
        public static final int dh_dialog_head_bg = 0x7f0200a3;
        public static final int dh_downarrow = 0x7f0200a4;
        public static final int dh_floatview = 0x7f0200a6;
        public static final int dh_gift = 0x7f0200a7;
        public static final int dh_gray_stroke = 0x7f0200a8;
        public static final int dh_head = 0x7f0200a9;
        public static final int dh_leftarrow = 0x7f0200aa;
        public static final int dh_link_dianhun_bg = 0x7f0200ab;
        public static final int dh_link_esoul_bg = 0x7f0200ac;
        public static final int dh_link_facebook_bg = 0x7f0200ad;
        public static final int dh_link_google_bg = 0x7f0200ae;
        public static final int dh_link_naver_bg = 0x7f0200af;
        public static final int dh_link_qq_bg = 0x7f0200b0;
        public static final int dh_link_sina_bg = 0x7f0200b1;
        public static final int dh_link_wechat_bg = 0x7f0200b2;
        public static final int dh_logo = 0x7f0200b3;
        public static final int dh_nodata_bg = 0x7f0200b4;
        public static final int dh_pay_bluepay_icon = 0x7f0200b5;
        public static final int dh_pay_google_icon = 0x7f0200b6;
        public static final int dh_pay_mol_icon = 0x7f0200b7;
        public static final int dh_pay_mycard_icon = 0x7f0200b8;
        public static final int dh_pwd = 0x7f0200b9;
        public static final int dh_refresh_btn = 0x7f0200bd;
        public static final int dh_registration_logo = 0x7f0200be;
        public static final int dh_render_00033 = 0x7f0200bf;
        public static final int dh_render_00034 = 0x7f0200c0;
        public static final int dh_render_00035 = 0x7f0200c1;
        public static final int dh_render_00036 = 0x7f0200c2;
        public static final int dh_render_00037 = 0x7f0200c3;
        public static final int dh_render_00038 = 0x7f0200c4;
        public static final int dh_render_00039 = 0x7f0200c5;
        public static final int dh_render_00040 = 0x7f0200c6;
        public static final int dh_render_00041 = 0x7f0200c7;
        public static final int dh_render_00042 = 0x7f0200c8;
        public static final int dh_render_00043 = 0x7f0200c9;
        public static final int dh_render_00044 = 0x7f0200ca;
        public static final int dh_render_00045 = 0x7f0200cb;
        public static final int dh_render_00046 = 0x7f0200cc;
        public static final int dh_render_00047 = 0x7f0200cd;
        public static final int dh_render_00048 = 0x7f0200ce;
        public static final int dh_render_00049 = 0x7f0200cf;
        public static final int dh_render_00050 = 0x7f0200d0;
        public static final int dh_render_00051 = 0x7f0200d1;
        public static final int dh_render_00052 = 0x7f0200d2;
        public static final int dh_render_00053 = 0x7f0200d3;
        public static final int dh_render_00054 = 0x7f0200d4;
        public static final int dh_share_facebook = 0x7f0200db;
        public static final int dh_share_instagram = 0x7f0200dc;
        public static final int dh_share_messenger = 0x7f0200de;
        public static final int dh_share_twitter = 0x7f0200df;
        public static final int dh_signin_btn = 0x7f0200e0;
        public static final int dh_signin_dianhun_bg = 0x7f0200e1;
        public static final int dh_signin_esoul_bg = 0x7f0200e2;
        public static final int dh_signin_facebook_bg = 0x7f0200e3;
        public static final int dh_signin_facebook_select_bg = 0x7f0200e4;
        public static final int dh_signin_google_bg = 0x7f0200e5;
        public static final int dh_signin_google_select_bg = 0x7f0200e6;
        public static final int dh_signin_guest_bg = 0x7f0200e7;
        public static final int dh_signin_kick9_bg = 0x7f0200e8;
        public static final int dh_signin_naver_bg = 0x7f0200e9;
        public static final int dh_signin_qq_bg = 0x7f0200ea;
        public static final int dh_signin_sina_bg = 0x7f0200eb;
        public static final int dh_signin_wechat_bg = 0x7f0200ed;
        public static final int dh_text_cursor = 0x7f0200ee;
        public static final int dh_unchecked = 0x7f0200ef;
        public static final int dh_waiting = 0x7f0200f0;
        public static final int dh_ysdk_login_qq = 0x7f0200f2;
        public static final int dh_ysdk_login_wx = 0x7f0200f3;
        public static final int google_pay_icon = 0x7f02011a;
        public static final int mol_logo = 0x7f02011e;
        public static final int parallel_animation_loading = 0x7f02012a;
        public static final int parallel_btn_bg_gradient = 0x7f02012b;
        public static final int parallel_btn_bg_gradient_small = 0x7f02012c;
        public static final int parallel_icon_back = 0x7f02012d;
        public static final int parallel_icon_black_x = 0x7f02012e;
        public static final int parallel_icon_failed = 0x7f02012f;
        public static final int parallel_icon_gift = 0x7f020130;
        public static final int parallel_loading = 0x7f020131;
        public static final int parallel_shape_bg_gray_corner_frame = 0x7f020132;
        public static final int parallel_shape_bg_round_corner = 0x7f020133;
        public static final int parallel_shape_bg_white_round = 0x7f020134;
        public static final int parallel_shape_et_white = 0x7f020135;
        public static final int parallel_shape_white_bg_round_corner = 0x7f020136;
        public static final int welcome = 0x7f02013a;
    }

    public static final class id {
        private id() {}

        public static final int biubiux2_init_btn_agree_agreement = 0x7f0e0001;
        public static final int biubiux2_init_btn_refuse_agreement = 0x7f0e0002;
        public static final int biubiux2_init_tv_agreement_notice_content = 0x7f0e0003;
        public static final int biubiux2_tv_biubiux2_phone_agreement = 0x7f0e0005;
        public static final int biubiux2_tv_phone_verify_login = 0x7f0e0006;
        public static final int cbAgree = 0x7f0e0007;
        public static final int dh_back = 0x7f0e0022;
        public static final int dh_close = 0x7f0e0023;
        public static final int dh_close_btn = 0x7f0e0024;
        public static final int dh_extra_layer = 0x7f0e0025;
        public static final int dh_extra_line = 0x7f0e0026;
        public static final int dh_forgot_pwd = 0x7f0e0027;
        public static final int dh_guest_layer = 0x7f0e0028;
        public static final int dh_link_hint = 0x7f0e0029;
        public static final int dh_link_list = 0x7f0e002a;
        public static final int dh_logo = 0x7f0e002b;
        public static final int dh_nodata_content = 0x7f0e002c;
        public static final int dh_pay_cancel_btn = 0x7f0e002d;
        public static final int dh_pay_item_desc = 0x7f0e002e;
        public static final int dh_pay_item_img = 0x7f0e002f;
        public static final int dh_pay_item_title = 0x7f0e0030;
        public static final int dh_pay_list = 0x7f0e0031;
        public static final int dh_pay_list_container = 0x7f0e0032;
        public static final int dh_pay_list_item = 0x7f0e0033;
        public static final int dh_pay_list_title = 0x7f0e0034;
        public static final int dh_pay_seperator = 0x7f0e0035;
        public static final int dh_quick_start = 0x7f0e0036;
        public static final int dh_refresh = 0x7f0e0037;
        public static final int dh_registration_btn = 0x7f0e0038;
        public static final int dh_registration_edt = 0x7f0e0039;
        public static final int dh_remember_me = 0x7f0e003a;
        public static final int dh_share_cancel_btn = 0x7f0e003b;
        public static final int dh_share_img = 0x7f0e003c;
        public static final int dh_share_item = 0x7f0e003d;
        public static final int dh_share_list = 0x7f0e003e;
        public static final int dh_share_list_container = 0x7f0e003f;
        public static final int dh_share_list_title = 0x7f0e0040;
        public static final int dh_signin = 0x7f0e0041;
        public static final int dh_signin_change = 0x7f0e0042;
        public static final int dh_signin_channel = 0x7f0e0043;
        public static final int dh_signin_cross_item = 0x7f0e0044;
        public static final int dh_signin_extra = 0x7f0e0045;
        public static final int dh_signin_guest = 0x7f0e0046;
        public static final int dh_signin_history = 0x7f0e0047;
        public static final int dh_signin_history_clear = 0x7f0e0048;
        public static final int dh_signin_history_layer = 0x7f0e0049;
        public static final int dh_signin_history_name = 0x7f0e004a;
        public static final int dh_signin_history_selector = 0x7f0e004b;
        public static final int dh_signin_list = 0x7f0e004c;
        public static final int dh_signin_name = 0x7f0e004d;
        public static final int dh_signin_other = 0x7f0e004e;
        public static final int dh_signin_pwd = 0x7f0e004f;
        public static final int dh_signin_waiting = 0x7f0e0050;
        public static final int dh_signup = 0x7f0e0051;
        public static final int dh_signup_mail = 0x7f0e0052;
        public static final int dh_signup_name = 0x7f0e0053;
        public static final int dh_signup_pwd = 0x7f0e0054;
        public static final int dh_signup_pwd_confirm = 0x7f0e0055;
        public static final int dh_signup_terms = 0x7f0e0056;
        public static final int dh_switch_btn = 0x7f0e0057;
        public static final int dh_terms_link = 0x7f0e0058;
        public static final int dh_web = 0x7f0e0059;
        public static final int dh_web_back = 0x7f0e005a;
        public static final int dh_web_close = 0x7f0e005b;
        public static final int dh_web_layer = 0x7f0e005c;
        public static final int dh_web_pb = 0x7f0e005d;
        public static final int dh_web_tool = 0x7f0e005e;
        public static final int facebook_login_btn = 0x7f0e005f;
        public static final int google_login_btn = 0x7f0e0060;
        public static final int google_pay_btn1 = 0x7f0e0061;
        public static final int google_pay_btn2 = 0x7f0e0062;
        public static final int mol_pay_btn = 0x7f0e0063;
        public static final int naver_login_btn = 0x7f0e0064;
        public static final int nodata_head = 0x7f0e0065;
        public static final int nodata_tv = 0x7f0e0066;
        public static final int nodata_view = 0x7f0e0067;
        public static final int os_login_logo = 0x7f0e0068;
        public static final int parallel_btn_active = 0x7f0e0008;
        public static final int parallel_dialog_gift_exchange_btn_exchange_gift = 0x7f0e000a;
        public static final int parallel_dialog_gift_exchange_et_exchange_code = 0x7f0e000b;
        public static final int parallel_dialog_gift_exchange_iv_exchange_result = 0x7f0e000c;
        public static final int parallel_dialog_gift_exchange_layout_exchange_result = 0x7f0e000d;
        public static final int parallel_dialog_gift_exchange_tv_exchange_result = 0x7f0e000e;
        public static final int parallel_dialog_git_exchange_iv_close = 0x7f0e000f;
        public static final int parallel_dialog_normal_tv_left = 0x7f0e0010;
        public static final int parallel_dialog_normal_tv_message = 0x7f0e0011;
        public static final int parallel_dialog_normal_tv_right = 0x7f0e0012;
        public static final int parallel_dialog_normal_tv_title = 0x7f0e0013;
        public static final int parallel_iv_close = 0x7f0e0015;
        public static final int parallel_tv_active_code = 0x7f0e0016;
        public static final int parallel_web_view_layout_back = 0x7f0e0017;
        public static final int parallel_web_view_tv_title = 0x7f0e0018;
        public static final int parallel_wv_content = 0x7f0e0019;
        public static final int parallel_wv_popup_window = 0x7f0e001a;
        public static final int qq_login_btn = 0x7f0e0069;
        public static final int view = 0x7f0e006a;
        public static final int web_pb = 0x7f0e006b;
        public static final int web_view = 0x7f0e006c;
        public static final int wx_login_btn = 0x7f0e006d;
    }

    public static final class layout {
        private layout() {}

        public static final int dh_ad_web = 0x7f040025;
        public static final int dh_head_dialog = 0x7f04002f;
        public static final int dh_link_dialog = 0x7f040030;
        public static final int dh_nodata_layer = 0x7f040031;
        public static final int dh_pay_list_dialog = 0x7f040032;
        public static final int dh_pay_list_item = 0x7f040033;
        public static final int dh_registration = 0x7f040035;
        public static final int dh_share_activity = 0x7f040036;
        public static final int dh_share_list_dialog = 0x7f040037;
        public static final int dh_share_list_item = 0x7f040038;
        public static final int dh_signin_cross_dialog = 0x7f040039;
        public static final int dh_signin_cross_item = 0x7f04003a;
        public static final int dh_signin_dialog = 0x7f04003b;
        public static final int dh_signin_history_dialog = 0x7f04003c;
        public static final int dh_signin_history_item = 0x7f04003d;
        public static final int dh_signin_union_dialog = 0x7f04003e;
        public static final int dh_signup_dialog = 0x7f04003f;
        public static final int dh_web_activity = 0x7f040042;
        public static final int dh_web_dialog = 0x7f040043;
        public static final int dialog_os_login = 0x7f04004a;
        public static final int dialog_os_pay = 0x7f04004b;
        public static final int dialog_ysdk_login = 0x7f04004d;
        public static final int parallel_active_dialog = 0x7f04005e;
        public static final int parallel_activity_popup_window = 0x7f04005f;
        public static final int parallel_activity_web_view = 0x7f040060;
        public static final int parallel_dialog_agreement_notice = 0x7f040061;
        public static final int parallel_dialog_exchange_gift = 0x7f040062;
        public static final int parallel_dialog_loading = 0x7f040063;
        public static final int parallel_dialog_normal = 0x7f040064;
    }

    public static final class string {
        private string() {}

        public static final int biubiux2_agreement = 0x7f0b004e;
        public static final int dh_account_hint = 0x7f0b0009;
        public static final int dh_cancel = 0x7f0b001b;
        public static final int dh_close = 0x7f0b0096;
        public static final int dh_continue = 0x7f0b0019;
        public static final int dh_email_hint = 0x7f0b000a;
        public static final int dh_err_account_is_taken = 0x7f0b0030;
        public static final int dh_err_add_order = 0x7f0b0097;
        public static final int dh_err_alert_window = 0x7f0b0098;
        public static final int dh_err_app = 0x7f0b002e;
        public static final int dh_err_captcha = 0x7f0b002a;
        public static final int dh_err_captcha_timeout = 0x7f0b002b;
        public static final int dh_err_connection_timeout = 0x7f0b0099;
        public static final int dh_err_facebook_install = 0x7f0b009a;
        public static final int dh_err_google_init = 0x7f0b009b;
        public static final int dh_err_google_invalid = 0x7f0b009c;
        public static final int dh_err_input_empty = 0x7f0b0021;
        public static final int dh_err_invalid_email = 0x7f0b0027;
        public static final int dh_err_leak_order = 0x7f0b009d;
        public static final int dh_err_link = 0x7f0b009e;
        public static final int dh_err_link_guest = 0x7f0b009f;
        public static final int dh_err_link_has_account = 0x7f0b00a0;
        public static final int dh_err_link_has_created = 0x7f0b00a1;
        public static final int dh_err_link_has_linked = 0x7f0b00a2;
        public static final int dh_err_link_login = 0x7f0b00a3;
        public static final int dh_err_link_not_login = 0x7f0b00a4;
        public static final int dh_err_link_to_max = 0x7f0b00a5;
        public static final int dh_err_linked = 0x7f0b00a6;
        public static final int dh_err_name_format = 0x7f0b002d;
        public static final int dh_err_name_length = 0x7f0b0024;
        public static final int dh_err_name_letter_num_underline = 0x7f0b0026;
        public static final int dh_err_name_num = 0x7f0b0025;
        public static final int dh_err_name_pwd = 0x7f0b002c;
        public static final int dh_err_name_underline = 0x7f0b00a7;
        public static final int dh_err_no_connection = 0x7f0b00a8;
        public static final int dh_err_params = 0x7f0b0029;
        public static final int dh_err_pay = 0x7f0b0034;
        public static final int dh_err_pay_close = 0x7f0b00a9;
        public static final int dh_err_pay_fail_not_del_data = 0x7f0b00aa;
        public static final int dh_err_pwd_consistent = 0x7f0b00ab;
        public static final int dh_err_pwd_inconsistent = 0x7f0b002f;
        public static final int dh_err_pwd_length = 0x7f0b0023;
        public static final int dh_err_pwd_no_record = 0x7f0b0022;
        public static final int dh_err_pwd_weak = 0x7f0b00ac;
        public static final int dh_err_server_busy = 0x7f0b001f;
        public static final int dh_err_session_timeout = 0x7f0b00ad;
        public static final int dh_err_signin_fail = 0x7f0b0020;
        public static final int dh_err_signin_guest_linked = 0x7f0b0032;
        public static final int dh_err_signin_security_hint = 0x7f0b0033;
        public static final int dh_err_signout_failed = 0x7f0b00ae;
        public static final int dh_err_signup_fail = 0x7f0b0028;
        public static final int dh_err_terms_agree = 0x7f0b00af;
        public static final int dh_err_token_expire = 0x7f0b0031;
        public static final int dh_forgot_pwd = 0x7f0b000e;
        public static final int dh_guest_lost_hint = 0x7f0b00b0;
        public static final int dh_link_dianhun = 0x7f0b00b1;
        public static final int dh_link_esoul = 0x7f0b00b2;
        public static final int dh_link_facebook = 0x7f0b00b3;
        public static final int dh_link_google = 0x7f0b00b4;
        public static final int dh_link_kick9 = 0x7f0b00b5;
        public static final int dh_link_naver = 0x7f0b00b6;
        public static final int dh_link_qq = 0x7f0b00b7;
        public static final int dh_link_signin = 0x7f0b0016;
        public static final int dh_link_signup = 0x7f0b0017;
        public static final int dh_link_sina = 0x7f0b00b8;
        public static final int dh_link_success = 0x7f0b0018;
        public static final int dh_link_way = 0x7f0b00b9;
        public static final int dh_link_wechat = 0x7f0b00ba;
        public static final int dh_next = 0x7f0b00bb;
        public static final int dh_or = 0x7f0b0006;
        public static final int dh_pay_bluepay = 0x7f0b00bc;
        public static final int dh_pay_bluepay_desc = 0x7f0b00bd;
        public static final int dh_pay_google = 0x7f0b00be;
        public static final int dh_pay_google_desc = 0x7f0b00bf;
        public static final int dh_pay_huaweioversea = 0x7f0b00c0;
        public static final int dh_pay_huaweioversea_desc = 0x7f0b00c1;
        public static final int dh_pay_list_title = 0x7f0b001c;
        public static final int dh_pay_mol = 0x7f0b00c2;
        public static final int dh_pay_mol_desc = 0x7f0b00c3;
        public static final int dh_pay_mycard = 0x7f0b00c4;
        public static final int dh_pay_mycard_desc = 0x7f0b00c5;
        public static final int dh_pay_onestore = 0x7f0b00c6;
        public static final int dh_pay_onestore_desc = 0x7f0b00c7;
        public static final int dh_permission_msg = 0x7f0b00c8;
        public static final int dh_permission_path = 0x7f0b00c9;
        public static final int dh_permission_phone = 0x7f0b00ca;
        public static final int dh_permission_storage = 0x7f0b00cb;
        public static final int dh_permission_title = 0x7f0b00cc;
        public static final int dh_pwd_confirm_hint = 0x7f0b000c;
        public static final int dh_pwd_hint = 0x7f0b000b;
        public static final int dh_rate_negative = 0x7f0b00cd;
        public static final int dh_rate_not_found = 0x7f0b00ce;
        public static final int dh_rate_positive = 0x7f0b00cf;
        public static final int dh_rate_title = 0x7f0b00d0;
        public static final int dh_refresh = 0x7f0b001a;
        public static final int dh_remember_me = 0x7f0b000d;
        public static final int dh_security_mail_hint = 0x7f0b001d;
        public static final int dh_setting = 0x7f0b00d1;
        public static final int dh_share_title = 0x7f0b001e;
        public static final int dh_sigin_history_logining = 0x7f0b0008;
        public static final int dh_signin = 0x7f0b0012;
        public static final int dh_signin_change = 0x7f0b0011;
        public static final int dh_signin_clear = 0x7f0b000f;
        public static final int dh_signin_dianhun = 0x7f0b0003;
        public static final int dh_signin_esoul = 0x7f0b0004;
        public static final int dh_signin_facebook = 0x7f0b00d2;
        public static final int dh_signin_google = 0x7f0b00d3;
        public static final int dh_signin_history_name = 0x7f0b0007;
        public static final int dh_signin_kick9 = 0x7f0b00d4;
        public static final int dh_signin_naver = 0x7f0b00d5;
        public static final int dh_signin_other = 0x7f0b0010;
        public static final int dh_signin_qq = 0x7f0b00d6;
        public static final int dh_signin_quickstart = 0x7f0b0005;
        public static final int dh_signin_sina = 0x7f0b00d7;
        public static final int dh_signin_way = 0x7f0b00d8;
        public static final int dh_signin_wechat = 0x7f0b00d9;
        public static final int dh_signup_hint = 0x7f0b0013;
        public static final int dh_signup_terms = 0x7f0b0015;
        public static final int dh_signup_title = 0x7f0b0014;
        public static final int parallel_active = 0x7f0b0057;
        public static final int parallel_active_failed = 0x7f0b0058;
        public static final int parallel_agreement_notice_title = 0x7f0b0059;
        public static final int parallel_empty_account = 0x7f0b005a;
        public static final int parallel_exchange = 0x7f0b005b;
        public static final int parallel_exchange_failed = 0x7f0b005c;
        public static final int parallel_exchange_success = 0x7f0b005d;
        public static final int parallel_force_update_confirm = 0x7f0b005e;
        public static final int parallel_force_update_hint = 0x7f0b005f;
        public static final int parallel_gift_exchange = 0x7f0b0060;
        public static final int parallel_input_account = 0x7f0b0061;
        public static final int parallel_input_active_code = 0x7f0b0062;
        public static final int parallel_input_error_gift_code = 0x7f0b0063;
        public static final int parallel_input_exchange_code = 0x7f0b0064;
        public static final int parallel_login = 0x7f0b0065;
        public static final int parallel_need_active = 0x7f0b0066;
        public static final int parallel_privacy_agreement = 0x7f0b0067;
        public static final int parallel_request_failed = 0x7f0b0068;
        public static final int parallel_update_prompt = 0x7f0b0069;
        public static final int parallel_user_agreement = 0x7f0b006a;
    }

    public static final class style {
        private style() {}

        public static final int dh_anim_bottom = 0x7f0c0001;
        public static final int dh_anim_right_to_left = 0x7f0c0002;
        public static final int dh_dialog = 0x7f0c0003;
        public static final int dh_pb_horizontal = 0x7f0c0004;
        public static final int dh_signin_edittext = 0x7f0c0005;
    }
}
