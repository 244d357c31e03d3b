package layaair.game.browser;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the LayaAir engine's game view (the engine and its scenes are not rebuilt here): a
 * plain dark green surface that fills the activity where the game would draw.
 */
public class GameView extends View {

    public GameView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(20, 60, 40));
    }
}
