package com.teldalia.kt.res;

public final class R {

    public static final class anim {
        public static final int km_activity_back = 2130771968;
        public static final int km_activity_finish = 2130771969;
        public static final int km_activity_new = 2130771970;
        public static final int km_activity_out = 2130771971;
        public static final int km_anim_round = 2130771972;
        public static final int km_push_bottom_in = 2130771973;
        public static final int km_push_bottom_out = 2130771974;
        public static final int km_push_left_in = 2130771975;
        public static final int km_push_left_out = 2130771976;
        public static final int km_push_right_in = 2130771977;
        public static final int km_push_right_out = 2130771978;
        public static final int km_round_loading = 2130771979;
        public static final int mc_loading = 2130771980;
        public static final int shake_umeng_socialize_cycle_5 = 2130771981;
        public static final int shake_umeng_socialize_dlg_alpha = 2130771982;
        public static final int shake_umeng_socialize_dlg_scale = 2130771983;
        public static final int shake_umeng_socialize_edit_anim = 2130771984;
        public static final int shake_umeng_socialize_imageview_rotate = 2130771985;
        public static final int shake_umeng_socialize_scrshot_dlg = 2130771986;
        public static final int umeng_socialize_fade_in = 2130771987;
        public static final int umeng_socialize_fade_out = 2130771988;
        public static final int umeng_socialize_shareboard_animation_in = 2130771989;
        public static final int umeng_socialize_shareboard_animation_out = 2130771990;
        public static final int umeng_socialize_slide_in_from_bottom = 2130771991;
        public static final int umeng_socialize_slide_out_from_bottom = 2130771992;

        private anim() {
        }
    }

    public static final class array {
        public static final int insurance_array = 2130837504;
        public static final int insure_provinces = 2130837505;
        public static final int month_text = 2130837506;
        public static final int relations_array = 2130837507;
        public static final int relations_array2 = 2130837508;
        public static final int week_text = 2130837509;
        public static final int week_text2 = 2130837510;

        private array() {
        }
    }

    public static final class attr {
        public static final int abstractWheelViewStyle = 2130903040;
        public static final int allowSingleTap = 2130903041;
        public static final int animateOnClick = 2130903043;
        public static final int border_color = 2130903044;
        public static final int border_overlay = 2130903045;
        public static final int border_width = 2130903046;
        public static final int bottomOffset = 2130903047;
        public static final int centered = 2130903048;
        public static final int clipPadding = 2130903049;
        public static final int content = 2130903050;
        public static final int corner_radius = 2130903052;
        public static final int custom_background = 2130903053;
        public static final int datePickerStyle = 2130903054;
        public static final int direction = 2130903055;
        public static final int fadeDelay = 2130903056;
        public static final int fadeLength = 2130903057;
        public static final int fades = 2130903058;
        public static final int fillColor = 2130903059;
        public static final int footerColor = 2130903070;
        public static final int footerIndicatorHeight = 2130903071;
        public static final int footerIndicatorStyle = 2130903072;
        public static final int footerIndicatorUnderlinePadding = 2130903073;
        public static final int footerLineHeight = 2130903074;
        public static final int footerPadding = 2130903075;
        public static final int gapWidth = 2130903076;
        public static final int gif = 2130903077;
        public static final int gifMoviewViewStyle = 2130903078;
        public static final int handle = 2130903079;
        public static final int internalLayout = 2130903080;
        public static final int internalMaxHeight = 2130903081;
        public static final int internalMaxWidth = 2130903082;
        public static final int internalMinHeight = 2130903083;
        public static final int internalMinWidth = 2130903084;
        public static final int isAllVisible = 2130903085;
        public static final int isCyclic = 2130903086;
        public static final int itemOffsetPercent = 2130903087;
        public static final int itemsDimmedAlpha = 2130903088;
        public static final int itemsPadding = 2130903089;
        public static final int linePosition = 2130903097;
        public static final int lineWidth = 2130903098;
        public static final int max = 2130903099;
        public static final int menuStart = 2130903100;
        public static final int np_selectionDivider = 2130903101;
        public static final int np_selectionDividerHeight = 2130903102;
        public static final int numberPickerStyle = 2130903103;
        public static final int pageColor = 2130903104;
        public static final int paused = 2130903105;
        public static final int radius = 2130903106;
        public static final int roundColor = 2130903107;
        public static final int roundProgressColor = 2130903108;
        public static final int roundWidth = 2130903109;
        public static final int selectedBold = 2130903110;
        public static final int selectedColor = 2130903111;
        public static final int selectionDivider = 2130903112;
        public static final int selectionDividerActiveAlpha = 2130903113;
        public static final int selectionDividerDimmedAlpha = 2130903114;
        public static final int selectionDividerHeight = 2130903115;
        public static final int selectionDividerWidth = 2130903116;
        public static final int selectionDividersDistance = 2130903117;
        public static final int snap = 2130903118;
        public static final int solidColor = 2130903119;
        public static final int strokeColor = 2130903121;
        public static final int strokeWidth = 2130903122;
        public static final int style = 2130903123;
        public static final int textColor = 2130903124;
        public static final int textIsDisplayable = 2130903125;
        public static final int textSize = 2130903126;
        public static final int titlePadding = 2130903127;
        public static final int topOffset = 2130903128;
        public static final int topPadding = 2130903129;
        public static final int unselectedColor = 2130903131;
        public static final int virtualButtonPressedDrawable = 2130903132;
        public static final int visibleItems = 2130903133;
        public static final int vpiCirclePageIndicatorStyle = 2130903134;
        public static final int vpiIconPageIndicatorStyle = 2130903135;
        public static final int vpiLinePageIndicatorStyle = 2130903136;
        public static final int vpiTabPageIndicatorStyle = 2130903137;
        public static final int vpiTitlePageIndicatorStyle = 2130903138;
        public static final int vpiUnderlinePageIndicatorStyle = 2130903139;

        private attr() {
        }
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2130968576;
        public static final int default_circle_indicator_snap = 2130968577;
        public static final int default_line_indicator_centered = 2130968578;
        public static final int default_title_indicator_selected_bold = 2130968579;
        public static final int default_underline_indicator_fades = 2130968580;

        private bool() {
        }
    }

    public static final class color {
        public static final int abardeen_blue = 2131034112;
        public static final int abardeen_red = 2131034113;
        public static final int abardeen_yellow = 2131034114;
        public static final int black = 2131034115;
        public static final int black_item = 2131034116;
        public static final int blu_friends_color1 = 2131034117;
        public static final int blu_friends_color2 = 2131034118;
        public static final int blu_friends_color3 = 2131034119;
        public static final int blu_friends_color4 = 2131034120;
        public static final int btn_login_qq_change = 2131034121;
        public static final int btn_login_wb_change = 2131034122;
        public static final int btn_login_wx_change = 2131034123;
        public static final int btn_red_bg = 2131034124;
        public static final int btn_text_blue_change = 2131034125;
        public static final int btn_text_blue_change2 = 2131034126;
        public static final int btn_text_blue_change3 = 2131034127;
        public static final int btn_text_red_change = 2131034128;
        public static final int btn_text_white_change = 2131034129;
        public static final int color_blackgray_text = 2131034130;
        public static final int color_blue_text = 2131034131;
        public static final int color_gray_bg = 2131034132;
        public static final int color_gray_line = 2131034133;
        public static final int color_gray_text = 2131034134;
        public static final int color_gray_text2 = 2131034135;
        public static final int color_localert_text = 2131034136;
        public static final int color_main_bg = 2131034137;
        public static final int color_red_text = 2131034138;
        public static final int color_relation_select = 2131034139;
        public static final int color_transparent = 2131034140;
        public static final int color_yellow_line = 2131034141;
        public static final int color_yellow_text = 2131034142;
        public static final int contact_circle_border = 2131034143;
        public static final int default_circle_indicator_fill_color = 2131034144;
        public static final int default_circle_indicator_page_color = 2131034145;
        public static final int default_circle_indicator_stroke_color = 2131034146;
        public static final int default_line_indicator_selected_color = 2131034147;
        public static final int default_line_indicator_unselected_color = 2131034148;
        public static final int default_title_indicator_footer_color = 2131034149;
        public static final int default_title_indicator_selected_color = 2131034150;
        public static final int default_title_indicator_text_color = 2131034151;
        public static final int default_underline_indicator_selected_color = 2131034152;
        public static final int gray_item = 2131034153;
        public static final int gray_white_item = 2131034154;
        public static final int km_bar_text = 2131034155;
        public static final int loc_circle_agps = 2131034156;
        public static final int loc_circle_bg = 2131034157;
        public static final int loc_circle_gps = 2131034158;
        public static final int loc_circle_wifi = 2131034159;
        public static final int loc_line_agps = 2131034160;
        public static final int loc_line_gps = 2131034161;
        public static final int loc_line_wifi = 2131034162;
        public static final int mc_bg_color = 2131034163;
        public static final int mc_chat_box_bg = 2131034164;
        public static final int mc_chat_text_left = 2131034165;
        public static final int mc_chat_text_right = 2131034166;
        public static final int mc_event_gray = 2131034167;
        public static final int mc_input_text = 2131034168;
        public static final int mc_leave_msg_tip_bg = 2131034169;
        public static final int mc_net_not_work_bg = 2131034170;
        public static final int mc_normal_text_white = 2131034171;
        public static final int mc_play_circle_progress = 2131034172;
        public static final int mc_play_circle_round = 2131034173;
        public static final int mc_send_btn_bg = 2131034174;
        public static final int mc_title_text = 2131034175;
        public static final int ota_updata_text = 2131034179;
        public static final int tabbar_item = 2131034184;
        public static final int tb_munion_item_force = 2131034185;
        public static final int textview_bg = 2131034186;
        public static final int title_bg = 2131034187;
        public static final int transparent = 2131034188;
        public static final int umeng_socialize_color_group = 2131034189;
        public static final int umeng_socialize_comments_bg = 2131034190;
        public static final int umeng_socialize_divider = 2131034191;
        public static final int umeng_socialize_edit_bg = 2131034192;
        public static final int umeng_socialize_grid_divider_line = 2131034193;
        public static final int umeng_socialize_list_item_bgcolor = 2131034194;
        public static final int umeng_socialize_list_item_textcolor = 2131034195;
        public static final int umeng_socialize_text_friends_list = 2131034196;
        public static final int umeng_socialize_text_share_content = 2131034197;
        public static final int umeng_socialize_text_time = 2131034198;
        public static final int umeng_socialize_text_title = 2131034199;
        public static final int umeng_socialize_text_ucenter = 2131034200;
        public static final int umeng_socialize_ucenter_bg = 2131034201;
        public static final int v5_common_blue_color = 2131034202;
        public static final int v5_common_text_color = 2131034203;
        public static final int v5_common_title_bg = 2131034204;
        public static final int vpi__background_holo_dark = 2131034205;
        public static final int vpi__background_holo_light = 2131034206;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131034207;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131034208;
        public static final int vpi__bright_foreground_holo_dark = 2131034209;
        public static final int vpi__bright_foreground_holo_light = 2131034210;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131034211;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131034212;
        public static final int white = 2131034213;
        public static final int white_item = 2131034214;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int alphabet_size = 2131099650;
        public static final int border_width = 2131099651;
        public static final int border_width1 = 2131099652;
        public static final int bottom_bar_height = 2131099653;
        public static final int button_height = 2131099654;
        public static final int common_btn_size = 2131099655;
        public static final int common_item_size = 2131099656;
        public static final int default_circle_indicator_radius = 2131099664;
        public static final int default_circle_indicator_stroke_width = 2131099665;
        public static final int default_line_indicator_gap_width = 2131099666;
        public static final int default_line_indicator_line_width = 2131099667;
        public static final int default_line_indicator_stroke_width = 2131099668;
        public static final int default_title_indicator_clip_padding = 2131099669;
        public static final int default_title_indicator_footer_indicator_height = 2131099670;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099671;
        public static final int default_title_indicator_footer_line_height = 2131099672;
        public static final int default_title_indicator_footer_padding = 2131099673;
        public static final int default_title_indicator_text_size = 2131099674;
        public static final int default_title_indicator_title_padding = 2131099675;
        public static final int default_title_indicator_top_padding = 2131099676;
        public static final int edittext_32_height = 2131099677;
        public static final int edittext_34_height = 2131099678;
        public static final int edittext_height = 2131099679;
        public static final int edittext_med_height = 2131099680;
        public static final int huge_tx_size = 2131099681;
        public static final int large_tx_size = 2131099682;
        public static final int loction_title_size = 2131099683;
        public static final int loging_image_top = 2131099684;
        public static final int loging_margin = 2131099685;
        public static final int loging_margin_default = 2131099686;
        public static final int loging_margin_default_larger = 2131099687;
        public static final int mc_chat_box_height = 2131099688;
        public static final int mc_title_height = 2131099689;
        public static final int medium_tx_size = 2131099690;
        public static final int position_item_size = 2131099706;
        public static final int position_maptitle_size = 2131099707;
        public static final int searchbox_height = 2131099708;
        public static final int seting_item_size = 2131099709;
        public static final int seting_item_size2 = 2131099710;
        public static final int seting_item_size3 = 2131099711;
        public static final int seting_qcharge_size = 2131099712;
        public static final int small_tx_size = 2131099713;
        public static final int super_huge_tx_size = 2131099718;
        public static final int super_large_tx_size = 2131099719;
        public static final int title_bar_height = 2131099720;
        public static final int title_bar_offset = 2131099721;
        public static final int umeng_socialize_pad_window_height = 2131099722;
        public static final int umeng_socialize_pad_window_width = 2131099723;
        public static final int undline_height = 2131099724;
        public static final int undline_height_heavy = 2131099725;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_check_selector = 2131165214;
        public static final int btn_checked = 2131165215;
        public static final int btn_unchecked = 2131165333;
        public static final int history_kid_run1 = 2131165471;
        public static final int history_kid_run2 = 2131165472;
        public static final int history_kid_run3 = 2131165473;
        public static final int ic_share = 2131165504;
        public static final int indicator_dot = 2131165603;
        public static final int left_in = 2131165620;
        public static final int left_out = 2131165621;
        public static final int line_vertical = 2131165623;
        public static final int refresh_normal = 2131165776;
        public static final int start_of_scrore_fill = 2131165827;
        public static final int start_of_scrore_not_fill = 2131165828;
        public static final int stat_dfu = 2131165829;
        public static final int umeng_update_button_cancel_bg_selector = 2131165993;
        public static final int umeng_update_button_cancel_bg_tap = 2131165994;
        public static final int umeng_update_button_check_selector = 2131165995;
        public static final int umeng_update_button_close_bg_selector = 2131165996;
        public static final int umeng_update_button_ok_bg_focused = 2131165997;
        public static final int umeng_update_button_ok_bg_normal = 2131165998;
        public static final int umeng_update_button_ok_bg_selector = 2131165999;
        public static final int umeng_update_button_ok_bg_tap = 2131166000;
        public static final int umeng_update_close_bg_normal = 2131166001;
        public static final int umeng_update_close_bg_tap = 2131166002;
        public static final int umeng_update_dialog_bg = 2131166003;
        public static final int umeng_update_title_bg = 2131166004;
        public static final int umeng_update_wifi_disable = 2131166005;
        public static final int v5_loc_address_bg = 2131166006;
        public static final int v5_loc_child = 2131166007;
        public static final int v5_loc_default = 2131166008;
        public static final int v5_loc_family = 2131166009;
        public static final int v5_loc_mobile = 2131166010;
        public static final int v5_loc_title_bg = 2131166011;
        public static final int v5_loc_update = 2131166012;
        public static final int welcome_page = 2131166013;
        public static final int welcome_page_aboard = 2131166014;
        public static final int what = 2131166015;
        public static final int yindao1 = 2131166016;
        public static final int yindao2 = 2131166017;
        public static final int yindao3 = 2131166018;
        public static final int yindao4 = 2131166019;
        public static final int yindao5 = 2131166020;

        private drawable() {
        }
    }
}
