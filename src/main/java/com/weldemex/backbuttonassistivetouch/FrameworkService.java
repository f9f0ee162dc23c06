/*
 * Runs as an accessibility service that keeps one round floating button over other apps. A tap on
 * it performs the global Recents, Home or Back action named by the stored TOUCH_TYPE, and a long
 * press opens MainSetting. Settings screens reach the service through start intents whose
 * EXTRA_MSG names a preference key; onStartCommand rereads that key from DBSharePreference and
 * then shows, hides, re-anchors, recolours or re-icons the button. onCreate loads the saved edge
 * and the icon table before the first start command builds the overlay in handleStart. The touch,
 * click and long-click listeners coordinate through isMoving and isLongClick.
 */
package com.weldemex.backbuttonassistivetouch;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;
import com.weldemex.backbuttonassistivetouch.until.Utils;

public class FrameworkService extends AccessibilityService {

    private WindowManager windowManager;
    /**
     * The overlay root: null until handleStart adds it, and set back to null if adding fails. The
     * show, hide and re-anchor paths check it for null before using it.
     */
    private LinearLayout floatingView;
    private Point szWindow = new Point();
    private String sMsg = "";

    /**
     * Window layout of the overlay. handleStart creates it, and the VIEW_POSITION message replaces
     * it with a fresh instance for the new edge.
     */
    WindowManager.LayoutParams params;
    LayoutInflater inflater;
    int view_x, view_y;
    ImageView bgCircleTouch,bgTouch,imgTouch;
    /**
     * Stored TOUCH_TYPE, where pressAction maps 1 to recents, 2 to home and 3 to back. It is
     * reread from preferences before each use.
     */
    int type;
    DBSharePreference dbSharePreference;
    InitDBNavigation initDBNavigation;
    /**
     * Anchoring edge from VIEW_POSITION: 1 left, 2 right, 3 top, 4 bottom, each centred along that
     * edge. Any other value leaves gravity unset.
     */
    int position;
    int w, h;
    /**
     * Finger raw position and window offset captured at ACTION_DOWN. Each move is measured from
     * these, so the button follows the total displacement of the gesture rather than adding up
     * per-event steps.
     */
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;
    /**
     * isMoving becomes true once a drag passes 30 px, which also unpresses the button so that
     * lifting the finger is no tap, and is cleared on ACTION_UP; isLongClick is set by a long
     * press. Together they keep a drag or long press from also firing the tap action.
     */
    public boolean isMoving ,isLongClick;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(Utils.LogTag, "FrameworkService.onCreate()");
        dbSharePreference = new DBSharePreference(this);
        getInitData();
        isMoving =false;
        isLongClick =false;
    }

    /**
     * Reads the saved edge and type and builds the icon table. It runs from onCreate, so both are
     * ready before any start command builds the overlay or handles a TOUCH_TYPE message.
     */
    void getInitData() {
        position = dbSharePreference.getIntItem("VIEW_POSITION");
        type = dbSharePreference.getIntItem("TOUCH_TYPE");
        initDBNavigation = new InitDBNavigation();
        initDBNavigation.intialDataNavigaion();
    }
    /**
     * Builds the overlay and attaches it to the window manager. It runs from the first start
     * command, or from a later turn-on while no overlay exists, so the button is added once; a
     * second call would add another view and lose the reference to the first.
     */
    private void handleStart() {

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        floatingView = (LinearLayout) inflater.inflate(R.layout.navigationbar_item, null);
        bgTouch= floatingView.findViewById(R.id.imgBGItem);
        bgCircleTouch = floatingView.findViewById(R.id.imgCircleItem);
        imgTouch = floatingView.findViewById(R.id.imgNaviItem);
        // Both branches make a square window sized by the assistiveHeight resource, not focusable
        // so key input stays with the app below, and allowed past screen limits. Only the window
        // type differs: TYPE_APPLICATION_OVERLAY is the app overlay type from Android O on, and
        // TYPE_PHONE before it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(getResources().getInteger(R.integer.assistiveHeight),
                    getResources().getInteger(R.integer.assistiveHeight),
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(getResources().getInteger(R.integer.assistiveHeight),
                    getResources().getInteger(R.integer.assistiveHeight),
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }
        // With the CENTER flag the window is centred along the chosen edge, so layout x and y act
        // as offsets from that point. For example, with position 2, x counts in from the right
        // edge and y counts from mid-height.
        switch (position) {
            case 1:
                params.gravity = Gravity.LEFT | Gravity.CENTER;
                break;
            case 2:
                params.gravity = Gravity.RIGHT | Gravity.CENTER;
                break;
            case 3:
                params.gravity = Gravity.TOP | Gravity.CENTER;
                break;
            case 4:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            default:
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(szWindow);
        } else {
            w = windowManager.getDefaultDisplay().getWidth();
            h = windowManager.getDefaultDisplay().getHeight();
            szWindow.set(w, h);
        }
        // If the view cannot be added, the failure is logged and floatingView is cleared, so
        // later messages leave the unattached view alone and the next turn-on tries again.
        try {
            windowManager.addView(floatingView, params);
        } catch (Exception e) {
            e.printStackTrace();
            floatingView = null;
        }
        dragAnddropView();
        // Returning true consumes the long press, so no click follows it. While a drag is under
        // way the settings screen is not opened, and isLongClick stays true until ACTION_UP clears
        // it.
        bgCircleTouch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isLongClick=true;
                Intent intent = new Intent(getApplicationContext(), MainSetting.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(!isMoving){
                    startActivity(intent);
                    isLongClick=false;
                }

                return true;
            }
        });
        bgCircleTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only when no long press is pending and no drag has passed the 30 px
                // threshold.
                if (!isLongClick && !isMoving) {
                    pressAction(v);
                }
            }
        });
    }

    void dragAnddropView() {

        view_x = windowManager.getDefaultDisplay().getWidth();
        view_y = windowManager.getDefaultDisplay().getHeight();
        bgCircleTouch.setOnTouchListener(new View.OnTouchListener() {
            private int x_cord, y_cord, x_cord_Destination, y_cord_Destination;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The params are read from the attached view on each event, so offsets written by
                // earlier moves are seen.
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatingView.getLayoutParams();
                x_cord = (int) event.getRawX();
                y_cord = (int) event.getRawY();

                // Display size and view size are read on every event, so a rotation between moves
                // changes the bounds used for the next move.
                w = windowManager.getDefaultDisplay().getWidth();
                h = windowManager.getDefaultDisplay().getHeight();
                int widthView = v.getWidth();
                int heighView = v.getHeight();
                // The edge is read from preferences on every event rather than taken from the
                // position field.
                int posit = dbSharePreference.getIntItem("VIEW_POSITION");

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        x_init_cord = x_cord;
                        y_init_cord = y_cord;
                        x_init_margin = layoutParams.x;
                        y_init_margin = layoutParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x_diff_move = x_cord - x_init_cord;
                        int y_diff_move = y_cord - y_init_cord;
                        if (Math.abs(x_diff_move) > 30 || Math.abs(y_diff_move) > 30) {
                            isMoving = true;
                            v.setPressed(false);
                        }
                        // Each edge checks the candidate offset against a range and skips the
                        // update when it falls outside, so the button stops at its last in-range
                        // spot. With gravity RIGHT, x grows leftward, so the finger's x change is
                        // subtracted. Example: w 1080, h 1920 and a 120 px view give x from 0 to
                        // 960 and y from -900 to 900.
                        if (posit == 2 && (x_init_margin - x_diff_move >= 0 && x_init_margin - x_diff_move <= (w - widthView) && y_init_margin + y_diff_move <= (h - heighView) / 2 && y_init_margin + y_diff_move >= (h - heighView) * -1 / 2)) {
                            x_cord_Destination = x_init_margin - x_diff_move;
                            y_cord_Destination = y_init_margin + y_diff_move;
                            layoutParams.x = x_cord_Destination;
                            layoutParams.y = y_cord_Destination;
                            windowManager.updateViewLayout(floatingView, layoutParams);
                        } else if (posit == 4 && (x_init_margin + x_diff_move >= (w - widthView) * -1 / 2 && x_init_margin + x_diff_move <= (w - widthView) / 2 && y_init_margin - y_diff_move >= 0 && y_init_margin - y_diff_move <= (h - 1.5 * heighView))) {
                            x_cord_Destination = x_init_margin + x_diff_move;
                            y_cord_Destination = y_init_margin - y_diff_move;
                            layoutParams.x = x_cord_Destination;
                            layoutParams.y = y_cord_Destination;
                            windowManager.updateViewLayout(floatingView, layoutParams);
                        } else if (posit == 1 && (x_init_margin + x_diff_move >= 0 && x_init_margin + x_diff_move <= (w - widthView) && y_init_margin + y_diff_move <= (h - heighView) / 2 && y_init_margin + y_diff_move >= (h - heighView) * -1 / 2)) {
                            x_cord_Destination = x_init_margin + x_diff_move;
                            y_cord_Destination = y_init_margin + y_diff_move;
                            layoutParams.x = x_cord_Destination;
                            layoutParams.y = y_cord_Destination;
                            windowManager.updateViewLayout(floatingView, layoutParams);
                        } else if (posit == 3 && (y_init_margin + y_diff_move >= 0 && y_init_margin + y_diff_move <= (h - heighView) && x_init_margin + x_diff_move >= (w - widthView) * -1 / 2 && x_init_margin + x_diff_move <= (w - widthView) / 2)) {
                            x_cord_Destination = x_init_margin + x_diff_move;
                            y_cord_Destination = y_init_margin + y_diff_move;
                            layoutParams.x = x_cord_Destination;
                            layoutParams.y = y_cord_Destination;
                            windowManager.updateViewLayout(floatingView, layoutParams);
                        }
                        break;
                    // Both flags clear when the finger lifts, ready for the next gesture.
                    case MotionEvent.ACTION_UP:
                        isMoving = false;
                        isLongClick=false;
                        break;
                }
                // Returning false leaves the event to the view's own handling, so the click and
                // long-click listeners still fire.
                return false;
            }
        });
    }

    /**
     * GONE hides the button without detaching it, so a later turnOnView shows it again at the same
     * offset.
     */
    void turnOffView() {
        Log.d(Utils.LogTag, "**********Turn OFF View**********");
        if (floatingView!=null){
            floatingView.setVisibility(View.GONE);
        }
    }

    void turnOnView() {
        Log.d(Utils.LogTag, "**********Turn On View**********");
        if (floatingView!=null){
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    void Home() {
        performGlobalAction(GLOBAL_ACTION_HOME);
    }

    void Recent() {
        performGlobalAction(GLOBAL_ACTION_RECENTS);
    }

    void Back() {
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    /**
     * The type is reread here, so a choice saved by the settings screens applies on the next tap
     * even without a TOUCH_TYPE message. Values other than 1 to 3 do nothing.
     */
    void pressAction(View view){
        type = dbSharePreference.getIntItem("TOUCH_TYPE");
       switch (type){
            case 1:
                Recent();
                break;
            case 2:
                Home();
                break;
            case 3:
                Back();
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // state defaults to true. So a first start with no intent, or with a message other than
        // STATE_OF_NAVIGATION, builds the overlay whatever value is stored.
        boolean state = true;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String message = "";
            if (bundle != null) {
                message = bundle.getString("EXTRA_MSG");
            }

            // This hides or shows the button; the view stays attached to the window manager. A
            // turn-on with no overlay yet, because it started off or could not be added, builds it.
            if (message.equals("STATE_OF_NAVIGATION")) {
                state = dbSharePreference.getBoolItem("STATE_OF_NAVIGATION");
                Log.d(Utils.LogTag, "State=" + state);
                if (!state) {
                    turnOffView();
                } else if (floatingView == null) {
                    handleStart();
                } else {
                    turnOnView();
                }
            }
            if (message.equals("VIEW_POSITION")) {
                // Fresh params start at x and y 0, so changing the edge also drops any drag offset
                // and puts the button at the middle of the new edge. The edge is kept even with no
                // overlay, for the one a later turn-on builds.
                position  = dbSharePreference.getIntItem("VIEW_POSITION");
                if (floatingView!=null){
                    Log.d("KAKA","VAOAAAAA");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    params = new WindowManager.LayoutParams(getResources().getInteger(R.integer.assistiveHeight),
                            getResources().getInteger(R.integer.assistiveHeight),
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            PixelFormat.TRANSLUCENT);
                } else {
                    params = new WindowManager.LayoutParams(getResources().getInteger(R.integer.assistiveHeight),
                            getResources().getInteger(R.integer.assistiveHeight),
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            PixelFormat.TRANSLUCENT);
                }
                switch (position) {
                    case 1:
                        Log.d("KAKA","VAOAAAAA   1");

                        params.gravity = Gravity.LEFT | Gravity.CENTER;
                        break;
                    case 2:
                        Log.d("KAKA","VAOAAAAA   2");
                        params.gravity = Gravity.RIGHT | Gravity.CENTER;
                        break;
                    case 3:
                        Log.d("KAKA","VAOAAAAA   3");
                        params.gravity = Gravity.TOP | Gravity.CENTER;
                        break;
                    case 4:
                        Log.d("KAKA","VAOAAAAA   4");
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        break;
                    default:
                        break;
                }
                    windowManager.updateViewLayout(floatingView,params);
                }
            }

            if (message.equals("TOUCH_COLOR")) {
                try {
                    if (bgTouch != null) {
                        int mColorTouch = dbSharePreference.getIntItem("TOUCH_COLOR");
                        // The background drawable is cast to GradientDrawable. If it is some other
                        // drawable, the exception is caught and logged and the colour stays as it
                        // was.
                        GradientDrawable bgShape = (GradientDrawable)bgTouch.getDrawable();
                        bgShape.setColor(mColorTouch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (message.equals("TOUCH_TYPE")) {
                type = dbSharePreference.getIntItem("TOUCH_TYPE");
                try {
                    // Each type picks one icon list and indexes it with its own stored position.
                    // For example, type 2 with POSITION_HOME 2 picks the home icon of the third
                    // style. An index past the end of the list throws, and the catch below leaves
                    // the old icon in place.
                    switch (type) {
                        case 1:
                            if(initDBNavigation.getListRecent().size()>0)
                                imgTouch.setImageResource(initDBNavigation.getListRecent().get(dbSharePreference.getIntItem("POSITION_RECENT")));
                            break;
                        case 2:
                            if(initDBNavigation.getListHome().size()>0)
                                imgTouch.setImageResource(initDBNavigation.getListHome().get(dbSharePreference.getIntItem("POSITION_HOME")));
                            break;
                        case 3:
                            if(initDBNavigation.getListBack().size()>0)
                                imgTouch.setImageResource(initDBNavigation.getListBack().get(dbSharePreference.getIntItem("POSITION_BACK")));
                            break;
                    }

                    floatingView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(Utils.LogTag, "=====Intent IS NULL===========");
        }
        // Start id 1 builds the overlay if the state read above is on and the message has not
        // built it already. Later starts just apply their message and return START_NOT_STICKY.
        if (startId == 1) {
            Log.d(Utils.LogTag, "=====START_STICKY===========");
            if (state && floatingView == null)
                handleStart();
            return super.onStartCommand(intent, flags, startId);
        } else {
            Log.d(Utils.LogTag, "=====START_NOT_STICKY===========");
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If the overlay was never built or added, this call throws and the exception is only
            // logged.
            windowManager.removeView(floatingView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
