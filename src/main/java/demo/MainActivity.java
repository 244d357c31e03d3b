package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import layaair.game.browser.GameView;

/**
 * The launcher: hosts the game's view, shows the loading screen until the script hides it, and
 * makes itself the activity JSBridge works with, which lets ChopApplication run appInit.
 */
public class MainActivity extends Activity {
    public static MainActivity ins;
    public static SplashDialog mSplashDialog;
    /** Container of the splash ad, over the game; made by initSplashContainer. */
    public FrameLayout mFrameLayout;
    /** Whether the activity is between onResume and onPause; appInit then hands that resume on. */
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ins = this;
        JSBridge.mMainActivity = this;
        setContentView(new GameView(this));
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }

    public void initSplashContainer() {
        if (mFrameLayout == null) {
            mFrameLayout = new FrameLayout(this);
            mFrameLayout.setVisibility(View.GONE);
            addContentView(mFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // The SDKs hear of the activity's lifecycle only once appInit has started them.
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (ChopApplication.chuanquInit) {
            ChuanquUtil.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (ChopApplication.chuanquInit) {
            ChuanquUtil.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ChopApplication.chuanquInit) {
            ChuanquUtil.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        mSplashDialog.dismissSplash();
        if (ChopApplication.chuanquInit) {
            ChuanquUtil.onDestroy(this);
            UmengUtil.onDestroy(this);
        }
        super.onDestroy();
    }
}
