/*
 * Runs the built plugin end to end: run writes a config and a published version file, points the
 * playertime.update-url property at that file, builds a ConsoleServer over target/classes, feeds
 * it console lines and returns all printed text. Tests compare that text with strings built from
 * JOIN, reply and time, which copy the server's output formats for a time reset, a player message
 * and a time change.
 */
package me.dalvavo.playertime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

// Each test loads the plugin from target/classes on the stand-in server.
class PlayerTimeTest {
	/**
	 * Where the plugin reads and writes its config, inside the plugins folder handed to the
	 * server.
	 */
	static final File CONFIG = new File("target/plugins/PlayerTime/config.yml");
	/**
	 * One-word messages make each reply easy to match; &a in the prefix becomes the section-sign
	 * colour code seen in reply.
	 */
	static final String YAML = "prefix: true\nprefix-message: '&aPT'\n24-hour-format: true\nreset-weather-arg: normal\n"
			+ "command-aliases: [pt]\nsender-is-not-player-message: console\nnon-permission-message: '&cno'\n"
			+ "invalid-usage-message: usage\narg-is-not-integer: int\nargument-is-beyond-the-scale: scale\n"
			+ "changed-time: changed\nreseted-time: reseted\n";
	static final String H12 = YAML.replace("format: true", "format: false");
	static final String JOIN = "Alex's time follows the world\n";

	// Writes config.yml and the published version (none when null), then runs the lines.
	static String run(String config, String version, String... lines) throws Exception {
		File published = new File("target/version.txt");
		published.delete();
		CONFIG.delete();
		CONFIG.getParentFile().mkdirs();
		if (version != null) {
			Files.write(published.toPath(), version.getBytes());
		}
		if (config != null) {
			Files.write(CONFIG.toPath(), config.getBytes());
		}
		System.setProperty("playertime.update-url", published.toURI().toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConsoleServer server = new ConsoleServer(new File("target/classes"), new File("target/plugins"), new PrintStream(out, true, "UTF-8"));
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	static String reply(String message) {
		return "[Alex] \u00a7aPT " + message + "\n";
	}

	/**
	 * Expected ticks follow (hour + 18) mod 24 times 1000: 8 gives 2000, 3 gives 21000, 3 pm gives
	 * 9000, 12 am gives 18000.
	 */
	static String time(long ticks) {
		return "Alex's time is " + ticks + ", not relative\n" + reply("changed");
	}

	@Test
	void enableWritesDefaultConfigKeepsAnEditedOneAndRegisters() throws Exception {
		// A null config must yield a byte-for-byte copy of the bundled config.yml.
		run(null, "1.0");
		assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath())), new String(Files.readAllBytes(CONFIG.toPath())));
		// The console reply has no [name] tag because the console sender prints messages straight
		// to the output.
		assertEquals(JOIN + "\u00a7aPT console\n", run(YAML, "1.0", "join Alex op", "ptime 8"));
	}

	@Test
	void hourIn24HourFormat() throws Exception {
		assertEquals(JOIN + time(2000) + time(21000), run(YAML, "1.0", "join Alex op", "chat Alex /ptime 8", "chat Alex /ptime 3"));
	}

	@Test
	void hourAmPmIn12HourFormat() throws Exception {
		assertEquals(JOIN + time(9000) + time(6000) + time(18000),
				run(H12, "1.0", "join Alex op", "chat Alex /ptime 3 pm", "chat Alex /ptime 12 pm", "chat Alex /ptime 12 am"));
	}

	@Test
	void resetWordFollowsTheWorld() throws Exception {
		assertEquals(JOIN + JOIN + reply("reseted"), run(YAML, "1.0", "join Alex op", "chat Alex /ptime NORMAL"));
	}

	@Test
	void refusals() throws Exception {
		// In 24-hour format 24 and -1 hit the scale message, 2.5 the integer one, and a missing
		// hour or an am suffix the usage one.
		assertEquals("\u00a7aPT console\nBea's time follows the world\n[Bea] \u00a7aPT \u00a7cno\n" + JOIN + reply("usage") + reply("usage") + reply("int") + reply("scale") + reply("scale"),
				run(YAML, "1.0", "ptime 8", "join Bea", "chat Bea /ptime 8", "join Alex op", "chat Alex /ptime", "chat Alex /ptime 8 am", "chat Alex /ptime 2.5", "chat Alex /ptime 24", "chat Alex /ptime -1"));
		assertEquals(JOIN + reply("usage") + reply("usage") + reply("usage") + reply("scale"),
				run(H12, "1.0", "join Alex op", "chat Alex /ptime 3", "chat Alex /ptime 3 pm now", "chat Alex /ptime 3 xm", "chat Alex /ptime 13 am"));
		// With the prefix off the reply still starts with a space.
		assertEquals(" console\n", run(YAML.replace("prefix: true", "prefix: false"), "1.0", "ptime 8"));
	}

	@Test
	void aliasRunsPtimeAndIsSwallowed() throws Exception {
		assertEquals(JOIN + time(2000), run(YAML, "1.0", "join Alex op", "chat Alex /PT 8"));
	}

	@Test
	void joinResetsTheTime() throws Exception {
		assertEquals(JOIN + time(2000) + JOIN, run(YAML, "1.0", "join Alex op", "chat Alex /ptime 8", "join Alex op"));
	}

	@Test
	void updateNoticeGoesToOpsAtEnableAndOnJoin() throws Exception {
		String notice = "\u00a7aPlayerTime need update to the lastest version!\n";
		// No notice at Alex's first join, two for Alex at reload, one for op Bea after her reset,
		// none for non-op Cid.
		assertEquals(JOIN + "[Alex] " + notice + "[Alex] " + notice + "Bea's time follows the world\n[Bea] " + notice + "Cid's time follows the world\n",
				run(YAML, "1.1", "join Alex op", "reload", "join Bea op", "join Cid"));
		assertEquals(JOIN, run(YAML, "1.0", "join Alex op", "reload"));
		assertEquals(JOIN, run(YAML, null, "join Alex op", "reload"));
		assertEquals(JOIN, run(YAML, "", "join Alex op", "reload"));
	}
}
