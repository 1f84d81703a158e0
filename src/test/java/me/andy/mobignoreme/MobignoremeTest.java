/*
 * Each test begins with no config file and no granted permission nodes, launches the mod with
 * play, and feeds later lines with then, which returns only the chat those lines produced.
 * Expected lines keep the § colour codes, hover text in braces and click events in angle brackets,
 * so assertions match exact strings. Saved state is checked through config(), and a second play in
 * one test relaunches against the same directory, which is how persistence across restarts is
 * checked.
 */
package me.andy.mobignoreme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.Example;
import me.andy.mobignoreme.permissions.PermissionChecker;
import me.andy.mobignoreme.util.HelpMessageParser;
import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod through the example host: entrypoints from fabric.mod.json, commands typed in
 * chat or at the console, mixins woven by the agent.
 */
class MobignoremeTest {
    /**
     * newGameDirectory makes target/test-game, two levels above this path, the game directory, and
     * deletes this file before each test.
     */
    private static final Path CONFIG = Path.of("target", "test-game", "config", "mobignoreme.json");
    /**
     * The UUID strings the config keys the players named Alex and Steve by; the tests only look
     * for them in the saved JSON.
     */
    private static final String ALEX = "36532b5e-c442-3dbb-a24c-c7e55d0f979a";
    private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
    /**
     * The whitespace-free array, in the exact order that both adding all mobs and the first
     * singleplayer join write, so the order is part of what is asserted.
     */
    private static final String MONSTERS = "[\"zombie\",\"skeleton\",\"creeper\",\"spider\",\"ender_dragon\"]";

    /**
     * Every printed line lands here; then() clears it first, so output from constructing the game
     * in play() is dropped from the result.
     */
    private final List<String> out = new ArrayList<>();
    /**
     * Replaced on every play() while the config file stays, so one test can restart and see what
     * the previous run saved.
     */
    private Example game;

    @BeforeEach
    void newGameDirectory() throws IOException {
        FabricLoader.gameDir = CONFIG.getParent().getParent();
        // Without the file, each test starts like a first launch that writes the default config.
        Files.deleteIfExists(CONFIG);
        // GRANTED is static, so nodes granted in one test would otherwise still hold in the next.
        Permissions.GRANTED.clear();
    }

    /** Launches the game and runs the lines; returns what they printed. */
    private String play(boolean singleplayer, String... lines) throws Exception {
        game = new Example(singleplayer, out::add);
        return then(lines);
    }

    private String then(String... lines) throws Exception {
        out.clear();
        // An exception from one line ends the call, and the remaining lines are not run.
        for (String line : lines) game.run(line);
        // Joined with no trailing newline, matching the text blocks the tests compare against.
        return String.join("\n", out);
    }

    private static String config() throws IOException {
        // \\s also removes spaces inside values, so the default hint is matched as
        // "Validoptionsare:TRUE,FALSE,BOTH".
        return Files.readString(CONFIG).replaceAll("\\s", "");
    }

    // The jobs

    @Test
    void serverStartWritesTheDefaultConfigAndReadsItBackOnTheNextStart() throws Exception {
        play(false);
        assertTrue(config().contains("\"_permission_mode_options\":\"Validoptionsare:TRUE,FALSE,BOTH\",\"permissionMode\":\"BOTH\""));
        // The default mode is BOTH, so this toggle saves TRUE.
        then("console mobignoreperm");
        // Only if the relaunch reads TRUE back does one more toggle give FALSE; starting from the
        // defaults it would give TRUE.
        assertEquals("[console] §aPermission mode set to: §eFALSE", play(false, "console mobignoreperm"));
    }

    @Test
    void viewListKeyShowsThePlayerTheirOwnList() throws Exception {
        play(false, "join Alex", "console mobignore Alex zombie");
        // key makes Alex the client player and presses every key mapping; the single entry is the
        // zombie added from the console.
        assertEquals("""
                [Alex] §eThis player Alex is ignored by these mobs:
                [Alex] §7- §azombie<RunCommand[command=/mobignoreinternal toggledisable Alex zombie]>§7 (Config)""",
                then("key Alex"));
    }

    @Test
    void dataGenerationMakesOnePack() throws Exception {
        assertEquals("[datagen] packs made: 1", play(false, "datagen"));
    }

    @Test
    void helpShowsItsLinesWithHoverAndClickForBothNames() throws Exception {
        play(false, "join Op 4", "Op /mobignore", "Op /mi");
        assertEquals(36, out.size());
        // Both command names print the same 18 help lines, so the second half of out must equal
        // the first.
        assertEquals(out.subList(0, 18), out.subList(18, 36));
        // The click suggests "/mi " for the player to complete.
        assertEquals("[Op] §a/mobignore 'playername'{ShowText[value=a list of all mobs ignoring this player]}<SuggestCommand[command=/mi ]>", out.get(3));
        assertTrue(out.get(14).endsWith("{ShowText[value=This is the mob list]}<OpenUrl[uri=https://modrinth.com/mod/mob-ignore-me]>"));
    }

    @Test
    void listShowsEachSourceInBothModeAndDisabledMobsInLightPurple() throws Exception {
        // Creeper comes from a node and the config, skeleton from a node only, zombie from the
        // config only, and Alex then disables zombie, so in BOTH mode each label appears and
        // zombie shows in §d.
        play(false, "join Alex", "join Op 4", "grant Alex mobignoreme.creeper", "grant Alex mobignoreme.skeleton",
                "Op /mobignore Alex creeper", "Op /mobignore Alex zombie", "Alex /mobignoreinternal toggledisable Alex zombie");
        assertEquals("""
                [Op] §eThis player Alex is ignored by these mobs:
                [Op] §6- All Your Mobs<RunCommand[command=/mobignoreinternal togglealldisable Alex]>
                [Op] §7- §acreeper<RunCommand[command=/mobignoreinternal toggledisable Alex creeper]>§7 (Config + PermNode)
                [Op] §7- §askeleton<RunCommand[command=/mobignoreinternal toggledisable Alex skeleton]>§7 (PermNode)
                [Op] §7- §dzombie<RunCommand[command=/mobignoreinternal toggledisable Alex zombie]>§7 (Config)""",
                then("Op /mi Alex"));
        // Alex holds no node for other players' lists, so viewing Op's is refused.
        assertEquals("[Alex] (failed) §cYou do not have permission to view this player's ignore list.", then("Alex /mobignore Op"));
    }

    @Test
    void toggleOneAddsOrRemovesAndIsRefusedInTrueModeOrForAnUnknownMob() throws Exception {
        // The /mi alias removes what /mobignore added, completing "s" offers the two listed mobs
        // starting with s, and after /mip turns BOTH into TRUE the config toggle is refused.
        assertEquals("""
                [Op] §aAdded §fzombie §ato Alex's config ignore list.
                [Op] §aRemoved §fzombie §afrom Alex's config ignore list.
                [Op] (failed) §cUnknown mob type: minecraft:pig
                [Op] suggestions: [skeleton, spider]
                [Op] §aPermission mode set to: §eTRUE
                [Op] (failed) §cThe mod is in pure permission mode. Config ignores are disabled.""",
                play(false, "join Alex", "join Op 4", "Op /mobignore Alex zombie", "Op /mi Alex zombie",
                        "Op /mobignore Alex pig", "tab Op /mi Alex s", "Op /mip", "Op /mobignore Alex zombie"));
    }

    @Test
    void toggleAllFillsThenEmptiesTheConfigList() throws Exception {
        play(false, "join Alex", "join Op 4", "Op /mobignore Alex zombie");
        assertEquals("[Op] §aAdded all mobs to Alex's config ignore list.", then("Op /mi Alex mobs"));
        // Zombie was already listed, yet after adding all mobs each of the five appears once, in
        // MONSTERS order.
        assertTrue(config().contains("\"players\":{\"" + ALEX + "\":" + MONSTERS));
        // With every mob listed, the same word removes them all.
        assertEquals("[Op] §aRemoved all mobs from Alex's config ignore list.", then("Op /mobignore Alex mobs"));
    }

    @Test
    void permissionModeCyclesAndNeedsOpLevelTwoOrTheNode() throws Exception {
        // Alex at level 0 gets "Unknown or incomplete command" because a node whose requirement
        // fails is never matched; the toggleperm node alone then lets Alex through.
        assertEquals("""
                [Op] §aPermission mode set to: §eTRUE
                [Op] §aPermission mode set to: §eFALSE
                [Op] §aPermission mode set to: §eBOTH
                [Alex] (failed) Unknown or incomplete command
                [Alex] (failed) Unknown or incomplete command
                [Alex] §aPermission mode set to: §eTRUE""",
                play(false, "join Alex", "join Op 2", "Op /mobignoreperm", "Op /mip", "Op /mip", "Alex /mip",
                        "Alex /mobignoreperm", "grant Alex mobignoreme.config.toggleperm", "Alex /mip"));
        // Alex's toggle from BOTH was the last one, so TRUE is what was saved.
        assertTrue(config().contains("\"permissionMode\":\"TRUE\""));
    }

    @Test
    void toggleDisableFlipsOneMobForOneselfAndShowsTheListAgain() throws Exception {
        assertTrue(play(false, "join Alex", "console mobignore Alex zombie", "Alex /mobignoreinternal toggledisable Alex zombie")
                .endsWith("[Alex] §7- §dzombie<RunCommand[command=/mobignoreinternal toggledisable Alex zombie]>§7 (Config)"));
        // The disabled entry sits in disabledMobs under Alex's UUID, apart from the players map
        // holding the config ignore.
        assertTrue(config().contains("\"disabledMobs\":{\"" + ALEX + "\":[\"zombie\"]}"));
    }

    @Test
    void toggleAllDisableDisablesEveryListedMobOrEnablesThemAllWhenAllAre() throws Exception {
        play(false, "join Alex", "console mobignore Alex zombie", "console mobignore Alex creeper",
                "Alex /mobignoreinternal toggledisable Alex zombie");
        // Only zombie is disabled, so this disables every listed mob rather than flipping each:
        // creeper turns §d and zombie stays §d.
        String disabled = then("Alex /mobignoreinternal togglealldisable Alex");
        assertTrue(disabled.contains("§dcreeper") && disabled.contains("§dzombie"), disabled);
        // Now every listed mob is disabled, so the same command enables them all.
        String enabled = then("Alex /mobignoreinternal togglealldisable Alex");
        assertTrue(enabled.contains("§acreeper") && enabled.contains("§azombie"), enabled);
    }

    @Test
    void dragonDropsAPlayerItIgnoresButNeverACreativeOrSpectatorOne() throws Exception {
        // Console lines are stripped so only dragon lines are compared; in creative and spectator
        // the ignored Alex is still targeted.
        assertEquals("""
                [dragon] fires at Alex
                [dragon] fires at nobody
                [dragon] fires at Alex
                [dragon] fires at Alex""",
                play(false, "join Alex", "dragon Alex", "console mobignore Alex ender_dragon", "dragon Alex",
                        "gamemode Alex creative", "dragon Alex", "gamemode Alex spectator", "dragon Alex")
                        .replaceAll("\\[console].*\n", ""));
    }

    @Test
    void firstSinglePlayerJoinDisablesEveryHostileMobAndToggleAllEnablesThem() throws Exception {
        play(true, "join Steve");
        assertTrue(config().contains("\"disabledMobs\":{\"" + STEVE + "\":" + MONSTERS));
        String enabled = then("Steve /mobignoreinternal togglealldisable Steve", "dragon Steve");
        // Six pieces means five §a codes, one per enabled mob.
        assertEquals(6, enabled.split("§a").length, enabled);
        assertTrue(enabled.endsWith("[dragon] fires at nobody"));
        // A player seen before is not new on the next start.
        play(true, "join Steve");
        // Had Steve counted as new again, all five would be disabled anew and this toggle would
        // print §a; five §d codes show the enabled state survived the restart.
        assertEquals(6, then("Steve /mobignoreinternal togglealldisable Steve").split("§d").length);
        // On a dedicated server the join prints nothing and writes no entry for Alex.
        assertEquals("", play(false, "join Alex"));
        assertFalse(config().contains(ALEX));
    }

    // The rules the jobs rest on

    @Test
    void ignoreSourcesFollowThePermissionModeAndTheDisabledListBeatsThemAll() throws Exception {
        // Alex's ignore comes only from the mobignoreme.mobs node and Bob's only from the config.
        play(false, "join Alex", "join Bob", "grant Alex mobignoreme.mobs", "console mobignore Bob ender_dragon");
        // In BOTH mode both sources count, so neither player is targeted.
        assertEquals("[dragon] fires at nobody\n[dragon] fires at nobody", then("dragon Alex", "dragon Bob"));
        then("console mobignoreperm");
        // In TRUE mode only nodes count, so Bob's config ignore no longer protects him.
        assertEquals("[dragon] fires at nobody\n[dragon] fires at Bob", then("dragon Alex", "dragon Bob"));
        then("console mobignoreperm");
        // In FALSE mode only the config counts, so Alex is targeted and Bob is not.
        assertEquals("[dragon] fires at Alex\n[dragon] fires at nobody", then("dragon Alex", "dragon Bob"));
        then("Bob /mobignoreinternal toggledisable Bob ender_dragon");
        // Disabling ender_dragon on his own list overrides Bob's config ignore.
        assertEquals("[dragon] fires at Bob", then("dragon Bob"));
    }

    @Test
    void whoMayViewModifyAndToggleAList() throws Exception {
        play(true, "join Steve", "join Alex", "join Admin 2");
        // In singleplayer Steve may change his own list but not view or change Alex's, while Admin
        // at level 2 sees Steve's list with toggle clicks.
        assertEquals("[Steve] (failed) §cYou do not have permission to view this player's ignore list.", then("Steve /mobignore Alex"));
        assertEquals("[Steve] (failed) §cYou do not have permission to modify the ignore list.", then("Steve /mobignore Alex zombie"));
        assertEquals("[Steve] §aAdded §fzombie §ato Steve's config ignore list.", then("Steve /mobignore Steve zombie"));
        assertTrue(then("Admin /mi Steve").contains("<RunCommand[command=/mobignoreinternal toggledisable Steve zombie]>"));

        play(false, "join Alex", "join Bob", "console mobignore Bob zombie");
        String bobsZombie = "[Alex] §7- §azombie";
        // The other node shows Bob's list, but with no click on the entry.
        assertTrue(then("grant Alex mobignoreme.other", "Alex /mobignore Bob").endsWith(bobsZombie + "§7 (Config)"));
        assertTrue(then("grant Alex mobignoreme.toggleothers", "Alex /mobignore Bob").endsWith(bobsZombie + "<RunCommand[command=/mobignoreinternal toggledisable Bob zombie]>§7 (Config)"));
        String refused = "[Alex] (failed) §cYou do not have permission to modify the ignore list.";
        assertEquals(refused, then("Alex /mobignore Alex zombie"));
        // modifyme covers only one's own list; other players' lists still need modifyothers.
        assertEquals("[Alex] §aAdded §fzombie §ato Alex's config ignore list.", then("grant Alex mobignoreme.modifyme", "Alex /mobignore Alex zombie"));
        assertEquals(refused, then("Alex /mobignore Bob mobs"));
        assertEquals("[Alex] §aAdded all mobs to Bob's config ignore list.", then("grant Alex mobignoreme.modifyothers", "Alex /mobignore Bob mobs"));
        then("console mobignoreperm");
        // In TRUE mode even one's own list needs a node to view; once granted, Bob sees no ignores
        // because his config entries do not count.
        assertEquals("[Bob] (failed) §cYou do not have permission to view this player's ignore list.", then("Bob /mobignore Bob"));
        assertEquals("[Bob] §cThis player Bob is not ignored by any mobs.", then("grant Bob mobignoreme.me", "Bob /mobignore Bob"));
    }

    @Test
    void internalTogglesAreForOneselfOnly() throws Exception {
        // Op at level 4 is refused for not being the list's owner, while Alex without rights gets
        // the permission message; an unknown name fails as an invalid player.
        assertEquals("""
                [console] (failed) §cOnly players can use this command.
                [Op] (failed) §cThis internal command is only for self-toggling via the click event.
                [Alex] (failed) §cYou do not have permission to toggle the ignore status on another player's list.
                [Alex] (failed) §cInvalid player argument.""",
                play(false, "join Alex", "join Op 4", "console mobignoreinternal togglealldisable Alex",
                        "Op /mobignoreinternal togglealldisable Alex", "Alex /mobignoreinternal toggledisable Op zombie",
                        "Alex /mobignoreinternal toggledisable Nobody zombie"));
    }

    @Test
    void requiresOpLevelMeetsEachThreshold() throws Exception {
        play(false);
        for (int level = 0; level <= 4; level++) {
            CommandSourceStack source = new ServerPlayer(game.server, "P", level).createCommandSourceStack();
            for (int required = -1; required <= 5; required++) {
                // Levels are capped at 4: required 5 passes at level 4, required -1 passes at
                // every level, required 3 fails at level 2.
                assertEquals(Math.min(required, 4) <= level, PermissionChecker.requiresOpLevel(required).test(source), level + " for " + required);
            }
        }
    }

    @Test
    void aMalformedHelpUrlLeavesItsTextWithoutAClick() throws Exception {
        play(false);
        HelpMessageParser.send(game.server.createCommandSourceStack(), List.of("&abad{tip}<action:open_url,ht tp://x>"));
        // The space breaks the URL, so the line keeps its &a colour as §a and its hover text but
        // gets no click event.
        assertEquals("[console] §abad{ShowText[value=tip]}", out.get(1));
    }
}
