/*
 * Runs the lowercase-letter quiz on top of BaseGame. init() writes the title and 26 keys into the
 * shared GameStatus and then picks the first question. The chosen letter index lives in
 * GameStatus.m_nCorrectKey, which the sound and message getters read. onUserInput() folds
 * uppercase input to lowercase and turns it into an index for onKeyFiltrate(). When checkInput()
 * returns true, a new letter is chosen.
 */
package com.valtaren.babygoap;

import android.graphics.Canvas;
import android.graphics.Paint;

// 《看图找小写字母》的测验。
public class LetterLowerGame extends BaseGame {	
	
    public LetterLowerGame(GameFrame pFrame, GameHistort.GameStatus pStatus) {
    	super(pFrame, pStatus);
    }

    /////////////////////////////////////////////////////////////////////////////////////////

    // 初始化游戏
    @Override
    protected void init() {
        m_strTitle = m_pFrame.getAppName() + "测验《看图找小写字母》";
        m_nKeyCount = 26;
        // Writing into the shared status lets the history report show this game's title and key
        // count.
        m_pGameStatus.m_strTitle  = m_strTitle;
        m_pGameStatus.m_nKeyCount = m_nKeyCount;
        initGame();
    }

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
        if (cKey >= 'A' && cKey <= 'Z') {
            // Adding 32 maps ASCII uppercase to lowercase, e.g. 'B' (66) becomes 'b' (98). Other
            // characters pass unchanged and give an index outside 0..25.
            cKey = (char) (cKey + 32);
        }
        
        if (onKeyFiltrate(cKey - 'a')) {
        	if (checkInput()) {
        		initGame();
        	}
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // 初始化一个游戏。
    private void initGame() {
    	// Keeps drawing until saveUsedKey() accepts the letter, so the loop continues for as long
    	// as it rejects the draws.
    	do {
        	// 生成随机数做为正确的测试结果标记。
		    m_pGameStatus.m_nCorrectKey = m_pFrame.getRandomIntValue() % m_nKeyCount;
		} while (saveUsedKey((char) ('a' + m_pGameStatus.m_nCorrectKey)) == false);
    	
        // 初始化游戏按钮显示的内容。
        m_pFrame.initGameKeybord(2, m_pGameStatus.m_nCorrectKey);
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
