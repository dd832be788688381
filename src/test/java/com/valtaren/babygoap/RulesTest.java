/*
 * Checks rules the scores and quizzes rest on: the score report's wording and rate taken straight
 * from a GameStatus, and how the capital and small letter quizzes ask and accept answers on a
 * launched MainActivity. The quiz tests launch their own activity; the report test needs none and
 * works on a status from the GameHistort singleton alone.
 */
package com.valtaren.babygoap;

import static com.valtaren.babygoap.AppHost.SOUND_MS;
import static com.valtaren.babygoap.AppHost.asked;
import static com.valtaren.babygoap.AppHost.keys;
import static com.valtaren.babygoap.AppHost.launch;
import static com.valtaren.babygoap.AppHost.letTimePass;
import static com.valtaren.babygoap.AppHost.playing;
import static com.valtaren.babygoap.AppHost.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the quizzes and the scores rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void scoreReportSaysNoTestYetAndTruncatesTheRate() {
        // Item 90 is used only here; with no test counted its report is just the title, a no-test
        // line and a blank line.
        GameHistort.GameStatus status = GameHistort.getInstance().getItem(90);
        status.m_strTitle = "quiz";
        assertEquals(String.format("quiz%n尚未进行过测验%n%n"), status.makeReport().getAllText(true));
        status.m_nTestCount = 3;
        // 0 correct of 3 gives 0%; 2 of 3 is 66.67%, shown as 66%, so the rate is cut off, not
        // rounded.
        assertEquals("正确率: \t\t\t0%", status.makeReport().getText(3));
        status.m_nCorrect = 2;
        assertEquals("正确率: \t\t\t66%", status.makeReport().getText(3));
    }

    @Test
    public void aRoundOfTheCapitalLetterQuizAsksEachLetterOnceAlwaysOnTheButtons() throws Exception {
        MainActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.menu_game6);
        TreeSet<String> letters = new TreeSet<>();
        // Twenty-six rounds, each with its question waited out before reading and its answer's
        // sound after; twenty-six different letters in the set prove no letter was asked twice in
        // the round.
        for (int i = 0; i < 26; i++) {
            letTimePass(SOUND_MS);
            String letter = asked(activity);
            letters.add(letter);
            // The asked letter must be on the buttons every round, even though only ten of the 26
            // letters are shown at a time.
            assertTrue(letter + " in " + keys(activity), keys(activity).contains(letter + "/"));
            press(activity, letter);
            letTimePass(SOUND_MS);
        }
        assertEquals(26, letters.size());
    }

    @Test
    public void letterQuizTakesEitherCaseAndIgnoresOtherKeys() throws Exception {
        MainActivity activity = launch().get();
        GameFrame frame = (GameFrame) activity.findViewById(R.id.game_frame);
        shadowOf(activity).clickMenuItem(R.id.menu_game6);
        letTimePass(SOUND_MS);
        GameHistort.GameStatus status = GameHistort.getInstance().getItem(5);
        int nTests = status.m_nTestCount;
        MediaPlayer player = AppHost.player;
        // A digit sent to the letter quiz starts no sound, since the player stays the same, and
        // counts no test.
        frame.onUserInput("5");
        assertSame(player, AppHost.player);
        assertEquals(nTests, status.m_nTestCount);
        // The small form of the asked capital is accepted, and in the small letter quiz the
        // capital form is.
        frame.onUserInput(asked(activity).toLowerCase());
        assertTrue(playing(R.raw.correct_find));

        shadowOf(activity).clickMenuItem(R.id.menu_game7);
        letTimePass(SOUND_MS);
        frame.onUserInput(asked(activity));
        assertTrue(playing(R.raw.correct_find));
    }
}
