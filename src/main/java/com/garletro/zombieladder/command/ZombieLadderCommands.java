/*
 * Registers an operator-only "/zombieladder" command tree whose subcommands reload, reset, print
 * or change the shared config. Each "set" key is built by boolKey or doubleKey, which parse an
 * argument named "v" and pass applySet a setter and a renderer. applySet then changes the current
 * instance, writes it to disk and echoes the new value, while reload, reset and get call the
 * config's static methods directly.
 */
package com.garletro.zombieladder.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.garletro.zombieladder.config.ZombieLadderConfig;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

public final class ZombieLadderCommands {
    private ZombieLadderCommands() {}

    public static void register() {
        // register() only subscribes; the tree is built and added to the dispatcher when Fabric
        // fires this callback.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) -> {
            // The permission check sits on the root, so Brigadier applies it before any subcommand
            // below can be reached.
            LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("zombieladder")
                .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("reload").executes(ZombieLadderCommands::cmdReload))
                .then(Commands.literal("reset").executes(ZombieLadderCommands::cmdReset))
                .then(Commands.literal("get").executes(ZombieLadderCommands::cmdGet))
                .then(Commands.literal("set")
                    .then(boolKey("enabled", (c, v) -> c.enabled = v))
                    .then(boolKey("zombiesSolidToZombies", (c, v) -> c.zombiesSolidToZombies = v))
                    .then(boolKey("suppressZombiePush", (c, v) -> c.suppressZombiePush = v))
                    .then(doubleKey("forwardPush", 0.0, 1.0, (c, v) -> c.forwardPush = v))
                    .then(doubleKey("stackStepHeight", 0.0, 5.0, (c, v) -> c.stackStepHeight = v))
                    .then(doubleKey("crowdRadius", 0.0, 16.0, (c, v) -> c.crowdRadius = v))
                    .then(doubleKey("maxPileSlope", 0.0, 3.0, (c, v) -> c.maxPileSlope = v))
                    .then(doubleKey("slideForce", 0.0, 1.0, (c, v) -> c.slideForce = v)));

            dispatcher.register(root);
        });
    }

    /**
     * Builds "key <true|false>"; for example "/zombieladder set enabled false" passes false to the
     * setter and replies "enabled = false".
     */
    private static LiteralArgumentBuilder<CommandSourceStack> boolKey(String key,
                                                                      BiConsumer<ZombieLadderConfig, Boolean> setter) {
        return Commands.literal(key)
            .then(Commands.argument("v", BoolArgumentType.bool())
                .executes(ctx -> applySet(ctx, key, c -> {
                    setter.accept(c, BoolArgumentType.getBool(ctx, "v"));
                }, () -> "" + BoolArgumentType.getBool(ctx, "v"))));
    }

    /**
     * min and max go into the argument type, so Brigadier rejects out-of-range input at parse time
     * and executes never runs; "forwardPush 1.5" fails against 0.0–1.0 and leaves the config
     * untouched.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> doubleKey(String key, double min, double max,
                                                                        BiConsumer<ZombieLadderConfig, Double> setter) {
        return Commands.literal(key)
            .then(Commands.argument("v", DoubleArgumentType.doubleArg(min, max))
                .executes(ctx -> applySet(ctx, key, c -> {
                    setter.accept(c, DoubleArgumentType.getDouble(ctx, "v"));
                }, () -> "" + DoubleArgumentType.getDouble(ctx, "v"))));
    }

    /**
     * Mutates before saving so the file holds the new value; rendered is a Supplier read inside
     * the message lambda, and the returned 1 is the success count Brigadier reports.
     */
    private static int applySet(CommandContext<CommandSourceStack> ctx,
                                String key,
                                Consumer<ZombieLadderConfig> mutate,
                                Supplier<String> rendered) {
        // Writes into whatever instance is current, so a reload or reset run later replaces this
        // change with the file contents or the defaults.
        mutate.accept(ZombieLadderConfig.get());
        ZombieLadderConfig.save();
        // Passing true lets the change be broadcast to other operators and the server log.
        ctx.getSource().sendSuccess(() -> Component.literal("[ZombieLadder] " + key + " = " + rendered.get()), true);
        return 1;
    }

    private static int cmdReload(CommandContext<CommandSourceStack> ctx) {
        // load catches its own errors and keeps the current values on failure, so this message
        // prints whether or not the file parsed.
        ZombieLadderConfig.load();
        ctx.getSource().sendSuccess(() -> Component.literal("[ZombieLadder] config reloaded"), true);
        return 1;
    }

    private static int cmdReset(CommandContext<CommandSourceStack> ctx) {
        // Replaces the instance with field defaults and overwrites the file with them.
        ZombieLadderConfig.reset();
        ctx.getSource().sendSuccess(() -> Component.literal("[ZombieLadder] config reset to defaults"), true);
        return 1;
    }

    private static int cmdGet(CommandContext<CommandSourceStack> ctx) {
        // false keeps this read-only query from being broadcast to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("[ZombieLadder] " + ZombieLadderConfig.get().dumpHumanReadable()), false);
        return 1;
    }
}
