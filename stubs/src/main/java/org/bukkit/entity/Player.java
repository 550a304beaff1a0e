// Stand-in for Bukkit's Player, which Maven Central does not serve.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
