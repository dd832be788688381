/*
 * Reuses the digit game logic, changing only the title and showing its keyboard in mode 4 instead
 * of 0.
 */
package com.valtaren.babygoap;

public class StudyDigitGame extends ReadDigitGame {
    public StudyDigitGame(GameFrame pFrame, GameHistort.GameStatus pGameInfo) {
        super(pFrame, pGameInfo);
    }

    @Override
    protected void initTitle() {
        this.m_strTitle = this.m_pFrame.getAppName() + "游戏《认识数字》";
    }

    @Override
    protected void initGame(boolean bSound) {
        initCorrectKey();
        this.m_pFrame.initGameKeybord(4, this.m_nCorrectKey);
    }
}
