/*
 * Plays sounds from raw resources or files through one reused MediaPlayer, either whole or as a
 * time slice of a file. A raw resource played whole uses a player made by MediaPlayer.create,
 * marked raw so that stop() releases it. To play a slice, the resource is copied to a file and
 * opened by loadFile(); the player then seeks to the start time, and m_pEndOfPart is posted on the
 * main looper to stop after the length. loadFile() keeps the open descriptor and cached duration
 * while the same file is asked for again. The completion listener fires both at the natural end
 * and when a slice is cut short.
 */
package com.valtaren.babygoap;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MusicPlayer {
    private Context m_pContext;
    private MediaPlayer m_pPlayer;
    private boolean m_bPlayRaw = false;
    /**
     * Descriptor of the loaded file; playCurrSound() needs it open, and release() or loading
     * another file closes it.
     */
    private ParcelFileDescriptor m_fdCurr = null;
    private String m_strFileName;
    /**
     * Cached duration in ms; 0 means unknown and makes playSound prepare the file once by path to
     * learn it.
     */
    private int m_nDuration = 0;
    private MediaPlayer.OnCompletionListener m_pCompletionListener = null;
    private Handler m_Handler = new Handler(Looper.getMainLooper());
    // Ends a played part when its length has passed, as the end of the file would.
    private Runnable m_pEndOfPart = new Runnable() {
        public void run() {
            // A player that already finished or was stopped is skipped, so a natural completion
            // does not reach the listener a second time.
            if(!m_pPlayer.isPlaying())
                return;
            m_pPlayer.stop();
            if(m_pCompletionListener != null)
                m_pCompletionListener.onCompletion(m_pPlayer);
        }
    };

    public MusicPlayer(Context ctx){
        m_pContext = ctx;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        m_pCompletionListener = listener;
    }
    /**
     * Asks the system whether any app's music stream is active, not only this player's.
     */
    public boolean isMusicActive(){
        AudioManager mAudioManager = (AudioManager)m_pContext.getSystemService(Context.AUDIO_SERVICE);
        return (mAudioManager == null) ? false : mAudioManager.isMusicActive();
    }
    public void stop(){
        m_Handler.removeCallbacks(m_pEndOfPart);
        // The player is stopped only while some music is active; a paused or finished player is
        // left as it is.
        if(isMusicActive() && m_pPlayer != null)
            m_pPlayer.stop();

        if(m_bPlayRaw){
            m_bPlayRaw = false;
            release();
        }
    }

    private void release(){
        if(m_pPlayer != null){
            m_pPlayer.release();
            m_pPlayer = null;
        }
        closeCurrFile();
        m_strFileName = null;
    }

    private void closeCurrFile(){
        try {
            if(m_fdCurr != null)
                m_fdCurr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_fdCurr = null;
    }

    public void onDestroy(){
        stop();
        release();
    }

    public void onStop(){

    }

    public void onPause(){
        stop();
    }

    /**
     * Copies a raw resource once into the app's files directory, named from its id in hex (id
     * 0x7f0a0001 gives raw_0x7f0a0001.mp3), and returns that path even when the copy failed.
     */
    private String getSoundTempFilePath(int nRawResID){
        String strFileName = String.format("%s%sraw_0x%x.mp3",
                m_pContext.getFilesDir().getPath(),
                File.separator,
                nRawResID);

        File f = new File(strFileName);
        if(!f.exists()){
            InputStream ins = m_pContext.getResources().openRawResource(nRawResID);
            byte[] szBuf;
            int nLen;
            try {
                // The whole resource is read with one read into a buffer sized by available().
                nLen = ins.available();
                szBuf = new byte[nLen];
                ins.read(szBuf);
                ins.close();
                FileOutputStream fout = new FileOutputStream(strFileName);
                fout.write(szBuf);
                fout.close();
                // deleteOnExit removes the copy only on a normal process exit; otherwise the file
                // stays and the exists() check above reuses it.
                if(f.exists())
                    f.deleteOnExit();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return strFileName;
    }
    public void playSound(int nResID){
        // stop() only releases raw players. A player left by a file play must be released here.
        stop();
        release();

        m_bPlayRaw = true;

        // create() returns an already prepared player, so start() can follow directly.
        m_pPlayer = MediaPlayer.create(m_pContext, nResID);
        m_nDuration = m_pPlayer.getDuration();
        m_pPlayer.setOnCompletionListener(m_pCompletionListener);
        m_pPlayer.start();
    }
    public void playSound(int nResID,int nPlayMinPosMSec, int nDurationMSec){
        // A raw resource is copied to a file first, so that part of it can be played by start and
        // length.
        String strFile = getSoundTempFilePath(nResID);
        playSound(strFile, nPlayMinPosMSec, nDurationMSec);
    }
    public boolean playSound(String strFileName){
        return playSound(strFileName, 0, -1);
    }
    public boolean loadFile(String strFileName){
        // Names shorter than 4 characters are rejected.
        if(strFileName == null || strFileName.length() < 4)
            return false;

        File file = new File(strFileName);
        if (!file.exists())
            return false;

        // Same file with player and descriptor still open: keep them along with the cached
        // duration.
        if(m_strFileName != null
                && m_strFileName.compareTo(strFileName) == 0
                && m_pPlayer != null
                && m_fdCurr != null){
            return true;
        }
        m_strFileName = strFileName;
        m_nDuration = 0;

        ParcelFileDescriptor pf = null;
        // stop() releases a player left by a raw play, so the null check below then builds a new
        // one.
        stop();
        if(m_pPlayer == null){
            m_pPlayer = new MediaPlayer();
            m_pPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            m_pPlayer.setWakeMode(m_pContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
        m_pPlayer.setOnCompletionListener(m_pCompletionListener);

        try {
            pf = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(pf == null)
            return false;

        closeCurrFile();
        m_fdCurr = pf;
        return true;
    }

    /**
     * Plays a slice of the file last loaded; fails when no descriptor is open.
     */
    public boolean playCurrSound(int nPlayMinPosMSec, int nDurationMSec){
        if(m_fdCurr == null)
            return false;

        return playSound(m_strFileName, nPlayMinPosMSec, nDurationMSec);
    }

    /**
     * A negative start becomes 0 and a negative length means "to the end". Returns false if
     * playback threw.
     */
    public boolean playSound(String strFileName, int nPlayMinPosMSec, int nDurationMSec){

        if(!loadFile(strFileName))
            return false;
        if(nPlayMinPosMSec < 0)
            nPlayMinPosMSec = 0;
        if(nDurationMSec < 0)
            nDurationMSec = Integer.MAX_VALUE;

        try {
            // The full file is prepared only to learn its duration, and only while none is cached
            // for this file.
            if(m_nDuration == 0){
                m_pPlayer.reset();
                m_pPlayer.setDataSource(strFileName);
                m_pPlayer.prepare();
                m_nDuration = m_pPlayer.getDuration();
            }
            // Clamps the slice to what remains: a 5000 ms file with start 4000 and length -1 (now
            // Integer.MAX_VALUE) gives 1000 ms.
            if(nDurationMSec > m_nDuration - nPlayMinPosMSec)
                nDurationMSec = m_nDuration - nPlayMinPosMSec;

            // Slices under 100 ms are refused, including any start at or past the end; start 4950
            // on a 5000 ms file leaves 50 and returns false.
            if(nDurationMSec < 100)
                return false;

            // Cancels an earlier slice's end timer so it cannot stop this one.
            m_Handler.removeCallbacks(m_pEndOfPart);
            // the player must be idle before a new data source is set
            m_pPlayer.reset();
            // The whole file is played from the start time, and stopped once the length has passed.
            m_pPlayer.setDataSource(m_fdCurr.getFileDescriptor());
            m_pPlayer.prepare();
            // Seeking after prepare and before start makes playback begin at the start time.
            m_pPlayer.seekTo(nPlayMinPosMSec);
            m_pPlayer.start();
            // When the length was clamped to the rest of the file, this timer runs after the
            // natural end, finds the player stopped and does nothing.
            m_Handler.postDelayed(m_pEndOfPart, nDurationMSec);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
