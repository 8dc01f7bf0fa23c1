package com.jalsadex.umskanban;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        /*
         * CountDownView related
         */
        public static int cdvBgColor       = 2130968833;
        public static int cdvTextColor     = 2130968837;
        public static int cdvTextSize      = 2130968838;
        public static int cdvRingColor     = 2130968835;
        public static int cdvRingWidth     = 2130968836;
        public static int cdvCountdownTime = 2130968834;

        /*
         * FastScrollRecyclerView related
         */
        public static int fastScrollAutoHide                  = 2130969152;
        public static int fastScrollAutoHideDelay             = 2130969153;
        public static int fastScrollEnableThumbInactiveColor  = 2130969154;
        public static int fastScrollPopupBackgroundSize       = 2130969158;
        public static int fastScrollPopupBgColor              = 2130969159;
        public static int fastScrollPopupPosition             = 2130969160;
        public static int fastScrollPopupTextColor            = 2130969161;
        public static int fastScrollPopupTextSize             = 2130969162;
        public static int fastScrollPopupTextVerticalAlignmentMode
                = 2130969163;
        public static int fastScrollThumbColor                = 2130969164;
        public static int fastScrollThumbEnabled              = 2130969165;
        public static int fastScrollThumbInactiveColor        = 2130969166;
        public static int fastScrollThumbWidth                = 2130969167;
        public static int fastScrollTrackColor                = 2130969168;
        public static int fastScrollTrackWidth                = 2130969169;
    }

    public static final class color {

        private color() {}

        public static int ic_launcher_background = 2131099800;

        public static int base_bg = 2131099681;

        public static int purple_200 = 2131100485;
        public static int purple_500 = 2131100486;
        public static int purple_700 = 2131100487;
        public static int teal_200   = 2131100518;
        public static int teal_700   = 2131100519;
        public static int black      = 2131099683;
        public static int white      = 2131100532;

        /*
         * Text colors
         */
        public static int textPrimary = 2131100521;
        public static int textSecond  = 2131100522;
        public static int textHint    = 2131100520;

        public static int window_bg        = 2131100534;
        public static int common_divider   = 2131099725;
        public static int transparent      = 2131100526;
        public static int progress_bar     = 2131100484;
        public static int colorPrimary     = 2131099723;
        public static int colorPrimaryDark = 2131099724;
        public static int colorAccent      = 2131099722;

        public static int blue                         = 2131099684;
        public static int gray                         = 2131099793;
        public static int white_pressed                = 2131100533;
        public static int yellow                       = 2131100535;
        public static int selector_color_setting_btn   = 2131100506;
        public static int selector_color_dialog_btn_error
                = 2131100505;

        public static int tip_red = 2131100523;
    }

    public static final class drawable {

        private drawable() {}

        public static int crash_activity_bg = 2131230924;

        public static int ukanban_video_progress    = 2131231384;
        public static int scrollbar_vertical_thumb  = 2131231367;

        public static int transparent_thumb_drawable = 2131231383;

        public static int selector_cb_setting        = 2131231371;
        public static int selector_imageview_setting = 2131231372;
        public static int selector_rb_setting        = 2131231373;
        public static int selector_rv_item           = 2131231374;
        public static int selector_btn_error         = 2131231368;
        public static int selector_btn_normal        = 2131231369;
        public static int selector_btn_setting       = 2131231370;
        public static int selector_settings_et_bg    = 2131231375;
        public static int shape_red_point            = 2131231379;
        public static int shape_rec_r12_bg           = 2131231378;
        public static int ic_delete                  = 2131231024;

        public static int shape_rec_main_act_empty_card = 2131231376;
        public static int shape_rec_main_act_log_card   = 2131231377;
        public static int progressbar_color             = 2131231324;
        public static int progress_bar_custom           = 2131231323;
    }

    public static final class mipmap {

        private mipmap() {}

        public static int ic_launcher            = 2131689477;
        public static int ic_launcher_foreground = 2131689478;
        public static int ic_launcher_round      = 2131689479;
        public static int cb_check_normal        = 2131689472;
        public static int cb_checked             = 2131689473;
        public static int grid_pattern           = 2131689474;
        public static int ic_board_error         = 2131689475;
        public static int ic_bug                 = 2131689476;
        public static int ic_net_error           = 2131689480;
        public static int ic_not_board           = 2131689481;
        public static int ic_photo_error         = 2131689482;
        public static int ic_splash_logo         = 2131689483;
        public static int logo                   = 2131689484;
        public static int rb_check_normal        = 2131689485;
        public static int rb_checked             = 2131689486;
        public static int video_loading          = 2131689487;
    }

    public static final class id {

        private id() {}

        /*
         * Buttons
         */
        public static int btnClose                 = 2131361922;
        public static int btnPositive              = 2131361932;
        public static int btnNegative              = 2131361930;
        public static int btnCancel                = 2131361921;
        public static int btnConfirm               = 2131361924;
        public static int btnAddMainUrl            = 2131361920;
        public static int btnModify                = 2131361927;
        public static int btnModifyApiUrl          = 2131361928;
        public static int btnCloseCrashErrorActivity
                = 2131361923;
        public static int btnRestartCrashErrorActivity
                = 2131361933;
        public static int btnCrashErrorActivityMoreInfo
                = 2131361925;
        public static int btnOptions               = 2131361931;
        public static int btn2Post                 = 2131361919;
        public static int btnFlyTTsTest            = 2131361926;
        public static int btnModifySystemTime      = 2131361929;
        public static int btnUpdateNow             = 2131361934;

        /*
         * CheckBoxes
         */
        public static int cbKeepScreenLightOn      = 2131361973;
        public static int cbShowCountDown          = 2131361974;
        public static int cbShowQrCode             = 2131361975;
        public static int cbAutoSyncSystemTime     = 2131361971;
        public static int cbHardware               = 2131361972;

        /*
         * Text views
         */
        public static int tvApiUrl                 = 2131362560;
        public static int tvApiUrlTip              = 2131362561;
        public static int tvCenterText             = 2131362562;
        public static int tvErrorDetails           = 2131362563;
        public static int tvErrorMessage           = 2131362564;
        public static int tvFileName               = 2131362565;
        public static int tvFileSize               = 2131362566;
        public static int tvFileTime               = 2131362567;
        public static int tvIPAddress              = 2131362568;
        public static int tvLogCard                = 2131362569;
        public static int tvMacAddr                = 2131362570;
        public static int tvMainUrls               = 2131362571;
        public static int tvMainUrlsTip            = 2131362572;
        public static int tvMessage                = 2131362573;
        public static int tvNewVersionName         = 2131362574;
        public static int tvSystemTime             = 2131362575;
        public static int tvSystemTimeTip          = 2131362576;
        public static int tvTemp                   = 2131362577;
        public static int tvText                   = 2131362578;
        public static int tvTitle                  = 2131362579;
        public static int tvUpdateInfo             = 2131362580;

        /*
         * Other views
         */
        public static int loading                          = 2131362217;
        public static int ll_install                       = 2131362216;
        public static int vDelete                          = 2131362591;
        public static int tv_cancel_install                = 2131362581;
        public static int tv_install_now                   = 2131362584;
        public static int pb_update                        = 2131362389;
        public static int tv_progress                     = 2131362585;

        /*
         * EditText
         */
        public static int etApiUrl                 = 2131362072;
        public static int etTime                   = 2131362073;
        public static int etUrl                    = 2131362074;

        /*
         * Layouts / containers
         */
        public static int layoutApiSettings        = 2131362200;
        public static int llUrlContent             = 2131362215;
        public static int surface_container        = 2131362495;
        public static int progressBar              = 2131362400;

        /*
         * RecyclerView / ScrollView
         */
        public static int rvContentList            = 2131362418;
        public static int rvFileList               = 2131362419;
        public static int scrollView               = 2131362428;

        public static int titleBar                = 2131362536;
        public static int itemClickSupport        = 2131362189;

        public static int trafficCountDown         = 2131362548;

        public static int font_metrics             = 2131362146;
        public static int adjacent                 = 2131361874;
        public static int center                   = 2131361976;
        public static int text_bounds              = 2131362521;
        public static int ivBannerPicture          = 2131362191;
        public static int ivCenterIcon             = 2131362192;
        public static int ivLogo                   = 2131362193;
        public static int flFragmentContainer      = 2131362142;
    }

    public static final class layout {

        private layout() {}

        public static int activity_crash             = 2131558428;
        public static int activity_file_content      = 2131558429;
        public static int activity_modify_api_url    = 2131558430;
        public static int activity_modify_main_urls  = 2131558431;
        public static int activity_setting           = 2131558432;
        public static int activity_traffic_hub       = 2131558433;
        public static int dialog_crash_error_details = 2131558458;
        public static int dialog_download_app        = 2131558459;
        public static int dialog_exit_app            = 2131558460;
        public static int dialog_file_list           = 2131558461;
        public static int dialog_update_app          = 2131558462;
        public static int empty_control              = 2131558463;
        public static int fragment_empty_view        = 2131558475;
        public static int fragment_splash            = 2131558476;
        public static int item_file_list             = 2131558479;
        public static int item_log_file_content      = 2131558480;
        public static int item_main_url_modify       = 2131558481;
        public static int item_main_vp               = 2131558482;
        public static int item_picture_banner        = 2131558483;
    }

    public static final class string {

        private string() {}

        public static int app_name = 2131886109;

        /*
         * Common dialog strings
         */
        public static int dialog_confirm       = 2131886212;
        public static int dialog_cancel        = 2131886211;
        public static int dialog_no            = 2131886220;
        public static int dialog_yes           = 2131886230;
        public static int dialog_not_now       = 2131886221;
        public static int dialog_want_exit     = 2131886229;
        public static int dialog_exit_now      = 2131886218;
        public static int dialog_set_param     = 2131886222;
        public static int dialog_title_attention
                = 2131886223;
        public static int dialog_crash_post    = 2131886214;
        public static int dialog_crash_close   = 2131886213;
        public static int dialog_kernel_load_error
                = 2131886219;
        public static int dialog_update_now    = 2131886227;
        public static int dialog_update_not    = 2131886226;
        public static int dialog_update_app_title
                = 2131886224;
        public static int dialog_update_version_name
                = 2131886228;
        public static int dialog_update_info    = 2131886225;
        public static int dialog_downloading    = 2131886217;
        public static int dialog_download_install
                = 2131886216;
        public static int dialog_download_cancel
                = 2131886215;

        /*
         * Crash / error-related
         */
        public static int crash_error_line1     = 2131886204;
        public static int crash_error_line2     = 2131886205;
        public static int crash_restart_app     = 2131886206;
        public static int crash_close_app       = 2131886202;
        public static int crash_error_details   = 2131886203;

        /*
         * TTS related
         */
        public static int error_fly_tts_not_init
                = 2131886234;
        public static int error_fly_tts_engine_init_fail
                = 2131886233;
        public static int error_list_not_board
                = 2131886236;

        /*
         * Main-center board-related
         */
        public static int main_center_board_url_error
                = 2131886319;
        public static int main_center_board_error
                = 2131886318;
        public static int main_center_no_board
                = 2131886320;

        /*
         * Permission-related
         */
        public static int permission_camera   = 2131886450;

        /*
         * Settings-related
         */
        public static int settings_title               = 2131886484;
        public static int settings_open_crash_details
                = 2131886474;
        public static int settings_show_count_down
                = 2131886477;
        public static int settings_show_qrcode
                = 2131886478;
        public static int settings_external_count
                = 2131886461;
        public static int settings_external_state
                = 2131886462;
        public static int settings_mac_addr      = 2131886466;
        public static int settings_ip_addr       = 2131886464;
        public static int settings_open_hardware = 2131886475;
        public static int settings_main_url_desc = 2131886467;
        public static int settings_main_url_tip  = 2131886471;
        public static int settings_api_url_tip   = 2131886458;
        public static int settings_keep_screen_light_on
                = 2131886465;
        public static int settings_auto_sync_system_time
                = 2131886459;
        public static int settings_system_time   = 2131886482;
        public static int settings_version_info = 2131886488;
        public static int settings_update       = 2131886487;
        public static int settings_clear_cache  = 2131886460;
        public static int settings_reset        = 2131886476;
        public static int settings_tips_reset   = 2131886483;
        public static int settings_modify        = 2131886472;
        public static int settings_sync          = 2131886479;
        public static int settings_sync_success  = 2131886481;
        public static int settings_sync_fail    = 2131886480;
        public static int settings_only_support_root
                = 2131886473;
        public static int settings_fly_tts_test
                = 2131886463;
        public static int settings_tv_info_tip  = 2131886486;
        public static int settings_tv_display    = 2131886485;
        public static int settings_main_url_ps   = 2131886469;
        public static int settings_main_url_forever
                = 2131886468;
        public static int settings_main_url_second
                = 2131886470;

        /*
         * Toast messages
         */
        public static int toast_api_url_error   = 2131886504;
        public static int toast_apk_download_error
                = 2131886505;
        public static int toast_app_crash_please_req
                = 2131886506;
        public static int toast_current_is_new = 2131886507;
        public static int toast_file_no_exit    = 2131886508;
        public static int toast_main_url_error  = 2131886509;
        public static int toast_no_external_storage
                = 2131886510;
        public static int toast_no_log_file    = 2131886511;
        public static int toast_post_error_success
                = 2131886512;
        public static int toast_qr_get_host_fail
                = 2131886513;
        public static int toast_qr_get_short_url_fail
                = 2131886514;
        public static int toast_qrcode_api_null  = 2131886515;

        /*
         * Video-player-related
         */
        public static int video_play_error   = 2131886516;
        public static int video_playing      = 2131886517;

        /*
         * Splash / main activity strings
         */
        public static int splash_request_permissions = 2131886496;
        public static int splash_copyright        = 2131886495;
        public static int add_main_url            = 2131886107;

        /*
         * Socket-related strings
         */
        public static int socket_connect_error    = 2131886491;
        public static int socket_connect_retry   = 2131886492;
        public static int socket_connect_success = 2131886493;
        public static int socket_connecting      = 2131886494;
    }

    public static final class style {

        private style() {}

        /*
         * Dialog / App / Activity / Theme styles
         */
        public static int AppDialog        = 2131951629;
        public static int ActivityDialog   = 2131951616;
        public static int DialogNormalStyle = 2131951919;

        public static int AppTheme             = 2131951630;
        public static int AppTheme_FullScreen  = 2131951631;
        public static int AppTheme_FullScreen_NoActionBar
                = 2131951633;
        public static int AppTheme_FullScreen_AppBarOverlay
                = 2131951632;
        public static int AppTheme_FullScreen_PopupOverlay
                = 2131951634;

        /*
         * Button styles
         */
        public static int base_btn_style         = 2131952821;
        public static int base_btn_style_settings = 2131952824;
        public static int base_btn_style_normal   = 2131952823;
        public static int base_btn_style_error    = 2131952822;

        /*
         * Dialog TextView styles
         */
        public static int dialog_tv_style        = 2131952825;
        public static int dialog_tv_style_subtitle
                = 2131952826;
        public static int dialog_tv_style_title   = 2131952827;

        /*
         * Settings-related styles
         */
        public static int setting_info_text       = 2131952831;
        public static int setting_info_text_rb   = 2131952834;
        public static int setting_info_text_cb   = 2131952832;
        public static int setting_info_text_dark = 2131952833;
        public static int setting_et_style       = 2131952830;

        public static int home_status_card        = 2131952828;
    }

    public static final class xml {

        private xml() {}

        public static int file_paths = 2132082688;

        public static int network_security_config = 2132082689;
    }

    public static final class styleable {

        private styleable() {}

        public static int CountDownView_cdvBgColor       = 0;
        public static int CountDownView_cdvCountdownTime
                = 1;
        public static int CountDownView_cdvRingColor     = 2;
        public static int CountDownView_cdvRingWidth     = 3;
        public static int CountDownView_cdvTextColor     = 4;
        public static int CountDownView_cdvTextSize      = 5;

        public static int FastScrollRecyclerView_fastScrollAutoHide                  = 0;
        public static int FastScrollRecyclerView_fastScrollAutoHideDelay             = 1;
        public static int FastScrollRecyclerView_fastScrollEnableThumbInactiveColor  = 2;
        public static int FastScrollRecyclerView_fastScrollPopupBackgroundSize       = 3;
        public static int FastScrollRecyclerView_fastScrollPopupBgColor              = 4;
        public static int FastScrollRecyclerView_fastScrollPopupPosition             = 5;
        public static int FastScrollRecyclerView_fastScrollPopupTextColor            = 6;
        public static int FastScrollRecyclerView_fastScrollPopupTextSize             = 7;
        public static int FastScrollRecyclerView_fastScrollPopupTextVerticalAlignmentMode
                = 8;
        public static int FastScrollRecyclerView_fastScrollThumbColor                = 9;
        public static int FastScrollRecyclerView_fastScrollThumbEnabled              = 10;
        public static int FastScrollRecyclerView_fastScrollThumbInactiveColor        = 11;
        public static int FastScrollRecyclerView_fastScrollThumbWidth                = 12;
        public static int FastScrollRecyclerView_fastScrollTrackColor                = 13;
        public static int FastScrollRecyclerView_fastScrollTrackWidth                = 14;

        public static int[] CountDownView = {2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
        public static int[] FastScrollRecyclerView = {2130969152, 2130969153, 2130969154, 2130969158, 2130969159,
                2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
                2130969168, 2130969169};
    }

}
