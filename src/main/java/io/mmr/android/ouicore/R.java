package io.mmr.android.ouicore;

public final class R {

	private R() {}
	
    public static final class anim {
        public static final int dialog_enter=2130772000;
        public static final int dialog_exit=2130772001;

        public static final int anim_fade_in=io.mmr.android.ouicore.R.anim.anim_fade_in;

        public static final int anim_fade_out=io.mmr.android.ouicore.R.anim.anim_fade_out;

        public static final int infinite_rotation=2130772003;
        public static final int slide_in_bottom=2130772024;
        public static final int slide_in_right=2130772025;
        public static final int slide_out_bottom=2130772026;
        public static final int slide_out_right=2130772027;

        private anim() {}
    }
    public static final class attr {
        public static final int addType=2130968616;
        public static final int avatarHeight=2130968654;
        public static final int avatarWidth=2130968655;
        public static final int cornerRadius=2130968941;
        public static final int defaultSrc=2130968974;
        public static final int defaultText=2130968976;
        public static final int headerTitle=2130969150;
        public static final int imageSize=2130969223;
        public static final int isClear=2130969234;
        public static final int sBackgroundColorOff=2130969615;
        public static final int sBackgroundColorOn=2130969616;
        public static final int sButtonColor=2130969617;
        public static final int sMargin=2130969618;
        public static final int showSearch=2130969663;
        public static final int showShare=2130969664;
        public static final int strokeBackground=2130969720;
        public static final int strokeHeight=2130969722;
        public static final int strokeLength=2130969723;
        public static final int strokePadding=2130969724;
        public static final int strokeWidth=2130969725;
        public static final int textColor=2130969818;

        private attr() {}
    }
    public static final class color {
        public static final int aquamarine=2131099677;
        public static final int bg_green_light=io.mmr.android.ouicore.R.color.bg_green_light;

        public static final int bg_heavy_green=io.mmr.android.ouicore.R.color.bg_heavy_green;

        public static final int bg_light_gray=2131099684;
        public static final int bg_light_green=2131099685;
        public static final int black=io.mmr.android.ouicore.R.color.black;

        public static final int black_overlay=2131099687;
        public static final int blue=io.mmr.android.ouicore.R.color.blue;

        public static final int bubble=2131099695;
        public static final int bubble2=2131099696;
        public static final int bubble3=2131099697;
        public static final int chat_input_background=2131099706;
        public static final int def_bg=2131099719;
        public static final int gray=io.mmr.android.ouicore.R.color.gray;

        public static final int green_primary=io.mmr.android.ouicore.R.color.green_primary;

        public static final int img_bg=2131099819;
        public static final int light_blue_600=io.mmr.android.ouicore.R.color.light_blue_600;

        public static final int light_blue_900=2131099821;
        public static final int light_blue_A200=2131099822;
        public static final int light_blue_A400=2131099823;
        public static final int light_gray=io.mmr.android.ouicore.R.color.light_gray;

        public static final int light_white=io.mmr.android.ouicore.R.color.light_white;

        public static final int like_color_red=2131099826;
        public static final int mmr_main_color=io.mmr.android.ouicore.R.color.mmr_main_color;

        public static final int mmr_text_green=io.mmr.android.ouicore.R.color.mmr_text_green;

        public static final int orange=2131100352;
        public static final int purple_200=2131100375;
        public static final int purple_500=2131100376;
        public static final int purple_700=2131100377;
        public static final int red=2131100379;
        public static final int ripple_color=2131100384;
        public static final int teal_200=2131100399;
        public static final int teal_700=2131100400;
        public static final int text_black=io.mmr.android.ouicore.R.color.text_black;

        public static final int text_gray=io.mmr.android.ouicore.R.color.text_gray;

        public static final int text_red=io.mmr.android.ouicore.R.color.text_red;

        public static final int text_secondary=io.mmr.android.ouicore.R.color.text_secondary;

        public static final int theme=io.mmr.android.ouicore.R.color.theme;

        public static final int theme_bg=io.mmr.android.ouicore.R.color.theme_bg;

        public static final int theme_bg2=2131100408;
        public static final int theme_cyan=2131100409;
        public static final int theme_green=2131100410;
        public static final int theme_orange=2131100411;
        public static final int transparent=2131100414;
        public static final int txt_black=2131100415;
        public static final int txt_grey=io.mmr.android.ouicore.R.color.txt_grey;

        public static final int txt_red=2131100417;
        public static final int txt_shallow=io.mmr.android.ouicore.R.color.txt_shallow;

        public static final int txt_shallow2=2131100419;
        public static final int txt_shallow_33=2131100420;
        public static final int txt_warning=io.mmr.android.ouicore.R.color.txt_warning;

        public static final int white=io.mmr.android.ouicore.R.color.white;

        public static final int yellow=2131100431;

        private color() {}
    }
    public static final class dimen {
        public static final int avatar_size=2131165269;
        public static final int avatar_size2=2131165270;
        public static final int button_h=2131165271;
        public static final int button_height=2131165272;
        public static final int comm_title_high=io.mmr.android.ouicore.R.dimen.comm_title_high;

        public static final int description_txt=2131165287;
        public static final int gudieview_heigh=io.mmr.android.ouicore.R.dimen.gudieview_heigh;

        public static final int gudieview_width=io.mmr.android.ouicore.R.dimen.gudieview_width;

        public static final int main_body=2131165702;
        public static final int main_body2=io.mmr.android.ouicore.R.dimen.main_body2;

        public static final int margin_normal=2131165706;
        public static final int min_txt=2131165747;
        public static final int msg_max_width=2131165748;
        public static final int msg_min_height=2131165749;
        public static final int msg_min_width=2131165750;
        public static final int profile_header_height=io.mmr.android.ouicore.R.dimen.profile_header_height;

        public static final int tab_txt=2131165968;
        public static final int text_size_title=2131165969;
        public static final int title_height=2131165970;
        public static final int upload_image_margin=2131165980;
        public static final int upload_image_size=2131165981;

        private dimen() {}
    }
    public static final class drawable {
        public static final int anim_arrow_rotation=2131230839;
        public static final int avatar_white_border=2131230852;
        public static final int award_gold=2131230855;
        public static final int award_gray=2131230856;
        public static final int bg_add_friend=2131230858;
        public static final int bg_add_image=2131230859;
        public static final int bg_auth_tag=2131230860;
        public static final int bg_back_btn=2131230861;
        public static final int bg_blue_button=2131230863;
        public static final int bg_browse_user_chat_btn=2131230864;
        public static final int bg_browse_users_container=2131230865;
        public static final int bg_button=2131230866;
        public static final int bg_button_outline=2131230867;
        public static final int bg_button_outline_green=2131230868;
        public static final int bg_chat_button=2131230869;
        public static final int bg_city_picker_sheet=2131230870;
        public static final int bg_comment_input=2131230871;
        public static final int bg_comment_input_white=2131230872;
        public static final int bg_edit_text=2131230873;
        public static final int bg_edit_vercode=2131230874;
        public static final int bg_filter_tag=2131230875;
        public static final int bg_gradient_green=2131230876;
        public static final int bg_gray_button=2131230877;
        public static final int bg_green_button=2131230878;
        public static final int bg_green_light_round=2131230879;
        public static final int bg_header_action_button=2131230880;
        public static final int bg_image_radius_5=2131230881;
        public static final int bg_input=2131230882;
        public static final int bg_label_normal=2131230883;
        public static final int bg_label_selected=2131230884;
        public static final int bg_light_green_gradient=2131230885;
        public static final int bg_location_preview_gps_badge=2131230886;
        public static final int bg_location_preview_gps_tail=2131230887;
        public static final int bg_location_preview_static=2131230888;
        public static final int bg_map_add_phone_button=2131230889;
        public static final int bg_map_center_pin_head=2131230890;
        public static final int bg_map_center_pin_tail=2131230891;
        public static final int bg_map_floating_icon=2131230892;
        public static final int bg_map_search_button=2131230893;
        public static final int bg_map_search_input=2131230894;
        public static final int bg_matching_float_demand=2131230895;
        public static final int bg_matching_float_service=2131230896;
        public static final int bg_matching_float_supply=2131230897;
        public static final int bg_matching_float_top=2131230898;
        public static final int bg_matching_type_demand=2131230899;
        public static final int bg_matching_type_supply=2131230900;
        public static final int bg_media_picker_index=2131230901;
        public static final int bg_media_picker_index_unselected=2131230902;
        public static final int bg_moment_image_radius_8=2131230903;
        public static final int bg_number=2131230904;
        public static final int bg_orange_button=2131230905;
        public static final int bg_orange_radius=2131230906;
        public static final int bg_popup_menu=2131230907;
        public static final int bg_profile_header=2131230908;
        public static final int bg_red_button=2131230909;
        public static final int bg_red_light_round=2131230910;
        public static final int bg_red_radius=2131230911;
        public static final int bg_red_radius_8=2131230912;
        public static final int bg_rounded_image=2131230913;
        public static final int bg_row_border=2131230914;
        public static final int bg_search_box=2131230915;
        public static final int bg_search_edit_text=2131230916;
        public static final int bg_search_history=2131230917;
        public static final int bg_search_input=2131230918;
        public static final int bg_send_action_button=2131230919;
        public static final int bg_send_action_button_danger=2131230920;
        public static final int bg_send_btn=2131230921;
        public static final int bg_shop_rank_item=2131230922;
        public static final int bg_specifi_input=2131230923;
        public static final int bg_tag=2131230924;
        public static final int bg_task_button=2131230925;
        public static final int bg_today_item=2131230926;
        public static final int bg_transparent_black=2131230927;
        public static final int bg_usual_address=2131230928;
        public static final int bg_video_play_overlay=2131230929;
        public static final int bg_voice_item_normal=2131230930;
        public static final int bg_voice_item_playing=2131230931;
        public static final int bg_voice_notification=2131230932;
        public static final int bg_vote_button=2131230933;
        public static final int bg_vote_rank_gradient=2131230934;
        public static final int bg_vote_sort_item=2131230935;
        public static final int bg_white_radius_4=2131230936;
        public static final int bg_white_radius_8=2131230937;
        public static final int bg_white_ripple=2131230938;
        public static final int bg_yellow_button=2131230939;
        public static final int border_circle=2131230940;
        public static final int button_red_packet_open=2131230949;
        public static final int buy_button_boder_view=2131230950;
        public static final int circular_background=2131230952;
        public static final int circular_button=2131230953;
        public static final int circular_button_background=2131230954;
        public static final int circular_publish_supply_background=2131230956;
        public static final int circular_quick_msg_background=2131230957;
        public static final int circular_service_background=2131230958;
        public static final int ic_0_quick_msg=2131231384;
        public static final int ic_10_latest=2131231385;
        public static final int ic_11_map=2131231386;
        public static final int ic_12_league=2131231387;
        public static final int ic_13_company=2131231388;
        public static final int ic_14_association=2131231389;
        public static final int ic_15_market=2131231390;
        public static final int ic_1_supply=2131231391;
        public static final int ic_2_buy=2131231392;
        public static final int ic_3_member=2131231393;
        public static final int ic_4_service=2131231394;
        public static final int ic_5_rank=2131231395;
        public static final int ic_6_sale=2131231396;
        public static final int ic_7_material=2131231397;
        public static final int ic_8_labour=2131231398;
        public static final int ic_9_machine=2131231399;
        public static final int ic_add_location=2131231400;
        public static final int ic_arrow_down=2131231402;
        public static final int ic_arrow_down_small=2131231403;
        public static final int ic_back=2131231405;
        public static final int ic_back_arrow=2131231406;
        public static final int ic_buy=2131231408;
        public static final int ic_camera_enhance_black_24dp=2131231416;
        public static final int ic_close_white=2131231423;
        public static final int ic_heart_filled=2131231436;
        public static final int ic_like_filled=2131231439;
        public static final int ic_like_outline=2131231440;
        public static final int ic_my_uploads=2131231449;
        public static final int ic_notification=2131231450;
        public static final int ic_red_packet=2131231457;
        public static final int ic_search_company=2131231459;
        public static final int ic_supply=2131231460;
        public static final int ic_task_completed=2131231461;
        public static final int ic_union=2131231462;
        public static final int ic_upload_merchant=2131231463;
        public static final int icon_moment=2131231468;
        public static final int icon_moment_1=2131231469;
        public static final int mmr_button_view=2131231538;
        public static final int mmr_light_button_view=2131231539;
        public static final int nav_item_circle_boder_view=2131231577;
        public static final int progress_style=2131231591;
        public static final int red_packet_bg=2131231594;
        public static final int round_background=2131231595;
        public static final int round_btn_theme=2131231596;
        public static final int seekbar_progress=2131231603;
        public static final int seekbar_thumb=2131231604;
        public static final int selector_btn_theme=2131231605;
        public static final int selector_checkbox=2131231608;
        public static final int selector_guide_bg=2131231611;
        public static final int shape_guide_bg_defaut=2131231622;
        public static final int shape_guide_bg_focus=2131231623;
        public static final int shape_rounded_corner_image=2131231624;
        public static final int sty_radius_10_aa666666=2131231627;
        public static final int sty_radius_10_black=2131231628;
        public static final int sty_radius_10_white=2131231629;
        public static final int sty_radius_1_stroke=2131231630;
        public static final int sty_radius_25_bottom_white=2131231631;
        public static final int sty_radius_30_29e3a0=2131231632;
        public static final int sty_radius_30_red=2131231633;
        public static final int sty_radius_3_66000000=2131231634;
        public static final int sty_radius_3_ff0089ff=2131231635;
        public static final int sty_radius_3_ffffb300=2131231636;
        public static final int sty_radius_3_stroke_418ae5=2131231637;
        public static final int sty_radius_3_stroke_ffc7c7c8=2131231638;
        public static final int sty_radius_4_33shallow=2131231639;
        public static final int sty_radius_4_666666=2131231640;
        public static final int sty_radius_4_bubble2=2131231641;
        public static final int sty_radius_4_f0f0f0=2131231642;
        public static final int sty_radius_4_f0f6ff=2131231643;
        public static final int sty_radius_4_fff1f7ff=2131231644;
        public static final int sty_radius_4_shallow=2131231645;
        public static final int sty_radius_4_white=2131231646;
        public static final int sty_radius_6_000000=2131231647;
        public static final int sty_radius_6_330089ff=2131231648;
        public static final int sty_radius_6_33warning=2131231649;
        public static final int sty_radius_6_black=2131231650;
        public static final int sty_radius_6_e8eaef=2131231651;
        public static final int sty_radius_6_eeeeee=2131231652;
        public static final int sty_radius_6_ff0089ff=2131231653;
        public static final int sty_radius_6_red=2131231654;
        public static final int sty_radius_6_stroke_418ae5=2131231655;
        public static final int sty_radius_6_stroke_e6e6e6=2131231656;
        public static final int sty_radius_6_tr_stroke_e6e6e6=2131231657;
        public static final int sty_radius_6_warning=2131231658;
        public static final int sty_radius_6_white=2131231659;
        public static final int sty_radius_8_a2c9f8=2131231660;
        public static final int sty_radius_8_fddfa1=2131231661;
        public static final int sty_radius_max_10cc64=2131231662;
        public static final int sty_radius_max_ff999999=2131231663;
        public static final int sty_top_radius_30_white=2131231670;

        private drawable() {}
    }
    public static final class id {
        public static final int action_button=2131361921;
        public static final int action_container=2131361922;
        public static final int activity_main=2131361935;
        public static final int action_panel=2131361931;
        public static final int action_text=2131361932;

        public static final int addBtn=2131361937;
        public static final int addFriend=2131361939;
        public static final int addGroupMemberAsFriend=2131361941;
        public static final int add_friend=2131361945;
        public static final int add_frient=2131361946;
        public static final int add_keyword_btn=2131361947;
        public static final int add_selected_as_friend=2131361948;
        public static final int add_specifi_button=2131361949;

        public static final int address=io.mmr.android.ouicore.R.id.address;

        public static final int addressLayout=2131361952;
        public static final int addressList=2131361953;
        public static final int addressTv=2131361954;
        public static final int address_detail=2131361955;
        public static final int address_input_layout=2131361956;
        public static final int address_layout=2131361957;
        public static final int address_name=2131361958;
        public static final int address_text=2131361959;
        public static final int app_bar = 2131361979;

        public static final int area_selector=2131361982;
        public static final int assureTag=2131361986;
        public static final int assure_tag=2131361987;
        public static final int auth_look=2131361991;
        public static final int auth_mentou=2131361992;
        public static final int auth_president=2131361993;
        public static final int auth_real_name=2131361994;
        public static final int auth_site=2131361995;
        public static final int auth_supply=2131361996;
        public static final int author_name=2131361997;
        public static final int avatar=2131362021;
        public static final int avatar_iv=2131362026;
        public static final int avatar_view=2131362027;
        public static final int back=2131362029;
        public static final int backBtn=2131362030;
        public static final int back_btn=2131362032;
        public static final int back_button=2131362033;
        public static final int badge=2131362035;
        public static final int bifurcation_input=2131362043;
        public static final int bifurcation_tv=2131362044;
        public static final int bottom=2131362049;
        public static final int bottomActionRow=2131362050;
        public static final int bottomLayout=2131362054;
        public static final int bottomPanelContainer=2131362056;
        public static final int bottom_actions=2131362058;
        public static final int bottom_container=2131362059;
        public static final int bottom_input_layout=2131362060;
        public static final int breed=2131362065;
        public static final int breedTv=2131362066;
        public static final int breed_layout=2131362067;
        public static final int breed_search_tag_text=2131362068;
        public static final int breed_text=2131362069;
        public static final int breed_tv=2131362070;
        public static final int browseRecordSection=2131362072;
        public static final int browse_button_container=2131362073;
        public static final int browse_count=2131362074;
        public static final int browse_num=2131362075;
        public static final int btnAddLocation=2131362076;
        public static final int btnAddPhone=2131362077;
        public static final int btnBackToTop=2131362078;
        public static final int btnCancel=2131362079;
        public static final int btnClaim=2131362080;
        public static final int btnClear=2131362081;
        public static final int btnConfirmLocation=2131362082;
        public static final int btnDeleteMerchant=2131362083;
        public static final int btnEnterShop=2131362084;
        public static final int btnModeSeedling=2131362085;
        public static final int btnModeShop=2131362086;
        public static final int btnMomentMenu=2131362087;
        public static final int btnMyUploadedMerchants=2131362088;
        public static final int btnNavigate=2131362089;
        public static final int btnPublish=2131362090;
        public static final int btnPublishNetizen=2131362091;
        public static final int btnRemovePhone=2131362092;
        public static final int btnSearch=2131362093;
        public static final int btnSubmit=2131362094;
        public static final int btnSubmitComment=2131362095;
        public static final int btnTestBeijing=2131362096;
        public static final int btnToggleCommentPanel=2131362097;
        public static final int btnUploadMerchant=2131362098;
        public static final int btnViewMoreNetizen=2131362099;
        public static final int btn_agree=2131362103;
        public static final int btn_apply=2131362104;
        public static final int btn_back_to_top=2131362105;
        public static final int btn_chat=2131362106;
        public static final int btn_close=2131362107;
        public static final int btn_close_comment=2131362108;
        public static final int btn_close_stats=2131362109;
        public static final int btn_comment=2131362110;
        public static final int btn_confirm=2131362111;
        public static final int btn_contact_service=2131362112;
        public static final int btn_create_association=2131362113;
        public static final int btn_create_market=2131362114;
        public static final int btn_disagree=2131362115;
        public static final int btn_expand_collapse=2131362116;
        public static final int btn_get_code=2131362117;
        public static final int btn_join=2131362118;
        public static final int btn_join_association=2131362119;
        public static final int btn_join_market=2131362120;
        public static final int btn_like=2131362121;
        public static final int btn_locate_playing=2131362122;
        public static final int btn_media_picker_camera=2131362123;
        public static final int btn_media_picker_confirm=2131362124;
        public static final int btn_menu=2131362125;
        public static final int btn_one_click_apply=2131362128;
        public static final int btn_publish=2131362130;
        public static final int btn_publish_demand=2131362132;
        public static final int btn_publish_supply=2131362133;
        public static final int btn_remove=2131362135;
        public static final int btn_remove_video=2131362136;
        public static final int btn_reset=2131362137;
        public static final int btn_select_image=2131362138;
        public static final int btn_select_video=2131362139;
        public static final int btn_send_comment=2131362140;
        public static final int btn_send_comment_stats=2131362141;
        public static final int btn_submit=2131362145;
        public static final int btn_test_beijing=2131362146;
        public static final int btn_voice_broadcast=2131362147;
        public static final int btn_vote=2131362148;
        public static final int business_scope=2131362149;
        public static final int buy_end_date=2131362155;
        public static final int buy_end_date_container=2131362156;
        public static final int buy_recycler_view=2131362158;
        public static final int call_btn=2131362161;
        public static final int cameraView=2131362168;
        public static final int cancel=2131362169;
        public static final int cancel_btn=2131362175;
        public static final int cancel_button=2131362176;
        public static final int capital=2131362178;
        public static final int cbInfoConsent=2131362185;
        public static final int chan_di=2131362193;
        public static final int chan_di_label=2131362194;
        public static final int chat_btn=2131362200;
        public static final int check_box=2131362202;
        public static final int check_box_select_all=2131362203;
        public static final int check_in_btn=2131362204;
        public static final int check_in_text=2131362205;
        public static final int check_mark=2131362206;
        public static final int checkbox=2131362208;
        public static final int choose_image_button=2131362213;
        public static final int choose_video_button=2131362214;
        public static final int city_dropdown_arrow=2131362220;
        public static final int city_picker_city_list=2131362221;
        public static final int city_picker_province_list=2131362222;
        public static final int city_picker_sheet_content=2131362223;
        public static final int city_selector=2131362224;
        public static final int city_text=2131362225;
        public static final int city_wheel=2131362226;
        public static final int clearIv=2131362229;
        public static final int clear_button=2131362232;
        public static final int close=2131362237;
        public static final int close_btn=2131362239;
        public static final int close_button=2131362240;
        public static final int close_dialog_btn=2131362241;
        public static final int collapsing_toolbar=2131362244;
        public static final int collect_btn=2131362245;
        public static final int collect_icon=2131362246;
        public static final int collect_num_tv=2131362247;
        public static final int commentContainer=2131362250;
        public static final int commentImageContainer=2131362251;
        public static final int commentInputContainer=2131362252;
        public static final int comment_action_row=2131362253;
        public static final int comment_btn=2131362254;
        public static final int comment_container=2131362255;
        public static final int comment_content=2131362256;
        public static final int comment_count=2131362257;
        public static final int comment_divider=2131362258;
        public static final int comment_header=2131362259;
        public static final int comment_icon=2131362260;
        public static final int comment_input=2131362261;
        public static final int comment_input_container=2131362262;
        public static final int comment_list=2131362263;
        public static final int comment_list_frame=2131362264;
        public static final int comment_list_layout=2131362265;
        public static final int comment_num_tv=2131362266;
        public static final int comment_recycler=2131362267;
        public static final int comment_scroll_view=2131362268;
        public static final int comment_time=2131362269;
        public static final int comments=2131362270;
        public static final int comments_container=2131362271;
        public static final int comments_list_layout=2131362272;
        public static final int comments_recycler_view=2131362273;
        public static final int common_list=2131362274;
        public static final int company=2131362275;
        public static final int company_list=2131362284;
        public static final int company_name=2131362285;
        public static final int completed_count=2131362289;
        public static final int completed_icon=2131362290;
        public static final int confirm=2131362292;
        public static final int confirm_btn=2131362293;
        public static final int confirm_button=2131362294;
        public static final int contact=2131362295;
        public static final int contact_history_layout=2131362297;
        public static final int contact_name=2131362298;
        public static final int contact_tv=2131362299;
        public static final int container=2131362300;
        public static final int content=2131362301;
        public static final int content_container=2131362307;
        public static final int content_input=2131362308;
        public static final int cover=2131362321;
        public static final int create_time=2131362326;
        public static final int crown_input=2131362327;
        public static final int crown_tv=2131362328;
        public static final int cv_info_content=2131362335;
        public static final int cv_notification_content=2131362336;
        public static final int cv_purchase_content=2131362337;
        public static final int cv_video_content=2131362338;
        public static final int date=2131362342;
        public static final int date_layout=2131362343;
        public static final int day1_layout=2131362346;
        public static final int day2_layout=2131362347;
        public static final int day3_layout=2131362348;
        public static final int day4_layout=2131362349;
        public static final int day5_layout=2131362350;
        public static final int day6_layout=2131362351;
        public static final int day7_layout=2131362352;
        public static final int day_icon=2131362353;
        public static final int day_text=2131362354;
        public static final int deleteFriend=2131362361;
        public static final int delete_btn=2131362362;
        public static final int delete_button=2131362363;
        public static final int delist_button=2131362364;
        public static final int description=2131362368;
        public static final int detailMsg=2131362376;
        public static final int detail_arrow=2131362377;
        public static final int detail_container=2131362378;
        public static final int detail_content=2131362379;
        public static final int detail_header=2131362380;
        public static final int detail_message=2131362381;
        public static final int detail_progress=2131362382;
        public static final int detail_retry=2131362383;
        public static final int detail_status=2131362384;
        public static final int diameter_input=2131362386;
        public static final int diameter_tv=2131362387;
        public static final int distance=2131362394;
        public static final int divider=2131362395;
        public static final int download=2131362398;
        public static final int editText=2131362419;

        public static final int emoji=2131362429;

        public static final int emoji_indicator=2131362436;

        public static final int emoji_pager=2131362437;

        public static final int emptyView=2131362439;
        public static final int empty_layout=2131362440;
        public static final int empty_state_view=2131362441;
        public static final int empty_view=2131362442;

        public static final int end_date=2131362449;

        public static final int error_icon=2131362455;

        public static final int error_mask=2131362456;

        public static final int establish_date=2131362457;
        public static final int etCommentContent=2131362458;
        public static final int etContactInput=2131362459;
        public static final int etMainProducts=2131362460;
        public static final int etMerchantName=2131362461;
        public static final int etPhoneInput=2131362462;

        public static final int et_address=2131362463;

        public static final int et_comment=2131362464;

        public static final int et_confirm_password=2131362465;

        public static final int et_keyword=2131362466;

        public static final int et_name=2131362467;
        public static final int et_new_password=2131362468;
        public static final int et_number=2131362469;

        public static final int et_old_password=2131362470;

        public static final int et_search=2131362471;

        public static final int et_specifi_num=2131362472;

        public static final int et_verification_code=2131362473;

        public static final int expand=2131362524;

        public static final int expand_button=2131362526;
        public static final int expand_icon=2131362527;
        public static final int fab_join=2131362531;
        public static final int filterBar=2131362543;
        public static final int filterHeader=2131362544;
        public static final int filterPanel=2131362545;
        public static final int filter_header=2131362546;
        public static final int filter_header_view=2131362547;
        public static final int filter_header_view_container=2131362548;
        public static final int filter_panel=2131362549;
        public static final int firm=2131362551;
        public static final int firm_tv=2131362552;
        public static final int follow_tab=2131362569;
        public static final int for_sale_container=2131362570;
        public static final int for_sale_end_date_container=2131362571;
        public static final int for_sale_end_date_line=2131362572;
        public static final int for_sale_end_date_text=2131362573;
        public static final int for_sale_line=2131362575;
        public static final int for_sale_text=2131362576;
        public static final int formScrollView=2131362579;
        public static final int form_scroll_view=2131362580;
        public static final int friend_address=2131362585;
        public static final int friend_join_tip=2131362586;
        public static final int friend_name=2131362587;
        public static final int friends_suggest_recycler_view=2131362588;
        public static final int friends_suggest_title=2131362589;
        public static final int generate_group_avatar=2131362598;
        public static final int groupAvatar=2131362611;
        public static final int groupNotice=2131362618;
        public static final int group_recycler_view=2131362620;
        public static final int gui_ge=2131362623;
        public static final int gui_ge_label=2131362624;
        public static final int guide=2131362625;
        public static final int header=2131362632;
        public static final int headerView=2131362634;
        public static final int header_action_button=2131362635;
        public static final int header_custom_view_container=2131362636;
        public static final int header_media_picker=2131362637;
        public static final int header_search_icon=2131362638;
        public static final int header_secondary_action_button=2131362639;
        public static final int header_title=2131362640;
        public static final int header_title_container=2131362641;
        public static final int header_view=2131362642;
        public static final int header_view_back=2131362643;
        public static final int header_view_container=2131362644;
        public static final int header_view_share=2131362645;
        public static final int header_view_title=2131362646;
        public static final int heart_icon=2131362647;
        public static final int height_input=2131362648;
        public static final int height_tv=2131362649;
        public static final int help=2131362650;
        public static final int historyContainer=2131362663;
        public static final int historyScroll=2131362664;
        public static final int historyTitle=2131362665;
        public static final int history_list=2131362666;
        public static final int history_list_container=2131362667;

        public static final int identity=2131362681;

        public static final int image=2131362685;
        public static final int imageContainer=2131362686;
        public static final int imagePlaceholder=2131362687;
        public static final int imageView=2131362688;
        public static final int image_container=2131362690;
        public static final int image_grid=2131362693;
        public static final int image_grid_recycler_view=2131362694;
        public static final int image_view=2131362697;
        public static final int img=2131362699;
        public static final int img2=2131362700;
        public static final int index_text=2131362704;
        public static final int indicator=2131362705;
        public static final int indicator_change=2131362706;
        public static final int indicator_forget=2131362707;
        public static final int indicator_off_line=2131362708;
        public static final int indicator_on_line=2131362709;
        public static final int indicator_set=2131362710;
        public static final int industryTagLayout=2131362711;
        public static final int interaction_stats_panel=2131362715;
        public static final int invite_code_input=2131362717;
        public static final int item=2131362722;
        public static final int item_address=2131362723;
        public static final int item_breed=2131362724;
        public static final int item_browse_count=2131362725;
        public static final int item_browse_count_container=2131362726;
        public static final int item_contact_header=2131362728;
        public static final int item_container=2131362729;
        public static final int item_count=2131362730;
        public static final int item_count_container=2131362731;
        public static final int item_create_time=2131362732;
        public static final int item_deadline=2131362733;
        public static final int item_distance=2131362734;
        public static final int item_edit_button=2131362735;
        public static final int item_end_time=2131362736;
        public static final int item_icon=2131362737;
        public static final int item_image=2131362738;
        public static final int item_msg=2131362739;
        public static final int item_name=2131362740;
        public static final int item_number=2131362742;
        public static final int item_offer_num=2131362743;
        public static final int item_price=2131362745;
        public static final int item_price_desc=2131362746;
        public static final int item_quantity=2131362747;
        public static final int item_quote_unit=2131362749;
        public static final int item_specifi_container=2131362752;
        public static final int item_specifi_line=2131362753;
        public static final int item_specification=2131362754;
        public static final int item_text=2131362756;
        public static final int item_unit=2131362761;
        public static final int item_update_time=2131362762;
        public static final int item_video_fullscreen_button=2131362763;
        public static final int item_video_view_pager_player_view=2131362764;
        public static final int item_vote_number=2131362765;
        public static final int ivAvatar=2131362766;
        public static final int ivClose=2131362767;
        public static final int ivCover=2131362768;
        public static final int ivLocationPreview=2131362769;
        public static final int ivMerchantImage=2131362770;
        public static final int ivMomentAvatar=2131362771;
        public static final int ivMomentCover=2131362772;
        public static final int ivVoiceIcon=2131362773;
        public static final int iv_avatar=2131362774;
        public static final int iv_back=2131362775;
        public static final int iv_comment=2131362776;
        public static final int iv_comment_num=2131362777;
        public static final int iv_cover=2131362778;
        public static final int iv_favorite=2131362779;
        public static final int iv_focus_icon=2131362780;
        public static final int iv_image=2131362781;
        public static final int iv_info_image=2131362782;
        public static final int iv_like=2131362783;
        public static final int iv_like_num=2131362784;
        public static final int iv_logo=2131362785;
        public static final int iv_matching_image=2131362786;
        public static final int iv_material=2131362787;
        public static final int iv_media_picker_cover=2131362788;

        public static final int iv_moment_image=2131362789;
        public static final int iv_purchase_image=2131362791;

        public static final int iv_rank_medal=2131362792;

        public static final int iv_share=2131362793;
        public static final int iv_video_cover=2131362794;
        public static final int join_btn=2131362801;
        public static final int keyWord=2131362805;
        public static final int keyword=2131362807;
        public static final int keyword_btn=2131362808;
        public static final int keyword_input=2131362809;
        public static final int keyword_label_bottom=2131362810;
        public static final int keyword_label_top=2131362811;
        public static final int keyword_recycler_view=2131362812;
        public static final int keyword_text=2131362813;
        public static final int labelCategoriesContainer=2131362814;
        public static final int labelInput=2131362815;
        public static final int labelText=2131362816;
        public static final int laborRecyclerView=2131362819;
        public static final int lastMsg=2131362822;
        public static final int latest_tab=2131362824;
        public static final int layout=2131362825;
        public static final int layout_contact_item_root=2131362827;
        public static final int layout_container=2131362828;
        public static final int layout_matching_notification=2131362830;
        public static final int layout_new_user_notification=2131362831;
        public static final int layout_normal_notification=2131362832;
        public static final int layout_old_password=2131362833;
        public static final int layout_phone=2131362834;
        public static final int layout_verification_code=2131362836;
        public static final int leave=2131362837;
        public static final int likeN=2131362843;
        public static final int like_btn=2131362844;
        public static final int like_container=2131362845;
        public static final int like_count=2131362846;
        public static final int like_icon=2131362847;
        public static final int like_num=2131362848;
        public static final int like_num_tv=2131362849;
        public static final int like_users_container=2131362850;
        public static final int like_users_recycler=2131362851;
        public static final int list_button=2131362858;
        public static final int loading_progress=2131362861;
        public static final int locate_playing_icon=2131362863;
        public static final int locationPreviewLayout=2131362864;
        public static final int location_clear_button=2131362865;
        public static final int location_preview_layout=2131362867;
        public static final int location_text=2131362868;
        public static final int logo_picker=2131362872;
        public static final int lookTag=2131362873;
        public static final int look_auth=2131362874;
        public static final int look_auth_iv=2131362875;
        public static final int look_tag=2131362876;
        public static final int machine_recycler_view=2131362882;
        public static final int main=2131362885;
        public static final int management_buttons_container=2131362890;
        public static final int map=2131362891;
        public static final int mapFloatingActions=2131362893;
        public static final int mapWebView=2131362894;
        public static final int map_view=2131362896;
        public static final int matchDemandBtn=2131362901;
        public static final int material_recycler_view=2131362917;
        public static final int member_type=2131362939;
        public static final int menu=2131362946;
        public static final int menu1=2131362947;
        public static final int menu2=2131362949;
        public static final int menu3=2131362951;
        public static final int menu4=2131362952;
        public static final int menu5=2131362953;
        public static final int merchantBusinessStatusRow=2131362967;
        public static final int merchantVideoContainer=2131362968;
        public static final int merchantVideoSection=2131362969;
        public static final int message_input=2131362974;
        public static final int message_recycler_view=2131362975;
        public static final int miao_mu_delete=2131362976;
        public static final int miao_mu_edit=2131362977;
        public static final int miao_mu_expose=2131362978;
        public static final int miao_mu_match_demand=2131362979;
        public static final int miao_mu_share=2131362980;
        public static final int miaomu_item_layout=2131362981;
        public static final int modeLayout=2131362987;
        public static final int moment_bottom_divider=2131362988;
        public static final int moment_recycler_view=2131362989;
        public static final int moments=2131362990;
        public static final int moments_header_container=2131362991;
        public static final int moments_user_avatar=2131362993;
        public static final int moments_user_name=2131362994;
        public static final int money_layout=2131362995;
        public static final int more=2131363003;
        public static final int more_text=2131363004;
        public static final int move_left_button=2131363006;
        public static final int move_right_button=2131363007;
        public static final int myGroup=2131363033;
        public static final int my_price_layout=2131363036;
        public static final int my_price_value=2131363037;
        public static final int name=2131363038;
        public static final int name_text=2131363041;
        public static final int name_tv=2131363043;
        public static final int nav_btn=2131363045;
        public static final int nested_scroll_view=2131363053;
        public static final int netizenMomentContainer=2131363054;
        public static final int netizenSection=2131363055;
        public static final int newFriendNotice=2131363057;
        public static final int newMomentsMsg=2131363059;
        public static final int nickName=2131363065;
        public static final int noDisturbIc=2131363069;
        public static final int noDisturbTips=2131363070;
        public static final int no_results_message=2131363073;
        public static final int num=2131363088;
        public static final int num_input=2131363089;
        public static final int num_tv=2131363090;
        public static final int number_bg=2131363093;
        public static final int number_pad=2131363094;
        public static final int offer_count=2131363096;
        public static final int offer_details_layout=2131363097;
        public static final int offer_list=2131363098;
        public static final int offer_num=2131363099;
        public static final int offer_users_container=2131363100;
        public static final int offer_users_list=2131363101;
        public static final int open_button=2131363110;
        public static final int pager=2131363124;
        public static final int pai_xu_label=2131363126;
        public static final int parent=2131363131;
        public static final int password_dots_container=2131363137;
        public static final int phone=2131363146;
        public static final int phoneInputContainer=2131363147;
        public static final int phone_text=2131363152;
        public static final int pin_zhong_label=2131363157;
        public static final int ping_zhong=2131363158;
        public static final int plant_text=2131363159;
        public static final int play_button=2131363163;
        public static final int play_icon=2131363164;
        public static final int player_view=2131363165;
        public static final int points=2131363171;
        public static final int popup_comment=2131363173;
        public static final int popup_comment_count=2131363174;
        public static final int popup_delete=2131363175;
        public static final int popup_like=2131363176;
        public static final int popup_like_count=2131363177;
        public static final int popup_share=2131363178;
        public static final int president_auth_iv=2131363183;
        public static final int price=2131363186;
        public static final int priceTv=2131363187;
        public static final int price_container=2131363188;
        public static final int price_dialog=2131363189;
        public static final int price_input=2131363190;
        public static final int price_picker=2131363191;
        public static final int price_tv=2131363192;
        public static final int price_type_spinner=2131363193;
        public static final int price_unit=2131363194;
        public static final int progressBar=2131363199;
        public static final int progressUpload=2131363200;
        public static final int progress_bar=2131363201;
        public static final int pai_xu=2131363125;
        public static final int profile_header_container=2131363197;

        public static final int province_wheel=2131363206;

        public static final int publish_address=2131363207;
        public static final int publish_address_container=2131363208;
        public static final int publish_button=2131363209;
        public static final int publish_edit_button=2131363210;
        public static final int push_status_container=2131363225;
        public static final int push_status_line=2131363226;
        public static final int push_status_text=2131363227;
        public static final int quantityTv=2131363231;
        public static final int quote_unit=2131363238;
        public static final int rank_icon=2131363240;
        public static final int rank_num=2131363241;
        public static final int ranking_btn=2131363242;
        public static final int realNameTag=2131363247;
        public static final int real_auth=2131363248;
        public static final int real_auth_iv=2131363249;
        public static final int real_tag=2131363251;
        public static final int recommend_list=2131363254;
        public static final int recyclerView=2131363258;
        public static final int recycler_media_picker=2131363260;
        public static final int recycler_view=2131363261;
        public static final int recyclerview=2131363262;
        public static final int red_packet_amount=2131363263;
        public static final int red_packet_message=2131363266;
        public static final int red_packet_sender=2131363267;
        public static final int refreshBtn=2131363269;
        public static final int refresh_layout=2131363270;
        public static final int region_name=2131363271;
        public static final int region_selector=2131363272;
        public static final int region_text=2131363273;
        public static final int release_specifi_title=2131363276;
        public static final int remarks_input=2131363278;
        public static final int remarks_tv=2131363279;
        public static final int replies_layout=2131363283;
        public static final int replyContainer=2131363284;
        public static final int reply_content=2131363287;
        public static final int reply_list=2131363288;
        public static final int reply_time=2131363289;
        public static final int reply_to_user_name=2131363290;
        public static final int reply_user_name=2131363291;
        public static final int report_text=2131363292;
        public static final int right=2131363299;
        public static final int right_container=2131363302;
        public static final int role_container=2131363309;
        public static final int role_filter_container=2131363310;
        public static final int roller=2131363311;
        public static final int roller2=2131363312;
        public static final int rvMomentImages=2131363320;
        public static final int rv_association_list=2131363321;
        public static final int rv_market_list=2131363322;
        public static final int rv_member_list=2131363323;
        public static final int rv_service_stations=2131363324;
        public static final int rv_shop_rank=2131363325;
        public static final int saveBtn=2131363331;
        public static final int save_btn=2131363332;
        public static final int scroll_view=2131363344;
        public static final int searchLayout=2131363349;
        public static final int searchView=2131363351;
        public static final int search_button=2131363355;
        public static final int search_clear=2131363356;
        public static final int search_count=2131363359;

        public static final int search_edit=2131363360;

        public static final int search_empty=2131363362;

        public static final int search_error=2131363363;

        public static final int search_input=2131363366;

        public static final int search_layout=2131363367;

        public static final int search_loading=2131363368;

        public static final int search_reset=2131363371;

        public static final int search_result_list=2131363372;

        public static final int search_view=2131363374;

        public static final int seed_text=2131363390;

        public static final int seed_tv=2131363391;

        public static final int select=2131363392;

        public static final int selectAllBtn=2131363393;

        public static final int selectImageContainer=2131363394;

        public static final int selectLy=2131363395;

        public static final int select_all=2131363397;

        public static final int selectedCountTv=2131363400;

        public static final int selectedLabelsRecyclerView=2131363401;

        public static final int selectedNum=2131363402;

        public static final int selected_area=2131363404;

        public static final int selected_count=2131363405;

        public static final int send_btn=2131363415;

        public static final int send_button=2131363416;

        public static final int separator=2131363418;
        public static final int setTop=2131363420;
        public static final int share_btn=2131363421;
        public static final int share_friend=2131363422;
        public static final int share_group=2131363423;
        public static final int share_menu=2131363424;
        public static final int share_miniprogram=2131363425;
        public static final int share_moment=2131363426;
        public static final int share_official=2131363427;
        public static final int share_preview_image=2131363428;
        public static final int share_preview_summary=2131363429;
        public static final int share_preview_title=2131363430;
        public static final int shopBtn=2131363431;
        public static final int show_area=2131363449;
        public static final int show_menu=2131363450;
        public static final int shu_liang=2131363453;
        public static final int shu_liang_label=2131363454;
        public static final int sign_day_layout=2131363456;
        public static final int single=2131363458;
        public static final int site_auth_iv=2131363460;

        public static final int size=2131363461;

        public static final int sort_panel=2131363472;

        public static final int sort_price_asc=2131363473;

        public static final int sort_price_desc=2131363474;

        public static final int sort_vote_asc=2131363476;

        public static final int sort_vote_desc=2131363477;

        public static final int space_one_input=2131363481;
        public static final int space_tv=2131363482;
        public static final int space_two_input=2131363483;

        public static final int spec=2131363486;

        public static final int specTv=2131363487;

        public static final int spec_tv=2131363488;

        public static final int specifi=2131363490;

        public static final int specifi_container=2131363491;
        public static final int specifi_input=2131363492;
        public static final int specifi_label=2131363493;
        public static final int specifi_num_tv=2131363494;
        public static final int specifi_picker=2131363495;
        public static final int starFriend=2131363507;

        public static final int start_nav_btn=2131363516;
        public static final int stats_layout=2131363519;

        public static final int stats_user_list=2131363520;

        public static final int submit=2131363526;

        public static final int supply_recycler_view=2131363531;

        public static final int sure=2131363532;

        public static final int swipe_refresh=2131363540;
        public static final int tab_browse=2131363545;
        public static final int tab_buy=2131363546;
        public static final int tab_change=2131363547;
        public static final int tab_collect=2131363548;
        public static final int tab_comment=2131363549;
        public static final int tab_forget=2131363550;
        public static final int tab_indicator=2131363551;
        public static final int tab_layout=2131363552;
        public static final int tab_like=2131363553;
        public static final int tab_media_picker_images=2131363554;

        public static final int tab_media_picker_videos=2131363555;

        public static final int tab_off_line=2131363556;

        public static final int tab_on_line=2131363557;

        public static final int tab_set=2131363558;

        public static final int tab_supply=2131363559;

        public static final int tagBillboard=2131363560;

        public static final int tagDesign=2131363561;
        public static final int tagEngineering=2131363562;

        public static final int tagMarket=2131363563;

        public static final int tagNursery=2131363564;
        public static final int tagOffice=2131363565;

        public static final int tagYard=2131363566;
        public static final int tag_text=2131363576;

        public static final int task_name=2131363581;
        public static final int thickness_input=2131363607;
        public static final int thickness_tv=2131363608;
        public static final int time=2131363618;

        public static final int time_text=2131363620;

        public static final int time_tv=2131363621;
        public static final int tips=2131363623;
        public static final int title=2131363626;
        public static final int titleBar=2131363629;
        public static final int titleText=2131363631;

        public static final int title_bar = 2131363632;

        public static final int title_text=2131363634;
        public static final int title_tv=2131363635;

        public static final int to_set_supply_price_container=2131363636;
        public static final int toggle_video=2131363638;

        public static final int toolbar=2131363639;

        public static final int top=2131363640;

        public static final int total=2131363646;

        public static final int trait_text=2131363650;

        public static final int trait_tv=2131363651;

        public static final int tree_text=2131363660;

        public static final int tree_tv=2131363661;
        public static final int tvAddress=2131363663;

        public static final int tvBrowseCount=2131363664;

        public static final int tvBrowseRecordAction=2131363665;

        public static final int tvClaimStatus=2131363666;

        public static final int tvCommentImageTips=2131363667;

        public static final int tvContactName=2131363668;

        public static final int tvContactPhone=2131363669;

        public static final int tvContent=2131363670;

        public static final int tvCreateTime=2131363671;

        public static final int tvEmpty=2131363672;

        public static final int tvEmptyComments=2131363673;

        public static final int tvEmptyImages=2131363674;

        public static final int tvIdentityType=2131363675;

        public static final int tvImageHint=2131363676;

        public static final int tvIndustryType=2131363677;

        public static final int tvLoadMoreState=2131363678;

        public static final int tvMainProducts=2131363679;

        public static final int tvMerchantBusinessStatus=2131363680;

        public static final int tvMerchantName=2131363681;

        public static final int tvMomentContent=2131363682;

        public static final int tvMomentTime=2131363683;

        public static final int tvMomentUserName=2131363684;

        public static final int tvName=2131363685;

        public static final int tvNetizenEmpty=2131363686;

        public static final int tvNetizenTitle=2131363687;

        public static final int tvPlayingStatus=2131363688;

        public static final int tvSenderName=2131363689;

        public static final int tvStatus=2131363690;

        public static final int tvSubmitStatus=2131363691;

        public static final int tvSummary=2131363692;

        public static final int tvTime=2131363693;

        public static final int tvTitle=2131363694;

        public static final int tvUploadStatus=2131363695;

        public static final int tvUploadTime=2131363696;

        public static final int tvUserName=2131363697;

        public static final int tv_address=2131363698;

        public static final int tv_address_label=2131363699;

        public static final int tv_association_location=2131363700;

        public static final int tv_association_name=2131363701;

        public static final int tv_association_president=2131363702;

        public static final int tv_assure_status=2131363703;

        public static final int tv_author=2131363704;

        public static final int tv_bottom_meta=2131363705;

        public static final int tv_breed=2131363706;
        public static final int tv_browse_count=2131363708;

        public static final int tv_browse_num=2131363709;

        public static final int tv_browse_time=2131363710;

        public static final int tv_cancel=2131363711;

        public static final int tv_check_in=2131363712;

        public static final int tv_comment_count=2131363713;

        public static final int tv_contact_count=2131363714;

        public static final int tv_contact_person=2131363715;

        public static final int tv_contact_phone=2131363716;

        public static final int tv_content=2131363717;
        public static final int tv_current_time=2131363719;

        public static final int tv_data=2131363720;

        public static final int tv_deadline=2131363721;

        public static final int tv_description=2131363722;

        public static final int tv_distance=2131363723;

        public static final int tv_duration=2131363724;

        public static final int tv_empty=2131363725;

        public static final int tv_end_date=2131363726;

        public static final int tv_fans_count=2131363727;
        public static final int tv_focus_count=2131363728;

        public static final int tv_level=2131363729;

        public static final int tv_like_count=2131363730;

        public static final int tv_location=2131363732;

        public static final int tv_logo_hint=2131363733;

        public static final int tv_look_status=2131363734;

        public static final int tv_main_business=2131363735;

        public static final int tv_market_location=2131363736;

        public static final int tv_market_name=2131363737;

        public static final int tv_matching_content=2131363738;

        public static final int tv_matching_keyword=2131363739;

        public static final int tv_matching_prefix=2131363740;

        public static final int tv_matching_suffix=2131363741;

        public static final int tv_media_picker_index=2131363742;

        public static final int tv_media_picker_video_badge=2131363743;

        public static final int tv_money=2131363744;

        public static final int tv_name=2131363745;

        public static final int tv_new_user_name=2131363746;

        public static final int tv_notification_content=2131363748;

        public static final int tv_notification_title=2131363749;

        public static final int tv_num=2131363750;

        public static final int tv_offer_num=2131363751;

        public static final int tv_phone=2131363752;

        public static final int tv_price=2131363753;

        public static final int tv_publish_time=2131363754;

        public static final int tv_quantity=2131363755;

        public static final int tv_rank_number=2131363757;

        public static final int tv_real_status=2131363759;

        public static final int tv_review_count=2131363760;

        public static final int tv_role=2131363761;

        public static final int tv_send_time=2131363762;

        public static final int tv_shop_name=2131363763;

        public static final int tv_source_user_name=2131363764;

        public static final int tv_spec=2131363765;

        public static final int tv_specifi=2131363766;

        public static final int tv_specification=2131363767;

        public static final int tv_time=2131363768;

        public static final int tv_tips=2131363769;

        public static final int tv_title=2131363770;

        public static final int tv_total_time=2131363771;

        public static final int tv_type_tag=2131363772;
        public static final int tv_unit=2131363773;

        public static final int tv_update_time=2131363774;

        public static final int tv_user_name=2131363775;
        public static final int tv_username=2131363776;

        public static final int tv_view_like_count=2131363777;

        public static final int tv_views=2131363778;
        public static final int tx_reply=2131363780;
        public static final int txt=2131363781;
        public static final int txt_close=2131363782;

        public static final int unitTv=2131363787;

        public static final int unit_picker=2131363788;

        public static final int uploading_mask=2131363793;

        public static final int user_day_tv=2131363800;

        public static final int user_firm_tv=2131363801;

        public static final int user_member_tips=2131363802;

        public static final int user_name=2131363803;

        public static final int user_name_tv=2131363804;

        public static final int user_phone_tv=2131363805;

        public static final int user_profile_container=2131363806;
        public static final int user_profile_view=2131363807;

        public static final int usual_address_container=2131363808;

        public static final int vegetation_tv=2131363811;

        public static final int videoCall=2131363817;

        public static final int videoContainer=2131363818;

        public static final int videoImg=2131363819;

        public static final int videoSearchPanelView=2131363823;

        public static final int video_comment_panel=2131363824;

        public static final int video_comment_username=2131363825;

        public static final int video_container=2131363826;

        public static final int video_info=2131363832;

        public static final int video_item_action_container=2131363834;

        public static final int video_item_delete=2131363835;

        public static final int video_item_share=2131363836;

        public static final int video_preview=2131363838;

        public static final int video_progress_container=2131363839;

        public static final int video_sample_item_layout=2131363841;

        public static final int video_search_detail_data_list_recycler_view=2131363842;

        public static final int video_search_panel_ic_back=2131363843;

        public static final int video_search_panel_search_button=2131363844;

        public static final int video_search_panel_search_input=2131363845;

        public static final int video_seekbar=2131363846;

        public static final int video_thumbnail=2131363847;

        public static final int video_view=2131363849;

        public static final int viewCountTv=2131363850;

        public static final int view_count=2131363852;

        public static final int view_media_picker_mask=2131363853;

        public static final int view_num=2131363854;

        public static final int view_pager=2131363856;
        public static final int voiceCall=2131363865;

        public static final int voice_broadcast_icon=2131363867;
        public static final int vote_count_info=2131363870;

        public static final int vote_cover=2131363871;

        public static final int vote_info_panel=2131363872;

        public static final int vote_rank_item_layout=2131363874;

        public static final int vote_recycler_view=2131363875;

        public static final int vote_rules=2131363876;

        public static final int webView=2131363879;
        public static final int wheelView=2131363881;
        public static final int works_stats_layout=2131363888;

        private id() {}
    }
    public static final class layout {
        public static final int activity_apply=2131558433;
        public static final int activity_association_create=2131558434;
        public static final int activity_association_join=2131558435;
        public static final int activity_association_list=2131558436;
        public static final int activity_association_member_list=2131558437;

        public static final int activity_buy_hall=2131558440;
        public static final int activity_comm_search=2131558450;
        public static final int activity_company_join=2131558451;
        public static final int activity_company_search=2131558452;

        public static final int activity_interactive_message=2131558475;
        public static final int activity_labor_hall=2131558477;
        public static final int activity_latest_releases=2131558479;
        public static final int activity_location_choose=2131558480;
        public static final int activity_look_buying=2131558482;
        public static final int activity_machine_hall=2131558483;
        public static final int activity_map_seedling=2131558485;
        public static final int activity_market_create=2131558486;
        public static final int activity_market_join=2131558487;
        public static final int activity_market_list=2131558488;
        public static final int activity_market_member_list=2131558489;
        public static final int activity_matching_info=2131558490;
        public static final int activity_material_hall=2131558491;
        public static final int activity_media_picker=2131558494;

        public static final int activity_member_list=2131558496;
        public static final int activity_merchant_browse_record=2131558498;
        public static final int activity_merchant_map_profile=2131558499;
        public static final int activity_merchant_map_upload=2131558500;
        public static final int activity_merchant_my_uploads=2131558501;

        public static final int activity_miaomu_league=2131558503;

        public static final int activity_mmr_web_view=2131558505;

        public static final int activity_moments_circle=2131558506;

        public static final int activity_my_offer=2131558510;

        public static final int activity_my_supply=2131558511;

        public static final int activity_navigation=2131558512;

        public static final int activity_pay_password=2131558517;
        public static final int activity_preview=2131558521;
        public static final int activity_publish_moment=2131558522;
        public static final int activity_purchase_info=2131558523;
        public static final int activity_quick_message=2131558524;
        public static final int activity_ranking=2131558526;

        public static final int activity_release_sell=2131558529;

        public static final int activity_sell_detail=2131558534;

        public static final int activity_service_station=2131558540;

        public static final int activity_set_label=2131558542;

        public static final int activity_share_friend_select=2131558544;
        public static final int activity_share_group_select=2131558545;
        public static final int activity_shoot=2131558546;
        public static final int activity_shop_rank=2131558547;

        public static final int activity_single_modify=2131558548;

        public static final int activity_special_price_seedling=2131558549;

        public static final int activity_supply_hall=2131558553;

        public static final int activity_system_notification=2131558554;
        public static final int activity_task_center=2131558555;

        public static final int activity_user_profile=2131558557;
        public static final int activity_video_assistant=2131558559;
        public static final int activity_video_list=2131558560;
        public static final int activity_voice_playback_details=2131558561;
        public static final int activity_vote_rank=2131558562;
        public static final int activity_web_view=2131558563;
        public static final int dialog_city_picker_bottom_sheet=2131558586;
        public static final int dialog_comment=2131558587;
        public static final int dialog_filter=2131558588;
        public static final int dialog_forward=2131558589;

        public static final int dialog_image_preview=2131558591;

        public static final int dialog_invite_code=2131558592;
        public static final int dialog_keyword_management=2131558593;

        public static final int dialog_map_merchant_upload=2131558594;

        public static final int dialog_photograph_album=2131558595;

        public static final int dialog_privacy_policy=2131558596;
        public static final int dialog_privacy_policy_new=2131558597;

        public static final int dialog_red_packet=2131558598;

        public static final int dialog_region_picker=2131558599;

        public static final int dialog_search_moments=2131558600;

        public static final int dialog_set_price=2131558601;

        public static final int fragment_buy=2131558621;

        public static final int fragment_likes=2131558628;

        public static final int fragment_points_history=2131558631;

        public static final int fragment_store=2131558633;

        public static final int fragment_task_list=2131558634;

        public static final int fragment_video_list=2131558635;
        public static final int fragment_works=2131558636;
        public static final int home_header=2131558638;

        public static final int item_add_image=2131558642;
        public static final int item_association=2131558643;
        public static final int item_breed_history_tag=2131558644;
        public static final int item_breed_tag=2131558645;
        public static final int item_browse_user=2131558646;

        public static final int item_buy=2131558647;

        public static final int item_buy_grid=2131558648;

        public static final int item_city_picker_row=2131558651;

        public static final int item_comment=2131558652;

        public static final int item_comment_image=2131558653;

        public static final int item_comment_reply=2131558654;

        public static final int item_company=2131558655;

        public static final int item_file2=2131558659;

        public static final int item_filter_tag=2131558660;

        public static final int item_friend=2131558661;
        public static final int item_group_show=2131558664;
        public static final int item_home_video=2131558666;
        public static final int item_image_grid=2131558667;
        public static final int item_image_preview=2131558668;
        public static final int item_img_txt=2131558669;
        public static final int item_img_txt_right=2131558670;
        public static final int item_interactive_message=2131558671;

        public static final int item_keyword=2131558672;

        public static final int item_label=2131558673;

        public static final int item_label_member=2131558674;

        public static final int item_league=2131558675;

        public static final int item_like_user=2131558676;
        public static final int item_map=2131558677;

        public static final int item_market=2131558678;

        public static final int item_matching_info=2131558679;
        public static final int item_material=2131558680;
        public static final int item_media_picker=2131558681;
        public static final int item_member=2131558682;

        public static final int item_merchant_comment=2131558684;

        public static final int item_merchant_my_upload=2131558685;

        public static final int item_merchant_netizen_moment=2131558686;

        public static final int item_miao_mu=2131558687;
        public static final int item_moment_image=2131558688;
        public static final int item_moment_image_text=2131558689;
        public static final int item_moment_text=2131558690;
        public static final int item_moment_video=2131558691;

        public static final int item_my_offer=2131558692;
        public static final int item_offer_message=2131558694;

        public static final int item_phone_input=2131558695;

        public static final int item_points_history=2131558696;
        public static final int item_psrson_select=2131558697;
        public static final int item_psrson_sticky=2131558698;

        public static final int item_purchase_info=2131558699;
        public static final int item_quick_message=2131558700;

        public static final int item_ranking=2131558701;
        public static final int item_recommend=2131558702;
        public static final int item_search_history=2131558703;
        public static final int item_search_more=2131558704;
        public static final int item_search_title=2131558705;
        public static final int item_service_station=2131558706;
        public static final int item_shop_rank=2131558707;
        public static final int item_sign_day=2131558708;
        public static final int item_special_price_seedling=2131558709;
        public static final int item_specifi=2131558710;
        public static final int item_spinner_selected=2131558711;

        public static final int item_supply=2131558713;

        public static final int item_supply_profile=2131558714;
        public static final int item_system_notification=2131558715;
        public static final int item_system_notification_friend=2131558716;

        public static final int item_task=2131558717;

        public static final int item_upload_image=2131558718;
        public static final int item_usual_address=2131558719;
        public static final int item_video=2131558720;
        public static final int item_video_assistant=2131558721;
        public static final int item_video_comment=2131558722;
        public static final int item_video_detail=2131558723;
        public static final int item_video_fullscreen=2131558724;
        public static final int item_video_preview=2131558725;
        public static final int item_video_search_sample=2131558726;
        public static final int item_video_view_pager=2131558727;

        public static final int item_voice_playback_details=2131558728;
        public static final int item_vote_rank=2131558729;
        public static final int layout_bottompop_v3=2131558739;
        public static final int layout_burn_after_reading=2131558740;

        public static final int layout_chat_history_item=2131558742;

        public static final int layout_comment_panel=2131558744;

        public static final int layout_common_dialog=2131558745;

        public static final int layout_contact_item=2131558746;

        public static final int layout_emoji_panel=2131558747;

        public static final int layout_group_avatar_view=2131558750;

        public static final int layout_home_nav_item_view=2131558751;

        public static final int layout_label_item=2131558753;

        public static final int layout_member_action=2131558756;

        public static final int layout_offer_details=2131558789;

        public static final int layout_pay_keyboard=2131558790;

        public static final int layout_pop_selected_friends=2131558792;

        public static final int layout_search=2131558794;

        public static final int layout_selected_friends=2131558796;
        public static final int layout_video_search_panel_view=2131558800;
        public static final int layout_voice_playback_notification=2131558801;

        public static final int list_item_buy_miao_mu=2131558802;

        public static final int list_item_miao_mu=2131558803;

        public static final int often_recycler_view=2131558872;

        public static final int popup_moment_menu=2131558876;
        public static final int region_list_item=2131558885;

        public static final int sort_picker_view=2131558889;

        public static final int view_back=2131558893;

        public static final int view_badge=2131558894;

        public static final int view_dividing_line=2131558896;
        public static final int view_dividing_line_verticle=2131558897;

        public static final int view_filter_header=2131558898;

        public static final int view_filter_panel=2131558899;

        public static final int view_header=2131558900;

        public static final int view_image=2131558901;
        public static final int view_often_title=2131558902;

        public static final int view_recycler_view=2131558903;

        public static final int view_select_image=2131558905;

        public static final int view_share_popup=2131558906;

        public static final int view_share_preview=2131558907;

        public static final int view_swipe_recycler_view=2131558908;

        public static final int view_user_profile=2131558909;
        public static final int view_waitdilog=2131558910;
        public static final int widget_user_avatar=2131558915;
        public static final int widget_video_comment_panel=2131558916;

        private layout() {}
    }
    public static final class mipmap {
        public static final int aixin=io.mmr.android.ouicore.R.mipmap.aixin;

        public static final int aixin_red=io.mmr.android.ouicore.R.mipmap.aixin_red;

        public static final int app_icon=io.mmr.android.ouicore.R.mipmap.app_icon;

        public static final int comment=2131689479;

        public static final int default_avatar=io.mmr.android.ouicore.R.mipmap.default_avatar;

        public static final int delete_icon=io.mmr.android.ouicore.R.mipmap.delete_icon;

        public static final int diqu=2131689483;

        public static final int down_arrow=2131689484;
        public static final int down_arrow_icon=2131689485;

        public static final int emoji=2131689486;

        public static final int favorited=io.mmr.android.ouicore.R.mipmap.favorited;

        public static final int fujin=2131689488;

        public static final int h5_share=2131689489;

        public static final int haoy=2131689490;

        public static final int ic__copy=2131689491;

        public static final int ic__mic_off=2131689492;
        public static final int ic__mic_on=2131689493;
        public static final int ic__tree=2131689494;
        public static final int ic_add=io.mmr.android.ouicore.R.mipmap.ic_add;

        public static final int ic_add3=io.mmr.android.ouicore.R.mipmap.ic_add3;

        public static final int ic_add_big2=2131689499;
        public static final int ic_angle_mark=2131689509;

        public static final int ic_apple_null=2131689511;

        public static final int ic_back2=2131689514;
        public static final int ic_back_black=2131689515;

        public static final int ic_blue_phone=2131689516;
        public static final int ic_browse=2131689517;

        public static final int ic_call_white=2131689530;

        public static final int ic_chat_file=2131689538;
        public static final int ic_chat_photo=2131689545;

        public static final int ic_chat_shoot=2131689547;

        public static final int ic_check_select=2131689552;
        public static final int ic_check_unselect=2131689553;

        public static final int ic_close=2131689554;

        public static final int ic_close2=2131689555;
        public static final int ic_close3=2131689556;
        public static final int ic_close4=2131689557;
        public static final int ic_comment=io.mmr.android.ouicore.R.mipmap.ic_comment;

        public static final int ic_down_arrow2=2131689568;

        public static final int ic_exit_full_screen=2131689572;

        public static final int ic_fenxiang=2131689589;

        public static final int ic_file_download=io.mmr.android.ouicore.R.mipmap.ic_file_download;
        public static final int ic_file_download_pause2=2131689591;
        public static final int ic_file_excel=2131689592;
        public static final int ic_file_mask=io.mmr.android.ouicore.R.mipmap.ic_file_mask;
        public static final int ic_file_pdf=io.mmr.android.ouicore.R.mipmap.ic_file_pdf;
        public static final int ic_file_ppt=io.mmr.android.ouicore.R.mipmap.ic_file_ppt;
        public static final int ic_file_unknown=io.mmr.android.ouicore.R.mipmap.ic_file_unknown;

        public static final int ic_file_word=io.mmr.android.ouicore.R.mipmap.ic_file_word;

        public static final int ic_file_zip=io.mmr.android.ouicore.R.mipmap.ic_file_zip;

        public static final int ic_focus=io.mmr.android.ouicore.R.mipmap.ic_focus;

        public static final int ic_friend_add=2131689602;

        public static final int ic_full_screen=2131689603;

        public static final int ic_label=2131689617;

        public static final int ic_launcher_round=io.mmr.android.ouicore.R.mipmap.ic_launcher_round;

        public static final int ic_like=io.mmr.android.ouicore.R.mipmap.ic_like;
        public static final int ic_location=2131689622;

        public static final int ic_logo=2131689623;

        public static final int ic_logo2=2131689624;
        public static final int ic_logo2_void=2131689625;

        public static final int ic_menu_more=2131689627;
        public static final int ic_more=2131689635;
        public static final int ic_my2=2131689638;
        public static final int ic_my_friend=io.mmr.android.ouicore.R.mipmap.ic_my_friend;

        public static final int ic_my_group=2131689640;

        public static final int ic_my_group2=2131689641;
        public static final int ic_net_excellent=2131689645;
        public static final int ic_net_good=2131689646;
        public static final int ic_net_poor=2131689647;

        public static final int ic_not_msg=2131689649;
        public static final int ic_online=2131689651;

        public static final int ic_qrcode=2131689655;
        public static final int ic_right=2131689658;
        public static final int ic_right2=2131689659;
        public static final int ic_search=2131689661;

        public static final int ic_search2=2131689662;

        public static final int ic_share=2131689664;

        public static final int ic_speaker_off=io.mmr.android.ouicore.R.mipmap.ic_speaker_off;

        public static final int ic_speaker_on=io.mmr.android.ouicore.R.mipmap.ic_speaker_on;

        public static final int ic_star=io.mmr.android.ouicore.R.mipmap.ic_star;

        public static final int ic_tick=2131689671;
        public static final int ic_top_right=2131689673;
        public static final int ic_triangle=2131689674;
        public static final int ic_triangle_red=2131689675;
        public static final int ic_un_newsletter=2131689676;
        public static final int ic_uncomment=io.mmr.android.ouicore.R.mipmap.ic_uncomment;

        public static final int ic_unfocus=io.mmr.android.ouicore.R.mipmap.ic_unfocus;

        public static final int ic_unlike=io.mmr.android.ouicore.R.mipmap.ic_unlike;

        public static final int ic_unstar=io.mmr.android.ouicore.R.mipmap.ic_unstar;

        public static final int ic_video_call=io.mmr.android.ouicore.R.mipmap.ic_video_call;

        public static final int ic_video_pause=2131689682;
        public static final int ic_video_s2=2131689683;
        public static final int ic_voice_call=io.mmr.android.ouicore.R.mipmap.ic_voice_call;

        public static final int ic_voice_playing=2131689685;
        public static final int ic_voice_s1=2131689686;

        public static final int ic_white_down=2131689687;
        public static final int ic_zoom_out=2131689689;
        public static final int jin=2131689690;
        public static final int jin1=2131689691;
        public static final int jin2=2131689692;
        public static final int jin3=2131689693;
        public static final int link_share=2131689694;
        public static final int menu=2131689695;

        public static final int mmr_avatar=io.mmr.android.ouicore.R.mipmap.mmr_avatar;

        public static final int mmr_share=2131689697;

        public static final int moment_share=2131689698;

        public static final int mp_share=2131689699;

        public static final int pengyou=2131689701;
        public static final int play_fill=io.mmr.android.ouicore.R.mipmap.play_fill;

        public static final int qun=2131689704;
        public static final int qunl=2131689705;
        public static final int right_arrow = 2131689706;

        public static final int share=2131689708;
        public static final int share_white=2131689709;
        public static final int shop_icon = 2131689710;

        public static final int show_menu = 2131689711;

        public static final int star_friend=2131689712;
        public static final int system_inter_act=2131689713;

        public static final int system_new_needs=2131689714;

        public static final int system_new_user=2131689715;

        public static final int system_new_video=2131689716;

        public static final int system_sell_match=2131689717;
        public static final int system_usertask=2131689718;
        public static final int unfavorited=io.mmr.android.ouicore.R.mipmap.unfavorited;
        public static final int up_arrow_icon=2131689720;

        private mipmap() {}
    }
    public static final class raw {
        public static final int message_ring=io.mmr.android.ouicore.R.raw.message_ring;

        private raw() {}
    }
    public static final class string {
        public static final int Fail=2131886080;
        public static final int Invitation_succeeded=2131886081;
        public static final int Invite_a_audio_call=2131886082;
        public static final int Invite_a_video_call=2131886083;
        public static final int Invite_to_the_group=io.mmr.android.ouicore.R.string.Invite_to_the_group;
        public static final int Invite_you_join=io.mmr.android.ouicore.R.string.Invite_you_join;
        public static final int Muted_group=2131886086;
        public static final int NickName=2131886087;
        public static final int Select_friends=2131886088;
        public static final int Select_group=2131886089;
        public static final int Web=io.mmr.android.ouicore.R.string.Web;
        public static final int _10_minutes=2131886091;
        public static final int _12_hour=2131886092;
        public static final int _1_day=2131886093;
        public static final int _1_hour=2131886094;
        public static final int a_message_is_received=2131886095;
        public static final int a_person_at_you=io.mmr.android.ouicore.R.string.a_person_at_you;
        public static final int about_us=2131886124;
        public static final int about_who=2131886125;
        public static final int about_you=2131886126;
        public static final int accept=io.mmr.android.ouicore.R.string.accept;
        public static final int account=2131886128;
        public static final int account_not_exist=io.mmr.android.ouicore.R.string.account_not_exist;
        public static final int account_registered=io.mmr.android.ouicore.R.string.account_registered;
        public static final int account_setting=2131886131;
        public static final int add=io.mmr.android.ouicore.R.string.add;
        public static final int add_friend=2131886133;
        public static final int add_group=2131886134;
        public static final int add_group_member_as_friend=2131886135;
        public static final int add_group_tips=2131886136;
        public static final int add_member=2131886137;
        public static final int add_success=io.mmr.android.ouicore.R.string.add_success;
        public static final int address=2131886139;
        public static final int address_book=2131886140;
        public static final int administrator=io.mmr.android.ouicore.R.string.administrator;
        public static final int after=2131886142;
        public static final int agree=io.mmr.android.ouicore.R.string.agree;
        public static final int agreeed=io.mmr.android.ouicore.R.string.agreeed;
        public static final int album=io.mmr.android.ouicore.R.string.album;
        public static final int all_call=2131886147;
        public static final int all_mute=2131886148;
        public static final int all_person=io.mmr.android.ouicore.R.string.all_person;
        public static final int all_see_the=2131886150;
        public static final int all_select=io.mmr.android.ouicore.R.string.all_select;
        public static final int allowAnyoneJoinGroup=io.mmr.android.ouicore.R.string.allowAnyoneJoinGroup;
        public static final int allow_cancel_mute=2131886153;
        public static final int allow_open_camera=2131886154;
        public static final int and=io.mmr.android.ouicore.R.string.and;
        public static final int android=io.mmr.android.ouicore.R.string.android;
        public static final int answer=2131886158;
        public static final int app_name=2131886159;
        public static final int apply__join=2131886161;
        public static final int apply_join=2131886162;
        public static final int area=2131886163;
        public static final int area_friends=2131886164;
        public static final int at_all=io.mmr.android.ouicore.R.string.at_all;
        public static final int at_all_at_me=io.mmr.android.ouicore.R.string.at_all_at_me;
        public static final int audio_calling=2131886167;
        public static final int audio_too_short=2131886168;
        public static final int audio_video_service=io.mmr.android.ouicore.R.string.audio_video_service;
        public static final int audio_video_service_tips1=io.mmr.android.ouicore.R.string.audio_video_service_tips1;
        public static final int audio_video_service_tips2=io.mmr.android.ouicore.R.string.audio_video_service_tips2;
        public static final int avatar=2131886173;
        public static final int birthday=2131886174;
        public static final int blackList=2131886175;
        public static final int bulletin_edit_tips=2131886186;
        public static final int business_card=2131886187;
        public static final int call_history=2131886196;
        public static final int call_time=io.mmr.android.ouicore.R.string.call_time;
        public static final int calling=io.mmr.android.ouicore.R.string.calling;
        public static final int camera_permission_failed=io.mmr.android.ouicore.R.string.camera_permission_failed;
        public static final int camera_punch_failed=io.mmr.android.ouicore.R.string.camera_punch_failed;
        public static final int cancel=io.mmr.android.ouicore.R.string.cancel;
        public static final int cancel_all_mute=2131886209;
        public static final int cancel_meeting=2131886210;
        public static final int cancel_mute=2131886211;
        public static final int cancel_mute2=2131886212;
        public static final int cancel_muted=2131886213;
        public static final int cancel_top=io.mmr.android.ouicore.R.string.cancel_top;
        public static final int cancelled=io.mmr.android.ouicore.R.string.cancelled;
        public static final int cancle_see_he=2131886216;
        public static final int card=io.mmr.android.ouicore.R.string.card;
        public static final int change_group_data=2131886218;
        public static final int change_password=2131886219;
        public static final int chat=2131886223;
        public static final int chat_history=io.mmr.android.ouicore.R.string.chat_history;
        public static final int chat_history2=io.mmr.android.ouicore.R.string.chat_history2;
        public static final int chat_record_tips1=2131886226;
        public static final int chat_record_tips2=2131886227;
        public static final int chat_record_tips3=2131886228;
        public static final int chat_setting=2131886229;
        public static final int check_the_new=2131886230;
        public static final int chinese=2131886231;
        public static final int clear_chat_all_record=2131886232;
        public static final int clear_chat_record=2131886233;
        public static final int clear_chat_tips=io.mmr.android.ouicore.R.string.clear_chat_tips;
        public static final int clear_msg_sure=2131886235;
        public static final int clear_null=2131886236;
        public static final int clear_succ=io.mmr.android.ouicore.R.string.clear_succ;
        public static final int cleared=2131886240;
        public static final int close_camera=2131886242;
        public static final int close_muted=2131886244;
        public static final int coments_null_tips=2131886245;
        public static final int comment=2131886246;
        public static final int complete_creation=2131886265;
        public static final int confirm_modification=2131886267;
        public static final int confirm_send_who=io.mmr.android.ouicore.R.string.confirm_send_who;
        public static final int conn_failed=io.mmr.android.ouicore.R.string.conn_failed;
        public static final int connecting=io.mmr.android.ouicore.R.string.connecting;
        public static final int contact=io.mmr.android.ouicore.R.string.contact;
        public static final int copy=io.mmr.android.ouicore.R.string.copy;
        public static final int copy_group_id=2131886274;
        public static final int copy_succ=io.mmr.android.ouicore.R.string.copy_succ;
        public static final int count=io.mmr.android.ouicore.R.string.count;
        public static final int create_group=2131886277;
        public static final int create_group_tips=2131886278;
        public static final int create_group_tips2=2131886279;
        public static final int create_label_tips=2131886280;
        public static final int create_label_tips2=io.mmr.android.ouicore.R.string.create_label_tips2;
        public static final int create_label_tips3=io.mmr.android.ouicore.R.string.create_label_tips3;
        public static final int create_succ=io.mmr.android.ouicore.R.string.create_succ;
        public static final int create_word_group=2131886284;
        public static final int created_group=2131886285;
        public static final int cretate_label=2131886286;
        public static final int customize=2131886287;
        public static final int day=io.mmr.android.ouicore.R.string.day;
        public static final int decline_add=io.mmr.android.ouicore.R.string.decline_add;
        public static final int declined=io.mmr.android.ouicore.R.string.declined;
        public static final int delete=io.mmr.android.ouicore.R.string.delete;
        public static final int delete_conversiton=io.mmr.android.ouicore.R.string.delete_conversiton;
        public static final int delete_friend=2131886295;
        public static final int delete_friend_tips=2131886296;
        public static final int delete_moments_tips=2131886297;
        public static final int delete_tips=io.mmr.android.ouicore.R.string.delete_tips;
        public static final int destination=2131886299;
        public static final int detail=2131886300;
        public static final int disagree=2131886301;
        public static final int disassociate=2131886302;
        public static final int dismiss_group=2131886304;
        public static final int dissolve_group=io.mmr.android.ouicore.R.string.dissolve_group;
        public static final int dissolve_tips=io.mmr.android.ouicore.R.string.dissolve_tips;
        public static final int dissolve_tips2=io.mmr.android.ouicore.R.string.dissolve_tips2;
        public static final int do_not_account=2131886308;
        public static final int double_tap_tips=2131886309;
        public static final int download=2131886310;
        public static final int draft=io.mmr.android.ouicore.R.string.draft;
        public static final int edit_data=2131886312;
        public static final int edit_group_name=2131886313;
        public static final int edit_group_name2=io.mmr.android.ouicore.R.string.edit_group_name2;
        public static final int edit_group_name_tips=io.mmr.android.ouicore.R.string.edit_group_name_tips;
        public static final int edit_succ=2131886316;
        public static final int eidt=2131886317;
        public static final int email_login=2131886318;
        public static final int email_register=2131886319;
        public static final int email_tips=2131886320;
        public static final int emcee=2131886321;
        public static final int emil_registered=io.mmr.android.ouicore.R.string.emil_registered;
        public static final int emoji_count=io.mmr.android.ouicore.R.string.emoji_count;
        public static final int empty_prompt=io.mmr.android.ouicore.R.string.empty_prompt;
        public static final int end=2131886330;
        public static final int english=2131886331;
        public static final int enter_meeting=2131886332;
        public static final int exit_meeting=2131886344;
        public static final int exit_meeting_tips=2131886345;
        public static final int exit_meeting_tips2=2131886346;
        public static final int fabu=2131886403;
        public static final int favorite_emoji=2131886407;
        public static final int file=io.mmr.android.ouicore.R.string.file;
        public static final int file_download=io.mmr.android.ouicore.R.string.file_download;
        public static final int file_not_find=io.mmr.android.ouicore.R.string.file_not_find;
        public static final int find=2131886420;
        public static final int finish=2131886421;
        public static final int finish_meeting=2131886422;
        public static final int forgot_password=2131886423;
        public static final int forgot_pasword_by_email=2131886424;
        public static final int forgot_pasword_by_phone=2131886425;
        public static final int forward=io.mmr.android.ouicore.R.string.forward;
        public static final int forward_to_group=io.mmr.android.ouicore.R.string.forward_to_group;
        public static final int friday=io.mmr.android.ouicore.R.string.friday;
        public static final int friend_add=2131886429;
        public static final int friend_invite_join=2131886430;
        public static final int friend_settings=2131886431;
        public static final int friend_verify=2131886432;
        public static final int gender=2131886434;
        public static final int general_group=2131886435;
        public static final int get_codes_frequently=io.mmr.android.ouicore.R.string.get_codes_frequently;
        public static final int get_vc=2131886437;
        public static final int girl=2131886438;
        public static final int group=io.mmr.android.ouicore.R.string.group;
        public static final int group_ban=io.mmr.android.ouicore.R.string.group_ban;
        public static final int group_bulletin=io.mmr.android.ouicore.R.string.group_bulletin;
        public static final int group_call_tips=2131886442;
        public static final int group_call_tips2=2131886443;
        public static final int group_call_tips3=2131886444;
        public static final int group_calling_tips=2131886445;
        public static final int group_calling_tips2=2131886446;
        public static final int group_chat_history=io.mmr.android.ouicore.R.string.group_chat_history;
        public static final int group_id=io.mmr.android.ouicore.R.string.group_id;
        public static final int group_manage=2131886449;
        public static final int group_name=2131886450;
        public static final int group_nickName=2131886451;
        public static final int group_notice=2131886452;
        public static final int group_qr_join=2131886453;
        public static final int group_qrcode=io.mmr.android.ouicore.R.string.group_qrcode;
        public static final int group_set=2131886455;
        public static final int group_transfer_permissions=2131886456;
        public static final int group_type=2131886457;
        public static final int group_verify=2131886458;
        public static final int hang_up=2131886459;
        public static final int have_begun=2131886460;
        public static final int high_effective_send=2131886462;
        public static final int hil=2131886463;
        public static final int home=2131886491;
        public static final int host_exit_tips=2131886492;
        public static final int hour=io.mmr.android.ouicore.R.string.hour;
        public static final int i_created=2131886494;
        public static final int i_joined=2131886496;
        public static final int id=2131886498;
        public static final int in_group_name=2131886499;
        public static final int in_group_name_tips=2131886500;
        public static final int in_month=io.mmr.android.ouicore.R.string.in_month;
        public static final int in_week=io.mmr.android.ouicore.R.string.in_week;
        public static final int inbound=2131886503;
        public static final int initiator=2131886504;
        public static final int input_mail=2131886505;
        public static final int input_name=2131886506;
        public static final int input_nick_name=2131886507;
        public static final int input_password=2131886508;
        public static final int input_phone=2131886509;
        public static final int input_verification_code=2131886510;
        public static final int invalid_password=2131886511;
        public static final int invite=2131886512;
        public static final int inviteNotVerification=io.mmr.android.ouicore.R.string.inviteNotVerification;
        public static final int invite_add_friends=2131886514;
        public static final int invite_audio_call=io.mmr.android.ouicore.R.string.invite_audio_call;
        public static final int invite_not_exist=io.mmr.android.ouicore.R.string.invite_not_exist;
        public static final int invite_used=io.mmr.android.ouicore.R.string.invite_used;
        public static final int invite_video_call=io.mmr.android.ouicore.R.string.invite_video_call;
        public static final int invited_tips=io.mmr.android.ouicore.R.string.invited_tips;
        public static final int inviter_join=2131886520;
        public static final int ios=io.mmr.android.ouicore.R.string.ios;
        public static final int is_lastest=2131886522;
        public static final int join=2131886524;
        public static final int join_group2=2131886525;
        public static final int join_group_method=2131886526;
        public static final int join_group_time=2131886527;
        public static final int join_im=2131886528;
        public static final int join_meeting=2131886529;
        public static final int join_mute=2131886530;
        public static final int join_the_blacklist=2131886531;
        public static final int join_validation=2131886532;
        public static final int kicked_group_tips=2131886533;
        public static final int kicked_offline_tips=2131886534;
        public static final int kicked_out=2131886535;
        public static final int label=2131886536;
        public static final int label_member=2131886537;
        public static final int label_name=2131886538;
        public static final int language_setting=2131886539;
        public static final int leave_word=2131886540;
        public static final int let_go=2131886541;
        public static final int let_send=2131886542;
        public static final int location=io.mmr.android.ouicore.R.string.location;
        public static final int location_permission_denied=2131886544;
        public static final int location_privacy_tips=2131886545;
        public static final int login=2131886547;
        public static final int login_tips=2131886548;
        public static final int login_tips2=2131886549;
        public static final int login_tips3=2131886550;
        public static final int logout=2131886551;
        public static final int lord=io.mmr.android.ouicore.R.string.lord;
        public static final int mail=2131886564;
        public static final int mail_register=2131886565;
        public static final int male=2131886566;
        public static final int manage=2131886567;
        public static final int mark_read=io.mmr.android.ouicore.R.string.mark_read;
        public static final int media_call=2131886591;
        public static final int media_picker_camera=2131886592;
        public static final int media_picker_confirm=io.mmr.android.ouicore.R.string.media_picker_confirm;
        public static final int media_picker_confirm_count=io.mmr.android.ouicore.R.string.media_picker_confirm_count;
        public static final int media_picker_images=io.mmr.android.ouicore.R.string.media_picker_images;
        public static final int media_picker_limit_reached=io.mmr.android.ouicore.R.string.media_picker_limit_reached;
        public static final int media_picker_videos=io.mmr.android.ouicore.R.string.media_picker_videos;
        public static final int meeting=io.mmr.android.ouicore.R.string.meeting;
        public static final int meeting_detail=2131886599;
        public static final int meeting_duration=io.mmr.android.ouicore.R.string.meeting_duration;
        public static final int meeting_finish=2131886601;
        public static final int meeting_has_ended=2131886602;
        public static final int meeting_initiator=2131886603;
        public static final int meeting_num=io.mmr.android.ouicore.R.string.meeting_num;
        public static final int meeting_setting=2131886605;
        public static final int meeting_theme=io.mmr.android.ouicore.R.string.meeting_theme;
        public static final int member=2131886607;
        public static final int memberPermissions=2131886608;
        public static final int merge_forward=2131886609;
        public static final int message_tone=2131886610;
        public static final int microphone_off=io.mmr.android.ouicore.R.string.microphone_off;
        public static final int microphone_on=io.mmr.android.ouicore.R.string.microphone_on;
        public static final int minute=io.mmr.android.ouicore.R.string.minute;
        public static final int mmr_moment=2131886614;
        public static final int mobile_phone=2131886615;
        public static final int moments=2131886616;
        public static final int monday=io.mmr.android.ouicore.R.string.monday;
        public static final int month=io.mmr.android.ouicore.R.string.month;
        public static final int more_data=2131886619;
        public static final int msg=2131886620;
        public static final int msg_dont_disturb=2131886622;
        public static final int msg_notification=io.mmr.android.ouicore.R.string.msg_notification;
        public static final int msg_read_status=2131886624;
        public static final int msg_tap_tips=io.mmr.android.ouicore.R.string.msg_tap_tips;
        public static final int multiple_choice=io.mmr.android.ouicore.R.string.multiple_choice;
        public static final int multiple_send=io.mmr.android.ouicore.R.string.multiple_send;
        public static final int mute=2131886690;
        public static final int mute_tips=io.mmr.android.ouicore.R.string.mute_tips;
        public static final int my=2131886692;
        public static final int my_good_friend=2131886693;
        public static final int my_group=2131886694;
        public static final int my_info=2131886695;
        public static final int my_location=io.mmr.android.ouicore.R.string.my_location;
        public static final int my_qr=2131886697;
        public static final int name=2131886698;
        public static final int navigation_title=2131886699;
        public static final int near_by_friend=2131886700;
        public static final int needVerification=io.mmr.android.ouicore.R.string.needVerification;
        public static final int network_unavailable_tips=io.mmr.android.ouicore.R.string.network_unavailable_tips;
        public static final int new_friend=2131886703;
        public static final int new_friend_request=2131886704;
        public static final int new_friend_suggest=io.mmr.android.ouicore.R.string.new_friend_suggest;
        public static final int new_group_chat=2131886706;
        public static final int new_msg_tips=2131886707;
        public static final int new_password=2131886708;
        public static final int new_user=2131886709;
        public static final int next=2131886710;
        public static final int nickname=2131886711;
        public static final int no_blacklist=2131886712;
        public static final int notAddMemberToFriend=2131886715;
        public static final int notViewMemberProfiles=2131886716;
        public static final int not_be_added=2131886717;
        public static final int not_disturb=2131886718;
        public static final int not_disturb_tips=2131886719;
        public static final int not_err=2131886720;
        public static final int not_find=2131886721;
        public static final int not_find_group=2131886722;
        public static final int not_find_user=2131886723;
        public static final int not_started=2131886724;
        public static final int now_calling=2131886725;
        public static final int null_applet=2131886726;
        public static final int ot_refuses=io.mmr.android.ouicore.R.string.ot_refuses;
        public static final int offline=io.mmr.android.ouicore.R.string.offline;
        public static final int old_password=2131886728;
        public static final int online=io.mmr.android.ouicore.R.string.online;
        public static final int only_host_invite=2131886735;
        public static final int only_host_share=2131886736;
        public static final int ont_answer_call=2131886737;
        public static final int open_permissions_tips=io.mmr.android.ouicore.R.string.open_permissions_tips;
        public static final int open_setting_permissions_tips=io.mmr.android.ouicore.R.string.open_setting_permissions_tips;
        public static final int openim_call=2131886741;
        public static final int ordinary_group=2131886742;
        public static final int organizational_structure=2131886743;

        public static final int other_accepted=2131886745;
        public static final int other_rejected=2131886746;
        public static final int outbound=2131886747;
        public static final int part_see=2131886748;
        public static final int part_see_tips=2131886749;
        public static final int part_see_tips2=2131886750;
        public static final int pass=2131886751;
        public static final int password=2131886752;
        public static final int password_login=2131886753;
        public static final int password_valid_tips=2131886755;
        public static final int password_valid_tips2=2131886756;
        public static final int password_valid_tips3=2131886757;
        public static final int pc=io.mmr.android.ouicore.R.string.pc;
        public static final int period_deletion_tips1=2131886763;
        public static final int period_deletion_tips2=2131886764;
        public static final int periodic_deletion=2131886765;
        public static final int person_info=2131886766;
        public static final int person_unRead=io.mmr.android.ouicore.R.string.person_unRead;
        public static final int phone=2131886768;
        public static final int phone_login=2131886769;
        public static final int phone_num=2131886770;
        public static final int phone_num_registered=io.mmr.android.ouicore.R.string.phone_num_registered;
        public static final int phone_register=2131886772;
        public static final int picture=io.mmr.android.ouicore.R.string.picture;
        public static final int please_input_account=2131886783;
        public static final int please_input_complete=2131886784;
        public static final int please_input_meeting_num=2131886785;
        public static final int please_input_meeting_theme=2131886786;
        public static final int protocol=2131886791;
        public static final int public_tips=2131886792;
        public static final int purchase_info=2131886793;
        public static final int push_photo=2131886796;
        public static final int push_succ=io.mmr.android.ouicore.R.string.push_succ;
        public static final int push_video=2131886798;
        public static final int qr_code=io.mmr.android.ouicore.R.string.qr_code;
        public static final int qr_tips2=io.mmr.android.ouicore.R.string.qr_tips2;
        public static final int quit_group=io.mmr.android.ouicore.R.string.quit_group;
        public static final int quit_group2=2131886802;
        public static final int quit_group_tips=io.mmr.android.ouicore.R.string.quit_group_tips;
        public static final int quit_group_tips2=2131886804;
        public static final int quit_tips=2131886805;
        public static final int quited_tips=io.mmr.android.ouicore.R.string.quited_tips;
        public static final int quote_delete_tips=io.mmr.android.ouicore.R.string.quote_delete_tips;
        public static final int re_edit=2131886808;
        public static final int read=2131886809;
        public static final int read_vanish=2131886810;
        public static final int read_vanish_tips=2131886811;
        public static final int readed=io.mmr.android.ouicore.R.string.readed;
        public static final int real_name=2131886813;
        public static final int reason=2131886814;
        public static final int receive_call_invite=2131886815;
        public static final int recent_contact=2131886816;
        public static final int recommend_to_friend=2131886817;
        public static final int recommend_who=2131886818;
        public static final int recover=2131886819;
        public static final int reduction=2131886820;
        public static final int register=2131886821;
        public static final int rejected=io.mmr.android.ouicore.R.string.rejected;
        public static final int remark=io.mmr.android.ouicore.R.string.remark;
        public static final int reminder_who_see=2131886824;
        public static final int remove=io.mmr.android.ouicore.R.string.remove;
        public static final int remove_group=io.mmr.android.ouicore.R.string.remove_group;
        public static final int remove_member=2131886827;
        public static final int repeat_group_manager=2131886828;
        public static final int reply=io.mmr.android.ouicore.R.string.reply;
        public static final int report_success=io.mmr.android.ouicore.R.string.report_success;
        public static final int resend_verification_code=2131886832;
        public static final int reset_success_tips=2131886833;
        public static final int restrict_login_registration=io.mmr.android.ouicore.R.string.restrict_login_registration;
        public static final int result=2131886835;
        public static final int revoke_tips=io.mmr.android.ouicore.R.string.revoke_tips;
        public static final int revoke_tips2=io.mmr.android.ouicore.R.string.revoke_tips2;
        public static final int route_plan_failed=2131886838;
        public static final int s_person_audio_calling=io.mmr.android.ouicore.R.string.s_person_audio_calling;
        public static final int s_person_video_calling=io.mmr.android.ouicore.R.string.s_person_video_calling;
        public static final int san_it=2131886841;
        public static final int saturday=io.mmr.android.ouicore.R.string.saturday;
        public static final int save=2131886843;
        public static final int save_failure=io.mmr.android.ouicore.R.string.save_failure;
        public static final int save_photo_album=io.mmr.android.ouicore.R.string.save_photo_album;
        public static final int save_succ=2131886846;
        public static final int say_more=2131886847;
        public static final int say_more2=2131886848;
        public static final int scan_qr_card=2131886851;
        public static final int search=2131886852;
        public static final int search_by_id=2131886853;
        public static final int search_friends=2131886854;
        public static final int search_group=2131886855;
        public static final int search_group_by_id=2131886856;
        public static final int search_id_join=2131886858;
        public static final int search_more_category=io.mmr.android.ouicore.R.string.search_more_category;
        public static final int search_tips=2131886861;
        public static final int seconds=io.mmr.android.ouicore.R.string.seconds;
        public static final int see_moments=2131886866;
        public static final int select_from_album=2131886868;
        public static final int select_group=2131886869;
        public static final int select_none=2131886870;
        public static final int select_tips=io.mmr.android.ouicore.R.string.select_tips;
        public static final int select_user=2131886872;
        public static final int selected_group_tips=2131886873;
        public static final int selected_tips=2131886874;
        public static final int selected_tips2=io.mmr.android.ouicore.R.string.selected_tips2;
        public static final int selete_member=2131886876;
        public static final int send=io.mmr.android.ouicore.R.string.send;
        public static final int send_card_confirm=2131886878;
        public static final int send_friend_apply=2131886879;
        public static final int send_group_msg=io.mmr.android.ouicore.R.string.send_group_msg;
        public static final int send_join_group_apply=2131886881;
        public static final int send_msg=2131886882;
        public static final int send_msg_batch=2131886883;
        public static final int send_msg_batch_helper=2131886884;
        public static final int send_msg_group_batch_helper=2131886885;
        public static final int send_my_supply=io.mmr.android.ouicore.R.string.send_my_supply;
        public static final int send_succ=io.mmr.android.ouicore.R.string.send_succ;
        public static final int send_who=2131886888;
        public static final int sender=2131886889;
        public static final int server_config=2131886890;
        public static final int set_manager=2131886891;
        public static final int set_mute=2131886892;
        public static final int set_password=2131886893;
        public static final int set_succ=io.mmr.android.ouicore.R.string.set_succ;
        public static final int set_top=2131886895;
        public static final int setting=2131886896;
        public static final int setting_chat_bg=2131886897;
        public static final int setting_info=2131886898;
        public static final int shoot=io.mmr.android.ouicore.R.string.shoot;
        public static final int share_group_tips1=io.mmr.android.ouicore.R.string.share_group_tips1;
        public static final int share_group_tips2=io.mmr.android.ouicore.R.string.share_group_tips2;
        public static final int share_screen=2131886901;
        public static final int shared_screen=2131886902;
        public static final int sure=io.mmr.android.ouicore.R.string.sure;
        public static final int soon_register=2131886906;
        public static final int speaker_off=io.mmr.android.ouicore.R.string.speaker_off;
        public static final int speaker_on=io.mmr.android.ouicore.R.string.speaker_on;
        public static final int speech_to_txt=2131886909;
        public static final int star=2131886910;
        public static final int star_friend=2131886911;
        public static final int star_tips=2131886912;
        public static final int star_tips2=2131886913;
        public static final int start_burn_after_read=2131886914;
        public static final int start_camera=2131886915;
        public static final int start_chat=io.mmr.android.ouicore.R.string.start_chat;
        public static final int start_chat_tips=2131886917;
        public static final int start_download=io.mmr.android.ouicore.R.string.start_download;
        public static final int start_group_mute=io.mmr.android.ouicore.R.string.start_group_mute;
        public static final int start_muted=2131886920;
        public static final int start_navigation=2131886921;
        public static final int start_time=io.mmr.android.ouicore.R.string.start_time;
        public static final int stop_burn_after_read=2131886924;
        public static final int str_private=2131886925;
        public static final int str_private_tips=2131886926;
        public static final int str_public=2131886927;
        public static final int successful_agreement=2131886928;
        public static final int sunday=io.mmr.android.ouicore.R.string.sunday;
        public static final int super_group=2131886930;
        public static final int sure_password=2131886932;
        public static final int sure_password2=2131886933;
        public static final int sure_password_tips=2131886934;
        public static final int switch_language_tips=2131886935;
        public static final int sync_err=io.mmr.android.ouicore.R.string.sync_err;
        public static final int syncing=io.mmr.android.ouicore.R.string.syncing;
        public static final int synthesis=io.mmr.android.ouicore.R.string.synthesis;
        public static final int take_picture=2131886940;
        public static final int tal_num_photo=2131886941;
        public static final int thursday=io.mmr.android.ouicore.R.string.thursday;
        public static final int time_set=2131886943;
        public static final int timely_meeting=2131886944;
        public static final int timing_meeting=2131886945;
        public static final int timing_meeting_tips=2131886946;
        public static final int timing_tips1=2131886947;
        public static final int timing_tips2=2131886948;
        public static final int timing_tips3=2131886949;
        public static final int tips=2131886950;
        public static final int to_user_moments=2131886954;
        public static final int token_expired=io.mmr.android.ouicore.R.string.token_expired;
        public static final int top=io.mmr.android.ouicore.R.string.top;
        public static final int top_chat=2131886957;
        public static final int total_silence=2131886958;
        public static final int touch_say=2131886959;
        public static final int transfer_permission=io.mmr.android.ouicore.R.string.transfer_permission;
        public static final int transfer_succ=io.mmr.android.ouicore.R.string.transfer_succ;
        public static final int transferred_group=2131886962;
        public static final int tuesday=io.mmr.android.ouicore.R.string.tuesday;
        public static final int two_related_chats=2131886964;
        public static final int typing=2131886965;
        public static final int unread=io.mmr.android.ouicore.R.string.unread;
        public static final int unsupported_type=io.mmr.android.ouicore.R.string.unsupported_type;
        public static final int update_meeting_info=2131886968;
        public static final int upload_err=2131886969;
        public static final int upload_err_log=2131886970;
        public static final int upload_success=2131886971;
        public static final int v_member=2131886996;
        public static final int valid_phone_num=2131886997;
        public static final int vc=2131886998;
        public static final int vc_login=2131886999;
        public static final int verification_code_send_mail=2131887000;
        public static final int verification_code_send_phone=2131887001;
        public static final int vibration=2131887002;
        public static final int video=io.mmr.android.ouicore.R.string.video;
        public static final int video_calls=io.mmr.android.ouicore.R.string.video_calls;
        public static final int video_list=2131887005;
        public static final int video_meeting=io.mmr.android.ouicore.R.string.video_meeting;
        public static final int view_all_member=io.mmr.android.ouicore.R.string.view_all_member;
        public static final int view_chat_history=2131887009;
        public static final int voice=io.mmr.android.ouicore.R.string.voice;
        public static final int voice_calls=io.mmr.android.ouicore.R.string.voice_calls;
        public static final int vq_err=io.mmr.android.ouicore.R.string.vq_err;
        public static final int vq_expired=io.mmr.android.ouicore.R.string.vq_expired;
        public static final int vq_failed_num_too_many=io.mmr.android.ouicore.R.string.vq_failed_num_too_many;
        public static final int vq_used=io.mmr.android.ouicore.R.string.vq_used;
        public static final int waiting_tips=io.mmr.android.ouicore.R.string.waiting_tips;
        public static final int waiting_tips2=io.mmr.android.ouicore.R.string.waiting_tips2;
        public static final int waiting_tips3=io.mmr.android.ouicore.R.string.waiting_tips3;
        public static final int webMiniOnline=io.mmr.android.ouicore.R.string.webMiniOnline;
        public static final int wednesday=io.mmr.android.ouicore.R.string.wednesday;
        public static final int week=io.mmr.android.ouicore.R.string.week;
        public static final int welcome=2131887022;
        public static final int who_invisible=2131887023;
        public static final int who_invisible_tips=2131887024;
        public static final int who_see=2131887025;
        public static final int who_talk=2131887026;
        public static final int with_system=2131887027;
        public static final int withdraw=2131887028;
        public static final int word_circle=2131887029;
        public static final int work_group=2131887030;
        public static final int wrong_password=io.mmr.android.ouicore.R.string.wrong_password;
        public static final int you=io.mmr.android.ouicore.R.string.you;
        public static final int you_mute=2131887038;

        private string() {}
    }
    public static final class style {
        public static final int AnimFadeActivity=2131951623;

        public static final int Animation=2131951624;

        public static final int Animation2=2131951632;

        public static final int AVLoadingIndicatorView_Small2=2131951619;
        public static final int AVLoadingIndicatorView_Small3=2131951620;
        public static final int BottomDialog=2131951906;
        public static final int BottomDialogAnimation=2131951907;
        public static final int DialogSlideAnimation=io.mmr.android.ouicore.R.style.DialogSlideAnimation;

        public static final int DialogTheme=io.mmr.android.ouicore.R.style.DialogTheme;

        public static final int dialog_animation=io.mmr.android.ouicore.R.style.dialog_animation;

        public static final int FullScreenDialog=io.mmr.android.ouicore.R.style.FullScreenDialog;

        public static final int ImageTranslucentTheme=2131951946;
        public static final int NotAnimation=2131951970;
        public static final int RoundedCorner8dp=2131951987;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen=2131952205;

        public static final int Theme_Main=2131952213;

        public static final int ThemeWithoutAnim=2131952399;
        public static final int TranslucentStyle=2131952402;
        public static final int anim_fade=2131952779;
        public static final int backgroundTransparent=2131952785;
        public static final int dialog_tran=2131952788;
        public static final int dialog_tran2=2131952789;

        private style() {}
    }
    public static final class styleable {
        public static final int customize_isClear=3;
        public static final int[] CodeEditText={2130969720, 2130969722, 2130969723, 2130969724, 2130969725};

        public static final int CodeEditText_strokeBackground=0;
        public static final int CodeEditText_strokeHeight=1;
        public static final int CodeEditText_strokeLength=2;
        public static final int CodeEditText_strokePadding=3;
        public static final int CodeEditText_strokeWidth=4;
        public static final int[] CustomPickerView={2130968976, 2130969818};

        public static final int CustomPickerView_defaultText=0;
        public static final int CustomPickerView_textColor=1;
        public static final int[] FilterPanelView={2130968616};

        public static final int FilterPanelView_addType=0;
        public static final int[] HeaderView={2130969150, 2130969663, 2130969664};

        public static final int HeaderView_headerTitle=0;
        public static final int HeaderView_showSearch=1;
        public static final int HeaderView_showShare=2;
        public static final int[] RoundedAvatarView={2130968654, 2130968655, 2130968941, 2130968974};

        public static final int RoundedAvatarView_avatarHeight=0;
        public static final int RoundedAvatarView_avatarWidth=1;
        public static final int RoundedAvatarView_cornerRadius=2;
        public static final int RoundedAvatarView_defaultSrc=3;
        public static final int[] RoundedSquareImageView={2130968941, 2130968974, 2130969223};

        public static final int RoundedSquareImageView_cornerRadius=0;
        public static final int RoundedSquareImageView_defaultSrc=1;
        public static final int RoundedSquareImageView_imageSize=2;
        public static final int[] SlideButton={2130969615, 2130969616, 2130969617, 2130969618};

        public static final int SlideButton_sBackgroundColorOff=0;
        public static final int SlideButton_sBackgroundColorOn=1;
        public static final int SlideButton_sButtonColor=2;
        public static final int SlideButton_sMargin=3;
        public static final int[] customize={
                16842981, 16843088
                ,16843176, 2130969234};
        public static final int customize_android_clickable = 0;
        public static final int customize_android_hint = 1;
        public static final int customize_android_radius = 2;

        private styleable() {}
    }
    public static final class xml {

		public static final int file_paths=2132082688;
		public static final int network_security_config=2132082691;
		public static final int locales_config=2132082690;

        private xml() {}
	}

}
