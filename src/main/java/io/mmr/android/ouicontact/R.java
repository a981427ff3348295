package io.mmr.android.ouicontact;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_add_relation = 2131558431;
        public static final int activity_all_friend = 2131558432;
        public static final int activity_contact = 2131558453;
        public static final int activity_create_label = 2131558456;
        public static final int activity_debug = 2131558458;
        public static final int activity_forward_to = 2131558463;
        public static final int activity_friend_request_detail = 2131558464;
        public static final int activity_friends_suggest = 2131558465;
        public static final int activity_group_notice_detail = 2131558471;
        public static final int activity_group_notice_list = 2131558472;
        public static final int activity_label = 2131558476;
        public static final int activity_mmr_moment = 2131558504;
        public static final int activity_my_group = 2131558509;
        public static final int activity_new_friend = 2131558513;
        public static final int activity_often_serch = 2131558516;
        public static final int activity_send_group_msg_batch = 2131558535;
        public static final int activity_send_msg_batch = 2131558536;
        public static final int activity_send_msg_batch_panel = 2131558537;
        public static final int activity_star_friends = 2131558550;
        public static final int fragment_contact_main = 2131558623;
        public static final int fragment_forward_friend = 2131558625;
        public static final int item_friend_notice = 2131558662;
        public static final int item_group_notice = 2131558663;
        public static final int item_star_friend = 2131558712;
        public static final int view_contact_header = 2131558895;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_add_big3 = 2131689500;
        public static final int ic_add_san = 2131689507;
        public static final int ic_c_add_friend = 2131689519;
        public static final int ic_c_add_group = 2131689520;
        public static final int ic_c_create_group = 2131689522;
        public static final int ic_friend_add = 2131689602;
        public static final int ic_my_friend = 2131689639;
        public static final int ic_my_group = 2131689640;
        public static final int ic_my_group2 = 2131689641;

        private mipmap() {
        }
    }

    public static final class id {
        public static final int add = 2131361936;
        public static final int addFriend = 2131361939;
        public static final int addGroup = 2131361940;
        public static final int addMedia = 2131361942;
        public static final int addMediaText = 2131361943;
        public static final int addMember = 2131361944;
        public static final int add_selected_as_friend = 2131361948;
        public static final int avatar = 2131362021;
        public static final int back = 2131362029;
        public static final int badge = 2131362035;
        public static final int bottom = 2131362049;
        public static final int btn_add_friend_from_area = 2131362100;
        public static final int btn_add_friend_from_group = 2131362101;
        public static final int btn_add_friend_from_near_by = 2131362102;
        public static final int btn_new_friend_suggest = 2131362127;
        public static final int btn_send_msg_batch = 2131362142;
        public static final int btn_send_msg_group_batch = 2131362143;
        public static final int btn_share = 2131362144;
        public static final int cancel = 2131362169;
        public static final int check_box_select_all = 2131362203;
        public static final int create = 2131362323;
        public static final int createGroup = 2131362325;
        public static final int formScrollView = 2131362579;
        public static final int fragment_container = 2131362582;
        public static final int friends_suggest_recycler_view = 2131362588;
        public static final int friends_suggest_title = 2131362589;
        public static final int groupName = 2131362616;
        public static final int groupNotice = 2131362618;
        public static final int group_recycler_view = 2131362620;
        public static final int handle = 2131362627;
        public static final int hil = 2131362653;
        public static final int identity = 2131362681;
        public static final int input = 2131362713;
        public static final int item = 2131362722;
        public static final int item_contact_header = 2131362728;
        public static final int joined = 2131362802;
        public static final int location_clear_button = 2131362865;
        public static final int location_preview_layout = 2131362867;
        public static final int location_text = 2131362868;
        public static final int main = 2131362885;
        public static final int men1 = 2131362940;
        public static final int men2 = 2131362941;
        public static final int men_bg1 = 2131362944;
        public static final int men_bg2 = 2131362945;
        public static final int menu = 2131362946;
        public static final int menuGroup = 2131362954;
        public static final int myGoodFriend = 2131363032;
        public static final int myGroup = 2131363033;
        public static final int my_group_title = 2131363035;
        public static final int name = 2131363038;
        public static final int nav_bar = 2131363044;
        public static final int newFriendNotice = 2131363057;
        public static final int newFriendNoticeBadge = 2131363058;
        public static final int newMomentsMsg = 2131363059;
        public static final int nickName = 2131363065;
        public static final int qrCode = 2131363228;
        public static final int recyclerView = 2131363258;
        public static final int recycler_view = 2131363261;
        public static final int recyclerview = 2131363262;
        public static final int san = 2131363329;
        public static final int scroll_view = 2131363344;
        public static final int search = 2131363346;
        public static final int searchView = 2131363351;
        public static final int select = 2131363392;
        public static final int select_all = 2131363397;
        public static final int selected_area = 2131363404;
        public static final int selected_count = 2131363405;
        public static final int show_area = 2131363449;
        public static final int sort_view = 2131363475;
        public static final int submit = 2131363526;
        public static final int submit_button = 2131363528;
        public static final int title = 2131363626;
        public static final int title_text = 2131363634;
        public static final int videoPreview = 2131363822;
        public static final int video_title = 2131363848;
        public static final int accept = 2131361877;
        public static final int moments = 2131362990;
        public static final int reject = 2131363275;

        private id() {
        }
    }
}
