/*
 * Button that, when it is given a non-empty extra text, draws its main text enlarged and bold with
 * the extra text beside it if it is one character, or centred below it otherwise. With no extra
 * text it draws as a normal button.
 */
package com.valtaren.babygoap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class GameButton extends Button {
	private String m_strTextExt;
	private boolean m_bFocus = false;
	
	public GameButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String strText, String strTextExt){
		super.setText(strText);
		m_strTextExt = strTextExt;
	}
	
	public void setHotButton(boolean bFocus) {
		m_bFocus = bFocus;
	}

	protected void onDraw(Canvas canvas) {
		if(m_strTextExt != null && m_strTextExt.length() >= 1) {
			Paint paint = getPaint();
			// The text size is the layout unit. With size 20 on a 100x80 button, fX=30 and fY=50.
			float fWidth = paint.getTextSize();
			float fX = getWidth() / 2.0f - fWidth;
			float fY = getHeight() / 2.0f + fWidth * 0.5f;
			int nColor = paint.getColor();
			// 单字符附加文字画在主文字右侧，否则画在主文字下方居中
			boolean bTwoColumn = (m_strTextExt.length() == 1);
			if (bTwoColumn == false)
				fY -= fWidth * 0.3f;
			// The button's own paint is changed here, so its colour, size and bold setting are
			// restored at the end.
			paint.setFakeBoldText(true);
			paint.setTextSize(fWidth * 1.6f);
			canvas.drawText(getText().toString(), fX, fY, paint);
			paint.setTextSize(fWidth * 1.2f);
			paint.setColor(0xAF5F5F5F);
			if (bTwoColumn)
				canvas.drawText(m_strTextExt, fX + fWidth * 1.5f, fY, paint);
			else {
				float fWidthExt = paint.measureText(m_strTextExt);
				// Centres the extra text: x = (button width - text width) / 2.
				fWidthExt = (getWidth() - fWidthExt) / 2.0f;
				canvas.drawText(m_strTextExt, fWidthExt, fY + fWidth * 1.2f,
						paint);
			}
			paint.setColor(nColor);
			paint.setTextSize(fWidth);
			paint.setFakeBoldText(false);
		}
		else
			super.onDraw(canvas);
	}
}
