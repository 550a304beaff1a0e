/*
 * Holds the permission nodes that onCommand checks, one for each restricted command. Ops and
 * non-player senders pass without them, and quickgoogle has no node.
 */
package me.privetor.quickgoogle;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	public static Permission search = new Permission("quickgoogle.search");
	public static Permission imagesearch = new Permission("quickgoogle.imagesearch");
	public static Permission videosearch= new Permission("quickgoogle.videosearch");
	public static Permission youtubesearch = new Permission("quickgoogle.youtubesearch");
	public static Permission prefixchange = new Permission("quickgoogle.prefixchange");
}
