/*
 * Holds the preference keys and fixed values shared across the app. NO_ADS and REWARED_ADS drive
 * AdmobManager's ad gating and watch counter. The order of ITEM_PURCHASE sets each item's index in
 * Payment, so reordering the array changes which purchase turns ads off.
 */
package com.weldemex.backbuttonassistivetouch.until;

public class ConstantVariable {
    public static final String NO_ADS = "NO_ADS";
    public static final String REWARED_ADS = "REWARED_ADS";
    public static final String POSITION_BACK = "POSITION_BACK";
    public static final String POSITION_HOME = "POSITION_HOME";
    public static final String POSITION_RECENT = "POSITION_RECENT";
    public static final String INIT_DB = "INIT_DB";
    public static final String STATE_OF_NAVIGATION = "STATE_OF_NAVIGATION";
    public static final String TOUCH_TYPE = "TOUCH_TYPE";
    public static final String TOUCH_COLOR = "TOUCH_COLOR";
    public static final String TOUCH_ALPHA = "TOUCH_ALPHA";
    public static final String VIEW_POSITION = "VIEW_POSITION";
    public static final String[] ITEM_PURCHASE = {"donateme", "ingoreads"};
    /**
     * When the reward count reaches this value, AdmobManager sets NO_ADS instead of showing the
     * count toast.
     */
    public static final int MAX_OF_WATCHING = 20;
    public static final String EXTRA_MSG = "EXTRA_MSG";
}
