package com.zalnolin.fireworksarcade;

/** Automatically generated file. DO NOT MODIFY
 */

public final class R {
    public static final class attr {
    }

    public static final class drawable {
	    public static final int icon = 0x7f020000;
    }

    public static final class layout {
        public static final int fireworks = 0x7f030000;
    }

    public static final class string {
        public static final int app_name 				= 0x7f040000;
		public static final int com_crashlytics_android_build_id 	= 0x7f040001;
    }

    public static final class id {
        public static final int game_gl_surfaceview	= 0x7f050001;
        public static final int textField           = 0x7f050000;
    }
}
