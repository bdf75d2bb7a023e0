package com.lanrofen.kite;

/** The Kite library's resources that the app uses; its ki_* icons are those of com.lanrofen.kite.icons.R. */
public final class R {

    private R() {}

    public static final class drawable {

        private drawable() {}

        public static int ki_home_f = com.lanrofen.kite.icons.R.drawable.ki_home_f;
        public static int ki_lock_f = com.lanrofen.kite.icons.R.drawable.ki_lock_f;
        public static int ki_more_horz = com.lanrofen.kite.icons.R.drawable.ki_more_horz;
        public static int ki_play_f = com.lanrofen.kite.icons.R.drawable.ki_play_f;
        public static int ki_reminder = com.lanrofen.kite.icons.R.drawable.ki_reminder;
        public static int ki_start_over = com.lanrofen.kite.icons.R.drawable.ki_start_over;
        public static int ki_x = com.lanrofen.kite.icons.R.drawable.ki_x;
    }

    public static final class color {

        private color() {}

        public static int gray_10 = com.velbelix.common.R.color.gray_10;
        public static int kite_white = com.RenbeVik.R.color.kite_white;
    }
}
