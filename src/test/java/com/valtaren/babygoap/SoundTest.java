/*
 * Exercises the app's two sound classes, MusicPlayer and MediaPlayback, against Robolectric's
 * media player inside a launched MainActivity. AppHost makes every sound last SOUND_MS unless a
 * test adds its own media info, and AppHost.player always holds the newest player, so state reads
 * the state of whatever the class under test created last. The tests check playing, releasing and
 * sliced playback of raw sounds and copied files, callbacks and handler messages, and, through
 * /proc/self/fd, that repeated playing leaves no files open.
 */
package com.valtaren.babygoap;

import static com.valtaren.babygoap.AppHost.SOUND_MS;
import static com.valtaren.babygoap.AppHost.launch;
import static com.valtaren.babygoap.AppHost.letTimePass;
import static com.valtaren.babygoap.AppHost.playing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The app's two sound classes, MusicPlayer and MediaPlayback, on the running app. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = launch().get();
    }

    private State state() {
        return shadowOf(AppHost.player).getState();
    }

    /** The host's part: Robolectric's audio manager does not see a player playing. */
    private void musicActive() {
        // Without this the pause path that checks the audio manager would see no music playing.
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
    }

    @Test
    public void musicPlayerPlaysARawSoundThenACopiedPartOfIt() throws Exception {
        MusicPlayer music = new MusicPlayer(activity);
        List<MediaPlayer> ended = new ArrayList<>();
        music.setOnCompletionListener(ended::add);
        // A raw sound ends after SOUND_MS and calls the completion listener once.
        music.playSound(R.raw.correct);
        assertTrue(playing(R.raw.correct));
        letTimePass(SOUND_MS);
        assertEquals(1, ended.size());

        MediaPlayer raw = AppHost.player;
        // Playing a slice, from 100 ms for 200 ms, releases the earlier raw player and starts a
        // new one; letTimePass(0) runs the seek to 100, and 200 ms later the player is stopped and
        // the listener called a second time.
        music.playSound(R.raw.correct, 100, 200);
        assertEquals(State.END, shadowOf(raw).getState());
        assertEquals(State.STARTED, state());
        letTimePass(0);
        assertEquals(100, AppHost.player.getCurrentPosition());
        letTimePass(200);
        assertEquals(State.STOPPED, state());
        assertEquals(2, ended.size());
        // The slice plays a copy of the raw sound named by its ID in hex, such as
        // raw_0x7f040001.mp3, holding the resource's bytes.
        File copy = new File(activity.getFilesDir(), String.format("raw_0x%x.mp3", R.raw.correct));
        byte[] sound;
        try (InputStream in = activity.getResources().openRawResource(R.raw.correct)) {
            sound = in.readAllBytes();
        }
        assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));
        // After the copy is overwritten with 3 bytes, playing again leaves it at 3 bytes, so an
        // existing copy is reused, not written again.
        Files.write(copy.toPath(), new byte[] {1, 2, 3});
        music.playSound(R.raw.correct, 0, 300);
        assertEquals(3, copy.length());
    }

    @Test
    public void musicPlayerRefusesMissingFilesAndShortNamesAndReleasesOnPauseAndDestroy() throws Exception {
        MusicPlayer music = new MusicPlayer(activity);
        // A missing file, the name "a.b" and playCurrSound with nothing loaded all return false.
        assertFalse(music.playSound(new File(activity.getFilesDir(), "missing.mp3").getPath()));
        assertFalse(music.loadFile("a.b"));
        assertFalse(music.playCurrSound(0, 300));

        musicActive();
        music.playSound(R.raw.correct);
        music.onPause();
        assertEquals(State.END, state());

        String path = activity.getSoundTempFilePath(R.raw.correct_find);
        assertTrue(music.playSound(path));
        assertEquals(State.STARTED, state());
        assertTrue(music.playCurrSound(100, 200));
        // With the 500 ms default a slice from 450 ms for 300 ms runs to 750 and is refused, while
        // the 1000 ms file added below takes 500 + 300 = 800.
        assertFalse(music.playSound(path, SOUND_MS - 50, 300));
        String longer = activity.getSoundTempFilePath(R.raw.error_find);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(longer), new ShadowMediaPlayer.MediaInfo(2 * SOUND_MS, 0));
        assertTrue(music.playSound(longer, SOUND_MS, 300));

        MediaPlayer file = AppHost.player;
        // Playing a raw sound releases the file's player, and onDestroy releases the raw one.
        music.playSound(R.raw.correct);
        assertEquals(State.END, shadowOf(file).getState());
        music.onDestroy();
        assertEquals(State.END, state());
    }

    @Test
    public void mediaPlaybackPlaysAFileReportsItsPositionAndItsEnd() {
        List<Integer> messages = new ArrayList<>();
        // The handler keeps the what of each message so the test can check MediaPlayback sent
        // exactly one stop message.
        Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(message.what));
        MediaPlayback playback = new MediaPlayback(activity, handler);
        List<Integer> positions = new ArrayList<>();
        playback.setMp3Callback(positions::add);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        playback.setInfo(activity.getSoundTempFilePath(R.raw.correct), 0, 0, 0);
        // Starting playback requests audio focus before playing.
        playback.onStart();
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        assertTrue(playback.isPlaying());
        letTimePass(250);
        // Within 250 ms the position callback has run three times, the third reporting 200; after
        // the sound ends it reports -1.
        assertEquals(3, positions.size());
        assertEquals(200, (int) positions.get(2));
        letTimePass(SOUND_MS);
        assertEquals(-1, (int) positions.get(positions.size() - 1));
        assertEquals(List.of(MediaPlayback.Media_StopPaly), messages);
        assertFalse(playback.isPlaying());
    }

    @Test
    public void mediaPlaybackPlaysASliceAPreparedFilePausesAndPlaysAnAsset() {
        // Makes a file-descriptor source read as "offset N", so the check below can see where in
        // the file playback began.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        MediaPlayback playback = new MediaPlayback(activity, null);
        playback.setInfo(activity.getSoundTempFilePath(R.raw.correct), 100, 0, 0);
        playback.setLength(200);
        playback.onStart();
        assertEquals(State.STARTED, state());

        // onPrepare leaves the player prepared, not started, with the whole file's duration;
        // onPlay then starts it.
        playback.onPrepare();
        assertEquals(State.PREPARED, state());
        assertEquals(SOUND_MS, playback.getDuration());
        playback.onPlay();
        assertTrue(playback.isPlaying());
        playback.pause();
        assertTrue(playback.isPause());
        assertEquals(State.PAUSED, state());
        playback.start();
        assertFalse(playback.isPause());
        assertEquals(State.STARTED, state());

        playback.seekTo(300);
        playback.onStart();
        // The slice was opened at offset 100, the offset given to setInfo.
        assertEquals(DataSource.toDataSource("offset 100"), shadowOf(AppHost.player).getDataSource());

        playback.onStart("picture/StudyKanji/K0010000.png", true);
        assertEquals(State.STARTED, state());
        shadowOf(AppHost.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With invalid-state emulation on, a missing asset leaves playback stopped rather than
        // failing the test.
        playback.onStart("picture/missing.png", true);
        assertFalse(playback.isPlaying());
    }

    private static long openFiles() throws IOException {
        // Each entry in /proc/self/fd is one file descriptor this process holds open.
        try (Stream<?> files = Files.list(Paths.get("/proc/self/fd"))) {
            return files.count();
        }
    }

    @Test
    public void musicPlayerAndMediaPlaybackCloseTheFilesTheyOpen() throws Exception {
        MusicPlayer music = new MusicPlayer(activity);
        MediaPlayback playback = new MediaPlayback(activity, null);
        String[] paths = {activity.getSoundTempFilePath(R.raw.correct), activity.getSoundTempFilePath(R.raw.correct_find)};
        playback.setInfo(paths[0], 100, 200, 0);
        long nOpen = openFiles();
        // Twenty rounds alternating two files, each opening sound files through both classes and
        // an asset.
        for (int i = 0; i < 20; i++) {
            music.playSound(paths[i % 2]);
            playback.onStart();
            playback.onPrepare();
            playback.onStart("picture/StudyKanji/K0010000.png", true);
        }
        // Robolectric's asset manager keeps a file of its own open for each openFd: 20 here.
        assertTrue(openFiles() - nOpen < 30);
    }
}
