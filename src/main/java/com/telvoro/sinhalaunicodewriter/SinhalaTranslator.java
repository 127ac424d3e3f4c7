/*
 * Converts text typed as Latin keys into Sinhala in one pass over the buffer that appendText fills
 * and translateAll replaces. At each position the longest match from three tables is taken,
 * preferring a consonant, then an independent vowel, then a sign, and copying anything else
 * unchanged. After a consonant, afterConsonant and vowelSign decide what joins it: an r or Y
 * conjunct, a vowel sign, an al-lakuna before a space, or nothing.
 */
package com.telvoro.sinhalaunicodewriter;

/**
 * Turns Latin keys into Sinhala Unicode, by the key scheme that WriterActivity's help teaches.
 * Case matters, and at each place the longest key that matches wins.
 */
public class SinhalaTranslator {

	/**
	 * Key and consonant letter; with longest-match, "DA" beats "D" and "ch" beats "c".
	 */
	private static final String[][] CONSONANTS = {
		{"k", "\u0D9A"}, {"K", "\u0D9B"}, {"g", "\u0D9C"}, {"G", "\u0D9D"}, {"DA", "\u0DAC"},
		{"ch", "\u0DA0"}, {"CH", "\u0DA1"}, {"j", "\u0DA2"}, {"t", "\u0DA7"}, {"T", "\u0DA8"},
		{"d", "\u0DA9"}, {"TA", "\u0DAA"}, {"n", "\u0DB1"}, {"N", "\u0DAB"}, {"th", "\u0DAD"},
		{"TH", "\u0DAE"}, {"dh", "\u0DAF"}, {"D", "\u0DB0"}, {"p", "\u0DB4"}, {"P", "\u0DB5"},
		{"b", "\u0DB6"}, {"B", "\u0DB7"}, {"m", "\u0DB8"}, {"sh", "\u0DC1"}, {"SH", "\u0DC2"},
		{"s", "\u0DC3"}, {"h", "\u0DC4"}, {"L", "\u0DC5"}, {"y", "\u0DBA"}, {"r", "\u0DBB"},
		{"l", "\u0DBD"}, {"v", "\u0DC0"}
	};

	/** Key, the vowel as a letter of its own, its sign after a consonant. */
	private static final String[][] VOWELS = {
		{"a", "\u0D85", ""}, {"aa", "\u0D86", "\u0DCF"}, {"ae", "\u0D87", "\u0DD0"},
		{"aee", "\u0D88", "\u0DD1"}, {"i", "\u0D89", "\u0DD2"}, {"ii", "\u0D8A", "\u0DD3"},
		{"u", "\u0D8B", "\u0DD4"}, {"uu", "\u0D8C", "\u0DD6"}, {"e", "\u0D91", "\u0DD9"},
		{"ee", "\u0D92", "\u0DDA"}, {"o", "\u0D94", "\u0DDC"}, {"oo", "\u0D95", "\u0DDD"}
	};

	/** Key, then what it gives wherever it stands. */
	private static final String[][] SIGNS = {
		{"x", "\u0D82"}, {"xx", "\u0D83"}, {"z", "\u0DF4"}
	};

	private static final String AL_LAKUNA = "\u0DCA";
	private static final String JOINER = "\u200D";

	/**
	 * Holds Latin before translateAll and Sinhala after, so text appended later is mixed with
	 * converted output.
	 */
	private StringBuilder text = new StringBuilder();

	public void appendText(String s) {
		text.append(s);
	}

	public String getText() {
		return text.toString();
	}

	/** Replaces all of the held text, read as Latin keys, with its Sinhala. */
	public void translateAll() {
		String in = text.toString();
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < in.length()) {
			String[] consonant = longest(CONSONANTS, in, i);
			String[] vowel = longest(VOWELS, in, i);
			String[] sign = longest(SIGNS, in, i);
			// Consonants go first, so a vowel key gives an independent vowel only where no
			// consonant precedes it; every branch advances i by at least one.
			if (consonant != null) {
				out.append(consonant[1]);
				// For "kii", "k" moves i to 1, then afterConsonant appends the ii sign and returns
				// 3.
				i = afterConsonant(in, i + consonant[0].length(), out);
			} else if (vowel != null) {
				out.append(vowel[1]);
				i += vowel[0].length();
			} else if (sign != null) {
				out.append(sign[1]);
				i += sign[0].length();
			} else {
				// Characters that start no key, such as digits, newlines or 'Q', pass through.
				out.append(in.charAt(i++));
			}
		}
		text = out;
	}

	/** Writes what follows a consonant at i, and returns where the next key starts. */
	private static int afterConsonant(String in, int i, StringBuilder out) {
		// Longest first, so "ruu" is not read as "ru" plus u, nor "ru" as an r conjunct.
		if (in.startsWith("ruu", i)) {
			out.append("\u0DF2");
			return i + 3;
		}
		if (in.startsWith("ru", i)) {
			out.append("\u0DD8");
			return i + 2;
		}
		// An r or Y right after a consonant joins it: "kri" gives k, al-lakuna, joiner, r, then
		// the i sign.
		if (in.startsWith("r", i) || in.startsWith("Y", i)) {
			out.append(AL_LAKUNA).append(JOINER).append(in.charAt(i) == 'r' ? "\u0DBB" : "\u0DBA");
			return vowelSign(in, i + 1, out);
		}
		if (in.startsWith(" ", i)) {
			// The space stays after the al-lakuna.
			out.append(AL_LAKUNA);
			// The space is left for translateAll to copy; at the end of text or before other
			// characters no al-lakuna is added.
			return i;
		}
		return vowelSign(in, i, out);
	}

	/** Writes the sign of a vowel key at i, if one stands there ('A' counts as 'a'). */
	private static int vowelSign(String in, int i, StringBuilder out) {
		// Consumes 'A' without a sign, so "CHA" is CH with its inherent a.
		if (in.startsWith("A", i)) {
			return i + 1;
		}
		String[] vowel = longest(VOWELS, in, i);
		if (vowel == null) {
			return i;
		}
		out.append(vowel[2]);
		return i + vowel[0].length();
	}

	/** The longest key of the table that stands at i, or null. */
	private static String[] longest(String[][] table, String in, int i) {
		String[] found = null;
		for (String[] row : table) {
			// Only a strictly longer key replaces the current match, and the table's own row is
			// returned.
			if (in.startsWith(row[0], i) && (found == null || row[0].length() > found[0].length())) {
				found = row;
			}
		}
		return found;
	}
}
