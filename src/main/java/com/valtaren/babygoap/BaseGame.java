/*
 * Abstract base for the quiz games that a GameFrame hosts: the constructor registers the game with
 * the frame and holds the shared GameHistort.GameStatus record, which carries the target key, the
 * test and correct counters and the last sound id. Input runs through onKeyFiltrate, which stores
 * an in-range key, and then checkInput, which compares it with m_nCorrectKey, tells the frame and
 * updates the counters. saveUsedKey lets a subclass draw targets without repeats within a round.
 * Drawing stretches the background bitmaps to the view, then hands over to the subclass's
 * onDrawSelf.
 */
package com.valtaren.babygoap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class BaseGame {
	protected GameFrame m_pFrame; // 游戏框架引用
	protected GameHistort.GameStatus m_pGameStatus; // 游戏记录指针
	/**
	 * Stays 0 until a subclass sets it, and while it is 0 onKeyFiltrate rejects every key.
	 */
	protected int m_nKeyCount = 0; // 键的数量
	/**
	 * -1 means no key has been accepted yet; isKeyCorrect treats any negative value as wrong.
	 */
	protected int m_nUserKey = -1; // 玩家的输入
	/**
	 * Holds one character per key drawn in the current round, so its length never goes above
	 * m_nKeyCount.
	 */
	protected String m_UsedKeys = ""; // 当前一轮使用的按键
	private Bitmap m_bmpBackground = null; // 背景，扩充背景图由继承类定义
	protected Bitmap m_bmpBackgroundExt = null; // 扩充背景图，由继承类加载
	protected Bitmap m_bmpRole = null; // 角色卡通，由继承类加载
	protected String m_strTitle = ""; // 游戏标题

	/**
	 * The frame must be non-null, because it is dereferenced at once to register this game as
	 * current.
	 */
	public BaseGame(GameFrame frame, GameHistort.GameStatus info) {
		m_pFrame = frame;
		m_pFrame.setCurrGame(this);
		m_pGameStatus = info;
	}

	public String getTitle() {
		return m_strTitle;
	}

	public void setBackground(Bitmap bmp){
		m_bmpBackground = bmp;
	}
	public void setBackgroundExt(Bitmap bmp){
		m_bmpBackgroundExt = bmp;
	}
	public void setRoleBitmap(Bitmap bmp) {
		m_bmpRole = bmp;
	}
	
	/**
	 * After this, onDraw draws nothing because m_pFrame is null, and helpers that call m_pFrame
	 * must not be used.
	 */
	public void onDestroy() {
		m_bmpBackground = null;
		m_bmpBackgroundExt = null;
		m_pGameStatus = null;
		m_pFrame = null;
		m_bmpRole = null;
		m_strTitle = null;
	}

	protected abstract void init();
	protected void initTitle(){
		
	}

	// 获取数字声音资源编号
	protected int getDigitSoundResID(int nIndex) {
		return m_pFrame.getDigitSoundResID(nIndex);
	}
	// 获取数字字符声音资源编号
	protected int getDigitCharSoundResID(int nIndex) {
		return m_pFrame.getDigitCharSoundResID(nIndex);
	}
	// 获取字母字符声音资源编号
	protected int getLetterCharSoundResID(int nIndex) {
		return m_pFrame.getLetterCharSoundResID(nIndex);
	}
	// 获取字母声音资源编号
	protected int getLetterSoundResID(int nIndex) {
		return m_pFrame.getLetterSoundResID(nIndex);
	}
	// 获取数字消息语音文字
	protected String getDigitMessageText(int nIndex) {
		return m_pFrame.getDigitMessageText(nIndex);
	}
	// 获取字母消息语音文字
	protected String getLetterMessageText(int nIndex) {
		return m_pFrame.getLetterMessageText(nIndex);
	}
	// 过滤不恰当的用户键输入
	protected boolean onKeyFiltrate(int nKey) {
		boolean bRet = true;
		// With m_nKeyCount 10, key 9 is stored but 10 or -1 is rejected, and m_nUserKey keeps its
		// previous value.
		if (nKey >= 0 && nKey < m_nKeyCount) {
			m_nUserKey = nKey;
		} else
			bRet = false;
		return bRet;
	}
	// 记录本轮已用的按键，已用过则返回false，全部用完后重新开始一轮
	protected boolean saveUsedKey(char ch) {
		// The reset only happens on the call after a round fills: with 10 keys, the 11th call
		// clears "0123456789" before checking.
		if (m_UsedKeys.length() >= m_nKeyCount)
			m_UsedKeys = "";
		if (m_UsedKeys.indexOf(ch) >= 0)
			return false;
		else {
			m_UsedKeys = m_UsedKeys + ch;
		}
		return true;
	}

	// 检查用户输入正误，并记录共测试了多少次和答对了多少次
	protected boolean checkInput() {
		boolean bFlag = isKeyCorrect();
		// The frame is notified before the counters change.
		m_pFrame.onInputCorrect(bFlag);
		// With no status record the answer still counts as correct, but nothing is tallied.
		if (m_pGameStatus != null) {
			m_pGameStatus.m_nTestCount ++;
			if (bFlag) m_pGameStatus.m_nCorrect ++;
		}
		return bFlag;
	}
	// 检查用户输入是否正确
	protected boolean isKeyCorrect() {
		// A null status makes every input correct.
		return(m_pGameStatus == null) || (m_nUserKey >= 0 && m_pGameStatus.m_nCorrectKey == m_nUserKey);
	}
	
	protected boolean isSameAsPrevSoundResID(int id) {
		return m_pGameStatus != null && m_pGameStatus.m_nPrevSoundResID == id;
	}
	
	protected void saveSoundResID(int id) {
		if (m_pGameStatus != null)
			m_pGameStatus.m_nPrevSoundResID = id;
	}
	
	// 界面显示相关的
	public void drawBackground(Canvas canvas, int nWidth, int nHeight, Paint paint) {
		if(m_bmpBackground == null) {
			// Without a base bitmap the whole area is filled using the paint's current settings,
			// and the extension layer is skipped.
			canvas.drawRect(0, 0, nWidth, nHeight, paint);
			return;
		}
		drawBackground(canvas, nWidth, nHeight, m_bmpBackground, paint);
		if(m_bmpBackgroundExt != null)
			drawBackground(canvas, nWidth, nHeight, m_bmpBackgroundExt, paint);
	}

	/**
	 * Scales the whole bitmap to the full view, ignoring its aspect ratio.
	 */
	protected void drawBackground(Canvas canvas, int nWidth, int nHeight, Bitmap bmp, Paint paint) {
		if (bmp != null) {
			Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
			RectF dst = new RectF(0, 0, nWidth, nHeight);
			canvas.drawBitmap(bmp, src, dst, paint);
		}
	}
	
	public void onDraw(Canvas canvas, int nWidth, int nHeight, Paint paint) {
		if (m_pFrame != null)
			onDrawSelf(canvas, nWidth, nHeight, paint);
	}

	protected abstract void onDrawSelf(Canvas canvas, int nWidth, int nHeight, Paint paint);

	protected void onDrawRole(Canvas canvas, int nWidth, int nHeight, Paint paint) {
		if (m_bmpRole != null) {
			int nWidthRole = m_bmpRole.getWidth();
			int nHeightRole = m_bmpRole.getHeight();
			// The role's height is 0.618 of the view's height, and its width keeps the bitmap's
			// aspect ratio. For example, a 200x400 bitmap in an 800x1000 view becomes 309 by 618,
			// drawn at (245.5, 191).
			float fHeightRole = nHeight * 0.618F;
			float fWidthRole= nWidthRole * (fHeightRole / nHeightRole);
			float fX = (nWidth - fWidthRole) / 2;
			float fY = (nHeight - fHeightRole) / 2;
			Rect src = new Rect(0, 0, nWidthRole, nHeightRole);
			RectF dst = new RectF(fX, fY, fX + fWidthRole, fY + fHeightRole);
			canvas.drawBitmap(m_bmpRole, src, dst, paint);
		}
	}
	
	// 用户输入
	public abstract void onUserInput(String strKey);
	// 获取当前答案的语音
	public abstract int getCurrSoundResID();
	// 获取当前答案的文字描述
	public abstract String getCurrMessageText();
	// 语音播放结束
	public abstract void onEndPlaySound();
}
