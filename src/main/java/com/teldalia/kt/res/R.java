package com.teldalia.kt.res;

public final class R {
    private R() {}

    public static final class string {

        public static final int app_name;

        public static final int UMAppUpdate = 0x7f0c0000;

        public static final int UMBreak_Network = 0x7f0c0001;

        public static final int UMDialog_InstallAPK = 0x7f0c0002;

        public static final int UMGprsCondition = 0x7f0c0003;

        public static final int UMIgnore = 0x7f0c0004;

        public static final int UMNewVersion = 0x7f0c0005;

        public static final int UMNotNow = 0x7f0c0006;

        public static final int UMTargetSize = 0x7f0c0007;

        public static final int UMToast_IsUpdating = 0x7f0c0008;

        public static final int UMUpdateCheck = 0x7f0c0009;

        public static final int UMUpdateContent = 0x7f0c000a;

        public static final int UMUpdateNow = 0x7f0c000b;

        public static final int UMUpdateSize = 0x7f0c000c;

        public static final int UMUpdateTitle = 0x7f0c000d;

        public static final int Update_faild = 0x7f0c000e;

        public static final int about_tv = 0x7f0c000f;

        public static final int about_us = 0x7f0c0010;

        public static final int ac_relation_dialog_hint = 0x7f0c0011;

        public static final int ac_relation_dialog_hint2 = 0x7f0c0012;

        public static final int ac_relation_dialog_hint3 = 0x7f0c0013;

        public static final int ac_relation_dialog_title = 0x7f0c0014;

        public static final int action_settings = 0x7f0c0015;

        public static final int actual_finished = 0x7f0c0016;

        public static final int add_child_hand = 0x7f0c0017;

        public static final int add_childsuccess = 0x7f0c0018;

        public static final int add_code_success_hint = 0x7f0c0019;

        public static final int add_device = 0x7f0c001a;

        public static final int add_family_number_hint = 0x7f0c001b;

        public static final int add_mobile_what_hint = 0x7f0c001c;

        public static final int add_qrcode_addhint = 0x7f0c001d;

        public static final int add_qrcode_fail = 0x7f0c001e;

        public static final int add_qrcode_hint = 0x7f0c001f;

        public static final int add_qrcode_photo = 0x7f0c0020;

        public static final int add_qrcode_selphoto = 0x7f0c0021;

        public static final int add_qrcode_title = 0x7f0c0022;

        public static final int add_tracker_max = 0x7f0c0023;

        public static final int add_tracker_mobile_hint = 0x7f0c0024;

        public static final int add_user_mobile_hint = 0x7f0c0025;

        public static final int add_watchmobile_what_hint = 0x7f0c0026;

        public static final int adding_child = 0x7f0c0027;

        public static final int addobject_birthday_hint = 0x7f0c0028;

        public static final int addobject_checkname_hint = 0x7f0c0029;

        public static final int addobject_code = 0x7f0c002a;

        public static final int addobject_code_hint = 0x7f0c002b;

        public static final int addobject_gender_hint = 0x7f0c002c;

        public static final int addobject_getcode_hint = 0x7f0c002d;

        public static final int addobject_height_hint = 0x7f0c002e;

        public static final int addobject_imei_hint = 0x7f0c002f;

        public static final int addobject_mphone_hint = 0x7f0c0030;

        public static final int addobject_name_hint = 0x7f0c0031;

        public static final int addobject_relation_hint = 0x7f0c0032;

        public static final int addobject_relation_hint2 = 0x7f0c0033;

        public static final int addobject_title = 0x7f0c0034;

        public static final int addobject_weight_hint = 0x7f0c0035;

        public static final int addobject_wphone_hint = 0x7f0c0036;

        public static final int adv_title = 0x7f0c0037;

        public static final int amend_loc_hint = 0x7f0c0038;

        public static final int amend_loc_select = 0x7f0c0039;

        public static final int amend_loc_success = 0x7f0c003a;

        public static final int amend_loc_title = 0x7f0c003b;

        public static final int amend_phonenum_code = 0x7f0c003c;

        public static final int amend_phonenum_codehint = 0x7f0c003d;

        public static final int amend_phonenum_getcode = 0x7f0c003e;

        public static final int amend_phonenum_hint = 0x7f0c003f;

        public static final int amend_phonenum_hint1 = 0x7f0c0040;

        public static final int amend_phonenum_hint2 = 0x7f0c0041;

        public static final int amend_phonenum_newnum = 0x7f0c0042;

        public static final int amend_phonenum_ok = 0x7f0c0043;

        public static final int amend_phonenum_oldnum = 0x7f0c0044;

        public static final int amend_phonenum_title = 0x7f0c0045;

        public static final int amendwifi_address = 0x7f0c0046;

        public static final int amendwifi_hint = 0x7f0c0047;

        public static final int amendwifi_title = 0x7f0c0048;

        public static final int auth_failed = 0x7f0c004a;

        public static final int ble_not_support = 0x7f0c004b;

        public static final int blu_ble_closed = 0x7f0c004c;

        public static final int blu_can_no_find = 0x7f0c004d;

        public static final int blu_connect_suess = 0x7f0c004e;

        public static final int blu_connecting = 0x7f0c004f;

        public static final int blu_dis_connect = 0x7f0c0050;

        public static final int blu_is_child_nearby = 0x7f0c0051;

        public static final int blu_not_open = 0x7f0c0052;

        public static final int blu_notify_connect_again = 0x7f0c0053;

        public static final int blu_notify_dis = 0x7f0c0054;

        public static final int btn_add = 0x7f0c0055;

        public static final int btn_back = 0x7f0c0056;

        public static final int btn_cancel = 0x7f0c0057;

        public static final int btn_complete = 0x7f0c0058;

        public static final int btn_del = 0x7f0c0059;

        public static final int btn_edit = 0x7f0c005a;

        public static final int btn_ok = 0x7f0c005b;

        public static final int btn_read = 0x7f0c005c;

        public static final int btn_save = 0x7f0c005d;

        public static final int btn_search = 0x7f0c005e;

        public static final int btn_submit = 0x7f0c005f;

        public static final int btn_upgrade = 0x7f0c0060;

        public static final int cannot_cancel = 0x7f0c0061;

        public static final int change_pass_newhint = 0x7f0c0062;

        public static final int change_pass_oldhint = 0x7f0c0063;

        public static final int change_pass_oldnew = 0x7f0c0064;

        public static final int change_pass_rehint = 0x7f0c0065;

        public static final int change_pass_renew = 0x7f0c0066;

        public static final int change_password = 0x7f0c0067;

        public static final int change_success = 0x7f0c0068;

        public static final int check_ble_update = 0x7f0c0069;

        public static final int check_update = 0x7f0c006a;

        public static final int check_update_cancel = 0x7f0c006b;

        public static final int check_update_ignore = 0x7f0c006c;

        public static final int check_update_no = 0x7f0c006d;

        public static final int check_update_nowifi = 0x7f0c006e;

        public static final int check_update_ok = 0x7f0c006f;

        public static final int check_update_overtime = 0x7f0c0070;

        public static final int childmessage_hint = 0x7f0c0071;

        public static final int clear_all_his_loc_dialog = 0x7f0c0072;

        public static final int clear_cache_hint = 0x7f0c0073;

        public static final int close_ble = 0x7f0c0074;

        public static final int cmd_not_line_respone = 0x7f0c0075;

        public static final int com_facebook_choose_friends = 0x7f0c0076;

        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f0c0077;

        public static final int com_facebook_internet_permission_error_message = 0x7f0c0078;

		public static final int com_facebook_internet_permission_error_title=0x7f0c0079;
		public static final int com_facebook_loading=0x7f0c007a;
		public static final int com_facebook_loginview_cancel_action=0x7f0c007b;
		public static final int com_facebook_loginview_log_in_button=0x7f0c007c;
		public static final int com_facebook_loginview_log_out_action=0x7f0c007d;
		public static final int com_facebook_loginview_log_out_button=0x7f0c007e;
		public static final int com_facebook_loginview_logged_in_as=0x7f0c007f;
		public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0c0080;
		public static final int com_facebook_logo_content_description=0x7f0c0081;
		public static final int com_facebook_nearby=0x7f0c0082;
		public static final int com_facebook_picker_done_button_text=0x7f0c0083;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f0c0084;
		public static final int com_facebook_placepicker_subtitle_format=0x7f0c0085;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f0c0086;
		public static final int com_facebook_requesterror_password_changed=0x7f0c0087;
		public static final int com_facebook_requesterror_permissions=0x7f0c0088;
		public static final int com_facebook_requesterror_reconnect=0x7f0c0089;
		public static final int com_facebook_requesterror_relogin=0x7f0c008a;
		public static final int com_facebook_requesterror_web_login=0x7f0c008b;
		public static final int com_facebook_usersettingsfragment_log_in_button=0x7f0c008c;
		public static final int com_facebook_usersettingsfragment_logged_in=0x7f0c008d;
		public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f0c008e;
		public static final int common_loading;
		public static final int confirm_password=0x7f0c0090;
		public static final int confirmation_ble_cancle=0x7f0c0091;
		public static final int confirmation_ble_update=0x7f0c0092;
		public static final int confirmation_box=0x7f0c0093;
		public static final int confirmation_time_picker=0x7f0c0094;
		public static final int contact_us=0x7f0c0095;
		public static final int current_version_code=0x7f0c0096;
		public static final int delete_objecthint=0x7f0c0097;
		public static final int deleted_childsuccess=0x7f0c0098;
		public static final int description_question=0x7f0c0099;
		public static final int dfu_download_ble_file;
		public static final int dfu_settings_dfu=0x7f0c009b;
		public static final int dfu_settings_dfu_number_of_packets_label=0x7f0c009c;
		public static final int dfu_settings_dfu_packets_receipt_notification_label=0x7f0c009d;
		public static final int dfu_status_abored;
		public static final int dfu_status_aborted_msg;
		public static final int dfu_status_completed;
		public static final int dfu_status_completed_msg;
		public static final int dfu_status_connecting;
		public static final int dfu_status_connecting_msg;
		public static final int dfu_status_disconnecting;
		public static final int dfu_status_disconnecting_msg;
		public static final int dfu_status_error;
		public static final int dfu_status_error_msg;
		public static final int dfu_status_initializing=0x7f0c00a8;
		public static final int dfu_status_starting;
		public static final int dfu_status_starting_msg;
		public static final int dfu_status_uploading;
		public static final int dfu_status_uploading_msg;
		public static final int dfu_status_validating;
		public static final int dfu_status_validating_msg;
		public static final int dfu_unknown_name;
		public static final int dialog_again=0x7f0c00b0;
		public static final int dialog_cancel=0x7f0c00b1;
		public static final int dialog_err_exit=0x7f0c00b2;
		public static final int dialog_err_login=0x7f0c00b3;
		public static final int dialog_err_more_user_login=0x7f0c00b4;
		public static final int dialog_err_title=0x7f0c00b5;
		public static final int dialog_exit=0x7f0c00b6;
		public static final int dialog_info=0x7f0c00b7;
		public static final int dialog_logout_msg=0x7f0c00b8;
		public static final int dialog_message_history_location=0x7f0c00b9;
		public static final int dialog_ok=0x7f0c00ba;
		public static final int dialog_setting=0x7f0c00bb;
		public static final int dialog_title=0x7f0c00bc;
		public static final int edit_hint_email=0x7f0c00bd;
		public static final int edit_hint_idcard=0x7f0c00be;
		public static final int edit_hint_imei=0x7f0c00bf;
		public static final int edit_hint_name=0x7f0c00c0;
		public static final int edit_hint_password=0x7f0c00c1;
		public static final int edit_hint_personname=0x7f0c00c2;
		public static final int edit_hint_phone=0x7f0c00c3;
		public static final int edit_hint_repassword=0x7f0c00c4;
		public static final int err_network;
		public static final int exit=0x7f0c00c6;
		public static final int faild=0x7f0c00c7;
		public static final int feedback=0x7f0c00c8;
		public static final int feedback_information;
		public static final int feedback_success=0x7f0c00ca;
		public static final int figer_up_cancel_send=0x7f0c00cb;
		public static final int find_tab=0x7f0c00cc;
		public static final int find_tab_askdototor=0x7f0c00cd;
		public static final int find_tab_baike=0x7f0c00ce;
		public static final int find_tab_finddototor=0x7f0c00cf;
		public static final int find_tab_shop=0x7f0c00d0;
		public static final int find_tab_story=0x7f0c00d1;
		public static final int flickr_content=0x7f0c00d2;
		public static final int flickr_no_client=0x7f0c00d3;
		public static final int flickr_no_content=0x7f0c00d4;
		public static final int flickr_showword=0x7f0c00d5;
		public static final int forgetpassword_code=0x7f0c00d6;
		public static final int forgetpassword_codehint=0x7f0c00d7;
		public static final int forgetpassword_getcode=0x7f0c00d8;
		public static final int forgetpassword_hint2=0x7f0c00d9;
		public static final int forgetpassword_hint3=0x7f0c00da;
		public static final int forgetpassword_name=0x7f0c00db;
		public static final int forgetpassword_newpass=0x7f0c00dc;
		public static final int forgetpassword_newpasshint=0x7f0c00dd;
		public static final int forgetpassword_next=0x7f0c00de;
		public static final int forgetpassword_ok=0x7f0c00df;
		public static final int forgetpassword_repass=0x7f0c00e0;
		public static final int forgetpassword_repasshint=0x7f0c00e1;
		public static final int forgetpassword_title=0x7f0c00e2;
		public static final int forgetpassword_tv=0x7f0c00e3;
		public static final int friends_blu_del_hint=0x7f0c00e4;
		public static final int friends_blu_hint=0x7f0c00e5;
		public static final int friends_blu_name_hint=0x7f0c00e6;
		public static final int friends_blu_name_hint2=0x7f0c00e7;
		public static final int friends_blu_title=0x7f0c00e8;
		public static final int function_call=0x7f0c00e9;
		public static final int function_collision=0x7f0c00ea;
		public static final int function_game=0x7f0c00eb;
		public static final int function_loc=0x7f0c00ec;
		public static final int function_monitor=0x7f0c00ed;
		public static final int function_more=0x7f0c00ee;
		public static final int function_record=0x7f0c00ef;
		public static final int game_begin_game=0x7f0c00f0;
		public static final int game_close_game=0x7f0c00f1;
		public static final int game_closed=0x7f0c00f2;
		public static final int game_closing=0x7f0c00f3;
		public static final int game_content_1=0x7f0c00f4;
		public static final int game_content_2=0x7f0c00f5;
		public static final int game_content_3=0x7f0c00f6;
		public static final int game_content_4_drum=0x7f0c00f7;
		public static final int game_content_4_gun=0x7f0c00f8;
		public static final int game_content_4_magic=0x7f0c00f9;
		public static final int game_disable=0x7f0c00fa;
		public static final int game_disable1=0x7f0c00fb;
		public static final int game_hand_left=0x7f0c00fc;
		public static final int game_hand_right=0x7f0c00fd;
		public static final int game_opened=0x7f0c00fe;
		public static final int game_opening=0x7f0c00ff;
		public static final int game_type_drum=0x7f0c0100;
		public static final int game_type_gun=0x7f0c0101;
		public static final int game_type_magic=0x7f0c0102;
		public static final int getcode_success=0x7f0c0103;
		public static final int getmore_blufriends=0x7f0c0104;
		public static final int getmore_explain=0x7f0c0105;
		public static final int getmore_game=0x7f0c0106;
		public static final int getmore_history=0x7f0c0107;
		public static final int getmore_insurance=0x7f0c0108;
		public static final int getmore_management=0x7f0c0109;
		public static final int getmore_qcharge=0x7f0c010a;
		public static final int getmore_service=0x7f0c010b;
		public static final int getmore_setting=0x7f0c010c;
		public static final int getmore_shendeng = 0x7f0c010d;
		public static final int getmore_shortcut=0x7f0c010e;
		public static final int getmore_step=0x7f0c010f;
		public static final int getmore_timingstart=0x7f0c0110;
		public static final int head_version=0x7f0c0111;
		public static final int height_unit=0x7f0c0112;
		public static final int hint_user_name=0x7f0c0113;
		public static final int history_no_data=0x7f0c0114;
		public static final int history_no_locaddress=0x7f0c0115;
		public static final int history_null=0x7f0c0116;
		public static final int hit_notify_level=0x7f0c0117;
		public static final int icon=0x7f0c0118;
		public static final int image_content_description=0x7f0c0119;
		public static final int info_tab=0x7f0c011a;
		public static final int info_tab_detail=0x7f0c011b;
		public static final int input_suggestion=0x7f0c011c;
		public static final int input_telephone=0x7f0c011d;
		public static final int inquery_tab=0x7f0c011e;
		public static final int insurance_agreement=0x7f0c011f;
		public static final int insurance_check=0x7f0c0120;
		public static final int insurance_join=0x7f0c0121;
		public static final int insurance_load_faild=0x7f0c0122;
		public static final int insurance_notice=0x7f0c0123;
		public static final int insurance_share=0x7f0c0124;
		public static final int insurance_share_failed=0x7f0c0125;
		public static final int insurance_share_success=0x7f0c0126;
		public static final int insurance_shareing=0x7f0c0127;
		public static final int insurance_signaturehint=0x7f0c0128;
		public static final int insurance_title=0x7f0c0129;
		public static final int insure_add_activate_insure=0x7f0c012a;
		public static final int insure_add_address=0x7f0c012b;
		public static final int insure_add_attention=0x7f0c012c;
		public static final int insure_add_attentionhint=0x7f0c012d;
		public static final int insure_add_babyidcard=0x7f0c012e;
		public static final int insure_add_babyidcardhint=0x7f0c012f;
		public static final int insure_add_babyinfo=0x7f0c0130;
		public static final int insure_add_babyinfohint=0x7f0c0131;
		public static final int insure_add_babyname=0x7f0c0132;
		public static final int insure_add_confirm=0x7f0c0133;
		public static final int insure_add_corp=0x7f0c0134;
		public static final int insure_add_father=0x7f0c0135;
		public static final int insure_add_favoree=0x7f0c0136;
		public static final int insure_add_idcard=0x7f0c0137;
		public static final int insure_add_mom=0x7f0c0138;
		public static final int insure_add_peremail=0x7f0c0139;
		public static final int insure_add_peremailhint=0x7f0c013a;
		public static final int insure_add_pername=0x7f0c013b;
		public static final int insure_add_personinfo=0x7f0c013c;
		public static final int insure_add_phone=0x7f0c013d;
		public static final int insure_add_phonehint=0x7f0c013e;
		public static final int insure_add_read_already=0x7f0c013f;
		public static final int insure_add_read_and=0x7f0c0140;
		public static final int insure_add_read_insure=0x7f0c0141;
		public static final int insure_add_read_notice=0x7f0c0142;
		public static final int insure_add_relation=0x7f0c0143;
		public static final int insure_add_relationhint=0x7f0c0144;
		public static final int insure_add_signature=0x7f0c0145;
		public static final int insure_add_signaturehint=0x7f0c0146;
		public static final int insure_add_success=0x7f0c0147;
		public static final int insure_add_title=0x7f0c0148;
		public static final int insure_check_address=0x7f0c0149;
		public static final int insure_check_babyinfo=0x7f0c014a;
		public static final int insure_check_babyname=0x7f0c014b;
		public static final int insure_check_check=0x7f0c014c;
		public static final int insure_check_checkhint=0x7f0c014d;
		public static final int insure_check_checkhint2=0x7f0c014e;
		public static final int insure_check_checkhint3=0x7f0c014f;
		public static final int insure_check_delete=0x7f0c0150;
		public static final int insure_check_favoree=0x7f0c0151;
		public static final int insure_check_imei=0x7f0c0152;
		public static final int insure_check_peremail=0x7f0c0153;
		public static final int insure_check_peridcard=0x7f0c0154;
		public static final int insure_check_person=0x7f0c0155;
		public static final int insure_check_personinfo=0x7f0c0156;
		public static final int insure_check_relation=0x7f0c0157;
		public static final int insure_check_signature=0x7f0c0158;
		public static final int insure_check_state=0x7f0c0159;
		public static final int insure_check_statehint=0x7f0c015a;
		public static final int insure_check_title=0x7f0c015b;
		public static final int insure_delete_success=0x7f0c015c;
		public static final int insure_hint_babyidcard=0x7f0c015d;
		public static final int insure_hint_babyname=0x7f0c015e;
		public static final int insure_hint_joining=0x7f0c015f;
		public static final int insure_hint_peremail=0x7f0c0160;
		public static final int insure_hint_peridcard=0x7f0c0161;
		public static final int insure_hint_pername=0x7f0c0162;
		public static final int insure_hint_perphone=0x7f0c0163;
		public static final int insure_hint_signature=0x7f0c0164;
		public static final int insure_sele_address=0x7f0c0165;
		public static final int insure_signature_cancel=0x7f0c0166;
		public static final int insure_signature_hint=0x7f0c0167;
		public static final int insure_signature_save=0x7f0c0168;
		public static final int insure_signature_title=0x7f0c0169;
		public static final int kakao_content=0x7f0c016a;
		public static final int kakao_no_client=0x7f0c016b;
		public static final int kakao_no_content=0x7f0c016c;
		public static final int kakao_showword=0x7f0c016d;
		public static final int line_content=0x7f0c016e;
		public static final int line_no_client=0x7f0c016f;
		public static final int line_no_content=0x7f0c0170;
		public static final int line_showword=0x7f0c0171;
		public static final int linkedin_content=0x7f0c0172;
		public static final int linkedin_no_client=0x7f0c0173;
		public static final int linkedin_showword=0x7f0c0174;
		public static final int load_more_data=0x7f0c0175;
		public static final int localert_afterschool=0x7f0c0176;
		public static final int localert_atschool=0x7f0c0177;
		public static final int localert_everyday=0x7f0c0178;
		public static final int localert_home=0x7f0c0179;
		public static final int localert_home_address=0x7f0c017a;
		public static final int localert_home_notify=0x7f0c017b;
		public static final int localert_hometime=0x7f0c017c;
		public static final int localert_hometime_hint=0x7f0c017d;
		public static final int localert_inhome=0x7f0c017e;
		public static final int localert_inhome_hint=0x7f0c017f;
		public static final int localert_inschool=0x7f0c0180;
		public static final int localert_inschool_hint=0x7f0c0181;
		public static final int localert_inschooltime=0x7f0c0182;
		public static final int localert_inschooltime_hint=0x7f0c0183;
		public static final int localert_latetohome=0x7f0c0184;
		public static final int localert_latetohome_notify=0x7f0c0185;
		public static final int localert_latetoschool=0x7f0c0186;
		public static final int localert_latetschool_notify=0x7f0c0187;
		public static final int localert_onway=0x7f0c0188;
		public static final int localert_outschool=0x7f0c0189;
		public static final int localert_outschooltime=0x7f0c018a;
		public static final int localert_outschooltime_hint=0x7f0c018b;
		public static final int localert_school=0x7f0c018c;
		public static final int localert_school_notify=0x7f0c018d;
		public static final int localert_sethint=0x7f0c018e;
		public static final int localert_setonhint=0x7f0c018f;
		public static final int localert_time_hint1=0x7f0c0190;
		public static final int localert_time_hint2=0x7f0c0191;
		public static final int localert_toschooltime=0x7f0c0192;
		public static final int localert_toschooltime_hint=0x7f0c0193;
		public static final int localert_updateing=0x7f0c0194;
		public static final int localert_updateingok=0x7f0c0195;
		public static final int location_address_city=0x7f0c0196;
		public static final int location_address_province=0x7f0c0197;
		public static final int location_address_search_error=0x7f0c0198;
		public static final int location_addresshint=0x7f0c0199;
		public static final int location_locationing=0x7f0c019a;
		public static final int location_type_agps=0x7f0c019b;
		public static final int location_type_agps_hint=0x7f0c019c;
		public static final int location_type_gps=0x7f0c019d;
		public static final int location_type_gps_hint=0x7f0c019e;
		public static final int location_type_info=0x7f0c019f;
		public static final int location_type_wifi=0x7f0c01a0;
		public static final int location_type_wifi_hint=0x7f0c01a1;
		public static final int locationalert_hint=0x7f0c01a2;
		public static final int locationalert_inhome=0x7f0c01a3;
		public static final int locationalert_inschool=0x7f0c01a4;
		public static final int locationalert_noonbreak=0x7f0c01a5;
		public static final int locationalert_outschool=0x7f0c01a6;
		public static final int locationalert_title=0x7f0c01a7;
		public static final int login_forgetpw=0x7f0c01a8;
		public static final int login_name_hint=0x7f0c01a9;
		public static final int login_no_qq=0x7f0c01aa;
		public static final int login_no_wx=0x7f0c01ab;
		public static final int login_ok=0x7f0c01ac;
		public static final int login_other=0x7f0c01ad;
		public static final int login_pass_hint=0x7f0c01ae;
		public static final int login_pwd_err=0x7f0c01af;
		public static final int login_qq=0x7f0c01b0;
		public static final int login_rememberpw=0x7f0c01b1;
		public static final int login_success=0x7f0c01b2;
		public static final int login_title=0x7f0c01b3;
		public static final int login_toregister=0x7f0c01b4;
		public static final int login_user_not_found=0x7f0c01b5;
		public static final int login_wb=0x7f0c01b6;
		public static final int login_wx=0x7f0c01b7;
		public static final int logining=0x7f0c01b8;
		public static final int logout_tv=0x7f0c01b9;
		public static final int love_area_cancel=0x7f0c01ba;
		public static final int love_area_deleted=0x7f0c01bb;
		public static final int love_area_name;
		public static final int love_area_namehint=0x7f0c01bd;
		public static final int love_area_namehint2=0x7f0c01be;
		public static final int love_area_namehint3=0x7f0c01bf;
		public static final int love_area_namehint4=0x7f0c01c0;
		public static final int love_area_off=0x7f0c01c1;
		public static final int love_area_ok=0x7f0c01c2;
		public static final int love_area_ok_on=0x7f0c01c3;
		public static final int love_area_on=0x7f0c01c4;
		public static final int love_area_seting=0x7f0c01c5;
		public static final int love_area_setinghint=0x7f0c01c6;
		public static final int love_area_setingmessage=0x7f0c01c7;
		public static final int love_area_setonhint=0x7f0c01c8;
		public static final int love_area_sizehint=0x7f0c01c9;
		public static final int love_area_sizehint2=0x7f0c01ca;
		public static final int love_area_sizehint3=0x7f0c01cb;
		public static final int love_area_title=0x7f0c01cc;
		public static final int love_area_titleright_add=0x7f0c01cd;
		public static final int love_area_titleright_cancel=0x7f0c01ce;
		public static final int love_area_titleright_edit=0x7f0c01cf;
		public static final int main_tab=0x7f0c01d0;
		public static final int map_amap_tv=0x7f0c01d1;
		public static final int map_google_tv=0x7f0c01d2;
		public static final int map_no_google_hint=0x7f0c01d3;
		public static final int map_select_tv=0x7f0c01d4;
		public static final int mapchange_tv=0x7f0c01d5;
		public static final int mc_allocate_us=0x7f0c01d6;
		public static final int mc_copy_success=0x7f0c01d7;
		public static final int mc_dialog_camera=0x7f0c01d8;
		public static final int mc_dialog_photo=0x7f0c01d9;
		public static final int mc_dialog_title=0x7f0c01da;
		public static final int mc_formattersStr=0x7f0c01db;
		public static final int mc_join_chat=0x7f0c01dc;
		public static final int mc_leave_msg_tip=0x7f0c01dd;
		public static final int mc_no_agent_online=0x7f0c01de;
		public static final int mc_no_net_toast=0x7f0c01df;
		public static final int mc_no_sdcard=0x7f0c01e0;
		public static final int mc_photo_not_support=0x7f0c01e1;
		public static final int mc_pls_inputting=0x7f0c01e2;
		public static final int mc_record_cancel=0x7f0c01e3;
		public static final int mc_record_count_down=0x7f0c01e4;
		public static final int mc_record_download_failed=0x7f0c01e5;
		public static final int mc_record_download_start=0x7f0c01e6;
		public static final int mc_record_download_suc=0x7f0c01e7;
		public static final int mc_record_no_permission=0x7f0c01e8;
		public static final int mc_record_not_support=0x7f0c01e9;
		public static final int mc_record_record_time_is_short=0x7f0c01ea;
		public static final int mc_record_up_and_cancel=0x7f0c01eb;
		public static final int mc_redirect_to=0x7f0c01ec;
		public static final int mc_save_pic_failed=0x7f0c01ed;
		public static final int mc_save_pic_suc=0x7f0c01ee;
		public static final int mc_send=0x7f0c01ef;
		public static final int mc_title_inputting=0x7f0c01f0;
		public static final int mc_title_leave_msg=0x7f0c01f1;
		public static final int mc_title_no_net=0x7f0c01f2;
		public static final int mc_today=0x7f0c01f3;
		public static final int mc_tomorrow=0x7f0c01f4;
		public static final int mc_wait_for_load_data=0x7f0c01f5;
		public static final int message_exit=0x7f0c01f6;
		public static final int message_my_email=0x7f0c01f7;
		public static final int message_my_emailhint=0x7f0c01f8;
		public static final int message_my_my=0x7f0c01f9;
		public static final int message_my_name=0x7f0c01fa;
		public static final int message_my_namehint=0x7f0c01fb;
		public static final int message_my_phone=0x7f0c01fc;
		public static final int message_my_qq=0x7f0c01fd;
		public static final int message_my_qqhint=0x7f0c01fe;
		public static final int message_my_title=0x7f0c01ff;
		public static final int message_my_username=0x7f0c0200;
		public static final int mine_tab=0x7f0c0201;
		public static final int monitor_edit_hint=0x7f0c0202;
		public static final int monitor_edit_hint2=0x7f0c0203;
		public static final int monitor_end=0x7f0c0204;
		public static final int monitor_hint=0x7f0c0205;
		public static final int monitor_phone_what=0x7f0c0206;
		public static final int monitor_start=0x7f0c0207;
		public static final int monitor_title=0x7f0c0208;
		public static final int my_notice=0x7f0c0209;
		public static final int name_not_content=0x7f0c020a;
		public static final int net_request=0x7f0c020b;
		public static final int net_server_err=0x7f0c020c;
		public static final int new_localert_home_address=0x7f0c020d;
		public static final int new_localert_home_label=0x7f0c020e;
		public static final int new_localert_home_nearby=0x7f0c020f;
		public static final int new_localert_home_wifi=0x7f0c0210;
		public static final int new_localert_log_hint0=0x7f0c0211;
		public static final int new_localert_log_hint1=0x7f0c0212;
		public static final int new_localert_log_hint10=0x7f0c0213;
		public static final int new_localert_log_hint11=0x7f0c0214;
		public static final int new_localert_log_hint12=0x7f0c0215;
		public static final int new_localert_log_hint13=0x7f0c0216;
		public static final int new_localert_log_hint14=0x7f0c0217;
		public static final int new_localert_log_hint15=0x7f0c0218;
		public static final int new_localert_log_hint16=0x7f0c0219;
		public static final int new_localert_log_hint2=0x7f0c021a;
		public static final int new_localert_log_hint3=0x7f0c021b;
		public static final int new_localert_log_hint4=0x7f0c021c;
		public static final int new_localert_log_hint5=0x7f0c021d;
		public static final int new_localert_log_hint6=0x7f0c021e;
		public static final int new_localert_log_hint7=0x7f0c021f;
		public static final int new_localert_log_hint8=0x7f0c0220;
		public static final int new_localert_log_hint9=0x7f0c0221;
		public static final int new_localert_school_address=0x7f0c0222;
		public static final int new_localert_set_btn_hint1=0x7f0c0223;
		public static final int new_localert_set_btn_hint2=0x7f0c0224;
		public static final int new_localert_set_btn_off=0x7f0c0225;
		public static final int new_localert_set_btn_on=0x7f0c0226;
		public static final int new_localert_set_btn_state=0x7f0c0227;
		public static final int new_localert_set_edit_time=0x7f0c0228;
		public static final int new_localert_set_homewifi_hint=0x7f0c0229;
		public static final int new_localert_set_wifi_hint=0x7f0c022a;
		public static final int new_localert_set_wifi_hint2=0x7f0c022b;
		public static final int new_localert_set_wifi_hint3=0x7f0c022c;
		public static final int new_localert_set_wifi_name_hint=0x7f0c022d;
		public static final int new_localert_set_wifi_on=0x7f0c022e;

        public static final int new_localert_time_am_inschool=0x7f0c022f;
        public static final int new_localert_time_am_noonbreak=0x7f0c0230;
        public static final int new_localert_time_noonbreak_on=0x7f0c0231;
        public static final int new_localert_time_pm_inhome=0x7f0c0232;
        public static final int new_localert_time_pm_inschool=0x7f0c0233;
        public static final int new_localert_time_pm_outschool=0x7f0c0234;
        public static final int new_localert_time_week_toschool=0x7f0c0235;
        public static final int new_localert_title_set_homeaddress=0x7f0c0236;
        public static final int new_localert_title_set_homewifi=0x7f0c0237;
        public static final int new_localert_title_set_log=0x7f0c0238;
        public static final int new_localert_title_set_schooladdress=0x7f0c0239;
        public static final int new_localert_title_set_time=0x7f0c023a;
        public static final int new_localert_title_setwifi_state=0x7f0c023b;
        public static final int new_localert_title_setwifi_state2=0x7f0c023c;
        public static final int new_localert_tv_hint1=0x7f0c023d;
        public static final int new_localert_tv_hint10=0x7f0c023e;
        public static final int new_localert_tv_hint11=0x7f0c023f;
        public static final int new_localert_tv_hint12=0x7f0c0240;
        public static final int new_localert_tv_hint13=0x7f0c0241;
        public static final int new_localert_tv_hint14=0x7f0c0242;
        public static final int new_localert_tv_hint15=0x7f0c0243;
        public static final int new_localert_tv_hint16=0x7f0c0244;
        public static final int new_localert_tv_hint17=0x7f0c0245;
        public static final int new_localert_tv_hint18=0x7f0c0246;
        public static final int new_localert_tv_hint19=0x7f0c0247;
        public static final int new_localert_tv_hint2=0x7f0c0248;
        public static final int new_localert_tv_hint20=0x7f0c0249;
        public static final int new_localert_tv_hint3=0x7f0c024a;
        public static final int new_localert_tv_hint4=0x7f0c024b;
        public static final int new_localert_tv_hint5=0x7f0c024c;
        public static final int new_localert_tv_hint6=0x7f0c024d;
        public static final int new_localert_tv_hint7=0x7f0c024e;
        public static final int new_localert_tv_hint8=0x7f0c024f;
        public static final int new_localert_tv_hint9=0x7f0c0250;
        public static final int new_message=0x7f0c0251;
        public static final int new_password=0x7f0c0252;
        public static final int no_ble_update=0x7f0c0253;
        public static final int no_child=0x7f0c0254;
        public static final int no_more_data=0x7f0c0255;
        public static final int no_remind=0x7f0c0256;
        public static final int not_on_line_voice=0x7f0c0257;
        public static final int not_online=0x7f0c0258;
        public static final int not_query_more=0x7f0c0259;
        public static final int not_run_blu=0x7f0c025a;
        public static final int not_support_gms=0x7f0c025b;
        public static final int notice_tv=0x7f0c025c;
        public static final int notify_new_voice=0x7f0c025d;
        public static final int notify_new_voice_msg=0x7f0c025e;
        public static final int number_parse_err=0x7f0c025f;
        public static final int objectmsg_add_hint=0x7f0c0260;
        public static final int objectmsg_battery=0x7f0c0261;
        public static final int objectmsg_birthday=0x7f0c0262;
        public static final int objectmsg_boy=0x7f0c0263;
        public static final int objectmsg_delete=0x7f0c0264;
        public static final int objectmsg_edit_hint=0x7f0c0265;
        public static final int objectmsg_edit_title=0x7f0c0266;
        public static final int objectmsg_gender=0x7f0c0267;
        public static final int objectmsg_girl=0x7f0c0268;
        public static final int objectmsg_head_error=0x7f0c0269;
        public static final int objectmsg_height=0x7f0c026a;
        public static final int objectmsg_imei=0x7f0c026b;
        public static final int objectmsg_myphoto=0x7f0c026c;
        public static final int objectmsg_name=0x7f0c026d;
        public static final int objectmsg_phone=0x7f0c026e;
        public static final int objectmsg_qrcode=0x7f0c026f;
        public static final int objectmsg_relation=0x7f0c0270;
        public static final int objectmsg_signal=0x7f0c0271;
        public static final int objectmsg_title=0x7f0c0272;
        public static final int objectmsg_watchphone=0x7f0c0273;
        public static final int objectmsg_weight=0x7f0c0274;
        public static final int objmanage_hint=0x7f0c0275;
        public static final int objmanage_title=0x7f0c0276;
        public static final int official_facebook=0x7f0c0277;
        public static final int official_instagram=0x7f0c0278;
        public static final int official_telephone=0x7f0c0279;
        public static final int official_twiter=0x7f0c027a;
        public static final int official_web=0x7f0c027b;
        public static final int official_wechat=0x7f0c027c;
        public static final int official_wechat_erweima=0x7f0c027d;
        public static final int official_wechat_saoyisao=0x7f0c027e;
        public static final int old_password=0x7f0c027f;
        public static final int online_service=0x7f0c0280;
        public static final int operation_faild=0x7f0c0281;
        public static final int operation_succ=0x7f0c0282;
        public static final int out_of_areas=0x7f0c0283;
        public static final int out_of_areas2=0x7f0c0284;
        public static final int per_information_tv=0x7f0c0285;
        public static final int pocket_content=0x7f0c0286;
        public static final int pocket_no_client=0x7f0c0287;
        public static final int pocket_showword=0x7f0c0288;
        public static final int position_address_hint=0x7f0c0289;
        public static final int position_dialog_title=0x7f0c028a;
        public static final int position_edit_name=0x7f0c028b;
        public static final int position_edit_position=0x7f0c028c;
        public static final int position_editname_hint;
        public static final int position_editname_hint2=0x7f0c028e;
        public static final int position_editname_hint3=0x7f0c028f;
        public static final int position_list_add=0x7f0c0290;
        public static final int position_list_cancel=0x7f0c0291;
        public static final int position_list_delete=0x7f0c0292;
        public static final int position_list_edit=0x7f0c0293;
        public static final int position_list_hint1=0x7f0c0294;
        public static final int position_list_hint2=0x7f0c0295;
        public static final int position_list_save=0x7f0c0296;
        public static final int position_list_title=0x7f0c0297;
        public static final int position_setonhint=0x7f0c0298;
        public static final int position_setting_success=0x7f0c0299;
        public static final int position_to=0x7f0c029a;
        public static final int position_to_notify=0x7f0c029b;
        public static final int position_update_success=0x7f0c029c;
        public static final int position_wifi_hint=0x7f0c029d;
        public static final int position_wifi_hint2=0x7f0c029e;
        public static final int power_notify_power=0x7f0c029f;
        public static final int press_and_talk=0x7f0c02a0;
        public static final int pull_to_refresh_pull_label=0x7f0c02a1;
        public static final int pull_to_refresh_refreshing_label=0x7f0c02a2;
        public static final int pull_to_refresh_release_label=0x7f0c02a3;
        public static final int pull_to_refresh_tap_label=0x7f0c02a4;
        public static final int push_wifi_mark_notify=0x7f0c02a5;
        public static final int pwd_modify_tv=0x7f0c02a6;
        public static final int qrcode_createdtime=0x7f0c02a7;
        public static final int qrcode_hint=0x7f0c02a8;
        public static final int qrcode_hint2=0x7f0c02a9;
        public static final int qrcode_hint3=0x7f0c02aa;
        public static final int qrcode_share=0x7f0c02ab;
        public static final int qrcode_title=0x7f0c02ac;
        public static final int qrcode_updata=0x7f0c02ad;
        public static final int record_stoptalk=0x7f0c02ae;
        public static final int recorde_file_not_exit=0x7f0c02af;
        public static final int register_btn_code=0x7f0c02b0;
        public static final int register_edt_code=0x7f0c02b1;
        public static final int register_email=0x7f0c02b2;
        public static final int register_hint_email=0x7f0c02b3;
        public static final int register_hint_name=0x7f0c02b4;
        public static final int register_hint_pass=0x7f0c02b5;
        public static final int register_hint_passw=0x7f0c02b6;
        public static final int register_hint_repass=0x7f0c02b7;
        public static final int register_hint_xy=0x7f0c02b8;
        public static final int register_ok=0x7f0c02b9;
        public static final int register_repw=0x7f0c02ba;
        public static final int register_title=0x7f0c02bb;
        public static final int register_tv_code=0x7f0c02bc;
        public static final int register_tv_email=0x7f0c02bd;
        public static final int register_tv_name=0x7f0c02be;
        public static final int register_tv_pasw=0x7f0c02bf;
        public static final int register_tv_repasw=0x7f0c02c0;
        public static final int register_xy=0x7f0c02c1;
        public static final int register_xyhint=0x7f0c02c2;
        public static final int req_gesture=0x7f0c02c3;
        public static final int run_backgroung=0x7f0c02c4;
        public static final int second_unit=0x7f0c02c5;
        public static final int secret_text=0x7f0c02c6;
        public static final int select_local_image=0x7f0c02c7;
        public static final int sending_msg_change_password=0x7f0c02c8;
        public static final int set_Trackertime_hint1=0x7f0c02c9;
        public static final int set_Trackertime_hint2=0x7f0c02ca;
        public static final int set_Trackertime_title=0x7f0c02cb;
        public static final int set_alarm_hint1=0x7f0c02cc;
        public static final int set_alarm_hint2=0x7f0c02cd;
        public static final int set_alarm_title=0x7f0c02ce;
        public static final int set_connectmode_sms=0x7f0c02cf;
        public static final int set_connectmode_sms_hint=0x7f0c02d0;
        public static final int set_connectmode_smstcp=0x7f0c02d1;
        public static final int set_connectmode_smstcp_hint=0x7f0c02d2;
        public static final int set_connectmode_tcp=0x7f0c02d3;
        public static final int set_connectmode_tcp_hint=0x7f0c02d4;
        public static final int set_connectmode_text=0x7f0c02d5;
        public static final int set_crash=0x7f0c02d6;
        public static final int set_crash_grade1=0x7f0c02d7;
        public static final int set_crash_grade2=0x7f0c02d8;
        public static final int set_crash_grade3=0x7f0c02d9;
        public static final int set_crash_grade4=0x7f0c02da;
        public static final int set_crash_hint1=0x7f0c02db;
        public static final int set_crash_hint2=0x7f0c02dc;
        public static final int set_crash_hint3=0x7f0c02dd;
        public static final int set_crash_hint4=0x7f0c02de;
        public static final int set_crash_title=0x7f0c02df;
        public static final int set_factory_hint1=0x7f0c02e0;
        public static final int set_factory_hint2=0x7f0c02e1;
        public static final int set_factory_hint3=0x7f0c02e2;
        public static final int set_factory_hint4=0x7f0c02e3;
        public static final int set_factory_hint5=0x7f0c02e4;
        public static final int set_factory_hint6=0x7f0c02e5;
        public static final int set_factory_hinttitle=0x7f0c02e6;
        public static final int set_factory_ok=0x7f0c02e7;
        public static final int set_falloff_title=0x7f0c02e8;
        public static final int set_familynum_ctts=0x7f0c02e9;
        public static final int set_familynum_ctts_add_hint=0x7f0c02ea;
        public static final int set_familynum_ctts_hint=0x7f0c02eb;
        public static final int set_familynum_hint=0x7f0c02ec;
        public static final int set_familynum_hint2=0x7f0c02ed;
        public static final int set_familynum_hint3=0x7f0c02ee;
        public static final int set_familynum_hint4=0x7f0c02ef;
        public static final int set_familynum_hint5=0x7f0c02f0;
        public static final int set_familynum_new_name=0x7f0c02f1;
        public static final int set_familynum_new_name_hint=0x7f0c02f2;
        public static final int set_familynum_new_name_hint2=0x7f0c02f3;
        public static final int set_familynum_new_num=0x7f0c02f4;
        public static final int set_familynum_new_num_hint=0x7f0c02f5;
        public static final int set_familynum_new_num_hint2=0x7f0c02f6;
        public static final int set_familynum_new_photo=0x7f0c02f7;
        public static final int set_familynum_new_photo_hint=0x7f0c02f8;
        public static final int set_familynum_new_short_num=0x7f0c02f9;
        public static final int set_familynum_photo_hint=0x7f0c02fa;
        public static final int set_familynum_title=0x7f0c02fb;
        public static final int set_hint_area_off=0x7f0c02fc;
        public static final int set_hint_area_on=0x7f0c02fd;
        public static final int set_hint_blu_off=0x7f0c02fe;
        public static final int set_hint_blu_on=0x7f0c02ff;
        public static final int set_hint_crash_off=0x7f0c0300;
        public static final int set_hint_crash_on=0x7f0c0301;
        public static final int set_hint_loc_off=0x7f0c0302;
        public static final int set_hint_loc_on=0x7f0c0303;
        public static final int set_hint_lose_off=0x7f0c0304;
        public static final int set_hint_lose_on=0x7f0c0305;
        public static final int set_locatiointime_period=0x7f0c0306;
        public static final int set_locatiointime_period_hint=0x7f0c0307;
        public static final int set_locationtime_hint1=0x7f0c0308;
        public static final int set_locationtime_hint2=0x7f0c0309;
        public static final int set_locationtime_hint3=0x7f0c030a;
        public static final int set_locationtime_hint4=0x7f0c030b;
        public static final int set_locationtime_hint5=0x7f0c030c;
        public static final int set_locationtime_interval=0x7f0c030d;
        public static final int set_locationtime_interval1=0x7f0c030e;
        public static final int set_locationtime_interval2=0x7f0c030f;
        public static final int set_locationtime_interval3=0x7f0c0310;
        public static final int set_locationtime_interval4=0x7f0c0311;
        public static final int set_locationtime_interval5=0x7f0c0312;
        public static final int set_locationtime_minute=0x7f0c0313;
        public static final int set_locationtime_title=0x7f0c0314;
        public static final int set_locationtype=0x7f0c0315;
        public static final int set_locationtype_accurate=0x7f0c0316;
        public static final int set_locationtype_accuratehint=0x7f0c0317;
        public static final int set_locationtype_accuratehint2=0x7f0c0318;
        public static final int set_locationtype_normal=0x7f0c0319;
        public static final int set_locationtype_normalhint=0x7f0c031a;
        public static final int set_locationtype_normalhint2=0x7f0c031b;
        public static final int set_locationtype_save=0x7f0c031c;
        public static final int set_locationtype_savehint=0x7f0c031d;
        public static final int set_locationtype_title=0x7f0c031e;
        public static final int set_loctime_setonhint=0x7f0c031f;
        public static final int set_loctime_setonhint2=0x7f0c0320;
        public static final int set_loctime_setonhint3=0x7f0c0321;
        public static final int set_only_silence=0x7f0c0322;
        public static final int set_only_sound=0x7f0c0323;
        public static final int set_only_vibrate=0x7f0c0324;
        public static final int set_quiettime_del_hint=0x7f0c0325;
        public static final int set_quiettime_hint=0x7f0c0326;
        public static final int set_quiettime_hint2=0x7f0c0327;
        public static final int set_quiettime_hint3=0x7f0c0328;
        public static final int set_quiettime_hint4=0x7f0c0329;
        public static final int set_quiettime_hint5=0x7f0c032a;
        public static final int set_quiettime_title=0x7f0c032b;
        public static final int set_quiettime_week_hint=0x7f0c032c;
        public static final int set_reminder_type=0x7f0c032d;
        public static final int set_silence_del_hint=0x7f0c032e;
        public static final int set_silence_hint=0x7f0c032f;
        public static final int set_silence_hint2=0x7f0c0330;
        public static final int set_silence_hint3=0x7f0c0331;
        public static final int set_silence_hint4=0x7f0c0332;
        public static final int set_silence_hint5=0x7f0c0333;
        public static final int set_silence_title=0x7f0c0334;
        public static final int set_sleeptime=0x7f0c0335;
        public static final int set_sleeptime_hint1=0x7f0c0336;
        public static final int set_sleeptime_hint2=0x7f0c0337;
        public static final int set_sleeptime_hint3=0x7f0c0338;
        public static final int set_sleeptime_hint4=0x7f0c0339;
        public static final int set_sleeptime_title=0x7f0c033a;
        public static final int set_sound_vibrate=0x7f0c033b;
        public static final int set_watchbluetooth_hint=0x7f0c033c;
        public static final int set_watchbluetooth_title=0x7f0c033d;
        public static final int set_watchfactory_hint=0x7f0c033e;
        public static final int set_watchfactory_title=0x7f0c033f;
        public static final int set_watchtime_hint1=0x7f0c0340;
        public static final int set_watchtime_hint2=0x7f0c0341;
        public static final int set_watchtime_hint3=0x7f0c0342;
        public static final int set_watchtime_title=0x7f0c0343;
        public static final int setting=0x7f0c0344;
        public static final int setting_add=0x7f0c0345;
        public static final int setting_area=0x7f0c0346;
        public static final int setting_bluetooth=0x7f0c0347;
        public static final int setting_callreminder=0x7f0c0348;
        public static final int setting_callreminder_title=0x7f0c0349;
        public static final int setting_cancel=0x7f0c034a;
        public static final int setting_clear_cache=0x7f0c034b;
        public static final int setting_connectmode=0x7f0c034c;
        public static final int setting_crash=0x7f0c034d;
        public static final int setting_deleted=0x7f0c034e;
        public static final int setting_edit=0x7f0c034f;
        public static final int setting_fail=0x7f0c0350;
        public static final int setting_familynum=0x7f0c0351;
        public static final int setting_fm_assignment=0x7f0c0352;
        public static final int setting_fm_assignment_hint=0x7f0c0353;
        public static final int setting_fm_bound_to=0x7f0c0354;
        public static final int setting_fm_manager=0x7f0c0355;
        public static final int setting_fm_manager_set=0x7f0c0356;
        public static final int setting_fm_others=0x7f0c0357;
        public static final int setting_fm_title=0x7f0c0358;
        public static final int setting_fm_unbind=0x7f0c0359;
        public static final int setting_fm_unbind_hint=0x7f0c035a;
        public static final int setting_fm_unbind_text=0x7f0c035b;
        public static final int setting_gohome=0x7f0c035c;
        public static final int setting_loading=0x7f0c035d;
        public static final int setting_loctime=0x7f0c035e;
        public static final int setting_loctype=0x7f0c035f;
        public static final int setting_lose=0x7f0c0360;
        public static final int setting_positionto=0x7f0c0361;
        public static final int setting_queryf_charge=0x7f0c0362;
        public static final int setting_queryf_charge_notify=0x7f0c0363;
        public static final int setting_queryf_flow=0x7f0c0364;
        public static final int setting_queryf_flow_notify=0x7f0c0365;
        public static final int setting_queryf_hint=0x7f0c0366;
        public static final int setting_queryf_hint2=0x7f0c0367;
        public static final int setting_queryf_title=0x7f0c0368;
        public static final int setting_querying=0x7f0c0369;
        public static final int setting_querying2=0x7f0c036a;
        public static final int setting_querying_charge=0x7f0c036b;
        public static final int setting_querying_d=0x7f0c036c;
        public static final int setting_querying_flow=0x7f0c036d;
        public static final int setting_querying_m=0x7f0c036e;
        public static final int setting_querying_mobile=0x7f0c036f;
        public static final int setting_querying_y=0x7f0c0370;
        public static final int setting_quiettime=0x7f0c0371;
        public static final int setting_reminder_title=0x7f0c0372;
        public static final int setting_save=0x7f0c0373;
        public static final int setting_shendeng_text=0x7f0c0374;
        public static final int setting_silencetime=0x7f0c0375;
        public static final int setting_sleeptime=0x7f0c0376;
        public static final int setting_smsloc_hint=0x7f0c0377;
        public static final int setting_smslocation=0x7f0c0378;
        public static final int setting_success=0x7f0c0379;
        public static final int setting_timing_start_repeat=0x7f0c037a;
        public static final int setting_timing_start_starttime=0x7f0c037b;
        public static final int setting_timing_start_starttime_hint=0x7f0c037c;
        public static final int setting_timing_start_stoptime=0x7f0c037d;
        public static final int setting_timing_start_stoptime_hint=0x7f0c037e;
        public static final int setting_timing_start_title=0x7f0c037f;
        public static final int setting_update_success=0x7f0c0380;
        public static final int setting_watchbluetooth=0x7f0c0381;
        public static final int setting_watchflip=0x7f0c0382;
        public static final int setting_watchset=0x7f0c0383;
        public static final int setting_watchtime=0x7f0c0384;
        public static final int setting_whitelist=0x7f0c0385;
        public static final int setting_wl_off_hint=0x7f0c0386;
        public static final int setting_wl_on_hint=0x7f0c0387;
        public static final int share_content_ins=0x7f0c0388;
        public static final int share_title=0x7f0c0389;
        public static final int share_title_ins=0x7f0c038a;
        public static final int share_tv=0x7f0c038b;
        public static final int share_url=0x7f0c038c;
        public static final int sign_success=0x7f0c038d;
        public static final int sina=0x7f0c038e;
        public static final int sport_last_month=0x7f0c038f;
        public static final int sport_next_month=0x7f0c0390;
        public static final int sport_no_height_weight=0x7f0c0391;
        public static final int string_expected=0x7f0c0393;
        public static final int string_func_not_support=0x7f0c0394;
        public static final int string_get_device=0x7f0c0395;
        public static final int string_sm02=0x7f0c0396;
        public static final int string_thermometer=0x7f0c0397;
        public static final int string_wearer=0x7f0c0398;
        public static final int suggestion_5_enough=0x7f0c0399;
        public static final int suggestion_empty=0x7f0c039a;
        public static final int take_photo=0x7f0c039b;
        public static final int target_no_zero=0x7f0c039c;
        public static final int target_today=0x7f0c039d;
        public static final int telephone_empty=0x7f0c039e;
        public static final int telephone_is_not_correct=0x7f0c039f;
        public static final int tell_phone_hint=0x7f0c03a0;
        public static final int text_calories=0x7f0c03a1;
        public static final int text_cancel_sending_record=0x7f0c03a2;
        public static final int text_cannot_del=0x7f0c03a3;
        public static final int text_del_record=0x7f0c03a4;
        public static final int text_distance=0x7f0c03a5;
        public static final int text_energy=0x7f0c03a6;
        public static final int text_exercise=0x7f0c03a7;
        public static final int text_meter=0x7f0c03a8;
        public static final int text_msg_not_select=0x7f0c03a9;
        public static final int text_mul_del=0x7f0c03aa;
        public static final int text_notice_sending_record=0x7f0c03ab;
        public static final int text_nozuonodie=0x7f0c03ac;
        public static final int text_photo_del_hint=0x7f0c03ad;
        public static final int text_photoview_title=0x7f0c03ae;
        public static final int text_play=0x7f0c03af;
        public static final int text_position_sel=0x7f0c03b0;
        public static final int text_re_send=0x7f0c03b1;
        public static final int text_set_recent_target=0x7f0c03b2;
        public static final int text_sport_content1=0x7f0c03b3;
        public static final int text_sport_content2=0x7f0c03b4;
        public static final int text_sport_target_hit=0x7f0c03b5;
        public static final int text_step=0x7f0c03b6;
        public static final int text_steps=0x7f0c03b7;
        public static final int text_target=0x7f0c03b8;
        public static final int text_tracker_tp=0x7f0c03b9;
        public static final int text_tracker_tp_hint=0x7f0c03ba;
        public static final int text_tracker_tp_hint2=0x7f0c03bb;
        public static final int tips_network_waiting=0x7f0c03bc;
        public static final int title_blue=0x7f0c03bd;
        public static final int title_hint=0x7f0c03be;
        public static final int title_warning=0x7f0c03bf;
        public static final int tracker_shudown_notify=0x7f0c03c0;
        public static final int tracker_text=0x7f0c03c1;
        public static final int tumblr_content=0x7f0c03c2;
        public static final int tumblr_no_client=0x7f0c03c3;
        public static final int tumblr_no_content=0x7f0c03c4;
        public static final int tumblr_showword=0x7f0c03c5;
        public static final int umeng_common_action_cancel=0x7f0c03c6;
        public static final int umeng_common_action_continue=0x7f0c03c7;
        public static final int umeng_common_action_info_exist=0x7f0c03c8;
        public static final int umeng_common_action_pause=0x7f0c03c9;
        public static final int umeng_common_download_failed=0x7f0c03ca;
        public static final int umeng_common_download_finish=0x7f0c03cb;
        public static final int umeng_common_download_notification_prefix=0x7f0c03cc;
        public static final int umeng_common_icon=0x7f0c03cd;
        public static final int umeng_common_info_interrupt=0x7f0c03ce;
        public static final int umeng_common_network_break_alert=0x7f0c03cf;
        public static final int umeng_common_patch_finish=0x7f0c03d0;
        public static final int umeng_common_pause_notification_prefix=0x7f0c03d1;
        public static final int umeng_common_silent_download_finish=0x7f0c03d2;
        public static final int umeng_common_start_download_notification=0x7f0c03d3;
        public static final int umeng_common_start_patch_notification=0x7f0c03d4;
        public static final int umeng_example_home_btn_plus=0x7f0c03d5;
        public static final int umeng_socialize_back=0x7f0c03d6;
        public static final int umeng_socialize_cancel_btn_str=0x7f0c03d7;

        public static final int umeng_socialize_comment = 0x7f0c03d8;
        public static final int umeng_socialize_comment_detail = 0x7f0c03d9;
        public static final int umeng_socialize_content_hint = 0x7f0c03da;
        public static final int umeng_socialize_friends = 0x7f0c03db;
        public static final int umeng_socialize_img_des = 0x7f0c03dc;
        public static final int umeng_socialize_laiwang_default_content = 0x7f0c03dd;
        public static final int umeng_socialize_login = 0x7f0c03de;
        public static final int umeng_socialize_login_qq = 0x7f0c03df;
        public static final int umeng_socialize_msg_hor = 0x7f0c03e0;
        public static final int umeng_socialize_msg_min = 0x7f0c03e1;
        public static final int umeng_socialize_msg_sec = 0x7f0c03e2;
        public static final int umeng_socialize_near_At = 0x7f0c03e3;
        public static final int umeng_socialize_network_break_alert = 0x7f0c03e4;
        public static final int umeng_socialize_send = 0x7f0c03e5;
        public static final int umeng_socialize_send_btn_str = 0x7f0c03e6;
        public static final int umeng_socialize_share = 0x7f0c03e7;
        public static final int umeng_socialize_share_content = 0x7f0c03e8;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f0c03e9;
        public static final int umeng_socialize_text_authorize = 0x7f0c03ea;
        public static final int umeng_socialize_text_choose_account = 0x7f0c03eb;
        public static final int umeng_socialize_text_comment_hint = 0x7f0c03ec;
        public static final int umeng_socialize_text_douban_key = 0x7f0c03ed;
        public static final int umeng_socialize_text_friend_list = 0x7f0c03ee;
        public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f0c03ef;
        public static final int umeng_socialize_text_laiwang_key = 0x7f0c03f0;
        public static final int umeng_socialize_text_loading_message = 0x7f0c03f1;
        public static final int umeng_socialize_text_login_fail = 0x7f0c03f2;
        public static final int umeng_socialize_text_qq_key = 0x7f0c03f3;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f0c03f4;
        public static final int umeng_socialize_text_renren_key = 0x7f0c03f5;
        public static final int umeng_socialize_text_sina_key = 0x7f0c03f6;
        public static final int umeng_socialize_text_tencent_key = 0x7f0c03f7;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f0c03f8;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f0c03f9;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0c03fa;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0c03fb;
        public static final int umeng_socialize_text_ucenter = 0x7f0c03fc;
        public static final int umeng_socialize_text_unauthorize = 0x7f0c03fd;
        public static final int umeng_socialize_text_visitor = 0x7f0c03fe;
        public static final int umeng_socialize_text_waitting = 0x7f0c03ff;
        public static final int umeng_socialize_text_waitting_message = 0x7f0c0400;
        public static final int umeng_socialize_text_waitting_qq = 0x7f0c0401;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f0c0402;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f0c0403;
        public static final int umeng_socialize_text_waitting_share = 0x7f0c0404;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f0c0405;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0c0406;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f0c0407;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0c0408;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0c0409;
        public static final int umeng_socialize_text_weixin_key = 0x7f0c040a;
        public static final int umeng_socialize_tip_blacklist = 0x7f0c040b;
        public static final int umeng_socialize_tip_loginfailed = 0x7f0c040c;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0c040d;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0c040e;
        public static final int updata_btn_text = 0x7f0c040f;
        public static final int updata_message_connect_success;
        public static final int updata_message_disconnect;
        public static final int updata_message_end_updata;
        public static final int updata_message_find_scan;
        public static final int updata_message_imei;
        public static final int updata_message_name;
        public static final int updata_message_not_find_dfu;
        public static final int updata_message_not_find_uart;
        public static final int updata_message_not_found_file;
        public static final int updata_message_not_found_file1;
        public static final int updata_message_not_run_blu;
        public static final int updata_message_not_send_order;
        public static final int updata_message_send_order;
        public static final int updata_message_send_order_fail;
        public static final int updata_message_send_order_success;
        public static final int updata_message_size;
        public static final int updata_message_start_scan;
        public static final int updata_message_start_updata;
        public static final int updata_message_updata_error;
        public static final int updata_message_updata_progress;
        public static final int updata_message_version;
        public static final int updata_message_waitting;
        public static final int updata_title;
        public static final int update_childsuccess = 0x7f0c0427;
        public static final int update_faild = 0x7f0c0428;
        public static final int updateing_child = 0x7f0c0429;
        public static final int user_agreement = 0x7f0c042a;
        public static final int user_name = 0x7f0c042b;
        public static final int watch_taken_off = 0x7f0c042c;
        public static final int wears_online = 0x7f0c042d;
        public static final int weight_unit = 0x7f0c042e;
        public static final int whatsapp_content = 0x7f0c042f;
        public static final int whatsapp_no_client = 0x7f0c0430;
        public static final int whatsapp_no_content = 0x7f0c0431;
        public static final int whatsapp_showword = 0x7f0c0432;
        public static final int ynote_content = 0x7f0c0433;
        public static final int ynote_no_client = 0x7f0c0434;
        public static final int ynote_no_content = 0x7f0c0435;
        public static final int ynote_showword = 0x7f0c0436;

        static {
            app_name = 0x7f0c0049;
            common_loading = 0x7f0c008f;
            dfu_download_ble_file = 0x7f0c009a;
            dfu_status_abored = 0x7f0c009e;
            dfu_status_aborted_msg = 0x7f0c009f;
            dfu_status_completed = 0x7f0c00a0;
            dfu_status_completed_msg = 0x7f0c00a1;
            dfu_status_connecting = 0x7f0c00a2;
            dfu_status_connecting_msg = 0x7f0c00a3;
            dfu_status_disconnecting = 0x7f0c00a4;
            dfu_status_disconnecting_msg = 0x7f0c00a5;
            dfu_status_error = 0x7f0c00a6;
            dfu_status_error_msg = 0x7f0c00a7;
            dfu_status_starting = 0x7f0c00a9;
            dfu_status_starting_msg = 0x7f0c00aa;
            dfu_status_uploading = 0x7f0c00ab;
            dfu_status_uploading_msg = 0x7f0c00ac;
            dfu_status_validating = 0x7f0c00ad;
            dfu_status_validating_msg = 0x7f0c00ae;
            dfu_unknown_name = 0x7f0c00af;
            err_network = 0x7f0c00c5;
            feedback_information = 0x7f0c00c9;
            love_area_name = 0x7f0c01bc;
            position_editname_hint = 0x7f0c028d;
            updata_message_connect_success = 0x7f0c0410;
            updata_message_disconnect = 0x7f0c0411;
            updata_message_end_updata = 0x7f0c0412;
            updata_message_find_scan = 0x7f0c0413;
            updata_message_imei = 0x7f0c0414;
            updata_message_name = 0x7f0c0415;
            updata_message_not_find_dfu = 0x7f0c0416;
            updata_message_not_find_uart = 0x7f0c0417;
            updata_message_not_found_file = 0x7f0c0418;
            updata_message_not_found_file1 = 0x7f0c0419;
            updata_message_not_run_blu = 0x7f0c041a;
            updata_message_not_send_order = 0x7f0c041b;
            updata_message_send_order = 0x7f0c041c;
            updata_message_send_order_fail = 0x7f0c041d;
            updata_message_send_order_success = 0x7f0c041e;
            updata_message_size = 0x7f0c041f;
            updata_message_start_scan = 0x7f0c0420;
            updata_message_start_updata = 0x7f0c0421;
            updata_message_updata_error = 0x7f0c0422;
            updata_message_updata_progress = 0x7f0c0423;
            updata_message_version = 0x7f0c0424;
            updata_message_waitting = 0x7f0c0425;
            updata_title = 0x7f0c0426;
        }

        private string() {}
    }

    public static final class style {

        public static final int ActivityTheme = 0x7f0d0000;

        public static final int AnimBottom;

        public static final int AppBaseTheme = 0x7f0d0002;

        public static final int AppTheme = 0x7f0d0003;

        public static final int BigButtonText = 0x7f0d0004;

        public static final int BtnBlue_Gray_Text = 0x7f0d0005;

        public static final int BtnBlue_Gray_Text2 = 0x7f0d0006;

        public static final int BtnBlue_Gray_Text3 = 0x7f0d0007;

        public static final int BtnRed_Gray_Text = 0x7f0d0008;

        public static final int BtnWhite_Gray_Text = 0x7f0d0009;

        public static final int BtnWhite_Text = 0x7f0d000a;

        public static final int Btn_Login_QQ = 0x7f0d000b;

        public static final int Btn_Login_WB = 0x7f0d000c;

        public static final int Btn_Login_WX = 0x7f0d000d;

        public static final int CustomDialog = 0x7f0d000e;

        public static final int CustomProgressDialog;

        public static final int CustomWindowTitleBackground = 0x7f0d0010;

        public static final int DatePickerDialog = 0x7f0d0011;

        public static final int Default = 0x7f0d0012;

        public static final int Default_NoTitleBar = 0x7f0d0013;

        public static final int Default_NoTitleBar_NoPreview = 0x7f0d0014;

        public static final int Default_NoTitleBar_NoPreview_FullScreen = 0x7f0d0015;

        public static final int Dialog_Fullscreen = 0x7f0d0016;

        public static final int Hint_Gray_Text = 0x7f0d0017;

        public static final int InputDialog = 0x7f0d0018;

        public static final int LittleButtonText = 0x7f0d0019;

        public static final int LittleButtonText2 = 0x7f0d001a;

        public static final int LittleButtonText3 = 0x7f0d001b;

        public static final int LittleButtonText4 = 0x7f0d001c;

        public static final int LittleButtonText5 = 0x7f0d001d;

        public static final int MeiqiaTheme = 0x7f0d001e;

        public static final int MiaoMiaoTheme = 0x7f0d001f;

        public static final int MyCheckBox = 0x7f0d0020;

        public static final int MyDialogStyleBottom = 0x7f0d0021;

        public static final int NPWidget_NumberPicker;

        public static final int Notitle_Fullscreen = 0x7f0d0023;

        public static final int RefreshProgressDialog;

        public static final int ShowBlack_15Text = 0x7f0d0025;

        public static final int ShowBlue_12Text = 0x7f0d0026;

        public static final int ShowBlue_15Text = 0x7f0d0027;

        public static final int ShowBlue_18Text = 0x7f0d0028;

        public static final int ShowBlue_20Text = 0x7f0d0029;

        public static final int ShowBtn_Text = 0x7f0d002a;

        public static final int ShowGray_12Text = 0x7f0d002b;

        public static final int ShowGray_14Text = 0x7f0d002c;

        public static final int ShowGray_15Text = 0x7f0d002d;

        public static final int ShowGray_16Text = 0x7f0d002e;

        public static final int ShowGray_18Text = 0x7f0d002f;

        public static final int ShowLocBlue_Text = 0x7f0d0030;

        public static final int ShowObjectGray_Text = 0x7f0d0031;

        public static final int ShowRed_15Text = 0x7f0d0032;

        public static final int ShowWhite_12Text = 0x7f0d0033;

        public static final int ShowWhite_15Text = 0x7f0d0034;

        public static final int ShowYellow_12Text = 0x7f0d0035;

        public static final int ShowYellow_15Text = 0x7f0d0036;

        public static final int SplashTheme = 0x7f0d0037;

        public static final int StyleProgressBarMini = 0x7f0d0038;

        public static final int Text = 0x7f0d0039;

        public static final int Text2 = 0x7f0d003a;

        public static final int TextViewWithShadow = 0x7f0d0045;

        public static final int Theme_PageIndicatorDefaults = 0x7f0d0046;

        public static final int Theme_UMDefault = 0x7f0d0047;

        public static final int Theme_UMDialog = 0x7f0d0048;

        public static final int TitleBtn = 0x7f0d0049;

        public static final int TitleText = 0x7f0d004a;

        public static final int TranslucentTheme = 0x7f0d004b;

        public static final int Transparent = 0x7f0d004c;

        public static final int Widget = 0x7f0d004d;

        public static final int Widget_GifMoviewView;

        public static final int Widget_IconPageIndicator = 0x7f0d0051;

        public static final int Widget_TabPageIndicator = 0x7f0d0053;

        public static final int actAnimation = 0x7f0d0054;

        public static final int alertdialog = 0x7f0d0055;

        public static final int blue_text_17sp = 0x7f0d0056;

        public static final int customListView = 0x7f0d0057;

        public static final int dialog = 0x7f0d0058;

        public static final int dialog2 = 0x7f0d0059;

        public static final int dialog_play_type = 0x7f0d005a;

        public static final int gray_text_18sp = 0x7f0d005b;

        public static final int lan_DialogWindowAnim = 0x7f0d005c;

        public static final int main_gray_text_14sp = 0x7f0d005d;

        public static final int main_gray_text_18sp = 0x7f0d005e;

        public static final int notitleDialog = 0x7f0d005f;

        public static final int scrshot_dlg_style = 0x7f0d0060;

        public static final int snapshotDialogWindowAnim = 0x7f0d0061;

        public static final int umeng_socialize_action_bar_item_im = 0x7f0d0062;

        public static final int umeng_socialize_action_bar_item_tv = 0x7f0d0063;

        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0d0064;

        public static final int umeng_socialize_dialog_anim_fade = 0x7f0d0065;

        public static final int umeng_socialize_dialog_animations = 0x7f0d0066;

        public static final int umeng_socialize_divider = 0x7f0d0067;

        public static final int umeng_socialize_edit_padding = 0x7f0d0068;

        public static final int umeng_socialize_list_item = 0x7f0d0069;

        public static final int umeng_socialize_popup_dialog = 0x7f0d006a;

        public static final int umeng_socialize_popup_dialog_anim = 0x7f0d006b;

        public static final int umeng_socialize_shareboard_animation = 0x7f0d006c;

        public static final int v5_gray_text_15sp = 0x7f0d006d;

        public static final int white_text_18sp = 0x7f0d006e;

        public static final int white_text_20sp = 0x7f0d006f;

        static {
            AnimBottom = 0x7f0d0001;
            CustomProgressDialog = 0x7f0d000f;
            NPWidget_NumberPicker = 0x7f0d0022;
            RefreshProgressDialog = 0x7f0d0024;
            Widget_GifMoviewView = 0x7f0d0050;
        }

        private style() {}
    }

    public static final class styleable {

        public static final int AbstractWheelView_isAllVisible;

        public static final int AbstractWheelView_isCyclic;

        public static final int AbstractWheelView_itemOffsetPercent;

        public static final int AbstractWheelView_itemsDimmedAlpha;

        public static final int AbstractWheelView_itemsPadding;

        public static final int AbstractWheelView_selectionDivider;

        public static final int AbstractWheelView_selectionDividerActiveAlpha;

        public static final int AbstractWheelView_selectionDividerDimmedAlpha;

        public static final int AbstractWheelView_visibleItems;

        public static final int[] AbstractWheelView = {
            0x7f03002d, 0x7f03002e, 0x7f03002f, 0x7f030030,
            0x7f030031, 0x7f030048, 0x7f030049, 0x7f03004a,
            0x7f03005d
        };

        public static final int CircleImageView_border_color;

        public static final int CircleImageView_border_overlay;

        public static final int CircleImageView_border_width;

        public static final int[] CircleImageView = {
            0x7f030004, 0x7f030005, 0x7f030006
        };

        public static final int CirclePageIndicator_android_background = 1;

        public static final int CirclePageIndicator_android_orientation = 0;

        public static final int CirclePageIndicator_centered = 2;

        public static final int CirclePageIndicator_fillColor = 3;

        public static final int CirclePageIndicator_pageColor = 4;

        public static final int CirclePageIndicator_radius = 5;

        public static final int CirclePageIndicator_snap = 6;

        public static final int CirclePageIndicator_strokeColor = 7;

        public static final int CirclePageIndicator_strokeWidth = 8;

        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f030008, 0x7f030013,
            0x7f030040, 0x7f030042, 0x7f03004e, 0x7f030051,
            0x7f030052
        };

        public static final int CustomTheme_gifMoviewViewStyle;

        public static final int[] CustomTheme = {
            0x7f030026
        };

        public static final int GifMoviewView_gif;

        public static final int GifMoviewView_paused;

        public static final int[] GifMoviewView = {
            0x7f030025, 0x7f030041
        };

        public static final int LinePageIndicator_android_background = 0;

        public static final int LinePageIndicator_centered = 1;

        public static final int LinePageIndicator_gapWidth = 2;

        public static final int LinePageIndicator_lineWidth = 3;

        public static final int LinePageIndicator_selectedColor = 4;

        public static final int LinePageIndicator_strokeWidth = 5;

        public static final int LinePageIndicator_unselectedColor = 6;

        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f030008, 0x7f030024, 0x7f03003a,
            0x7f030047, 0x7f030052, 0x7f03005b
        };

        public static final int MultiDirectionSlidingDrawer_allowSingleTap;

        public static final int MultiDirectionSlidingDrawer_animateOnClick;

        public static final int MultiDirectionSlidingDrawer_bottomOffset;

        public static final int MultiDirectionSlidingDrawer_content;

        public static final int MultiDirectionSlidingDrawer_direction;

        public static final int MultiDirectionSlidingDrawer_handle;

        public static final int MultiDirectionSlidingDrawer_topOffset;

        public static final int[] MultiDirectionSlidingDrawer = {
            0x7f030001, 0x7f030003, 0x7f030007, 0x7f03000a,
            0x7f03000f, 0x7f030027, 0x7f030058
        };

        public static final int NumberPicker_internalLayout;

        public static final int NumberPicker_internalMaxHeight;

        public static final int NumberPicker_internalMaxWidth;

        public static final int NumberPicker_internalMinHeight;

        public static final int NumberPicker_internalMinWidth;

        public static final int NumberPicker_np_selectionDivider;

        public static final int NumberPicker_np_selectionDividerHeight;

        public static final int NumberPicker_selectionDividersDistance;

        public static final int NumberPicker_solidColor;

        public static final int NumberPicker_virtualButtonPressedDrawable;

        public static final int[] NumberPicker = {
            0x7f030028, 0x7f030029, 0x7f03002a, 0x7f03002b,
            0x7f03002c, 0x7f03003d, 0x7f03003e, 0x7f03004d,
            0x7f03004f, 0x7f03005c
        };

        public static final int RoundBGRelativeLayout_corner_radius;

        public static final int RoundBGRelativeLayout_custom_background;

        public static final int[] RoundBGRelativeLayout = {
            0x7f03000c, 0x7f03000d
        };

        public static final int RoundMenuView_menuStart = 0;

        public static final int[] RoundMenuView = {
            0x7f03003c
        };

        public static final int RoundProgressBar_max;

        public static final int RoundProgressBar_roundColor;

        public static final int RoundProgressBar_roundProgressColor;

        public static final int RoundProgressBar_roundWidth;

        public static final int RoundProgressBar_style;

        public static final int RoundProgressBar_textColor;

        public static final int RoundProgressBar_textIsDisplayable;

        public static final int RoundProgressBar_textSize;

        public static final int[] RoundProgressBar = {
            0x7f03003b, 0x7f030043, 0x7f030044, 0x7f030045,
            0x7f030053, 0x7f030054, 0x7f030055, 0x7f030056
        };

        public static final int TitlePageIndicator_android_textSize = 0;

        public static final int TitlePageIndicator_android_textColor = 1;

        public static final int TitlePageIndicator_android_background = 2;

        public static final int TitlePageIndicator_clipPadding = 3;

        public static final int TitlePageIndicator_footerColor = 4;

        public static final int TitlePageIndicator_footerIndicatorHeight = 5;

        public static final int TitlePageIndicator_footerIndicatorStyle = 6;

        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;

        public static final int TitlePageIndicator_footerLineHeight = 8;

        public static final int TitlePageIndicator_footerPadding = 9;

        public static final int TitlePageIndicator_linePosition = 10;

        public static final int TitlePageIndicator_selectedBold = 11;

        public static final int TitlePageIndicator_selectedColor = 12;

        public static final int TitlePageIndicator_titlePadding = 13;

        public static final int TitlePageIndicator_topPadding = 14;

        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f030009,
            0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021,
            0x7f030022, 0x7f030023, 0x7f030039, 0x7f030046,
            0x7f030047, 0x7f030057, 0x7f030059
        };

        public static final int UnderlinePageIndicator_android_background = 0;

        public static final int UnderlinePageIndicator_fadeDelay = 1;

        public static final int UnderlinePageIndicator_fadeLength = 2;

        public static final int UnderlinePageIndicator_fades = 3;

        public static final int UnderlinePageIndicator_selectedColor = 4;

        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f030010, 0x7f030011, 0x7f030012,
            0x7f030047
        };

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int[] ViewPagerIndicator = {
            0x7f03005e, 0x7f03005f, 0x7f030060, 0x7f030061,
            0x7f030062, 0x7f030063
        };

        public static final int WheelHorizontalView_selectionDividerWidth;

        public static final int[] WheelHorizontalView = {
            0x7f03004c
        };

        public static final int WheelVerticalView_selectionDividerHeight;

        public static final int[] WheelVerticalView = {
            0x7f03004b
        };

        static {
            AbstractWheelView_isAllVisible = 0;
            AbstractWheelView_isCyclic = 1;
            AbstractWheelView_itemOffsetPercent = 2;
            AbstractWheelView_itemsDimmedAlpha = 3;
            AbstractWheelView_itemsPadding = 4;
            AbstractWheelView_selectionDivider = 5;
            AbstractWheelView_selectionDividerActiveAlpha = 6;
            AbstractWheelView_selectionDividerDimmedAlpha = 7;
            AbstractWheelView_visibleItems = 8;
            CircleImageView_border_color = 0;
            CircleImageView_border_overlay = 1;
            CircleImageView_border_width = 2;
            CustomTheme_gifMoviewViewStyle = 0;
            GifMoviewView_gif = 0;
            GifMoviewView_paused = 1;
            MultiDirectionSlidingDrawer_allowSingleTap = 0;
            MultiDirectionSlidingDrawer_animateOnClick = 1;
            MultiDirectionSlidingDrawer_bottomOffset = 2;
            MultiDirectionSlidingDrawer_content = 3;
            MultiDirectionSlidingDrawer_direction = 4;
            MultiDirectionSlidingDrawer_handle = 5;
            MultiDirectionSlidingDrawer_topOffset = 6;
            NumberPicker_internalLayout = 0;
            NumberPicker_internalMaxHeight = 1;
            NumberPicker_internalMaxWidth = 2;
            NumberPicker_internalMinHeight = 3;
            NumberPicker_internalMinWidth = 4;
            NumberPicker_np_selectionDivider = 5;
            NumberPicker_np_selectionDividerHeight = 6;
            NumberPicker_selectionDividersDistance = 7;
            NumberPicker_solidColor = 8;
            NumberPicker_virtualButtonPressedDrawable = 9;
            RoundBGRelativeLayout_corner_radius = 0;
            RoundBGRelativeLayout_custom_background = 1;
            RoundProgressBar_max = 0;
            RoundProgressBar_roundColor = 1;
            RoundProgressBar_roundProgressColor = 2;
            RoundProgressBar_roundWidth = 3;
            RoundProgressBar_style = 4;
            RoundProgressBar_textColor = 5;
            RoundProgressBar_textIsDisplayable = 6;
            RoundProgressBar_textSize = 7;
            WheelHorizontalView_selectionDividerWidth = 0;
            WheelVerticalView_selectionDividerHeight = 0;
        }

        private styleable() {}
    }

    public static final class raw {

        public static final int beep = 0x7f0b0000;
        public static final int ble_sound4 = 0x7f0b0001;
        public static final int mc_message = 0x7f0b0002;
        public static final int realm_properties = 0x7f0b0003;
        public static final int shake_sound = 0x7f0b0004;

        private raw() {}
    }

    public static final class layout {

        public static final int activity_about_us = 0x7f0a0000;
        public static final int activity_addchild_ecode = 0x7f0a0001;
        public static final int activity_addcontacts = 0x7f0a0002;
        public static final int activity_amap_localert = 0x7f0a0003;
        public static final int activity_amend_location = 0x7f0a0004;
        public static final int activity_amend_phonenum = 0x7f0a0005;
        public static final int activity_blu_friends = 0x7f0a0006;
        public static final int activity_changepassword = 0x7f0a0007;
        public static final int activity_childmessage = 0x7f0a0008;
        public static final int activity_common_gmap = 0x7f0a0009;
        public static final int activity_contact_us = 0x7f0a000a;
        public static final int activity_edit_familynumlists = 0x7f0a000b;
        public static final int activity_familymembers = 0x7f0a000c;
        public static final int activity_feedback = 0x7f0a000d;
        public static final int activity_forgetpassword = 0x7f0a000e;
        public static final int activity_game = 0x7f0a000f;
        public static final int activity_getmore = 0x7f0a0010;
        public static final int activity_history_location = 0x7f0a0011;
        public static final int activity_insurance = 0x7f0a0012;
        public static final int activity_insurance_check = 0x7f0a0013;
        public static final int activity_insurance_info = 0x7f0a0014;
        public static final int activity_insurance_join = 0x7f0a0015;
        public static final int activity_localert_edit = 0x7f0a0016;
        public static final int activity_locationalert = 0x7f0a0017;
        public static final int activity_login = 0x7f0a0018;
        public static final int activity_login_socket = 0x7f0a0019;
        public static final int activity_lovearound = 0x7f0a001a;
        public static final int activity_magiclamp = 0x7f0a001b;
        public static final int activity_message = 0x7f0a001d;
        public static final int activity_monitor = 0x7f0a001e;
        public static final int activity_mynotice = 0x7f0a001f;
        public static final int activity_new_localert = 0x7f0a0020;
        public static final int activity_new_localert_log = 0x7f0a0021;
        public static final int activity_new_localert_set_home_info = 0x7f0a0022;
        public static final int activity_new_localert_set_home_list = 0x7f0a0023;
        public static final int activity_new_localert_set_home_wifi = 0x7f0a0024;
        public static final int activity_new_localert_set_school = 0x7f0a0025;
        public static final int activity_new_localert_set_time = 0x7f0a0026;
        public static final int activity_objectmanage = 0x7f0a0027;
        public static final int activity_photo_view = 0x7f0a0028;
        public static final int activity_position_amap = 0x7f0a0029;
        public static final int activity_position_edit = 0x7f0a002a;
        public static final int activity_position_list = 0x7f0a002b;
        public static final int activity_qrcodeview = 0x7f0a002c;
        public static final int activity_query_charge = 0x7f0a002d;
        public static final int activity_register = 0x7f0a002e;
        public static final int activity_relation_dialog = 0x7f0a002f;
        public static final int activity_scancode_add = 0x7f0a0030;
        public static final int activity_set = 0x7f0a0031;
        public static final int activity_set_area = 0x7f0a0032;
        public static final int activity_set_connect_mode = 0x7f0a0033;
        public static final int activity_set_crash = 0x7f0a0034;
        public static final int activity_set_falloff_switch = 0x7f0a0035;
        public static final int activity_set_familymembers = 0x7f0a0036;
        public static final int activity_set_familynumlists = 0x7f0a0037;
        public static final int activity_set_location_time = 0x7f0a0038;
        public static final int activity_set_location_type = 0x7f0a0039;
        public static final int activity_set_maptype = 0x7f0a003a;
        public static final int activity_set_quiet_time = 0x7f0a003b;
        public static final int activity_set_reminder = 0x7f0a003c;
        public static final int activity_set_reset_factory = 0x7f0a003d;
        public static final int activity_set_sleep_time = 0x7f0a003e;
        public static final int activity_set_start_timing = 0x7f0a003f;
        public static final int activity_set_watch_time = 0x7f0a0040;
        public static final int activity_shortcut = 0x7f0a0041;
        public static final int activity_show_ble = 0x7f0a0042;
        public static final int activity_signature = 0x7f0a0043;
        public static final int activity_sport = 0x7f0a0045;
        public static final int activity_voicechat = 0x7f0a0046;
        public static final int activity_web;
        public static final int activity_wifi_list = 0x7f0a0048;
        public static final int addchild_gridview_item = 0x7f0a0049;
        public static final int blu_friends_item = 0x7f0a004a;
        public static final int common_title_amap = 0x7f0a004b;
        public static final int custom_commen_title = 0x7f0a004c;
        public static final int date_picker;
        public static final int date_picker_dialog;
        public static final int dialog_add_device = 0x7f0a004f;
        public static final int dialog_ble_update = 0x7f0a0050;
        public static final int dialog_confirm;
        public static final int dialog_create_group;
        public static final int dialog_del_tra_his_loc;
        public static final int dialog_edit_chat_item = 0x7f0a0054;
        public static final int dialog_input = 0x7f0a0055;
        public static final int dialog_list;
        public static final int dialog_list_item = 0x7f0a0057;
        public static final int dialog_list_item2;
        public static final int dialog_markerdrag;
        public static final int dialog_objectrelation = 0x7f0a005a;
        public static final int dialog_ok;
        public static final int dialog_ok_confirm;
        public static final int dialog_perfect_information;
        public static final int dialog_select_image;
        public static final int familymember_list_item = 0x7f0a005f;
        public static final int familynum_list_item = 0x7f0a0060;
        public static final int game_drum_item = 0x7f0a0061;
        public static final int game_gun_item = 0x7f0a0062;
        public static final int game_magic_item = 0x7f0a0063;
        public static final int getmore_item = 0x7f0a0064;
        public static final int getmore_item2 = 0x7f0a0065;
        public static final int history_info_widow = 0x7f0a0069;
        public static final int history_kid_walk = 0x7f0a006a;
        public static final int iconpage_item;
        public static final int imageview_item = 0x7f0a006c;
        public static final int item_chat_express_list = 0x7f0a006d;
        public static final int item_chat_list = 0x7f0a006e;
        public static final int layout_amap_history_view = 0x7f0a006f;
        public static final int layout_amap_view = 0x7f0a0070;
        public static final int layout_bottommenu;
        public static final int layout_check_version = 0x7f0a0072;
        public static final int layout_composer = 0x7f0a0073;
        public static final int layout_composer2 = 0x7f0a0074;
        public static final int layout_forgetpass_phone = 0x7f0a0077;
        public static final int layout_forgetpassword = 0x7f0a0078;
        public static final int layout_google_location = 0x7f0a0079;
        public static final int layout_imageverification = 0x7f0a007c;
        public static final int layout_load_more = 0x7f0a0080;
        public static final int layout_loc_loctype = 0x7f0a0081;
        public static final int layout_loc_position = 0x7f0a0082;
        public static final int layout_location = 0x7f0a0083;
        public static final int layout_locbubble = 0x7f0a0084;
        public static final int layout_new_localert_log_item = 0x7f0a0085;
        public static final int layout_new_localert_set_home_item = 0x7f0a0086;
        public static final int layout_new_localert_set_home_nearby_item = 0x7f0a0087;
        public static final int layout_new_localert_set_home_wifi_item = 0x7f0a0088;
        public static final int layout_new_localert_wifi_nothing = 0x7f0a0089;
        public static final int layout_notice_item = 0x7f0a008a;
        public static final int layout_positionlist = 0x7f0a008b;
        public static final int layout_sidebar_bottom = 0x7f0a008d;
        public static final int layout_sidebar_item = 0x7f0a008e;
        public static final int layout_sidebar_map = 0x7f0a008f;
        public static final int loc_loctype_progress = 0x7f0a0090;
        public static final int loc_position_list_item = 0x7f0a0091;
        public static final int localert_item = 0x7f0a0092;
        public static final int map_overlay_view = 0x7f0a0093;
        public static final int mc_conversation_activity = 0x7f0a0094;
        public static final int mc_item_chatdetail_event = 0x7f0a0095;
        public static final int mc_item_chatdetail_left = 0x7f0a0096;
        public static final int mc_item_chatdetail_right = 0x7f0a0097;
        public static final int mc_item_chatdetail_time = 0x7f0a0098;
        public static final int mc_item_leave_msg = 0x7f0a0099;
        public static final int mc_item_smiley = 0x7f0a009a;
        public static final int mc_voice_pop = 0x7f0a009b;
        public static final int mc_zoom_image_activity = 0x7f0a009c;
        public static final int new_familynum_list_item = 0x7f0a009d;
        public static final int newfn_list_footer = 0x7f0a009e;
        public static final int number_picker_with_selector_wheel = 0x7f0a00ae;
        public static final int object_item = 0x7f0a00af;
        public static final int ota_item_text_layout = 0x7f0a00b0;
        public static final int ota_updata;
        public static final int popuwindow_calendar = 0x7f0a00b2;
        public static final int position_item = 0x7f0a00b3;
        public static final int quiettime_item = 0x7f0a00b4;
        public static final int quiettime_list_footer = 0x7f0a00b5;
        public static final int refresh_dialog;
        public static final int relation_dialog = 0x7f0a00b7;
        public static final int relation_dialog_item = 0x7f0a00b8;
        public static final int relation_item = 0x7f0a00b9;
        public static final int relation_name_item = 0x7f0a00ba;
        public static final int set_item = 0x7f0a00bb;
        public static final int shake_umeng_socialize_scrshot_snapshot = 0x7f0a00bc;
        public static final int shake_umeng_socialize_share_dlg = 0x7f0a00bd;
        public static final int shortcut_item = 0x7f0a00be;
        public static final int tb_munion_aditem = 0x7f0a00c0;
        public static final int tb_munion_adview = 0x7f0a00c1;
        public static final int time_picker;
        public static final int time_picker_dialog;
        public static final int umeng_bak_at_list = 0x7f0a00c4;
        public static final int umeng_bak_at_list_item = 0x7f0a00c5;
        public static final int umeng_bak_platform_item_simple = 0x7f0a00c6;
        public static final int umeng_bak_platform_selector_dialog = 0x7f0a00c7;
        public static final int umeng_common_download_notification = 0x7f0a00c8;
        public static final int umeng_socialize_actionbar = 0x7f0a00c9;
        public static final int umeng_socialize_at_item = 0x7f0a00ca;
        public static final int umeng_socialize_at_overlay = 0x7f0a00cb;
        public static final int umeng_socialize_at_view = 0x7f0a00cc;
        public static final int umeng_socialize_base_alert_dialog = 0x7f0a00cd;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f0a00ce;
        public static final int umeng_socialize_bind_select_dialog = 0x7f0a00cf;
        public static final int umeng_socialize_comment_content = 0x7f0a00d0;
        public static final int umeng_socialize_comment_detail = 0x7f0a00d1;
        public static final int umeng_socialize_comment_detail_nomap = 0x7f0a00d2;
        public static final int umeng_socialize_comment_item = 0x7f0a00d3;
        public static final int umeng_socialize_comment_more = 0x7f0a00d4;
        public static final int umeng_socialize_comment_view = 0x7f0a00d5;
        public static final int umeng_socialize_composer_header = 0x7f0a00d6;
        public static final int umeng_socialize_facebook_login_activity_layout = 0x7f0a00d7;
        public static final int umeng_socialize_failed_load_page = 0x7f0a00d8;
        public static final int umeng_socialize_full_alert_dialog = 0x7f0a00d9;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f0a00da;
        public static final int umeng_socialize_full_curtain = 0x7f0a00db;
        public static final int umeng_socialize_oauth_dialog = 0x7f0a00dc;
        public static final int umeng_socialize_post_comment = 0x7f0a00dd;
        public static final int umeng_socialize_post_comment_platform = 0x7f0a00de;
        public static final int umeng_socialize_post_share = 0x7f0a00df;
        public static final int umeng_socialize_pull_to_refresh_header = 0x7f0a00e0;
        public static final int umeng_socialize_shareboard_item = 0x7f0a00e1;
        public static final int umeng_socialize_simple_spinner_item = 0x7f0a00e2;
        public static final int umeng_socialize_titile_bar = 0x7f0a00e3;
        public static final int umeng_socialize_titile_bar_comment = 0x7f0a00e4;
        public static final int umeng_socialize_ucenter = 0x7f0a00e5;
        public static final int umeng_socialize_ucenter_platform_item = 0x7f0a00e6;
        public static final int umeng_update_dialog = 0x7f0a00e7;
        public static final int wishes_item = 0x7f0a00e8;

        static {
            activity_web = 0x7f0a0047;
            date_picker = 0x7f0a004d;
            date_picker_dialog = 0x7f0a004e;
            dialog_confirm = 0x7f0a0051;
            dialog_create_group = 0x7f0a0052;
            dialog_del_tra_his_loc = 0x7f0a0053;
            dialog_list = 0x7f0a0056;
            dialog_list_item2 = 0x7f0a0058;
            dialog_markerdrag = 0x7f0a0059;
            dialog_ok = 0x7f0a005b;
            dialog_ok_confirm = 0x7f0a005c;
            dialog_perfect_information = 0x7f0a005d;
            dialog_select_image = 0x7f0a005e;
            iconpage_item = 0x7f0a006b;
            layout_bottommenu = 0x7f0a0071;
            ota_updata = 0x7f0a00b1;
            refresh_dialog = 0x7f0a00b6;
            time_picker = 0x7f0a00c2;
            time_picker_dialog = 0x7f0a00c3;
        }

        private layout() {}
    }

    public static final class integer {

        public static final int default_circle_indicator_orientation = 0x7f090001;
        public static final int default_title_indicator_footer_indicator_style = 0x7f090002;
        public static final int default_title_indicator_line_position = 0x7f090003;
        public static final int default_underline_indicator_fade_delay = 0x7f090004;
        public static final int default_underline_indicator_fade_length = 0x7f090005;

        private integer() {}
    }

    public static final class id {
        public static final int sid_carmea = 0x7f080407;
        public static final int sid_location = 0x7f080408;
        public static final int timePicker = 0x7f080409;
        public static final int timePicker_can = 0x7f08040a;
        public static final int timePicker_ok = 0x7f08040b;
        public static final int timePicker_title = 0x7f08040c;
        public static final int webview = 0x7f0804dd;

        public static final int FILL = 0x7f080000;
        public static final int MapRoot = 0x7f080001;
        public static final int STROKE = 0x7f080002;
        public static final int TV_insure_add_favoree = 0x7f080003;
        public static final int about_version_code = 0x7f080004;
        public static final int ac_relation_dialog_gridview = 0x7f080005;
        public static final int ac_relation_dialog_title = 0x7f080006;
        public static final int ad_image = 0x7f08000d;
        public static final int add_ctt_short_phone = 0x7f08000e;
        public static final int add_name = 0x7f08000f;
        public static final int add_name_tv = 0x7f080010;
        public static final int add_phone = 0x7f080011;
        public static final int add_title = 0x7f080012;
        public static final int addcontacts_line = 0x7f080013;
        public static final int addcontacts_line1 = 0x7f080014;
        public static final int addcontacts_phonerl = 0x7f080015;
        public static final int addcontacts_shortphonerl = 0x7f080016;
        public static final int addhild_locatinicon = 0x7f080017;
        public static final int addhild_select_locatinicon = 0x7f080018;
        public static final int address_name = 0x7f080019;
        public static final int amend_loc_position = 0x7f08001c;
        public static final int amend_mapview = 0x7f08001d;
        public static final int amend_title = 0x7f08001e;
        public static final int amend_title2 = 0x7f08001f;
        public static final int amendphone_btn_code = 0x7f080020;
        public static final int amendphone_btn_ok = 0x7f080021;
        public static final int amendphone_oldnum_layout = 0x7f080022;
        public static final int amendphone_oldnum_line = 0x7f080023;
        public static final int auto_focus = 0x7f080025;
        public static final int avatar = 0x7f080026;
        public static final int avatar1 = 0x7f080027;
        public static final int avatar1_name = 0x7f080028;

		public final static int gender = 0x7f0800ff;
		public final static int day = 0x7f0803b3;
		public final static int minute = 0x7f0803b4;
		public final static int hour = 0x7f0803b5;
		public final static int base_main_left_layout = 0x7f0803b6;
		public final static int base_main_title_tv = 0x7f0803b7;
		
		public final static int btommenu_ll = 0x7f0803b8;
		public final static int btommenu_btn_cancel = 0x7f0803b9;
		public final static int btommenu_btn_deleted = 0x7f0803ba;
		public final static int btommenu_btn_edit = 0x7f0803bb;
		public final static int btommenu_btn_ll1 = 0x7f080060;
		public final static int btommenu_btn_ll2 = 0x7f080061;
		public final static int btommenu_btn_ll3 = 0x7f080062;
		public final static int btommenu_btn_name = 0x7f0803bc;
		public final static int btommenu_line1 = 0x7f080064;
		public final static int btommenu_line2 = 0x7f080065;
		
		public final static int miaomiao_bar_tv = 0x7f0803bd;

		public final static int dialog_ok_content = 0x7f0803be;
		public final static int dialog_ok_title = 0x7f0803bf;
		public final static int dialog_ok_ok = 0x7f0803c0;
		public final static int dialog_ok__line1 = 0x7f0800b1;
		public final static int dialog_ok_bottom = 0x7f0800b2;

		public final static int dialog_list_title = 0x7f0803c1;
		public final static int dialog_list = 0x7f0803c2;

		public final static int dialoglist_ok = 0x7f0803c3;
		public final static int dialoglist_cancel = 0x7f0803c4;
		public final static int dialoglist_bottom = 0x7f0803c5;

		public final static int dialog_objectrelation_bottom = 0x7f0800aa;
		public final static int dialog_objectrelation_cancel = 0x7f0800ab;
		public final static int dialog_objectrelation_content = 0x7f0800ac;
		public final static int dialog_objectrelation_line2 = 0x7f0800ad;
		public final static int dialog_objectrelation_name = 0x7f0800ae;
		public final static int dialog_objectrelation_ok = 0x7f0800af;
		public final static int dialog_objectrelation_title = 0x7f0800b0;
		public final static int dialog_week_name = 0x7f0803c6;
		public final static int dialog_week_select = 0x7f0803c7;

		public final static int avatar2 = 0x7f080029;
		public final static int avatar2_name = 0x7f08002a;

		public final static int base_main_left_iv = 0x7f08002b;
		public final static int base_main_right_iv = 0x7f08002d;
		public final static int base_main_right_tv = 0x7f08002f;
		public final static int base_main_right_layout = 0x7f08002e;

		public final static int bhl_line_address = 0x7f080031;
		public final static int blu_friends_list = 0x7f080038;
		public final static int blu_friends_icon = 0x7f080033;
		public final static int blu_friends_icon2 = 0x7f080034;
		public final static int blu_friends_name = 0x7f080039;
		public final static int blu_friends_image = 0x7f080035;
		public final static int blu_friends_image_hint = 0x7f080036;
		public final static int blu_friends_image_rl = 0x7f080037;

		public final static int bottom = 0x7f08003a;
		public final static int bottomToTop = 0x7f08003b;
		public final static int bottom_line = 0x7f08003c;
		
		public final static int btn_historylocation = 0x7f080052;
		public final static int btn_queryf_charge = 0x7f080058;
		public final static int btn_queryf_flow = 0x7f080059;
		public final static int btn_join_or_check = 0x7f080053;
		public final static int btn_lovecircle = 0x7f080054;
		public final static int btn_preventcrash = 0x7f080056;
		public final static int btn_preventlose = 0x7f080057;
		public final static int btn_check_delete = 0x7f08004c;
		public final static int btn_del_photo = 0x7f08004e;
		public final static int btn_check_insure = 0x7f08004d;
		public final static int btn_add_insure = 0x7f08003f;
		public final static int line_silence = 0x7f0801b4;
		public final static int btn_restfactory = 0x7f08005a;
		public final static int btn_add_wearer = 0x7f080042;
		public final static int btn_ecode_photo = 0x7f080051;
		public final static int btn_cancel = 0x7f080044;
		public final static int btn_ok = 0x7f080055;
		public final static int btn_chat_add = 0x7f080045;
		public final static int btn_chat_add_express = 0x7f080046;
		public final static int btn_chat_add_new_recorder = 0x7f080047;
		public final static int btn_chat_add_pic = 0x7f080048;
		public final static int btn_chat_get_pic = 0x7f080049;
		public final static int btn_chat_send_loc = 0x7f08004a;
		public final static int btn_dialog_create_group_cancel = 0x7f0803c8;
		public final static int btn_dialog_create_groupe_ok = 0x7f0803c9;
		public final static int btn_signature_cancel = 0x7f08005b;
		public final static int btn_signature_save = 0x7f08005c;
		public final static int calendarView = 0x7f080067;
		public final static int cancelBtn = 0x7f080069;
		public final static int capture_crop_view = 0x7f08006c;
		public final static int capture_preview = 0x7f08006f;
		public final static int capture_container = 0x7f08006b;
		public final static int capture_scan_line = 0x7f080070;
		public final static int capture_ecode_image = 0x7f08006d;
		public final static int capture_ecode_tv = 0x7f08006e;
		public final static int child_ll = 0x7f080081;
		public final static int child_and_person_rl = 0x7f080080;
		public final static int contentEdit = 0x7f08008d;
		public final static int contentBtnLayout = 0x7f08008c;
		public final static int contentLayout = 0x7f08008e;
		public final static int container = 0x7f08008b;
		public final static int chat_foot_rel = 0x7f08007b;
		public final static int chat_foot_linear = 0x7f08007a;
		public final static int content_voice_rl = 0x7f080093;
		public final static int chat_edit = 0x7f080078;
		public final static int chat_expression_btn = 0x7f080079;
		public final static int chat_back = 0x7f080075;
		public final static int chat_back_iv = 0x7f080076;
		public final static int chat_box = 0x7f080077;
		public final static int chat_title = 0x7f08007e;
		public final static int btn_chat_send_pic = 0x7f08004b;
		public final static int camera_btn = 0x7f080068;
		public final static int chat_fun_ll = 0x7f08007c;
		public final static int change_password_tv = 0x7f080074;
		public final static int contact_us = 0x7f08008a;
		public final static int check_update = 0x7f08007f;
		public final static int com_facebook_login_activity_progress_bar = 0x7f080085;
		public final static int common_gmapframe = 0x7f080086;
		public final static int common_google_marker_icon = 0x7f080087;
		public final static int confirm_password_Et = 0x7f080088;
		public final static int confirm_password_tv = 0x7f080089;

		public final static int btn_add_thermometer = 0x7f080040;

		public final static int content_text = 0x7f080091;
		public final static int content_voice = 0x7f080092;
		public final static int chat_head_rel = 0x7f08007d;
		public final static int content_pic_rl = 0x7f080090;
		public final static int content_pic = 0x7f08008f;
		public final static int ctts_gridview = 0x7f080094;
		public final static int dcan_checkll = 0x7f0803ca;
		public final static int dcon_ok = 0x7f0803cb;
		public final static int dcon_title = 0x7f0803cc;
		public final static int dcon_message = 0x7f0803cd;
		public final static int dcon_can = 0x7f0803ce;
		public final static int dcon_check = 0x7f0803cf;
		public final static int btnCancel = 0x7f08003d;
		public final static int btnUpgrade = 0x7f08003e;
		public final static int dbu_list = 0x7f08009b;
		public final static int dbu_can = 0x7f08009a;
		public final static int decode = 0x7f0800a2;
		public final static int decode_failed = 0x7f0800a3;
		public final static int decode_succeeded = 0x7f0800a4;
		public final static int encode_failed = 0x7f0800cf;
		public final static int encode_succeeded = 0x7f0800d0;
		public final static int dele_monitor = 0x7f0800a5;
		public final static int datePicker = 0x7f0803d0;
		public final static int datePicker_ok = 0x7f0803d1;
		public final static int datePicker_can = 0x7f0803d2;
		public final static int datePicker_title = 0x7f0803d3;
		public final static int distance_view = 0x7f0800bb;
		public final static int energy_view = 0x7f0800d3;
		public final static int ecode_image = 0x7f0800bd;
		public final static int edit_dialog_content = 0x7f0803d4;
		public final static int edit_imag_code = 0x7f0800ce;
		public final static int et_dialog_create_group_name = 0x7f0803d5;
		public final static int event_join = 0x7f0800d6;
		public final static int event_redirect = 0x7f0800d7;
		public final static int expression_panel = 0x7f0800d8;
		public final static int family_item_check = 0x7f0800d9;
		public final static int family_item_manager_check = 0x7f0800da;
		public final static int family_item_manager_check_tv = 0x7f0800db;
		public final static int family_item_manager_ll = 0x7f0800dc;
		public final static int familynum_item_et_name = 0x7f0800de;
		public final static int familynum_lists = 0x7f0800e3;
		public final static int familynum_item_index = 0x7f0800e1;

		public final static int familynum_item_tv_name = 0x7f0800e2;
		public final static int familynum_item_icon = 0x7f0800e0;
		public final static int familynum_item_hint = 0x7f0800df;
		public final static int familymems_lv = 0x7f0800dd;
		public final static int feedback_information = 0x7f0800e4;
		public final static int fl_amap_history_run = 0x7f0800e8;
		public final static int fl_container = 0x7f0800e9;
		public final static int fl_history_map_parent = 0x7f0800ea;
		public final static int fl_item_chat_bg_left = 0x7f0800eb;
		public final static int fl_item_chat_bg_right = 0x7f0800ec;
		public final static int fl_pic_item_chat_bg_left = 0x7f0800ed;
		public final static int fl_pic_item_chat_bg_right = 0x7f0800ee;
		public final static int fm_del_iv = 0x7f0800ef;
		public final static int fm_manager_head_iv = 0x7f0800f0;
		public final static int fm_manager_mobile_tv = 0x7f0800f1;
		public final static int fm_manager_name_tv = 0x7f0800f2;
		public final static int fm_manager_no_tv = 0x7f0800f3;
		public final static int fm_manager_tv = 0x7f0800f4;
		public final static int fm_tracker_img = 0x7f0800f5;
		public final static int fm_tracker_tv = 0x7f0800f6;
		public final static int forgetpassword_btn_ok = 0x7f0800f8;
		public final static int game_game_start = 0x7f0800fb;
		public final static int game_pager = 0x7f0800fc;
		public final static int game_bottom_rl = 0x7f0800fa;
		public final static int game_tab = 0x7f0800fd;
		public final static int gatl_MapRoot = 0x7f0800fe;

		public final static int getmore_list = 0x7f080113;
		public final static int getmore_item_icon = 0x7f08010d;
		public final static int getmore_item_icon2 = 0x7f08010e;
		public final static int getmore_item_name = 0x7f08010f;
		public final static int getmore_item_name2 = 0x7f080110;
		public final static int getmore_item_rl1 = 0x7f080111;
		public final static int getmore_item_rl2 = 0x7f080112;
		public final static int getmore2_item_title = 0x7f08010b;
		public final static int getmore2_item_rl = 0x7f080108;
		public final static int getmore2_item_icon = 0x7f080102;
		public final static int getmore2_item_name22 = 0x7f080107;
		public final static int getmore2_item_line = 0x7f080104;
		public final static int getmore2_item_arrow = 0x7f080100;
		public final static int getmore2_item_name = 0x7f080105;
		public final static int getmore2_item_arrow2 = 0x7f080101;
		public final static int getmore2_item_name2 = 0x7f080106;
		public final static int getmore2_item_icon2 = 0x7f080103;
		public final static int getmore2_item_rl2 = 0x7f080109;
		public final static int getmore2_item_rl2_rl = 0x7f08010a;
		public final static int getmore2_item_unread = 0x7f08010c;
		public final static int g_image = 0x7f0800f9;
		public final static int ghl_address = 0x7f080114;
		public final static int ghl_data = 0x7f080115;
		public final static int ghl_data_first_ll = 0x7f080117;
		public final static int ghl_data_first = 0x7f080116;
		public final static int ghl_data_pre_ll = 0x7f08011d;
		public final static int ghl_data_pre = 0x7f08011c;
		public final static int ghl_data_last_ll = 0x7f080119;
		public final static int ghl_data_next = 0x7f08011a;
		public final static int ghl_data_last = 0x7f080118;
		public final static int ghl_data_next_ll = 0x7f08011b;
		public final static int half_textview = 0x7f08012c;
		public final static int ghl_time = 0x7f08011e;
		public final static int gif_item_chat_left = 0x7f08011f;
		public final static int gif_item_chat_right = 0x7f080120;
		public final static int google_child_and_person_rl = 0x7f080121;
		public final static int google_child_ll = 0x7f080122;
		public final static int google_location_bottom = 0x7f080123;
		public final static int google_location_update = 0x7f080124;
		public final static int google_location_update2 = 0x7f080125;
		public final static int google_location_update_rl = 0x7f080126;
		public final static int google_menue_ll = 0x7f080127;
		public final static int google_person_ll = 0x7f080128;
		public final static int google_title_ll = 0x7f080129;
		public final static int gridview = 0x7f08012a;
		public final static int header = 0x7f08012d;
		public final static int hint_markerdrag_bottom = 0x7f080130;
		public final static int hint_markerdrag_cancel = 0x7f0803d6;
		public final static int hint_markerdrag_content = 0x7f0803d7;
		public final static int hint_markerdrag_line1 = 0x7f080133;
		public final static int hint_markerdrag_line2 = 0x7f080134;
		public final static int hint_markerdrag_ok = 0x7f0803d8;
		public final static int hint_markerdrag_title = 0x7f0803d9;
		public final static int history_amap = 0x7f080137;
		public final static int history_ghl_ll = 0x7f080138;
		public final static int history_gmap_fl = 0x7f080139;
		public final static int history_target = 0x7f08013a;
		public final static int ic_dw = 0x7f08013c;
		public final static int id_head = 0x7f080141;
		public final static int id_iv_center = 0x7f080142;
		public final static int id_iv_child = 0x7f080143;
		public final static int id_iv_scan = 0x7f080144;
		public final static int id_last_month = 0x7f080145;
		public final static int id_ll_exit = 0x7f080146;
		public final static int id_loc_head = 0x7f080147;
		public final static int id_loc_head_rl = 0x7f080148;
		public final static int id_next_month = 0x7f080149;
		public final static int id_tv_exit = 0x7f08014a;
		public final static int id_tv_run_bg = 0x7f08014b;
		public final static int id_year_month = 0x7f08014c;
		public final static int image = 0x7f080152;
		public final static int image_view = 0x7f080158;
		public final static int image_imag_code = 0x7f080156;
		public final static int img_arrow = 0x7f080159;
		public final static int img_insure_add_signature = 0x7f08015a;
		public final static int im_logo = 0x7f08014d;

		public final static int input_suggestion_Et = 0x7f08015f;

		public final static int image_agressment = 0x7f080153;
		public final static int insure_add_address = 0x7f080160;
		public final static int insure_add_address_tv = 0x7f080161;
		public final static int insure_add_attention = 0x7f080162;
		public final static int insure_add_babyidcard = 0x7f080163;
		public final static int insure_add_babyname = 0x7f080164;
		public final static int insure_add_father = 0x7f080165;
		public final static int insure_add_favoree = 0x7f080167;
		public final static int insure_add_idcard = 0x7f080168;
		public final static int insure_add_mom = 0x7f080169;
		public final static int insure_add_peremail = 0x7f08016b;
		public final static int insure_add_pername = 0x7f08016c;
		public final static int insure_add_phone = 0x7f08016d;
		public final static int insure_add_relation = 0x7f08016e;
		public final static int insure_check_address = 0x7f08016f;
		public final static int insure_check_babyid = 0x7f080170;
		public final static int insure_check_babyname = 0x7f080171;
		public final static int insure_check_peremail = 0x7f080174;
		public final static int insure_check_peridcard = 0x7f080175;
		public final static int insure_check_person = 0x7f080176;
		public final static int insure_check_relation = 0x7f080177;
		public final static int insure_check_signature = 0x7f080178;
		public final static int insure_check_state = 0x7f080179;
		public final static int insure_check_state_tv = 0x7f08017a;
		public final static int insure_read_already_img = 0x7f08017b;
		public final static int insure_read_already_rl = 0x7f08017c;
		public final static int insure_read_already_tv = 0x7f08017d;
		public final static int insure_read_already_tv1 = 0x7f08017e;
		public final static int insure_read_already_tv2 = 0x7f08017f;
		public final static int icslinearlayout = 0x7f0803da;
		public final static int insure_read_already_tv3 = 0x7f080180;
		public final static int intercept_history_map_bottom = 0x7f080181;

		public final static int ivTitleBtnLeft = 0x7f080187;
		public final static int ivTitleImageName = 0x7f08018b;
		public final static int ivTitleName = 0x7f0803db;
		public final static int ivTitleBtnRightText = 0x7f08018a;

		public final static int ivTitleBtnLeftButton = 0x7f0803dc;
		public final static int ivTitleBtnRightButton = 0x7f0803dd;

		public final static int imag_code_dialog_bottom = 0x7f08014e;
		public final static int imag_code_dialog_cancel = 0x7f08014f;
		public final static int imag_code_dialog_ok = 0x7f080150;
		public final static int imag_code_dialog_title = 0x7f080151;
		public final static int layout_forgetpass_name = 0x7f0801a3;
		public final static int layout_forgetpass_phone = 0x7f0801a4;
		public final static int ed_amendphone_code = 0x7f0800be;
		public final static int ed_amendphone_newnum = 0x7f0800bf;
		public final static int ed_amendphone_oldnum = 0x7f0800c0;
		public final static int ed_forgetpassword_code = 0x7f0800c1;
		public final static int ed_forgetpassword_name = 0x7f0800c2;
		public final static int ed_forgetpassword_newpass = 0x7f0800c3;
		public final static int ed_forgetpassword_repass = 0x7f0800c4;
		public final static int ed_mymessage_email = 0x7f0800c5;
		public final static int ed_mymessage_name = 0x7f0800c6;
		public final static int ed_mymessage_phone = 0x7f0800c7;
		public final static int ed_mymessage_qq = 0x7f0800c8;
		public final static int ed_mymessage_username = 0x7f0800c9;
		public final static int ed_new_fn_edit_name = 0x7f0800ca;
		public final static int ed_new_fn_edit_num = 0x7f0800cb;
		public final static int ed_objectmsg_code = 0x7f0800cc;
		public final static int layout_loc_loctype_ll = 0x7f0801a5;
		public final static int loc_loctype_address = 0x7f0801c0;
		public final static int loc_loctype_dele = 0x7f0801c1;
		public final static int loc_loctype_img = 0x7f0801c2;
		public final static int loc_loctype_name = 0x7f0801c3;
		public final static int leave_title = 0x7f0801a7;
		public final static int leave_title_tv = 0x7f0801a8;
		public final static int leave_msg_tip = 0x7f0801a6;
		public final static int line_history_root = 0x7f0801b0;
		public final static int line_history_info_window_bg = 0x7f0801af;
		public final static int loc_position_listview = 0x7f0801c8;
		public final static int loc_posi_address = 0x7f0801c4;
		public final static int loc_posi_img = 0x7f0801c6;
		public final static int loc_posi_search = 0x7f0801c7;
		public final static int loc_posi_cancel = 0x7f0801c5;
		public final static int line_restfactory = 0x7f0801b3;
		public final static int localert_homeaddress = 0x7f0801c9;
		public final static int localert_hometime = 0x7f0801ca;
		public final static int localert_schooladdress = 0x7f0801cd;

		public final static int localert_outschooltime = 0x7f0801cc;
		public final static int localert_toschooltime = 0x7f0801ce;
		public final static int localert_inschooltime = 0x7f0801cb;
		public final static int location_bottom = 0x7f0801cf;
		public final static int location_bubble_photo = 0x7f0801d1;
		public final static int location_bubble_name = 0x7f0801d0;
		public final static int location_bubble_type = 0x7f0801d3;
		public final static int location_bubble_time = 0x7f0801d2;
		public final static int location_loctype = 0x7f0801d4;
		public final static int location_loctype_progress = 0x7f0801d5;
		public final static int location_mapview = 0x7f0801d6;
		public final static int locationalert_hint = 0x7f0801da;

		public final static int locationalert_in_home_rl = 0x7f0801dd;
		public final static int locationalert_in_home_time = 0x7f0801de;
		public final static int locationalert_in_school_rl = 0x7f0801e2;
		public final static int locationalert_in_school_time = 0x7f0801e3;
		public final static int locationalert_in_school_line2 = 0x7f0801e1;
		public final static int locationalert_icon = 0x7f0801db;
		public final static int locationalert_in_school = 0x7f0801df;
		public final static int locationalert_in_school_line = 0x7f0801e0;
		public final static int locationalert_in_home = 0x7f0801dc;
		public final static int locationalert_time = 0x7f0801ec;
		public final static int locationalert_line = 0x7f0801e4;
		public final static int locationalert_list = 0x7f0801e5;
		public final static int locationalert_name = 0x7f0801e6;
		public final static int locationalert_onoff = 0x7f0801e7;
		public final static int locationalert_rl = 0x7f0801eb;
		public final static int locationalert_out_school_rl = 0x7f0801e9;
		public final static int locationalert_out_school_time = 0x7f0801ea;

		public final static int locationalert_out_school = 0x7f0801e8;
		public final static int location_update = 0x7f0801d7;
		public final static int location_update2 = 0x7f0801d8;
		public final static int location_update_rl = 0x7f0801d9;
		public final static int locationtime_item_icon = 0x7f0801ee;
		public final static int locationtime_item_start = 0x7f0801f0;
		public final static int locationtime_item_end = 0x7f0801ed;
		public final static int locationtime_item_select = 0x7f0801ef;
		public final static int locationtime_time_ll = 0x7f0801f1;
		public final static int locationtime_time_rl = 0x7f0801f2;
		public final static int locationtime_week_rl = 0x7f0801f4;
		public final static int locationtime_week_sel_tv = 0x7f0801f6;
		public final static int locationtime_week_arrow = 0x7f0801f3;
		public final static int locationtime_week_sel_title = 0x7f0801f5;

		public final static int login_btn_login = 0x7f0801f8;
		public final static int login_btn_register = 0x7f0801fa;
		public final static int login_editname = 0x7f0801fd;
		public final static int login_editpw = 0x7f0801fe;
		public final static int login_btn_forgetpw = 0x7f0801f7;
		public final static int login_btn_qq = 0x7f0801f9;
		public final static int login_btn_sina = 0x7f0801fb;
		public final static int login_btn_wx = 0x7f0801fc;
		public final static int login_line1 = 0x7f0801ff;
		public final static int login_line2 = 0x7f080200;

		public final static int er_wei_ma = 0x7f0800d4;
		public final static int line_chat_main_bg = 0x7f0801ae;
		public final static int lv_chat_list = 0x7f080201;

		public final static int ll_facechoose = 0x7f0801b8;
		public final static int mc_play_progressbar = 0x7f080204;
		public final static int mc_voice_pop_tv = 0x7f080206;
		public final static int mc_voice_pop_iv = 0x7f080205;
		public final static int btn_bluetooth = 0x7f080043;
		public final static int line_item_chat_msg_state_right = 0x7f0801b2;
		public final static int iv_item_chat_msg_state_right = 0x7f080196;
		public final static int iv_item_chat_msg_state_left = 0x7f080195;
		public final static int iv_item_chat_del = 0x7f080192;
		public final static int iv_item_chat_left_ = 0x7f080193;
		public final static int iv_item_chat_left_po = 0x7f080194;
		public final static int iv_item_chat_photo_left = 0x7f080197;
		public final static int iv_item_chat_photo_right = 0x7f080198;
		public final static int iv_item_chat_right_ = 0x7f080199;
		public final static int iv_item_chat_right_po = 0x7f08019a;
		public final static int iv_pic_item_chat_left = 0x7f08019b;
		public final static int iv_pic_item_chat_right = 0x7f08019c;
		public final static int line_item_chat = 0x7f0801b1;
		public final static int ll_po_item_chat_bg_left = 0x7f0801b9;
		public final static int ll_po_item_chat_bg_right = 0x7f0801ba;

		public final static int image_contact_us = 0x7f080154;
		public final static int image_feedback_information = 0x7f080155;
		public final static int image_update = 0x7f080157;
		public final static int insure_add_father_img = 0x7f080166;
		public final static int insure_add_mom_img = 0x7f08016a;
		public final static int insure_check_imei_tv = 0x7f080173;
		public final static int insure_check_imei = 0x7f080172;
		public final static int iv_chat_main_state = 0x7f08018e;
		public final static int iv_advertisement = 0x7f08018d;
		public final static int iv_history_round_conner = 0x7f08018f;
		public final static int iv_show_qrcode = 0x7f08019d;
		
		public final static int iv_image = 0x7f080191;

		public final static int kidWalk_amap_history_run = 0x7f08019e;
		public final static int kid_walk_view = 0x7f08019f;
		public final static int kid_walk_view_circle = 0x7f0801a0;
		public final static int launch_product_query = 0x7f0801a1;
		public final static int leftToRight = 0x7f0801aa;

		public final static int line01 = 0x7f0801ab;
		public final static int list = 0x7f0801b5;
		public final static int listView = 0x7f0801b6;
		public final static int loading = 0x7f0801be;
		public final static int loadingImageView = 0x7f0803de;
		public final static int ll_queryf_charge = 0x7f0801bb;
		public final static int ll_queryf_charge_line = 0x7f0801bc;
		public final static int ll_sport_target = 0x7f0801bd;
		public final static int ll_chat_message = 0x7f0801b7;

		public final static int map_overlay_bg = 0x7f080202;
		public final static int map_overlay_type = 0x7f080203;
		
		public final static int monitor_btn_monitor = 0x7f08020a;
		public final static int monitor_btn_monitor_rl = 0x7f08020b;
		public final static int monitor_img = 0x7f08020c;
		public final static int monitor_object = 0x7f08020d;
		public final static int monitor_phone_num = 0x7f08020e;

		// aapt resource value: 0x7f08020f
		public static final int monitor_phone_what=0x7f08020f;

		// aapt resource value: 0x7f080210
		public static final int monitor_text=0x7f080210;

		public static final int month = 0x7f0803df;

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

		public static final int np__decrement = 0x7f0803e0;

		public static final int np__increment = 0x7f0803e1;

		public static final int np__numberpicker_input = 0x7f0803e2;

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

		public static final int ota_imei_layout = 0x7f0803e3;

		public static final int ota_item_text_content = 0x7f0803e4;

		public static final int ota_item_text_title = 0x7f0803e5;

		public static final int ota_name_layout = 0x7f0803e6;

		public static final int ota_size_layout = 0x7f0803e7;

		public static final int ota_version_layout = 0x7f0803e8;

		// aapt resource value: 0x7f0802cf
		public static final int other_login_ll=0x7f0802cf;

		public static final int ou_layout = 0x7f0803e9;

		public static final int ou_message = 0x7f0803ea;

		public static final int ou_scro = 0x7f0803eb;

		public static final int ou_update = 0x7f0803ec;

		// aapt resource value: 0x7f0802d4
		public static final int pbDownload=0x7f0802d4;

		// aapt resource value: 0x7f0802d5
		public static final int pb_progressbar=0x7f0802d5;

		// aapt resource value: 0x7f0802d6
		public static final int pen_modify=0x7f0802d6;

		public static final int perfect_info_cancel = 0x7f0803ed;

		public static final int perfect_info_ok = 0x7f0803ee;

		// aapt resource value: 0x7f0802d9
		public static final int person_ll=0x7f0802d9;

		// aapt resource value: 0x7f0802da
		public static final int photoview=0x7f0802da;

		// aapt resource value: 0x7f0802db
		public static final int pic_iv=0x7f0802db;

		// aapt resource value: 0x7f0802dc
		public static final int pic_voice=0x7f0802dc;

		public static final int pickers = 0x7f0803ef;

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

		public static final int rlCommenTitle = 0x7f0803f0;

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

    public static final class drawable {

        public static final int action_move_cancel_bg=0x7f070000;
        public static final int add_photo=0x7f070001;
        public static final int adv1=0x7f070002;
        public static final int amap_title_bg=0x7f070003;
        public static final int bg_corne=0x7f070004;
        public static final int bg_game_tab_selector=0x7f070005;
        public static final int bg_lianxudingwei=0x7f070006;
        public static final int bg_popuwindow=0x7f070007;
        public static final int bg_tabbar=0x7f070008;
        public static final int bg_zhalan_xia=0x7f070009;
        public static final int ble_bg=0x7f07000a;
        public static final int ble_center=0x7f07000b;
        public static final int ble_exit_border=0x7f07000c;
        public static final int ble_scan=0x7f07000d;
        public static final int bm_horizontal_repeat=0x7f07000e;
        public static final int bm_itembg_repeat=0x7f07000f;
        public static final int bm_vertical_repeat=0x7f070010;
        public static final int border_blue=0x7f070011;
        public static final int btn_add_tracker_selector=0x7f070012;
        public static final int btn_back=0x7f070013;
        public static final int btn_back_n=0x7f070014;
        public static final int btn_blue_bg_n=0x7f070015;
        public static final int btn_blue_bg_p=0x7f070016;
        public static final int btn_blue_change=0x7f070017;
        public static final int btn_chat_express_selector=0x7f070018;
        public static final int btn_chat_fun_add=0x7f070019;
        public static final int btn_chat_loc_selector=0x7f07001a;
        public static final int btn_chat_pic_del_selector=0x7f07001b;
        public static final int btn_chat_pic_selector=0x7f07001c;
        public static final int btn_chat_take_pic_sel=0x7f07001d;
        public static final int btn_common_bg_selector_green=0x7f070020;
        public static final int btn_common_green_nor=0x7f070021;
        public static final int btn_common_green_press=0x7f070022;
        public static final int btn_contact=0x7f070023;
        public static final int btn_create_group_normal=0x7f070024;
        public static final int btn_d=0x7f070025;
        public static final int btn_d_p=0x7f070026;
        public static final int btn_dark_blue_bg=0x7f070027;
        public static final int btn_denglu_n=0x7f070028;
        public static final int btn_denglu_p=0x7f070029;
        public static final int btn_denglu_qq_n=0x7f07002a;
        public static final int btn_denglu_qq_p=0x7f07002b;
        public static final int btn_denglu_weibo_n=0x7f07002c;
        public static final int btn_denglu_weibo_p=0x7f07002d;
        public static final int btn_denglu_weixin_n=0x7f07002e;
        public static final int btn_denglu_weixin_p=0x7f07002f;
        public static final int btn_dingwei_jianting_n=0x7f070030;
        public static final int btn_dingwei_jianting_p=0x7f070031;
        public static final int btn_dingwei_tonghua_n=0x7f070032;
        public static final int btn_dingwei_tonghua_p=0x7f070033;
        public static final int btn_dingwei_xiugai_n=0x7f070034;
        public static final int btn_dingwei_xiugai_p=0x7f070035;
        public static final int btn_dingwei_yuyin_n=0x7f070036;
        public static final int btn_dingwei_yuyin_p=0x7f070037;
        public static final int btn_down=0x7f070038;
        public static final int btn_f=0x7f070039;
        public static final int btn_fm_manager_selector=0x7f07003a;
        public static final int btn_fun_arrival_colse_selector=0x7f07003b;
        public static final int btn_fun_arrival_selector=0x7f07003c;
        public static final int btn_fun_ble_selector=0x7f07003d;
        public static final int btn_fun_call_selector=0x7f07003e;
        public static final int btn_fun_collision_close_selector=0x7f07003f;
        public static final int btn_fun_collision_selector=0x7f070040;
        public static final int btn_fun_drop_on_selector=0x7f070041;
        public static final int btn_fun_drop_selector=0x7f070042;
        public static final int btn_fun_game_selector=0x7f070043;
        public static final int btn_fun_history_selector=0x7f070044;
        public static final int btn_fun_loc_selector=0x7f070045;
        public static final int btn_fun_locationalert_on_selector=0x7f070046;
        public static final int btn_fun_locationalert_selector=0x7f070047;
        public static final int btn_fun_monitor_selector=0x7f070048;
        public static final int btn_fun_more_selector=0x7f070049;
        public static final int btn_fun_railings_on_selector=0x7f07004a;
        public static final int btn_fun_railings_selector=0x7f07004b;
        public static final int btn_fun_record_selector=0x7f07004c;
        public static final int btn_fun_sport_selector=0x7f07004d;
        public static final int btn_function_arrival_n=0x7f07004e;
        public static final int btn_function_arrival_p=0x7f07004f;
        public static final int btn_function_arrivalg_n=0x7f070050;
        public static final int btn_function_ble_ing=0x7f070051;
        public static final int btn_function_ble_n=0x7f070052;
        public static final int btn_function_ble_p=0x7f070053;
        public static final int btn_function_call_n=0x7f070054;
        public static final int btn_function_call_p=0x7f070055;
        public static final int btn_function_collision_close_n=0x7f070056;
        public static final int btn_function_collision_n=0x7f070057;
        public static final int btn_function_collision_p=0x7f070058;
        public static final int btn_function_drop_n=0x7f070059;
        public static final int btn_function_drop_off=0x7f07005a;
        public static final int btn_function_drop_on=0x7f07005b;
        public static final int btn_function_drop_p=0x7f07005c;
        public static final int btn_function_game_n=0x7f07005d;
        public static final int btn_function_game_p=0x7f07005e;
        public static final int btn_function_history_n=0x7f07005f;
        public static final int btn_function_history_p=0x7f070060;
        public static final int btn_function_loc_n=0x7f070061;
        public static final int btn_function_loc_p=0x7f070062;
        public static final int btn_function_loctionalert_n=0x7f070063;
        public static final int btn_function_loctionalert_on=0x7f070064;
        public static final int btn_function_loctionalert_p=0x7f070065;
        public static final int btn_function_monitor_n=0x7f070066;
        public static final int btn_function_monitor_p=0x7f070067;
        public static final int btn_function_more_n=0x7f070068;
        public static final int btn_function_more_p=0x7f070069;
        public static final int btn_function_railings_n=0x7f07006a;
        public static final int btn_function_railings_on=0x7f07006b;
        public static final int btn_function_railings_p=0x7f07006c;
        public static final int btn_function_record_n=0x7f07006d;
        public static final int btn_function_record_p=0x7f07006e;
        public static final int btn_function_sport_n=0x7f07006f;
        public static final int btn_function_sport_p=0x7f070070;
        public static final int btn_gengduo_n=0x7f070071;
        public static final int btn_gray_bg=0x7f070072;
        public static final int btn_gray_bg_n=0x7f070073;
        public static final int btn_home_tracker_add_n=0x7f070074;
        public static final int btn_home_tracker_add_p=0x7f070075;
        public static final int btn_loc_monitor=0x7f070076;
        public static final int btn_loc_reviseposition=0x7f070077;
        public static final int btn_loc_tellphone=0x7f070078;
        public static final int btn_loc_updata=0x7f070079;
        public static final int btn_loc_voicechat=0x7f07007a;
        public static final int btn_login_ok=0x7f07007b;
        public static final int btn_login_qq=0x7f07007c;
        public static final int btn_login_wb=0x7f07007d;
        public static final int btn_login_wx=0x7f07007e;
        public static final int btn_miaomiao_selector=0x7f07007f;
        public static final int btn_red_bg_n=0x7f070080;
        public static final int btn_red_bg_p=0x7f070081;
        public static final int btn_red_change=0x7f070082;
        public static final int btn_shebei__bianji_n=0x7f070083;
        public static final int btn_shebei__tianjia_n=0x7f070084;
        public static final int btn_shebei_shanchu_n=0x7f070085;
        public static final int btn_shebie_erweima_n=0x7f070086;
        public static final int btn_tab_find_selector=0x7f070087;
        public static final int btn_tab_home_selector=0x7f070088;
        public static final int btn_tab_info_selector=0x7f070089;
        public static final int btn_tab_mine_selector=0x7f07008a;
        public static final int btn_tabbar_find_n=0x7f07008b;
        public static final int btn_tabbar_find_p=0x7f07008c;
        public static final int btn_tabbar_home_n=0x7f07008d;
        public static final int btn_tabbar_home_p=0x7f07008e;
        public static final int btn_tabbar_info_n=0x7f07008f;
        public static final int btn_tabbar_info_p=0x7f070090;
        public static final int btn_tabbar_mine_n=0x7f070091;
        public static final int btn_tabbar_mine_p=0x7f070092;
        public static final int btn_thermometer_selector=0x7f070093;
        public static final int btn_tianjia=0x7f070094;
        public static final int btn_updata_gray_p=0x7f070096;
        public static final int btn_updata_locatin=0x7f070097;
        public static final int btn_updata_white_n=0x7f070098;
        public static final int btn_wear1503c_selector=0x7f070099;
        public static final int btn_wear3_selector=0x7f07009a;
        public static final int btn_wear4_selector=0x7f07009b;
        public static final int btn_white_bg=0x7f07009c;
        public static final int btn_white_change=0x7f07009d;
        public static final int btn_xiala_n=0x7f07009e;
        public static final int btn_yellow_bg_n=0x7f07009f;
        public static final int btn_yellow_bg_p=0x7f0700a0;
        public static final int btn_yellow_selector=0x7f0700a1;
        public static final int changepw=0x7f0700a2;
        public static final int chat_del_normal=0x7f0700a3;
        public static final int chat_del_press=0x7f0700a4;
        public static final int chat_from_msg_never_reed=0x7f0700a5;
        public static final int chat_msg_sedding=0x7f0700a6;
        public static final int chat_msg_send_fail=0x7f0700a7;
        public static final int chat_recorde_bg=0x7f0700a8;
        public static final int chat_to_bg_normal=0x7f0700a9;
        public static final int chat_to_bg_normal_press=0x7f0700aa;
        public static final int chatfrom_voice_playing_f3=0x7f0700ab;
        public static final int chatfrom_voice_playing_f3_press=0x7f0700ac;
        public static final int common_recorder_voice_1=0x7f0700ad;
        public static final int common_recorder_voice_2=0x7f0700ae;
        public static final int common_recorder_voice_3=0x7f0700af;
        public static final int common_recorder_voice_4=0x7f0700b0;
        public static final int common_recorder_voice_5=0x7f0700b1;
        public static final int common_recorder_voice_6=0x7f0700b2;
        public static final int cover=0x7f0700b3;
        public static final int cover_preview_dot_blue=0x7f0700b4;
        public static final int cover_preview_dot_grey=0x7f0700b5;
        public static final int crash_seekbar1=0x7f0700b6;
        public static final int crash_seekbar2=0x7f0700b7;
        public static final int crash_seekbar_bg=0x7f0700b8;
        public static final int default_generalsearch_sugg_searchicon_normal=0x7f0700b9;
        public static final int default_image_false=0x7f0700ba;
        public static final int default_img=0x7f0700bb;
        public static final int default_img_girl=0x7f0700bc;
        public static final int default_loc_my=0x7f0700bd;
        public static final int default_loc_obj=0x7f0700be;
        public static final int default_loc_obj_girl=0x7f0700bf;
        public static final int default_photo_camera=0x7f0700c0;
        public static final int default_search=0x7f0700c1;
        public static final int dele_monitor=0x7f0700c2;
        public static final int dialog_1_bg=0x7f0700c3;
        public static final int dialog_btn=0x7f0700c4;
        public static final int dialog_btn_press=0x7f0700c5;
        public static final int dialog_btn_selector=0x7f0700c6;
        public static final int dialog_white_bg=0x7f0700c7;
        public static final int dingwei=0x7f0700c8;
        public static final int dingwei_lanya_guan=0x7f0700c9;
        public static final int dingwei_lanya_kai=0x7f0700ca;
        public static final int dingwei_lianxu_guan=0x7f0700cb;
        public static final int dingwei_lianxu_kai=0x7f0700cc;
        public static final int dingwei_pengzhuang_guan=0x7f0700cd;
        public static final int dingwei_pengzhuang_kai=0x7f0700ce;
        public static final int dingwei_tuoluo_guan=0x7f0700cf;
        public static final int dingwei_tuoluo_kai=0x7f0700d0;
        public static final int dingwei_tuoluo_peidai=0x7f0700d1;
        public static final int dingwei_zhalan_guan=0x7f0700d2;
        public static final int dingwei_zhalan_kai=0x7f0700d3;
        public static final int dingweidian=0x7f0700d4;
        public static final int divider=0x7f0700d5;
        public static final int divider_line_land=0x7f0700d6;
        public static final int edit_monitor=0x7f0700d7;
        public static final int emoji_1f44a=0x7f0700d8;
        public static final int emoji_1f44c=0x7f0700d9;
        public static final int emoji_1f44d=0x7f0700da;
        public static final int emoji_1f44e=0x7f0700db;
        public static final int emoji_1f44f=0x7f0700dc;
        public static final int emoji_1f47d=0x7f0700dd;
        public static final int emoji_1f48b=0x7f0700de;
        public static final int emoji_1f494=0x7f0700df;
        public static final int emoji_1f4a2=0x7f0700e0;
        public static final int emoji_1f4a4=0x7f0700e1;
        public static final int emoji_1f4aa=0x7f0700e2;
        public static final int emoji_1f601=0x7f0700e3;
        public static final int emoji_1f602=0x7f0700e4;
        public static final int emoji_1f603=0x7f0700e5;
        public static final int emoji_1f604=0x7f0700e6;
        public static final int emoji_1f605=0x7f0700e7;
        public static final int emoji_1f606=0x7f0700e8;
        public static final int emoji_1f609=0x7f0700e9;
        public static final int emoji_1f60a=0x7f0700ea;
        public static final int emoji_1f60d=0x7f0700eb;
        public static final int emoji_1f60e=0x7f0700ec;
        public static final int emoji_1f60f=0x7f0700ed;
        public static final int emoji_1f611=0x7f0700ee;
        public static final int emoji_1f61b=0x7f0700ef;
        public static final int emoji_1f61c=0x7f0700f0;
        public static final int emoji_1f61d_bz=0x7f0700f1;
        public static final int emoji_1f61f=0x7f0700f2;
        public static final int emoji_1f620=0x7f0700f3;
        public static final int emoji_1f62d=0x7f0700f4;
        public static final int emoji_1f630=0x7f0700f5;
        public static final int emoji_1f631=0x7f0700f6;
        public static final int emoji_1f633=0x7f0700f7;
        public static final int emoji_1f634=0x7f0700f8;
        public static final int emoji_1f637=0x7f0700f9;
        public static final int emoji_1f645=0x7f0700fa;
        public static final int emoji_1f64f=0x7f0700fb;
        public static final int emoji_270c=0x7f0700fc;
        public static final int emoji_2753=0x7f0700fd;
        public static final int emoji_2757=0x7f0700fe;
        public static final int emoji_2764=0x7f0700ff;
        public static final int emoji_2b50=0x7f070100;
        public static final int game_begin_btn=0x7f070101;
        public static final int game_choose_in=0x7f070102;
        public static final int game_choose_out=0x7f070103;
        public static final int game_close_btn=0x7f070104;
        public static final int game_drum=0x7f070105;
        public static final int game_gun1=0x7f070106;
        public static final int game_gun2=0x7f070107;
        public static final int game_magic1=0x7f070108;
        public static final int game_magic2=0x7f070109;
        public static final int game_text_border=0x7f07010a;
        public static final int gif_play_left=0x7f07010b;
        public static final int gif_play_right=0x7f07010c;
        public static final int guide_gellay_change_0=0x7f07010d;
        public static final int guide_gellay_change_1=0x7f07010e;
        public static final int header_bar_shadow=0x7f07010f;
        public static final int history_circle_mark=0x7f070110;
        public static final int history_circle_mark2=0x7f070111;
        public static final int history_data_after=0x7f070112;
        public static final int history_data_after_press=0x7f070113;
        public static final int history_data_after_selector=0x7f070114;
        public static final int history_data_after_selector_ten=0x7f070115;
        public static final int history_data_after_ten=0x7f070116;
        public static final int history_data_after_ten_press=0x7f070117;
        public static final int history_data_before=0x7f070118;
        public static final int history_data_before_press=0x7f070119;
        public static final int history_data_before_selector=0x7f07011a;
        public static final int history_data_before_selector_ten=0x7f07011b;
        public static final int history_data_before_ten=0x7f07011c;
        public static final int history_data_before_ten_press=0x7f07011d;
        public static final int history_info_widow_bg=0x7f07011e;
        public static final int history_walking_begin=0x7f070122;
        public static final int history_walking_stop=0x7f070123;
        public static final int hjjt_new_bg_selector=0x7f070124;
        public static final int hjjt_normal=0x7f070125;
        public static final int hjjt_press=0x7f070126;
        public static final int ic_calender_close=0x7f070127;
        public static final int ic_chat_add_n=0x7f070128;
        public static final int ic_chat_add_p=0x7f070129;
        public static final int ic_chat_item_del_un_sel=0x7f07012a;
        public static final int ic_chat_item_sel=0x7f07012b;
        public static final int ic_chat_loc_n=0x7f07012c;
        public static final int ic_chat_loc_p=0x7f07012d;
        public static final int ic_chat_pic_n=0x7f07012e;
        public static final int ic_chat_pic_p=0x7f07012f;
        public static final int ic_contact_add=0x7f070130;
        public static final int ic_contact_btn_n=0x7f070131;
        public static final int ic_contact_btn_p=0x7f070132;
        public static final int ic_contact_input_bg=0x7f070133;
        public static final int ic_er_wei_ma=0x7f070134;
        public static final int ic_fm_trans_manager_n=0x7f070135;
        public static final int ic_fm_trans_manager_p=0x7f070136;
        public static final int ic_fm_wear=0x7f070137;
        public static final int ic_home_guide=0x7f070138;
        public static final int ic_home_guide2=0x7f070139;
        public static final int ic_miaomiao_bar=0x7f07013a;
        public static final int ic_miaomiao_n=0x7f07013b;
        public static final int ic_miaomiao_p=0x7f07013c;
        public static final int ic_mm=0x7f07013d;
        public static final int ic_qrcode_btn=0x7f07013e;
        public static final int ic_recorde_voice_del=0x7f07013f;
        public static final int ic_share_logo=0x7f070141;
        public static final int ic_t1503c_n=0x7f070142;
        public static final int ic_t1503c_p=0x7f070143;
        public static final int ic_takepic_n=0x7f070144;
        public static final int ic_takepic_p=0x7f070145;
        public static final int ic_thermometer_n=0x7f070146;
        public static final int ic_thermometer_p=0x7f070147;
        public static final int ic_unread_bg1=0x7f070148;
        public static final int ic_unread_bg2=0x7f070149;
        public static final int ic_unread_bg3=0x7f07014a;
        public static final int ic_wear3_n=0x7f07014b;
        public static final int ic_wear3_p=0x7f07014c;
        public static final int ic_wear4_n=0x7f07014d;
        public static final int ic_wear4_p=0x7f07014e;
        public static final int icon_blu_friends=0x7f07014f;
        public static final int icon_blu_friends_hint=0x7f070150;
        public static final int icon_denglu_mima=0x7f070151;
        public static final int icon_denglu_zhanghao=0x7f070152;
        public static final int icon_express_n=0x7f070153;
        public static final int icon_express_p=0x7f070154;
        public static final int icon_gengduo_qcharge=0x7f070155;
        public static final int icon_gengduo_youxi=0x7f070156;
        public static final int icon_gouxuan=0x7f070157;
        public static final int icon_loc_head_bg=0x7f070158;
        public static final int icon_monitor_phone=0x7f070159;
        public static final int icon_more_autopower=0x7f07015a;
        public static final int icon_more_wish=0x7f07015b;
        public static final int icon_new_fn0=0x7f07015c;
        public static final int icon_new_fn1=0x7f07015d;
        public static final int icon_new_fn10=0x7f07015e;
        public static final int icon_new_fn11=0x7f07015f;
        public static final int icon_new_fn2=0x7f070160;
        public static final int icon_new_fn3=0x7f070161;
        public static final int icon_new_fn4=0x7f070162;
        public static final int icon_new_fn5=0x7f070163;
        public static final int icon_new_fn6=0x7f070164;
        public static final int icon_new_fn7=0x7f070165;
        public static final int icon_new_fn8=0x7f070166;
        public static final int icon_new_fn9=0x7f070167;
        public static final int icon_newfn_num_bg1=0x7f070168;
        public static final int icon_newfn_num_bg2=0x7f070169;
        public static final int icon_power_0=0x7f07016a;
        public static final int icon_power_1=0x7f07016b;
        public static final int icon_power_2=0x7f07016c;
        public static final int icon_power_3=0x7f07016d;
        public static final int icon_qinqing_huang=0x7f07016e;
        public static final int icon_qinqing_lan=0x7f07016f;
        public static final int icon_refresh=0x7f070170;
        public static final int icon_reset_factory=0x7f070171;
        public static final int icon_setting_alarm=0x7f070172;
        public static final int icon_setting_baoxian=0x7f070173;
        public static final int icon_setting_callreminder=0x7f070174;
        public static final int icon_setting_connectmode=0x7f070175;
        public static final int icon_setting_dongwei=0x7f070176;
        public static final int icon_setting_family_meber=0x7f070177;
        public static final int icon_setting_gohome=0x7f070178;
        public static final int icon_setting_guanli=0x7f070179;
        public static final int icon_setting_jibu=0x7f07017a;
        public static final int icon_setting_jingyin=0x7f07017b;
        public static final int icon_setting_lanya=0x7f07017c;
        public static final int icon_setting_lianxu=0x7f07017d;
        public static final int icon_setting_lishi=0x7f07017e;
        public static final int icon_setting_loc_alert=0x7f07017f;
        public static final int icon_setting_pengzhuang=0x7f070180;
        public static final int icon_setting_qinqing=0x7f070181;
        public static final int icon_setting_reset_factory=0x7f070182;
        public static final int icon_setting_shuimian=0x7f070183;
        public static final int icon_setting_shuoming=0x7f070184;
        public static final int icon_setting_sms_loc=0x7f070185;
        public static final int icon_setting_time_reset=0x7f070186;
        public static final int icon_setting_tuoluo=0x7f070187;
        public static final int icon_setting_updata_ota=0x7f070188;
        public static final int icon_setting_watch_flip=0x7f070189;
        public static final int icon_setting_weizhi=0x7f07018a;
        public static final int icon_setting_whitelist=0x7f07018b;
        public static final int icon_setting_youxi=0x7f07018c;
        public static final int icon_setting_zhalan=0x7f07018d;
        public static final int icon_shuimian=0x7f07018e;
        public static final int icon_signal_0=0x7f07018f;
        public static final int icon_signal_1=0x7f070190;
        public static final int icon_signal_2=0x7f070191;
        public static final int icon_signal_3=0x7f070192;
        public static final int icon_signal_4=0x7f070193;
        public static final int icon_takepic=0x7f070194;
        public static final int icon_white=0x7f070195;
        public static final int icon_wish_audio_bg=0x7f070196;
        public static final int icon_wish_audio_play=0x7f070197;
        public static final int icon_wish_audio_play2=0x7f070198;
        public static final int img_family_1=0x7f070199;
        public static final int img_family_2=0x7f07019a;
        public static final int img_family_3=0x7f07019b;

		public static final int img_family_4=0x7f07019c;
		public static final int img_family_5=0x7f07019d;
		public static final int img_family_6=0x7f07019e;
		public static final int img_family_7=0x7f07019f;
		public static final int img_family_8=0x7f0701a0;
		public static final int img_family_9=0x7f0701a1;
		public static final int inco_posi_loc=0x7f0701a2;
		public static final int item_arrow_right=0x7f0701a4;
		public static final int item_background_holo_light=0x7f0701a5;
		public static final int item_bg=0x7f0701a6;
		public static final int item_chat_from_bg_selector=0x7f0701a7;
		public static final int item_chat_send_bg_selector=0x7f0701a8;
		public static final int item_gray_bg=0x7f0701a9;
		public static final int item_light_gray_bg=0x7f0701aa;
		public static final int item_light_gray_e0_bg=0x7f0701ab;
		public static final int item_list_change=0x7f0701ac;
		public static final int item_list_change_e0=0x7f0701ad;
		public static final int item_play_normal=0x7f0701ae;
		public static final int item_play_normal_left=0x7f0701af;
		public static final int item_wihte_bg=0x7f0701b0;
		public static final int jiantou=0x7f0701b1;
		public static final int kaiguan_guan=0x7f0701b2;
		public static final int kaiguan_kai=0x7f0701b3;
		public static final int line_horizontal=0x7f0701b6;
		public static final int list_focused_holo=0x7f0701b8;
		public static final int list_longpressed_holo=0x7f0701b9;
		public static final int list_pressed_holo_dark=0x7f0701ba;
		public static final int list_pressed_holo_light=0x7f0701bb;
		public static final int list_selector_background_transition_holo_light=0x7f0701bc;
		public static final int list_selector_disabled_holo_light=0x7f0701bd;
		public static final int loc_icon=0x7f0701be;
		public static final int loc_sidebar_add=0x7f0701bf;
		public static final int loc_sidebar_bg=0x7f0701c0;
		public static final int loc_sidebar_photo=0x7f0701c1;
		public static final int loc_type_dele=0x7f0701c2;
		public static final int localert_seekbar_bg=0x7f0701c3;
		public static final int location_alert=0x7f0701c4;
		public static final int location_seekbar_bg=0x7f0701c5;
		public static final int locbubble=0x7f0701c6;
		public static final int loction_seekbar1=0x7f0701c7;
		public static final int loction_seekbar2=0x7f0701c8;
		public static final int loctype_agqs=0x7f0701c9;
		public static final int loctype_gps=0x7f0701ca;
		public static final int loctype_wifi=0x7f0701cb;
		public static final int loctype_wifi_correction=0x7f0701cc;
		public static final int login_edit_bg=0x7f0701cd;
		public static final int login_logo=0x7f0701ce;
		public static final int logo=0x7f0701cf;
		public static final int logo_title=0x7f0701d0;
		public static final int map_top_devider=0x7f0701d1;
		public static final int mc_back=0x7f0701d2;
		public static final int mc_bg_message_left=0x7f0701d3;
		public static final int mc_bg_message_right=0x7f0701d4;
		public static final int mc_bg_message_text_edit=0x7f0701d5;
		public static final int mc_bg_message_text_edit_pressed=0x7f0701d6;
		public static final int mc_bg_msg_image_left=0x7f0701d7;
		public static final int mc_bg_msg_image_right=0x7f0701d8;
		public static final int mc_camera_background=0x7f0701d9;
		public static final int mc_experssion_background=0x7f0701da;
		public static final int mc_fail=0x7f0701db;
		public static final int mc_gradient_line=0x7f0701dc;
		public static final int mc_ic_camera_nor=0x7f0701dd;
		public static final int mc_ic_camera_pressed=0x7f0701de;
		public static final int mc_ic_keyboard_nor=0x7f0701df;
		public static final int mc_ic_keyboard_pressed=0x7f0701e0;
		public static final int mc_ic_voice_nor=0x7f0701e1;
		public static final int mc_ic_voice_pressed=0x7f0701e2;
		public static final int mc_input_background=0x7f0701e3;
		public static final int mc_keyboard_background=0x7f0701e4;
		public static final int mc_loading_1=0x7f0701e5;
		public static final int mc_loading_2=0x7f0701e6;
		public static final int mc_loading_3=0x7f0701e7;
		public static final int mc_plugin_comment_reply_emoji=0x7f0701e8;
		public static final int mc_plugin_comment_reply_emoji_pressed=0x7f0701e9;
		public static final int mc_record_black_mic=0x7f0701ea;
		public static final int mc_record_black_mic_pressed=0x7f0701eb;
		public static final int mc_save_background=0x7f0701ec;
		public static final int mc_save_bg=0x7f0701ed;
		public static final int mc_save_nor=0x7f0701ee;
		public static final int mc_save_pressed=0x7f0701ef;
		public static final int mc_title_background=0x7f0701f0;
		public static final int mc_transparent_bg=0x7f0701f1;
		public static final int mc_voice_background=0x7f0701f2;
		public static final int mc_voice_play=0x7f0701f3;
		public static final int mc_voice_pop_bg=0x7f0701f4;
		public static final int mc_voice_pop_cancel=0x7f0701f5;
		public static final int mc_voice_pop_mic_0=0x7f0701f6;
		public static final int mc_voice_pop_mic_1=0x7f0701f7;
		public static final int mc_voice_pop_mic_2=0x7f0701f8;
		public static final int mc_voice_pop_mic_3=0x7f0701f9;
		public static final int mc_voice_pop_mic_4=0x7f0701fa;
		public static final int mc_voice_pop_mic_5=0x7f0701fb;
		public static final int mc_voice_pop_mic_6=0x7f0701fc;
		public static final int mc_voice_pop_mic_7=0x7f0701fd;
		public static final int mc_voice_pop_mic_8=0x7f0701fe;
		public static final int mc_voice_stop=0x7f0701ff;
		public static final int modify=0x7f070200;
		public static final int modify_w=0x7f070201;
		public static final int monitor=0x7f070202;
		public static final int monitor_blue_bg=0x7f070203;
		public static final int navigation_bar_dingwei=0x7f070204;
		public static final int navigation_bar_line=0x7f070205;
		public static final int navigationbar_dingwei_s=0x7f070206;
		public static final int new_fn_add=0x7f070207;
		public static final int new_fn_dele=0x7f070208;
		public static final int new_fn_type_app=0x7f070209;
		public static final int new_fn_type_friend=0x7f07020a;
		public static final int new_fn_type_phone=0x7f07020b;
		public static final int new_img_family_1=0x7f07020c;
		public static final int new_img_family_2=0x7f07020d;
		public static final int new_img_family_3=0x7f07020e;
		public static final int new_img_family_4=0x7f07020f;
		public static final int new_img_family_5=0x7f070210;
		public static final int new_img_family_6=0x7f070211;
		public static final int new_img_family_7=0x7f070212;
		public static final int new_img_family_8=0x7f070213;
		public static final int new_img_family_9=0x7f070214;
		public static final int new_localert_icon01=0x7f070215;
		public static final int new_localert_icon02=0x7f070216;
		public static final int new_localert_icon03=0x7f070217;
		public static final int new_localert_icon04=0x7f070218;
		public static final int new_localert_icon05=0x7f070219;
		public static final int new_localert_icon06=0x7f07021a;
		public static final int new_localert_icon07=0x7f07021b;
		public static final int new_localert_icon08=0x7f07021c;
		public static final int new_localert_icon09=0x7f07021d;
		public static final int new_localert_icon10=0x7f07021e;
		public static final int new_localert_icon11=0x7f07021f;
		public static final int new_localert_icon12=0x7f070220;
		public static final int new_localert_icon13=0x7f070221;
		public static final int new_localert_icon14=0x7f070222;
		public static final int new_localert_icon15=0x7f070223;
		public static final int new_localert_icon16=0x7f070224;
		public static final int new_localert_icon17=0x7f070225;
		public static final int new_localert_iconb_01=0x7f070226;
		public static final int new_localert_iconb_02=0x7f070227;
		public static final int new_localert_iconb_03=0x7f070228;
		public static final int new_localert_iconb_04=0x7f070229;
		public static final int new_localert_iconb_05=0x7f07022a;
		public static final int new_localert_iconb_06=0x7f07022b;
		public static final int new_localert_iconb_07=0x7f07022c;
		public static final int new_localert_iconb_08=0x7f07022d;
		public static final int new_localert_iconb_09_1=0x7f07022e;
		public static final int new_localert_iconb_09_2=0x7f07022f;
		public static final int new_localert_iconb_09_3=0x7f070230;
		public static final int new_localert_iconb_09_4=0x7f070231;
		public static final int new_localert_iconb_09_5=0x7f070232;
		public static final int new_localert_iconb_10=0x7f070233;
		public static final int new_localert_iconb_11=0x7f070234;
		public static final int np_numberpicker_selection_divider=0x7f070241;
		public static final int page_point_gray=0x7f070242;
		public static final int page_point_red=0x7f070243;
		public static final int personinfo=0x7f070244;
		public static final int picture_c=0x7f070245;
		public static final int picture_chongyongweizhi=0x7f070246;
		public static final int picture_photo=0x7f070247;
		public static final int picture_photo_girl=0x7f070248;
		public static final int picture_photo_jiazhang=0x7f070249;
		public static final int picture_photo_wo=0x7f07024a;
		public static final int picture_qinqing=0x7f07024b;
		public static final int positionto_hint=0x7f07024c;
		public static final int qcharge=0x7f07024d;
		public static final int qflow=0x7f07024e;
		public static final int qr_code_bg=0x7f07024f;
		public static final int right_menu=0x7f070251;
		public static final int rotate_loading_360=0x7f070252;
		public static final int round_blue=0x7f070253;
		public static final int round_blue_bg=0x7f070254;
		public static final int round_dark_blue=0x7f070255;
		public static final int round_gray=0x7f070256;
		public static final int round_gray_bg=0x7f070257;
		public static final int round_gray_bg2=0x7f070258;
		public static final int round_gray_disable_bg=0x7f070259;
		public static final int round_red=0x7f07025a;
		public static final int round_white_list_bg=0x7f07025b;
		public static final int round_yellow=0x7f07025c;
		public static final int round_yellow2=0x7f07025d;
		public static final int round_yellow3=0x7f07025e;
		public static final int round_yellow_bg=0x7f07025f;
		public static final int round_yellow_bg4=0x7f070260;
		public static final int sb_bg_1=0x7f070261;
		public static final int sb_bg_2=0x7f070262;
		public static final int sbcontrol_layor=0x7f070263;
		public static final int scan_line=0x7f070264;
		public static final int select_relstion_no=0x7f070265;
		public static final int selector_dot_cover=0x7f070266;
		public static final int set_quit_time_add_normal=0x7f070267;
		public static final int set_quit_time_plus_normal=0x7f070268;
		public static final int shake_umeng_socialize_close=0x7f070269;
		public static final int shake_umeng_socialize_close_button_style=0x7f07026a;
		public static final int shake_umeng_socialize_close_pressed=0x7f07026b;
		public static final int shake_umeng_socialize_edittext_corner=0x7f07026c;
		public static final int shake_umeng_socialize_imgview_border=0x7f07026d;
		public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f07026e;
		public static final int shake_umeng_socialize_shake_layout_corner=0x7f07026f;
		public static final int shake_umeng_socialize_share_btn_style=0x7f070270;
		public static final int shape_dot_normal=0x7f070271;
		public static final int shape_dot_selected=0x7f070272;
		public static final int shape_progressbar_mini=0x7f070273;
		public static final int shurukuang=0x7f070274;
		public static final int sport_distance=0x7f070275;
		public static final int sport_energy=0x7f070276;
		public static final int sport_history_left=0x7f070277;
		public static final int sport_history_left_pressed=0x7f070278;
		public static final int sport_history_right=0x7f070279;
		public static final int sport_history_right_pressed=0x7f07027a;
		public static final int sport_input_bg=0x7f07027b;
		public static final int sport_left_arrow_selector=0x7f07027c;
		public static final int sport_line=0x7f07027d;
		public static final int sport_right_arrow_selector=0x7f07027e;
		public static final int sport_steps=0x7f07027f;
		public static final int sport_target=0x7f070280;
		public static final int sport_target_pressed=0x7f070281;
		public static final int sport_target_selector=0x7f070282;
		public static final int tb_munion_icon=0x7f070286;
		public static final int tb_munion_item_selector=0x7f070287;
		public static final int temp_overdue=0x7f070288;
		public static final int temp_popu_history=0x7f070289;
		public static final int temp_popu_more=0x7f07028a;
		public static final int temp_popu_note=0x7f07028b;
		public static final int temp_popu_remind=0x7f07028c;
		public static final int textview_bg=0x7f07028d;
		public static final int thumb_bg=0x7f07028e;
		public static final int title=0x7f07028f;
		public static final int title_arrow_down=0x7f070290;
		public static final int title_arrow_up=0x7f070291;
		public static final int title_bg=0x7f070292;
		public static final int transparent_selector=0x7f070293;
		public static final int umeng_common_gradient_green=0x7f070294;
		public static final int umeng_common_gradient_orange=0x7f070295;
		public static final int umeng_common_gradient_red=0x7f070296;
		public static final int umeng_socialize_action_back=0x7f070297;
		public static final int umeng_socialize_action_back_normal=0x7f070298;
		public static final int umeng_socialize_action_back_selected=0x7f070299;
		public static final int umeng_socialize_action_like=0x7f07029a;
		public static final int umeng_socialize_action_personal_icon=0x7f07029b;
		public static final int umeng_socialize_action_personal_normal=0x7f07029c;
		public static final int umeng_socialize_action_personal_selected=0x7f07029d;
		public static final int umeng_socialize_action_share_icon=0x7f07029e;
		public static final int umeng_socialize_action_share_normal=0x7f07029f;
		public static final int umeng_socialize_action_share_selected=0x7f0702a0;
		public static final int umeng_socialize_action_unlike=0x7f0702a1;
		public static final int umeng_socialize_actionbar_bg=0x7f0702a2;
		public static final int umeng_socialize_at_button=0x7f0702a3;
		public static final int umeng_socialize_at_normal=0x7f0702a4;
		public static final int umeng_socialize_at_selected=0x7f0702a5;
		public static final int umeng_socialize_bind_bg=0x7f0702a6;
		public static final int umeng_socialize_button_blue=0x7f0702a7;
		public static final int umeng_socialize_button_grey=0x7f0702a8;
		public static final int umeng_socialize_button_grey_blue=0x7f0702a9;
		public static final int umeng_socialize_button_login=0x7f0702aa;
		public static final int umeng_socialize_button_login_normal=0x7f0702ab;
		public static final int umeng_socialize_button_login_pressed=0x7f0702ac;
		public static final int umeng_socialize_button_red=0x7f0702ad;
		public static final int umeng_socialize_button_red_blue=0x7f0702ae;
		public static final int umeng_socialize_button_white=0x7f0702af;
		public static final int umeng_socialize_button_white_blue=0x7f0702b0;
		public static final int umeng_socialize_checked=0x7f0702b1;
		public static final int umeng_socialize_comment_bg=0x7f0702b2;
		public static final int umeng_socialize_comment_icon=0x7f0702b3;
		public static final int umeng_socialize_comment_item_bg_shape=0x7f0702b4;
		public static final int umeng_socialize_comment_normal=0x7f0702b5;
		public static final int umeng_socialize_comment_selected=0x7f0702b6;
		public static final int umeng_socialize_commnet_header_bg=0x7f0702b7;
		public static final int umeng_socialize_default_avatar=0x7f0702b8;
		public static final int umeng_socialize_divider_line=0x7f0702b9;
		public static final int umeng_socialize_douban_off=0x7f0702ba;
		public static final int umeng_socialize_douban_on=0x7f0702bb;
		public static final int umeng_socialize_evernote=0x7f0702bc;
		public static final int umeng_socialize_evernote_gray=0x7f0702bd;
		public static final int umeng_socialize_facebook=0x7f0702be;
		public static final int umeng_socialize_facebook_close=0x7f0702bf;
		public static final int umeng_socialize_facebook_off=0x7f0702c0;
		public static final int umeng_socialize_fetch_image=0x7f0702c1;
		public static final int umeng_socialize_fetch_location_disabled=0x7f0702c2;
		public static final int umeng_socialize_flickr=0x7f0702c3;
		public static final int umeng_socialize_flickr_gray=0x7f0702c4;
		public static final int umeng_socialize_follow_check=0x7f0702c5;
		public static final int umeng_socialize_follow_off=0x7f0702c6;
		public static final int umeng_socialize_follow_on=0x7f0702c7;
		public static final int umeng_socialize_gmail_off=0x7f0702c8;
		public static final int umeng_socialize_gmail_on=0x7f0702c9;
		public static final int umeng_socialize_google=0x7f0702ca;
		public static final int umeng_socialize_instagram_off=0x7f0702cb;
		public static final int umeng_socialize_instagram_on=0x7f0702cc;
		public static final int umeng_socialize_kakao=0x7f0702cd;
		public static final int umeng_socialize_kakao_gray=0x7f0702ce;
		public static final int umeng_socialize_laiwang=0x7f0702cf;
		public static final int umeng_socialize_laiwang_dynamic=0x7f0702d0;
		public static final int umeng_socialize_laiwang_dynamic_gray=0x7f0702d1;
		public static final int umeng_socialize_laiwang_gray=0x7f0702d2;
		public static final int umeng_socialize_light_bar_bg=0x7f0702d3;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f0702d4;
		public static final int umeng_socialize_line=0x7f0702d5;
		public static final int umeng_socialize_line_gray=0x7f0702d6;
		public static final int umeng_socialize_linkedin=0x7f0702d7;
		public static final int umeng_socialize_linkedin_gray=0x7f0702d8;
		public static final int umeng_socialize_location_grey=0x7f0702d9;
		public static final int umeng_socialize_location_ic=0x7f0702da;
		public static final int umeng_socialize_location_mark=0x7f0702db;
		public static final int umeng_socialize_location_off=0x7f0702dc;
		public static final int umeng_socialize_location_on=0x7f0702dd;
		public static final int umeng_socialize_nav_bar_bg=0x7f0702de;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f0702df;
		public static final int umeng_socialize_oauth_check=0x7f0702e0;
		public static final int umeng_socialize_oauth_check_off=0x7f0702e1;
		public static final int umeng_socialize_oauth_check_on=0x7f0702e2;
		public static final int umeng_socialize_pinterest=0x7f0702e3;
		public static final int umeng_socialize_pinterest_gray=0x7f0702e4;
		public static final int umeng_socialize_pocket=0x7f0702e5;
		public static final int umeng_socialize_pocket_gray=0x7f0702e6;
		public static final int umeng_socialize_pulltorefresh_arrow=0x7f0702e7;
		public static final int umeng_socialize_pv=0x7f0702e8;
		public static final int umeng_socialize_qq_off=0x7f0702e9;
		public static final int umeng_socialize_qq_on=0x7f0702ea;
		public static final int umeng_socialize_qzone_off=0x7f0702eb;
		public static final int umeng_socialize_qzone_on=0x7f0702ec;
		public static final int umeng_socialize_refersh=0x7f0702ed;
		public static final int umeng_socialize_renren_off=0x7f0702ee;
		public static final int umeng_socialize_renren_on=0x7f0702ef;
		public static final int umeng_socialize_search_icon=0x7f0702f0;
		public static final int umeng_socialize_shape_solid_black=0x7f0702f1;
		public static final int umeng_socialize_shape_solid_grey=0x7f0702f2;
		public static final int umeng_socialize_share_music=0x7f0702f3;
		public static final int umeng_socialize_share_pic=0x7f0702f4;
		public static final int umeng_socialize_share_to_button=0x7f0702f5;
		public static final int umeng_socialize_share_transparent_corner=0x7f0702f6;
		public static final int umeng_socialize_share_video=0x7f0702f7;
		public static final int umeng_socialize_shareboard_item_background=0x7f0702f8;
		public static final int umeng_socialize_sidebar_normal=0x7f0702f9;
		public static final int umeng_socialize_sidebar_selected=0x7f0702fa;
		public static final int umeng_socialize_sidebar_selector=0x7f0702fb;
		public static final int umeng_socialize_sina_off=0x7f0702fc;
		public static final int umeng_socialize_sina_on=0x7f0702fd;
		public static final int umeng_socialize_sms_off=0x7f0702fe;
		public static final int umeng_socialize_sms_on=0x7f0702ff;
		public static final int umeng_socialize_switchimage_choose=0x7f070300;
		public static final int umeng_socialize_switchimage_unchoose=0x7f070301;
		public static final int umeng_socialize_title_back_bt=0x7f070302;
		public static final int umeng_socialize_title_back_bt_normal=0x7f070303;
		public static final int umeng_socialize_title_back_bt_selected=0x7f070304;
		public static final int umeng_socialize_title_right_bt=0x7f070305;
		public static final int umeng_socialize_title_right_bt_normal=0x7f070306;
		public static final int umeng_socialize_title_right_bt_selected=0x7f070307;
		public static final int umeng_socialize_title_tab_button_left=0x7f070308;
		public static final int umeng_socialize_title_tab_button_right=0x7f070309;
		public static final int umeng_socialize_title_tab_left_normal=0x7f07030a;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f07030b;
		public static final int umeng_socialize_title_tab_right_normal=0x7f07030c;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f07030d;
		public static final int umeng_socialize_tumblr=0x7f07030e;
		public static final int umeng_socialize_tumblr_gray=0x7f07030f;
		public static final int umeng_socialize_twitter=0x7f070310;
		public static final int umeng_socialize_tx_off=0x7f070311;
		public static final int umeng_socialize_tx_on=0x7f070312;
		public static final int umeng_socialize_wechat=0x7f070313;
		public static final int umeng_socialize_wechat_gray=0x7f070314;
		public static final int umeng_socialize_whatsapp=0x7f070315;
		public static final int umeng_socialize_whatsapp_gray=0x7f070316;
		public static final int umeng_socialize_window_shadow_pad=0x7f070317;
		public static final int umeng_socialize_wxcircle=0x7f070318;
		public static final int umeng_socialize_wxcircle_gray=0x7f070319;
		public static final int umeng_socialize_x_button=0x7f07031a;
		public static final int umeng_socialize_yixin=0x7f07031b;
		public static final int umeng_socialize_yixin_circle=0x7f07031c;
		public static final int umeng_socialize_yixin_circle_gray=0x7f07031d;
		public static final int umeng_socialize_yixin_gray=0x7f07031e;
		public static final int umeng_socialize_ynote=0x7f07031f;
		public static final int umeng_socialize_ynote_gray=0x7f070320;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f070321;
		public static final int umeng_update_btn_check_off_holo_light=0x7f070322;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f070323;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f070324;
		public static final int umeng_update_btn_check_on_holo_light=0x7f070325;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f070326;
		public static final int umeng_update_button_cancel_bg_focused=0x7f070327;
		public static final int umeng_update_button_cancel_bg_normal=0x7f070328;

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
}
