/*
 * Drives the plugin end to end by feeding a script of console lines to Server.run, then asserting
 * on the captured console text and on config.yml and items.yml under plugins/LuckyChest. play
 * joins any number of line arrays into one newline-separated script: the CHEST, PRIZES and EXTREME
 * scripts, plus ones built by lines and times. The files persist between play calls, so a test can
 * run play several times to simulate restarts. write can edit the files between runs, while the
 * @Before hook wipes the whole plugins folder so each test starts without files.
 */
package de.raltemex.chests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.Server;

/**
 * Plays the plugin's commands and clicks at the stand-in server's console, as the README does, in target/.
 */
public class LuckyChestTest {

	/**
	 * Makes Alex an operator, hands him the lucky chest and places it at 5 64 5; every right, left
	 * and effect check below targets that block.
	 */
	private static final String[] CHEST = {"op Alex", "Alex /luckychest getChest", "Alex place 5 64 5"};

	/** The editor, filled with a prize of each rating 1 to 4, then closed. */
	private static final String[] PRIZES = {"op Alex", "Alex /luckychest edit",
			"Alex give EMERALD 1 Normal1", "Alex /luckychest setRating 1", "Alex click 0",
			"Alex give GOLD_INGOT 1 High2", "Alex /luckychest setRating 2", "Alex click 1",
			"Alex give DIAMOND 2 &bRare3", "Alex /luckychest setRating 3", "Alex click 2",
			"Alex give DIAMOND 1 Extreme4", "Alex /luckychest setRating 4", "Alex click 3", "Alex close"};

	/** The editor, closed with one extreme rare prize, so most rolls of the rating find no item. */
	private static final String[] EXTREME = {"op Alex", "Alex /luckychest edit",
			"Alex give DIAMOND 1 Extreme4", "Alex /luckychest setRating 4", "Alex click 0", "Alex close"};

	/**
	 * Runs before each test, so files saved by an earlier test never become the next test's
	 * starting state.
	 */
	@Before
	public void emptyPluginsFolder() throws Exception {
		delete(new File("plugins"));
	}

	/**
	 * Depth-first, because File.delete fails on a non-empty folder; listFiles gives null for a
	 * plain file or a missing path, which ends the recursion, and a failed delete is ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	/**
	 * The console is swapped only for the run and restored in finally, so a failing run cannot
	 * leave later tests printing into the buffer; output is written and decoded as UTF-8 so
	 * characters such as § and ü survive.
	 */
	private static String play(String[]... parts) throws Exception {
		List<String> lines = new ArrayList<>();
		for (String[] part : parts) {
			lines.addAll(Arrays.asList(part));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Server.run(new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Lets a test put plain lines inline among the String[] arguments of play.
	 */
	private static String[] lines(String... lines) {
		return lines;
	}

	/**
	 * Repeats the whole group in order, count times: times(2, "a", "b") gives a, b, a, b, and a
	 * count of zero gives an empty array.
	 */
	private static String[] times(int count, String... lines) {
		List<String> all = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			all.addAll(Arrays.asList(lines));
		}
		return all.toArray(new String[0]);
	}

	/**
	 * Resolves against the working directory and throws if the plugin did not write the file.
	 */
	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get("plugins", "LuckyChest", file)), StandardCharsets.UTF_8);
	}

	private static void write(String file, String text) throws Exception {
		new File("plugins/LuckyChest").mkdirs();
		Files.write(Paths.get("plugins", "LuckyChest", file), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void startCreatesBothFilesWithDefaults() throws Exception {
		// An empty script still starts the plugin, which writes both files with their defaults.
		String out = play();
		assertTrue(out.contains("|success"));
		assertTrue(out.contains("ES WURDE KEINE KISTE GEFUNDEN!!!"));
		String config = read("config.yml");
		for (String key : new String[] {"Prefix: '&7[&dLuckyChest&7]'", "Language: DE", "ItemDisplayName: '&eCasino Key'", "ItemLore: Casino Key", "Effects: true", "world: world"}) {
			assertTrue(key, config.contains(key));
		}
		// Exact match: no prizes and no ratings exist until the editor has been closed once.
		assertEquals("Items: []\nRating: {}\n", read("items.yml"));
	}

	@Test
	public void languageSettingIsKeptAndPicksTheMessages() throws Exception {
		// Only the language key is given; the checks after the run show the missing defaults are
		// added beside it.
		write("config.yml", "Settings:\n  Language: EN\n");
		String out = play(lines("op Alex", "Alex /luckychest"));
		assertTrue(out.contains("|success"));
		assertTrue(out.contains("[Alex] [LuckyChest] Wrong usage: /luckyChest <getChest/edit/getKey>"));
		assertTrue(read("config.yml").contains("Language: EN"));
		assertTrue(read("config.yml").contains("Prefix: "));

		// A language without messages makes start-up report an error instead of success.
		write("config.yml", "Settings:\n  Language: FR\n");
		out = play();
		assertTrue(out.contains("|ERROR"));
		assertFalse(out.contains("|success"));
	}

	@Test
	public void usageOnlyForAdmins() throws Exception {
		// Bob is no operator, so neither of his commands gets any reply; the last check makes sure
		// the command line is not echoed back to Alex.
		String out = play(lines("Bob /luckychest", "Bob /luckychest getChest", "op Alex", "Alex /luckychest"));
		assertFalse(out.contains("[Bob]"));
		assertTrue(out.contains("[Alex] [LuckyChest] Falsche Benutzung: /luckyChest <getChest/edit/getKey>"));
		assertFalse(out.contains("[Alex] /luckychest"));
	}

	@Test
	public void getChestHandsOutTheLuckyChest() throws Exception {
		String out = play(lines("op Alex", "Alex /luckychest getChest", "Alex inv"));
		assertTrue(out.contains("[Alex] [LuckyChest] Bitte setze diese Kiste an den gewünschten Platz!"));
		assertTrue(out.contains("container.inventory 0: {amount=1, type=CHEST, damage=0, name=LUCKY CHEST, lore=[----------, Lucky Chest]}"));
	}

	@Test
	public void placingTheLuckyChestSavesItsLocationAndAnOrdinaryChestLeavesIt() throws Exception {
		// The later chests are plain or differently named, so the saved location must remain the
		// lucky chest's 5 64 5.
		play(CHEST, lines("Alex give CHEST", "Alex place 7 70 7", "Alex give CHEST 1 Other", "Alex place 8 70 8"));
		String config = read("config.yml");
		assertTrue(config.contains("x: 5.0\n    y: 64.0\n    z: 5.0"));
	}

	@Test
	public void setRatingSetsTheLuckLevelOrComplains() throws Exception {
		// Rating 4 is applied as LUCK 4; 5 and 0 each give the range message, and x gives the
		// numbers-only message.
		String out = play(lines("op Alex", "Alex give DIAMOND", "Alex /luckychest setRating 4", "Alex inv",
				"Alex /luckychest setRating 5", "Alex /luckychest setRating 0", "Alex /luckychest setRating x", "Alex inv"));
		assertTrue(out.contains("0: {amount=1, type=DIAMOND, damage=0, enchants={LUCK=4}}"));
		// The limit -1 keeps trailing empty parts, so the part count minus one is the number of
		// occurrences, even when the text ends the output.
		assertEquals(2, out.split("Bitte verwende nur Zahlen zwischen 1 und 4!", -1).length - 1);
		assertTrue(out.contains("[LuckyChest] Bitte verwende nur Zahlen!"));
		assertFalse(out.contains("LUCK=5"));
	}

	@Test
	public void editShowsTheStoredPrizes() throws Exception {
		String out = play(lines("op Alex", "Alex /luckychest edit"));
		assertTrue(out.contains("[Alex] [LuckyChest] Es wurden keine Items gefunden!"));
		assertTrue(out.contains("[Alex] opens > LC-Edit <"));

		// This run loads what PRIZES saved, so slot 2 holds the two rating-3 diamonds; the colour
		// code of §bRare3 is stripped only by the console print.
		out = play(PRIZES, lines("Alex /luckychest edit", "Alex inv"));
		assertTrue(out.contains("> LC-Edit < 2: {amount=2, type=DIAMOND, damage=0, name=Rare3, lore=[--------------, (Rare)], enchants={LUCK=3}}"));
	}

	@Test
	public void closingTheEditorStoresEachRatingWithItsLoreTag() throws Exception {
		String out = play(PRIZES);
		assertTrue(out.contains("[Alex] [LuckyChest] Erfolgreich gespeichert!"));
		String items = read("items.yml");
		// Each rating 1 to 4 turns into its own coloured tag as the second lore line under a
		// struck-through separator.
		for (String tag : new String[] {"§9Normal", "§aHigh", "§cRare", "§4ExtremeRare"}) {
			assertTrue(tag, items.contains("- §8§m--------------\n  - §7(" + tag + "§7)"));
		}
		// Rating keys are the display names with & codes already turned into §, in the order the
		// prizes were clicked in.
		assertTrue(items.contains("Rating:\n  Normal1: NORMAL\n  High2: HIGH\n  §bRare3: RARE\n  Extreme4: EXTREME_RARE\n"));

		// Closing an unchanged editor must rewrite items.yml byte for byte.
		play(lines("op Alex", "Alex /luckychest edit", "Alex close"));
		assertEquals(items, read("items.yml"));
	}

	@Test
	public void closingTheEditorKeepsTheFirstLoreLine() throws Exception {
		// The stored lore has three lines; closing keeps only the first and puts the tag for LUCK
		// 2 second.
		write("items.yml", "Items:\n- ==: ItemStack\n  amount: 1\n  type: EMERALD\n  damage: 0\n  name: Old\n  lore: [Shiny, a, b]\n  enchants: {LUCK: 2}\n");
		play(lines("op Alex", "Alex /luckychest edit", "Alex close"));
		assertTrue(read("items.yml").contains("lore:\n  - Shiny\n  - §7(§aHigh§7)\n  enchants"));
	}

	@Test
	public void closingTheEditorRefusesPrizesWithoutNameOrRating() throws Exception {
		// One prize lacks a name and the other a rating, so both complaints appear and items.yml
		// keeps its empty defaults.
		String out = play(lines("op Alex", "Alex /luckychest edit", "Alex give DIAMOND", "Alex /luckychest setRating 2", "Alex click 0",
				"Alex give EMERALD 1 Unrated", "Alex click 1", "Alex close"));
		assertTrue(out.contains("Jedes Item muss einen Displayname haben!"));
		assertTrue(out.contains("Jedes Item muss ein LuckOfTheSee Level von 1 bis 4 haben"));
		assertEquals("Items: []\nRating: {}\n", read("items.yml"));
	}

	@Test
	public void getKeyHandsOutKeys() throws Exception {
		// One key plus three keys stack into a single slot of 4, and the x argument hands out
		// none.
		String out = play(lines("op Alex", "Alex /luckychest getKey", "Alex /luckychest getKey 3", "Alex /luckychest getKey x", "Alex inv"));
		assertTrue(out.contains("0: {amount=4, type=PAPER, damage=0, name=Casino Key, lore=[Casino Key]}"));
		assertTrue(out.contains("[LuckyChest] Bitte verwende nur Zahlen!"));
	}

	@Test
	public void rightClickSpinsForAKey() throws Exception {
		// With no stored prizes a right click only complains, and the chest's own inventory is
		// never opened.
		String out = play(CHEST, lines("Alex right 5 64 5"));
		assertTrue(out.contains("[Alex] [LuckyChest] Es wurden keine Gewinne gefunden!"));
		assertFalse(out.contains("opens LUCKY CHEST"));

		// The hand-given paper is refused, with a message and an anvil sound, although its name
		// matches the key's; only the key from getKey starts the spin.
		out = play(CHEST, PRIZES, lines("Alex give PAPER 1 &eCasino Key", "Alex right 5 64 5",
				"Alex /luckychest getKey", "Alex right 5 64 5", "wait 80", "Alex inv", "wait 2", "Alex inv"));
		assertTrue(out.contains("[Alex] [LuckyChest] Du hast nicht genügend Schlüssel!"));
		assertTrue(out.contains("[Alex] hears ANVIL_BREAK"));
		assertTrue(out.contains("[Alex] opens » Lucky Chest"));
		assertFalse(out.contains("opens LUCKY CHEST"));
		// Exactly one win message; the text after it must list the won item with its lore tag,
		// with no LUCK enchant on that line and no key left.
		String[] parts = out.split("Du hast das Item ");
		assertEquals(2, parts.length);
		String prize = parts[1].substring(0, parts[1].indexOf(" gewonnen!"));
		assertTrue(prize, Arrays.asList("Normal1", "High2", "Rare3", "Extreme4").contains(prize));
		assertTrue(parts[1].contains("name=" + prize + ", lore=["));
		assertFalse(parts[1].contains("lore=[Casino Key]"));
		assertFalse(parts[1].substring(parts[1].indexOf("name=" + prize)).split("\n")[0].contains("LUCK"));
	}

	@Test
	public void everySpinEndsOnAPrizeWhenOnlyOneRatingIsStored() throws Exception {
		// With only the extreme rating stored, ten keys give ten spins, and every one must end on
		// Extreme4.
		String out = play(CHEST, EXTREME, lines("Alex /luckychest getKey 10"), times(10, "Alex right 5 64 5", "wait 82"));
		assertEquals(10, out.split("Du hast das Item Extreme4 gewonnen!", -1).length - 1);
	}

	@Test
	public void whatDoesNotFitAFullInventoryIsDropped() throws Exception {
		// The emeralds fill the inventory, so the prize and a later chest are dropped at the
		// player's location, which prints as 0.0 0.0 0.0.
		String out = play(CHEST, EXTREME, lines("Alex /luckychest getKey 2"), times(35, "Alex give EMERALD"),
				lines("Alex right 5 64 5", "wait 82", "Alex /luckychest getChest"));
		assertTrue(out.contains("[world] drops {amount=1, type=DIAMOND, damage=0, name=Extreme4, lore=[--------------, (ExtremeRare)]} at 0.0 0.0 0.0"));
		assertTrue(out.contains("[world] drops {amount=1, type=CHEST, damage=0, name=LUCKY CHEST"));
	}

	@Test
	public void leftClickShowsThePrizesWithoutLuck() throws Exception {
		String out = play(CHEST, lines("Alex left 5 64 5"));
		assertTrue(out.contains("[Alex] [LuckyChest] Es wurden keine Items gefunden!"));

		// The preview shows prizes without their LUCK enchant, while items.yml still keeps LUCK 4.
		out = play(CHEST, PRIZES, lines("Alex left 5 64 5", "Alex inv"));
		assertTrue(out.contains("[Alex] opens > LC-Inventory <"));
		assertTrue(out.contains("> LC-Inventory < 3: {amount=1, type=DIAMOND, damage=0, name=Extreme4, lore=[--------------, (ExtremeRare)]}"));
		assertTrue(read("items.yml").contains("LUCK: 4"));
	}

	@Test
	public void clicksInTheSpinAndThePreviewAreCancelled() throws Exception {
		// One click in the preview and one in the spin are refused; the emerald given before stays
		// in slot 0 of Alex's own inventory.
		String out = play(CHEST, PRIZES, lines("Alex left 5 64 5", "Alex give EMERALD", "Alex click 0", "Alex close",
				"Alex /luckychest getKey", "Alex right 5 64 5", "Alex click 2", "Alex inv"));
		assertEquals(2, out.split("Du darfst mit diesem Inventar nicht interagieren!", -1).length - 1);
		assertTrue(out.contains("container.inventory 0: {amount=1, type=EMERALD"));
	}

	@Test
	public void effectsFollowTheSetting() throws Exception {
		// Bob is no operator and holds no key, yet within wait 4 he sees the particle twice at the
		// chest block's centre, one up: 5 + 0.5, 64 + 1, 5 + 0.5.
		String out = play(CHEST, lines("Bob inv", "wait 4"));
		assertEquals(2, out.split("\\[Bob\\] sees WITCH_MAGIC at 5.5 65.0 5.5", -1).length - 1);

		// The next run loads the edited file, so the effect stays silent.
		write("config.yml", read("config.yml").replace("Effects: true", "Effects: false"));
		assertFalse(play(lines("Bob inv", "wait 4")).contains("WITCH_MAGIC"));
	}

	@Test
	public void restartReadsBothFilesBack() throws Exception {
		// The second run places a plain chest on the saved spot, and clicks still act as the lucky
		// chest, so recognition goes by the saved location, not by the chest's name.
		play(CHEST, PRIZES);
		write("config.yml", read("config.yml").replace("Language: DE", "Language: EN"));
		String out = play(lines("op Alex", "Alex give CHEST", "Alex place 5 64 5", "Alex left 5 64 5", "Alex inv",
				"Alex /luckychest getKey", "Alex right 5 64 5", "wait 82"));
		assertTrue(out.contains("> LC-Inventory < 2: {amount=2, type=DIAMOND, damage=0, name=Rare3, lore=[--------------, (Rare)]}"));
		assertTrue(out.contains("[Alex] [LuckyChest] You won the item "));
		assertTrue(read("items.yml").contains("Extreme4: EXTREME_RARE"));
	}
}
