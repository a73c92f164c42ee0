/*
 * Instrument name strings kept as public static fields that any code can reassign.
 */
package com.zenroro.piano.util;

public class Setting {


	public static String piano="piano";
	public static String bateria="bateria";
	public static String xilofono="xilofono";
	public static String guitarra="guitarra";
	public static String flauta="flauta";
}
