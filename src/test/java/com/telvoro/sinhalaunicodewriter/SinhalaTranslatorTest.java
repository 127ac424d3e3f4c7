/*
 * Checks SinhalaTranslator end to end against expected Sinhala, using a fresh instance per call so
 * no text carries over.
 */
package com.telvoro.sinhalaunicodewriter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SinhalaTranslatorTest {

	private static String translate(String latin) {
		SinhalaTranslator translator = new SinhalaTranslator();
		translator.appendText(latin);
		translator.translateAll();
		return translator.getText();
	}

	@Test
	public void vowelsStandAsLettersAndFollowConsonantsAsSigns() {
		assertEquals("අ ආ ඇ ඈ ඉ ඊ උ ඌ එ ඒ ඔ ඕ", translate("a aa ae aee i ii u uu e ee o oo"));
		assertEquals("ක කා කැ කෑ කි කී කු කූ කෙ කේ කො කෝ", translate("ka kaa kae kaee ki kii ku kuu ke kee ko koo"));
	}

	@Test
	public void consonantRulesForRYAndSpace() {
		// "kY" builds a y conjunct, "k " gets an al-lakuna before the space, and the final "k"
		// stays bare because nothing follows it.
		assertEquals("කෘ කෲ ක්‍රි ක්‍ර ක්‍ය ක් ක", translate("kru kruu kri kra kY k k"));
		assertEquals("ළමයා පාසල් යයි", translate("Lamayaa paasal yayi"));
		assertEquals("ශ්‍රී ලංකාව ලෝකයේ උතුම් රටකි", translate("shrii laxkaava lookayee uthum rataki"));
		assertEquals("සිංහලෙන් ", translate("sixhalen "));
	}

	@Test
	public void signsStandWherever() {
		assertEquals("කං කඃ ං", translate("kx kxx x"));
		assertEquals("෴ උදාහරණ ෴", translate("z udhaaharaNa z"));
	}

	@Test
	public void caseMattersAndTheLongestKeyWins() {
		// "TA" is a single key, while "Ta" is T plus a and "CHA" is CH with A read as a.
		assertEquals("ඨ,ඪ,ධ,ඬ,ඬි,ඡ,ෂ,ථ", translate("Ta,TA,Da,DA,DAi,CHA,SHA,THA"));
		assertEquals("ක,ඛ,ච,ඡ,ත,ථ,ද,ඩ", translate("k,K,ch,CH,th,TH,dh,d"));
	}

	@Test
	public void whatIsNoKeyPassesThrough() {
		// A newline is not a space, so the first k gets no al-lakuna.
		assertEquals("ක\nක", translate("k\nka"));
		assertEquals("12, w? Q!", translate("12, w? Q!"));
	}
}
