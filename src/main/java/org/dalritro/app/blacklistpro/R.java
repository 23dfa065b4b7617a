package org.dalritro.app.blacklistpro;

public final class R {
	public static final class anim {
		public static final int disappear = 0x7f040000;
		public static final int grow_from_bottom = 0x7f040001;
		public static final int grow_from_bottomleft_to_topright = 0x7f040002;
		public static final int grow_from_bottomright_to_topleft = 0x7f040003;
		public static final int grow_from_top = 0x7f040004;
		public static final int grow_from_top_to_bottom = 0x7f040005;
		public static final int grow_from_topleft_to_bottomright = 0x7f040006;
		public static final int grow_from_topright_to_bottomleft = 0x7f040007;
		public static final int pump_bottom = 0x7f040008;
		public static final int pump_top = 0x7f040009;
		public static final int rail = 0x7f04000a;
		public static final int shrink_from_bottom = 0x7f04000b;
		public static final int shrink_from_bottom_to_top = 0x7f04000c;
		public static final int shrink_from_bottomleft_to_topright = 0x7f04000d;
		public static final int shrink_from_bottomright_to_topleft = 0x7f04000e;
		public static final int shrink_from_top = 0x7f04000f;
		public static final int shrink_from_topleft_to_bottomright = 0x7f040010;
		public static final int shrink_from_topright_to_bottomleft = 0x7f040011;
	}
	public static final class array {
		public static final int config_virtualKeyVibePattern=0x7f080000;
		public static final int block_option=0x7f080001;
		public static final int write_log=0x7f080002;
		public static final int match_option=0x7f080003;
		public static final int days_of_week=0x7f080004;
		public static final int display_language_entries=0x7f080005;
		public static final int display_language_values=0x7f080006;
		public static final int recommend_use_alt_block_method=0x7f080007;
	}
	public static final class attr {
		public static final int action_title = 0x7f010000;
		public static final int hide_separator = 0x7f010001;
		public static final int title = 0x7f010002;
		public static final int valueSeparator = 0x7f01000a;
		public static final int animationIn = 0x7f01000b;
		public static final int animationOut = 0x7f01000c;
		
		public static final int animationReverseIn = 0x7f01000d;
		public static final int animationReverseOut = 0x7f01000e;
		public static final int tabLayout=0x7f01000f;
		public static final int tabSeparator=0x7f010010;
		public static final int tabContentseparator=0x7f010011;
		public static final int tabScrollEdgeColor=0x7f010012;
		public static final int tabScrollEdgeWidth=0x7f010013;
		public static final int tabMinimumWidth=0x7f010014;
		public static final int detatchFromList=0x7f010015;
		public static final int animationSpeed=0x7f010016;
		public static final int stopOffset=0x7f010018;
		public static final int startOffset=0x7f010017;
		public static final int stickyStart=0x7f010019;
		public static final int swipeOnClick=0x7f01001a;
		public static final int swipeOnLongClick=0x7f01001b;
		public static final int hideListSelector = 0x7f01001c;
		public static final int activeColor=0x7f01001e;
		public static final int inactiveColor=0x7f01001f;
		public static final int radius=0x7f010020;
		public static final int centered=0x7f010021;
		public static final int fadeOut=0x7f010022;
		public static final int inactiveType=0x7f010023;
		public static final int activeType=0x7f010024;
		public static final int aspect = 0x7f01002f;
		
		public static final int verticalText = 0x7f010030;
		
		public static final int verticalTextColor = 0x7f010031;
		public static final int verticalTextSize = 0x7f010032;
		
		public static final int titlePadding = 0x7f010025;
		public static final int clipPadding = 0x7f010026;
		public static final int selectedColor = 0x7f010027;
		public static final int selectedBold = 0x7f010028;
		public static final int selectedSize = 0x7f010029;
		public static final int textColor = 0x7f01002a;
		public static final int textSize = 0x7f01002b;
		public static final int footerLineHeight = 0x7f01002c;
		public static final int footerColor = 0x7f01002d;
		public static final int footerTriangleHeight = 0x7f01002e;
		
		public static final int pagerindic_centered = 0x7f010033;
		public static final int pagerindic_fillColor = 0x7f010034;
		public static final int pagerindic_radius = 0x7f010036;
		public static final int pagerindic_orientation = 0x7f010035;
		public static final int pagerindic_snap = 0x7f010037;
		public static final int pagerindic_strokeColor = 0x7f010038;
		public static final int pagerindic_strokeWidth = 0x7f010039;
		
		public static final int help_url = 0x7f01003a;
		
		public static final int sambaUser = 0x7f010005;
		public static final int sambaPassword = 0x7f010006;
		public static final int deniedAccessText = 0x7f010007;
		public static final int deniedAccessImage = 0x7f010008;
		public static final int onValidate = 0x7f010003;
		
		public static final int showFiles = 0x7f010004;
		public static final int rootDir = 0x7f010009;
		public static final int sidebuffer = 0x7f01001d;
	}
	public static final class color {    	
		public static final int gray = 0x7f0a0003;
		public static final int transparent = 0x7f0a0004;
		public static final int white_gray = 0x7f0a0002;
		public static final int whitedc = 0x7f0a0001;
		public static final int white = 0x7f0a0000;
		public static final int actionbar_separator = 0x7f0a0005;
		public static final int actionbar_title = 0x7f0a0006;
		public static final int actionbar_background_start = 0x7f0a0007;
		public static final int actionbar_background_end = 0x7f0a0008;
		public static final int actionbar_background_item_pressed_start = 0x7f0a0009;
		public static final int actionbar_background_item_pressed_end = 0x7f0a000a;
		
		public static final int black = 0x7f0a000b;
		public static final int red = 0x7f0a000c;
		public static final int btn_background_background_start = 0x7f0a000d;
		public static final int btn_background_background_end = 0x7f0a000e;
		public static final int btn_background_background_item_pressed_start = 0x7f0a000f;
		public static final int btn_background_background_item_pressed_end = 0x7f0a0010;
		
		public static final int main_text=0x7f0a0012;
		public static final int secondary_schedule_text=0x7f0a0011;
		public static final int secondary_text=0x7f0a0013;		
	}
	public static final class dimen {
		public static final int actionbar_height=0x7f0b0000;
		public static final int actionbar_item_height=0x7f0b0001;
		public static final int actionbar_item_width=0x7f0b0002;
		public static final int flow_indic_text_size=0x7f0b0003;
		public static final int gallery_actionbar_icon_size=0x7f0b0004;
		public static final int popup_button_heigh=0x7f0b0005;
		public static final int badge_size=0x7f0b0006;
	}
	public static final class drawable {
		public static final int icon = 0x7f020050;

		public static final int action_item_btn = 0x7f020000;
		public static final int action_item_selected = 0x7f020001;
		public static final int app_button_bg = 0x7f020008;
		
		public static final int background = 0x7f02000b;
		
		public static final int quickaction_divider = 0x7f020066;
		public static final int quickaction_bottom_frame = 0x7f020065;
		public static final int quickaction_arrow_down = 0x7f020062;
		public static final int quickaction_background = 0x7f020064;
		public static final int quickaction_arrow_up = 0x7f020063;
		public static final int quickaction_top_frame = 0x7f02006e;
		public static final int quickaction_slider_background = 0x7f020067;
		public static final int quickaction_slider_btn_normal = 0x7f020068;
		public static final int quickaction_slider_btn_on = 0x7f020069;
		public static final int quickaction_slider_btn_pressed = 0x7f02006a;
		public static final int quickaction_slider_btn_selected = 0x7f02006b;
		public static final int quickaction_slider_grip_left = 0x7f02006c;
		public static final int quickaction_slider_grip_right = 0x7f02006d;
		
		public static final int quickcontact_arrow_down = 0x7f02006f;
		public static final int quickcontact_arrow_up = 0x7f020070;
		public static final int quickcontact_bottom_frame = 0x7f020071;
		public static final int quickcontact_disambig_bottom_bg = 0x7f020072;
		public static final int quickcontact_disambig_divider = 0x7f020073;
		public static final int quickcontact_drop_shadow = 0x7f020074;
		public static final int quickcontact_photo_frame = 0x7f020075;
		public static final int quickcontact_slider_background = 0x7f020076;
		public static final int quickcontact_slider_btn = 0x7f020077;
		public static final int quickcontact_slider_btn_normal = 0x7f020078;
		public static final int quickcontact_slider_btn_on = 0x7f020079;
		public static final int quickcontact_slider_btn_pressed = 0x7f02007a;
		public static final int quickcontact_slider_btn_selected = 0x7f02007b;
		public static final int quickcontact_slider_grip_left = 0x7f02007c;
		public static final int quickcontact_slider_grip_right = 0x7f02007d;
		public static final int quickcontact_top_frame = 0x7f02007e;
		
		public static final int widget11 = 0x7f020090;
		
		public static final int stack_frame = 0x7f020082;
		public static final int stack_frame_gold=0x7f020084; 
		public static final int stack_frame_focus=0x7f020083;
		
		public static final int ic_add = 0x7f020022;
		public static final int ic_blacklist = 0x7f02002b;
		
		public static final int pie_menu_background_up = 0x7f02005f;
		public static final int pie_menu_background_down = 0x7f02005e;
		public static final int popup = 0x7f020061;		
		  
		public static final int ic_home = 0x7f020038;		  
		public static final int ic_anti_spam=0x7f020023;
		public static final int ic_appshare=0x7f020029;
		public static final int ic_app_locker=0x7f020025;
		public static final int ic_app_locker2=0x7f020026;
		public static final int ic_explorer=0x7f020030;
		public static final int ic_frmate=0x7f020035;
		public static final int ic_fakelog=0x7f020031;
		public static final int ic_app_manager=0x7f020027;
		public static final int ic_last_call=0x7f02003a;
		public static final int ic_dictionary=0x7f02002e;
		public static final int ic_group_sms=0x7f020036;
		public static final int ic_resetmate=0x7f02003e;
		public static final int ic_root_uninstaller=0x7f020041;
		public static final int ic_root_freezer=0x7f020040;
		public static final int ic_uninstaller=0x7f02004e;   
		public static final int ic_freezer_remover=0x7f020034;
		public static final int ic_appguard=0x7f020028;
		public static final int ic_secretbox=0x7f020043;
		public static final int ic_setting=0x7f020044;
		public static final int ic_info=0x7f020039;
		public static final int ic_gv_sms=0x7f020037;
		public static final int ic_pick=0x7f02003c;
		public static final int ic_widget=0x7f02004f;
		public static final int ic_backup=0x7f02002a;
		public static final int ic_restore=0x7f02003f;
		public static final int ic_delete=0x7f02002d;
		public static final int ic_setting_s=0x7f020045;
		public static final int ic_promo_app2=0x7f02003d;
		public static final int ic_market=0x7f02003b;
		public static final int ic_file=0x7f020032;
		public static final int ic_folder=0x7f020033;
		public static final int ic_edit_template=0x7f02002f;
		public static final int ic_schedule=0x7f020042;
		public static final int ic_call_confirm=0x7f02002c;
		
		public static final int piemenu = 0x7f020060;  
		public static final int btn_code_lock_default=0x7f020012;
		public static final int btn_code_lock_touched=0x7f020013;
		public static final int arrow_up=0x7f02000a;
		public static final int arrow_down=0x7f020009; 
		public static final int indicator_code_lock_drag_direction_green_up = 0x7f020051;
		public static final int indicator_code_lock_drag_direction_red_up = 0x7f020052;
		public static final int indicator_code_lock_point_area_default = 0x7f020053;
		public static final int indicator_code_lock_point_area_green = 0x7f020054;
		public static final int indicator_code_lock_point_area_red = 0x7f020055;
		
		public static final int line_separator=0x7f02005b;
		public static final int widget_background=0x7f020091;
		public static final int widget_background2=0x7f020092;
		
		public static final int ic_stat_on_a = 0x7f020047;
		public static final int ic_stat_on_a_e = 0x7f020048;
		public static final int ic_stat_on_b = 0x7f02004b;
		public static final int ic_stat_on_a_r = 0x7f020049;
		public static final int ic_stat_on_a_r_e = 0x7f02004a;
		public static final int ic_stat_on_b_r = 0x7f02004c;
		public static final int ic_stat_off=0x7f020046;
		
		public static final int notif = 0x7f02005c;
		public static final int notif_poff = 0x7f02005d;
		
		public static final int widget_off = 0x7f020093;
		public static final int widget_on_a = 0x7f020094;
		public static final int widget_on_a_e = 0x7f020095;
		public static final int widget_on_b = 0x7f020098;
		public static final int widget_on_a_r = 0x7f020096;
		public static final int widget_on_a_r_e = 0x7f020097;
		public static final int widget_on_b_r = 0x7f020099;
		
		public static final int gradient_bg = 0x7f02001f;
		
		public static final int default_background = 0x7f02001c;
		public static final int default_head = 0x7f02001d;
		
		public static final int bubble_call = 0x7f020017;
		public static final int bubble_in = 0x7f020018;
		public static final int bubble_out = 0x7f020019;
		
		public static final int grid_frame = 0x7f020020;
		public static final int grid_placeholder = 0x7f020021;
		
		public static final int call_blue_icon= 0x7f02001a;
		public static final int call_red_icon= 0x7f02001b;
		public static final int sms_icon= 0x7f02007f;
		public static final int sms_out_icon= 0x7f020081;
		public static final int sms_in_icon= 0x7f020080;
		public static final int btn_bottom_bg=0x7f02000f;
		public static final int btn_bottom_bg_pressed=0x7f020011;
		public static final int btn_bottom_bg_normal=0x7f020010;
		public static final int btn_green=0x7f020015;		
		public static final int btn_red=0x7f020016;
		public static final int btn_gray=0x7f020014;
		
		public static final int actionbar_back_indicator=0x7f020002;
		
		public static final int indicator_match_enabled=0x7f02005a;
		public static final int indicator_log_sms=0x7f020059;
		public static final int indicator_log_call=0x7f020057;
		public static final int indicator_log_both=0x7f020056;
		public static final int indicator_log_no=0x7f020058;
		
		public static final int ic_mivavan_shop=0x7f020024;
		public static final int store_title_bg=0x7f020085;
		
		public static final int sym_call_incoming=0x7f020086;
		public static final int sym_call_missed=0x7f020087;
		public static final int sym_call_outgoing=0x7f020088;
		
		public static final int actionbar_background=0x7f020003;
		public static final int actionbar_btn=0x7f020004;
		public static final int actionbar_separator=0x7f020007;
		public static final int btn_background=0x7f02000c;
		public static final int btn_background_normal=0x7f02000d;
		public static final int btn_background_pressed=0x7f02000e;
		public static final int actionbar_btn_normal=0x7f020005;
		public static final int actionbar_btn_pressed=0x7f020006;
		
		public static final int gallery_popup=0x7f02001e;
		
		public static final int tab_text_selector=0x7f02008d;
		
		public static final int tab_selected_focused_holo=0x7f02008a;
		public static final int tab_selected_holo=0x7f02008b;
		public static final int tab_selected_pressed_holo=0x7f02008c;
		public static final int tab_unselected_holo=0x7f02008e;
		public static final int tab_unselected_pressed_holo=0x7f02008f;
		public static final int tab_bg_selector=0x7f020089;

		public static final int ic_translate=0x7f02004d;
	}
	public static final class id {
		public static final int header2=0x7f090015;
		public static final int layoutModel=0x7f090028;
		public static final int imageView1=0x7f090053;
		public static final int textView1=0x7f090054;
		public static final int LinearLayout01=0x7f090038;	
		public static final int layout=0x7f09003d;		
		public static final int layout2=0x7f09003e;	
		public static final int indicator=0x7f09003f;
		public static final int screen=0x7f090006;
		public static final int linearLayout1 = 0x7f090052;
		public static final int progressBar1 = 0x7f090056;
		public static final int tv_title = 0x7f090050;
		public static final int textview_title = 0x7f090055;
		public static final int listView1 = 0x7f090057;
		public static final int webView1 = 0x7f090051;
		public static final int btnSend = 0x7f09002f;
		public static final int txt_name = 0x7f090031;
		public static final int stroke = 0x7f090000; 
		public static final int fill = 0x7f090001;
		public static final int horizontal = 0x7f090002;
		public static final int vertical = 0x7f090003;
		public static final int tracks = 0x7f090048;
		public static final int scroller = 0x7f090047;
		public static final int pager =0x7f09004d;
		public static final int btn_ok = 0x7f090046;
		public static final int text_expire_msg=0x7f09009f;
		
		public static final int name = 0x7f09004c;		
		public static final int txtKeywords = 0x7f09009e;
		public static final int check_notification=0x7f090093;
		
		public static final int actionbar_home=0x7f090007;		
		public static final int actionbar_home_is_back=0x7f09000b;
		public static final int actionbar_actions=0x7f09000c; 
		public static final int actionbar_title=0x7f09000f; 
		
		public static final int txtMessage = 0x7f09002e; 
		public static final int send_message_view = 0x7f09002d;
		public static final int listview = 0x7f09002c;
		
		public static final int action_option_copy = 0x7f090086; 
		public static final int action_option_forward = 0x7f090087; 
		public static final int action_whitelist = 0x7f09008a; 
		public static final int action_blacklist = 0x7f090089;
		public static final int action_textfilter = 0x7f09008b; 
		public static final int action_schedule = 0x7f09008c; 
		public static final int action_backup = 0x7f09008d;
		public static final int action_restore = 0x7f09008e; 
		public static final int action_widget = 0x7f090090; 
		public static final int action_setting = 0x7f09008f;
		public static final int action_call_confirm = 0x7f090091;
		public static final int action_secretbox = 0x7f090092;
		public static final int action_cancel = 0x7f09009d;
		
		public static final int spn_block_option = 0x7f090033;		
		public static final int spn_match_option = 0x7f090037;
		public static final int txt_custom_match = 0x7f090036;
		public static final int TextView01 = 0x7f090032;
		public static final int TextView02 = 0x7f090034;
		public static final int ScrollView01 = 0x7f090030;
		public static final int list = 0x7f090049;
		
		public static final int txtName=0x7f090024; 
		public static final int textContentSMS=0x7f090040;
		public static final int textCreated=0x7f090041;
		public static final int txtNumber=0x7f090042;
		public static final int text_msg = 0x7f090044;
		
		public static final int actionbar = 0x7f090019;
		public static final int ad_container = 0x7f09001a;
		public static final int btn_next=0x7f09004f;
		public static final int icon = 0x7f09004b;
		public static final int button_pick = 0x7f09004a;
		
		public static final int arrow_up=0x7f090014;
		public static final int containter=0x7f090016;
		public static final int footer=0x7f090017;
		public static final int arrow_down=0x7f090018;
		
		public static final int btn_remove = 0x7f090039;
		public static final int btn_view_logs = 0x7f09003a;
		
		//bottom bar
		public static final int btn_save=0x7f09003c;
		public static final int btn_cancel=0x7f09003b;
		public static final int btn_update=0x7f0900aa;
		
		public static final int action_help=0x7f09007c; 
		public static final int action_problem = 0x7f09007d; 
		public static final int action_changelogs = 0x7f09007e;
	
		public static final int time_picker=0x7f090069;
		public static final int text_days_of_week=0x7f09006a;
		public static final int text_selected_days_of_week=0x7f09006b;
		public static final int empty=0x7f090068;
		public static final int image_type=0x7f090067;
		public static final int text_fri=0x7f09005c;
		public static final int text_thu=0x7f09005b;
		public static final int text_wed=0x7f09005a;
		public static final int text_tue=0x7f090059;
		public static final int text_mon=0x7f090058;
		public static final int btnAdd=0x7f090043;
		
		public static final int text_sat=0x7f09005d;
		public static final int text_sun=0x7f09005e;
		
		public static final int text_info=0x7f090097;
		public static final int tabsLayout=0x7f090099;
		public static final int tabsText=0x7f09009a;
		public static final int toggleButton1=0x7f090098;
		
		public static final int viewSwitcher1=0x7f09009b;
		
		public static final int background=0x7f0900a2;
		public static final int btnPrivateNumber=0x7f09001b;
		public static final int text_private_no_name=0x7f09001c;
		public static final int text_private_no_status=0x7f09001d;
		public static final int text_private_no_log_option=0x7f09001e;
		
		public static final int btnUnknownNumber=0x7f09001f;
		public static final int text_unknown_no_name=0x7f090020;
		public static final int text_unknown_no_status=0x7f090021;
		public static final int text_unknown_no_log_option=0x7f090022;
		
		public static final int status_layout=0x7f0900a3;
		public static final int status_icon=0x7f0900a4;
		
		public static final int toggle_whitelist_my_contact=0x7f0900a1;
		
		public static final int text_counter=0x7f0900a5;
		public static final int btn_go_pro=0x7f0900a0;
		
		public static final int menu_sms=0x7f0900ab;
		public static final int menu_sms_official=0x7f0900ac;
		public static final int menu_call=0x7f0900ad;
		
		// actions
		
		public static final int menu_restore_all=0x7f0900af;
		public static final int menu_delete_all=0x7f0900ae;
		public static final int menu_store=0x7f0900b0;
		
		public static final int menu_clear_all_logs=0x7f0900b1;
		public static final int menu_restore_all_logs=0x7f0900b2;
		
		public static final int menu_backups=0x7f0900b9;
		public static final int menu_restore=0x7f0900ba;		
		
		public static final int menu_text_filter_plain=0x7f0900bb;
		public static final int menu_text_filter_regex=0x7f0900bc;
		public static final int menu_text_filter_log_enable=0x7f0900bd;
		public static final int menu_text_filter_log_disable=0x7f0900be;
		
		public static final int menu_delete=0x7f0900c0;
		public static final int menu_edit=0x7f0900bf;
		
		// Pie menu
		public static final int menu_pie=0x7f090078;
		
		public static final int edit_current_password=0x7f090074;
		public static final int edit_new_password=0x7f090075;
		public static final int TextView03=0x7f090076;
		public static final int edit_confirm_password=0x7f090077;
		
		public static final int checkbox_sms_notif=0x7f09006e;
		public static final int edit_sms_notif_msg=0x7f09006f;
		public static final int edit_sms_notif_max=0x7f0900a9;
		
		public static final int checkbox_sms_notif_call=0x7f0900a7;
		public static final int checkbox_sms_notif_sms=0x7f0900a8;
		
		public static final int action_pick_template = 0x7f090070;
		public static final int action_save = 0x7f090071;
		public static final int action_delete = 0x7f090072;
		
		public static final int edit_template = 0x7f09009c;
		public static final int scrollView1 = 0x7f0900a6;
		public static final int action_promo_app2 = 0x7f09007b;
		public static final int action_store = 0x7f09007a;
		public static final int action_buypro = 0x7f090079;
		
		//actionbar
		public static final int actionbar_home_bg = 0x7f090009;
		public static final int actionbar_home_btn= 0x7f09000a;
		public static final int actionbar_home_logo = 0x7f090008;
		public static final int actionbar_progress = 0x7f09000d;
		public static final int actionbar_actions_pad = 0x7f09000e;
		public static final int actionbar_item = 0x7f090010;
		public static final int action_icon = 0x7f090004;
		public static final int action_title = 0x7f090005;
		
		// apps market		
		public static final int flow_indic = 0x7f090011;
		public static final int flow_market = 0x7f090012;
		public static final int text_app_name = 0x7f090060;
		public static final int text_app_download_count = 0x7f090061;
		public static final int text_app_price = 0x7f090062;
		public static final int text_category_name = 0x7f090013;
		
		public static final int image_app_icon = 0x7f09005f;
		
		public static final int root=0x7f090023;
		
		public static final int check_toggle_msg = 0x7f090045;
		
		public static final int scroll = 0x7f090094;
		public static final int list_schedules = 0x7f090095;
		
		public static final int action_add_whitelist = 0x7f090081; 
		public static final int action_add_blacklist = 0x7f090080;
		public static final int action_block_bl_e_el = 0x7f090082;
		public static final int action_block_all_e_el = 0x7f090083;
		public static final int action_block_all = 0x7f090084;
		public static final int action_block_none = 0x7f090085;
		
		public static final int text_count = 0x7f090066;
		public static final int text_number = 0x7f090063;
		
		public static final int text_date = 0x7f090065;
		public static final int text_message = 0x7f090064;
		
		public static final int action_option_delete = 0x7f090088;
			
		public static final int image_icon = 0x7f090096;
		public static final int spn_log_option = 0x7f090035;
		public static final int text_block_option = 0x7f090025;
		public static final int text_log_option = 0x7f090026;
		public static final int contact_badge = 0x7f090027;
		
		public static final int action_dismiss = 0x7f090073;
		
		public static final int badge_small = 0x7f090029;
		public static final int textName = 0x7f09002a;
		public static final int textNumber = 0x7f09002b;
		
		public static final int text_action_info = 0x7f09006c;
		public static final int text_action = 0x7f09006d;
		public static final int text_name = 0x7f09007f;
		
		public static final int menu_whitelist=0x7f0900b4;
		public static final int menu_blacklist = 0x7f0900b3;
		public static final int menu_textfilter = 0x7f0900b5;	
		public static final int menu_settings = 0x7f0900b7;
		public static final int menu_schedule = 0x7f0900b6;	
		public static final int menu_widget = 0x7f0900b8;
		
		public static final int btn_back=0x7f09004e;
	
	}
	
	public static final class layout {
		public static final int advanced_quick_action_ics=0x7f030006;
		public static final int advanced_quick_action=0x7f030005;
				
		public static final int ce_item = 0x7f030009;
		public static final int conversation_item = 0x7f03000d;
		
		
		public static final int customnumber = 0x7f03000e;
		public static final int quick_action=0x7f03002a;
		public static final int main=0x7f03001f;
		
		public static final int file_picker_activity = 0x7f030011;
		public static final int file_picker_item = 0x7f030012;
		
		public static final int actionbar = 0x7f030001;
		public static final int fragment_pager = 0x7f030013;
		public static final int guide_page = 0x7f030016;
		public static final int privacy_selector_activity = 0x7f030029;

		public static final int compose_activity = 0x7f03000a;	
		
		public static final int dialog_msg_onoff = 0x7f03000f;	
		public static final int blacklist = 0x7f030007;
		public static final int popup_add_number = 0x7f030025;
		public static final int blacklist_header = 0x7f030008;
		public static final int whitelist_activity = 0x7f030033;
		
		
		public static final int contact_picker = 0x7f03000b;
		public static final int widget_setting_activity = 0x7f030036;
		public static final int widget = 0x7f030035;
		
		public static final int log_group_item = 0x7f03001e;
		
		
		public static final int action_item=0x7f030000;
		public static final int tabs_bg=0x7f03002d;
		
		public static final int layout_week_day=0x7f03001a;
		public static final int scheduler_activity = 0x7f03002b;
		public static final int scheduler_item = 0x7f03002c;
		public static final int new_schedule = 0x7f030020;
		
		public static final int template_activity = 0x7f03002e;
		public static final int text_filter = 0x7f03002f;
		
		public static final int contact_setting = 0x7f03000c;
		public static final int password = 0x7f030021;
		public static final int whitelist_item = 0x7f030034;
		
		public static final int guide_activity = 0x7f030015;
		
		public static final int view_trial_helper = 0x7f030032;
		
		public static final int activity_mivavan_market = 0x7f030003;	
		public static final int list_item_app_loading = 0x7f03001d;
		public static final int view_grid_market = 0x7f030030;
		public static final int actionbar_item = 0x7f030002;
		public static final int activity_mivavan_market_category = 0x7f030004;
		public static final int view_list_market_category = 0x7f030031;
		public static final int list_item_app_category = 0x7f03001c;		
		public static final int empty_popup = 0x7f030010;
		
		//pie menu
		public static final int pie_menu_action = 0x7f030022;
		
		public static final int gallery_action_item = 0x7f030014;
		
		public static final int image_item = 0x7f030018;
		public static final int image_picker_activity = 0x7f030019;
		
		public static final int howto_activity = 0x7f030017;
		public static final int list_item_mivavan_app = 0x7f03001b;
		
		public static final int popup = 0x7f030023;
		public static final int popup_settings = 0x7f030028;
		public static final int popup_block_options = 0x7f030026;
		public static final int popup_message_option = 0x7f030027;
		public static final int popup_about = 0x7f030024;
		  
	}
	public static final class menu {
		public static final int main_menu = 0x7f0d0001;
		public static final int log_item_menu = 0x7f0d0000;
		public static final int text_filter_menu = 0x7f0d0002;
	}
	public static final class raw {
		public static final int mivavan_app_store = 0x7f060000;
		public static final int eula = 0x7f060001;
		public static final int howto_html_0 = 0x7f060002;
		public static final int howto_html_1 = 0x7f060003;
		public static final int howto_html_2 = 0x7f060004;
		public static final int howto_html_3 = 0x7f060005;
		public static final int howto_html_4 = 0x7f060006;
	}
	public static final class string {
		public static final int app_name = 0x7f070001;
		public static final int blacklist_settings = 0x7f0700f8;
		
		public static final int app_version=0x7f07010b;
		public static final int change_log_url=0x7f07010c;
		
		public static final int translate=0x7f0700c9;
		
		public static final int ad_id = 0x7f070000;
		public static final int yes = 0x7f070002;
		public static final int no = 0x7f070003;
		public static final int ok = 0x7f070004;
		public static final int cancel = 0x7f070005;
		public static final int actionbar_activity_not_found = 0x7f070006;
		public static final int mon = 0x7f070007;
		public static final int tue = 0x7f070008;
		public static final int wed = 0x7f070009;
		public static final int thu = 0x7f07000a;
		public static final int fri = 0x7f07000b;
		public static final int sat = 0x7f07000c;
		public static final int sun = 0x7f07000d;
		public static final int back = 0x7f07000e;
		public static final int next_ = 0x7f07000f;
		public static final int finish = 0x7f070010;
		public static final int eula_title = 0x7f070011;
		public static final int eula_accept = 0x7f070012;
		public static final int eula_refuse = 0x7f070013;
		public static final int dont_show_again = 0x7f070014;
		public static final int go_pro = 0x7f070015;
		public static final int cannot_load_folder_content = 0x7f070016;
		public static final int go_to_parent = 0x7f070017;
		public static final int loading = 0x7f070018;
		public static final int mivavan_store = 0x7f070019;
		public static final int cannot_start_our_store = 0x7f07001a;
		public static final int unlicensed_dialog_title = 0x7f07001b;
		public static final int unlicensed_dialog_body = 0x7f07001c;
		public static final int buy_button = 0x7f07001d;
		public static final int quit_button = 0x7f07001e;
		public static final int url_mivavan_support = 0x7f07001f;
		public static final int email_antteksupport = 0x7f070020;
		public static final int online_help = 0x7f070021;
		public static final int quick_help = 0x7f070022;
		public static final int pro_version = 0x7f070023;
		public static final int purchase = 0x7f070024;
		public static final int pro_alert = 0x7f070025;
		public static final int yes_market = 0x7f070026;
		public static final int yes_later = 0x7f070027;
		public static final int not_at_all = 0x7f070028;
		public static final int secret_box_pkg = 0x7f070029;
		public static final int secret_box = 0x7f07002a;
		public static final int secret_box_desc = 0x7f07002b;
		public static final int ultimate_app_guard_pkg = 0x7f07002c;
		public static final int ultimate_app_guard_label = 0x7f07002d;
		public static final int ultimate_app_guard_desc = 0x7f07002e;
		public static final int get_localization_url = 0x7f07002f;
		public static final int action_check_license = 0x7f070030;
		public static final int action_reject_license = 0x7f070031;
		public static final int action_accept_license = 0x7f070032;
		public static final int pattern_invalid = 0x7f070033;
		public static final int custom_match = 0x7f070034;
		public static final int custom_contact_info = 0x7f070035;
		public static final int unknown_number = 0x7f070036;
		public static final int private_number = 0x7f070037;
		public static final int private_number_ = 0x7f070038;
		public static final int log_should_be = 0x7f070039;
		public static final int i_want = 0x7f07003a;
		public static final int save = 0x7f07003b;
		public static final int view_logs = 0x7f07003c;
		public static final int delete = 0x7f07003d;
		public static final int confirmation = 0x7f07003e;
		public static final int contact_remove_message = 0x7f07003f;
		public static final int setting_error_msg = 0x7f070040;
		public static final int clear_history = 0x7f070041;
		public static final int confirme_delete_log = 0x7f070042;
		public static final int confirme_delete_all_logs = 0x7f070043;
		public static final int confirm_restore_log = 0x7f070044;
		public static final int confirm_restore_all_logs = 0x7f070045;
		public static final int custom_contact_hints = 0x7f070046;
		public static final int new_password = 0x7f070047;
		public static final int current_password = 0x7f070048;
		public static final int confirm_password = 0x7f070049;
		public static final int type_a_keyword = 0x7f07004a;
		public static final int add_number = 0x7f07004b;
		public static final int blocked_numbers = 0x7f07004c;
		public static final int option = 0x7f07004d;
		public static final int pickup_hangup = 0x7f07004e;
		public static final int pickup_hangup_sum = 0x7f07004f;
		public static final int in_conversation = 0x7f070050;
		public static final int in_conversation_sum = 0x7f070051;
		public static final int notification = 0x7f070052;
		public static final int notification_sum = 0x7f070053;
		public static final int password_setting = 0x7f070054;
		public static final int password_setting_sum = 0x7f070055;
		public static final int use_alt_block_method = 0x7f070056;
		public static final int use_alt_block_method_sum = 0x7f070057;
		public static final int use_alt_block_method_warning_title = 0x7f070058;
		public static final int use_alt_block_method_warning_sum = 0x7f070059;
		public static final int use_alt_block_method_warning_alert_message = 0x7f07005a;
		public static final int menu_call = 0x7f07005b;
		public static final int menu_sms = 0x7f07005c;
		public static final int menu_send_sms_official = 0x7f07005d;
		public static final int delete_logs = 0x7f07005e;
		public static final int restore_logs = 0x7f07005f;
		public static final int is_included = 0x7f070060;
		public static final int is_matched = 0x7f070061;
		public static final int blacklist_on = 0x7f070062;
		public static final int blacklist_off = 0x7f070063;
		public static final int blacklist = 0x7f070064;
		public static final int whitelist = 0x7f070065;
		public static final int text_filter = 0x7f070066;
		public static final int settings = 0x7f070067;
		public static final int setup = 0x7f070068;
		public static final int restore_all = 0x7f070069;
		public static final int clear_all = 0x7f07006a;
		public static final int change_log = 0x7f07006b;
		public static final int user_guide = 0x7f07006c;
		public static final int buy_pro = 0x7f07006d;
		public static final int ringeroff_sms = 0x7f07006e;
		public static final int endcall_sms = 0x7f07006f;
		public static final int ringeroff = 0x7f070070;
		public static final int endcall = 0x7f070071;
		public static final int blocksms = 0x7f070072;
		public static final int sms_notification = 0x7f070073;
		public static final int sms_notification_sms = 0x7f070074;
		public static final int sms_default_msg = 0x7f070075;
		public static final int sms_max_count = 0x7f070076;
		public static final int update = 0x7f070077;
		public static final int backup = 0x7f070078;
		public static final int backup_file_exist = 0x7f070079;
		public static final int backup_done = 0x7f07007a;
		public static final int restore = 0x7f07007b;
		public static final int restore_done = 0x7f07007c;
		public static final int restore_confirm = 0x7f07007d;
		public static final int backup_exception = 0x7f07007e;
		public static final int restore_exception = 0x7f07007f;
		public static final int restore_fnf = 0x7f070080;
		public static final int black_list = 0x7f070081;
		public static final int widget_setting_wrong_sms = 0x7f070082;
		public static final int widget_setting_wrong_sms_count = 0x7f070083;
		public static final int clear_offical_notif_sum = 0x7f070084;
		public static final int clear_offical_notif = 0x7f070085;
		public static final int case_insensitive = 0x7f070086;
		public static final int enable_log = 0x7f070087;
		public static final int disable_log = 0x7f070088;
		public static final int empty_text = 0x7f070089;
		public static final int template = 0x7f07008a;
		public static final int block_bl_e_el = 0x7f07008b;
		public static final int block_all_e_el = 0x7f07008c;
		public static final int block_all = 0x7f07008d;
		public static final int block_all_ = 0x7f07008e;
		public static final int block_none = 0x7f07008f;
		public static final int block_bl_e_el_tb = 0x7f070090;
		public static final int block_all_e_el_tb = 0x7f070091;
		public static final int block_all_tb = 0x7f070092;
		public static final int widget_hints = 0x7f070093;
		public static final int select_widget_background = 0x7f070094;
		public static final int empty_blacklist = 0x7f070095;
		public static final int empty = 0x7f070096;
		public static final int filter_empty = 0x7f070097;
		public static final int empty_whitelist = 0x7f070098;
		public static final int block_private_number = 0x7f070099;
		public static final int block_sms_match = 0x7f07009a;
		public static final int block_sms_endwith = 0x7f07009b;
		public static final int block_sms_startwith = 0x7f07009c;
		public static final int block_sms_contain = 0x7f07009d;
		public static final int block_sms_regex = 0x7f07009e;
		public static final int block_sms_not_in_contact = 0x7f07009f;
		public static final int block_call_match = 0x7f0700a0;
		public static final int block_call_endwith = 0x7f0700a1;
		public static final int block_call_startwith = 0x7f0700a2;
		public static final int block_call_contain = 0x7f0700a3;
		public static final int block_call_regex = 0x7f0700a4;
		public static final int block_call_not_in_contact = 0x7f0700a5;
		public static final int clear_offical_calllog_sum = 0x7f0700a6;
		public static final int clear_offical_calllog = 0x7f0700a7;
		public static final int whitelist_my_contact_on = 0x7f0700a8;
		public static final int whitelist_my_contact_off = 0x7f0700a9;
		public static final int repeated = 0x7f0700aa;
		public static final int when = 0x7f0700ab;
		public static final int schedule = 0x7f0700ac;
		public static final int schedule_s = 0x7f0700ad;
		public static final int widget = 0x7f0700ae;
		public static final int new_schedule_hint = 0x7f0700af;
		public static final int schedule_name = 0x7f0700b0;
		public static final int switch_to = 0x7f0700b1;
		public static final int new_schedule = 0x7f0700b2;
		public static final int schedule_settings = 0x7f0700b3;
		public static final int none = 0x7f0700b4;
		public static final int weekday = 0x7f0700b5;
		public static final int weekend = 0x7f0700b6;
		public static final int everyday = 0x7f0700b7;
		public static final int select_days = 0x7f0700b8;
		public static final int schedule_to = 0x7f0700b9;
		public static final int dismiss = 0x7f0700ba;
		public static final int no_number_found = 0x7f0700bb;
		public static final int add_to = 0x7f0700bc;
		public static final int invalid_number = 0x7f0700bd;
		public static final int number_exists = 0x7f0700be;
		public static final int number_added_blacklist = 0x7f0700bf;
		public static final int number_added_whitelist = 0x7f0700c0;
		public static final int last_log = 0x7f0700c1;
		public static final int add_blacklist_label = 0x7f0700c2;
		public static final int type_sms = 0x7f0700c3;
		public static final int send = 0x7f0700c4;
		public static final int received_call = 0x7f0700c5;
		public static final int started_call = 0x7f0700c6;
		public static final int general = 0x7f0700c7;
		public static final int language = 0x7f0700c8;
		public static final int translate_summary = 0x7f0700ca;
		public static final int display_language = 0x7f0700cb;
		public static final int display_language_summary = 0x7f0700cc;
		public static final int contact_email_subject = 0x7f0700cd;
		public static final int hint_title = 0x7f0700ce;
		public static final int widget_hint = 0x7f0700cf;
		public static final int gingerbread_notice_title = 0x7f0700d0;
		public static final int gingerbread_notice = 0x7f0700d1;
		public static final int mms_message = 0x7f0700d2;
		public static final int block_mms = 0x7f0700d3;
		public static final int block_mms_sum = 0x7f0700d4;
		public static final int private_number_send_error = 0x7f0700d5;
		public static final int please_enter_message = 0x7f0700d6;
		public static final int copy_message = 0x7f0700d7;
		public static final int copy_message_done = 0x7f0700d8;
		public static final int forward_message = 0x7f0700d9;
		public static final int delete_message = 0x7f0700da;
		public static final int help_full = 0x7f0700db;
		public static final int turn_off_ringer_block_sms = 0x7f0700dc;
		public static final int endcall_block_sms = 0x7f0700dd;
		public static final int turn_off_ringer_only = 0x7f0700de;
		public static final int endcall_only = 0x7f0700df;
		public static final int block_sms_only = 0x7f0700e0;
		public static final int do_not_block = 0x7f0700e1;
		public static final int log_both = 0x7f0700e2;
		public static final int log_call = 0x7f0700e3;
		public static final int log_sms = 0x7f0700e4;
		public static final int log_disable = 0x7f0700e5;
		public static final int exactly = 0x7f0700e6;
		public static final int starts_with = 0x7f0700e7;
		public static final int ends_with = 0x7f0700e8;
		public static final int contains = 0x7f0700e9;
		public static final int regex = 0x7f0700ea;
		public static final int regex_ = 0x7f0700eb;
		public static final int monday = 0x7f0700ec;
		public static final int tuesday = 0x7f0700ed;
		public static final int wednesday = 0x7f0700ee;
		public static final int thursday = 0x7f0700ef;
		public static final int friday = 0x7f0700f0;
		public static final int saturday = 0x7f0700f1;
		public static final int sunday = 0x7f0700f2;
		public static final int dialog_cancel = 0x7f0700f3;
		public static final int dialog_pro_version = 0x7f0700f4;
		public static final int dialog_purchase = 0x7f0700f5;
		public static final int dialog_pro_alert = 0x7f0700f6;
		public static final int today_ = 0x7f0700f7;
		public static final int whitelist_settings = 0x7f0700f9;
		public static final int widget_settings = 0x7f0700fa;
		public static final int text_filter_settings = 0x7f0700fb;
		public static final int call_confirm = 0x7f0700fc;
		public static final int call_confirm_desc = 0x7f0700fd;
		public static final int edit = 0x7f0700fe;
		public static final int pattern_syntax_error = 0x7f0700ff;
		public static final int keyword_alredy_exist = 0x7f070100;
		public static final int matched_keyword_ = 0x7f070101;
		public static final int notification_icon = 0x7f070102;
		public static final int notification_icon_sum = 0x7f070103;
		public static final int notification_icon_guide = 0x7f070104;
		public static final int db_name = 0x7f070105;
		public static final int on_click = 0x7f070106;
		public static final int promo_app2_name = 0x7f070107;
		public static final int promo_app2_pkg = 0x7f070108;
		public static final int call_confirm_pkg = 0x7f070109;
		public static final int secret_box_pro_pkg = 0x7f07010a;
	} 
	
	public static final class style {
		public static final int Animations = 0x7f0c0000;
		public static final int Animations_PopDownMenu = 0x7f0c0001;
		public static final int Animations_PopDownMenu_Left = 0x7f0c0002;
		public static final int Animations_PopDownMenu_Right = 0x7f0c0003;
		public static final int Animations_PopDownMenu_Center = 0x7f0c0004;
		public static final int Animations_PopDownMenu_Reflect = 0x7f0c0005;
		public static final int Animations_PopUpMenu = 0x7f0c0006;
		public static final int Animations_PopUpMenu_Left = 0x7f0c0007;
		public static final int Animations_PopUpMenu_Right = 0x7f0c0008;
		public static final int Animations_PopUpMenu_Center = 0x7f0c0009;
		public static final int Animations_PopUpMenu_Reflect = 0x7f0c000a;
		public static final int shadowed_text = 0x7f0c000b;
		public static final int shadowed_text_white_shadow = 0x7f0c000c;
		public static final int ActionBar = 0x7f0c000d;
		public static final int ActionBarItem = 0x7f0c000e;
		public static final int ActionBarHomeItem = 0x7f0c000f;
		public static final int ActionBarHomeLogo = 0x7f0c0010;
		public static final int ActionBarProgressBar = 0x7f0c0011;
		public static final int Animations_GrowFromBottom = 0x7f0c0012;
		public static final int Animations_GrowFromTop = 0x7f0c0013;
		public static final int text_day_of_week = 0x7f0c0014;
		public static final int ActionBar_GrowFromBottom = 0x7f0c0015;
		public static final int ActionBar_GrowFromTop = 0x7f0c0016;
		public static final int ActionBar_PopDownMenu = 0x7f0c0017;
		public static final int ActionBar_PopDownMenu_Left = 0x7f0c0018;
		public static final int ActionBar_PopDownMenu_Right = 0x7f0c0019;
		public static final int ActionBar_PopDownMenu_Center = 0x7f0c001a;
		public static final int ActionBar_PopUpMenu = 0x7f0c001b;
		public static final int ActionBar_PopUpMenu_Left = 0x7f0c001c;
		public static final int ActionBar_PopUpMenu_Right = 0x7f0c001d;
		public static final int ActionBar_PopUpMenu_Center = 0x7f0c001e;
		public static final int btn_bottom = 0x7f0c001f;
		public static final int Theme_Transparent=0x7f0c0020;		
		public static final int Main_Text = 0x7f0c0021;
		public static final int Secondary_Text = 0x7f0c0022;
		public static final int Popup_Action_Button = 0x7f0c0023;
	}
	
	public static final class xml {
		public static final int preferences = 0x7f050000;
		public static final int widget_info = 0x7f050001;
	}
	public static final class styleable {

		// ActionBar styleable
		public static final int[] ActionBar = { R.attr.action_title, R.attr.hide_separator, R.attr.title };
		public static final int ActionBar_action_title = 0;
		public static final int ActionBar_hide_separator = 1;
		public static final int ActionBar_title = 2;
		
		// MultiSelectListPreference styleable
		public static final int[] MultiSelectListPreference = {
			R.attr.valueSeparator
		};
		public static final int MultiSelectListPreference_valueSeparator = 0;
		
		// VerticalLabelView styleable
		public static final int[] VerticalLabelView = {R.attr.verticalText, R.attr.verticalTextColor, R.attr.verticalTextSize};
		public static final int VerticalLabelView_verticalText = 0;
		public static final int VerticalLabelView_verticalTextColor = 1;
		public static final int VerticalLabelView_verticalTextSize = 2;
		
		// ViewStateFlipper styleable
		public static final int[] ViewStateFlipper = {R.attr.animationIn, R.attr.animationOut, R.attr.animationReverseIn, R.attr.animationReverseOut};
		public static final int ViewStateFlipper_animationIn = 0;
		public static final int ViewStateFlipper_animationOut = 1;
		public static final int ViewStateFlipper_animationReverseIn = 2;
		public static final int ViewStateFlipper_animationReverseOut = 3;
		
		// TabManagerView styleable
		public static final int[] TabManagerView = { 
			R.attr.tabLayout
			, R.attr.tabSeparator
			, R.attr.tabContentseparator
			, R.attr.tabScrollEdgeColor
			, R.attr.tabScrollEdgeWidth
			, R.attr.tabMinimumWidth
		};
		public static final int TabManagerView_tabLayout = 0;
		public static final int TabManagerView_tabSeparator = 1;
		public static final int TabManagerView_tabContentseparator = 2;
		public static final int TabManagerView_tabScrollEdgeColor = 3;
		public static final int TabManagerView_tabScrollEdgeWidth = 4;
		public static final int TabManagerView_tabMinimumWidth = 5;
		
		// SwipeableListItem styleable
		public static final int[] SwipeableListItem = { 
			R.attr.detatchFromList
			, R.attr.animationSpeed
			, R.attr.startOffset
			, R.attr.stopOffset
			, R.attr.stickyStart
			, R.attr.swipeOnClick
			, R.attr.swipeOnLongClick
			, R.attr.hideListSelector
		};
		public static final int SwipeableListItem_detatchFromList = 0;
		public static final int SwipeableListItem_animationSpeed = 1;
		public static final int SwipeableListItem_startOffset = 2;
		public static final int SwipeableListItem_stopOffset = 3;
		public static final int SwipeableListItem_stickyStart = 4;
		public static final int SwipeableListItem_swipeOnClick = 5;
		public static final int SwipeableListItem_swipeOnLongClick = 6;
		public static final int SwipeableListItem_hideListSelector = 7;
		
		public static final int[] ViewFlow = {
			R.attr.sidebuffer
		};
		public static final int ViewFlow_sidebuffer = 0;
		
		public static final int[] CircleFlowIndicator = {
			R.attr.activeColor, R.attr.inactiveColor
			, R.attr.radius, R.attr.centered, R.attr.fadeOut
			, R.attr.inactiveType, R.attr.activeType
		};
		
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;		
		public static final int CircleFlowIndicator_activeType = 6;
		
		public static final int[] TitleFlowIndicator = {
			R.attr.titlePadding, R.attr.clipPadding
			, R.attr.selectedColor, R.attr.selectedBold, R.attr.selectedSize
			, R.attr.textColor, R.attr.textSize
			, R.attr.footerLineHeight, R.attr.footerColor, R.attr.footerTriangleHeight
		};
		public static final int TitleFlowIndicator_titlePadding = 0;
		public static final int TitleFlowIndicator_clipPadding = 1;
		public static final int TitleFlowIndicator_selectedColor = 2;
		public static final int TitleFlowIndicator_selectedBold = 3;
		public static final int TitleFlowIndicator_selectedSize = 4;
		public static final int TitleFlowIndicator_textColor = 5;
		public static final int TitleFlowIndicator_textSize = 6;
		public static final int TitleFlowIndicator_footerLineHeight = 7;
		public static final int TitleFlowIndicator_footerColor = 8;
		public static final int TitleFlowIndicator_footerTriangleHeight = 9;
		
		public static final int[] CirclePageIndicator = {
			R.attr.pagerindic_centered
			, R.attr.pagerindic_fillColor
			, R.attr.pagerindic_orientation
			, R.attr.pagerindic_radius
			, R.attr.pagerindic_snap
			, R.attr.pagerindic_strokeColor
			, R.attr.pagerindic_strokeWidth
		};
		public static final int CirclePageIndicator_pagerindic_centered = 0;
		public static final int CirclePageIndicator_pagerindic_fillColor = 1;
		public static final int CirclePageIndicator_pagerindic_orientation = 2;
		public static final int CirclePageIndicator_pagerindic_radius = 3;
		public static final int CirclePageIndicator_pagerindic_snap = 4;
		public static final int CirclePageIndicator_pagerindic_strokeColor = 5;
		public static final int CirclePageIndicator_pagerindic_strokeWidth = 6;
		
		public static final int[] HelpButton = {
			R.attr.help_url
		};
		
		public static final int HelpButton_help_url = 0;
		
		// LockPatternView styleable	
		public static final int[] LockPatternView = {
				R.attr.aspect
		};
		public static final int LockPatternView_aspect = 0;
		
		public static final int[] PathAutoComplete = {
			R.attr.showFiles
			, R.attr.rootDir
		};

		public static final int PathAutoComplete_showFiles = 0;
		public static final int PathAutoComplete_rootDir = 1;
		
		public static final int[] SambaAutoComplete = {
			R.attr.showFiles
			, R.attr.sambaUser
			, R.attr.sambaPassword
			, R.attr.deniedAccessText
			, R.attr.deniedAccessImage
		};
		
		public static final int SambaAutoComplete_showFiles = 0;
		public static final int SambaAutoComplete_sambaUser = 1;
		public static final int SambaAutoComplete_sambaPassword = 2;
		public static final int SambaAutoComplete_deniedAccessText = 3;
		public static final int SambaAutoComplete_deniedAccessImage = 4;
		
		public static final int[] ValidatedDialogPreference = {
			R.attr.onValidate
		};
		public static final int ValidatedDialogPreference_onValidate = 0;

	}
}
