package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration asked for by the game: type 1 is a long vibration (400 ms), any other type a short one
 * (15 ms).
 */
public class VibratorHelp {

    public static void Vibrate(Activity activity, double type) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate((int) type == 1 ? 400 : 15);
        }
    }
}
