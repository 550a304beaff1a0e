/*
 * Runs a Bukkit plugin that answers chat commands with search links. onEnable fills the static
 * config and plugin fields and makes sure a "prefix" entry exists. onCommand picks a branch by
 * command name. The four search commands join their arguments, URL-encode them and send a Google
 * or YouTube link. quickgoogle prints a help list, and qgprefix shows or replaces the stored
 * prefix. Each check reads a node from Permissions, and ops and non-player senders such as the
 * console pass every check.
 */
package me.privetor.quickgoogle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Holds the object that getConfig returns. It stays null until onEnable runs, and onCommand
	 * reads the prefix from it.
	 */
	public static FileConfiguration config;
	/**
	 * Stays null until onEnable runs, so calling saveFile before then throws a
	 * NullPointerException.
	 */
	public static Main plugin=null;
	@Override
	public void onEnable(){
		getLogger().info("Plugin Enabled");
		// Writes the bundled config.yml to disk only when no file exists yet.
		saveDefaultConfig();
		saveConfig();
		config=getConfig();
		plugin=this;
		// With copyDefaults(true), the saved file gains "prefix" if the key is missing, and an
		// existing value is kept.
		config.addDefault("prefix", "&f[&cqGoogle&f] ");		
		config.options().copyDefaults(true);
		saveConfig();
}
	@Override
	public void onDisable(){
		getLogger().info("Plugin Disabled");
	}
	/**
	 * Gives static code a way to save the configuration through the plugin instance.
	 */
	public static void saveFile(){
		plugin.saveConfig();
	}
	// Encodes the joined words as a URL query value (UTF-8), so spaces become '+' and '&', '+', '#' or '%' stay search words.
	private static String encode(String words){
		try {
			return URLEncoder.encode(words, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Rebuilt on every command, so a change made with qgprefix shows at once. The '&' codes
		// become colour codes, and RESET stops the prefix colour running into the message.
		String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"))+ChatColor.RESET;
		if (cmd.getName().equalsIgnoreCase("search")){
			// Console and other non-player senders skip the permission check.
			if (sender.hasPermission(Permissions.search) || sender.isOp() || !(sender instanceof Player)){
				if (args.length==0) {
					sender.sendMessage(prefix+"§cThat's not a proper search.");
					sender.sendMessage("  §3> §ee.g of proper search:");
					sender.sendMessage("   §8/§fsearch §7How many days are there in a week?");
					return true;
				}
				if (args.length>0) {
					String search="";
					int count = args.length;
					// Puts a space after each word, so ["How","many"] becomes "How many " and then
					// encodes to "How+many+".
					for (int i = 0; i < count; i++) {
						String str = args[i];
						search=search+str+" ";
					}
					sender.sendMessage(prefix+"§aGoogled... click the following link to get your results:");
					sender.sendMessage("§6"+"https://www.google.com/#q="+encode(search));
					return true;
				}
			} else {
				sender.sendMessage(prefix+"§cYou do not have the permission required to execute that command.");
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("isearch")){
			if (sender.hasPermission(Permissions.imagesearch) || sender.isOp() || !(sender instanceof Player)) {
				if (args.length==0) {
					sender.sendMessage(prefix+"§cThat's not a proper search.");
					sender.sendMessage("  §3> §ee.g of proper search:");
					sender.sendMessage("   §8/§ci§fsearch §7Cute cat");
					return true;
				}
				else if (args.length>0) {
					String isearch="";
					int count = args.length;
					for (int i = 0; i < count; i++) {
						String str = args[i];
						isearch=isearch+str+" ";
					}
					sender.sendMessage(prefix+"§aGoogled... click the following link to see all images related to your search:");
					// Only the q value depends on the input, and every other query parameter is
					// fixed text.
					sender.sendMessage("§6"+"https://www.google.com/search?q="+encode(isearch)+"&biw=1920&bih=969&source=lnms&tbm=isch&sa=X&ei=fpVXVci-KrWJsQSF-YCoDQ&ved=0CAYQ_AUoAQ");
					return true;
				}
			}
			else {
				sender.sendMessage(prefix+"§cYou do not have the permission required to execute that command.");
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("vsearch")){
			if (sender.hasPermission(Permissions.videosearch) || sender.isOp() || !(sender instanceof Player)) {
				if (args.length==0) {
					sender.sendMessage(prefix+"§cThat's not a proper search.");
					sender.sendMessage("  §3> §ee.g of proper search:");
					sender.sendMessage("   §8/§cv§fsearch §7Minecraft gameplay");
					return true;
				}
				else if (args.length>0) {
					String vsearch="";
					int count = args.length;
					for (int i = 0; i < count; i++) {
						String str = args[i];
						vsearch=vsearch+str+" ";
					}
					sender.sendMessage(prefix+"§aGoogled... click the following link to see all videos on §cGoogle §arelated to your search:");
					// The video filter comes after the encoded words, inside the same fragment.
					sender.sendMessage("§6"+"https://www.google.com/#q="+encode(vsearch)+"&tbm=vid");
					return true;
				}
			}
			else {
				sender.sendMessage(prefix+"§cYou do not have the permission required to execute that command.");
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("ytsearch")) {
			if (sender.hasPermission(Permissions.youtubesearch) || sender.isOp() || !(sender instanceof Player)) {
				if (args.length==0) {
					sender.sendMessage(prefix+"§cThat's not a proper search.");
					sender.sendMessage("  §3> §ee.g of proper search:");
					sender.sendMessage("   §8/§cyt§fsearch §7Eminem careful what you wish for");
					return true;
				}
				if (args.length>0) {
					String ytsearch="";
					int count = args.length;
					for (int i = 0; i < count; i++) {
						String str = args[i];
						ytsearch=ytsearch+str+" ";
					}
					sender.sendMessage(prefix+"§aClick the following link to see all videos on §cYouTube §arelated to your search:");
					sender.sendMessage("§6"+"https://www.youtube.com/results?search_query="+encode(ytsearch));
					return true;
				}
			}
			else {
				sender.sendMessage(prefix+"§cYou do not have the permission required to execute that command.");
				return true;
			}
		}
		// Needs no permission, so any sender gets the help text.
		if (cmd.getName().equalsIgnoreCase("quickgoogle")&&args.length>=0) {
			sender.sendMessage("§3-===========[§cQuick Google: §7Information§3]===========-");
			sender.sendMessage("§eCreated by: §7SampleAuthor");
			sender.sendMessage("§eVersion: §72.2");
			sender.sendMessage(" ");
			sender.sendMessage("§eCommands: ");
			sender.sendMessage("§8/§fsearch §7<args> §8- §aMake a search");
			sender.sendMessage("§8/§ci§fsearch §7<args> §8- §aMake a image search");
			sender.sendMessage("§8/§cv§fsearch §7<args> §8- §aMake a video search (on Google)");
			sender.sendMessage("§8/§cyt§fsearch §7<args> §8- §aMake a video search (on YouTube)");
			sender.sendMessage("§8/§fqgprefix §7<args> §8- §aPrefix modifier");
			sender.sendMessage("§8/§fquickgoogle §8- §aDisplay plugin information");
			sender.sendMessage("§3-===========[§cQuick Google: §7Information§3]===========-");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("qgprefix")) {
			if (sender.hasPermission(Permissions.prefixchange)||sender.isOp()||!(sender instanceof Player)) {
				if (args.length==0) {
					sender.sendMessage("§3-===========[§cQuick Google: §7Prefix modifier§3]===========-");
					sender.sendMessage("§eCurrent prefix: "+prefix);
					sender.sendMessage("§aIf you wish to change it, please input an argument;");
					sender.sendMessage("§ae.g: §8/§fqgprefix §7&3[&eQuickGoogle&3]");
					sender.sendMessage(" ");
					sender.sendMessage("§c§nP.S:§a Prefix can be changed in the plugin's config(uration) file as well, and it does support minecraft's default ChatColor System (§e&...§a).");
					sender.sendMessage("§3-===========[§cQuick Google: §7Prefix modifier§3]===========-");
					return true;
				}
				// Takes exactly one word, so a prefix with spaces can only be set in the config
				// file. The loop adds a trailing space, so "&3[QG]" is stored as "&3[QG] " and
				// stays apart from the message text.
				if (args.length==1) {
					String prefixmod="";
					int count=args.length;
					for (int i=0;i<count;i++) {
						String str=args[i];
						prefixmod=prefixmod+str+" ";
					}
					// Changes the same object that the static config field refers to, so the next
					// command picks up the new prefix. saveConfig then writes it to disk.
					getConfig().set("prefix", prefixmod);
					this.saveConfig();
					sender.sendMessage("§3-===========[§cQuick Google: §7Prefix modifier§3]===========-");
					sender.sendMessage("§aYou have successfully modified the prefix.");
					sender.sendMessage(" ");
					sender.sendMessage("§eYou typed: §7"+prefixmod);
					sender.sendMessage("§eResults (new prefix): "+ChatColor.translateAlternateColorCodes('&', prefixmod));
					sender.sendMessage("§3-===========[§cQuick Google: §7Prefix modifier§3]===========-");
					return true;
				}
				else if (args.length>1) {
					sender.sendMessage(prefix+"§cToo many arguments specified. Try §8/§fqgprefix §cfor more help or information.");
					return true;	
				}
			}
			else {
				sender.sendMessage(prefix+"§cYou do not have the permission required to execute that command.");
				return true;
			}
		}
		// Bukkit shows the command's usage text when this returns false, and only a command name
		// not handled above gets here.
		return false;
	}
}
