// Stand-in for the Bukkit API (see README): only the members this plug-in calls.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c');

	private static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Each altColorChar followed by a colour or format code becomes the section sign and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
