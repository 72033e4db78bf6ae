/*
 * Checks EqualTerms by evaluating its term strings with a small recursive-descent parser. Each
 * term string is required to evaluate to the value the object reports. The parser keeps the term
 * and its read position in fields shared by sum, product and factor. Each of these reads from pos
 * onward and leaves pos after what it consumed.
 */
package com.dalredor.equal.entity;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class EqualTermsTest {

	/**
	 * Set fresh by evaluate on every call; sum, product and factor advance pos as they read.
	 */
	private String term;
	private int pos;

	@Test
	void mainPrintsTermsOfItsValues() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			EqualTerms.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().trim().split("\\R");
		int[] values = new int[lines.length];
		for (int i = 0; i < lines.length; i++) {
			values[i] = this.evaluate(lines[i]);
		}
		// The four lines printed by main must evaluate to these values, in this order.
		assertArrayEquals(new int[] {90, 87, 88, 88}, values);
	}

	@Test
	void termStringsEvaluateToTheirValues() {
		// Scores 0, 3, …, 147 with 20 terms each give 1000 generated pairs.
		for (int score = 0; score < 150; score += 3) {
			for (int i = 0; i < 20; i++) {
				EqualTerms terms = new EqualTerms(score);
				assertEquals(terms.getTermOne(), this.evaluate(terms.getTermOneString()), terms.getTermOneString());
				assertEquals(terms.getTermTwo(), this.evaluate(terms.getTermTwoString()), terms.getTermTwoString());
				assertEquals(terms.getTermOne() == terms.getTermTwo(), terms.isEqual());
			}
		}
	}

	/** evaluates + - * / and brackets; a division must come out even */
	private int evaluate(String term) {
		// Removing spaces means the parser never has to skip whitespace.
		this.term = term.replace(" ", "");
		this.pos = 0;
		int value = this.sum();
		// pos must reach the end, so a term with unread text after a valid prefix fails here.
		assertEquals(this.term.length(), this.pos, term);
		return value;
	}

	/**
	 * Sums are made of products, and products are made of factors, so * and / bind tighter than +
	 * and -. The loop folds left to right: "8-3-2" gives (8-3)-2 = 3.
	 */
	private int sum() {
		int value = this.product();
		while (this.pos < this.term.length() && "+-".indexOf(this.term.charAt(this.pos)) >= 0) {
			char operator = this.term.charAt(this.pos++);
			int next = this.product();
			value = operator == '+' ? value + next : value - next;
		}
		return value;
	}

	private int product() {
		int value = this.factor();
		while (this.pos < this.term.length() && "*/".indexOf(this.term.charAt(this.pos)) >= 0) {
			char operator = this.term.charAt(this.pos++);
			int next = this.factor();
			if (operator == '/') {
				// Integer division would hide a truncated result, so the division must leave no
				// remainder: "7/2" fails here instead of giving 3.
				assertEquals(0, value % next, this.term);
				value = value / next;
			} else {
				value = value * next;
			}
		}
		return value;
	}

	private int factor() {
		// A bracket starts a new sum and must be closed by ')'.
		if (this.term.charAt(this.pos) == '(') {
			this.pos++;
			int value = this.sum();
			assertEquals(')', this.term.charAt(this.pos++));
			return value;
		}
		int start = this.pos;
		while (this.pos < this.term.length() && Character.isDigit(this.term.charAt(this.pos))) {
			this.pos++;
		}
		// Only unsigned digits are read. A leading '-' leaves the substring empty, and parseInt
		// then throws.
		return Integer.parseInt(this.term.substring(start, this.pos));
	}
}
