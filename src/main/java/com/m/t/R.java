package com.m.t;

public final class R
{
    private R()
    {
    }

    public static final class drawable
    {
        private drawable()
        {
        }

        public static final int flicker      = 0x7f010000;
        public static final int plugin_splash      = 0x7f010001; // 闪屏图片
    }

    public static final class id
    {
        private id()
        {
        }

        public static final int dh_flikerbar           = 0x7f020000;
        public static final int iv_splash           = 0x7f020001;
    }

    public static final class layout
    {
        private layout()
        {
        }

        public static final int activity_dh_download           = 0x7f030000;
    }

    public static final class style
    {
        public static final int Theme_PlayCore_Transparent           = 0x7f040000; // 透明风格
        private style()
        {

        }
    }
}
