/*
 * Checks two EqualConstants helpers: getTeiler returns 1 followed by the prime factors in
 * ascending order, and round formats a number as text with exactly the given count of decimal
 * digits.
 */
package com.dalredor.equal;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EqualConstantsTest {

	@Test
	void getTeilerListsOneAndThePrimeFactors() {
		assertEquals(List.of(1), EqualConstants.getTeiler(1));
		assertEquals(List.of(1, 97), EqualConstants.getTeiler(97));
		// 60 = 2·2·3·5, so 2 appears once for each time it divides.
		assertEquals(List.of(1, 2, 2, 3, 5), EqualConstants.getTeiler(60));
	}

	@Test
	void roundKeepsTheGivenDigits() {
		assertEquals("3.14", EqualConstants.round(3.14159, 2));
		// Trailing zeros are kept, so 2.5 is padded to "2.50".
		assertEquals("2.50", EqualConstants.round(2.5, 2));
		assertEquals("7.00", EqualConstants.round(7, 2));
		assertEquals("12.346", EqualConstants.round(12.3456, 3));
	}
}
