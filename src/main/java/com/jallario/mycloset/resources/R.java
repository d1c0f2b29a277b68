package com.jallario.mycloset.resources;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int provider_paths = 0x7f0e0000;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0b0027;
        public static final int facebook_app_id = 0x7f0b0054;
        public static final int notification_heart_enough = 0x7f0b005d;
        public static final int rate_us_message = 0x7f0b005f;
        public static final int rate_us_ok_button = 0x7f0b0060;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0a0002;
        public static final int ic_launcher_foreground = 0x7f0a0004;
        public static final int ic_launcher_round = 0x7f0a0005;
    }

    public static final class drawable {
        private drawable() {}

        public static final int icon_notification_android = 0x7f060080;
    }

    public static final class color {
        private color() {}

        public static final int color_notification_background = 0x7f04002e;
        public static final int ic_launcher_background = 0x7f040055;
    }
}
