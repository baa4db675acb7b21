/*
 * Turns plain strings into coloured console text using Jansi's markup syntax, where "@|codes
 * text|@" names a colour and optional attributes such as bold or faint. Each method inserts its
 * argument into one fixed markup template with String.format, renders it through a new Ansi
 * builder, and returns the resulting string with its ANSI escape codes. No state is shared, so the
 * methods can be called in any order. A null argument is formatted as the word "null".
 */
package com.ixnora.util;

import static org.fusesource.jansi.Ansi.ansi;

public class ConsoleColours {

	/**
	 * For example, greenBoldText("OK") builds "@|green,bold OK|@", which render turns into codes
	 * setting green and bold, then the text, then a reset so later output keeps its normal style.
	 */
	public static String greenBoldText(String s) {
		return ansi().render(String.format("@|green,bold %s|@", s)).toString();
	}

	public static String yellowBoldText(String s) {
		return ansi().render(String.format("@|yellow,bold %s|@", s)).toString();
	}

	public static String redBoldText(String s) {
		return ansi().render(String.format("@|red,bold %s|@", s)).toString();
	}

	public static String blueBoldText(String s) {
		return ansi().render(String.format("@|blue,bold %s|@", s)).toString();
	}

	public static String cyanBoldText(String s) {
		return ansi().render(String.format("@|cyan,bold %s|@", s)).toString();
	}

	public static String purpleBoldText(String s) {
		return ansi().render(String.format("@|magenta,bold %s|@", s)).toString();
	}

	public static String whiteBoldText(String s) {
		return ansi().render(String.format("@|white,bold %s|@", s)).toString();
	}

	public static String blackBoldText(String s) {
		return ansi().render(String.format("@|black,bold %s|@", s)).toString();
	}

	/**
	 * Faint white text, which renders as grey.
	 */
	public static String blackBrightText(String s) {
		return ansi().render(String.format("@|white,faint %s|@", s)).toString();
	}

	public static String greenText(String s) {
		return ansi().render(String.format("@|green %s|@", s)).toString();
	}

	public static String blueText(String s) {
		return ansi().render(String.format("@|blue %s|@", s)).toString();
	}

	public static String cyanText(String s) {
		return ansi().render(String.format("@|cyan %s|@", s)).toString();
	}

	public static String purpleText(String s) {
		return ansi().render(String.format("@|magenta %s|@", s)).toString();
	}

	public static String whiteText(String s) {
		return ansi().render(String.format("@|white %s|@", s)).toString();
	}

	public static String blackText(String s) {
		return ansi().render(String.format("@|black %s|@", s)).toString();
	}

	public static String redText(String s) {
		return ansi().render(String.format("@|red %s|@", s)).toString();
	}

	public static String yellowText(String s) {
		return ansi().render(String.format("@|yellow %s|@", s)).toString();
	}

	/**
	 * Prints one faint sample line so the grey appearance can be checked in a real terminal.
	 */
	public static void main(String[] args) {

		System.out.println(blackBrightText("Hello"));

	}

}
