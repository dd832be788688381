/*
 * Runs the uppercase-letter quiz, mirroring the lowercase game. init() stores the title and 26
 * keys in the shared GameStatus and picks the first letter. The chosen index in m_nCorrectKey
 * drives the sound, the message text and the answer keyboard. onUserInput() folds lowercase input
 * to uppercase, hands the index to onKeyFiltrate(), and picks a new letter when checkInput()
 * returns true.
 */
package com.valtaren.babygoap;

import android.graphics.Canvas;
import android.graphics.Paint;

// 《看图找大写字母》的测验。
public class LetterUpperGame extends BaseGame {

	
    public LetterUpperGame(GameFrame pFrame, GameHistort.GameStatus pStatus) {
    	super(pFrame, pStatus);
    }
    /////////////////////////////////////////////////////////////////////////////////////////

    // 初始化游戏
    @Override
    protected void init() {
        m_strTitle = m_pFrame.getAppName() + "测验《看图找大写字母》";
        m_nKeyCount = 26;
        // Copying into the status object keeps the history report's title and key count in step
        // with this game.
        m_pGameStatus.m_strTitle  = m_strTitle;
        m_pGameStatus.m_nKeyCount = m_nKeyCount;
        
        initGame();
    }

    // 返回当前字母对应声音文件的ResID。
    @Override
    public int getCurrSoundResID() {
        return getLetterSoundResID(m_pGameStatus.m_nCorrectKey);
    }
    
    // 用户输入，检测正误。
    @Override
    public void onUserInput(String strText) {
        char cKey;
        
        if (strText == null || strText.length() < 1) {
            return;
        }
        cKey = strText.charAt(0);
        if (cKey >= 'a' && cKey <= 'z') {
        	// Subtracting 32 maps ASCII lowercase to uppercase, e.g. 'b' (98) becomes 'B' (66).
        	// Non-letters stay as they are and give an index outside 0..25.
        	cKey = (char) (cKey - 32);
        }

        if (onKeyFiltrate(cKey - 'A')) {
        	if (checkInput()) {
        		initGame();
        	}
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // 初始化一个游戏。
    private void initGame() {
        // Repeats the draw until saveUsedKey() accepts the uppercase letter for this index.
        do {
        	// 生成随机数做为正确的测试结果标记。
		    m_pGameStatus.m_nCorrectKey = m_pFrame.getRandomIntValue() % m_nKeyCount;
		} while (saveUsedKey((char) ('A' + m_pGameStatus.m_nCorrectKey)) == false);
        
        // 初始化游戏按钮显示的内容。
        m_pFrame.initGameKeybord(1, m_pGameStatus.m_nCorrectKey);
    }
    
    // 在onDraw()中调用，绘制角色。
    // onDraw()传入的图形焦点是默认的(0,0)。
    @Override
    protected void onDrawSelf(Canvas pCanvas, int cx, int cy, Paint pPen) {
    	onDrawRole(pCanvas, cx, cy, pPen);
    }
    
    @Override
    public String getCurrMessageText() {
        return getLetterMessageText(m_pGameStatus.m_nCorrectKey);
    }

    @Override
	public void onEndPlaySound() {
	}
}
