// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only GREEN exists here; Bukkit's ChatColor has every colour and format.
	 */
	GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00a7';
			}
		}
		return new String(chars);
	}
}
