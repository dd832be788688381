/*
 * Receives MediaPlayback's position in ms, or -1 when playback completes.
 */
package com.valtaren.babygoap;

public interface OnMp3PlayListener
{	
	public void onCallback(int cd);
}
