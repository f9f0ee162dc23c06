/*
 * A plain holder for one navigation style: three item image sources, a colour, a selection colour
 * and a type, all ints set in the constructor. Only the colour can change afterwards, through
 * setColor.
 */
package com.weldemex.backbuttonassistivetouch.until;

public class NavigationObject {
    int srcItem1;
    int srcItem2;
    int srcItem3;
    int color;
    int type;
    int colorSelection;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorSelection() {
        return colorSelection;
    }

    public int getType() {
        return type;
    }

    public int getSrcItem2() {
        return srcItem2;
    }

    public int getSrcItem3() {
        return srcItem3;
    }

    /**
     * The arguments pass colorSelection before type, unlike the field order, so callers must
     * supply them in this sequence.
     */
    public NavigationObject(int srcItem1, int srcItem2, int srcItem3, int color, int colorSelection, int type) {
        this.srcItem1 = srcItem1;
        this.srcItem2 = srcItem2;
        this.srcItem3 = srcItem3;
        this.color = color;
        this.type = type;
        this.colorSelection = colorSelection;
    }

    public int getSrcItem1() {
        return srcItem1;
    }
}
