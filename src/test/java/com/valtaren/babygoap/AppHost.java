package com.valtaren.babygoap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's host here: Robolectric stands in for the device. It starts the activity that the
 * manifest's launcher intent names, as Android's launcher does, and tells Robolectric's media
 * player that every sound lasts SOUND_MS. {@code mvn -q test -Dtest=AppHost} starts the app and
 * prints its screen; the tests launch it through {@link #launch()}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    public static final int SOUND_MS = 500;
    /** The media player made last, by the app or a test. */
    public static MediaPlayer player;

    private static final int[] BUTTONS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10};

    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws ClassNotFoundException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        ShadowMediaPlayer.setCreateListener((made, shadow) -> player = made);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<MainActivity> launcher =
                (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Lets the device's clock run on, so sounds end and clicks are more than a second apart. */
    public static void letTimePass(int nMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMillis));
    }

    /** Whether the last player is playing that raw sound. */
    public static boolean playing(int nRawID) {
        ShadowMediaPlayer shadow = shadowOf(player);
        return shadow.getState() == ShadowMediaPlayer.State.STARTED && shadow.getDataSource().equals(
                DataSource.toDataSource("android.resource://com.valtaren.babygoap/" + nRawID));
    }

    /** Clicks the shown game button that holds that key, a second after the last click. */
    public static void press(MainActivity activity, String key) {
        letTimePass(1000);
        for (int id : BUTTONS) {
            View button = activity.findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE
                    && ((TextView) button).getText().toString().equals(key)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + key);
    }

    /** The shown game buttons, as the child sees them. */
    public static String keys(MainActivity activity) {
        StringBuilder keys = new StringBuilder();
        for (int id : BUTTONS) {
            View button = activity.findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                keys.append(keys.length() > 0 ? " " : "").append(button(button));
            }
        }
        return keys.toString();
    }

    /** What the game frame draws now: the resource names of its bitmaps. */
    public static String frame(MainActivity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.game_frame).draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    /** A game button as the child sees it: its text and, after a slash, its second text. */
    public static String button(View button) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        button.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        String text = ((TextView) button).getText().toString();
        return shadow.getTextHistoryCount() < 2 ? text : text + "/" + shadow.getDrawnTextEvent(1).text;
    }

    public static String text(Activity activity, int nResID) {
        return ((TextView) activity.findViewById(nResID)).getText().toString();
    }

    /** The key that the quiz's message bar asks for. */
    public static String asked(MainActivity activity) {
        String message = text(activity, R.id.tv_message);
        int nEnd = message.length() - activity.getString(R.string.msg_end_find).length();
        return message.substring(nEnd - 1, nEnd);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch().get();
        System.out.println("title:   " + text(activity, R.id.tv_label));
        System.out.println("message: " + text(activity, R.id.tv_message));
        System.out.println("buttons: " + keys(activity));
        System.out.println("frame:   " + frame(activity));
    }
}
