/*
 * Builds the in-game settings screen that Mod Menu shows for this mod, with its entries editing
 * the shared config object in place. The screen factory reads the current values when the screen
 * is requested and groups them into a General category of toggles and a Tuning category of bounded
 * number fields. Each entry's save consumer writes its edited value back into that config object,
 * and the saving runnable then persists it with save.
 */
package com.garletro.zombieladder.client;

import com.garletro.zombieladder.ai.StackOnZombieGoal;
import com.garletro.zombieladder.config.ZombieLadderConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

/**
 * Mod Menu hookup — gives users an in-game config UI built with cloth-config.
 */
@SuppressWarnings("unused") // Loaded by Mod Menu via entrypoint, not from our code.
public class ZombieLadderModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The screen is built again on each request, so its fields always start from the config's
        // values at that moment.
        return parent -> {
            // Every save consumer below writes into this one captured object, which the saving
            // runnable then saves.
            ZombieLadderConfig c = ZombieLadderConfig.get();
            ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Zombie Ladder"))
                .setSavingRunnable(ZombieLadderConfig::save);
            ConfigEntryBuilder eb = builder.entryBuilder();

            ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));
            // setDefaultValue only sets the value used by the entry's reset button; the field
            // first shows the current value, c.enabled.
            general.addEntry(eb.startBooleanToggle(Component.literal("Enabled"), c.enabled)
                .setDefaultValue(true)
                .setTooltip(Component.literal("Master switch. When off, zombies behave vanilla."))
                .setSaveConsumer(v -> c.enabled = v).build());
            general.addEntry(eb.startBooleanToggle(Component.literal("Zombies solid to zombies"), c.zombiesSolidToZombies)
                .setDefaultValue(true)
                .setTooltip(Component.literal("Lets zombies physically walk onto each other. Required for piling."))
                .setSaveConsumer(v -> c.zombiesSolidToZombies = v).build());
            general.addEntry(eb.startBooleanToggle(Component.literal("Suppress zombie push"), c.suppressZombiePush)
                .setDefaultValue(true)
                .setTooltip(Component.literal("Cancel the per-tick shove between two zombies. Keeps piles compact."))
                .setSaveConsumer(v -> c.suppressZombiePush = v).build());

            ConfigCategory tuning = builder.getOrCreateCategory(Component.literal("Tuning"));
            // The goal adds this amount, along the unit horizontal direction to the target, to the
            // zombie's velocity each tick; at 0.06 that is 1.2 blocks per second of added speed
            // after 20 ticks, before friction.
            tuning.addEntry(eb.startDoubleField(Component.literal("Forward push"), c.forwardPush)
                .setDefaultValue(0.06).setMin(0.0).setMax(1.0)
                .setTooltip(Component.literal("Per-tick velocity added toward the target while climbing. Higher = more aggressive shove."))
                .setSaveConsumer(v -> c.forwardPush = v).build());
            // The lower bound is the goal's default step height of 0.6, so the climbing value can
            // never be set below the value the goal restores when it stops.
            tuning.addEntry(eb.startDoubleField(Component.literal("Stack step height"), c.stackStepHeight)
                .setDefaultValue(2.1).setMin(StackOnZombieGoal.DEFAULT_STEP_HEIGHT).setMax(5.0)
                .setTooltip(Component.literal("Step-height attribute applied while climbing. Must be > 1.95 (zombie hitbox) to step onto another zombie."))
                .setSaveConsumer(v -> c.stackStepHeight = v).build());
            tuning.addEntry(eb.startDoubleField(Component.literal("Crowd radius"), c.crowdRadius)
                .setDefaultValue(2.5).setMin(0.0).setMax(16.0)
                .setTooltip(Component.literal("Reserved for future swarm-density checks; currently informational."))
                .setSaveConsumer(v -> c.crowdRadius = v).build());
            // The goal compares this number directly with the horizontal distance in blocks
            // between a zombie and the average position of the zombies below it; at 0.7, a zombie
            // 0.8 blocks off that centre slides.
            tuning.addEntry(eb.startDoubleField(Component.literal("Max pile slope (tan θ)"), c.maxPileSlope)
                .setDefaultValue(0.7).setMin(0.0).setMax(3.0)
                .setTooltip(Component.literal("Above this slope, zombies on the pile slide outward. 0.7 ≈ 35° angle of repose."))
                .setSaveConsumer(v -> c.maxPileSlope = v).build());
            // Used as the length of the outward horizontal push added to velocity each tick while
            // sliding.
            tuning.addEntry(eb.startDoubleField(Component.literal("Slide force"), c.slideForce)
                .setDefaultValue(0.05).setMin(0.0).setMax(1.0)
                .setTooltip(Component.literal("Per-tick outward velocity when sliding off the pile."))
                .setSaveConsumer(v -> c.slideForce = v).build());

            return builder.build();
        };
    }
}
