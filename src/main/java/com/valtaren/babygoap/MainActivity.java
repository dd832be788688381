/*
 * Hosts the GameFrame view and switches between two layouts, style 1 for landscape and style 2 for
 * portrait, by posting a message to its own Handler. Menu items are routed to game selection,
 * report screens, history clearing and reset. Stop, pause and destroy events are passed on to the
 * frame. Answer buttons are built from character tables or KeyText lists around a window that
 * always holds the correct key, and their clicks are rate-limited to one per 400 ms. Files in the
 * app's files directory are treated as temporary, except for the history record file.
 */
package com.valtaren.babygoap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 应用程序的主要入口。根据系统回调，捕获系统原始输入、系统销毁应用时需要进行的善后处理。
public class MainActivity extends Activity {

    /**
     * Replaced on every loadContentView(), because setContentView() builds a new view tree with a
     * new frame.
     */
    private GameFrame         m_pGameFrame;
    /**
     * 1 selects activity_main and 2 selects activity_style2; the activity starts in style 2.
     */
    private int               m_nActivityStyle = 2;
    /**
     * Set by showGameButtons(); while false, taps on the title do not open the menu.
     */
    private boolean           m_bEnabledButtons = true;
    /**
     * Time of the last accepted click; null until the first one.
     */
    private Time              m_PrevClickTime;
    private Handler           m_handler;
    private View.OnClickListener m_ButtonListener;

    // 创建一个活动时，一直会回调的函数。
    @SuppressLint("HandlerLeak") 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return value is ignored; the call only makes later isFirstCall() checks return
        // false.
        GameHistort.getInstance().onCreateMainActivity();
        // Hardware volume keys then adjust the music stream used by the game sounds.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // 初始化界面布局
        loadContentView(m_nActivityStyle);

        // MSG_EXIT quits and MSG_FRAME_STYLE toggles between the two layouts; onUserMessage()
        // ignores all other codes.
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onUserMessage(msg);
            }
        };
    }

    private void loadContentView(int nStyle) {

        // Styles other than 1 or 2 are ignored and the current layout stays.
        if (nStyle < 1 || nStyle > 2) {
            return;
        }
        m_nActivityStyle = nStyle;
        m_bEnabledButtons = true;
        // Replacing the content view drops the old buttons, so listeners and the frame are fetched
        // again below.
        setContentView(nStyle == 1 ? R.layout.activity_main : R.layout.activity_style2);

        // 初始化界面按钮
        initGameButtons();

        // 初始化图形布局控件
        m_pGameFrame = (GameFrame) findViewById(R.id.game_frame);
        m_pGameFrame.initNewGame();
    }

    // 切换横版/竖版之前回调此函数。
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int nMode = newConfig.orientation;
        // Landscape takes layout style 1 and portrait style 2; MSG_FRAME_STYLE switches them.
        if ((nMode == Configuration.ORIENTATION_LANDSCAPE) == (m_nActivityStyle == 2)) {
            // Example: in landscape with style 2 both sides are true, so a switch is posted; in
            // portrait with style 1 both are false, so it also switches. The message is queued, so
            // the reload runs after this callback returns.
            m_handler.sendEmptyMessage(UserMessage.MSG_FRAME_STYLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    // 初始化组件栏的菜单。
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    // 捕获组件栏发送的用户消息。
    @Override
    public boolean onMenuItemSelected(int nType, MenuItem item) {

        int id = item.getItemId();
        // Menu entries map to game numbers 1 to 7 and to report types 2 (view), 1 (resume) and 0
        // (about).
        switch (id) {
        	case R.id.menu_game1:
        		m_pGameFrame.selectGame(1);
        		break;
        	case R.id.menu_game2:
        		m_pGameFrame.selectGame(2);
        		break;
        	case R.id.menu_game3:
        		m_pGameFrame.selectGame(3);
        		break;
        	case R.id.menu_game4:
        		m_pGameFrame.selectGame(4);
        		break;
        	case R.id.menu_game5:
        		m_pGameFrame.selectGame(5);
        		break;
        	case R.id.menu_game6:
        		m_pGameFrame.selectGame(6);
        		break;
        	case R.id.menu_game7:
        		m_pGameFrame.selectGame(7);
        		break;

            case R.id.menu_view:
                openReport(2);
                break;
            case R.id.menu_resume:
                openReport(1);
                break;
            case R.id.menu_about:
                openReport(0);
                break;
            case R.id.menu_clear_history:
            	onClearHistory();
            	break;
            case R.id.menu_reset:
            	onResetGame();
            	break;
            case R.id.menu_quit:
                onQuitGame();
                break;
            default:
                break;
        }

        // The base class is still called for every item, handled or not.
        return super.onMenuItemSelected(nType, item);
    }

    private void onClearHistory()
    {
    	// Passing true deletes the record file as well, and clearData() then empties the in-memory
    	// statistics, so both copies of the history are gone.
    	clearTempFiles(true);
    	GameHistort.getInstance().clearData();
    	m_pGameFrame.onResetGame(true);
    }
    
    // 重置游戏：清除所有的临时文件，然后调用m_pGameFrame.onResetGame()。
    private void onResetGame()
    {
    	clearTempFiles(true);
    	GameHistort.getInstance().clearData();
    	
    	// Outside style 2 the old frame is reset with false and then replaced, because
    	// loadContentView(2) builds a new frame and starts a new game.
    	if (m_nActivityStyle != 2) {
    		m_pGameFrame.onResetGame(false);
    		loadContentView(2);
    	}
    	else {
    		m_pGameFrame.onResetGame(true);
    	}
    }
    
    private void openReport(int nTypeID) {
        Intent intent = new Intent();
        intent.setClass(this, ReportActivity.class);
        // The report kind travels to ReportActivity as the "TypeID" extra.
        intent.putExtra("TypeID", nTypeID);
        startActivity(intent);
    }

    // 退出系统时必须做的善后工作。
    @Override
    protected void onStop() {
        m_pGameFrame.onStop();
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        m_pGameFrame.onDestroy();

        // 清除过期的历史文件。
        clearTempFiles(false);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	m_pGameFrame.onPause();
    	super.onPause();
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // 用户消息处理


    public Handler getHandler() {
        return m_handler;
    }

    private void onUserMessage(Message msg) {
        switch (msg.what) {
            case UserMessage.MSG_EXIT:
                onQuitGame();
                break;
            case UserMessage.MSG_FRAME_STYLE:
                // Switches 1 to 2 and 2 to 1.
                loadContentView(m_nActivityStyle == 1 ? 2 : 1);
                break;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 游戏按钮

    // 初始化界面按钮
    private void initGameButtons() {
        // 屏幕上方的测验项目标题区域。
        TextView tvTitle = (TextView) findViewById(R.id.tv_label);

        // 屏幕下部的控制按钮。
        Button btnEsc = (Button) findViewById(R.id.btn_esc);
        Button btnNext = (Button) findViewById(R.id.btn_next);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_bEnabledButtons == false) {
                    return;
                }
                openOptionsMenu();
            }
        });

        // Esc skips the click throttle and quits at once.
        btnEsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuitGame();
            }
        });

        // btnNext将处理“下一题”的所有回调。
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (isEnableClick()) {
            		onNextGame();
            	}
            }
        });

        m_ButtonListener = new View.OnClickListener() {
    		@Override
            public void onClick(View v) {
                // 屏蔽玩家连续点击造成的超高速的按键输入，以减少无意义的程序输入消耗。
                if (isEnableClick()) {
                    // The button's visible text is passed on, and the games read only its first
                    // character.
                    m_pGameFrame.onUserInput(((Button) v).getText().toString());
                }
            }
        };
    }
  
    private boolean isEnableClick() {
        boolean bEnable = true;
        Time time = new Time();
        time.setToNow();

        // A rejected click leaves the timestamp alone. Example: clicks at 0, 300 and 450 ms; the
        // first and last are accepted. Next and the answer buttons share this window.
        if (m_PrevClickTime != null && time.toMillis(true) - m_PrevClickTime.toMillis(true) < 400) {
            bEnable = false;
        } else {
            m_PrevClickTime = new Time();
            m_PrevClickTime.setToNow();
        }
        return bEnable;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    private void onQuitGame() {
        m_pGameFrame.onStop();
        finish();
    }

    private void onNextGame() {
        m_pGameFrame.selectNextGame(true);
    }

    public void setGameTitle(String strText) {
        // 屏幕上方的测验项目标题区域。
        TextView tvTitle = (TextView) findViewById(R.id.tv_label);
        tvTitle.setText(strText);
    }

    public void setMessageBarText(String text) {
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        if (text == null) {
            // A null text shows the msg_ad_libitum string instead.
            text = getResources().getString(R.string.msg_ad_libitum);
        }
        tvMessage.setText(text);
    }

    // 删除所有临时文件。
    private void clearTempFiles(boolean bClearHistory) {
        File[] files;
        String strFileName = getFilesDir().getPath();

        File dir = new File(strFileName);
        // 如果找到了需要的文件目标，就进行删除。
        if (dir.exists()) {
            GameHistort pHistort = GameHistort.getInstance();
            files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                strFileName = files[i].getName();

                // 默认不删除记录文件；如果bClearHistory=true，就删除记录文件。
                if (bClearHistory || pHistort.isGameDataFiles(strFileName) == false) {
                    files[i].delete();
                }
            }
        }
    }

    // 在内部存储器File目录下，把指定的声音资源保存成临时文件，并返回其路径。
    public String getSoundTempFilePath(int nResID) {
        InputStream is;
        byte[] buffer;
        int length;
        // The file is named "raw_0x" followed by the resource ID in hex, so each sound maps to one
        // file and later calls reuse it.
        String strPath = String.format("%s%sraw_0x%x.mp3", 
        		getFilesDir().getPath(), File.separator, nResID);
        File file = new File(strPath);

        // 如果指定id的临时文件还不存在，就创建一个临时文件。
        if (file.exists() == false) {
            is = getResources().openRawResource(nResID);
            try {
                // available() is taken as the full resource size, and the whole resource is read
                // with a single read().
                length = is.available();
                buffer = new byte[length];
                is.read(buffer);
                is.close();

                FileOutputStream fos = new FileOutputStream(strPath);
                fos.write(buffer);
                fos.close();
                if (file.exists()) {
                    // Registers the copy for deletion when the VM exits; clearTempFiles(false) in
                    // onDestroy() also removes it.
                    file.deleteOnExit();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return (strPath);
    }

    public void showGameButtons(boolean bShow) {
        int i, nVisible;
        int[] nResIDs;

        // Button clicks on the title follow this flag, so hiding the buttons also disables the
        // menu tap.
        m_bEnabledButtons = bShow;

        if (bShow) {
            findViewById(R.id.btn_esc).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.btn_esc).setVisibility(View.GONE);
            findViewById(R.id.btn_next).setVisibility(View.GONE);
        }

        // 横板的情况下，需要特别处理。
        if (m_nActivityStyle == 1) {
            if (bShow) {
                findViewById(R.id.tv_message).setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.tv_message).setVisibility(View.VISIBLE);
            }
        } else {
            nResIDs = getGameButtonsID();

            nVisible = bShow ? View.VISIBLE : View.GONE;
            for (i = 0; i < nResIDs.length; i++) {
                findViewById(nResIDs[i]).setVisibility(nVisible);
            }
        }
    }

    private int[] getGameButtonsID() {
        int[] nResIDs;
        // Style 1 has 6 answer buttons and style 2 has 10.
        if (m_nActivityStyle == 1)
        {
            nResIDs = new int[] {
                    R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6
            };
        } else {
            nResIDs = new int[] {
                    R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
                    R.id.btn_6, R.id.btn_7, R.id.btn_8,
                    R.id.btn_9, R.id.btn_10
            };
        }
        return nResIDs;
    }

    // 自动计算出测验按钮上第一个字符在完整字符表中的index。
    private int calcFirstButtonPos(int nKeyCount, int nButtonCount, int nCorrect) {
        // Examples with 26 keys and 6 buttons: correct 3 and offsets 10 and 2 give -5, clamped to
        // 0, a window of A to F. Correct 20 and offsets 0 and 12 give 32, capped at 26 - 6 = 20.
        // Correct 3 and offsets 0 and 8 give 11, then pulled back to 3. With at least as many
        // buttons as keys the result is 0.
        int nRet = 0;
        
        if (nButtonCount < nKeyCount) {
            int nHalf = nKeyCount / 2;
            nRet = nCorrect - m_pGameFrame.getRandomIntValue() % nHalf
                            + m_pGameFrame.getRandomIntValue() % nHalf;
            if (nRet < 0) {
                nRet = 0;
            }
            if (nRet > nKeyCount - nButtonCount) {
                nRet = nKeyCount - nButtonCount;
            }
            if (nCorrect < nRet) {
                nRet = nCorrect;
            }
            // Together with the previous check this keeps nCorrect inside nRet .. nRet +
            // nButtonCount - 1.
            if (nCorrect - nRet > nButtonCount - 1) {
                nRet = nCorrect - (nButtonCount - 1);
            }
        }
        
        return nRet;
    }
    
    public void initKanjiGameKeybord(KeyText[] list, int nCorrect) {
        int i;
        GameButton pButton;
        int[] nResIDs = getGameButtonsID();
        // With fewer buttons than keys a window of keys that holds nCorrect is shown.
        int nPos = calcFirstButtonPos(list.length, nResIDs.length, nCorrect);

        for (i = 0; i < nResIDs.length; i++) {
            pButton = (GameButton) findViewById(nResIDs[i]);
            // Buttons beyond the list are hidden.
            if (i + nPos < list.length) {
                setGameButton(nResIDs[i], list[i + nPos].key, list[i + nPos].text);
                pButton.setVisibility(View.VISIBLE);
            } else {
                pButton.setVisibility(View.GONE);
            }
        }
        // The correct key sits nCorrect - nPos buttons into the window.
        setHotButton(nResIDs[nCorrect - nPos]);
    }
    
    public void initDigitGameKeybord(int nCorrect) {
    	String s1 = "0123456789";
    	String s2 = "〇一二三四五六七八九";
        int[] nResIDs = getGameButtonsID();
        // With 10 digits, style 2's 10 buttons give position 0, while style 1 shows a window of 6.
        int nPos = calcFirstButtonPos(10, nResIDs.length, nCorrect); 

        for (int i = 0; i < nResIDs.length; i++) {
        	// Each button gets one character: the Arabic digit as primary text and the Chinese
        	// numeral at the same index as secondary text.
        	setGameButton(nResIDs[i], s1.substring(i + nPos, i + nPos + 1),
        							  s2.substring(i + nPos, i + nPos + 1));
        }
        setHotButton(nResIDs[nCorrect - nPos]);
    }

    // 安装字母测验按键，并设置好第nCorrect个按钮的hot状态。
    public void initLetterGameKeybord(int nCorrect, boolean bLower)
    {
        String s1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String s2 = "abcdefghijklmnopqrstuvwxyz";
        int[] nResIDs = getGameButtonsID();
        int nPos = calcFirstButtonPos(26, nResIDs.length, nCorrect);
        
        // Swapping the tables puts lowercase as the primary text and uppercase as the secondary
        // text.
        if (bLower) {
            String tmp = s1;
            s1  = s2;
            s2  = tmp;
        }

        for (int i = 0; i < nResIDs.length; i++) {
        	setGameButton(nResIDs[i], s1.substring(i + nPos, i + nPos + 1),   
        							  s2.substring(i + nPos, i + nPos + 1));
        }
        setHotButton(nResIDs[nCorrect - nPos]);
    }

    private void setHotButton(int nRID) {
        GameButton pHotButton;

        // 把指定的按钮设置为hot色。
        pHotButton = (GameButton) findViewById(nRID);
        // In read mode no button is highlighted, since setGameButton() has already cleared every
        // hot state.
        if (m_pGameFrame.isGameReadMode() == false) {
            pHotButton.setHotButton(true);
        }
    }

    // 设置单一的按钮内容。
    public void setGameButton(int nResButtonID, String strTextPrimary, String strTextSecondary) {
        GameButton pButton;
        
        pButton = (GameButton) findViewById(nResButtonID);
        pButton.setText(strTextPrimary, strTextSecondary);
        pButton.setOnClickListener(m_ButtonListener);
        // Clearing hot here means that after a full keyboard setup only the button passed to
        // setHotButton() stays highlighted.
        pButton.setHotButton(false);
    }

    // 设置单一的按钮内容。
    public void setGameButton(int nResButtonID, Bitmap bmpNormal, Bitmap bmpPressed) {
        ImageButton pButton;

        // This variant casts to ImageButton, sets only the normal bitmap and does not touch the
        // hot state.
        pButton = (ImageButton) findViewById(nResButtonID);
        pButton.setImageBitmap(bmpNormal);
        pButton.setOnClickListener(m_ButtonListener);
    }
}
