package com.ralranor.utils;

import java.math.BigInteger;

public class NumberSystems {
	private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/** Writes a decimal number in the given base (at most 62); an empty number gives "". */
	public static String toAnyConversion(String number, int radix) {
		if (number.length() == 0) {
			return "";
		}
		BigInteger value = new BigInteger(number);
		BigInteger base = BigInteger.valueOf(radix);
		StringBuilder sb = new StringBuilder();
		// do-while, so "0" gives "0" rather than "". Example: "255" in base 16 is 255 = 15*16 +
		// 15, giving "ff".
		do {
			BigInteger[] quotientAndRemainder = value.divideAndRemainder(base);
			// Remainders come least significant first, so each one goes to the front.
			sb.insert(0, DIGITS.charAt(quotientAndRemainder[1].intValue()));
			value = quotientAndRemainder[0];
		} while (value.signum() > 0);
		return sb.toString();
	}
}
