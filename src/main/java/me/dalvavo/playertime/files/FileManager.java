/*
 * Finds the plugin data folder and its config.yml, creates the folder and writes the bundled
 * default config when either is missing, and returns the plugin's loaded configuration. Its static
 * fields are set on first use of the class, so Main.getInst() must already be set by then.
 */
package me.dalvavo.playertime.files;

import java.io.File;

import me.dalvavo.playertime.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class FileManager {

	private static File main = Main.getInst().getDataFolder();
	private static File cfgFile;
	static {
		cfgFile = new File(main, "config.yml");
	}
	public static void checkFiles() {
		if(!main.exists()) {
			main.mkdir();
		} 
		if(!cfgFile.exists()) {
			Main.getInst().saveDefaultConfig();
		}
	}
	
	public static FileConfiguration getCfg() {
		if(cfgFile != null) {
			return Main.getInst().getConfig();
		}
		checkFiles();
		return Main.getInst().getConfig();
	}

}
