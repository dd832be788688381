/*
 * Shows one of three text reports on a single screen: about text, resume text, or the game history
 * from GameHistort. onCreate loads the layout, wires the two buttons and opens the report named by
 * the "TypeID" intent extra, with 0 when it is absent; the next button walks the reports in order
 * and the escape button finishes the activity.
 */
package com.valtaren.babygoap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ReportActivity extends Activity {
    /**
     * Id of the report on screen, kept in 0..2 by initReport so onNextReport can cycle.
     */
    private int m_nTypeID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        initButtons();
        initReport(getIntent().getIntExtra("TypeID", 0));
    }

    private void initReport(int nTypeID) {
        int nResID;
        String strText;
        switch (nTypeID) {
            case 1:
                nResID = R.string.menu_resume;
                strText = dumpStringArray(R.array.text_resume);
                break;
            case 2:
                nResID = R.string.menu_view;
                strText = getReportText();
                break;
            default:
                // Any unknown id, e.g. 5, becomes 0 so m_nTypeID stays in range.
                nTypeID = 0;
                nResID = R.string.menu_about;
                strText = dumpStringArray(R.array.text_about);
                break;
        }
        this.m_nTypeID = nTypeID;
        TextView txtLabel = (TextView) findViewById(R.id.tv_label);
        txtLabel.setText(nResID);
        TextView txt = (TextView) findViewById(R.id.report_frame);
        txt.setText(strText);
    }

    private String dumpStringArray(int nResID) {
        StringBuilder sb = new StringBuilder();
        String[] pText = getResources().getStringArray(nResID);
        for (int i = 0; i < pText.length; i++) {
            // Each line ends with the platform line separator from %n, so a two-item array yields
            // two terminated lines.
            sb.append(pText[i] + String.format("%n"));
        }
        return sb.toString();
    }

    private void initButtons() {
        Button btnEsc = (Button) findViewById(R.id.btn_esc);
        Button btnNext = (Button) findViewById(R.id.btn_next);
        btnEsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.onQuitReport();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.onNextReport();
            }
        });
    }

    private void onQuitReport() {
        finish();
    }

    private void onNextReport() {
        int nTypeID = this.m_nTypeID + 1;
        // Cycles 0 → 1 → 2 → 0.
        if (nTypeID > 2) {
            nTypeID = 0;
        }
        initReport(nTypeID);
    }

    private String getReportText() {
        String strDefaultText = getResources().getString(R.string.text_no_history);
        // The "#n;" markers in the stored text become line separators before the text goes to
        // dumpAllText.
        return GameHistort.getInstance().dumpAllText(strDefaultText.replace("#n;", String.format("%n")));
    }
}
