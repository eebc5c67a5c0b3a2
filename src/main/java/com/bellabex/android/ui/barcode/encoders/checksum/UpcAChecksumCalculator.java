/*
 * Computes and verifies the UPC-A check digit: calcChecksum works on 11 digits, and validate
 * strips the 12th digit, recomputes it and compares.
 */
package com.bellabex.android.ui.barcode.encoders.checksum;

public class UpcAChecksumCalculator implements ChecksumCalculator {

	private static final int EXPECTED_LENGTH_FULL = 12;
	private static final int EXPECTED_LENGTH_NO_CS = EXPECTED_LENGTH_FULL - 1;

	@Override
	public int calcChecksum(final String code) {
		validateInput(code, EXPECTED_LENGTH_NO_CS);
		int odds = 0;
		int evens = 0;
		// Scanning from the end does not change the sums; only the parity of each index decides
		// its weight.
		for (int i = code.length() - 1; i >= 0; i--) {
			int n = asciiDigit2int(code.charAt(i));
			// Even indices 0,2,...,10, which are the 1st, 3rd, ... digits, are tripled and the
			// others are counted once.
			if (i % 2 == 0) {
				evens += n;
			} else {
				odds += n;
			}
		}

		int total = odds + evens * 3;
		// For 03600029145 the even positions sum to 14, tripled to 42, and the odd ones to 16, so
		// the total is 58 and the check digit is 2; a total ending in 0 gives 0.
		return total % 10 == 0 ? 0 : 10 - total % 10;
	}

	@Override
	public boolean validate(final String code) {
		// Requires exactly 12 characters, else IllegalArgumentException; a null code is reported
		// as length -1.
		validateInput(code, EXPECTED_LENGTH_FULL);
		String pureCode = code.substring(0, EXPECTED_LENGTH_NO_CS);
		int checksum = calcChecksum(pureCode);
		int lastDigit = asciiDigit2int(code.charAt(EXPECTED_LENGTH_NO_CS));

		return checksum == lastDigit;
	}

	private static int asciiDigit2int(final char c) {
		final int offsetByteDigits = 48;
		return c - offsetByteDigits;
	}

	private static void validateInput(final String code, final int expectedLength) {
		if (code == null || code.length() != expectedLength) {
			final String message = String.format("The input string must be %d digits long. " + "Current length: %d", expectedLength, code == null ? -1 : code.length());
			throw new IllegalArgumentException(message);
		}
	}
}
