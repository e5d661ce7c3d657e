package com.teldalia.kt.common;

// Generated resource identifiers. It holds nested classes for drawables, dimensions, colors,
// booleans, attributes, arrays and animations, each with constant resource IDs and a private
// constructor.
public final class R {

	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f040000;
		public static final int default_circle_indicator_snap = 0x7f040001;
		public static final int default_line_indicator_centered = 0x7f040002;
		public static final int default_title_indicator_selected_bold = 0x7f040003;
		public static final int default_underline_indicator_fades = 0x7f040004;

		private bool() {
		}
	}

	public static final class color {
		public static final int abardeen_blue = 0x7f050000;
		public static final int abardeen_red = 0x7f050001;
		public static final int abardeen_yellow = 0x7f050002;
		public static final int black = 0x7f050003;
		public static final int black_item = 0x7f050004;
		public static final int blu_friends_color1 = 0x7f050005;
		public static final int blu_friends_color2 = 0x7f050006;
		public static final int blu_friends_color3 = 0x7f050007;
		public static final int blu_friends_color4 = 0x7f050008;
		public static final int btn_login_qq_change = 0x7f050009;
		public static final int btn_login_wb_change = 0x7f05000a;
		public static final int btn_login_wx_change = 0x7f05000b;
		public static final int btn_red_bg = 0x7f05000c;
		public static final int btn_text_blue_change = 0x7f05000d;
		public static final int btn_text_blue_change2 = 0x7f05000e;
		public static final int btn_text_blue_change3 = 0x7f05000f;
		public static final int btn_text_red_change = 0x7f050010;
		public static final int btn_text_white_change = 0x7f050011;
		public static final int color_blackgray_text = 0x7f050012;
		public static final int color_blue_text = 0x7f050013;
		public static final int color_gray_bg = 0x7f050014;
		public static final int color_gray_line = 0x7f050015;
		public static final int color_gray_text = 0x7f050016;
		public static final int color_gray_text2 = 0x7f050017;
		public static final int color_localert_text = 0x7f050018;
		public static final int color_main_bg = 0x7f050019;
		public static final int color_red_text = 0x7f05001a;
		public static final int color_relation_select = 0x7f05001b;
		public static final int color_transparent = 0x7f05001c;
		public static final int color_yellow_line = 0x7f05001d;
		public static final int color_yellow_text = 0x7f05001e;
		public static final int contact_circle_border = 0x7f05001f;
		public static final int default_circle_indicator_fill_color = 0x7f050020;
		public static final int default_circle_indicator_page_color = 0x7f050021;
		public static final int default_circle_indicator_stroke_color = 0x7f050022;
		public static final int default_line_indicator_selected_color = 0x7f050023;
		public static final int default_line_indicator_unselected_color = 0x7f050024;
		public static final int default_title_indicator_footer_color = 0x7f050025;
		public static final int default_title_indicator_selected_color = 0x7f050026;
		public static final int default_title_indicator_text_color = 0x7f050027;
		public static final int default_underline_indicator_selected_color = 0x7f050028;
		public static final int gray_item = 0x7f050029;
		public static final int gray_white_item = 0x7f05002a;
		public static final int km_bar_text = 0x7f05002b;
		public static final int loc_circle_agps = 0x7f05002c;
		public static final int loc_circle_bg = 0x7f05002d;
		public static final int loc_circle_gps = 0x7f05002e;
		public static final int loc_circle_wifi = 0x7f05002f;
		public static final int loc_line_agps = 0x7f050030;
		public static final int loc_line_gps = 0x7f050031;
		public static final int loc_line_wifi = 0x7f050032;
		public static final int mc_bg_color = 0x7f050033;
		public static final int mc_chat_box_bg = 0x7f050034;
		public static final int mc_chat_text_left = 0x7f050035;
		public static final int mc_chat_text_right = 0x7f050036;
		public static final int mc_event_gray = 0x7f050037;
		public static final int mc_input_text = 0x7f050038;
		public static final int mc_leave_msg_tip_bg = 0x7f050039;
		public static final int mc_net_not_work_bg = 0x7f05003a;
		public static final int mc_normal_text_white = 0x7f05003b;
		public static final int mc_play_circle_progress = 0x7f05003c;
		public static final int mc_play_circle_round = 0x7f05003d;
		public static final int mc_send_btn_bg = 0x7f05003e;
		public static final int mc_title_text = 0x7f05003f;
		public static final int notification_action_color_filter = 0x7f050040;
		public static final int notification_icon_bg_color = 0x7f050041;
		public static final int notification_material_background_media_default_color = 0x7f050042;
		public static final int ota_updata_text = 0x7f050043;
		public static final int primary_text_default_material_dark = 0x7f050044;
		public static final int ripple_material_light = 0x7f050045;
		public static final int secondary_text_default_material_dark = 0x7f050046;
		public static final int secondary_text_default_material_light = 0x7f050047;
		public static final int tabbar_item = 0x7f050048;
		public static final int tb_munion_item_force = 0x7f050049;
		public static final int textview_bg = 0x7f05004a;
		public static final int title_bg = 0x7f05004b;
		public static final int transparent = 0x7f05004c;
		public static final int umeng_socialize_color_group = 0x7f05004d;
		public static final int umeng_socialize_comments_bg = 0x7f05004e;
		public static final int umeng_socialize_divider = 0x7f05004f;
		public static final int umeng_socialize_edit_bg = 0x7f050050;
		public static final int umeng_socialize_grid_divider_line = 0x7f050051;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f050052;
		public static final int umeng_socialize_list_item_textcolor = 0x7f050053;
		public static final int umeng_socialize_text_friends_list = 0x7f050054;
		public static final int umeng_socialize_text_share_content = 0x7f050055;
		public static final int umeng_socialize_text_time = 0x7f050056;
		public static final int umeng_socialize_text_title = 0x7f050057;
		public static final int umeng_socialize_text_ucenter = 0x7f050058;
		public static final int umeng_socialize_ucenter_bg = 0x7f050059;
		public static final int v5_common_blue_color = 0x7f05005a;
		public static final int v5_common_text_color = 0x7f05005b;
		public static final int v5_common_title_bg = 0x7f05005c;
		public static final int vpi__background_holo_dark = 0x7f05005d;
		public static final int vpi__background_holo_light = 0x7f05005e;
		public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f05005f;
		public static final int vpi__bright_foreground_disabled_holo_light = 0x7f050060;
		public static final int vpi__bright_foreground_holo_dark = 0x7f050061;
		public static final int vpi__bright_foreground_holo_light = 0x7f050062;
		public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f050063;
		public static final int vpi__bright_foreground_inverse_holo_light = 0x7f050064;
		public static final int white = 0x7f050065;
		public static final int white_item = 0x7f050066;

		private color() {
		}
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
		public static final int alphabet_size = 0x7f060002;
		public static final int border_width = 0x7f060003;
		public static final int border_width1 = 0x7f060004;
		public static final int bottom_bar_height = 0x7f060005;
		public static final int button_height = 0x7f060006;
		public static final int common_btn_size = 0x7f060007;
		public static final int common_item_size = 0x7f060008;
		public static final int compat_button_inset_horizontal_material = 0x7f060009;
		public static final int compat_button_inset_vertical_material = 0x7f06000a;
		public static final int compat_button_padding_horizontal_material = 0x7f06000b;
		public static final int compat_button_padding_vertical_material = 0x7f06000c;
		public static final int compat_control_corner_material = 0x7f06000d;
		public static final int compat_notification_large_icon_max_height = 0x7f06000e;
		public static final int compat_notification_large_icon_max_width = 0x7f06000f;
		public static final int default_circle_indicator_radius = 0x7f060010;
		public static final int default_circle_indicator_stroke_width = 0x7f060011;
		public static final int default_line_indicator_gap_width = 0x7f060012;
		public static final int default_line_indicator_line_width = 0x7f060013;
		public static final int default_line_indicator_stroke_width = 0x7f060014;
		public static final int default_title_indicator_clip_padding = 0x7f060015;
		public static final int default_title_indicator_footer_indicator_height = 0x7f060016;
		public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f060017;
		public static final int default_title_indicator_footer_line_height = 0x7f060018;
		public static final int default_title_indicator_footer_padding = 0x7f060019;
		public static final int default_title_indicator_text_size = 0x7f06001a;
		public static final int default_title_indicator_title_padding = 0x7f06001b;
		public static final int default_title_indicator_top_padding = 0x7f06001c;
		public static final int edittext_32_height = 0x7f06001d;
		public static final int edittext_34_height = 0x7f06001e;
		public static final int edittext_height = 0x7f06001f;
		public static final int edittext_med_height = 0x7f060020;
		public static final int huge_tx_size = 0x7f060021;
		public static final int large_tx_size = 0x7f060022;
		public static final int loction_title_size = 0x7f060023;
		public static final int loging_image_top = 0x7f060024;
		public static final int loging_margin = 0x7f060025;
		public static final int loging_margin_default = 0x7f060026;
		public static final int loging_margin_default_larger = 0x7f060027;
		public static final int mc_chat_box_height = 0x7f060028;
		public static final int mc_title_height = 0x7f060029;
		public static final int medium_tx_size = 0x7f06002a;
		public static final int notification_action_icon_size = 0x7f06002b;
		public static final int notification_action_text_size = 0x7f06002c;
		public static final int notification_big_circle_margin = 0x7f06002d;
		public static final int notification_content_margin_start = 0x7f06002e;
		public static final int notification_large_icon_height = 0x7f06002f;
		public static final int notification_large_icon_width = 0x7f060030;
		public static final int notification_main_column_padding_top = 0x7f060031;
		public static final int notification_media_narrow_margin = 0x7f060032;
		public static final int notification_right_icon_size = 0x7f060033;
		public static final int notification_right_side_padding_top = 0x7f060034;
		public static final int notification_small_icon_background_padding = 0x7f060035;
		public static final int notification_small_icon_size_as_large = 0x7f060036;
		public static final int notification_subtext_size = 0x7f060037;
		public static final int notification_top_pad = 0x7f060038;
		public static final int notification_top_pad_large_text = 0x7f060039;
		public static final int position_item_size = 0x7f06003a;
		public static final int position_maptitle_size = 0x7f06003b;
		public static final int searchbox_height = 0x7f06003c;
		public static final int seting_item_size = 0x7f06003d;
		public static final int seting_item_size2 = 0x7f06003e;
		public static final int seting_item_size3 = 0x7f06003f;
		public static final int seting_qcharge_size = 0x7f060040;
		public static final int small_tx_size = 0x7f060041;
		public static final int subtitle_corner_radius = 0x7f060042;
		public static final int subtitle_outline_width = 0x7f060043;
		public static final int subtitle_shadow_offset = 0x7f060044;
		public static final int subtitle_shadow_radius = 0x7f060045;
		public static final int super_huge_tx_size = 0x7f060046;
		public static final int super_large_tx_size = 0x7f060047;
		public static final int title_bar_height = 0x7f060048;
		public static final int title_bar_offset = 0x7f060049;
		public static final int umeng_socialize_pad_window_height = 0x7f06004a;
		public static final int umeng_socialize_pad_window_width = 0x7f06004b;
		public static final int undline_height = 0x7f06004c;
		public static final int undline_height_heavy = 0x7f06004d;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int umeng_socialize_sms_on = 0x7f0702ff;
		public static final int umeng_socialize_switchimage_choose = 0x7f070300;
		public static final int umeng_socialize_switchimage_unchoose = 0x7f070301;
		public static final int umeng_socialize_title_back_bt = 0x7f070302;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f070303;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f070304;
		public static final int umeng_socialize_title_right_bt = 0x7f070305;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f070306;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f070307;
		public static final int umeng_socialize_title_tab_button_left = 0x7f070308;
		public static final int umeng_socialize_title_tab_button_right = 0x7f070309;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f07030a;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f07030b;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f07030c;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f07030d;
		public static final int umeng_socialize_tumblr = 0x7f07030e;
		public static final int umeng_socialize_tumblr_gray = 0x7f07030f;
		public static final int umeng_socialize_twitter = 0x7f070310;
		public static final int umeng_socialize_tx_off = 0x7f070311;
		public static final int umeng_socialize_tx_on = 0x7f070312;
		public static final int umeng_socialize_wechat = 0x7f070313;
		public static final int umeng_socialize_wechat_gray = 0x7f070314;
		public static final int umeng_socialize_whatsapp = 0x7f070315;
		public static final int umeng_socialize_whatsapp_gray = 0x7f070316;
		public static final int umeng_socialize_window_shadow_pad = 0x7f070317;
		public static final int umeng_socialize_wxcircle = 0x7f070318;
		public static final int umeng_socialize_wxcircle_gray = 0x7f070319;
		public static final int umeng_socialize_x_button = 0x7f07031a;
		public static final int umeng_socialize_yixin = 0x7f07031b;
		public static final int umeng_socialize_yixin_circle = 0x7f07031c;
		public static final int umeng_socialize_yixin_circle_gray = 0x7f07031d;
		public static final int umeng_socialize_yixin_gray = 0x7f07031e;
		public static final int umeng_socialize_ynote = 0x7f07031f;
		public static final int umeng_socialize_ynote_gray = 0x7f070320;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f070321;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f070322;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f070323;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f070324;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f070325;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f070326;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f070327;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f070328;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f070329;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f07032a;
		public static final int umeng_update_button_check_selector = 0x7f07032b;
		public static final int umeng_update_button_close_bg_selector = 0x7f07032c;
		public static final int umeng_update_button_ok_bg_focused = 0x7f07032d;
		public static final int umeng_update_button_ok_bg_normal = 0x7f07032e;
		public static final int umeng_update_button_ok_bg_selector = 0x7f07032f;
		public static final int umeng_update_button_ok_bg_tap = 0x7f070330;
		public static final int umeng_update_close_bg_normal = 0x7f070331;
		public static final int umeng_update_close_bg_tap = 0x7f070332;
		public static final int umeng_update_dialog_bg = 0x7f070333;
		public static final int umeng_update_title_bg = 0x7f070334;
		public static final int umeng_update_wifi_disable = 0x7f070335;
		public static final int v5_loc_address_bg = 0x7f070336;
		public static final int v5_loc_child = 0x7f070337;
		public static final int v5_loc_default = 0x7f070338;
		public static final int v5_loc_family = 0x7f070339;
		public static final int v5_loc_mobile = 0x7f07033a;
		public static final int v5_loc_title_bg = 0x7f07033b;
		public static final int v5_loc_update = 0x7f07033c;
		public static final int welcome_page = 0x7f07033d;
		public static final int welcome_page_aboard = 0x7f07033e;
		public static final int what = 0x7f07033f;
		public static final int yindao1 = 0x7f070340;
		public static final int yindao2 = 0x7f070341;
		public static final int yindao3 = 0x7f070342;
		public static final int yindao4 = 0x7f070343;
		public static final int yindao5 = 0x7f070344;

		private drawable() {
		}
	}

	public static final class anim {
		public static final int km_activity_back = 0x7f010000;
		public static final int km_activity_finish = 0x7f010001;
		public static final int km_activity_new = 0x7f010002;
		public static final int km_activity_out = 0x7f010003;
		public static final int km_anim_round = 0x7f010004;
		public static final int km_push_bottom_in = 0x7f010005;
		public static final int km_push_bottom_out = 0x7f010006;
		public static final int km_push_left_in = 0x7f010007;
		public static final int km_push_left_out = 0x7f010008;
		public static final int km_push_right_in = 0x7f010009;
		public static final int km_push_right_out = 0x7f01000a;
		public static final int km_round_loading = 0x7f01000b;
		public static final int mc_loading = 0x7f01000c;
		public static final int shake_umeng_socialize_cycle_5 = 0x7f01000d;
		public static final int shake_umeng_socialize_dlg_alpha = 0x7f01000e;
		public static final int shake_umeng_socialize_dlg_scale = 0x7f01000f;
		public static final int shake_umeng_socialize_edit_anim = 0x7f010010;
		public static final int shake_umeng_socialize_imageview_rotate = 0x7f010011;
		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f010012;
		public static final int umeng_socialize_fade_in = 0x7f010013;
		public static final int umeng_socialize_fade_out = 0x7f010014;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f010015;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f010016;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f010017;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f010018;

		private anim() {
		}
	}

	public static final class array {
		public static final int insurance_array = 0x7f020000;
		public static final int insure_provinces = 0x7f020001;
		public static final int month_text = 0x7f020002;
		public static final int relations_array = 0x7f020003;
		public static final int relations_array2 = 0x7f020004;
		public static final int week_text = 0x7f020005;
		public static final int week_text2 = 0x7f020006;

		private array() {
		}
	}

	public static final class attr {
		public static final int abstractWheelViewStyle = 0x7f030000;
		public static final int allowSingleTap = 0x7f030001;
		public static final int alpha = 0x7f030002;
		public static final int animateOnClick = 0x7f030003;
		public static final int border_color = 0x7f030004;
		public static final int border_overlay = 0x7f030005;
		public static final int border_width = 0x7f030006;
		public static final int bottomOffset = 0x7f030007;
		public static final int centered = 0x7f030008;
		public static final int clipPadding = 0x7f030009;
		public static final int content = 0x7f03000a;
		public static final int coordinatorLayoutStyle = 0x7f03000b;
		public static final int corner_radius = 0x7f03000c;
		public static final int custom_background = 0x7f03000d;
		public static final int datePickerStyle = 0x7f03000e;
		public static final int direction = 0x7f03000f;
		public static final int fadeDelay = 0x7f030010;
		public static final int fadeLength = 0x7f030011;
		public static final int fades = 0x7f030012;
		public static final int fillColor = 0x7f030013;
		public static final int font = 0x7f030014;
		public static final int fontProviderAuthority = 0x7f030015;
		public static final int fontProviderCerts = 0x7f030016;
		public static final int fontProviderFetchStrategy = 0x7f030017;
		public static final int fontProviderFetchTimeout = 0x7f030018;
		public static final int fontProviderPackage = 0x7f030019;
		public static final int fontProviderQuery = 0x7f03001a;
		public static final int fontStyle = 0x7f03001b;
		public static final int fontVariationSettings = 0x7f03001c;
		public static final int fontWeight = 0x7f03001d;
		public static final int footerColor = 0x7f03001e;
		public static final int footerIndicatorHeight = 0x7f03001f;
		public static final int footerIndicatorStyle = 0x7f030020;
		public static final int footerIndicatorUnderlinePadding = 0x7f030021;
		public static final int footerLineHeight = 0x7f030022;
		public static final int footerPadding = 0x7f030023;
		public static final int gapWidth = 0x7f030024;
		public static final int gif = 0x7f030025;
		public static final int gifMoviewViewStyle = 0x7f030026;
		public static final int handle = 0x7f030027;
		public static final int internalLayout = 0x7f030028;
		public static final int internalMaxHeight = 0x7f030029;
		public static final int internalMaxWidth = 0x7f03002a;
		public static final int internalMinHeight = 0x7f03002b;
		public static final int internalMinWidth = 0x7f03002c;
		public static final int isAllVisible = 0x7f03002d;
		public static final int isCyclic = 0x7f03002e;
		public static final int itemOffsetPercent = 0x7f03002f;
		public static final int itemsDimmedAlpha = 0x7f030030;
		public static final int itemsPadding = 0x7f030031;
		public static final int keylines = 0x7f030032;
		public static final int layout_anchor = 0x7f030033;
		public static final int layout_anchorGravity = 0x7f030034;
		public static final int layout_behavior = 0x7f030035;
		public static final int layout_dodgeInsetEdges = 0x7f030036;
		public static final int layout_insetEdge = 0x7f030037;
		public static final int layout_keyline = 0x7f030038;
		public static final int linePosition = 0x7f030039;
		public static final int lineWidth = 0x7f03003a;
		public static final int max = 0x7f03003b;
		public static final int menuStart = 0x7f03003c;
		public static final int np_selectionDivider = 0x7f03003d;
		public static final int np_selectionDividerHeight = 0x7f03003e;
		public static final int numberPickerStyle = 0x7f03003f;
		public static final int pageColor = 0x7f030040;
		public static final int paused = 0x7f030041;
		public static final int radius = 0x7f030042;
		public static final int roundColor = 0x7f030043;
		public static final int roundProgressColor = 0x7f030044;
		public static final int roundWidth = 0x7f030045;
		public static final int selectedBold = 0x7f030046;
		public static final int selectedColor = 0x7f030047;
		public static final int selectionDivider = 0x7f030048;
		public static final int selectionDividerActiveAlpha = 0x7f030049;
		public static final int selectionDividerDimmedAlpha = 0x7f03004a;
		public static final int selectionDividerHeight = 0x7f03004b;
		public static final int selectionDividerWidth = 0x7f03004c;
		public static final int selectionDividersDistance = 0x7f03004d;
		public static final int snap = 0x7f03004e;
		public static final int solidColor = 0x7f03004f;
		public static final int statusBarBackground = 0x7f030050;
		public static final int strokeColor = 0x7f030051;
		public static final int strokeWidth = 0x7f030052;
		public static final int style = 0x7f030053;
		public static final int textColor = 0x7f030054;
		public static final int textIsDisplayable = 0x7f030055;
		public static final int textSize = 0x7f030056;
		public static final int titlePadding = 0x7f030057;
		public static final int topOffset = 0x7f030058;
		public static final int topPadding = 0x7f030059;
		public static final int ttcIndex = 0x7f03005a;
		public static final int unselectedColor = 0x7f03005b;
		public static final int virtualButtonPressedDrawable = 0x7f03005c;
		public static final int visibleItems = 0x7f03005d;
		public static final int vpiCirclePageIndicatorStyle = 0x7f03005e;
		public static final int vpiIconPageIndicatorStyle = 0x7f03005f;
		public static final int vpiLinePageIndicatorStyle = 0x7f030060;
		public static final int vpiTabPageIndicatorStyle = 0x7f030061;
		public static final int vpiTitlePageIndicatorStyle = 0x7f030062;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f030063;

		private attr() {
		}
	}
}
