/*
 * Runs a letter game over BaseGame with 26 keys: typed letters become indices 0..25, a correct
 * answer refreshes keyboard mode 1, and when a sound finishes onEndPlaySound draws an unused index
 * and shows it with keyboard mode 3.
 */
package com.valtaren.babygoap;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ReadLetterUpperGame extends BaseGame {
    /**
     * Starts at -1, so the first keyboard built by init receives -1 until onEndPlaySound or an
     * input sets a real index.
     */
    private int m_nCorrectKey = -1;

    public ReadLetterUpperGame(GameFrame pFrame, GameHistort.GameStatus pGameInfo) {
        super(pFrame, pGameInfo);
    }

    @Override
    protected void init() {
        this.m_strTitle = this.m_pFrame.getAppName() + "游戏《读字母》";
        this.m_nKeyCount = 26;
        initGame(false);
    }

    @Override
    public int getCurrSoundResID() {
        return getLetterCharSoundResID(this.m_nCorrectKey);
    }

    @Override
    public String getCurrMessageText() {
        return null;
    }

    @Override
    public void onUserInput(String strKey) {
        if (strKey != null && strKey.length() >= 1) {
            char chKey = strKey.charAt(0);
            if (chKey >= 'a' && chKey <= 'z') {
                // Subtracting 32 upper-cases the letter: 'c' (99) becomes 'C' (67), which is
                // index 2.
                chKey = (char) (chKey - 32);
            }
            // After folding, 'C' - 'A' gives 2; other characters give indices that onKeyFiltrate
            // rules on, and only accepted ones replace the key.
            if (onKeyFiltrate(chKey - 'A')) {
                this.m_nCorrectKey = chKey - 'A';
                if (checkInput()) {
                    initGame(true);
                }
            }
        }
    }

    @Override
    protected void onDrawSelf(Canvas pCanvas, int nWidth, int nHeight, Paint pPaint) {
        onDrawRole(pCanvas, nWidth, nHeight, pPaint);
    }

    private void initGame(boolean bSound) {
        this.m_pFrame.initGameKeybord(1, this.m_nCorrectKey);
    }

    @Override
    public void onEndPlaySound() {
        // Draws an index from 0..25 that saveUsedKey accepts. It is recorded as index + '0', e.g. 2
        // as '2'.
        do {
            this.m_nCorrectKey = this.m_pFrame.getRandomIntValue() % this.m_nKeyCount;
        } while (!saveUsedKey((char) (this.m_nCorrectKey + '0')));
        this.m_pFrame.initGameKeybord(3, this.m_nCorrectKey);
    }
}
