package com.taptap.payment.wechat;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_wechat_web = 0x7f0c001e;

        private layout() {
        }
    }

    public static final class id {
        public static final int web_view = 0x7f0902ee;

        private id() {
        }
    }

    public static final class drawable {
        public static final int tap_wechat_activity_background = 0x7f070136;

        private drawable() {
        }
    }
}
