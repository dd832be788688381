/*
 * Digit quiz with ten keys, '0' to '9'. init copies the title and the key count into the status
 * record and picks a target digit. Each correct answer picks a new random target not yet used this
 * round, while a wrong one keeps the target. The sound and message come from the frame's lookups
 * for the current target.
 */
package com.valtaren.babygoap;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DigitGame extends BaseGame {

	public DigitGame(GameFrame frame, GameHistort.GameStatus info) {
		super(frame, info);
	}

	@Override
	protected void init() {
		// Unlike the base helpers, this needs m_pGameStatus to be non-null.
		m_strTitle = m_pFrame.getAppName() + "测验《看图找数字》";
		m_nKeyCount = 10;
		m_pGameStatus.m_strTitle = m_strTitle;
		m_pGameStatus.m_nKeyCount = m_nKeyCount;
		initGame(false);
	}
	
	protected void onDrawSelf(Canvas canvas, int nWidth, int nHeight, Paint paint) {
		onDrawRole(canvas, nWidth, nHeight, paint);
	}
	
	public void onUserInput(String strKey) {
		if (strKey == null || strKey.length() < 1)
			return;
		char ch = strKey.charAt(0);
		// '7' becomes 7, while a non-digit falls outside 0..9 and is rejected. The short-circuit
		// means checkInput runs only for accepted keys, and a new target is chosen only on a
		// correct answer.
		if (onKeyFiltrate(ch - '0') && checkInput())
			initGame(true);
	}

	private void initGame(boolean bOnInput) {
		// On init, an existing target is kept; a new one is drawn only when the record holds -1.
		if (bOnInput || m_pGameStatus.m_nCorrectKey == -1) {
			// Retries until saveUsedKey accepts an unused digit, and after all ten are used the
			// round resets, so a fresh one is accepted.
			do {
				m_pGameStatus.m_nCorrectKey = m_pFrame.getRandomIntValue() % m_nKeyCount;
			} while (saveUsedKey((char)(m_pGameStatus.m_nCorrectKey + '0')) == false);
		}
		m_pFrame.initGameKeybord(0, m_pGameStatus.m_nCorrectKey);
	}

	public int getCurrSoundResID() {
		return getDigitSoundResID(m_pGameStatus.m_nCorrectKey);
	}

	public String getCurrMessageText() {
		return getDigitMessageText(m_pGameStatus.m_nCorrectKey);
	}
	
	public void onEndPlaySound() {
	}
}
