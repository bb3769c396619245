package com.bellevo.platform.sdk.combine;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int biubiux2_agreement = 0x7f0b004e;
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

    public static final class raw {
        private raw() {
        }

        public static final int parallel_logo_splash = 0x7f080001;
    }

    public static final class layout {
        private layout() {
        }

        public static final int parallel_active_dialog = 0x7f04005e;
        public static final int parallel_activity_popup_window = 0x7f04005f;
        public static final int parallel_activity_web_view = 0x7f040060;
        public static final int parallel_dialog_agreement_notice = 0x7f040061;
        public static final int parallel_dialog_exchange_gift = 0x7f040062;
        public static final int parallel_dialog_loading = 0x7f040063;
        public static final int parallel_dialog_normal = 0x7f040064;
        public static final int plugin_parallel_layout_simulation_login = 0x7f040065;
    }

    public static final class id {
        private id() {
        }

        public static final int biubiux2_init_btn_agree_agreement = 0x7f0e0001;
        public static final int biubiux2_init_btn_refuse_agreement = 0x7f0e0002;
        public static final int biubiux2_init_tv_agreement_notice_content = 0x7f0e0003;
        public static final int biubiux2_tv_biubiux2_phone_agreement = 0x7f0e0005;
        public static final int biubiux2_tv_phone_verify_login = 0x7f0e0006;
        public static final int cbAgree = 0x7f0e0007;
        public static final int parallel_btn_active = 0x7f0e0008;
        public static final int parallel_btn_login = 0x7f0e0009;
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
        public static final int parallel_et_account = 0x7f0e0014;
        public static final int parallel_iv_close = 0x7f0e0015;
        public static final int parallel_tv_active_code = 0x7f0e0016;
        public static final int parallel_web_view_layout_back = 0x7f0e0017;
        public static final int parallel_web_view_tv_title = 0x7f0e0018;
        public static final int parallel_wv_content = 0x7f0e0019;
        public static final int parallel_wv_popup_window = 0x7f0e001a;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int biubiux2_icon_checked = 0x7f020057;
        public static final int biubiux2_icon_unchecked = 0x7f020058;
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
    }
}
