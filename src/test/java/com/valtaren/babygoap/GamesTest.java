/*
 * Drives the seven games of MainActivity the way a child would, through the AppHost helpers: each
 * test starts from a newly launched activity, switches game by a menu item or the next button,
 * presses buttons by their key text, then checks the title and message texts, the button keys, the
 * bitmap names the game frame draws and which raw sound the last player has started. Because
 * AppHost.press waits a second before each click and every sound lasts SOUND_MS, waiting SOUND_MS
 * with letTimePass lets the current sound end so the app's reaction to that end runs. The quiz
 * tests do not fix which key is asked, so they read it back from the message bar with asked and
 * answer from that.
 */
package com.valtaren.babygoap;

import static com.valtaren.babygoap.AppHost.SOUND_MS;
import static com.valtaren.babygoap.AppHost.asked;
import static com.valtaren.babygoap.AppHost.frame;
import static com.valtaren.babygoap.AppHost.keys;
import static com.valtaren.babygoap.AppHost.launch;
import static com.valtaren.babygoap.AppHost.playing;
import static com.valtaren.babygoap.AppHost.press;
import static com.valtaren.babygoap.AppHost.text;
import static com.valtaren.babygoap.AppHost.letTimePass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The seven games, played from MainActivity by pressing the game buttons. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * Kept next to the activity so a test can drive configuration changes through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs before each test, so no test sees another's activity; GameHistort is read through
     * getInstance, so quiz tests take its counts before playing and check the difference rather
     * than absolute numbers.
     */
    @Before
    public void startApp() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    private String string(int nResID) {
        return activity.getString(nResID);
    }

    private String title() {
        return text(activity, R.id.tv_label);
    }

    private String message() {
        // The message bar, which holds the free-play text in study games and the question or
        // feedback in quizzes.
        return text(activity, R.id.tv_message);
    }

    @Test
    public void launchShowsStudyDigitsInPortraitStyleTwo() {
        // The layout with main_layout is the portrait one: the landscape test below finds no
        // main_layout after switching to landscape.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getResources().getConfiguration().orientation);
        assertNotNull(activity.findViewById(R.id.main_layout));
        assertEquals(string(R.string.app_name) + "游戏《认识数字》", title());
        assertEquals(string(R.string.msg_ad_libitum), message());
        // Each key is drawn as "text/second text" by AppHost.button, so "3/三" is a button whose
        // text is 3 and whose second drawn text is 三.
        assertEquals("0/〇 1/一 2/二 3/三 4/四 5/五 6/六 7/七 8/八 9/九", keys(activity));
        // The background is one of four, so the pattern accepts background_01 to background_04.
        assertTrue(frame(activity).matches("(?s).*drawable/background_0[1-4].*"));
    }

    @Test
    public void studyDigitsSaysAndShowsThePressedDigit() {
        press(activity, "3");
        assertTrue(playing(R.raw.char_3));
        // The trailing space ends the bitmap name, so "s5_3" cannot be matched by a longer name
        // such as s5_30.
        assertTrue(frame(activity).contains("drawable/s5_3 "));
        assertEquals("0/〇 1/一 2/二 3/三 4/四 5/五 6/六 7/七 8/八 9/九", keys(activity));
    }

    @Test
    public void readDigitsShowsAPictureOnlyAfterAPress() {
        shadowOf(activity).clickMenuItem(R.id.menu_game2);
        // Before any press the frame draws no bitmap whose name starts with "s"; after pressing 4
        // it draws one of s1_4 to s4_4.
        assertFalse(frame(activity).contains("drawable/s"));
        press(activity, "4");
        assertTrue(playing(R.raw.char_4));
        assertTrue(frame(activity).matches("(?s).*drawable/s[1-4]_4 .*"));
    }

    @Test
    public void readLettersMovesTheWindowToThePressedLetterThenToANewOne() {
        shadowOf(activity).clickMenuItem(R.id.menu_game3);
        // The first window of letters is A to J, each capital with its small letter as second
        // text.
        assertEquals("A/a B/b C/c D/d E/e F/f G/g H/h I/i J/j", keys(activity));
        press(activity, "C");
        assertTrue(playing(R.raw.char_c));
        assertTrue(keys(activity).contains("C/c"));
        // A new window comes when the letter's sound ends; it may hold the same letters by chance.
        String window = keys(activity);
        letTimePass(SOUND_MS);
        // If the new window happens to equal the old one, the test presses the window's first
        // letter again and waits another SOUND_MS, at most five more times, before asserting the
        // window changed.
        for (int i = 0; i < 5 && window.equals(keys(activity)); i++) {
            press(activity, window.substring(0, 1));
            window = keys(activity);
            letTimePass(SOUND_MS);
        }
        assertFalse(window.equals(keys(activity)));
        // The new window still holds ten capital/small pairs, one capital followed by nine more
        // pairs.
        assertTrue(keys(activity).matches("([A-Z])/[a-z]( [A-Z]/[a-z]){9}"));
    }

    @Test
    public void studyKanjiSaysAndShowsThePressedKanjiAndTurnsToTheNextGroup() {
        shadowOf(activity).clickMenuItem(R.id.menu_game4);
        // The tenth button holds a single space with no second text, which is why the keys end in
        // two spaces: the separator and the blank key.
        assertEquals("上/shàng 中/zhōng 下/xià 前/qián 后/hòu 左/zuǒ 右/yòu 内/nèi 外/wài  ", keys(activity));
        press(activity, "下");
        assertTrue(playing(R.raw.hz_xia4));
        // Each kanji picture has its own size: K0010002.png is 42 x 48.
        assertTrue(frame(activity).contains("Rect(0, 0 - 42, 48)"));
        // Kept to prove that pressing the blank key starts no new sound: the last created player
        // stays the same object.
        MediaPlayer player = AppHost.player;
        press(activity, " ");
        assertSame(player, AppHost.player);
        // Sixteen presses of 上 (i runs from 1 to 16), together with the press of 下 above, are
        // enough to turn the buttons to the next group of ten kanji.
        for (int i = 1; i < 17; i++) {
            press(activity, "上");
        }
        assertEquals("进/jìn 出/chū 开/kāi 关/guān 大/dà 小/xiǎo 多/duō 少/shǎo 来/lái 去/qù", keys(activity));
    }

    @Test
    public void findTheDigitCountsAWrongAnswerAsksAgainThenAcceptsTheRightOne() {
        // Item 4 is the status this quiz updates, as the counts checked at the end show; its
        // counts are read first because earlier tests may have changed them.
        GameHistort.GameStatus status = GameHistort.getInstance().getItem(4);
        int nTests = status.m_nTestCount;
        int nCorrect = status.m_nCorrect;
        shadowOf(activity).clickMenuItem(R.id.menu_game5);
        String digit = asked(activity);
        assertEquals(string(R.string.msg_begin_find) + string(R.string.msg_digit) + digit
                + string(R.string.msg_end_find), message());
        // Relies on the find_0 to find_9 sounds having consecutive IDs: a digit of 7 expects
        // find_0 + 7.
        assertTrue(playing(R.raw.find_0 + Integer.parseInt(digit)));
        // Right after the quiz starts the first game button is gone; press below first waits a
        // second, longer than the SOUND_MS question, so the buttons are shown by then.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_1).getVisibility());

        // Picks "1" when the asked digit is 0 and "0" otherwise, so the answer is always wrong.
        press(activity, digit.equals("0") ? "1" : "0");
        assertTrue(frame(activity).contains("drawable/g1 "));
        assertTrue(playing(R.raw.error_find));
        assertEquals(string(R.string.msg_error_find), message());
        // Kept so the test can check that the error sound's player ends once the question is asked
        // again on a new player.
        MediaPlayer feedback = AppHost.player;
        letTimePass(SOUND_MS);
        assertTrue(playing(R.raw.find_0 + Integer.parseInt(digit)));
        assertEquals(State.END, shadowOf(feedback).getState());
        assertEquals(digit, asked(activity));

        press(activity, digit);
        // A right answer draws g4 and plays correct_find; once that sound ends a different digit
        // is asked.
        assertTrue(frame(activity).contains("drawable/g4 "));
        assertTrue(playing(R.raw.correct_find));
        letTimePass(SOUND_MS);
        assertFalse(digit.equals(asked(activity)));
        assertTrue(playing(R.raw.find_0 + Integer.parseInt(asked(activity))));
        // Both answers count as tests, only the second as correct.
        assertEquals(nTests + 2, status.m_nTestCount);
        assertEquals(nCorrect + 1, status.m_nCorrect);
    }

    @Test
    public void findTheCapitalLetterAsksALetterWithItsPicture() {
        shadowOf(activity).clickMenuItem(R.id.menu_game6);
        String letter = asked(activity);
        assertEquals(string(R.string.msg_begin_find) + string(R.string.msg_letter) + letter
                + string(R.string.msg_end_find), message());
        // The letter's offset from 'A' picks its sound: "C" expects find_a + 2.
        assertTrue(playing(R.raw.find_a + letter.charAt(0) - 'A'));
        // The picture for the asked letter uses the small letter in its name, from set s1 or s2.
        assertTrue(frame(activity).matches("(?s).*drawable/s[12]_" + letter.toLowerCase() + " .*"));
        letTimePass(SOUND_MS);
        // The buttons are read only after the question sound ends, and must then hold the asked
        // letter as capital over small.
        assertTrue(keys(activity).contains(letter + "/" + letter.toLowerCase()));
        press(activity, letter);
        assertTrue(playing(R.raw.correct_find));
    }

    @Test
    public void findTheSmallLetterShowsSmallLettersFirst() {
        shadowOf(activity).clickMenuItem(R.id.menu_game7);
        // The asked letter is lowered before use because this quiz's pictures and button texts are
        // named by small letters.
        String small = asked(activity).toLowerCase();
        assertTrue(frame(activity).contains("drawable/sx1_" + small + " "));
        letTimePass(SOUND_MS);
        // Here each button reads small letter first, capital second, the reverse of the capital
        // letter quiz.
        assertTrue(keys(activity).matches("[a-z]/[A-Z]( [a-z]/[A-Z]){9}"));
        press(activity, small);
        assertTrue(playing(R.raw.correct_find));
    }

    @Test
    public void nextMovesThroughTheSevenGamesAndDropsASecondPressAtOnce() {
        // Next walks games two to seven in menu order and then wraps round to game one, the last
        // entry.
        String[] games = {"游戏《读数字》", "游戏《读字母》", "游戏《认识汉字》", "测验《看图找数字》",
                "测验《看图找大写字母》", "测验《看图找小写字母》", "游戏《认识数字》"};
        View next = activity.findViewById(R.id.btn_next);
        for (String game : games) {
            // Each click comes a second after the last; the click at the end comes at once and the
            // title stays on game one.
            letTimePass(1000);
            next.performClick();
            assertEquals(string(R.string.app_name) + game, title());
        }
        next.performClick();
        assertEquals(string(R.string.app_name) + games[6], title());
    }

    @Test
    public void landscapeTakesStyleOneWithSixButtonsAndPortraitStyleTwo() {
        // Switching the qualifiers and calling configurationChange recreates the layout;
        // letTimePass(0) runs the tasks then waiting on the main looper.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        letTimePass(0);
        assertNull(activity.findViewById(R.id.main_layout));
        // With no btn_7 the landscape layout keeps six game buttons, so the keys are six digit
        // pairs.
        assertNull(activity.findViewById(R.id.btn_7));
        assertEquals(string(R.string.app_name) + "游戏《认识数字》", title());
        assertTrue(keys(activity).matches("\\d/\\S( \\d/\\S){5}"));

        // Study kanji shows six of its ten kanji, moving to the pressed one's side: 外 is the ninth.
        shadowOf(activity).clickMenuItem(R.id.menu_game4);
        // Pressing the last kanji shown moves the six-button window towards later kanji; the loop
        // stops once 外 is shown, after at most ten presses.
        for (int i = 0; i < 10 && !keys(activity).contains("外"); i++) {
            String[] shown = keys(activity).trim().split(" +");
            press(activity, shown[shown.length - 1].substring(0, 1));
        }
        press(activity, "外");
        assertTrue(playing(R.raw.hz_wai4));

        // Back in portrait the main_layout style returns with all ten game buttons.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        letTimePass(0);
        assertNotNull(activity.findViewById(R.id.main_layout));
        assertEquals(10, keys(activity).split(" ").length);
    }
}
