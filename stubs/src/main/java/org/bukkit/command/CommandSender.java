// Stand-in for Bukkit's CommandSender, which Maven Central does not serve.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(Permission perm);

	boolean isOp();
}
