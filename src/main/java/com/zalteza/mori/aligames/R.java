package com.zalteza.mori.aligames;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_close=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int ui_ad=0x7f020002;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
}
