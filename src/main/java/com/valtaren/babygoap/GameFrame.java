/*
 * Hosts one learning game at a time inside a text view and cycles through seven game types,
 * coordinating drawing, sound playback, feedback tips and the activity's keyboard and message bar.
 * loadCurrGame builds the game object for m_nGameType, gives test games their status record from
 * GameHistort, picks a background and plays the prompt sound. User input goes to the current game,
 * which reports back through onInputCorrect; that shows a tip and plays a feedback sound, and when
 * the sound completes the tip closes and the prompt plays again. Lookup helpers map digit, letter
 * and kanji indices to drawable and raw resources, clamping out-of-range indices to 0. A game must
 * be loaded before onDraw or onPause run, because both dereference m_pCurrGame.
 */
package com.valtaren.babygoap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

public class GameFrame extends TextView {
	/**
	 * Game type indices. Values 0 to 3 are read or study modes, because isGameReadMode tests that
	 * range. Values 4 to 6 are test modes, which keep a GameHistort status record.
	 */
	private static final int GAME_StudyDigit = 0;
	private static final int GAME_ReadDigit = 1;
	private static final int GAME_ReadLetterUpper = 2;
	private static final int GAME_StudyKanji = 3;
	private static final int GAME_TestDigit = 4;
	private static final int GAME_TestLetterUpper = 5;
	private static final int GAME_TestLetterLower = 6;
	/**
	 * Used to wrap selectNextGame and to bound selectGame.
	 */
	private static final int m_nGameTypeCount = 7;
	
	private MainActivity m_Activity;
	private Random m_Random;
	private GameTip m_GameTip;
	private BaseGame m_pCurrGame;
	private MediaPlayer m_pPlayer;
	private boolean m_bShowedTip = false;
	/**
	 * -1 means no game has been chosen yet, so the first selectNextGame increments it to
	 * GAME_StudyDigit.
	 */
	private int m_nGameType = -1;
	/**
	 * Previous background resource. It starts at -1, so the first pass of the loop in loadCurrGame
	 * accepts any choice.
	 */
	private int m_nBackBmpResID = -1;
	/**
	 * Holds up to four characters naming the digit image groups shown recently; see saveUsedGroup.
	 */
	protected String m_UsedGroups = "";
	
	public GameFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hosting context must be a MainActivity, or this cast throws ClassCastException.
		m_Activity = (MainActivity)context;
		Date now = new Date();
		// The seed is the current time in milliseconds modulo 1000, so it lies in 0..999.
		m_Random = new Random(now.getTime() % 1000);
		m_GameTip = new GameTip(this);
	}
	
	protected void setCurrGame(BaseGame pGame) {
		m_pCurrGame = pGame;
	}
	
	public void initNewGame() {
		selectNextGame(false);
	}
	
	public void onResetGame(boolean bInit) {
		// After a reset, the next selectNextGame starts again from the first game type.
		m_nGameType = -1;
		if (bInit) {
			initNewGame();
		}
	}
	
	public boolean isMusicActive() {
		AudioManager audio = (AudioManager)m_Activity.getSystemService(Context.AUDIO_SERVICE);
		if (audio == null) {
			return false;
		}
		return audio.isMusicActive();
	}
	
	public void stopSound() {
		// The player is stopped only when the audio service reports music active and a player
		// exists.
		if (isMusicActive() && m_pPlayer != null) {
			m_pPlayer.stop();
		}
	}
	
	public void onDestroy() {
		stopSound();
		if (m_pPlayer != null) {
			m_pPlayer.release();
			m_pPlayer = null;
		}
	}
	
	public void onStop() {
	}
	
	public void onPause() {
		stopSound();
		// Closes any feedback tip, re-enables the buttons and restores the current game's prompt
		// text.
		m_GameTip.close();
		m_Activity.showGameButtons(true);
		m_Activity.setMessageBarText(m_pCurrGame.getCurrMessageText());
	}
	
	public void selectGame(int nGameType) {
		// Callers pass 1-based types: 1 selects GAME_StudyDigit and 5 selects GAME_TestDigit.
		// Out-of-range values such as 0 or 8 fall back to type 0.
		--nGameType;
		m_nGameType = (nGameType < 0 || nGameType >= m_nGameTypeCount)? 0 : nGameType;
		m_GameTip.close();
		stopSound();
		loadCurrGame(true);
	}
	
	public void selectNextGame(boolean bOnClickNext) {
		// Wraps after the last type, so 6 becomes 7 and then 0.
		++m_nGameType;
		if (m_nGameType >= m_nGameTypeCount)
			m_nGameType = 0;
		m_GameTip.close();
		loadCurrGame(bOnClickNext);
	}
	
	public boolean isGameReadMode() {
		return (m_nGameType >= GAME_StudyDigit && m_nGameType <= GAME_StudyKanji);
	}
	
	private void loadCurrGame(boolean bOnClickNext) {
		// Stays null for read-mode games; only test games receive a stored status record.
		GameHistort.GameStatus pStatus = null;
		if (!isGameReadMode()) {
			pStatus = GameHistort.getInstance().getItem(m_nGameType);
			pStatus.m_nGameType = m_nGameType;
			// When the user explicitly moves on, the stored correct key and last sound are cleared
			// to -1.
			if (bOnClickNext) {
				pStatus.m_nCorrectKey = -1;
				pStatus.m_nPrevSoundResID = -1;
			}
		}
		// The old game is destroyed before the new one is built.
		if (m_pCurrGame != null) {
			m_pCurrGame.onDestroy();
			m_pCurrGame = null;
		}
		
		switch (m_nGameType) {
		case GAME_StudyDigit:
			m_pCurrGame = new StudyDigitGame(this, pStatus);
			break;
		case GAME_ReadDigit:
			m_pCurrGame = new ReadDigitGame(this, pStatus);
			break;
		case GAME_ReadLetterUpper:
			m_pCurrGame = new ReadLetterUpperGame(this, pStatus);
			break;
		case GAME_StudyKanji:
			m_pCurrGame = new StudyKanji(this, pStatus);
			break;
		case GAME_TestDigit:
			m_pCurrGame = new DigitGame(this, pStatus);
			break;
		case GAME_TestLetterUpper:
			m_pCurrGame = new LetterUpperGame(this, pStatus);
			break;
		case GAME_TestLetterLower:
			m_pCurrGame = new LetterLowerGame(this, pStatus);
			break;
		}
		int nResID = m_nBackBmpResID;
		// Redraws until the offset from 0 to 3 gives a drawable different from the previous one.
		// For example, if background_01+2 was last used and 2 is drawn again, the loop repeats.
		while (nResID == m_nBackBmpResID) {
			// pick one of four consecutive background drawables, different from the previous one
			m_nBackBmpResID = R.drawable.background_01 + getRandomIntValue() % 4;
		}
		Bitmap pBitmap = BitmapFactory.decodeResource(getResources(), m_nBackBmpResID);
		
		// The game is initialised before it gets the background and before its title and prompt
		// are read.
		m_pCurrGame.init();
		m_pCurrGame.setBackground(pBitmap);
		m_Activity.setGameTitle(m_pCurrGame.getTitle());
		m_Activity.setMessageBarText(m_pCurrGame.getCurrMessageText());
		// With bOnInit true, read-mode games skip playback, so only test games speak on load.
		playCurrSound(true);
		invalidate();
	}
	
	/**
	 * Chooses what to play. In test modes with a visible tip, it plays the correct or wrong
	 * feedback sound and text. Otherwise it plays the game's current prompt, and returns early
	 * when the game reports that this prompt is the same as the previous one.
	 */
	private void playCurrSound(boolean bOnInit) {
		int nResID;
		String pText;
		if (!m_GameTip.isHide() && !isGameReadMode()) {
			nResID = GetTipSoundResID(m_GameTip.isCorrect());
			pText = getMessageText(m_GameTip.isCorrect());
		}
		else {
			nResID = m_pCurrGame.getCurrSoundResID();
			pText = m_pCurrGame.getCurrMessageText();
			if ( m_pCurrGame.isSameAsPrevSoundResID(nResID)) {
				return;
			}
		}
		// Stores the sound before playback so the next call can compare against it.
		m_pCurrGame.saveSoundResID(nResID);
		m_Activity.setMessageBarText(pText);
		m_Activity.showGameButtons(isGameReadMode());
		if (!bOnInit || !isGameReadMode()) {
			if (m_pPlayer != null) {
				// Any previous player is released before a new one is created.
				m_pPlayer.release();
			}
			m_pPlayer = MediaPlayer.create(m_Activity, nResID);
			// In test modes, a finished prompt re-enables the buttons. A finished feedback sound
			// closes the tip and calls playCurrSound again, which now takes the prompt branch. The
			// game is notified in every mode.
			m_pPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (isGameReadMode()) {
						;
					}
					else if (m_GameTip.isHide()) {
						m_Activity.showGameButtons(true);
					}
					else {
						m_GameTip.close();
						playCurrSound(false);
					}
					m_pCurrGame.onEndPlaySound();
				}
			});
			m_pPlayer.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws the background first, then either the game or the tip overlay.
		m_pCurrGame.drawBackground(canvas, getWidth(), getHeight(), getPaint());
		if (m_GameTip.isHide()) {
			if (m_bShowedTip) {
				m_bShowedTip = false;
			}
			m_pCurrGame.onDraw(canvas, getWidth(), getHeight(), getPaint());
		}
		else {
			if (!m_bShowedTip) {
				m_bShowedTip = true;
			}
			m_GameTip.onDraw(canvas, getWidth(), getHeight(), getPaint());
		}
	}
	
	public void onUserInput(String key) {
		// Keys starting with a space are ignored, such as the blank slot in kanji group 0. The key
		// must contain at least one character.
		if (key.charAt(0) == ' ') {
			;
		}
		else {
			// Advancing the generator on each press makes later random picks depend on how many
			// keys were pressed.
			m_Random.nextInt();
			m_pCurrGame.onUserInput(key);
		}
	}
	
	public void onInputCorrect(boolean bFlag) {
		if (!isGameReadMode()) {
			// Test modes show g4 for a right answer and g1 for a wrong one.
			Bitmap pBitmap = BitmapFactory.decodeResource(getResources(), bFlag? R.drawable.g4 : R.drawable.g1);
			m_GameTip.initTip(pBitmap, 100, bFlag);
		}
		m_Activity.setMessageBarText(getMessageText(bFlag));
		// Because the tip is now visible in test modes, this call plays the feedback sound rather
		// than the prompt.
		playCurrSound(false);
		invalidate();
	}
	
	private String getMessageText(Boolean bFlag) {
		Resources res = getResources();
		int nResID = bFlag? R.string.msg_correct_find : R.string.msg_error_find;
		return res.getString(nResID);
	}
	
	public int getRandomIntValue() {
		int n = m_Random.nextInt();
		// Negative draws are negated before callers apply modulo to pick offsets.
		if (n < 0) n = -n;
		return n;
	}
	
	/**
	 * The current game must be a StudyKanji for the cast below. The keys are shared with both the
	 * activity and the game, and then the matching picture is loaded from assets.
	 */
	public void initGameKanjiKeybord(int nGroup, int nCorrectPos) {
		KeyText[] pKeys = getKanjiGroup(nGroup);
		m_Activity.initKanjiGameKeybord(pKeys, nCorrectPos);
		StudyKanji game = (StudyKanji)m_pCurrGame;
		game.setCurrKeyText(pKeys);
		setKanjiBitmap(nGroup, nCorrectPos);
	}
	
	public void initGameKeybord(int nGameType, int nCorrectKey) {
		// A stored -1 key, cleared when the user moves on, becomes 0. GAME_TestLetterUpper and
		// GAME_TestLetterLower have no branch here, so the call does nothing for them.
		if (nCorrectKey < 0) nCorrectKey = 0;
		switch (nGameType) {
		case GAME_StudyDigit:
			m_Activity.initDigitGameKeybord(nCorrectKey);
			// Type 0 picks a random image set from 1 to 4, while type 1 uses set 5.
			setDigitRoleBitmap(nCorrectKey, 0);
			break;
			
		case GAME_TestDigit:
			m_Activity.initDigitGameKeybord(nCorrectKey);
			setDigitRoleBitmap(nCorrectKey, 1);
			break;
			
		case GAME_ReadDigit:
			m_Activity.initLetterGameKeybord(nCorrectKey, false);
			setLetterRoleBitmap(nCorrectKey, false);
			break;
			
		case GAME_StudyKanji:
			m_Activity.initLetterGameKeybord(nCorrectKey, false);
			break;
			
		case GAME_ReadLetterUpper:
			m_Activity.initLetterGameKeybord(nCorrectKey, true);
			setLetterRoleBitmap(nCorrectKey, true);
			break;
		}
	}
	
	private void setRoleBitmap(int nResID) {
		Bitmap pBitmap = BitmapFactory.decodeResource(getResources(), nResID);
		m_pCurrGame.setRoleBitmap(pBitmap);
		invalidate();
	}
	
	/**
	 * Returns true and records c only if it is not already in the window. The window empties once
	 * it holds four characters, so with four groups each one appears once per cycle: after "0213"
	 * the record is cleared and any group is accepted.
	 */
	private boolean saveUsedGroup(char c) {
		if (m_UsedGroups.length() >= 4) {
			m_UsedGroups = "";
		}
		if (m_UsedGroups.indexOf(c) >= 0) {
			return false;
		}
		else {
			m_UsedGroups = m_UsedGroups + c;
			return true;
		}
	}
	
	private void setDigitRoleBitmap(int nArrayIndex, int nType) {
		// The default of 5 selects the s5 set whenever nType is not 0.
		int nGroup = 5;
		if (nType == 0) {
			nGroup = 0;
			while (true) {
				// Draws 0..3 until saveUsedGroup accepts it. The increment then maps the result to
				// 1..4 to match the s1 to s4 sets.
				nGroup = getRandomIntValue() % 4;
				if (saveUsedGroup((char)(nGroup + '0')))
					break;
			}
			
			++nGroup;
		}
    	int[] nResID = null;
		if (nGroup == 1) {
	    	nResID = new int[] {R.drawable.s1_0, R.drawable.s1_1, R.drawable.s1_2, R.drawable.s1_3, R.drawable.s1_4,
	    			R.drawable.s1_5, R.drawable.s1_6, R.drawable.s1_7, R.drawable.s1_8, R.drawable.s1_9};
		}
		else if (nGroup == 2) {
	    	nResID = new int[] {R.drawable.s2_0, R.drawable.s2_1, R.drawable.s2_2, R.drawable.s2_3, R.drawable.s2_4,
	    			R.drawable.s2_5, R.drawable.s2_6, R.drawable.s2_7, R.drawable.s2_8, R.drawable.s2_9};
		}
		else if (nGroup == 3) {
	    	nResID = new int[] {R.drawable.s3_0, R.drawable.s3_1, R.drawable.s3_2, R.drawable.s3_3, R.drawable.s3_4,
	    			R.drawable.s3_5, R.drawable.s3_6, R.drawable.s3_7, R.drawable.s3_8, R.drawable.s3_9};
		}
		else if (nGroup == 4) {
	    	nResID = new int[] {R.drawable.s4_0, R.drawable.s4_1, R.drawable.s4_2, R.drawable.s4_3, R.drawable.s4_4,
	    			R.drawable.s4_5, R.drawable.s4_6, R.drawable.s4_7, R.drawable.s4_8, R.drawable.s4_9};
		}
		else {
	    	nResID = new int[] {R.drawable.s5_0, R.drawable.s5_1, R.drawable.s5_2, R.drawable.s5_3, R.drawable.s5_4,
	    			R.drawable.s5_5, R.drawable.s5_6, R.drawable.s5_7, R.drawable.s5_8, R.drawable.s5_9};
		}
		// nArrayIndex must be 0..9.
		setRoleBitmap(nResID[nArrayIndex]);
	}
	
	private void setLetterRoleBitmap(int nArrayIndex, boolean bLower) {
		int[] nResID = null;
		if (bLower) {
	    	nResID = new int[] {R.drawable.sx1_a, R.drawable.sx1_b, R.drawable.sx1_c, R.drawable.sx1_d, R.drawable.sx1_e,
	    			R.drawable.sx1_f, R.drawable.sx1_g, R.drawable.sx1_h, R.drawable.sx1_i, R.drawable.sx1_j,
	    			R.drawable.sx1_k, R.drawable.sx1_l, R.drawable.sx1_m, R.drawable.sx1_n, R.drawable.sx1_o,
	    			R.drawable.sx1_p, R.drawable.sx1_q, R.drawable.sx1_r, R.drawable.sx1_s, R.drawable.sx1_t,
	    			R.drawable.sx1_u, R.drawable.sx1_v, R.drawable.sx1_w, R.drawable.sx1_x, R.drawable.sx1_y, R.drawable.sx1_z};
		}
		else {
			// Upper-case images are chosen at random between the s1 and s2 sets, while lower case
			// always uses sx1.
			boolean bType1 = (getRandomIntValue() % 2 == 0);
			if (bType1) {
		    	nResID = new int[] {R.drawable.s1_a, R.drawable.s1_b, R.drawable.s1_c, R.drawable.s1_d, R.drawable.s1_e,
		    			R.drawable.s1_f, R.drawable.s1_g, R.drawable.s1_h, R.drawable.s1_i, R.drawable.s1_j,
		    			R.drawable.s1_k, R.drawable.s1_l, R.drawable.s1_m, R.drawable.s1_n, R.drawable.s1_o,
		    			R.drawable.s1_p, R.drawable.s1_q, R.drawable.s1_r, R.drawable.s1_s, R.drawable.s1_t,
		    			R.drawable.s1_u, R.drawable.s1_v, R.drawable.s1_w, R.drawable.s1_x, R.drawable.s1_y, R.drawable.s1_z};
			}
			else {
		    	nResID = new int[] {R.drawable.s2_a, R.drawable.s2_b, R.drawable.s2_c, R.drawable.s2_d, R.drawable.s2_e,
		    			R.drawable.s2_f, R.drawable.s2_g, R.drawable.s2_h, R.drawable.s2_i, R.drawable.s2_j,
		    			R.drawable.s2_k, R.drawable.s2_l, R.drawable.s2_m, R.drawable.s2_n, R.drawable.s2_o,
		    			R.drawable.s2_p, R.drawable.s2_q, R.drawable.s2_r, R.drawable.s2_s, R.drawable.s2_t,
		    			R.drawable.s2_u, R.drawable.s2_v, R.drawable.s2_w, R.drawable.s2_x, R.drawable.s2_y, R.drawable.s2_z};
			}
		}
		// nArrayIndex must be 0..25.
		setRoleBitmap(nResID[nArrayIndex]);
	}
	
	public int getDigitSoundResID(int nValue) {
		int[] nIDs = {
				R.raw.find_0,R.raw.find_1,R.raw.find_2,R.raw.find_3,R.raw.find_4,
				R.raw.find_5,R.raw.find_6,R.raw.find_7,R.raw.find_8,R.raw.find_9,
		};
		// Out-of-range values fall back to index 0, so getDigitSoundResID(12) returns find_0. The
		// three lookups below behave the same way.
		if (nValue < 0 || nValue >= nIDs.length) nValue = 0; 
		return nIDs[nValue];
	}
	
	public int getDigitCharSoundResID(int nValue) {
		int[] nIDs = {
				R.raw.char_0,R.raw.char_1,R.raw.char_2,R.raw.char_3,R.raw.char_4,
				R.raw.char_5,R.raw.char_6,R.raw.char_7,R.raw.char_8,R.raw.char_9,
		};
		if (nValue < 0 || nValue >= nIDs.length) nValue = 0; 
		return nIDs[nValue];
	}
	
	public int getLetterCharSoundResID(int nValue) {
		int[] nIDs = {
				R.raw.char_a,R.raw.char_b,R.raw.char_c,R.raw.char_d,R.raw.char_e,
				R.raw.char_f,R.raw.char_g,R.raw.char_h,R.raw.char_i,R.raw.char_j,
				R.raw.char_k,R.raw.char_l,R.raw.char_m,R.raw.char_n,R.raw.char_o,
				R.raw.char_p,R.raw.char_q,R.raw.char_r,R.raw.char_s,R.raw.char_t,
				R.raw.char_u,R.raw.char_v,R.raw.char_w,R.raw.char_x,R.raw.char_y,R.raw.char_z,
		};
		if (nValue < 0 || nValue >= nIDs.length) nValue = 0; 
		return nIDs[nValue];
	}
	
	public int getLetterSoundResID(int nValue) {
		int[] nIDs = {
				R.raw.find_a, R.raw.find_b, R.raw.find_c, R.raw.find_d, R.raw.find_e,
				R.raw.find_f, R.raw.find_g, R.raw.find_h, R.raw.find_i, R.raw.find_j,
				R.raw.find_k, R.raw.find_l, R.raw.find_m, R.raw.find_n, R.raw.find_o,
				R.raw.find_p, R.raw.find_q, R.raw.find_r, R.raw.find_s, R.raw.find_t,
				R.raw.find_u, R.raw.find_v, R.raw.find_w, R.raw.find_x, R.raw.find_y, R.raw.find_z,
		};
		if (nValue < 0 || nValue >= nIDs.length) nValue = 0; 
		return nIDs[nValue];
	}
	
	/**
	 * Groups 0 and 1 each return ten keys, the last key of group 0 being blank. Any other group
	 * returns null.
	 */
	private KeyText[] getKanjiGroup(int nGroup) {
		KeyText[] keys = null;
		if (nGroup == 0)
			keys = new KeyText[] {
				new KeyText("上", "shàng"),
				new KeyText("中", "zhōng"),
				new KeyText("下", "xià"),
				new KeyText("前", "qián"),
				new KeyText("后", "hòu"),
				new KeyText("左", "zuǒ"),
				new KeyText("右", "yòu"),
				new KeyText("内", "nèi"),
				new KeyText("外", "wài"),
				new KeyText(" ", ""),
		};
		else if (nGroup == 1)
			keys = new KeyText[] {
				new KeyText("进", "jìn"),
				new KeyText("出", "chū"),
				new KeyText("开", "kāi"),
				new KeyText("关", "guān"),
				new KeyText("大", "dà"),
				new KeyText("小", "xiǎo"),
				new KeyText("多", "duō"),
				new KeyText("少", "shǎo"),
				new KeyText("来", "lái"),
				new KeyText("去", "qù"),
		};
		return keys;
	}
	
	private void setKanjiBitmap(int nGroup, int nIndex) {
		// The group number plus one is written as three hex digits and the index as four. For
		// example, group 0 and index 10 give "picture/StudyKanji/K001000A.png".
		String fn = String.format("picture/StudyKanji/K%03X%04X.png",nGroup + 1, nIndex);
		Bitmap pBitmap = null;
		try {
			InputStream is = m_Activity.getAssets().open(fn);
			pBitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e) {
			// On failure pBitmap stays null, and that null is passed on to setBackgroundExt.
			e.printStackTrace();
		}
		m_pCurrGame.setBackgroundExt(pBitmap);
		invalidate();
	}
	
	/**
	 * Group 0 lists nine sounds and group 1 ten, so the range check depends on the group; for
	 * example, index 9 in group 0 falls back to hz_shang4.
	 */
	public int getKanjiCharSoundResID(int nGroup, int nIndex) {
		int[] nIDs = null;
		if (nGroup == 0) {
			nIDs = new int[]{
				R.raw.hz_shang4, R.raw.hz_zhong1, R.raw.hz_xia4,
				R.raw.hz_qian2, R.raw.hz_hou4, R.raw.hz_zuo3, R.raw.hz_you4,
				R.raw.hz_nei4, R.raw.hz_wai4,
			};
		}
		else if (nGroup == 1) {
			nIDs = new int[]{
				R.raw.hz_jin4, R.raw.hz_chu1, R.raw.hz_kai1,
				R.raw.hz_guan1, R.raw.hz_da4, R.raw.hz_xiao3,
				R.raw.hz_duo1, R.raw.hz_shao3, R.raw.hz_lai2,R.raw.hz_qu4,
			};
		}
		if (nIndex < 0 || nIndex >= nIDs.length) nIndex = 0; 
		return nIDs[nIndex];
	}
	
	private int GetTipSoundResID(boolean bCorrect) {
		return (bCorrect? R.raw.correct_find : R.raw.error_find);
	}
	
	public String getAppName() {
		Resources res = getResources();
		return res.getString(R.string.app_name);
	}
	
	public String getDigitMessageText(int nValue) {
		if (nValue < 0 || nValue > 9) nValue = 0;
		Resources res = getResources();
		String first = res.getString(R.string.msg_begin_find);
		String special = res.getString(R.string.msg_digit);
		String finish = res.getString(R.string.msg_end_find);
		// '0' plus nValue is formatted by %c as a character, so 7 yields the prompt text with '7'
		// inserted between the digit label and the ending.
		return String.format("%s%s%c%s", first, special, '0' + nValue, finish);
	}
	
	public String getLetterMessageText(int nValue) {
		if (nValue < 0 || nValue > 25) nValue = 0;
		Resources res = getResources();
		String first = res.getString(R.string.msg_begin_find);
		String special = res.getString(R.string.msg_letter);
		String finish = res.getString(R.string.msg_end_find);
		// The same scheme applies with 'A' as the base, so 2 yields 'C'.
		return String.format("%s%s%c%s", first, special, 'A' + nValue, finish);
	}

	/**
	 * A fixed list of sound IDs with a cursor. next() advances before reading, so slot 0 is never
	 * returned by next(): with {a, b, c} it returns b, then c, then -1.
	 */
	protected class SoundGroup {
		private int[] m_nIDs;
		private int m_nCurr = 0;
		
		public SoundGroup(int nSoundCount) {
			// At least one slot is always allocated, even for a count of zero or less.
			m_nIDs = new int[(nSoundCount < 1? 1 : nSoundCount)];
		}
		
		public SoundGroup(int[] nIDs) {
			// A null array is replaced by three zero entries.
			m_nIDs = nIDs != null? nIDs : new int[3];
		}
		
		public void reset() {
			m_nCurr = 0;
		}
		
		public int next() {
			if (m_nIDs == null || m_nCurr + 1 >= m_nIDs.length)
				return -1;
			++m_nCurr;
			return m_nIDs[m_nCurr];
		}
		
		public boolean setSoundID(int nIndex, int nResID) {
			// Out-of-range indices are rejected with false and leave the list unchanged.
			if (nIndex < 0 || nIndex >= m_nIDs.length)
				return false;
			m_nIDs[nIndex] = nResID;
			return true;
		}
		
	}
}
