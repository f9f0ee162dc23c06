/*
 * Holds a fixed table of nine navigation icon styles and hands out their recents, home and back
 * icons as separate lists of drawable ids. intialDataNavigaion must run before any getter, since
 * the table field is null until then; calling it again rebuilds the table rather than adding to
 * it. Each getter walks the table in order into a new list. So the same index picks the same style
 * in all three lists, and changes to a returned list leave the table alone.
 */
package com.weldemex.backbuttonassistivetouch;

import com.weldemex.backbuttonassistivetouch.until.NavigationObject;

import java.util.ArrayList;

public class InitDBNavigation {

    private ArrayList<NavigationObject> listNavigation;

    public InitDBNavigation(){}


    public void intialDataNavigaion() {

        listNavigation = new ArrayList<>();

        // Every entry shares the same colour resource, the same selector drawable and the same
        // last argument 1; only the three icons differ between styles.
        NavigationObject navi_RHB_Dark =new NavigationObject(
                R.drawable.ic_sysbar_recent,
                R.drawable.ic_sysbar_home,
                R.drawable.ic_sysbar_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );
        NavigationObject navi_Star_RHB_Dark =new NavigationObject(
                R.drawable.ic_star_recent,
                R.drawable.ic_star_home,
                R.drawable.ic_star_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );
        NavigationObject navi_Dot_RHB_Dark =new NavigationObject(
                R.drawable.ic_cdote_recent,
                R.drawable.ic_cdote_home,
                R.drawable.ic_cdote_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );
        NavigationObject navi_Squar_RHB_Dark =new NavigationObject(
                R.drawable.ic_square_recent,
                R.drawable.ic_square_home,
                R.drawable.ic_square_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );
        NavigationObject navi_Border_RHB_Dark =new NavigationObject(
                R.drawable.ic_ic_boder_recent,
                R.drawable.ic_ic_boder_home,
                R.drawable.ic_ic_boder_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );

        NavigationObject navi_Sharpe_RHB_Dark =new NavigationObject(
                R.drawable.ic_shape_recent,
                R.drawable.ic_shape_home,
                R.drawable.ic_shape_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );
        NavigationObject navi_Win10_RHB_Dark =new NavigationObject(
                R.drawable.ic_w10_recent,
                R.drawable.ic_w10_home,
                R.drawable.ic_w10_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );NavigationObject navi_Circle_RHB_Dark =new NavigationObject(
                R.drawable.ic_circle_recent,
                R.drawable.ic_circle_home,
                R.drawable.ic_circle_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );

        NavigationObject navi_Curve_RHB_Dark =new NavigationObject(
                R.drawable.ic_curve_recent,
                R.drawable.ic_curve_home,
                R.drawable.ic_curve_back,
                R.color.colorTransperentDark,
                R.drawable.selection_buttonn,
                1
        );
        // The order of these adds fixes each style's index: 0 is the ic_sysbar set, 1 star, 2
        // cdote, and so on through 8 curve. The stored POSITION_RECENT, POSITION_HOME and
        // POSITION_BACK values index into this order.
        listNavigation.add(navi_RHB_Dark);
        listNavigation.add(navi_Star_RHB_Dark);
        listNavigation.add(navi_Dot_RHB_Dark);
        listNavigation.add(navi_Squar_RHB_Dark);
        listNavigation.add(navi_Border_RHB_Dark);
        listNavigation.add(navi_Sharpe_RHB_Dark);
        listNavigation.add(navi_Win10_RHB_Dark);
        listNavigation.add(navi_Circle_RHB_Dark);
        listNavigation.add(navi_Curve_RHB_Dark);

    }



    private ArrayList<NavigationObject> getList() {
        return this.listNavigation;
    }

    public ArrayList<Integer>getListBack(){
        ArrayList<Integer> listBack = new ArrayList<>();
        for (NavigationObject navigationObject: listNavigation){
            listBack.add(navigationObject.getSrcItem3());
        }
        return listBack;
    }

    /**
     * For example, index 1 of this list is the star style's recent icon, matching index 1 of the
     * home and back lists.
     */
    public ArrayList<Integer>getListRecent(){
        ArrayList<Integer> listRecent = new ArrayList<>();
        for (NavigationObject navigationObject: listNavigation){
            listRecent.add(navigationObject.getSrcItem1());
        }
        return listRecent;
    }
    public ArrayList<Integer>getListHome(){
        ArrayList<Integer> listHome = new ArrayList<>();
        for (NavigationObject navigationObject: listNavigation){
            listHome.add(navigationObject.getSrcItem2());
        }
        return listHome;
    }
}
