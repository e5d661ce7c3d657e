package com.teldalia.kt.res;

public final class R {

	public static final class id {

		// aapt resource value: 0x7f08020f
		public static final int monitor_phone_what=0x7f08020f;

		// aapt resource value: 0x7f080210
		public static final int monitor_text=0x7f080210;

		public static final int month;

		// aapt resource value: 0x7f080214
		public static final int my_message=0x7f080214;

		// aapt resource value: 0x7f080215
		public static final int mymessage_phone=0x7f080215;

		// aapt resource value: 0x7f080216
		public static final int mymessage_phone_arrow=0x7f080216;

		// aapt resource value: 0x7f080217
		public static final int name_view=0x7f080217;

		// aapt resource value: 0x7f080218
		public static final int new_familynum_item_delete=0x7f080218;

		// aapt resource value: 0x7f080219
		public static final int new_familynum_item_icon=0x7f080219;

		// aapt resource value: 0x7f08021a
		public static final int new_familynum_item_icon_num=0x7f08021a;

		// aapt resource value: 0x7f08021b
		public static final int new_familynum_item_name=0x7f08021b;

		// aapt resource value: 0x7f08021c
		public static final int new_familynum_item_tv_num=0x7f08021c;

		// aapt resource value: 0x7f08021d
		public static final int new_familynum_item_type=0x7f08021d;

		// aapt resource value: 0x7f08021e
		public static final int new_fn_edit_gridview=0x7f08021e;

		// aapt resource value: 0x7f08021f
		public static final int new_fn_edit_rl=0x7f08021f;

		// aapt resource value: 0x7f080220
		public static final int new_localert_alarm_icon=0x7f080220;

		// aapt resource value: 0x7f080221
		public static final int new_localert_alarm_img=0x7f080221;

		// aapt resource value: 0x7f080222
		public static final int new_localert_alarm_inhome_time_pm=0x7f080222;

		// aapt resource value: 0x7f080223
		public static final int new_localert_alarm_inschool_time_am=0x7f080223;

		// aapt resource value: 0x7f080224
		public static final int new_localert_alarm_inschool_time_pm=0x7f080224;

		// aapt resource value: 0x7f080225
		public static final int new_localert_alarm_noonbreak_time_am=0x7f080225;

		// aapt resource value: 0x7f080226
		public static final int new_localert_alarm_outschool_time_pm=0x7f080226;

		// aapt resource value: 0x7f080227
		public static final int new_localert_alarm_seekbar=0x7f080227;

		// aapt resource value: 0x7f080228
		public static final int new_localert_alarm_set_state=0x7f080228;

		// aapt resource value: 0x7f080229
		public static final int new_localert_alarm_set_time=0x7f080229;

		// aapt resource value: 0x7f08022a
		public static final int new_localert_alarm_show_info=0x7f08022a;

		// aapt resource value: 0x7f08022b
		public static final int new_localert_alarm_toschool_time_week=0x7f08022b;

		// aapt resource value: 0x7f08022c
		public static final int new_localert_item_home=0x7f08022c;

		// aapt resource value: 0x7f08022d
		public static final int new_localert_item_home_address=0x7f08022d;

		// aapt resource value: 0x7f08022e
		public static final int new_localert_item_home_arrow=0x7f08022e;

		// aapt resource value: 0x7f08022f
		public static final int new_localert_item_home_img=0x7f08022f;

		// aapt resource value: 0x7f080230
		public static final int new_localert_item_log=0x7f080230;

		// aapt resource value: 0x7f080231
		public static final int new_localert_item_log_arrow=0x7f080231;

		// aapt resource value: 0x7f080232
		public static final int new_localert_item_log_img=0x7f080232;

		// aapt resource value: 0x7f080233
		public static final int new_localert_item_log_tv=0x7f080233;

		// aapt resource value: 0x7f080234
		public static final int new_localert_item_school=0x7f080234;

		// aapt resource value: 0x7f080235
		public static final int new_localert_item_school_address=0x7f080235;

		// aapt resource value: 0x7f080236
		public static final int new_localert_item_school_arrow=0x7f080236;

		// aapt resource value: 0x7f080237
		public static final int new_localert_item_school_img=0x7f080237;

		// aapt resource value: 0x7f080238
		public static final int new_localert_item_set_home_info_address=0x7f080238;

		// aapt resource value: 0x7f080239
		public static final int new_localert_item_set_home_info_address_img=0x7f080239;

		// aapt resource value: 0x7f08023a
		public static final int new_localert_item_set_home_info_address_rl=0x7f08023a;

		// aapt resource value: 0x7f08023b
		public static final int new_localert_item_set_home_info_arrow=0x7f08023b;

		// aapt resource value: 0x7f08023c
		public static final int new_localert_item_set_home_info_arrow2=0x7f08023c;

		// aapt resource value: 0x7f08023d
		public static final int new_localert_item_set_home_info_arrow3=0x7f08023d;

		// aapt resource value: 0x7f08023e
		public static final int new_localert_item_set_home_info_etaddress=0x7f08023e;

		// aapt resource value: 0x7f08023f
		public static final int new_localert_item_set_home_info_label=0x7f08023f;

		// aapt resource value: 0x7f080240
		public static final int new_localert_item_set_home_info_label_img=0x7f080240;

		// aapt resource value: 0x7f080241
		public static final int new_localert_item_set_home_info_ll=0x7f080241;

		// aapt resource value: 0x7f080242
		public static final int new_localert_item_set_home_info_name=0x7f080242;

		// aapt resource value: 0x7f080243
		public static final int new_localert_item_set_home_info_wifi=0x7f080243;

		// aapt resource value: 0x7f080244
		public static final int new_localert_item_set_home_info_wifi_img=0x7f080244;

		// aapt resource value: 0x7f080245
		public static final int new_localert_item_set_home_info_wifi_rl=0x7f080245;

		// aapt resource value: 0x7f080246
		public static final int new_localert_item_set_home_info_wifiaddress=0x7f080246;

		// aapt resource value: 0x7f080247
		public static final int new_localert_item_set_school_info_address=0x7f080247;

		// aapt resource value: 0x7f080248
		public static final int new_localert_item_set_school_info_arrow=0x7f080248;

		// aapt resource value: 0x7f080249
		public static final int new_localert_item_set_school_info_etaddress=0x7f080249;

		// aapt resource value: 0x7f08024a
		public static final int new_localert_item_set_school_info_rl=0x7f08024a;

		// aapt resource value: 0x7f08024b
		public static final int new_localert_item_set_shool_info_label_img=0x7f08024b;

		// aapt resource value: 0x7f08024c
		public static final int new_localert_log_list=0x7f08024c;

		// aapt resource value: 0x7f08024d
		public static final int new_localert_log_logmsg=0x7f08024d;

		// aapt resource value: 0x7f08024e
		public static final int new_localert_log_logtime=0x7f08024e;

		// aapt resource value: 0x7f08024f
		public static final int new_localert_log_name=0x7f08024f;

		// aapt resource value: 0x7f080250
		public static final int new_localert_log_rl1=0x7f080250;

		// aapt resource value: 0x7f080251
		public static final int new_localert_log_rl2=0x7f080251;

		// aapt resource value: 0x7f080252
		public static final int new_localert_on_btn=0x7f080252;

		// aapt resource value: 0x7f080253
		public static final int new_localert_set_home_item_arrow=0x7f080253;

		// aapt resource value: 0x7f080254
		public static final int new_localert_set_home_item_deleted=0x7f080254;

		// aapt resource value: 0x7f080255
		public static final int new_localert_set_home_item_home_wifiname=0x7f080255;

		// aapt resource value: 0x7f080256
		public static final int new_localert_set_home_item_homeaddress=0x7f080256;

		// aapt resource value: 0x7f080257
		public static final int new_localert_set_home_item_homename=0x7f080257;

		// aapt resource value: 0x7f080258
		public static final int new_localert_set_home_item_homewifi_address=0x7f080258;

		// aapt resource value: 0x7f080259
		public static final int new_localert_set_home_item_nearby_arrow=0x7f080259;

		// aapt resource value: 0x7f08025a
		public static final int new_localert_set_home_item_nearbyaddress=0x7f08025a;

		// aapt resource value: 0x7f08025b
		public static final int new_localert_set_home_item_nearbyname=0x7f08025b;

		// aapt resource value: 0x7f08025c
		public static final int new_localert_set_home_item_num=0x7f08025c;

		// aapt resource value: 0x7f08025d
		public static final int new_localert_set_home_item_wifi_btn=0x7f08025d;

		// aapt resource value: 0x7f08025e
		public static final int new_localert_set_home_item_wifi_mac=0x7f08025e;

		// aapt resource value: 0x7f08025f
		public static final int new_localert_set_home_item_wifi_onstate=0x7f08025f;

		// aapt resource value: 0x7f080260
		public static final int new_localert_set_home_item_wifi_rl=0x7f080260;

		// aapt resource value: 0x7f080261
		public static final int new_localert_set_home_item_wifi_state=0x7f080261;

		// aapt resource value: 0x7f080262
		public static final int new_localert_set_home_item_wifi_states=0x7f080262;

		// aapt resource value: 0x7f080263
		public static final int new_localert_set_time_btn=0x7f080263;

		// aapt resource value: 0x7f080264
		public static final int new_localert_set_time_inhome_pm_arrow=0x7f080264;

		// aapt resource value: 0x7f080265
		public static final int new_localert_set_time_inhome_pm_name=0x7f080265;

		// aapt resource value: 0x7f080266
		public static final int new_localert_set_time_inhome_pm_rl=0x7f080266;

		// aapt resource value: 0x7f080267
		public static final int new_localert_set_time_inhome_pm_time=0x7f080267;

		// aapt resource value: 0x7f080268
		public static final int new_localert_set_time_inschool_am_arrow=0x7f080268;

		// aapt resource value: 0x7f080269
		public static final int new_localert_set_time_inschool_am_name=0x7f080269;

		// aapt resource value: 0x7f08026a
		public static final int new_localert_set_time_inschool_am_rl=0x7f08026a;

		// aapt resource value: 0x7f08026b
		public static final int new_localert_set_time_inschool_am_time=0x7f08026b;

		// aapt resource value: 0x7f08026c
		public static final int new_localert_set_time_inschool_pm_arrow=0x7f08026c;

		// aapt resource value: 0x7f08026d
		public static final int new_localert_set_time_inschool_pm_name=0x7f08026d;

		// aapt resource value: 0x7f08026e
		public static final int new_localert_set_time_inschool_pm_rl=0x7f08026e;

		// aapt resource value: 0x7f08026f
		public static final int new_localert_set_time_inschool_pm_time=0x7f08026f;

		// aapt resource value: 0x7f080270
		public static final int new_localert_set_time_nb_btn=0x7f080270;

		// aapt resource value: 0x7f080271
		public static final int new_localert_set_time_nb_on=0x7f080271;

		// aapt resource value: 0x7f080272
		public static final int new_localert_set_time_noonbreak_am_arrow=0x7f080272;

		// aapt resource value: 0x7f080273
		public static final int new_localert_set_time_noonbreak_am_name=0x7f080273;

		// aapt resource value: 0x7f080274
		public static final int new_localert_set_time_noonbreak_am_rl=0x7f080274;

		// aapt resource value: 0x7f080275
		public static final int new_localert_set_time_noonbreak_am_time=0x7f080275;

		// aapt resource value: 0x7f080276
		public static final int new_localert_set_time_outschool_pm_arrow=0x7f080276;

		// aapt resource value: 0x7f080277
		public static final int new_localert_set_time_outschool_pm_name=0x7f080277;

		// aapt resource value: 0x7f080278
		public static final int new_localert_set_time_outschool_pm_rl=0x7f080278;

		// aapt resource value: 0x7f080279
		public static final int new_localert_set_time_outschool_pm_time=0x7f080279;

		// aapt resource value: 0x7f08027a
		public static final int new_localert_set_time_rl=0x7f08027a;

		// aapt resource value: 0x7f08027b
		public static final int new_localert_set_time_scroll=0x7f08027b;

		// aapt resource value: 0x7f08027c
		public static final int new_localert_set_time_tonschool_week_arrow=0x7f08027c;

		// aapt resource value: 0x7f08027d
		public static final int new_localert_set_time_tonschool_week_name=0x7f08027d;

		// aapt resource value: 0x7f08027e
		public static final int new_localert_set_time_tonschool_week_rl=0x7f08027e;

		// aapt resource value: 0x7f08027f
		public static final int new_localert_set_time_tonschool_week_time=0x7f08027f;

		// aapt resource value: 0x7f080280
		public static final int new_localert_sethome_bottom=0x7f080280;

		// aapt resource value: 0x7f080281
		public static final int new_localert_sethome_info_list=0x7f080281;

		// aapt resource value: 0x7f080282
		public static final int new_localert_sethome_list=0x7f080282;

		// aapt resource value: 0x7f080283
		public static final int new_localert_sethome_list_add=0x7f080283;

		// aapt resource value: 0x7f080284
		public static final int new_localert_sethome_list_deleted=0x7f080284;

		// aapt resource value: 0x7f080285
		public static final int new_localert_sethome_wifi_hint=0x7f080285;

		// aapt resource value: 0x7f080286
		public static final int new_localert_sethome_wifi_list=0x7f080286;

		// aapt resource value: 0x7f080287
		public static final int new_localert_sethome_wifi_save=0x7f080287;

		// aapt resource value: 0x7f080288
		public static final int new_localert_setschool_info_list=0x7f080288;

		// aapt resource value: 0x7f080289
		public static final int new_localert_wifi_nothing_bottom_ll=0x7f080289;

		// aapt resource value: 0x7f08028a
		public static final int new_localert_wifi_nothing_tv1=0x7f08028a;

		// aapt resource value: 0x7f08028b
		public static final int new_localert_wifi_nothing_tv2=0x7f08028b;

		// aapt resource value: 0x7f08028c
		public static final int new_localert_wifi_on=0x7f08028c;

		// aapt resource value: 0x7f08028d
		public static final int new_password_Et=0x7f08028d;

		// aapt resource value: 0x7f08028e
		public static final int new_password_tv=0x7f08028e;

		// aapt resource value: 0x7f08028f
		public static final int none=0x7f08028f;

		// aapt resource value: 0x7f080291
		public static final int notice_content=0x7f080291;

		// aapt resource value: 0x7f080292
		public static final int notice_item_arrow=0x7f080292;

		// aapt resource value: 0x7f080293
		public static final int notice_item_check=0x7f080293;

		// aapt resource value: 0x7f080294
		public static final int notice_item_content=0x7f080294;

		// aapt resource value: 0x7f080295
		public static final int notice_item_line=0x7f080295;

		// aapt resource value: 0x7f080296
		public static final int notice_item_rl=0x7f080296;

		// aapt resource value: 0x7f080297
		public static final int notice_item_time=0x7f080297;

		// aapt resource value: 0x7f080298
		public static final int notice_item_title=0x7f080298;

		// aapt resource value: 0x7f080299
		public static final int notice_item_unread=0x7f080299;

		// aapt resource value: 0x7f08029a
		public static final int notice_list=0x7f08029a;

		public static final int np__decrement;

		public static final int np__increment;

		public static final int np__numberpicker_input;

		// aapt resource value: 0x7f0802a1
		public static final int number_frist_layout=0x7f0802a1;

		// aapt resource value: 0x7f0802a3
		public static final int object_hint=0x7f0802a3;

		// aapt resource value: 0x7f0802a4
		public static final int object_item_name=0x7f0802a4;

		// aapt resource value: 0x7f0802a5
		public static final int object_item_photo=0x7f0802a5;

		// aapt resource value: 0x7f0802a6
		public static final int object_list=0x7f0802a6;

		// aapt resource value: 0x7f0802a7
		public static final int objectmsg_battery=0x7f0802a7;

		// aapt resource value: 0x7f0802a8
		public static final int objectmsg_battery_num=0x7f0802a8;

		// aapt resource value: 0x7f0802a9
		public static final int objectmsg_birthday=0x7f0802a9;

		// aapt resource value: 0x7f0802aa
		public static final int objectmsg_code=0x7f0802aa;

		// aapt resource value: 0x7f0802ab
		public static final int objectmsg_code_rl=0x7f0802ab;

		// aapt resource value: 0x7f0802ac
		public static final int objectmsg_delete=0x7f0802ac;

		// aapt resource value: 0x7f0802ad
		public static final int objectmsg_gender=0x7f0802ad;

		// aapt resource value: 0x7f0802ae
		public static final int objectmsg_height=0x7f0802ae;

		// aapt resource value: 0x7f0802af
		public static final int objectmsg_imei=0x7f0802af;

		// aapt resource value: 0x7f0802b0
		public static final int objectmsg_myphoto=0x7f0802b0;

		// aapt resource value: 0x7f0802b1
		public static final int objectmsg_name=0x7f0802b1;

		// aapt resource value: 0x7f0802b2
		public static final int objectmsg_phone=0x7f0802b2;

		// aapt resource value: 0x7f0802b3
		public static final int objectmsg_phone_relation_et=0x7f0802b3;

		// aapt resource value: 0x7f0802b4
		public static final int objectmsg_phone_what=0x7f0802b4;

		// aapt resource value: 0x7f0802b5
		public static final int objectmsg_photo=0x7f0802b5;

		// aapt resource value: 0x7f0802b6
		public static final int objectmsg_photo_add=0x7f0802b6;

		// aapt resource value: 0x7f0802b7
		public static final int objectmsg_photo_rl=0x7f0802b7;

		// aapt resource value: 0x7f0802b8
		public static final int objectmsg_qrcode=0x7f0802b8;

		// aapt resource value: 0x7f0802b9
		public static final int objectmsg_relation=0x7f0802b9;

		// aapt resource value: 0x7f0802ba
		public static final int objectmsg_relation_tv=0x7f0802ba;

		// aapt resource value: 0x7f0802bb
		public static final int objectmsg_signal=0x7f0802bb;

		// aapt resource value: 0x7f0802bc
		public static final int objectmsg_watchphone=0x7f0802bc;

		// aapt resource value: 0x7f0802bd
		public static final int objectmsg_watchphone_what=0x7f0802bd;

		// aapt resource value: 0x7f0802be
		public static final int objectmsg_weight=0x7f0802be;

		// aapt resource value: 0x7f0802bf
		public static final int official_telephone=0x7f0802bf;

		// aapt resource value: 0x7f0802c0
		public static final int official_telephone_ll=0x7f0802c0;

		// aapt resource value: 0x7f0802c1
		public static final int official_web=0x7f0802c1;

		// aapt resource value: 0x7f0802c2
		public static final int official_web_ll=0x7f0802c2;

		// aapt resource value: 0x7f0802c3
		public static final int official_wechat=0x7f0802c3;

		// aapt resource value: 0x7f0802c4
		public static final int official_wechat_erweima=0x7f0802c4;

		// aapt resource value: 0x7f0802c5
		public static final int official_wechat_ll=0x7f0802c5;

		// aapt resource value: 0x7f0802c6
		public static final int official_wechat_saoyisao=0x7f0802c6;

		// aapt resource value: 0x7f0802c7
		public static final int old_password_Et=0x7f0802c7;

		// aapt resource value: 0x7f0802c8
		public static final int old_password_tv=0x7f0802c8;

		public static final int ota_imei_layout;

		public static final int ota_item_text_content;

		public static final int ota_item_text_title;

		public static final int ota_name_layout;

		public static final int ota_size_layout;

		public static final int ota_version_layout;

		// aapt resource value: 0x7f0802cf
		public static final int other_login_ll=0x7f0802cf;

		public static final int ou_layout;

		public static final int ou_message;

		public static final int ou_scro;

		public static final int ou_update;

		// aapt resource value: 0x7f0802d4
		public static final int pbDownload=0x7f0802d4;

		// aapt resource value: 0x7f0802d5
		public static final int pb_progressbar=0x7f0802d5;

		// aapt resource value: 0x7f0802d6
		public static final int pen_modify=0x7f0802d6;

		public static final int perfect_info_cancel;

		public static final int perfect_info_ok;

		// aapt resource value: 0x7f0802d9
		public static final int person_ll=0x7f0802d9;

		// aapt resource value: 0x7f0802da
		public static final int photoview=0x7f0802da;

		// aapt resource value: 0x7f0802db
		public static final int pic_iv=0x7f0802db;

		// aapt resource value: 0x7f0802dc
		public static final int pic_voice=0x7f0802dc;

		public static final int pickers;

		// aapt resource value: 0x7f0802de
		public static final int platform_btn1=0x7f0802de;

		// aapt resource value: 0x7f0802df
		public static final int platform_btn2=0x7f0802df;

		// aapt resource value: 0x7f0802e0
		public static final int platform_btn3=0x7f0802e0;

		// aapt resource value: 0x7f0802e1
		public static final int platform_btn4=0x7f0802e1;

		// aapt resource value: 0x7f0802e2
		public static final int platform_btn5=0x7f0802e2;

		// aapt resource value: 0x7f0802e3
		public static final int posi_list_item_address=0x7f0802e3;

		// aapt resource value: 0x7f0802e4
		public static final int posi_list_item_icon=0x7f0802e4;

		// aapt resource value: 0x7f0802e5
		public static final int posi_list_item_name=0x7f0802e5;

		// aapt resource value: 0x7f0802e6
		public static final int posi_list_item_onoff=0x7f0802e6;

		// aapt resource value: 0x7f0802e7
		public static final int position_edit_name=0x7f0802e7;

		// aapt resource value: 0x7f0802e8
		public static final int position_edit_position=0x7f0802e8;

		// aapt resource value: 0x7f0802e9
		public static final int position_hint=0x7f0802e9;

		// aapt resource value: 0x7f0802ea
		public static final int position_item_delete=0x7f0802ea;

		// aapt resource value: 0x7f0802eb
		public static final int position_item_delete_rl=0x7f0802eb;

		// aapt resource value: 0x7f0802ec
		public static final int position_item_icon=0x7f0802ec;

		// aapt resource value: 0x7f0802ed
		public static final int position_item_name=0x7f0802ed;

		// aapt resource value: 0x7f0802ee
		public static final int position_item_name2=0x7f0802ee;

		// aapt resource value: 0x7f0802ef
		public static final int position_item_rl=0x7f0802ef;

		// aapt resource value: 0x7f0802f0
		public static final int position_item_select=0x7f0802f0;

		// aapt resource value: 0x7f0802f1
		public static final int position_list=0x7f0802f1;

		// aapt resource value: 0x7f0802f2
		public static final int position_mapview=0x7f0802f2;

		// aapt resource value: 0x7f0802f3
		public static final int position_right_img=0x7f0802f3;

		// aapt resource value: 0x7f0802f4
		public static final int position_title=0x7f0802f4;

		// aapt resource value: 0x7f0802f5
		public static final int position_title_arrow=0x7f0802f5;

		// aapt resource value: 0x7f0802f6
		public static final int position_title_back=0x7f0802f6;

		// aapt resource value: 0x7f0802f7
		public static final int position_title_line=0x7f0802f7;

		// aapt resource value: 0x7f0802f8
		public static final int position_title_line_right=0x7f0802f8;

		// aapt resource value: 0x7f0802f9
		public static final int position_title_menu=0x7f0802f9;

		// aapt resource value: 0x7f0802fa
		public static final int position_title_onoff=0x7f0802fa;

		// aapt resource value: 0x7f0802fb
		public static final int position_title_text=0x7f0802fb;

		// aapt resource value: 0x7f0802fc
		public static final int position_tv_name=0x7f0802fc;

		// aapt resource value: 0x7f0802fd
		public static final int position_wifi_item_icon=0x7f0802fd;

		// aapt resource value: 0x7f0802fe
		public static final int position_wifi_item_name=0x7f0802fe;

		// aapt resource value: 0x7f0802ff
		public static final int position_wifi_item_rl=0x7f0802ff;

		// aapt resource value: 0x7f080300
		public static final int position_wifi_item_select=0x7f080300;

		// aapt resource value: 0x7f080301
		public static final int preview_view=0x7f080301;

		// aapt resource value: 0x7f080302
		public static final int pro_item_chat_msg_state_right=0x7f080302;

		// aapt resource value: 0x7f080303
		public static final int progress_bar=0x7f080303;

		// aapt resource value: 0x7f080304
		public static final int progress_bar_parent=0x7f080304;

		// aapt resource value: 0x7f080305
		public static final int progress_frame=0x7f080305;

		// aapt resource value: 0x7f080306
		public static final int progressbar=0x7f080306;

		// aapt resource value: 0x7f080307
		public static final int promoter_frame=0x7f080307;

		// aapt resource value: 0x7f080308
		public static final int pull_to_refresh_image=0x7f080308;

		// aapt resource value: 0x7f080309
		public static final int pull_to_refresh_progress=0x7f080309;

		// aapt resource value: 0x7f08030a
		public static final int pull_to_refresh_text=0x7f08030a;

		// aapt resource value: 0x7f08030b
		public static final int pull_to_refresh_updated_at=0x7f08030b;

		// aapt resource value: 0x7f08030c
		public static final int qrcode_time=0x7f08030c;

		// aapt resource value: 0x7f08030d
		public static final int qrcode_update=0x7f08030d;

		// aapt resource value: 0x7f08030e
		public static final int queryf_charge_img=0x7f08030e;

		// aapt resource value: 0x7f08030f
		public static final int queryf_charge_tv=0x7f08030f;

		// aapt resource value: 0x7f080310
		public static final int queryf_flow_img=0x7f080310;

		// aapt resource value: 0x7f080311
		public static final int queryf_flow_tv=0x7f080311;

		// aapt resource value: 0x7f080312
		public static final int queryf_hint=0x7f080312;

		// aapt resource value: 0x7f080313
		public static final int queryf_objectname=0x7f080313;

		// aapt resource value: 0x7f080314
		public static final int quiettime_item_delet=0x7f080314;

		// aapt resource value: 0x7f080315
		public static final int quiettime_item_end=0x7f080315;

		// aapt resource value: 0x7f080316
		public static final int quiettime_item_icon=0x7f080316;

		// aapt resource value: 0x7f080317
		public static final int quiettime_item_select=0x7f080317;

		// aapt resource value: 0x7f080318
		public static final int quiettime_item_start=0x7f080318;

		// aapt resource value: 0x7f080319
		public static final int quiettime_week_arrow=0x7f080319;

		// aapt resource value: 0x7f08031a
		public static final int quiettime_week_rl=0x7f08031a;

		// aapt resource value: 0x7f08031b
		public static final int quiettime_week_sel_title=0x7f08031b;

		// aapt resource value: 0x7f08031c
		public static final int quiettime_week_sel_tv=0x7f08031c;

		// aapt resource value: 0x7f08031d
		public static final int quit=0x7f08031d;

		// aapt resource value: 0x7f08031f
		public static final int redirect_to_tv=0x7f08031f;

		// aapt resource value: 0x7f080320
		public static final int refresh_imag_code=0x7f080320;

		// aapt resource value: 0x7f080321
		public static final int register_btn_code=0x7f080321;

		// aapt resource value: 0x7f080322
		public static final int register_btn_register=0x7f080322;

		// aapt resource value: 0x7f080323
		public static final int register_btn_tyxy=0x7f080323;

		// aapt resource value: 0x7f080324
		public static final int register_btn_xy=0x7f080324;

		// aapt resource value: 0x7f080325
		public static final int register_code_rl=0x7f080325;

		// aapt resource value: 0x7f080326
		public static final int register_editcode=0x7f080326;

		// aapt resource value: 0x7f080327
		public static final int register_editemail=0x7f080327;

		// aapt resource value: 0x7f080328
		public static final int register_editname=0x7f080328;

		// aapt resource value: 0x7f080329
		public static final int register_editpw=0x7f080329;

		// aapt resource value: 0x7f08032a
		public static final int register_editrepw=0x7f08032a;

		// aapt resource value: 0x7f08032b
		public static final int register_email_rl=0x7f08032b;

		// aapt resource value: 0x7f08032c
		public static final int register_img_xy=0x7f08032c;

		// aapt resource value: 0x7f08032d
		public static final int register_tvcode=0x7f08032d;

		// aapt resource value: 0x7f08032e
		public static final int register_tvemail=0x7f08032e;

		// aapt resource value: 0x7f08032f
		public static final int register_tvname=0x7f08032f;

		// aapt resource value: 0x7f080330
		public static final int register_tvpw=0x7f080330;

		// aapt resource value: 0x7f080331
		public static final int register_tvrepw=0x7f080331;

		// aapt resource value: 0x7f080332
		public static final int relation_dialog_cancel=0x7f080332;

		// aapt resource value: 0x7f080333
		public static final int relation_dialog_gridview=0x7f080333;

		// aapt resource value: 0x7f080334
		public static final int relation_dialog_item_icon=0x7f080334;

		// aapt resource value: 0x7f080335
		public static final int relation_dialog_item_icon2=0x7f080335;

		// aapt resource value: 0x7f080336
		public static final int relation_dialog_item_name=0x7f080336;

		// aapt resource value: 0x7f080337
		public static final int relation_dialog_item_rl=0x7f080337;

		// aapt resource value: 0x7f080338
		public static final int relation_dialog_line=0x7f080338;

		// aapt resource value: 0x7f080339
		public static final int relation_dialog_ll=0x7f080339;

		// aapt resource value: 0x7f08033a
		public static final int relation_dialog_ok=0x7f08033a;

		// aapt resource value: 0x7f08033b
		public static final int relation_dialog_title=0x7f08033b;

		// aapt resource value: 0x7f08033c
		public static final int relation_item_icon=0x7f08033c;

		// aapt resource value: 0x7f08033d
		public static final int relation_item_name=0x7f08033d;

		// aapt resource value: 0x7f08033e
		public static final int relation_item_rl=0x7f08033e;

		// aapt resource value: 0x7f08033f
		public static final int relation_rl1=0x7f08033f;

		// aapt resource value: 0x7f080340
		public static final int relation_rl2=0x7f080340;

		// aapt resource value: 0x7f080341
		public static final int restart_preview=0x7f080341;

		// aapt resource value: 0x7f080342
		public static final int return_scan_result=0x7f080342;

		// aapt resource value: 0x7f080343
		public static final int reward_view=0x7f080343;

		// aapt resource value: 0x7f080345
		public static final int rightToLeft=0x7f080345;

		// aapt resource value: 0x7f080347
		public static final int right_line=0x7f080347;

		public static final int rlCommenTitle;

		// aapt resource value: 0x7f08034a
		public static final int rl_check_updata=0x7f08034a;

		// aapt resource value: 0x7f08034b
		public static final int rl_contact_us=0x7f08034b;

		// aapt resource value: 0x7f08034c
		public static final int rl_feedback_information=0x7f08034c;

		// aapt resource value: 0x7f08034d
		public static final int rl_hand=0x7f08034d;

		// aapt resource value: 0x7f08034e
		public static final int rl_insure_add_signature=0x7f08034e;

		// aapt resource value: 0x7f08034f
		public static final int rl_item_chat_left=0x7f08034f;

		// aapt resource value: 0x7f080350
		public static final int rl_item_chat_right=0x7f080350;

		// aapt resource value: 0x7f080351
		public static final int rl_left=0x7f080351;

		// aapt resource value: 0x7f080352
		public static final int rl_localert_home=0x7f080352;

		// aapt resource value: 0x7f080353
		public static final int rl_localert_hometime=0x7f080353;

		// aapt resource value: 0x7f080354
		public static final int rl_localert_inschooltime=0x7f080354;

		// aapt resource value: 0x7f080355
		public static final int rl_localert_outschooltime=0x7f080355;

		// aapt resource value: 0x7f080356
		public static final int rl_localert_school=0x7f080356;

		// aapt resource value: 0x7f080357
		public static final int rl_localert_toschooltime=0x7f080357;

		// aapt resource value: 0x7f080358
		public static final int rl_mymessage_phone=0x7f080358;

		// aapt resource value: 0x7f080359
		public static final int rl_queryf_charge=0x7f080359;

		// aapt resource value: 0x7f08035a
		public static final int rl_queryf_flow=0x7f08035a;

		// aapt resource value: 0x7f08035b
		public static final int rl_right=0x7f08035b;

		// aapt resource value: 0x7f08035c
		public static final int rl_to_share=0x7f08035c;

		// aapt resource value: 0x7f08035d
		public static final int rl_user_agressment=0x7f08035d;

		// aapt resource value: 0x7f08035f
		public static final int rsv_test=0x7f08035f;

		// aapt resource value: 0x7f080360
		public static final int rsv_test2=0x7f080360;

		// aapt resource value: 0x7f080361
		public static final int rsv_test_rl=0x7f080361;

		// aapt resource value: 0x7f080362
		public static final int save_btn=0x7f080362;

		// aapt resource value: 0x7f080363
		public static final int screen_snapshot_imageview=0x7f080363;

		// aapt resource value: 0x7f080364
		public static final int scrshot_previewImg=0x7f080364;

		// aapt resource value: 0x7f080365
		public static final int search_book_contents_failed=0x7f080365;

		// aapt resource value: 0x7f080366
		public static final int search_book_contents_succeeded=0x7f080366;

		// aapt resource value: 0x7f080367
		public static final int search_text=0x7f080367;

		// aapt resource value: 0x7f080368
		public static final int section=0x7f080368;

		// aapt resource value: 0x7f080369
		public static final int selected_view=0x7f080369;

		// aapt resource value: 0x7f08036a
		public static final int sendBtn=0x7f08036a;

		// aapt resource value: 0x7f08036b
		public static final int send_state=0x7f08036b;

		// aapt resource value: 0x7f08036c
		public static final int set_amap_rl=0x7f08036c;

		// aapt resource value: 0x7f08036d
		public static final int set_area_rl=0x7f08036d;

		// aapt resource value: 0x7f08036e
		public static final int set_crash_icon=0x7f08036e;

		// aapt resource value: 0x7f08036f
		public static final int set_crash_ll=0x7f08036f;

		// aapt resource value: 0x7f080370
		public static final int set_crash_name=0x7f080370;

		// aapt resource value: 0x7f080371
		public static final int set_crash_onoff=0x7f080371;

		// aapt resource value: 0x7f080372
		public static final int set_crash_seekbar=0x7f080372;

		// aapt resource value: 0x7f080373
		public static final int set_crash_tv=0x7f080373;

		// aapt resource value: 0x7f080374
		public static final int set_falloff_icon=0x7f080374;

		// aapt resource value: 0x7f080375
		public static final int set_falloff_name=0x7f080375;

		// aapt resource value: 0x7f080376
		public static final int set_falloff_onoff=0x7f080376;

		// aapt resource value: 0x7f080377
		public static final int set_familynum_list=0x7f080377;

		// aapt resource value: 0x7f080378
		public static final int set_google_rl=0x7f080378;

		// aapt resource value: 0x7f080379
		public static final int set_item_arrow=0x7f080379;

		// aapt resource value: 0x7f08037a
		public static final int set_item_icon=0x7f08037a;

		// aapt resource value: 0x7f08037b
		public static final int set_item_icon2=0x7f08037b;

		// aapt resource value: 0x7f08037c
		public static final int set_item_name=0x7f08037c;

		// aapt resource value: 0x7f08037d
		public static final int set_item_name2=0x7f08037d;

		// aapt resource value: 0x7f08037e
		public static final int set_item_onoff=0x7f08037e;

		// aapt resource value: 0x7f08037f
		public static final int set_item_rl1=0x7f08037f;

		// aapt resource value: 0x7f080380
		public static final int set_item_rl2=0x7f080380;

		// aapt resource value: 0x7f080381
		public static final int set_item_settype=0x7f080381;

		// aapt resource value: 0x7f080382
		public static final int set_list=0x7f080382;

		// aapt resource value: 0x7f080383
		public static final int set_locationtime_hint=0x7f080383;

		// aapt resource value: 0x7f080384
		public static final int set_locationtime_icon=0x7f080384;

		// aapt resource value: 0x7f080385
		public static final int set_locationtime_ll=0x7f080385;

		// aapt resource value: 0x7f080386
		public static final int set_locationtime_name=0x7f080386;

		// aapt resource value: 0x7f080387
		public static final int set_locationtime_onoff=0x7f080387;

		// aapt resource value: 0x7f080388
		public static final int set_locationtime_rl=0x7f080388;

		// aapt resource value: 0x7f080389
		public static final int set_locationtime_seekbar=0x7f080389;

		// aapt resource value: 0x7f08038a
		public static final int set_locationtime_time=0x7f08038a;

		// aapt resource value: 0x7f08038b
		public static final int set_loctiontype_accurate_hint=0x7f08038b;

		// aapt resource value: 0x7f08038c
		public static final int set_loctiontype_accurate_img=0x7f08038c;

		// aapt resource value: 0x7f08038d
		public static final int set_loctiontype_accurate_rl=0x7f08038d;

		// aapt resource value: 0x7f08038e
		public static final int set_loctiontype_accurate_tv=0x7f08038e;

		// aapt resource value: 0x7f08038f
		public static final int set_loctiontype_normal_hint=0x7f08038f;

		// aapt resource value: 0x7f080390
		public static final int set_loctiontype_normal_img=0x7f080390;

		// aapt resource value: 0x7f080391
		public static final int set_loctiontype_normal_rl=0x7f080391;

		// aapt resource value: 0x7f080392
		public static final int set_loctiontype_normal_tv=0x7f080392;

		// aapt resource value: 0x7f080393
		public static final int set_loctiontype_save_img=0x7f080393;

		// aapt resource value: 0x7f080394
		public static final int set_loctiontype_save_rl=0x7f080394;

		// aapt resource value: 0x7f080395
		public static final int set_loctiontype_save_tv=0x7f080395;

		// aapt resource value: 0x7f080396
		public static final int set_map_gaode_img=0x7f080396;

		// aapt resource value: 0x7f080397
		public static final int set_map_gaode_tv=0x7f080397;

		// aapt resource value: 0x7f080398
		public static final int set_map_google_img=0x7f080398;

		// aapt resource value: 0x7f080399
		public static final int set_map_google_tv=0x7f080399;

		// aapt resource value: 0x7f08039a
		public static final int set_quiettime_hint=0x7f08039a;

		// aapt resource value: 0x7f08039b
		public static final int set_quiettime_list=0x7f08039b;

		// aapt resource value: 0x7f08039c
		public static final int set_reminder_title=0x7f08039c;

		// aapt resource value: 0x7f08039d
		public static final int set_silence_img=0x7f08039d;

		// aapt resource value: 0x7f08039e
		public static final int set_silence_rl=0x7f08039e;

		// aapt resource value: 0x7f08039f
		public static final int set_silence_tv=0x7f08039f;

		// aapt resource value: 0x7f0803a0
		public static final int set_sleeptime_endtime=0x7f0803a0;

		// aapt resource value: 0x7f0803a1
		public static final int set_sleeptime_icon=0x7f0803a1;

		// aapt resource value: 0x7f0803a2
		public static final int set_sleeptime_ll=0x7f0803a2;

		// aapt resource value: 0x7f0803a3
		public static final int set_sleeptime_name=0x7f0803a3;

		// aapt resource value: 0x7f0803a4
		public static final int set_sleeptime_onoff=0x7f0803a4;

		// aapt resource value: 0x7f0803a5
		public static final int set_sleeptime_starttime=0x7f0803a5;

		// aapt resource value: 0x7f0803a6
		public static final int set_sleeptime_tv=0x7f0803a6;

		// aapt resource value: 0x7f0803a7
		public static final int set_sms_img=0x7f0803a7;

		// aapt resource value: 0x7f0803a8
		public static final int set_sms_mode=0x7f0803a8;

		// aapt resource value: 0x7f0803a9
		public static final int set_sms_mode_rl=0x7f0803a9;

		// aapt resource value: 0x7f0803aa
		public static final int set_smshttp_img=0x7f0803aa;

		// aapt resource value: 0x7f0803ab
		public static final int set_smshttp_mode=0x7f0803ab;

		// aapt resource value: 0x7f0803ac
		public static final int set_smshttp_mode_rl=0x7f0803ac;

		// aapt resource value: 0x7f0803ad
		public static final int set_sound_img=0x7f0803ad;

		// aapt resource value: 0x7f0803ae
		public static final int set_sound_rl=0x7f0803ae;

		// aapt resource value: 0x7f0803af
		public static final int set_sound_tv=0x7f0803af;

		// aapt resource value: 0x7f0803b0
		public static final int set_sound_viberate_img=0x7f0803b0;

		// aapt resource value: 0x7f0803b1
		public static final int set_sound_viberate_rl=0x7f0803b1;

		// aapt resource value: 0x7f0803b2
		public static final int set_sound_viberate_tv=0x7f0803b2;
	}
}
