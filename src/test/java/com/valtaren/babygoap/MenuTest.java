/*
 * Checks MainActivity's options menu and the ReportActivity pages it opens, together with clear
 * history, reset, quit and the pause, stop and destroy callbacks. openReport clicks a menu item,
 * takes the intent MainActivity asked Robolectric to start and builds the ReportActivity from that
 * intent, because Robolectric records started activities instead of running them. answerDigitQuiz
 * leaves one wrong and one right answer in the digit quiz's score so the score page has known
 * figures, while files and writeFiles read and fill the app's files directory so tests can see
 * which files each action leaves.
 */
package com.valtaren.babygoap;

import static com.valtaren.babygoap.AppHost.SOUND_MS;
import static com.valtaren.babygoap.AppHost.asked;
import static com.valtaren.babygoap.AppHost.launch;
import static com.valtaren.babygoap.AppHost.letTimePass;
import static com.valtaren.babygoap.AppHost.playing;
import static com.valtaren.babygoap.AppHost.press;
import static com.valtaren.babygoap.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;

import com.android.internal.view.menu.MenuBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The options menu, the report pages, clear history, reset, quit and the life cycle. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Kept so tests can drive configuration changes and the pause, stop and destroy steps.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    private String string(int nResID) {
        return activity.getString(nResID);
    }

    /**
     * Joins a string array one item per line with a final line break, as the report frame shows
     * it: {"a", "b"} gives "a\nb\n".
     */
    private String lines(int nArrayID) {
        return String.join("\n", activity.getResources().getStringArray(nArrayID)) + "\n";
    }

    private ReportActivity openReport(int nMenuID) {
        shadowOf(activity).clickMenuItem(nMenuID);
        // The intent that the menu click asked to start; the assertion makes sure it names
        // ReportActivity before that activity is built from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    /** Answers the find-the-digit quiz once wrong, then right. */
    private void answerDigitQuiz() {
        shadowOf(activity).clickMenuItem(R.id.menu_game5);
        // Waits out the question sound before reading the asked digit.
        letTimePass(SOUND_MS);
        String digit = asked(activity);
        // A wrong key first, then 2 * SOUND_MS for the error sound and the repeated question to
        // end before the right answer.
        press(activity, digit.equals("0") ? "1" : "0");
        letTimePass(2 * SOUND_MS);
        press(activity, digit);
        // Waits for the correct sound and the next question, so the quiz is idle when the helper
        // returns.
        letTimePass(2 * SOUND_MS);
    }

    private File[] files() {
        return activity.getFilesDir().listFiles();
    }

    private void writeFiles(String... names) throws Exception {
        for (String name : names) {
            // Creates an empty file of that name, only so its presence can be checked afterwards.
            new FileOutputStream(new File(activity.getFilesDir(), name)).close();
        }
    }

    @Test
    public void menuOffersAndStartsEachOfTheSevenGames() {
        // A real menu object is built by hand so the test can call onCreateOptionsMenu and inspect
        // the game submenu it fills.
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        SubMenu games = menu.findItem(R.id.menu_select).getSubMenu();
        String[] titles = {"游戏《认识数字》", "游戏《读数字》", "游戏《读字母》", "游戏《认识汉字》",
                "测验《看图找数字》", "测验《看图找大写字母》", "测验《看图找小写字母》"};
        assertEquals(7, games.size());
        // Goes from the seventh game down to the first, so the loop ends on game one.
        for (int i = 6; i >= 0; i--) {
            // Relies on menu_game1 to menu_game7 having consecutive string IDs: i = 4 expects
            // menu_game5.
            assertEquals(string(R.string.menu_game1 + i), games.getItem(i).getTitle());
            shadowOf(activity).clickMenuItem(games.getItem(i).getItemId());
            assertEquals(string(R.string.app_name) + titles[i], text(activity, R.id.tv_label));
        }
        for (int nID : new int[] {R.id.menu_view, R.id.menu_help, R.id.menu_settings, R.id.menu_quit}) {
            assertNotNull(menu.findItem(nID));
        }
    }

    @Test
    public void scoresShowNoHistoryThenTheQuizFigures() {
        // Clearing first makes the score page start empty whatever earlier tests recorded.
        shadowOf(activity).clickMenuItem(R.id.menu_clear_history);
        ReportActivity report = openReport(R.id.menu_view);
        assertEquals(string(R.string.menu_view), text(report, R.id.tv_label));
        // The no-history text marks its line breaks with "#n;", which the page shows as real line
        // breaks.
        assertEquals(string(R.string.text_no_history).replace("#n;", "\n"), text(report, R.id.report_frame));

        answerDigitQuiz();
        report = openReport(R.id.menu_view);
        // One wrong and one right answer give 2 tests, 1 correct and a rate of 1/2 = 50%, out of
        // 10 digits.
        assertEquals(string(R.string.app_name) + "测验《看图找数字》\n知识点总数: \t10\n测验次数: \t\t2\n"
                + "正确次数: \t\t1\n正确率: \t\t\t50%\n\n", text(report, R.id.report_frame));
    }

    @Test
    public void helpAndAboutPagesCycleWithNextAndCloseWithEsc() {
        ReportActivity report = openReport(R.id.menu_about);
        assertEquals(string(R.string.menu_about), text(report, R.id.tv_label));
        assertEquals(lines(R.array.text_about), text(report, R.id.report_frame));
        // Next cycles about, resume and scores, and a third press returns to about.
        View next = report.findViewById(R.id.btn_next);
        next.performClick();
        assertEquals(string(R.string.menu_resume), text(report, R.id.tv_label));
        assertEquals(lines(R.array.text_resume), text(report, R.id.report_frame));
        next.performClick();
        assertEquals(string(R.string.menu_view), text(report, R.id.tv_label));
        next.performClick();
        assertEquals(string(R.string.menu_about), text(report, R.id.tv_label));
        report.findViewById(R.id.btn_esc).performClick();
        assertTrue(report.isFinishing());

        // The resume menu item opens its page directly, while an intent that names no page opens
        // the about page.
        assertEquals(lines(R.array.text_resume), text(openReport(R.id.menu_resume), R.id.report_frame));
        Context context = RuntimeEnvironment.getApplication();
        report = Robolectric.buildActivity(ReportActivity.class, new Intent(context, ReportActivity.class)).setup().get();
        assertEquals(string(R.string.menu_about), text(report, R.id.tv_label));
    }

    @Test
    public void clearHistoryDeletesEveryFileEmptiesTheScoresAndStartsGameOne() throws Exception {
        answerDigitQuiz();
        // Adds the history file and a copied sound file, so clearing must remove files beyond
        // those the quiz wrote.
        writeFiles(GameHistort.HISTORY_FileName, "raw_0x7f040001.mp3");
        shadowOf(activity).clickMenuItem(R.id.menu_clear_history);
        assertEquals(0, files().length);
        // With no history left dumpAllText hands back the default it is given, here "none".
        assertEquals("none", GameHistort.getInstance().dumpAllText("none"));
        assertEquals(string(R.string.app_name) + "游戏《认识数字》", text(activity, R.id.tv_label));
    }

    @Test
    public void resetFromLandscapeReturnsToStyleTwoAndGameOne() throws Exception {
        // Starts in landscape on game three, so the reset must change both the layout style and
        // the game.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        letTimePass(0);
        shadowOf(activity).clickMenuItem(R.id.menu_game3);
        writeFiles(GameHistort.HISTORY_FileName);
        shadowOf(activity).clickMenuItem(R.id.menu_reset);
        assertEquals(0, files().length);
        assertNotNull(activity.findViewById(R.id.main_layout));
        assertEquals(string(R.string.app_name) + "游戏《认识数字》", text(activity, R.id.tv_label));
    }

    @Test
    public void escAndQuitFinishTheApp() throws Exception {
        // Esc finishes this activity, so quit is checked on a second launch.
        activity.findViewById(R.id.btn_esc).performClick();
        assertTrue(activity.isFinishing());
        MainActivity second = launch().get();
        shadowOf(second).clickMenuItem(R.id.menu_quit);
        assertTrue(second.isFinishing());
    }

    @Test
    public void pauseStopsTheSoundAndDestroyKeepsOnlyTheHistoryFile() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_game5);
        letTimePass(SOUND_MS);
        // A wrong answer starts the error sound, so there is a sound playing to stop when pausing.
        press(activity, asked(activity).equals("0") ? "1" : "0");
        assertTrue(playing(R.raw.error_find));
        // The host's part: Robolectric's audio manager does not see the app's player playing.
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        controller.pause();
        // Pause stops the player, shows the game buttons again and puts the question back in the
        // message bar, whose first three characters must equal msg_begin_find.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(AppHost.player).getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_1).getVisibility());
        assertEquals(string(R.string.msg_begin_find), text(activity, R.id.tv_message).substring(0, 3));

        // Destroy releases the player and deletes the copied sound file, but keeps the history
        // file.
        writeFiles(GameHistort.HISTORY_FileName, "raw_0x7f040001.mp3");
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(AppHost.player).getState());
        assertEquals(Arrays.asList(GameHistort.HISTORY_FileName),
                Arrays.asList(Arrays.stream(files()).map(File::getName).toArray()));
    }
}
