package io.mmr.android.ouicalling;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_demo = 2131558459;
        public static final int dialog_call = 2131558585;
        public static final int dialog_group_call = 2131558590;
        public static final int item_member_renderer = 2131558683;
        public static final int layout_at_one_px = 2131558737;
        public static final int layout_call_invite = 2131558741;
        public static final int layout_float_view = 2131558748;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_alphe = 2131689508;
        public static final int ic_answer = 2131689510;
        public static final int ic_close_camera = 2131689558;
        public static final int ic_hang_up = 2131689614;
        public static final int ic_mic_off = 2131689628;
        public static final int ic_mic_on = 2131689629;
        public static final int ic_mic_s_off = 2131689630;
        public static final int ic_mic_s_on = 2131689631;
        public static final int ic_open_camera = 2131689652;
        public static final int ic_speaker_off = 2131689665;
        public static final int ic_speaker_on = 2131689666;
        public static final int ic_switch_camera = 2131689669;

        private mipmap() {
        }
    }

    public static final class id {
        public static final int answer = 2131361978;
        public static final int ask = 2131361984;
        public static final int audioCall = 2131361990;
        public static final int avatar = 2131362021;
        public static final int avatar2 = 2131362022;
        public static final int avatarRl = 2131362025;
        public static final int callingMenu = 2131362162;
        public static final int callingTips = 2131362163;
        public static final int callingTips2 = 2131362164;
        public static final int cameraControl = 2131362167;
        public static final int closeCamera = 2131362238;
        public static final int hangUp = 2131362628;
        public static final int headTips = 2131362631;
        public static final int home = 2131362671;
        public static final int localSpeakerVideoView = 2131362862;
        public static final int memberRecyclerView = 2131362937;
        public static final int micIsOn = 2131362982;
        public static final int micOn = 2131362983;
        public static final int name = 2131363038;
        public static final int name2 = 2131363039;
        public static final int reject = 2131363275;
        public static final int remoteSpeakerVideoView = 2131363280;
        public static final int remoteSpeakerVideoView2 = 2131363281;
        public static final int sAvatar = 2131363327;
        public static final int sTips = 2131363328;
        public static final int shrink = 2131363451;
        public static final int shrinkRemoteSpeakerVideoView = 2131363452;
        public static final int speakerIsOn = 2131363485;
        public static final int switchCamera = 2131363542;
        public static final int textView = 2131363590;
        public static final int timeTv = 2131363619;
        public static final int tips1 = 2131363624;
        public static final int tips2 = 2131363625;
        public static final int viewRenderers = 2131363851;
        public static final int waiting = 2131363877;
        public static final int zoomOut = 2131363894;

        private id() {
        }
    }

    public static final class drawable {
        public static final int selector_camera = 2131231606;
        public static final int selector_mic = 2131231613;
        public static final int selector_speaker = 2131231619;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int incoming_call_ring = 2131820586;
        public static final int outgoing_call_ring = 2131820589;

        private raw() {
        }
    }
}
