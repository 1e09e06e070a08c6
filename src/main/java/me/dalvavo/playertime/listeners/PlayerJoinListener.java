/*
 * On join, clears any personal time so the player follows the world clock. It also tells players
 * with the * permission or operator status when the enable-time update check reported a newer
 * version.
 */
package me.dalvavo.playertime.listeners;

import me.dalvavo.playertime.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.getPlayer().resetPlayerTime();
		if((e.getPlayer().hasPermission("*") || e.getPlayer().isOp())) {
			if(!Main.isUpdated()) {
				e.getPlayer().sendMessage(ChatColor.GREEN + "PlayerTime need update to the lastest version!");
			}
		}
	}
}
