package com.velbelix.api;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 2131951898;
        public static int kochava_dev_host = 2131952390;
        public static int kochava_host = 2131952391;
    }

    public static final class drawable {
        private drawable() {}
        public static int vod_view_all_loading_bg = 2131232079;
        public static int ic_settings = 2131231279;
        public static int ic_guide = 2131231101;
        public static int ic_livetv = 2131231117;
        public static int ic_ondemand = 2131231265;
        public static int ic_my_library = 2131231264;
        public static int ic_dvr = 2131231064;
        public static int ic_ticket = 2131231286;
        public static int ic_play_button = 2131231270;
        public static int recorded_series_flag = 2131232023;
        public static int recorded_episode_flag = 2131232021;
    }
}
