/*
 * Computes and verifies the EAN-13 check digit: calcChecksum weights the first 12 digits, and
 * validate recomputes the digit from a 13-digit code and compares it with the last one.
 */
package com.bellabex.android.ui.barcode.encoders.checksum;

public class Ean13ChecksumCalculator implements ChecksumCalculator {

	private static final int EXPECTED_LENGTH_FULL = 13;
	private static final int EXPECTED_LENGTH_NO_CS = EXPECTED_LENGTH_FULL - 1;

	@Override
	public int calcChecksum(final String code) {
		// Rejects null or any length other than 12 with IllegalArgumentException.
		validateInput(code, EXPECTED_LENGTH_NO_CS);
		int tot = 0;

		for (int i = 0; i < EXPECTED_LENGTH_NO_CS; i++) {
			int n = asciiDigit2int(code.charAt(i));
			// Weights alternate 1,3 from the left; for 400638133393 the weighted sum is 89.
			tot += n * (i % 2 == 0 ? 1 : 3);
		}

		// Rounds up to the next multiple of ten, so 89 gives 1, while a sum ending in 0 gives 0
		// rather than 10.
		return tot % 10 == 0 ? 0 : 10 - (tot % 10);
	}

	@Override
	public boolean validate(final String code) {
		validateInput(code, EXPECTED_LENGTH_FULL);
		String pureCode = code.substring(0, EXPECTED_LENGTH_NO_CS);
		int checksum = calcChecksum(pureCode);
		int lastDigit = asciiDigit2int(code.charAt(EXPECTED_LENGTH_NO_CS));

		return checksum == lastDigit;
	}

	private static int asciiDigit2int(final char c) {
		// 48 is the char code of '0', so the characters '0' to '9' map to 0 to 9.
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
