package com.albenia.dealer.util;

import java.util.Locale;

/**
 * The language code sent as lang_code with every request: the device's language.
 */
public class LanguageUtil {

	/**
	 * Only the language part of the device locale is sent, for example "en" for en_US; the country
	 * is dropped.
	 */
	public static String getlocale() {
		return Locale.getDefault().getLanguage();
	}
}
