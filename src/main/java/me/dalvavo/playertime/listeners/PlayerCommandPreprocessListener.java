/*
 * Maps each name listed under command-aliases onto ptime. When the first word of a player's
 * command matches /alias, ignoring case, the remaining words are rejoined with a leading space
 * each and sent by the player as /ptime. The original command is then cancelled, so "/alias 7 pm"
 * runs "/ptime 7 pm".
 */
package me.dalvavo.playertime.listeners;

import me.dalvavo.playertime.files.FileManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocessListener implements Listener{

	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		for(String s : FileManager.getCfg().getStringList("command-aliases")) {
			if(e.getMessage().split(" ")[0].equalsIgnoreCase("/" + s)) { 
				String args = "";
				for(int i = 1; i < e.getMessage().split(" ").length; i++) {
					args = args + " " + e.getMessage().split(" ")[i];
				}
				System.out.println(args);
				e.getPlayer().chat("/ptime" + args);
				e.setCancelled(true);
			}
		}
	}
	
}
