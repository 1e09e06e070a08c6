/*
 * Plugin entry point. On enable it makes sure the config file exists, registers the join and alias
 * listeners, runs the update check into the static updated flag, loads the chat prefix and binds
 * the ptime command. The constructor stores the instance that FileManager and Update read through
 * getInst.
 */
package me.dalvavo.playertime;

import me.dalvavo.playertime.commands.ptime;
import me.dalvavo.playertime.files.FileManager;
import me.dalvavo.playertime.listeners.PlayerCommandPreprocessListener;
import me.dalvavo.playertime.listeners.PlayerJoinListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main inst;
	public static boolean updated;
	static String prefix;
	
	public static boolean isUpdated() {
		return updated;
	}
	public static String getPrefix() {
		return prefix;
	}
	
	public void onEnable() {
		prefix = "";
		
		FileManager.checkFiles();

		getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
		getServer().getPluginManager().registerEvents(new PlayerCommandPreprocessListener(), this);

		updated = Update.checkUpdate();

		// Only players already online when the plugin enables are notified here. Players who join
		// later are told by PlayerJoinListener, which reads the same flag.
		if(!isUpdated()) {
			for(Player p : Bukkit.getServer().getOnlinePlayers()) {
				if(p.hasPermission("*") || p.isOp()) {
					p.sendMessage(ChatColor.GREEN + "PlayerTime need update to the lastest version!");
				}
			}
		}
		// The prefix stays empty unless the prefix key is true. The ptime messages still add a
		// space after it.
		if(FileManager.getCfg().getBoolean("prefix")) {
			prefix = FileManager.getCfg().getString("prefix-message");
		}
		setExecutor();

	}
	
	public void setExecutor() {
		getCommand("ptime").setExecutor(new ptime());
	}
	
	public Main() {
		inst = this;
	}
	public static Main getInst() {
		return inst;
	}
}
