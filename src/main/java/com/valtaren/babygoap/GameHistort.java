/*
 * Keeps one shared set of quiz statistics per game type for the whole process, in a HashMap keyed
 * by the game type number. getItem() looks up an entry and creates it on first use. Games update
 * the returned GameStatus object directly. dumpAllText() turns each entry into a GameStatusText
 * report and joins the report texts. The same singleton also records whether MainActivity has been
 * created yet, and it names the record file that clearTempFiles() keeps.
 */
package com.valtaren.babygoap;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 用于统计各种游戏的测验成绩。
public class GameHistort {

	/**
	 * isGameDataFiles() compares file names to this one ignoring case, and MainActivity deletes
	 * any other file in its files directory as temporary.
	 */
	static public final String HISTORY_FileName = "GameHistort.dat";
	
    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    private static GameHistort  m_pInstance   = new GameHistort();

    /**
     * Stays true until onCreateMainActivity() first runs and then stays false for the life of the
     * process.
     */
    private boolean        m_bFirstCall = true;

    /**
     * Null until the first getItem(); clearData() empties the map but keeps the object.
     */
    private HashMap<Integer, GameStatus> m_pMap = null;

    private GameHistort() {
    }

    // 取得唯一实例
    static public GameHistort getInstance() {
        return m_pInstance;
    }
    
    // 清除测试统计数据。
    public void clearData() {
    	if (m_pMap != null) {
    		m_pMap.clear();
    	}
    }

    // MainActivity的构造函数中需要调用本函数。
    public boolean onCreateMainActivity() {
        // Returns the old value before clearing it, so only the first call ever returns true.
        boolean isFirstCall = m_bFirstCall;
        m_bFirstCall = false;
        return isFirstCall;
    }
    
    // 判断MainActivity是否尚未创建过。
    public boolean isFirstCall() {
    	return m_bFirstCall;
    }

    // 判断目标（文件名）是否游戏记录文件。
    public boolean isGameDataFiles(String strFileName) {
        // Case is ignored, so a name such as "gamehistort.DAT" also counts as the record file.
        if (strFileName.equalsIgnoreCase(HISTORY_FileName)) {
            return true;
        }
        return false;
    }

    // 用文本格式描述统计结果。
    public String dumpAllText(String defaultText) {
        // Without any item, before getItem() or after clearData(), defaultText is returned.
        if (m_pMap != null && m_pMap.size() > 0) {
            StringBuilder temp = new StringBuilder();
            // HashMap iteration order is unspecified, so reports need not come out sorted by game
            // type.
            Iterator<Map.Entry<Integer, GameStatus>> iter = m_pMap
                    .entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, GameStatus> entry = iter.next();
                GameStatus item = entry.getValue();
                GameStatusText log = item.makeReport();
                temp.append(log.getAllText(true));
            }
            defaultText = temp.toString();
        }
        
        return (defaultText);
    }

    // 取得指定类型的Item，不存在时新建一个。
    @SuppressLint("UseSparseArrays") 
    public GameStatus getItem(int nGameType) {
    	GameStatus item = null;
    	
        if (m_pMap != null && m_pMap.size() > 0) {
    		item = m_pMap.get(nGameType);
    	}

        // Absent types get a fresh entry with default counts; the same object is returned to later
        // callers, so their updates show up in dumpAllText().
        if (item == null) {
        	if (m_pMap == null) {
	        	m_pMap = new HashMap<Integer, GameStatus>();
	        }
	        item = new GameStatus();
	        item.m_nGameType = nGameType;
            m_pMap.put(nGameType, item);
        }

        return (item);
    }

    // 记录某项测验的考试成绩。
    public class GameStatus {
        /**
         * m_nGameType is -1 until getItem() sets it to the map key.
         */
        public int    m_nGameType = -1;
        public String m_strTitle    = "";
        public int    m_nKeyCount   = 1;
        public int    m_nTestCount  = 0;
        public int    m_nCorrect    = 0;   // 答对次数
        /**
         * m_nCorrectKey is the index of the answer the current question expects, written by the
         * games.
         */
        public int    m_nCorrectKey = -1;
        public int    m_nPrevSoundResID = -1;

        public GameStatus() {
        }

        /**
         * Copies five fields; m_nCorrectKey and m_nPrevSoundResID are left as they were.
         */
        public void copyFrom(GameStatus item)
        {
        	m_nGameType = item.m_nGameType;
        	m_strTitle  = item.m_strTitle;
        	m_nKeyCount = item.m_nKeyCount;
        	m_nTestCount= item.m_nTestCount;
        	m_nCorrect  = item.m_nCorrect;
        }
        
        // 用文本格式描述统计结果。
        public GameStatusText makeReport() {
        	String strText;
        	GameStatusText report = new GameStatusText(m_strTitle);
        	
        	// Before any test the report has a single line and no counts.
        	if (m_nTestCount < 1) {
				strText = "尚未进行过测验";
				report.addText(strText);
            } 
        	else {
        		strText = String.format("知识点总数: \t%d", m_nKeyCount);
				report.addText(strText);

				strText = String.format("测验次数: \t\t%d", m_nTestCount);
				report.addText(strText);

				strText = String.format("正确次数: \t\t%d", m_nCorrect);
				report.addText(strText);

				// Integer division truncates, e.g. 2 correct out of 3 tests gives 200 / 3 = 66%.
				// Zero correct answers take the fixed 0% branch.
				if (m_nCorrect > 0 && m_nTestCount > 0) {
					strText = String.format("正确率: \t\t\t%d%%", m_nCorrect * 100 / m_nTestCount);
				} 
				else {
					strText = "正确率: \t\t\t0%";
				}
				report.addText(strText);
			}

            return report;
        }
    }

    // 保存测验统计信息的中间数据。
    public class GameStatusText {

        private String m_strTitle = "";
        private ArrayList<String> m_List = new ArrayList<String>();

        public GameStatusText(String strTitle) {
        	m_strTitle = strTitle;
        }

        // 取得的处理的文本行数。
        public int getTextLineCount() {
            return m_List.size();
        }
        
        // 取得的处理的文本标题。
        public String getTitle() {
            return m_strTitle;
        }

        // 设置文本标题。
        public void setTitle(String strText) {
            // A null title is stored as an empty string.
            m_strTitle = (strText == null) ? "" : strText;
        }

        // 按指定的行数，取得对应的文本。
        public String getText(int nLine) {
            String strText = "";

            // An index outside 0..size-1 gives an empty string instead of an exception.
            if (nLine >= 0 && nLine < m_List.size()) {
                strText = m_List.get(nLine);
            }

            return (strText);
        }

        // 取得全部文本。
        public String getAllText(boolean bAddTitle) {
            StringBuilder tmp = new StringBuilder();
            
            if (bAddTitle) {
                // %n expands to the platform line separator.
                tmp.append(m_strTitle + String.format("%n"));
            }

            for (int i = 0; i < m_List.size(); i++) {
                tmp.append(m_List.get(i) + String.format("%n"));
            }

            // The extra blank line separates reports when dumpAllText() joins them.
            tmp.append(String.format("%n"));
            return (tmp.toString());
        }

        public void addText(String strText) {
            // Null lines are stored as empty strings, so getAllText() never appends "null".
            strText = (strText == null) ? "" : strText;

            m_List.add(strText);
        }
    }
}
