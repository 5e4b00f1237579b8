/*
 * Holds one parsed configuration line, turning its text type and case flags into an int and a
 * boolean and keeping the word unchanged.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

public class ProfanityCheckConfigurationFileEntry {

	private int typeCode;
	private boolean caseSensitive;
	private String badWord;

	public ProfanityCheckConfigurationFileEntry(String typeCode, String caseSensitive, String badWord) {

		// Any value other than "2", such as "5", becomes type 1; a null argument throws
		// NullPointerException.
		if (typeCode.equals("2")) {

			this.typeCode = 2;
		} else {

			this.typeCode = 1;
		}

		// Only the exact text "1" enables case sensitivity, so "true" yields false.
		if (caseSensitive.equals("1")) {

			this.caseSensitive = true;

		} else {

			this.caseSensitive = false;
		}

		this.badWord = badWord;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public String getBadWord() {
		return badWord;
	}
}
