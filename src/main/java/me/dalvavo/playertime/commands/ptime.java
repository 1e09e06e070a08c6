/*
 * Handles /ptime for players holding ptime.switch by setting a clock that only that player sees.
 * The first argument is either the configured reset word or an hour. The 24-hour-format key
 * decides whether one hour from 0 to 23 is expected, or an hour from 0 to 12 followed by am or pm.
 * Each reply is a config message with the prefix in front and & colour codes translated.
 */
package me.dalvavo.playertime.commands;

import me.dalvavo.playertime.Main;
import me.dalvavo.playertime.files.FileManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ptime implements CommandExecutor {
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ptime")) {
			boolean twentyFourHourFormat = FileManager.getCfg().getBoolean("24-hour-format");
			// This check comes before the permission test, so every later (Player) cast is reached
			// only by players.
			if(!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("sender-is-not-player-message")));
				return true;
			}
			if(!sender.hasPermission("ptime.switch")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("non-permission-message")));
				return true;
			}
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("invalid-usage-message")));
				return true;
			} else if(args[0].equalsIgnoreCase(FileManager.getCfg().getString("reset-weather-arg"))) {
				Player p = (Player) sender;
				p.resetPlayerTime();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("reseted-time")));
				return true;
			} else if(!isInteger(args[0])) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("arg-is-not-integer")));
				return true;
			} else if(twentyFourHourFormat) {
				if(args.length >= 2) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("invalid-usage-message")));
					return true;
				} else {
					// Accepted hours are 0 through 23, so 24 or -1 get the out-of-scale message.
					if(Long.parseLong(args[0]) >= 24 || Long.parseLong(args[0]) < 0) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("argument-is-beyond-the-scale")));
						return true;
					} else {
						Player p = (Player) sender;
						// 1000 ticks per hour; tick 0 is 6:00
						// Example: hour 8 gives 8 * 1000 - 6000 = 2000 ticks.
						// Passing false makes this an absolute time rather than an offset from the
						// world time.
						p.setPlayerTime(Math.floorMod(Long.parseLong(args[0]) * 1000 - 6000, 24000L), false);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("changed-time")));
						return true;
					}
				}
			} else if(!twentyFourHourFormat) {
				// Twelve-hour mode needs exactly two arguments: the hour, then am or pm.
				if(args.length >= 3) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("invalid-usage-message")));
					return true;
				} else if(args.length <= 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("invalid-usage-message")));
					return true;
				} else {
					// Accepts 0 to 12. The % 12 below turns both 0 and 12 into hour 0.
					if(Long.parseLong(args[0]) >= 13 || Long.parseLong(args[0]) < 0) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("argument-is-beyond-the-scale")));
						return true;
					} else {
						Player p = (Player) sender;
						if(args[1].equalsIgnoreCase("am")) {
							// floorMod wraps negative results. For example, 12 am gives 0 * 1000 -
							// 6000 = -6000, which becomes 18000 (midnight), and 7 am gives 1000.
							p.setPlayerTime(Math.floorMod(Long.parseLong(args[0]) % 12 * 1000 - 6000, 24000L), false);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("changed-time")));
							return true;
						} else if(args[1].equalsIgnoreCase("pm")) {
							// No wrap is needed here, because the result stays between 6000 (12
							// pm: 0 - 6000 + 12000) and 17000 (11 pm).
							p.setPlayerTime(Long.parseLong(args[0]) % 12 * 1000 - 6000 + 12000, false);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("changed-time")));
							return true;
						} else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPrefix() + " " + FileManager.getCfg().getString("invalid-usage-message")));
							return true;
						}
					}
				}
			}
		}
		// Reached only when the command name is not ptime. Returning false lets Bukkit show the
		// usage text.
		return false;
	}
	/**
	 * True only when s parses as a Java int, so decimals and words return false.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
		} catch(NumberFormatException e) {
			return false;
		}
		return true;
	}

}
