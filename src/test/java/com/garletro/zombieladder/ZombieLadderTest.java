/*
 * Drives the mod end to end. The one-time setup runs the mod's main entrypoints and fires command
 * registration into a local dispatcher, as the loader would. Each test then resets the config
 * before using the zombieladder command, the Mod Menu config screen, or zombie ticks in a Level.
 * The config lives in the static ZombieLadderConfig.get() and in config/zombieladder.json, so
 * every test depends on that reset to start clean.
 */
package com.garletro.zombieladder;

import static com.garletro.zombieladder.config.ZombieLadderConfig.get;
import static org.junit.jupiter.api.Assertions.*;

import com.garletro.zombieladder.ai.ZombieClimbState;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.nio.file.*;
import java.util.List;
import me.shedaniel.clothconfig2.api.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.*;

// Runs in target/test-game, under the stand-in loader's mixin agent.
class ZombieLadderTest {
    /**
     * Resolved against the working directory, which is the same place the loader's config
     * directory points to.
     */
    static final Path FILE = Path.of("config/zombieladder.json");
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Holds the last text sent to a source's output; if a command throws, it keeps the previous
     * reply.
     */
    static String reply;
    /**
     * JUnit makes a new instance per test method, so each test gets its own Level and zombies
     * never leak between tests.
     */
    final Level level = new Level();

    static String run(String command) throws CommandSyntaxException {
        // ALL_PERMISSIONS passes every permission check; the output consumer stores the message in
        // reply, which is then returned.
        DISPATCHER.execute(command, new CommandSourceStack(PermissionSet.ALL_PERMISSIONS, c -> reply = c.getString()));
        return reply;
    }

    /**
     * Registers the zombie in this test's level so level.tick ticks it and neighbours can find it.
     */
    Zombie zombie(double x, double y, double z) {
        var zombie = new Zombie(level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @BeforeAll
    static void loadTheModAsFabricDoes() throws Exception {
        // Deleting the file first means the assertion below can only pass on a file the
        // initializer itself wrote with defaults.
        Files.deleteIfExists(FILE);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Every test reaches the commands through this dispatcher; the build context is passed as
        // null.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, Commands.CommandSelection.DEDICATED);
        assertTrue(Files.readString(FILE).contains("\"forwardPush\": 0.06"));
    }

    @BeforeEach
    void defaults() throws Exception {
        // Reset restores the defaults both in memory and on disk, since tests share both.
        run("zombieladder reset");
    }

    @Test
    void commandsGetSetAndReset() throws Exception {
        assertTrue(run("zombieladder get").startsWith("[ZombieLadder] enabled=true, forwardPush=0.06, stackStepHeight=2.1"));
        assertEquals("[ZombieLadder] forwardPush = 0.2", run("zombieladder set forwardPush 0.2"));
        assertEquals("[ZombieLadder] enabled = false", run("zombieladder set enabled false"));
        assertTrue(get().forwardPush == 0.2 && !get().enabled);
        // set writes the file at once, not only the in-memory config.
        assertTrue(Files.readString(FILE).contains("\"forwardPush\": 0.2"));
        assertEquals("[ZombieLadder] config reset to defaults", run("zombieladder reset"));
        assertTrue(get().forwardPush == 0.06 && Files.readString(FILE).contains("\"forwardPush\": 0.06"));
    }

    @Test
    void unknownKeyWrongTypeOrOutOfRangeChangesNothing() throws Exception {
        String before = Files.readString(FILE);
        // Each fails while the words are being parsed: "nope" matches no key, "yes" is not a
        // boolean, and 2 is above forwardPush's allowed maximum.
        for (String input : new String[] {"set nope 1", "set enabled yes", "set forwardPush 2"}) {
            assertThrows(CommandSyntaxException.class, () -> run("zombieladder " + input));
        }
        // An identical file shows that none of the failed attempts saved anything.
        assertEquals(before, Files.readString(FILE));
        assertTrue(get().enabled && get().forwardPush == 0.06);
    }

    @Test
    void playerWithoutGamemasterPermissionIsRefused() {
        // NO_PERMISSIONS fails every permission check, so the command's requirement hides it and
        // dispatch throws; the output consumer fails the test if anything is sent.
        var player = new CommandSourceStack(PermissionSet.NO_PERMISSIONS, c -> fail());
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("zombieladder reset", player));
    }

    @Test
    void reloadKeepsAbsentKeysAtDefaultAndEmptyOrMalformedFilesChangeNothing() throws Exception {
        // The file holds only forwardPush, so reload takes 0.3 and leaves stackStepHeight at its
        // default of 2.1.
        Files.writeString(FILE, "{\"forwardPush\": 0.3}");
        assertEquals("[ZombieLadder] config reloaded", run("zombieladder reload"));
        assertTrue(get().forwardPush == 0.3 && get().stackStepHeight == 2.1);
        // An empty file, truncated JSON and a string where a number belongs must each leave the
        // loaded 0.3 in place.
        for (String text : new String[] {"", "{\"forwardPush\": ", "{\"forwardPush\": \"x\"}"}) {
            Files.writeString(FILE, text);
            run("zombieladder reload");
            assertEquals(0.3, get().forwardPush);
        }
    }

    @Test
    void configScreenSavesEditsAndRefusesNumbersOutOfRange() throws Exception {
        // The first modmenu entrypoint is taken to be this mod's screen factory.
        var api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        var screen = (ConfigBuilder.ConfigScreen) api.getModConfigScreenFactory().create(null);
        assertEquals("Zombie Ladder", screen.getTitle().getString());
        // Two categories with 3 and 5 entries. The indices below rely on this order: the first
        // entry of category 0 is enabled, and the first entry of category 1 is forwardPush.
        assertEquals(List.of(3, 5), screen.getCategories().stream().map(c -> c.entries().size()).toList());
        ((ConfigEntry<Boolean>) screen.getCategories().get(0).entries().get(0)).setValue(false);
        var forwardPush = (ConfigEntry<Double>) screen.getCategories().get(1).entries().get(0);
        // 1.5 is outside forwardPush's range, so saveAll refuses, and even the valid enabled=false
        // edit is not applied.
        forwardPush.setValue(1.5);
        assertFalse(screen.saveAll());
        assertTrue(get().enabled);
        // With 0.5 in range, both pending edits save together and reach the file.
        forwardPush.setValue(0.5);
        assertTrue(screen.saveAll());
        assertTrue(get().forwardPush == 0.5 && !get().enabled);
        assertTrue(Files.readString(FILE).contains("\"enabled\": false"));
    }

    @Test
    void zombieWithTargetClimbsAZombieOrWallInFrontWhileEnabled() {
        // front stands 0.7 toward the target at x=10, close enough to count as in front; the
        // zombie at x=-2.2 is behind and must not trigger a climb.
        Zombie climber = zombie(0, 0, 0), front = zombie(0.7, 0, 0);
        zombie(-2.2, 0, 0);
        climber.setTarget(zombie(10, 0, 0));
        get().enabled = false;
        // While disabled, the goal does not start, even with a target and a zombie ahead.
        level.tick();
        assertFalse(ZombieClimbState.isClimbing(climber));
        get().enabled = true;
        level.tick();
        assertTrue(ZombieClimbState.isClimbing(climber));
        // While climbing, step height is raised from the default 0.6 to stackStepHeight, 2.1.
        assertEquals(2.1, climber.getAttribute(Attributes.STEP_HEIGHT).getValue());
        assertTrue(climber.getNavigation().isDone() && climber.getJumpControl().isJumping());
        assertEquals(10, climber.getLookControl().getWantedX());
        // The horizontal speed equals forwardPush, 0.06, directed toward the target along +x.
        assertEquals(0.06, climber.getDeltaMovement().x, 1e-9);
        // Moving front to z=0.9 takes it off the line to the target, which ends the climb and
        // restores the default step height.
        front.setPos(0, 0, 0.9);
        level.tick();
        assertFalse(ZombieClimbState.isClimbing(climber));
        assertEquals(0.6, climber.getAttribute(Attributes.STEP_HEIGHT).getValue());
        // A solid block one above the climber's feet, at head height, counts as a wall to climb.
        level.setBlockAndUpdate(new BlockPos(0, 1, 0), new BlockState(true));
        level.tick();
        assertTrue(ZombieClimbState.isClimbing(climber));
    }

    @Test
    void onAPileEdgeTheClimberSlidesOutwardInsteadOfPushingOn() {
        // The climber stands at y=2, level with the tops of the two zombies at x=-1 and on their
        // +x side, with the target beyond them at x=-10.
        Zombie climber = zombie(0, 2, 0);
        zombie(-1, 0, 0);
        zombie(-1, 0, 0.5);
        zombie(2.5, 2, 0);
        climber.setTarget(zombie(-10, 2, 0));
        level.tick();
        // The climber is expected to move toward +x, away from both the pile and the target, at
        // more than 0.04, and not to jump.
        assertTrue(climber.getDeltaMovement().x > 0.04 && !climber.getJumpControl().isJumping());
    }

    @Test
    void collisionAndPushBetweenZombiesFollowTheirSwitches() {
        // Each zombie is 0.6 wide, so b's box overlaps a's and they would push each other on tick
        // unless that is suppressed.
        Zombie a = zombie(0, 0, 0), b = zombie(0.3, 0, 0);
        level.tick();
        assertTrue(a.canBeCollidedWith(b) && a.getDeltaMovement().x == 0);
        get().zombiesSolidToZombies = get().suppressZombiePush = false;
        level.tick();
        // With both switches off, the normal results come back: no collision, and the push drives
        // a toward -x and b toward +x.
        assertTrue(!a.canBeCollidedWith(b) && a.getDeltaMovement().x < 0 && b.getDeltaMovement().x > 0);
    }
}
