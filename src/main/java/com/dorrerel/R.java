package com.dorrerel;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_reportUncaughtExceptions=0x7f050000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040002;
        public static final int ga_appVersion=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
    }
}
