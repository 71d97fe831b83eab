/*
 * Runs each TeleportPlus command end to end on StandInServer, which enables the plugin from
 * plugin.yml and hands typed lines to the plugin's executors. Before each test, a fresh server
 * starts on a new temporary plugins folder, and Alice joins at 0 64 0 and Bob at 10 70 -5. Each
 * test then grants op or single permission nodes, runs command lines, and checks positions and
 * received lines. Replies are matched as exact strings with § codes, and effects and sounds appear
 * as lines the players record. Any change to wording, colours or the default config therefore
 * breaks these checks.
 */
package dev.Taltatra.teleportplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;
import standin.StandInServer.OnlinePlayer;
import standin.StandInServer.Sender;

/** Each job through the stand-in server, which loads the real plugin.yml and Main. */
class TeleportPlusTest {

	/**
	 * Default prefix with its & codes translated to §; most replies checked below start with it
	 * unless main.prefix was edited.
	 */
	private static final String PREFIX = "§8» §cTPPlus §8» §7";

	/**
	 * JUnit gives each test a new empty folder, so config.yml starts absent and enabling the
	 * plugin writes the defaults there.
	 */
	@TempDir
	File plugins;
	private final StandInServer server = new StandInServer();
	private OnlinePlayer alice;
	private OnlinePlayer bob;

	@BeforeEach
	void start() throws Exception {
		server.start(plugins);
		alice = server.join("Alice", 0, 64, 0);
		bob = server.join("Bob", 10, 70, -5);
	}

	/**
	 * List.contains needs a whole received line equal to text, not a substring; the failure
	 * message lists everything the sender got.
	 */
	private static void assertGot(Sender sender, String text) {
		assertTrue(sender.received.contains(text), sender.getName() + " got " + sender.received);
	}

	private static void assertAt(OnlinePlayer player, String place) {
		assertEquals(place, player.getLocation().toString(), player.getName());
	}

	private File configFile() {
		return new File(plugins, "TeleportPlus/config.yml");
	}

	private void writeConfig(String yaml) throws IOException {
		Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	@SuppressWarnings("unchecked")
	void enablingWritesDefaultsWhileEditedValuesWin() throws Exception {
		// Overwrites the defaults with only an edited prefix and starts again. The saved file
		// keeps '&eEdited ' and regains missing defaults such as teleport.effects, and replies
		// then begin with §eEdited instead of PREFIX.
		writeConfig("main:\n  prefix: '&eEdited '\n");
		server.start(plugins);
		Map<String, Map<String, Object>> saved = new Yaml().load(new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8));
		assertEquals("&eEdited ", saved.get("main").get("prefix"));
		assertEquals(true, saved.get("teleport").get("effects"));
		server.op("Alice");
		server.run(alice, "/tp Bob");
		assertGot(alice, "§eEdited Succesfully teleported to §cBob§7.");
	}

	@Test
	void tpMovesSenderWithEffectsForEveryone() {
		// Bob, the only other player, records the ender signal effect and the teleport sound at
		// the spot Alice reached.
		server.op("Alice");
		server.run(alice, "/tp Bob");
		assertAt(alice, "10 70 -5");
		assertGot(alice, PREFIX + "Succesfully teleported to §cBob§7.");
		assertGot(bob, "effect ENDER_SIGNAL at 10 70 -5");
		assertGot(bob, "sound ENTITY_ENDERMEN_TELEPORT at 10 70 -5");
	}

	@Test
	void tpMovesOnePlayerToAnother() {
		OnlinePlayer carol = server.join("Carol", 1, 2, 3);
		// Moving another player needs only tpplus.tpothers; the sender stays where she was.
		server.grant("Alice", "tpplus.tpothers");
		server.run(alice, "/tp Bob Carol");
		assertAt(bob, "1 2 3");
		assertAt(alice, "0 64 0");
		assertGot(alice, PREFIX + "Successfully teleported §cBob §7to §cCarol§7.");
		assertGot(carol, "effect ENDER_SIGNAL at 1 2 3");
	}

	@Test
	void tpallMovesEveryoneAndBroadcasts() {
		OnlinePlayer carol = server.join("Carol", 1, 2, 3);
		// The notice reaches Carol and the console by broadcast, while the sender gets its own
		// success line.
		server.grant("Alice", "tpplus.tpall");
		server.run(alice, "/tpall");
		assertAt(bob, "0 64 0");
		assertAt(carol, "0 64 0");
		assertGot(alice, PREFIX + "Teleportation §asucceed§7.");
		assertGot(carol, PREFIX + "Every player were teleported to §cAlice§7!");
		assertGot(server.console, PREFIX + "Every player were teleported to §cAlice§7!");
		assertGot(bob, "sound ENTITY_ENDERDRAGON_GROWL at 0 64 0");
	}

	@Test
	void tphereBringsPlayerToSender() {
		server.grant("Alice", "tpplus.tphere");
		server.run(alice, "/tphere Bob");
		assertAt(bob, "0 64 0");
		assertGot(bob, PREFIX + "You were teleported to §cAlice§7.");
		assertGot(alice, PREFIX + "Successfully teleported §cBob §7to you.");
	}

	@Test
	void acceptedRequestMovesRequesterToAcceptor() {
		// The requester is the one moved: Bob asks, Alice accepts, and Bob lands on Alice at 0 64
		// 0.
		server.grant("Bob", "tpplus.tpr");
		server.grant("Alice", "tpplus.tpaccept");
		server.run(bob, "/tpr Alice");
		assertGot(alice, PREFIX + "You received a TP-Request from §cBob§7.");
		server.run(alice, "/tpaccept");
		assertAt(bob, "0 64 0");
		assertGot(bob, PREFIX + "Your TP-Request got accepted.");
		assertGot(alice, PREFIX + "Successfully accepted a TP-Request.");
	}

	@Test
	void deniedRequestTellsRequesterAndEnds() {
		server.grant("Bob", "tpplus.tpr");
		server.grant("Alice", "tpplus.tpdeny");
		server.run(bob, "/tpr Alice");
		server.run(alice, "/tpdeny");
		assertGot(bob, PREFIX + "Your §cTP-Request §7got denied.");
		assertAt(bob, "10 70 -5");
		// Finding nothing now proves the first deny removed the pending request.
		server.run(alice, "/tpdeny");
		assertGot(alice, PREFIX + "You §cdon't §7have a pending request.");
	}

	@Test
	void acceptAndDenyEachEndOnlyTheirOwnRequest() {
		OnlinePlayer carol = server.join("Carol", 1, 2, 3);
		OnlinePlayer dave = server.join("Dave", 4, 5, 6);
		server.op("Bob");
		server.op("Dave");
		server.op("Alice");
		server.op("Carol");
		// Trace: Bob asks Alice, Dave asks Carol, and Carol denies, which is Dave's first denial.
		// Dave asks again, then Alice accepts Bob. Carol's second deny must still find Dave's
		// request, giving two denial lines, so Alice's accept ended only her own request.
		server.run(bob, "/tpr Alice");
		server.run(dave, "/tpr Carol");
		server.run(carol, "/tpdeny");
		server.run(dave, "/tpr Carol");
		server.run(alice, "/tpaccept");
		assertAt(bob, "0 64 0");
		server.run(carol, "/tpdeny");
		assertEquals(2, dave.received.stream().filter(line -> line.endsWith("got denied.")).count());
		assertAt(dave, "4 5 6");
	}

	@Test
	void tppendingNamesTheRequester() {
		server.run(alice, "/tppending");
		assertGot(alice, PREFIX + "You §cdon't §7have enough rights.");
		server.grant("Alice", "tpplus.tppending");
		server.run(alice, "/tppending");
		assertGot(alice, PREFIX + "§7You dont have a pending request.");
		server.grant("Bob", "tpplus.tpr");
		server.run(bob, "/tpr Alice");
		server.run(alice, "/tppending");
		assertGot(alice, PREFIX + "§7You still have a pending request");
		assertGot(alice, PREFIX + "§8\u27a5 §7from §cBob");
	}

	@Test
	void reloadAppliesEditedTextsAndSwitches() throws IOException {
		// The replace needs effects to be the last key of the saved teleport section, right before
		// teleportall; if the layout differs, nothing changes and the later checks fail.
		String yaml = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		writeConfig(yaml.replace("Succesfully teleported to", "Went to").replace("  effects: true\nteleportall:", "  effects: false\nteleportall:")
				.replace("Successfully sended a TP-Request.", "Asked."));
		server.grant("Alice", "tpplus.help");
		server.run(alice, "/tpplus reload");
		assertGot(alice, PREFIX + "You §cdon't §7have enough rights.");
		server.op("Alice");
		server.run(alice, "/tpplus reload");
		assertGot(alice, PREFIX + "Config §asuccessfully §7reloaded.");
		server.run(alice, "/tp Bob");
		assertGot(alice, PREFIX + "Went to §cBob§7.");
		// Bob has received nothing in this test, so an empty list shows the teleport played no
		// effect after the switch was set false.
		assertTrue(bob.received.isEmpty(), "no effects");
		server.run(alice, "/tpr Bob");
		assertGot(alice, PREFIX + "Asked.");
	}

	@Test
	void tpplusShowsInfoAndHelpPages() {
		// /tpplus alone needs no permission; help pages need tpplus.help and take the page number
		// as a second argument.
		server.run(bob, "/tpplus");
		assertGot(bob, "§8» §7For help, type: §4/tpplus help");
		server.run(bob, "/tpplus help");
		assertGot(bob, PREFIX + "You §cdon't §7have enough rights.");
		server.grant("Alice", "tpplus.help");
		server.run(alice, "/tpplus help");
		assertGot(alice, "§8» §cTeleport all players to you §8- §e/tpall");
		server.run(alice, "/tpplus help 2");
		assertGot(alice, "§8» §cTeleport player to you §8- §e/tphere");
		server.run(alice, "/tpplus help 3");
		assertGot(alice, "§8» §cSee pending requests §8- §e/tppending");
		server.run(alice, "/tpplus help 4");
		assertGot(alice, "§8» §cDon't say that this plugin is yours!");
	}

	@Test
	void consoleIsToldToBeAPlayer() {
		for (String line : new String[] {"/tp Bob", "/tpall", "/tphere Bob", "/tpr Bob", "/tpaccept", "/tpdeny", "/tppending"}) {
			server.console.received.clear();
			server.run(server.console, line);
			assertTrue(server.console.received.get(0).contains("You must be a player"), line);
		}
		assertAt(bob, "10 70 -5");
	}

	@Test
	void missingPermissionIsRefused() {
		server.run(bob, "/tp Alice");
		server.run(bob, "/tp Alice Bob");
		server.run(bob, "/tphere Alice");
		// Each command gives one reply; the two refusal texts differ only in the §7 after don't.
		assertEquals(3, bob.received.size());
		assertGot(bob, PREFIX + "You §cdon't §7have enough rights.");
		assertGot(bob, PREFIX + "You §cdon't have enough rights.");
		server.run(bob, "/tpall");
		server.run(bob, "/tpr Alice");
		// /tpall and /tpr without rights send nothing, so the count stays 3 and Alice gets
		// nothing.
		assertEquals(3, bob.received.size());
		assertTrue(alice.received.isEmpty());
		assertAt(alice, "0 64 0");
		assertAt(bob, "10 70 -5");
	}

	@Test
	void wrongSyntaxGetsTheHint() {
		server.op("Alice");
		server.run(alice, "/tp");
		server.run(alice, "/tp Bob Alice Bob");
		assertEquals(2, alice.received.size());
		assertGot(alice, PREFIX + "Syntax: §4</tp <player>>|</tp <player> <otherplayer>>");
		server.run(alice, "/tphere");
		assertGot(alice, PREFIX + "Syntax: §4</tphere <player>>");
		server.run(alice, "/tpr Bob Bob");
		assertGot(alice, PREFIX + "Syntax: §4</tpr <player>");
		assertAt(alice, "0 64 0");
		assertAt(bob, "10 70 -5");
	}

	@Test
	void nameNobodyOnlineHas() {
		server.op("Alice");
		server.run(alice, "/tp Zed");
		assertGot(alice, PREFIX + "The player §cZed §7is currently §cnot §7online.");
		server.run(alice, "/tp Bob Zed");
		assertGot(alice, PREFIX + "The player §cZed §7is currently §cnot §7online.");
		// An unknown first name still gives one reply, three in all; Zed is not a prefix of any
		// online name, which getPlayer would otherwise match.
		server.run(alice, "/tp Zed Bob");
		assertEquals(3, alice.received.size());
		server.run(alice, "/tphere Zed");
		assertGot(alice, PREFIX + "Player §cZed §7isn't online.");
		server.run(alice, "/tpr Zed");
		assertEquals(5, alice.received.size());
		assertAt(alice, "0 64 0");
		assertAt(bob, "10 70 -5");
	}

	@Test
	void teleportingToYourselfIsRefused() {
		server.op("Alice");
		server.run(alice, "/tp Alice");
		assertGot(alice, PREFIX + "You §ccan't §7teleport to yourself.");
		server.run(alice, "/tp Alice Alice");
		server.run(alice, "/tphere Alice");
		assertGot(alice, PREFIX + "You §ccan't §7teleport yourself to you.");
		server.run(alice, "/tpr Alice");
		assertGot(alice, PREFIX + "You §ccan't §7send a TP-Request to yourself.");
		assertEquals(4, alice.received.size());
	}

	@Test
	void tpallAloneMovesNobody() {
		server.quit("Bob");
		server.op("Alice");
		server.run(alice, "/tpall");
		assertEquals(1, alice.received.size());
		assertGot(alice, PREFIX + "You are currently alone.");
	}

	@Test
	void acceptingAfterRequesterLeftDropsTheRequest() {
		OnlinePlayer carol = server.join("Carol", 1, 2, 3);
		server.grant("Bob", "tpplus.tpr");
		server.grant("Alice", "tpplus.tpr");
		server.grant("Alice", "tpplus.tpaccept");
		server.grant("Carol", "tpplus.tpaccept");
		server.run(alice, "/tpr Carol");
		server.run(bob, "/tpr Alice");
		// Bob's request to Alice is dropped once he is gone, and a second accept finds none.
		// Alice's own request to Carol survives, and Carol's accept moves her to 1 2 3.
		server.quit("Bob");
		server.run(alice, "/tpaccept");
		assertGot(alice, PREFIX + "The sender §cisn't §7online. Request deleted.");
		assertAt(bob, "10 70 -5");
		server.run(alice, "/tpaccept");
		assertGot(alice, PREFIX + "Currently you §cdon't §7have a request.");
		server.run(carol, "/tpaccept");
		assertAt(alice, "1 2 3");
	}
}
