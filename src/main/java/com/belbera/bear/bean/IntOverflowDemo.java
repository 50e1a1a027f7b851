/*
 * Prints 2 to the 31st narrowed to int, which saturates to 2147483647.
 */
package com.belbera.bear.bean;

public class IntOverflowDemo {
	public static void printPowerOfTwo(String[] args) {
		int i = (int)Math.pow(2, 31);
	    System.out.println(i);
	}
}
