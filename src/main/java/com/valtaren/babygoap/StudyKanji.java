/*
 * Plays a character-learning game on the digit game's machinery: pressed key text is matched
 * against the array from setCurrKeyText, and its position is replayed as a digit into
 * ReadDigitGame. Sounds and keyboards come from the frame per group, which switches between 0 and
 * 1 after enough presses.
 */
package com.valtaren.babygoap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StudyKanji extends ReadDigitGame {
    private int m_nGroup = 0;
    private int m_nPressKeyCount = 0;
    private KeyText[] m_keys = null;

    public StudyKanji(GameFrame pFrame, GameHistort.GameStatus pGameInfo) {
        super(pFrame, pGameInfo);
    }

    public void setCurrKeyText(KeyText[] pKeys) {
        this.m_keys = pKeys;
    }

    @Override
    protected void initTitle() {
        this.m_strTitle = this.m_pFrame.getAppName() + "游戏《认识汉字》";
    }

    @Override
    public int getCurrSoundResID() {
        return this.m_pFrame.getKanjiCharSoundResID(this.m_nGroup, this.m_nCorrectKey);
    }

    @Override
    protected void initGame(boolean bSound) {
        initCorrectKey();
        this.m_pFrame.initGameKanjiKeybord(this.m_nGroup, this.m_nCorrectKey);
    }

    @Override
    public void onUserInput(String strKey) {
        // m_keys must be set first; a match at position 3 becomes "3" for the base handler, and
        // unmatched text adds no press.
        int i = 0;
        while (true) {
            if (i >= this.m_keys.length) {
                break;
            }
            if (this.m_keys[i].key.compareTo(strKey) != 0) {
                i++;
            } else {
                char chIndex = (char) (i + '0');
                super.onUserInput(String.format("%c", chIndex));
                this.m_nPressKeyCount++;
                break;
            }
        }
        // The 17th matched press resets the count and key, hides the role and rebuilds the
        // keyboard for the other group.
        if (this.m_nPressKeyCount > 16) {
            this.m_nPressKeyCount = 0;
            this.m_nCorrectKey = 0;
            this.m_bShowRole = false;
            this.m_nGroup++;
            if (this.m_nGroup > 1) {
                this.m_nGroup = 0;
            }
            this.m_pFrame.initGameKanjiKeybord(this.m_nGroup, this.m_nCorrectKey);
        }
    }

    @Override
    public void drawBackground(Canvas pCanvas, int nWidth, int nHeight, Paint pPaint) {
        if (this.m_bShowRole) {
            super.drawBackground(pCanvas, nWidth, nHeight, pPaint);
            return;
        }
        // Without a shown role, the extension bitmap is cleared for the base draw and restored
        // afterwards, so only this call skips it.
        Bitmap bmp = this.m_bmpBackgroundExt;
        this.m_bmpBackgroundExt = null;
        super.drawBackground(pCanvas, nWidth, nHeight, pPaint);
        this.m_bmpBackgroundExt = bmp;
    }
}
