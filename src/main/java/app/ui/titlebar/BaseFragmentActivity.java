/*
 * Base screen with an optional title bar. onCreate sets a full-screen, untitled window, inflates
 * the subclass layout and looks up its views by resource name. Each resume then reapplies the day
 * or night look when AppData's night-mode flag has changed. The title bar style decides how much
 * theming runs: full swapping of backgrounds and colours, only an overlay, or none. The back
 * button and swipe gestures both end in onBackPressed, through BackClickListener and
 * SwipeBackListener.
 */
package app.ui.titlebar;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.base.AnalyticsActivity;
import app.appdata.AppData;
import app.device.util.DisplayUtils;
import app.device.util.ResourceIds;

import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.sdk.common.ui.view.SwipeOverlayFrameLayout;

public class BaseFragmentActivity extends AnalyticsActivity {
    protected TextView backButton;
    protected TextView rightText;
    protected ProgressBar rightProgress;
    protected TextView titleText;
    protected View titleBar;
    protected View rootView;
    protected AppData appData;
    /**
     * 0 means full theming, 1 none and 2 overlay only; initViews forces any other value to 0.
     */
    protected int titleBarStyle;
    protected int themeResId;
    protected View nightModeOverlay;
    /**
     * Starts false, so a refresh themes the screen only once AppData first reports night mode.
     */
    protected boolean nightMode = false;
    protected SwipeOverlayFrameLayout swipeOverlay;
    private boolean initialized = false;
    /**
     * Read at the very start of onCreate into themeResId, before the superclass runs.
     */
    public int getThemeResId() {
        return 0;
    }
    
    protected int getTitleBarStyle() {
        return 0;
    }
    
    protected void initViews() {
        this.titleBarStyle = getTitleBarStyle();
        // Example: a subclass returning 5 is treated as style 0 and gets full theming.
        if (this.titleBarStyle != 1 && this.titleBarStyle != 2) {
            this.titleBarStyle = 0;
        }
        // Ids are looked up by name at runtime; findViewById yields null for any view the layout
        // lacks, and the null checks here and in applyTheme rely on that.
        this.rootView = findViewById(ResourceIds.getInstance().getIdentifier("id", "root_view"));
        this.titleBar = findViewById(ResourceIds.getInstance().getIdentifier("id", "title_bar"));
        this.nightModeOverlay = findViewById(ResourceIds.getInstance().getIdentifier("id", "night_mode_overlay"));
        // The four children are searched only inside the title bar, so they all stay null when it
        // is absent.
        if (this.titleBar != null) {
            this.backButton = (TextView) this.titleBar.findViewById(ResourceIds.getInstance().getIdentifier("id", "back"));
            this.rightText = (TextView) this.titleBar.findViewById(ResourceIds.getInstance().getIdentifier("id", "right_text"));
            this.titleText = (TextView) this.titleBar.findViewById(ResourceIds.getInstance().getIdentifier("id", "title"));
            this.rightProgress = (ProgressBar) this.titleBar.findViewById(ResourceIds.getInstance().getIdentifier("id", "right_progress"));
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new BackClickListener(this));
        }
        View swipeView = findViewById(ResourceIds.getInstance().getIdentifier("id", "swipe_overlay"));
        if (swipeView instanceof SwipeOverlayFrameLayout) {
            this.swipeOverlay = (SwipeOverlayFrameLayout) swipeView;
        }
        // The swipe listener is attached only if swipe-back is enabled at this point;
        // SwipeBackListener checks again on each swipe.
        if (isSwipeBackEnabled() && this.swipeOverlay != null) {
            this.swipeOverlay.setOnSwipeListener(new SwipeBackListener(this));
        }
    }
    
    protected int getDefaultBgColor() {
        return ResourceIds.getInstance().getIdentifier("color", "default_window_bg");
    }
    
    protected int getNightBgColor() {
        return ResourceIds.getInstance().getIdentifier("color", "default_window_bg_night");
    }
    
    protected void requestCustomFeatures() {
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
    }
    
    protected boolean isSwipeBackEnabled() {
        return true;
    }
    
    protected boolean isSwipeRightDirection() {
        return true;
    }
    
    protected void refreshNightMode() {
        boolean newNightMode = this.appData.isNightModeToggled();
        // The theme is applied only on a change: going from false to true calls applyTheme once,
        // and a later resume that still reads true does nothing.
        if (this.nightMode != newNightMode) {
            this.nightMode = newNightMode;
            applyTheme();
        }
    }
    
    protected void applyTheme() {
        // style 1 leaves theming alone, style 2 only toggles the night-mode overlay
        if (this.titleBarStyle == 1) {
            return;
        }
        if (this.titleBarStyle == 2) {
            if (this.nightModeOverlay != null) {
                if (this.nightMode) {
                    this.nightModeOverlay.setVisibility(View.VISIBLE);
                } else {
                    this.nightModeOverlay.setVisibility(View.GONE);
                }
            }
            return;
        }
        // Style 0 picks every resource id by night mode in one pass, then applies each to
        // whichever views exist.
        Resources resources = getResources();
        boolean isNightMode = this.nightMode;
        int bgColor = isNightMode ? getNightBgColor() : getDefaultBgColor();
        int titleBarBg = isNightMode ? 
            ResourceIds.getInstance().getIdentifier("drawable", "bg_titlebar_night") : 
            ResourceIds.getInstance().getIdentifier("drawable", "bg_titlebar");
        int titleTextColor = isNightMode ? 
            ResourceIds.getInstance().getIdentifier("color", "title_text_color_night") : 
            ResourceIds.getInstance().getIdentifier("color", "title_text_color");
        int commonBtn = isNightMode ? 
            ResourceIds.getInstance().getIdentifier("drawable", "btn_common_night") : 
            ResourceIds.getInstance().getIdentifier("drawable", "btn_common");
        int backBtn = isNightMode ? 
            ResourceIds.getInstance().getIdentifier("drawable", "btn_back_night") : 
            ResourceIds.getInstance().getIdentifier("drawable", "btn_back");
        int btnTextColor = isNightMode ? 
            ResourceIds.getInstance().getIdentifier("color", "btn_common_text_night") : 
            ResourceIds.getInstance().getIdentifier("color", "btn_common_text");
        ColorStateList btnText = resources.getColorStateList(btnTextColor);
        if (this.rootView != null) {
            this.rootView.setBackgroundResource(bgColor);
        }
        if (this.titleText != null) {
            this.titleText.setTextColor(resources.getColor(titleTextColor));
        }
        if (this.titleBar != null) {
            this.titleBar.setBackgroundResource(titleBarBg);
        }
        if (this.backButton != null) {
            // The back button background is swapped only with the feature flag set, while its text
            // colour always follows the theme.
            if (this.appData.isFeatureEnabled()) {
                DisplayUtils.setBackgroundRes(this.backButton, commonBtn);
            }
            this.backButton.setTextColor(btnText);
            if (this.appData.isEnabled()) {
                // The compound drawable is cleared before the day or night back icon is set; both
                // steps run only when AppData.isEnabled returns true.
                this.backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                this.backButton.setCompoundDrawablesWithIntrinsicBounds(backBtn, 0, 0, 0);
            }
        }
        if (this.rightText != null) {
            // Unlike the back button, the right-hand text gets the common button background
            // unconditionally.
            DisplayUtils.setBackgroundRes(this.rightText, commonBtn);
            this.rightText.setTextColor(btnText);
        }
    }
    
    // subclasses supply their layout
    protected int getLayoutId() {
        throw null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // themeResId is captured before super.onCreate, so it is already set while the superclass
        // creates the activity.
        this.themeResId = getThemeResId();
        super.onCreate(savedInstanceState);
        Log.e(MobileActivity.TAG, "onCreate: " );
        // Window features must be requested before setContentView, or Android throws, so these
        // calls come before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestCustomFeatures();
        setContentView(getLayoutId());
        // AppData must be set before onResume reads it in refreshNightMode, and initViews must
        // follow setContentView so its lookups can find views.
        this.appData = AppData.getInstance();
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a night-mode toggle made elsewhere is picked up
        // here.
        refreshNightMode();
    }
    
    protected void handleBackClick() {
        // Called from the back button listener; overriding it changes only the button, because
        // swipes call onBackPressed directly.
        onBackPressed();
    }
    
    @Override
    public void setTitle(CharSequence charSequence) {
        // Only the title bar text changes; the superclass setTitle is not called, and without a
        // title view the call does nothing.
        if (this.titleText != null) {
            this.titleText.setText(charSequence);
        }
    }
}
