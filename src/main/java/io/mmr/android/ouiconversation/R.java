package io.mmr.android.ouiconversation;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int animation_repeat_spinning = 2130771982;

        private anim() {
        }
    }

    public static final class dimen {

        public static final int emoji_grid_view_column_width = 2131165341;

        public static final int emoji_grid_view_spacing = 2131165342;

        public static final int emoji_search_spacing = 2131165344;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int button_red_packet_open = 2131230949;

        public static final int ic_camera_enhance_black_24dp = 2131231416;

        public static final int ic_chat_red_packet = 2131231417;

        public static final int ic_close_white = 2131231423;

        public static final int ic_conversation_matching_info = 2131231425;

        public static final int ic_conversation_system_notification = 2131231426;

        public static final int ic_conversation_video_assistant = 2131231427;

        public static final int ic_conversation_voice_play = 2131231428;

        public static final int ic_message_favorite = 2131231444;

        public static final int ic_red_packet = 2131231457;

        public static final int red_button_background = 2131231593;

        public static final int red_packet_bg = 2131231594;

        public static final int round_send_msg_background = 2131231597;

        public static final int rounded_image_view = 2131231598;

        public static final int rounded_send_msg_process_background = 2131231599;

        public static final int rounded_text_view_background = 2131231600;

        public static final int rounded_white_background = 2131231601;

        public static final int selector_chat_checkbox = 2131231607;

        public static final int selector_custom_emoji = 2131231609;

        public static final int selector_emoji_checkbox = 2131231610;

        public static final int selector_white_gray = 2131231621;

        public static final int sty_radius_unleft_stroke_30 = 2131231666;

        public static final int sty_radius_unleft_white = 2131231667;

        public static final int sty_radius_unright_30 = 2131231668;

        public static final int sty_radius_unright_stroke_30 = 2131231669;

        public static final int ic_conversation_interactive_message = 2131231424;

        public static final int sty_radius_unleft_30 = 2131231664;

        public static final int sty_radius_unleft_30_blue = 2131231665;

        private drawable() {
        }
    }

    public static final class id {

        public static final int address = 2131361950;

        public static final int address2 = 2131361951;

        public static final int amount_display = 2131361974;

        public static final int amount_input = 2131361975;

        public static final int avatar = 2131362021;

        public static final int avatar2 = 2131362022;

        public static final int back = 2131362029;

        public static final int back_button = 2131362033;

        public static final int bottomActionRow = 2131362050;

        public static final int bottomBtnSendComment = 2131362051;

        public static final int bottomChatMoreOrSend = 2131362052;

        public static final int bottomEmoji = 2131362053;

        public static final int bottomVoice = 2131362057;

        public static final int btn_send_comment = 2131362140;

        public static final int btn_send_msg_batch = 2131362142;

        public static final int call = 2131362160;

        public static final int callingUser = 2131362165;

        public static final int callingUserNum = 2131362166;

        public static final int cancel = 2131362169;

        public static final int cancelRecordWaveView = 2131362170;

        public static final int cancelReply = 2131362171;

        public static final int cancelTips = 2131362172;

        public static final int card = 2131362181;

        public static final int cardNickName = 2131362182;

        public static final int cardNickName2 = 2131362183;

        public static final int chatBg = 2131362196;

        public static final int chatInput = 2131362197;

        public static final int chatMoreOrSend = 2131362198;

        public static final int chat_activity_root = 2131362199;

        public static final int chatbg = 2131362201;

        public static final int choiceMenu = 2131362211;

        public static final int choose = 2131362212;

        public static final int circleBar = 2131362217;

        public static final int circleBar2 = 2131362218;

        public static final int clearRecord = 2131362231;

        public static final int close_button = 2131362240;

        public static final int contact_count = 2131362296;

        public static final int content = 2131362301;

        public static final int content2 = 2131362302;

        public static final int contentGroup = 2131362303;

        public static final int contentGroup2 = 2131362304;

        public static final int contentLy = 2131362305;

        public static final int count = 2131362315;

        public static final int count_input = 2131362316;

        public static final int count_layout = 2131362317;

        public static final int createGroup = 2131362325;

        public static final int customEmoji = 2131362331;

        public static final int delete = 2131362359;

        public static final int deleteCount = 2131362360;

        public static final int detail = 2131362374;

        public static final int detail2 = 2131362375;

        public static final int downArrow = 2131362397;

        public static final int downloadView = 2131362399;

        public static final int downloadView1 = 2131362400;

        public static final int duration = 2131362411;

        public static final int duration2 = 2131362412;

        public static final int emoji = 2131362429;

        public static final int emojiIv = 2131362430;

        public static final int emojiView = 2131362432;

        public static final int emojiViewDivider = 2131362433;

        public static final int emojiViewPager = 2131362434;

        public static final int emojiViewTab = 2131362435;

        public static final int emptyView = 2131362439;

        public static final int endTime = 2131362446;

        public static final int endTime2 = 2131362447;

        public static final int errorView = 2131362454;

        public static final int failedSend = 2131362533;

        public static final int file = 2131362537;

        public static final int fileUploadView = 2131362538;

        public static final int fragment_container = 2131362582;

        public static final int frameLayout = 2131362584;

        public static final int groupInfo = 2131362613;

        public static final int groupMenberNum = 2131362615;

        public static final int groupName = 2131362616;

        public static final int header = 2131362632;

        public static final int headerView = 2131362634;

        public static final int highTips = 2131362652;

        public static final int history1 = 2131362655;

        public static final int history2 = 2131362656;

        public static final int history21 = 2131362657;

        public static final int history22 = 2131362658;

        public static final int history23 = 2131362659;

        public static final int history24 = 2131362660;

        public static final int history3 = 2131362661;

        public static final int history4 = 2131362662;

        public static final int icon2 = 2131362677;

        public static final int image_view = 2131362697;

        public static final int indicator = 2131362705;

        public static final int input = 2131362713;

        public static final int inputLy = 2131362714;

        public static final int isTyping = 2131362719;

        public static final int item = 2131362722;

        public static final int item_address = 2131362723;

        public static final int item_browse_num = 2131362727;

        public static final int item_distance = 2131362734;

        public static final int item_name = 2131362740;

        public static final int item_num = 2131362741;

        public static final int item_pre_quote_unit = 2131362744;

        public static final int item_quote = 2131362748;

        public static final int item_quote_unit = 2131362749;

        public static final int item_specifi = 2131362750;

        public static final int item_specifiNum = 2131362751;

        public static final int item_summary = 2131362755;

        public static final int item_time = 2131362757;

        public static final int item_title = 2131362758;

        public static final int item_to_detail = 2131362759;

        public static final int item_unit = 2131362761;

        public static final int join = 2131362795;

        public static final int keyboard_container = 2131362806;

        public static final int layout_input_cote = 2131362829;

        public static final int left = 2131362838;

        public static final int leftActionContainer = 2131362839;

        public static final int leftBg = 2131362840;

        public static final int loading = 2131362860;

        public static final int lottieView = 2131362877;

        public static final int lottieView2 = 2131362878;

        public static final int main = 2131362885;

        public static final int manage = 2131362889;

        public static final int map = 2131362891;

        public static final int map2 = 2131362892;

        public static final int mask2 = 2131362899;

        public static final int meetingID = 2131362930;

        public static final int meetingID2 = 2131362931;

        public static final int meetingLy = 2131362932;

        public static final int meetingName = 2131362933;

        public static final int meetingName2 = 2131362934;

        public static final int meetingRv = 2131362935;

        public static final int menu = 2131362946;

        public static final int menu1 = 2131362947;

        public static final int menu1bg = 2131362948;

        public static final int menu2 = 2131362949;

        public static final int menu2bg = 2131362950;

        public static final int mergeForward = 2131362970;

        public static final int messageHeader = 2131362972;

        public static final int message_input = 2131362974;

        public static final int more = 2131363003;

        public static final int new_friend_icon = 2131363061;

        public static final int new_friend_label = 2131363062;

        public static final int new_friend_suggest = 2131363063;

        public static final int new_friend_value = 2131363064;

        public static final int nickName = 2131363065;

        public static final int nickName2 = 2131363066;

        public static final int no_disturb = 2131363072;

        public static final int notFind = 2131363078;

        public static final int notice = 2131363080;

        public static final int noticeAvatar = 2131363081;

        public static final int noticeNickName = 2131363082;

        public static final int onlineStatus = 2131363107;

        public static final int open_button = 2131363110;

        public static final int otherAvatar = 2131363117;

        public static final int otherAvatar2 = 2131363118;

        public static final int panel_red_packet_item = 2131363127;

        public static final int panel_shop_item = 2131363128;

        public static final int panel_supply_item = 2131363129;

        public static final int periodicDeletion = 2131363143;

        public static final int periodicDeletionStr = 2131363144;

        public static final int periodicDeletionTime = 2131363145;

        public static final int phone = 2131363146;

        public static final int picture = 2131363153;

        public static final int picture1 = 2131363154;

        public static final int picture2 = 2131363155;

        public static final int playBtn = 2131363160;

        public static final int playBtn1 = 2131363161;

        public static final int playBtn2 = 2131363162;

        public static final int play_button = 2131363163;

        public static final int progress = 2131363198;

        public static final int quoteContent1 = 2131363234;

        public static final int quoteContent2 = 2131363235;

        public static final int quoteLy1 = 2131363236;

        public static final int quoteLy2 = 2131363237;

        public static final int readVanishNum = 2131363244;

        public static final int readVanishNum2 = 2131363245;

        public static final int readVanishTime = 2131363246;

        public static final int recordTips = 2131363255;

        public static final int recordWaveView = 2131363256;

        public static final int recyclerView = 2131363258;

        public static final int recyclerview = 2131363262;

        public static final int red_packet_amount = 2131363263;

        public static final int red_packet_hint = 2131363264;

        public static final int red_packet_icon = 2131363265;

        public static final int red_packet_message = 2131363266;

        public static final int red_packet_sender = 2131363267;

        public static final int reduction = 2131363268;

        public static final int replyContent = 2131363285;

        public static final int replyLy = 2131363286;

        public static final int right = 2131363299;

        public static final int root = 2131363313;

        public static final int root_layout = 2131363314;

        public static final int scan = 2131363337;

        public static final int search = 2131363346;

        public static final int searchChat = 2131363347;

        public static final int searchContent = 2131363348;

        public static final int searchMenu = 2131363350;

        public static final int searchView = 2131363351;

        public static final int sendMsgTipsPanel = 2131363409;

        public static final int sendMsgTipsPanelDetail = 2131363410;

        public static final int sendMsgTipsPanelUserNum = 2131363411;

        public static final int sendState = 2131363412;

        public static final int sendState2 = 2131363413;

        public static final int sendTips = 2131363414;

        public static final int send_button = 2131363416;

        public static final int send_msg_process_value = 2131363417;

        public static final int shop_address = 2131363432;

        public static final int shop_avatar = 2131363433;

        public static final int shop_browse_count = 2131363434;

        public static final int shop_click_hint = 2131363435;

        public static final int shop_company = 2131363436;

        public static final int shop_contact_count = 2131363437;

        public static final int shop_duration = 2131363438;

        public static final int shop_like_count = 2131363439;

        public static final int shop_main_business = 2131363440;

        public static final int shop_name = 2131363441;

        public static final int shop_phone = 2131363442;

        public static final int sideActionContainer = 2131363455;

        public static final int size = 2131363461;

        public static final int size2 = 2131363462;

        public static final int speechTxt = 2131363496;

        public static final int star_friend = 2131363508;

        public static final int startTime = 2131363511;

        public static final int startTime2 = 2131363512;

        public static final int status_bar_padding = 2131363522;

        public static final int summary = 2131363529;

        public static final int tabLayout = 2131363543;

        public static final int thumbnail = 2131363612;

        public static final int time = 2131363618;

        public static final int tips = 2131363623;

        public static final int title = 2131363626;

        public static final int title1 = 2131363627;

        public static final int title2 = 2131363628;

        public static final int topArrow = 2131363641;

        public static final int topChat = 2131363642;

        public static final int topSlideButton = 2131363644;

        public static final int touchSay = 2131363648;

        public static final int unRead = 2131363783;

        public static final int user = 2131363795;

        public static final int userName = 2131363799;

        public static final int video = 2131363816;

        public static final int videoMeeting = 2131363820;

        public static final int videoPlay2 = 2131363821;

        public static final int video_description = 2131363829;

        public static final int video_duration = 2131363830;

        public static final int video_preview = 2131363838;

        public static final int video_title = 2131363848;

        public static final int voice = 2131363864;

        public static final int voiceCancel = 2131363866;

        public static final int waterMark = 2131363878;

        public static final int addChat = 2131361938;

        public static final int addFriend = 2131361939;

        public static final int addGroup = 2131361940;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_chat = 2131558444;

        public static final int activity_chat_history_details = 2131558445;

        public static final int activity_chat_history_relation = 2131558446;

        public static final int activity_chat_history_search = 2131558447;

        public static final int activity_chat_setting = 2131558448;

        public static final int activity_chat_setting_more = 2131558449;

        public static final int activity_custom_emoji_manage = 2131558457;

        public static final int activity_debug = 2131558458;

        public static final int activity_favorite_list = 2131558462;

        public static final int activity_media_history = 2131558493;

        public static final int activity_msg_read_status = 2131558508;

        public static final int activity_notification = 2131558515;

        public static final int activity_red_packet = 2131558527;

        public static final int activity_search = 2131558531;

        public static final int activity_set_chat_bg = 2131558541;

        public static final int dialog_red_packet = 2131558598;

        public static final int emoji_view = 2131558607;

        public static final int fragment_contact_list = 2131558622;

        public static final int fragment_emoji = 2131558624;

        public static final int fragment_input_expand = 2131558627;

        public static final int item_chat_favorite = 2131558650;

        public static final int item_emoji = 2131558656;

        public static final int item_expand_menu = 2131558657;

        public static final int item_file = 2131558658;

        public static final int item_history_merge = 2131558665;

        public static final int layout_add_action = 2131558736;

        public static final int layout_input_cote = 2131558752;

        public static final int layout_loading_small = 2131558754;

        public static final int layout_msg = 2131558757;

        public static final int layout_msg_audio_left = 2131558758;

        public static final int layout_msg_audio_right = 2131558759;

        public static final int layout_msg_card_left = 2131558760;

        public static final int layout_msg_card_right = 2131558761;

        public static final int layout_msg_ex_menu = 2131558762;

        public static final int layout_msg_file_left = 2131558763;

        public static final int layout_msg_file_right = 2131558764;

        public static final int layout_msg_group_announcement_left = 2131558765;

        public static final int layout_msg_group_announcement_right = 2131558766;

        public static final int layout_msg_img_left = 2131558767;

        public static final int layout_msg_img_right = 2131558768;

        public static final int layout_msg_location1 = 2131558769;

        public static final int layout_msg_location2 = 2131558770;

        public static final int layout_msg_meeting_invite_left = 2131558771;

        public static final int layout_msg_meeting_invite_right = 2131558772;

        public static final int layout_msg_merge_left = 2131558773;

        public static final int layout_msg_merge_right = 2131558774;

        public static final int layout_msg_notice = 2131558775;

        public static final int layout_msg_notice_left = 2131558776;

        public static final int layout_msg_red_packet_left = 2131558777;

        public static final int layout_msg_red_packet_right = 2131558778;

        public static final int layout_msg_share_left = 2131558779;

        public static final int layout_msg_share_right = 2131558780;

        public static final int layout_msg_share_video_left = 2131558781;

        public static final int layout_msg_share_video_right = 2131558782;

        public static final int layout_msg_shop_left = 2131558783;

        public static final int layout_msg_shop_right = 2131558784;

        public static final int layout_msg_supply_left = 2131558785;

        public static final int layout_msg_supply_right = 2131558786;

        public static final int layout_msg_txt_left = 2131558787;

        public static final int layout_msg_txt_right = 2131558788;

        public static final int layout_send_state = 2131558797;

        public static final int layout_touch_voice = 2131558798;

        public static final int layout_touch_voice_v3 = 2131558799;

        public static final int view_search = 2131558904;

        private layout() {
        }
    }

    public static final class mipmap {

        public static final int bg_chat_voice = 2131689475;

        public static final int bg_chat_voice2 = 2131689476;

        public static final int emoji = 2131689486;

        public static final int ic_add_big = 2131689498;

        public static final int ic_add_big3 = 2131689500;

        public static final int ic_add_friend = 2131689502;

        public static final int ic_angle_mark = 2131689509;

        public static final int ic_business_card = 2131689518;

        public static final int ic_c_file = 2131689523;

        public static final int ic_c_photo = 2131689524;

        public static final int ic_c_search = 2131689525;

        public static final int ic_c_send = 2131689526;

        public static final int ic_c_video = 2131689527;

        public static final int ic_c_video_meeting = 2131689528;

        public static final int ic_chat_add = 2131689532;

        public static final int ic_chat_cancel = 2131689533;

        public static final int ic_chat_cancel2 = 2131689534;

        public static final int ic_chat_face = 2131689536;

        public static final int ic_chat_face2 = 2131689537;

        public static final int ic_chat_horn = 2131689539;

        public static final int ic_chat_keyboard = 2131689540;

        public static final int ic_chat_location = 2131689543;

        public static final int ic_chat_menu_file = 2131689544;

        public static final int ic_chat_speech = 2131689549;

        public static final int ic_chat_speech2 = 2131689550;

        public static final int ic_chat_voice = 2131689551;

        public static final int ic_create_group = 2131689562;

        public static final int ic_custom_emoji = 2131689563;

        public static final int ic_custom_emoji2 = 2131689564;

        public static final int ic_delete_grey = 2131689566;

        public static final int ic_down_arrow = 2131689567;

        public static final int ic_emoji_delete = 2131689570;

        public static final int ic_ex_mark = 2131689571;

        public static final int ic_face_01 = 2131689573;

        public static final int ic_face_02 = 2131689574;

        public static final int ic_face_03 = 2131689575;

        public static final int ic_face_04 = 2131689576;

        public static final int ic_face_05 = 2131689577;

        public static final int ic_face_06 = 2131689578;

        public static final int ic_face_07 = 2131689579;

        public static final int ic_face_08 = 2131689580;

        public static final int ic_face_09 = 2131689581;

        public static final int ic_face_10 = 2131689582;

        public static final int ic_face_11 = 2131689583;

        public static final int ic_face_12 = 2131689584;

        public static final int ic_face_13 = 2131689585;

        public static final int ic_face_14 = 2131689586;

        public static final int ic_face_15 = 2131689587;

        public static final int ic_face_16 = 2131689588;

        public static final int ic_forward_grey = 2131689601;

        public static final int ic_iv_camera = 2131689615;

        public static final int ic_iv_more = 2131689616;

        public static final int ic_loading = 2131689621;

        public static final int ic_phone = 2131689654;

        public static final int ic_scan_it = 2131689660;

        public static final int ic_send_err = 2131689663;

        public static final int ic_sync_err = 2131689670;

        public static final int ic_tools_video_call = 2131689672;

        public static final int newtui = 2131689700;

        public static final int ic_add_emoji = 2131689501;

        public static final int ic_c_copy = 2131689521;

        public static final int ic_chat_card = 2131689535;

        public static final int ic_chat_library = 2131689541;

        public static final int ic_chat_locatioin = 2131689542;

        public static final int ic_chat_red_packet = 2131689546;

        public static final int ic_chat_shoot = 2131689547;

        public static final int ic_chat_shop = 2131689548;

        public static final int ic_delete = 2131689565;

        public static final int ic_forward = 2131689600;

        public static final int ic_group = 2131689611;

        public static final int ic_meeting_tag = 2131689626;

        public static final int ic_multiple_choice = 2131689636;

        public static final int ic_notice = 2131689650;

        public static final int ic_reply = 2131689657;

        public static final int ic_withdraw = 2131689688;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int favorite_image = 2131886408;

        public static final int favorites_empty = 2131886415;

        public static final int favorite_cancel_confirm = 2131886404;

        public static final int favorite_cancel_failed = 2131886405;

        public static final int favorite_cancel_success = 2131886406;

        public static final int favorite_save_failed = 2131886409;

        public static final int favorite_saved = 2131886410;

        public static final int favorite_send_confirm = 2131886411;

        public static final int favorite_send_failed = 2131886412;

        public static final int favorite_send_success = 2131886413;

        public static final int favorites = 2131886414;

        public static final int favorites_load_failed = 2131886416;

        private string() {
        }
    }

    public static final class style {

        public static final int DialogTheme = 2131951912;

        private style() {
        }
    }
}
