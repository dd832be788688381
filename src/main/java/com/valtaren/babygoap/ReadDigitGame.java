/*
 * Runs a digit game on top of BaseGame: init sets the title, a ten-key count and the first
 * keyboard, onUserInput turns a pressed character into a digit index, and a correct answer
 * rebuilds the keyboard through initGame. The key held in m_nCorrectKey also picks the sound
 * returned to the frame, and m_bShowRole holds back drawing until the first accepted key.
 */
package com.valtaren.babygoap;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ReadDigitGame extends BaseGame {
    /**
     * -1 means no key chosen yet; initCorrectKey draws one only in that state, so after the first
     * accepted input the pressed digit stays as the key.
     */
    protected int m_nCorrectKey = -1;
    protected boolean m_bShowRole = false;

    public ReadDigitGame(GameFrame pFrame, GameHistort.GameStatus pGameInfo) {
        super(pFrame, pGameInfo);
    }

    @Override
    protected void init() {
        initTitle();
        this.m_nKeyCount = 10;
        initGame(false);
    }

    @Override
    protected void initTitle() {
        this.m_strTitle = this.m_pFrame.getAppName() + "游戏《读数字》";
    }

    @Override
    public int getCurrSoundResID() {
        return getDigitCharSoundResID(this.m_nCorrectKey);
    }

    @Override
    public String getCurrMessageText() {
        return null;
    }

    @Override
    public void onUserInput(String strKey) {
        if (strKey != null && strKey.length() >= 1) {
            char chKey = strKey.charAt(0);
            // Subtracting '0' maps '7' to 7.
            if (onKeyFiltrate(chKey - '0')) {
                this.m_nCorrectKey = chKey - '0';
                this.m_bShowRole = true;
                if (checkInput()) {
                    initGame(true);
                }
            }
        }
    }

    @Override
    protected void onDrawSelf(Canvas pCanvas, int nWidth, int nHeight, Paint pPaint) {
        if (this.m_bShowRole) {
            onDrawRole(pCanvas, nWidth, nHeight, pPaint);
        }
    }

    protected void initCorrectKey() {
        if (this.m_nCorrectKey == -1) {
            // pick a random key other than 0 that has not been used yet
            do {
                // Adding '0' turns 0..9 into '0'..'9' for saveUsedKey.
                this.m_nCorrectKey = this.m_pFrame.getRandomIntValue() % this.m_nKeyCount;
            } while (this.m_nCorrectKey == 0 || !saveUsedKey((char) (this.m_nCorrectKey + '0')));
        }
    }

    protected void initGame(boolean bSound) {
        initCorrectKey();
        this.m_pFrame.initGameKeybord(0, this.m_nCorrectKey);
    }

    @Override
    public void onEndPlaySound() {
    }
}
