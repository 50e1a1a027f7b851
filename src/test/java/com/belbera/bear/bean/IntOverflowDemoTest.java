/*
 * Checks that IntOverflowDemo.printPowerOfTwo, given no arguments, prints 2147483647
 * (Integer.MAX_VALUE) by capturing System.out.
 */
package com.belbera.bear.bean;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IntOverflowDemoTest {
	@Test
	public void printsTwoToTheThirtyOneClampedToIntMax() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream original = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			IntOverflowDemo.printPowerOfTwo(new String[0]);
		} finally {
			// Restores System.out even if the call throws.
			System.setOut(original);
		}
		assertEquals("2147483647" + System.lineSeparator(), out.toString());
	}
}
