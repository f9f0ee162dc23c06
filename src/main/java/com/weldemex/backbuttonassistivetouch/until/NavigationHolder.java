/*
 * Groups the three ImageViews that make up one navigation item's view as public fields.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.widget.ImageView;

public class NavigationHolder {
    public ImageView imgBGItem;
    public ImageView imgCircleItem;
    public ImageView imgItem;
}
