/*
 * A fixed array of five dog and pet related terms.
 */
package com.RenvoBex.Quizer_Dogs.cards;

/**
 * Keywords sent with every banner request.
 */
public final class AdKeywords {
	public static final String[] keywords = { "dogs", "dog breeds", "puppies", "quiz", "pets" };
}
