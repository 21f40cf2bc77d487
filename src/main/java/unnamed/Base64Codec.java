/*
 * Converts between bytes and a Base64-style text whose alphabet uses '+' and '_' for the values 62
 * and 63 and which writes no padding. encode turns each 3-byte group into 4 symbols and a 1- or
 * 2-byte tail into 2 or 3 symbols. decodeToImage reverses this and passes the decoded bytes to
 * Image.createImage.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class Base64Codec {
	/**
	 * Maps a 6-bit value from 0 to 63 to its symbol byte. decodeToImage does not use this table
	 * and works the values out from character ranges instead.
	 */
	private static byte[] ALPHABET;
	static {
		MultiME.classLoaded("iz");
		ALPHABET = new byte[]{
				(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
				(byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J',
				(byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O',
				(byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T',
				(byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y',
				(byte) 'Z',
				(byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e',
				(byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
				(byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o',
				(byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
				(byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y',
				(byte) 'z',
				(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
				(byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
				(byte) '+', (byte) '_'
				};
	}

	public static byte[] encode(byte[] data) {
		// Output is ceil(8n/6) symbols with no padding. For example, 5 bytes give (40+5)/6 = 7
		// symbols: 4 for the full group plus 3 for the 2-byte tail.
		byte[] buffer = new byte[(((data.length << 3) + 5) / 6)];
		int limit = data.length / 3;
		int leftovers = data.length % 3;
		int in = 0;
		int pos = 0;

		for (int group = 0; group < limit; group++) {
			int i0 = data[in++] & 0xFF;
			buffer[pos++] = ALPHABET[i0 >> 2];
			// The low two bits of the first byte become the top two bits of the second symbol.
			i0 = (i0 & 0x03) << 4;

			int i1 = data[in++];
			i1 &= 0xFF;
			buffer[pos++] = ALPHABET[i0 | ((i1 >> 4) & 0x0F)];
			i1 = (i1 & 0x0F) << 2;

			int i2 = data[in++];
			i2 &= 0xFF;
			buffer[pos++] = ALPHABET[i1 | ((i2 >> 6) & 0x0F)];
			buffer[pos++] = ALPHABET[i2 & 0x3F];
		}

		if (leftovers != 0) {
			int i0 = data[in++];
			i0 &= 0xFF;
			buffer[pos++] = ALPHABET[(i0 >> 2) & 0x3F];
			// With a 1-byte tail, the symbol built from these two bits is the last one written, so
			// pos is not advanced after it.
			i0 = (i0 << 4) & 0x30;
			switch (leftovers) {
				case 1:
					buffer[pos] = ALPHABET[i0];
					break;
				case 2:
					int block = data[in];
					block &= 0xFF;
					buffer[pos++] = ALPHABET[i0 | ((block >> 4) & 0x0F)];
					buffer[pos] = ALPHABET[(block << 2) & 0x3C];
			}
		}
		return buffer;
	}

	public static Image decodeToImage(String text) {
		if (text == null) return null;
		try {
			int outPos = 0;
			byte[] bytes = text.getBytes();
			int length = bytes.length;
			int i = 0;
			// Every 4 symbols yield 3 bytes, and a trailing group of k symbols yields k-1 bytes.
			// For 7 symbols, 21>>>2 = 5 bytes.
			byte[] output = new byte[(length * 3) >>> 2];
			byte pending = 0;
			int phase = 0;
			int value;

			while (i < length) {
				if (65 <= bytes[i] && bytes[i] <= 90) value = bytes[i] - 65;
				else if (97 <= bytes[i] && bytes[i] <= 122) value = bytes[i] - 97 + 26;
				else if (48 <= bytes[i] && bytes[i] <= 57) value = bytes[i] - 48 + 52;
				else if (bytes[i] == 43) value = 62;
				else if (bytes[i] == 95) value = 63;
				else throw new DecodeException("Illegal character: " + bytes[i]);

				// phase cycles 0 to 3 within each group, and pending carries a symbol's unused low
				// bits into the next output byte. Bits left over after the last symbol are
				// dropped.
				switch (phase++) {
					case 0:
						pending = (byte) (value << 2);
						break;
					case 1:
						output[outPos++] = (byte) (pending | (byte) (value >> 4));
						pending = (byte) (value << 4);
						break;
					case 2:
						output[outPos++] = (byte) (pending | (byte) (value >> 2));
						pending = (byte) (value << 6);
						break;
					case 3:
						output[outPos++] = (byte) (pending | (byte) value);
						phase = 0;
						break;
				}
				i++;
			}

			// Any exception, whether a DecodeException for a bad symbol or a failure inside
			// createImage, ends in the catch, and the method returns null.
			return Image.createImage(output, 0, output.length);
		} catch (Exception e) {
			// malformed input yields no image
		}
		return null;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("iz");
		// Repeats the static initializer's work: it reports the class and rebuilds ALPHABET.
		ALPHABET = new byte[]{
				(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
				(byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J',
				(byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O',
				(byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T',
				(byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y',
				(byte) 'Z',
				(byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e',
				(byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
				(byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o',
				(byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
				(byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y',
				(byte) 'z',
				(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
				(byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
				(byte) '+', (byte) '_'
				};
	}

	public static void staticSuperCleaningRoutine() {
	}
}
