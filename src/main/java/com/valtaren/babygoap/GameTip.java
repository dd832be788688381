/*
 * Plays a right/wrong feedback animation: a bitmap grows from nothing to full size, centred in the
 * view. initTip() arms a countdown. Each onDraw() scales the bitmap by the elapsed fraction, steps
 * the countdown and calls invalidate() on the frame to ask for the next frame. The countdown halts
 * at 1, so the last full-size image keeps being drawn until close() sets it to 0.
 */
package com.valtaren.babygoap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

// 播放答对/答错的动画提示。
public class GameTip {

    private int     m_nTimer   = 0;
    private int     m_nMaxTime = 1;
    private boolean m_bCorrect = true;
    private Bitmap  m_bmpRole  = null;
    protected GameFrame m_pFrame;

    public GameTip(GameFrame pFrame) {
    	m_pFrame = pFrame;
    }

    // 初始化动画参数
    public void initTip(Bitmap bmp, int nFrames, boolean bCorrect) {
        if (nFrames < 1) {
            nFrames = 1;
        }
        m_bCorrect = bCorrect;
        m_bmpRole = bmp;
        m_nMaxTime = nFrames;
        // The countdown starts at nFrames - 1, so with nFrames = 1 the timer is 0, isHide() is
        // already true and nothing is drawn.
        m_nTimer = nFrames - 1;
    }

    // 关闭动画，然后onDraw()将不会在输出任何内容。
    public void close() {
        m_nTimer   = 0;
        m_nMaxTime = 1;
        m_bmpRole  = null;
    }

    // 判断动画是否已隐藏。
    public boolean isHide() {
        return (m_nTimer < 1);
    }

    // 判断角色提示信息是否表达一种“正确”的输入。
    public boolean isCorrect() {
        return (m_bCorrect);
    }

    public void onDraw(Canvas canvas, int cx, int cy, Paint pen) {
    	float fZoom;
    	
        // 绘制动画帧。
        if (m_nTimer >= 1) {
            // 计算图像缩放大小。
            fZoom = (float) (m_nMaxTime - m_nTimer) * 3 / m_nMaxTime;
            if (fZoom > 1.0) {
                fZoom = 1.0f;
            }

            // 绘制动画帧。
            int w0 = m_bmpRole.getWidth();
            int h0 = m_bmpRole.getHeight();

            // 计算图像大小。
            float h1 = cy * 0.618f * fZoom;
            float w1 = w0 * (h1 / h0);

            // 计算图像的左上角在屏幕上的坐标。
            float x = (cx - w1) / 2.0f;
            float y = (cy - h1) / 2.0f;

            // 在指定的区间内，绘制整个位图。
            Rect rSrc = new Rect(0, 0, w0, h0);
            RectF rDest = new RectF(x, y, x + w1, y + h1);
            canvas.drawBitmap(m_bmpRole, rSrc, rDest, pen);

            // 最后一帧画面保持无缩放的效果。
            if (m_nTimer > 1) {
                m_nTimer--;
            }
            m_pFrame.invalidate();
        }
    }
}
