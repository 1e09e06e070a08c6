// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	boolean isOp();

	void resetPlayerTime();

	void setPlayerTime(long time, boolean relative);

	void chat(String msg);
}
