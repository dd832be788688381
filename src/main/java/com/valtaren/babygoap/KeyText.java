/*
 * Pairs a key string with its display text, both set by the constructor.
 */
package com.valtaren.babygoap;

public class KeyText {
	public String key  = null;
	public String text = null;
	public KeyText(String k, String t)
	{
		key = k;
		text = t;
	}
}
