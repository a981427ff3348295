package io.mmr.android.demo;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int btnBadgeColor = 2130968717;

        public static final int btnBadgeHeight = 2130968718;

        public static final int btnBadgeText = 2130968719;

        public static final int btnBadgeVisible = 2130968720;

        public static final int fullscreenBackgroundColor = 2130969142;

        public static final int fullscreenTextColor = 2130969143;

    }

    public static final class color {

        private color() {}

        public static final int light_gray = 2131099824;

    }

    public static final class drawable {

        private drawable() {}

        public static final int badge_background = 2131230857;

        public static final int bg_badge_red = 2131230862;

        public static final int bg_light_green_gradient = 2131230885;

        public static final int circular_publish_buy_background = 2131230955;

        public static final int circular_publish_supply_background = 2131230956;

        public static final int circular_service_background = 2131230958;

        public static final int ic_fabu = 2131231431;

        public static final int ic_launcher_background = 2131231438;

        public static final int ic_videos = 2131231464;

        public static final int icon_chat = 2131231465;

        public static final int icon_home = 2131231466;

        public static final int icon_me = 2131231467;

        public static final int icon_moment = 2131231468;

        public static final int launch_background = 2131231516;

        public static final int selector_logo = 2131231612;

        public static final int selector_moments = 2131231614;

        public static final int selector_newsletter = 2131231615;

        public static final int selector_open_eyes = 2131231616;

        public static final int selector_own = 2131231617;

        public static final int selector_tab_txt_color = 2131231620;

        public static final int splash_shape_gradient = 2131231625;

    }

    public static final class id {

        private id() {}

        public static final int accountTv = 2131361911;

        public static final int action = 2131361912;

        public static final int addFriend = 2131361939;

        public static final int address = 2131361950;

        public static final int allCall = 2131361970;

        public static final int allCallBg = 2131361971;

        public static final int association_item = 2131361985;

        public static final int avatar = 2131362021;

        public static final int avatarLy = 2131362024;

        public static final int back = 2131362029;

        public static final int badge = 2131362035;

        public static final int badge_chat = 2131362036;

        public static final int birthday = 2131362045;

        public static final int birthdayLy = 2131362046;

        public static final int blackList = 2131362047;

        public static final int bottomMenu = 2131362055;

        public static final int btn_agree = 2131362103;

        public static final int btn_back_to_top = 2131362105;

        public static final int btn_disagree = 2131362115;

        public static final int btn_more_rank = 2131362126;

        public static final int btn_online_service = 2131362129;

        public static final int btn_publish_buy = 2131362131;

        public static final int btn_publish_supply = 2131362133;

        public static final int btn_refresh_product = 2131362134;

        public static final int btn_share = 2131362144;

        public static final int button_container = 2131362153;

        public static final int buy_item = 2131362157;

        public static final int call = 2131362160;

        public static final int cancel = 2131362169;

        public static final int captureCode = 2131362179;

        public static final int card = 2131362181;

        public static final int changePassword = 2131362195;

        public static final int chinese = 2131362210;

        public static final int city_text = 2131362225;

        public static final int clear = 2131362228;

        public static final int clearPwd = 2131362230;

        public static final int clearRecord = 2131362231;

        public static final int codeEditText = 2131362242;

        public static final int company_address_layout = 2131362276;

        public static final int company_address_text = 2131362277;

        public static final int company_business_scope = 2131362278;

        public static final int company_capital = 2131362279;

        public static final int company_contact = 2131362280;

        public static final int company_district = 2131362281;

        public static final int company_established_date_layout = 2131362282;

        public static final int company_established_date_text = 2131362283;

        public static final int company_name = 2131362285;

        public static final int company_phone = 2131362286;

        public static final int company_region_layout = 2131362287;

        public static final int company_region_text = 2131362288;

        public static final int content = 2131362301;

        public static final int countdown = 2131362318;

        public static final int description = 2131362368;

        public static final int divider = 2131362395;

        public static final int drawer_layout = 2131362408;

        public static final int drawer_menu = 2131362409;

        public static final int edit = 2131362418;

        public static final int edt1 = 2131362422;

        public static final int edt2 = 2131362423;

        public static final int edt3 = 2131362424;

        public static final int email = 2131362426;

        public static final int emailTV = 2131362427;

        public static final int empty = 2131362438;

        public static final int english = 2131362451;

        public static final int eyes = 2131362529;

        public static final int eyes2 = 2131362530;

        public static final int female = 2131362535;

        public static final int female_radio = 2131362536;

        public static final int for_sale_item = 2131362574;

        public static final int forgotPasswordTv = 2131362578;

        public static final int fragment_container = 2131362582;

        public static final int full_screen_container = 2131362590;

        public static final int full_screen_player_view = 2131362591;

        public static final int gender = 2131362594;

        public static final int genderLy = 2131362595;

        public static final int gender_group = 2131362596;

        public static final int gender_radio_group = 2131362597;

        public static final int getVC = 2131362599;

        public static final int get_verify_code = 2131362600;

        public static final int global_message_mute_row = 2131362605;

        public static final int global_message_mute_switch = 2131362606;

        public static final int groupInfo = 2131362613;

        public static final int groupNickName = 2131362617;

        public static final int hail = 2131362626;

        public static final int head = 2131362630;

        public static final int idLy = 2131362680;

        public static final int input = 2131362713;

        public static final int iv_avatar = 2131362774;

        public static final int iv_notice = 2131362790;

        public static final int iv_rank_medal = 2131362792;

        public static final int joinBlackList = 2131362796;

        public static final int joinMethod = 2131362798;

        public static final int joinMethodLy = 2131362799;

        public static final int label_address = 2131362817;

        public static final int labour_item = 2131362820;

        public static final int languageSetting = 2131362821;

        public static final int latest_item = 2131362823;

        public static final int layout_container = 2131362828;

        public static final int location_layout = 2131362866;

        public static final int location_text = 2131362868;

        public static final int login_content = 2131362869;

        public static final int login_with_one_key_btn = 2131362870;

        public static final int login_with_wechat_btn = 2131362871;

        public static final int machine_item = 2131362881;

        public static final int mailTv = 2131362883;

        public static final int mailVv = 2131362884;

        public static final int main_tab_bar = 2131362886;

        public static final int male = 2131362887;

        public static final int male_radio = 2131362888;

        public static final int map_seedling_item = 2131362895;

        public static final int market_item = 2131362897;

        public static final int material_item = 2131362913;

        public static final int member_item = 2131362938;

        public static final int men1 = 2131362940;

        public static final int men2 = 2131362941;

        public static final int men3 = 2131362942;

        public static final int men4 = 2131362943;

        public static final int menuGroup = 2131362954;

        public static final int menu_collections = 2131362955;

        public static final int menu_enterprise = 2131362956;

        public static final int menu_global_message_mute = 2131362957;

        public static final int menu_home = 2131362958;

        public static final int menu_phone_binding = 2131362959;

        public static final int menu_platform_service = 2131362960;

        public static final int menu_real_name = 2131362961;

        public static final int menu_settings = 2131362962;

        public static final int menu_submit_problem = 2131362963;

        public static final int menu_task_center = 2131362964;

        public static final int menu_wallet = 2131362965;

        public static final int menu_wechat = 2131362966;

        public static final int messageTone = 2131362973;

        public static final int moments = 2131362990;

        public static final int moments_item = 2131362992;

        public static final int more = 2131363003;

        public static final int myQr = 2131363034;

        public static final int nav_bar = 2131363044;

        public static final int nested_scroll_view = 2131363053;

        public static final int newPassword = 2131363060;

        public static final int nickName = 2131363065;

        public static final int nickNameLy = 2131363067;

        public static final int nickname = 2131363068;

        public static final int notAdd = 2131363076;

        public static final int notFind = 2131363078;

        public static final int notice_viewpager = 2131363083;

        public static final int oldPassword = 2131363102;

        public static final int ontAnswerCall = 2131363108;

        public static final int ontAnswerCallBg = 2131363109;

        public static final int part = 2131363135;

        public static final int password = 2131363136;

        public static final int phone = 2131363146;

        public static final int phoneNum = 2131363148;

        public static final int phoneNumTv = 2131363149;

        public static final int phoneTv = 2131363150;

        public static final int phoneVv = 2131363151;

        public static final int privacyLink = 2131363195;

        public static final int privacy_policy_title = 2131363196;

        public static final int protocol = 2131363204;

        public static final int protocolLy = 2131363205;

        public static final int qrCode = 2131363228;

        public static final int quick_msg_item = 2131363232;

        public static final int real_name = 2131363250;

        public static final int recommend = 2131363253;

        public static final int recyclerView = 2131363258;

        public static final int recycler_view = 2131363261;

        public static final int registerTv = 2131363274;

        public static final int remark = 2131363277;

        public static final int resend = 2131363293;

        public static final int restart = 2131363294;

        public static final int root = 2131363313;

        public static final int rv_shop_rank = 2131363325;

        public static final int save = 2131363330;

        public static final int scan = 2131363337;

        public static final int searchView = 2131363351;

        public static final int search_company_item = 2131363358;

        public static final int search_icon = 2131363365;

        public static final int send = 2131363407;

        public static final int sendMsg = 2131363408;

        public static final int service_item = 2131363419;

        public static final int showPickerButton = 2131363447;

        public static final int sink = 2131363459;

        public static final int slideButton = 2131363466;

        public static final int submit = 2131363526;

        public static final int supply_item = 2131363530;

        public static final int supply_recycler_view = 2131363531;

        public static final int surePassword = 2131363533;

        public static final int swDomain = 2131363536;

        public static final int swIP = 2131363537;

        public static final int time = 2131363618;

        public static final int tips = 2131363623;

        public static final int title = 2131363626;

        public static final int tv_content = 2131363717;

        public static final int tv_like_count = 2131363730;

        public static final int tv_main_business = 2131363735;

        public static final int tv_notice = 2131363747;

        public static final int tv_phone = 2131363752;

        public static final int tv_rank_count = 2131363756;

        public static final int tv_rank_number = 2131363757;

        public static final int tv_rank_title = 2131363758;

        public static final int tv_shop_name = 2131363763;

        public static final int union_item = 2131363786;

        public static final int update = 2131363791;

        public static final int uploadLog = 2131363792;

        public static final int userId = 2131363796;

        public static final int userInfo = 2131363797;

        public static final int userInfoLy = 2131363798;

        public static final int user_profile_view = 2131363807;

        public static final int vcLogin = 2131363809;

        public static final int vcTitle = 2131363810;

        public static final int version = 2131363812;

        public static final int vibration = 2131363815;

        public static final int video_fullscreen_button = 2131363831;

        public static final int vote_item = 2131363873;

        public static final int welcome = 2131363880;

        public static final int withSystem = 2131363884;

    }

    public static final class layout {

        private layout() {}

        public static final int activity_about_us = 2131558428;

        public static final int activity_account_setting = 2131558429;

        public static final int activity_add_friend = 2131558430;

        public static final int activity_bind_phone = 2131558438;

        public static final int activity_black_list = 2131558439;

        public static final int activity_call_history_acticity = 2131558441;

        public static final int activity_change_password = 2131558443;

        public static final int activity_edit_text = 2131558460;

        public static final int activity_language_setting = 2131558478;

        public static final int activity_login = 2131558481;

        public static final int activity_main = 2131558484;

        public static final int activity_message_notification_setting = 2131558502;

        public static final int activity_more_data = 2131558507;

        public static final int activity_person_detail = 2131558518;

        public static final int activity_person_info = 2131558519;

        public static final int activity_personal_info = 2131558520;

        public static final int activity_quick_register = 2131558525;

        public static final int activity_register = 2131558528;

        public static final int activity_reset_password = 2131558530;

        public static final int activity_search_person = 2131558532;

        public static final int activity_send_verify = 2131558538;

        public static final int activity_server_config = 2131558539;

        public static final int activity_supplement_info = 2131558552;

        public static final int activity_verification_code = 2131558558;

        public static final int dialog_bind_phone = 2131558584;

        public static final int dialog_privacy_policy = 2131558596;

        public static final int fragment_home_main = 2131558626;

        public static final int fragment_personal = 2131558630;

        public static final int item_call_history = 2131558649;

        public static final int item_notice = 2131558693;

        public static final int item_shop_rank = 2131558707;

        public static final int layout_login = 2131558755;

        public static final int layout_search_item = 2131558795;

    }

    public static final class mipmap {

        private mipmap() {}

        public static final int bg_head_my = 2131689477;

        public static final int ic_about = 2131689495;

        public static final int ic_add_friend = 2131689502;

        public static final int ic_add_friend2 = 2131689503;

        public static final int ic_add_friend3 = 2131689504;

        public static final int ic_add_friend4 = 2131689505;

        public static final int ic_add_qr = 2131689506;

        public static final int ic_back = 2131689513;

        public static final int ic_call = 2131689529;

        public static final int ic_chat = 2131689531;

        public static final int ic_close_eye = 2131689559;

        public static final int ic_copy = 2131689561;

        public static final int ic_create_group = 2131689562;

        public static final int ic_group = 2131689611;

        public static final int ic_launcher = 2131689618;

        public static final int ic_launcher_round = 2131689619;

        public static final int ic_moments1 = 2131689632;

        public static final int ic_moments2 = 2131689633;

        public static final int ic_moments3 = 2131689634;

        public static final int ic_my = 2131689637;

        public static final int ic_my_info = 2131689642;

        public static final int ic_my_qr = 2131689643;

        public static final int ic_my_setting = 2131689644;

        public static final int ic_newsletter = 2131689648;

        public static final int ic_open_eye = 2131689653;

        public static final int ic_quit = 2131689656;

        public static final int ic_scan_it = 2131689660;

        public static final int ic_speaker_off = 2131689665;

        public static final int ic_speaker_on = 2131689666;

        public static final int ic_splash = 2131689667;

        public static final int ic_tick = 2131689671;

        public static final int jin1 = 2131689691;

        public static final int jin2 = 2131689692;

        public static final int jin3 = 2131689693;

        public static final int push = 2131689703;

        public static final int show_menu = 2131689711;

        public static final int wechat = 2131689721;

    }

    public static final class string {

        private string() {}

        public static final int agree = 2131886143;

        public static final int app_name = 2131886159;

        public static final int btn_accept = 2131886182;

        public static final int btn_accept_and_continue = 2131886183;

        public static final int btn_exit_app = 2131886184;

        public static final int btn_refuse = 2131886185;

        public static final int confirm_message = 2131886266;

        public static final int confirm_title = 2131886269;

        public static final int disagree = 2131886301;

        public static final int i_have_read_and_agree = 2131886495;

        public static final int location_permission_denied = 2131886544;

        public static final int location_privacy_tips = 2131886545;

        public static final int location_privacy_title = 2131886546;

        public static final int one_key_login = 2131886729;

        public static final int one_key_login_busy = 2131886730;

        public static final int one_key_login_init_failed = 2131886731;

        public static final int one_key_login_not_ready = 2131886732;

        public static final int one_key_login_unavailable = 2131886733;

        public static final int privacy_policy_content = 2131886787;

        public static final int privacy_policy_message = 2131886788;

        public static final int privacy_policy_not_agreed = 2131886789;

        public static final int privacy_policy_title = 2131886790;

        public static final int tips = 2131886950;

        public static final int user_agreement_and_privacy_policy = 2131886995;

    }

    public static final class style {

        private style() {}

        public static final int SplashTheme = 2131952058;

    }

    public static final class styleable {

        private styleable() {}

        public static final int[] BadgeButton = { 2130968717, 2130968718, 2130968719, 2130968720 };

        public static final int BadgeButton_btnBadgeColor = 0;

        public static final int BadgeButton_btnBadgeHeight = 1;

        public static final int BadgeButton_btnBadgeText = 2;

        public static final int BadgeButton_btnBadgeVisible = 3;

        public static final int[] FullscreenAttrs = { 2130969142, 2130969143 };

        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;

        public static final int FullscreenAttrs_fullscreenTextColor = 1;

    }

    public static final class xml {

        private xml() {}

        public static final int file_paths = 2132082688;

    }
}
