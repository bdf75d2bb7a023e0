package com.velbelix.common;

public final class R {

    public static final class string {
        public static int error_no_description = 2131952220;
        public static int unknown = 2131953215;
        public static int tvShowSpecs = 2131953186;
        public static int accessibility_unchecked_item = 2131951861;
        public static int accessibility_checked_item = 2131951847;

        private string() {}
    }

    public static final class color {
        public static int gray_10 = 2131099822;

        private color() {}
    }

    private R () {}
}
