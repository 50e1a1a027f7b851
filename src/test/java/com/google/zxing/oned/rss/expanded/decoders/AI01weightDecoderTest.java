/*
 * Builds RSS Expanded binary fields bit by bit and decodes them with zxing's
 * AbstractExpandedDecoder. Encodation methods 0100 and 0101 must yield AI01weightDecoder, loaded
 * from the project's compiled classes rather than from a jar. The expected text carries the GTIN
 * with its check digit and a weight element.
 */
package com.google.zxing.oned.rss.expanded.decoders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.common.BitArray;

import org.junit.Test;

public class AI01weightDecoderTest {
	/** RSS Expanded binary field: linkage bit, encodation method, GTIN 9001234567890 in 10-bit groups, 15-bit weight. */
	private static BitArray field(int method, int weight) {
		// Width 1 + 4 + 4 × 10 + 15 = 60 bits; each 10-bit group is printed as three digits, so 1
		// becomes 001 and the GTIN part reads 9001234567890 plus check digit 8.
		BitArray bits = new BitArray();
		bits.appendBits(0, 1);
		bits.appendBits(method, 4);
		bits.appendBits(1, 10);
		bits.appendBits(234, 10);
		bits.appendBits(567, 10);
		bits.appendBits(890, 10);
		bits.appendBits(weight, 15);
		return bits;
	}

	@Test
	public void zxingDecodesAWeightThroughTheProjectsClass() throws Exception {
		String from = AI01weightDecoder.class.getProtectionDomain().getCodeSource().getLocation().toString();
		// A class location ending in .jar would mean a library copy was loaded instead of the
		// project's class.
		assertFalse(from, from.endsWith(".jar"));
		AbstractExpandedDecoder decoder = AbstractExpandedDecoder.createDecoder(field(0b0100, 1750));
		assertTrue(decoder instanceof AI01weightDecoder);
		// Method 0100 gives element 3103, and the weight 1750 is padded to six digits as 001750.
		assertEquals("(01)90012345678908(3103)001750", decoder.parseInformation());
	}

	@Test
	public void paddedDigitsComeFromTheCheckedWeightWhileTheCodeSeesTheRawOne() throws Exception {
		AbstractExpandedDecoder decoder = AbstractExpandedDecoder.createDecoder(field(0b0101, 11750));
		// 11750 is at least 10000, so the element becomes 3203 while the padded digits show 11750
		// − 10000 = 1750.
		assertEquals("(01)90012345678908(3203)001750", decoder.parseInformation());
	}
}
