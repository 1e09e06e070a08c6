package me.dalvavo.playertime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class Update {

	/**
	 * Returns true when the first response line equals this plugin's version or is missing, and
	 * also after an IOException, so a failed request never raises the update notice.
	 */
	public static boolean checkUpdate() {
		try {
			URL url = new URL(System.getProperty("playertime.update-url", "https://api.spigotmc.org/legacy/update.php?resource=59767"));
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			String latest = in.readLine();
			in.close();
			String version = Main.getInst().getDescription().getVersion();
			if(latest == null || latest.equals(version)) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
		}
		return true;
	}
	
	
}
