package com.rd.pageindicatorview;

public final class R {

    public static final class styleable {
        public static final int PageIndicatorView_piv_animationDuration = 13;
        public static final int PageIndicatorView_piv_animationType = 14;
        public static final int PageIndicatorView_piv_autoVisibility = 9;
        public static final int PageIndicatorView_piv_count = 3;
        public static final int PageIndicatorView_piv_dynamicCount = 4;
        public static final int PageIndicatorView_piv_interactiveAnimation = 12;
        public static final int PageIndicatorView_piv_orientation = 0;
        public static final int PageIndicatorView_piv_padding = 6;
        public static final int PageIndicatorView_piv_radius = 5;
        public static final int PageIndicatorView_piv_rtl_mode = 15;
        public static final int PageIndicatorView_piv_scaleFactor = 8;
        public static final int PageIndicatorView_piv_select = 2;
        public static final int PageIndicatorView_piv_selectedColor = 11;
        public static final int PageIndicatorView_piv_strokeWidth = 7;
        public static final int PageIndicatorView_piv_unselectedColor = 10;
        public static final int PageIndicatorView_piv_viewPager = 1;
        public static final int[] PageIndicatorView = new int[]{2130772325, 2130772326, 2130772327, 2130772328, 2130772329, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334, 2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340};
    }
}
