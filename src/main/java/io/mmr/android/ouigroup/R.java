package io.mmr.android.ouigroup;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int all = 2131361969;

    public static final int atAll = 2131361989;

    public static final int avatar = 2131362021;

    public static final int avatarEdit = 2131362023;

    public static final int avatars = 2131362028;

    public static final int back = 2131362029;

    public static final int bottom = 2131362049;

    public static final int bottomLayout = 2131362054;

    public static final int card = 2131362181;

    public static final int clearRecord = 2131362231;

    public static final int content = 2131362301;

    public static final int copy = 2131362313;

    public static final int createDate = 2131362324;

    public static final int customize_day = 2131362333;

    public static final int describe = 2131362367;

    public static final int divider2 = 2131362396;

    public static final int edit = 2131362418;

    public static final int finish = 2131362550;

    public static final int group = 2131362610;

    public static final int groupAvatar = 2131362611;

    public static final int groupId = 2131362612;

    public static final int groupMember = 2131362614;

    public static final int groupName = 2131362616;

    public static final int ic_edit = 2131362675;

    public static final int joinGroup = 2131362797;

    public static final int joinValidation = 2131362800;

    public static final int maxTips = 2131362926;

    public static final int memberPermissions = 2131362936;

    public static final int more = 2131363003;

    public static final int name = 2131363038;

    public static final int no_disturb = 2131363072;

    public static final int notAddMemberToFriend = 2131363077;

    public static final int notViewMemberProfiles = 2131363079;

    public static final int qrCode = 2131363228;

    public static final int qrCode1 = 2131363229;

    public static final int qrCodeRl = 2131363230;

    public static final int quitGroup = 2131363233;

    public static final int recentContact = 2131363252;

    public static final int recyclerView = 2131363258;

    public static final int recycler_view = 2131363261;

    public static final int recyclerview = 2131363262;

    public static final int root = 2131363313;

    public static final int scroll_view = 2131363344;

    public static final int searchView = 2131363351;

    public static final int selectNum = 2131363396;

    public static final int selected_area = 2131363404;

    public static final int show_area = 2131363449;

    public static final int sort_view = 2131363475;

    public static final int submit = 2131363526;

    public static final int tick = 2131363613;

    public static final int tick2 = 2131363614;

    public static final int tick3 = 2131363615;

    public static final int tick4 = 2131363616;

    public static final int tick5 = 2131363617;

    public static final int time = 2131363618;

    public static final int tips = 2131363623;

    public static final int title = 2131363626;

    public static final int topChat = 2131363642;

    public static final int topSlideButton = 2131363644;

    public static final int totalSilence = 2131363647;

    public static final int transferPermissions = 2131363652;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_create_group = 2131558454;

    public static final int activity_create_group_v3 = 2131558455;

    public static final int activity_group_bulletin = 2131558466;

    public static final int activity_group_detail = 2131558467;

    public static final int activity_group_manage = 2131558468;

    public static final int activity_group_material = 2131558469;

    public static final int activity_group_member = 2131558470;

    public static final int activity_group_qr_code = 2131558473;

    public static final int activity_initiate_group = 2131558474;

    public static final int activity_member_permission = 2131558497;

    public static final int activity_notice_detail = 2131558514;

    public static final int activity_selected_member = 2131558533;

    public static final int activity_set_mute = 2131558543;

    public static final int activity_super_group_member = 2131558551;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int bg_qr = 2131689478;

    public static final int ic_at_all = 2131689512;

    public static final int ic_edit = 2131689569;

    public static final int ic_g_edit2 = 2131689604;

    public static final int ic_g_file = 2131689605;

    public static final int ic_g_init_group_icon = 2131689606;

    public static final int ic_g_photo = 2131689607;

    public static final int ic_g_search_chat = 2131689608;

    public static final int ic_g_time = 2131689609;

    public static final int ic_g_video = 2131689610;

    public static final int ic_group_add = 2131689612;

    public static final int ic_group_reduce = 2131689613;

    public static final int ic_tick = 2131689671;

    private mipmap() {
    }
  }
}
