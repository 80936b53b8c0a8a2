package com.taptap.sdk.moment;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int ttos_moment_fragment_browser_button_margin = 2131100295;

        private dimen() {
        }
    }

    public static final class style {
        public static final int BottomSheetStyle = 2131951896;
        public static final int Theme_Tap_Light_NoActionBar = 2131952288;
        public static final int com_taptap_sdk_moment_alert_dialog_style = 2131952748;
        public static final int dialog = 2131952750;
        public static final int dialog_fragment_animation = 2131952751;
        public static final int layout_width_max_335dp = 2131952752;
        public static final int tds_common_permission_dialog = 2131952777;

        private style() {
        }
    }

    public static final class layout {
        public static final int tds_common_permission_forward_setting = 2131493035;
        public static final int tds_common_view_alert = 2131493036;
        public static final int ttos_moment_activity_container = 2131493053;
        public static final int ttos_moment_dialog_alert = 2131493054;
        public static final int ttos_moment_dialog_bottom_sheet = 2131493055;
        public static final int ttos_moment_fragment_browser = 2131493056;
        public static final int ttos_moment_fragment_moment = 2131493057;
        public static final int ttos_moment_security_jump_alert_content = 2131493058;

        private layout() {
        }
    }

    public static final class anim {
        public static final int ttos_moment_in_bottom = 2130772005;
        public static final int ttos_moment_out_bottom = 2130772006;

        private anim() {
        }
    }

    public static final class id {
        public static final int back;
        public static final int bt_permission_cancel;
        public static final int bt_permission_ok;
        public static final int close;
        public static final int iv_alert_close;
        public static final int iv_permission_close;
        public static final int ll_container = 2131296628;
        public static final int ll_root = 2131296630;
        public static final int loadFailedLayout;
        public static final int loading = 2131296633;
        public static final int moment_container = 2131296668;
        public static final int moment_fg_container = 2131296669;
        public static final int reload = 2131296778;
        public static final int reloadIcon = 2131296779;
        public static final int reloadMessage;
        public static final int root;
        public static final int rl_permission_top = 2131296789;
        public static final int titleBar;
        public static final int tv_alert_button_container = 2131296967;
        public static final int tv_alert_container;
        public static final int tv_alert_content;
        public static final int tv_alert_negative;
        public static final int tv_alert_positive;
        public static final int tv_alert_title;
        public static final int tv_bottom_cancel = 2131296973;
        public static final int tv_negative = 2131296978;
        public static final int tv_permission_content;
        public static final int tv_permission_title;
        public static final int tv_positive = 2131296981;
        public static final int webView;
        public static final int webview = 2131297008;

        static {
            back = 2131296361;
            bt_permission_cancel = 2131296386;
            bt_permission_ok = 2131296387;
            close = 2131296438;
            iv_alert_close = 2131296607;
            iv_permission_close = 2131296610;
            loadFailedLayout = 2131296632;
            reloadMessage = 2131296780;
            root = 2131296790;
            titleBar = 2131296937;
            tv_alert_container = 2131296968;
            tv_alert_content = 2131296969;
            tv_alert_negative = 2131296970;
            tv_alert_positive = 2131296971;
            tv_alert_title = 2131296972;
            tv_permission_content = 2131296979;
            tv_permission_title = 2131296980;
            webView = 2131297003;
        }

        private id() {
        }
    }

    public static final class drawable {
        public static final int error_background = 2131165367;
        public static final int ic_refresh = 2131165379;
        public static final int network_error = 2131165414;
        public static final int tds_common_alert_negative_gray_bg = 2131165521;
        public static final int tds_common_alert_positive_bg = 2131165522;
        public static final int tds_common_bg_white_radius_8dp = 2131165523;
        public static final int tds_common_permission_alert_bg = 2131165524;
        public static final int tds_common_permission_close = 2131165525;
        public static final int tds_common_permission_negative_bg = 2131165526;
        public static final int tds_common_permission_positive_bg = 2131165527;
        public static final int ttos_moment_action_sheet = 2131165533;
        public static final int ttos_moment_alert_bg = 2131165534;
        public static final int ttos_moment_alert_close = 2131165535;
        public static final int ttos_moment_alert_negative_bg = 2131165536;
        public static final int ttos_moment_alert_positive_bg = 2131165537;
        public static final int ttos_moment_back = 2131165538;
        public static final int ttos_moment_browser_back = 2131165539;
        public static final int ttos_moment_browser_close = 2131165540;
        public static final int ttos_moment_browser_network_error = 2131165541;
        public static final int ttos_moment_browser_reload = 2131165542;
        public static final int ttos_moment_close = 2131165543;
        public static final int ttos_moment_close_normal = 2131165544;
        public static final int ttos_moment_close_pressed = 2131165545;
        public static final int ttos_moment_download = 2131165546;
        public static final int ttos_moment_indicator_bg = 2131165547;
        public static final int ttos_moment_loading = 2131165548;
        public static final int ttos_moment_permission_close = 2131165549;
        public static final int ttos_moment_permission_top = 2131165550;
        public static final int ttos_moment_security_jump_alert_content_close = 2131165551;

        private drawable() {
        }
    }

    public static final class color {
        public static final int moment_browser_load_failed_message = 2131034642;
        public static final int moment_security_jump_alert_message = 2131034643;
        public static final int moment_security_jump_alert_title = 2131034644;
        public static final int tapMomentBlack = 2131034760;
        public static final int ttos_moment_black = 2131034877;
        public static final int ttos_moment_font = 2131034878;
        public static final int ttos_moment_white = 2131034879;

        private color() {
        }
    }

    public static final class string {
        public static final int moment_browser_load_failed_message = 2131886316;
        public static final int moment_dialog_cancel = 2131886317;
        public static final int moment_dialog_confirm = 2131886318;
        public static final int moment_dialog_content = 2131886319;
        public static final int moment_dialog_title = 2131886320;
        public static final int moment_load_fail_hint = 2131886321;
        public static final int moment_permission_intent_confirm = 2131886322;
        public static final int moment_permission_intent_reason = 2131886323;
        public static final int moment_permission_intent_title = 2131886324;
        public static final int moment_permission_tip_confirm = 2131886325;
        public static final int moment_permission_tip_reason = 2131886326;
        public static final int moment_permission_tip_title = 2131886327;
        public static final int moment_save_fail = 2131886328;
        public static final int moment_save_image = 2131886329;
        public static final int moment_save_success = 2131886330;
        public static final int moment_security_jump_alert_message = 2131886331;
        public static final int moment_security_jump_alert_title = 2131886332;

        private string() {
        }
    }
}
