/*
 * Integration tests that copy the packaged plugin jar into a temporary server folder, feed console
 * lines to ConsoleServer.run and check the captured output and the config.yml the plugin writes. A
 * second run in one test reuses that folder, so it loads the config the first run saved. A line
 * starting with a name and a colon is sent as that player.
 */
package me.privetor.quickgoogle;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.plugin.java.ConsoleServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the built jar in the stand-in server, in a server folder of each test's own.
class QuickGoogleIT {
	/**
	 * The default '&f[&cqGoogle&f] ' with its & codes turned into § and §r appended, which is how
	 * the plugin's messages begin in these tests.
	 */
	static final String PREFIX = "§f[§cqGoogle§f] §r";
	@TempDir
	Path dir;

	String run(String... lines) throws Exception {
		Files.createDirectories(dir.resolve("plugins"));
		// Needs the jar already packaged under target; REPLACE_EXISTING lets a later run in the
		// same test copy it again.
		Files.copy(Paths.get("target/quickgoogle-2.2.jar"), dir.resolve("plugins/qg.jar"), StandardCopyOption.REPLACE_EXISTING);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConsoleServer.run(dir.toFile(), new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	String config() throws IOException {
		return new String(Files.readAllBytes(dir.resolve("plugins/QuickGoogle/config.yml")), "UTF-8");
	}

	@Test
	void enableWritesTheDefaultPrefixAndKeepsAnother() throws Exception {
		assertTrue(run().startsWith("[QuickGoogle] Plugin Enabled\n"));
		assertEquals("prefix: '&f[&cqGoogle&f] '\n", config());
		Files.write(dir.resolve("plugins/QuickGoogle/config.yml"), "prefix: '&b[B] '\n".getBytes("UTF-8"));
		run();
		assertEquals("prefix: '&b[B] '\n", config());
	}

	@Test
	void stopDisables() throws Exception {
		assertTrue(run("stop").endsWith("\n[QuickGoogle] Plugin Disabled\n"));
	}

	@Test
	void searchesLinkTheEncodedWords() throws Exception {
		String[] lines = run("search C++ & tutorial", "isearch cute cat", "vsearch a b", "ytsearch rock&roll now").split("\n");
		for (int i = 1; i < 9; i += 2) {
			assertTrue(lines[i].startsWith(PREFIX + "§a"), lines[i]);
		}
		// Words are URL-encoded and each is followed by a plus: C++ gives C%2B%2B and & gives %26,
		// hence the trailing plus.
		assertEquals("§6https://www.google.com/#q=C%2B%2B+%26+tutorial+", lines[2]);
		assertEquals("§6https://www.google.com/search?q=cute+cat+&biw=1920&bih=969&source=lnms&tbm=isch&sa=X&ei=fpVXVci-KrWJsQSF-YCoDQ&ved=0CAYQ_AUoAQ", lines[4]);
		assertEquals("§6https://www.google.com/#q=a+b+&tbm=vid", lines[6]);
		assertEquals("§6https://www.youtube.com/results?search_query=rock%26roll+now+", lines[8]);
	}

	@Test
	void searchesWithoutWordsShowAHint() throws Exception {
		String[] lines = run("search", "isearch", "vsearch", "ytsearch").split("\n");
		for (int i = 1; i < 13; i += 3) {
			assertEquals(PREFIX + "§cThat's not a proper search.", lines[i]);
		}
		assertEquals("   §8/§cyt§fsearch §7Eminem careful what you wish for", lines[12]);
	}

	@Test
	void quickgoogleShowsTheInfoPage() throws Exception {
		assertTrue(run("quickgoogle").contains("\n§eCreated by: §7SampleAuthor\n§eVersion: §72.2\n"));
	}

	@Test
	void qgprefixShowsChangesAndRefusesTwoWords() throws Exception {
		String out = run("qgprefix", "qgprefix &a[QG]", "search x", "qgprefix a b");
		assertTrue(out.contains("\n§eCurrent prefix: " + PREFIX + "\n"));
		assertEquals("prefix: '&a[QG] '\n", config());
		assertTrue(out.contains("\n§a[QG] §r§aGoogled"));
		assertTrue(out.contains("\n§a[QG] §r§cToo many arguments"));
	}

	@Test
	void playersMaySearchButNeedOpToChangeThePrefix() throws Exception {
		String out = run("alice: search x", "alice: qgprefix &b", "op alice", "alice: qgprefix &a");
		assertTrue(out.contains("\n[to alice] §6https://www.google.com/#q=x+\n"));
		assertTrue(out.contains("\n[to alice] " + PREFIX + "§cYou do not have the permission"));
		assertEquals("prefix: '&a '\n", config());
	}

	@Test
	void saveFileWritesTheConfig() throws Exception {
		run();
		// Reaches the static Main.config left by the run above, which works when the plugin
		// loader's parent, tried first, supplies the same Main class the test uses.
		Main.config.set("saved", "value");
		Main.saveFile();
		assertTrue(config().contains("\nsaved: value\n"));
	}
}
