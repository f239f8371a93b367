/*
 * Holds the tunables as public fields of one shared instance, persisted as pretty-printed JSON in
 * the loader's config directory. init must run first to set the path; until then load and save
 * return at once, while get still serves in-memory defaults. load, save and reset synchronize on
 * the class and replace INSTANCE whole, so code holding an older reference keeps the older values.
 */
package com.garletro.zombieladder.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garletro.zombieladder.ZombieLadderMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ZombieLadderConfig {

    public boolean enabled = true;
    public double forwardPush = 0.06;
    public double stackStepHeight = 2.1;
    public double crowdRadius = 2.5;
    public double maxPileSlope = 0.7;
    public double slideForce = 0.05;
    public boolean zombiesSolidToZombies = true;
    public boolean suppressZombiePush = true;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * volatile so threads reading through get see the instance swapped in by load or reset.
     */
    private static volatile ZombieLadderConfig INSTANCE = new ZombieLadderConfig();
    private static Path PATH;

    public static ZombieLadderConfig get() {
        return INSTANCE;
    }

    public static void init() {
        PATH = FabricLoader.getInstance().getConfigDir().resolve("zombieladder.json");
        load();
    }

    public static synchronized void load() {
        if (PATH == null) return;
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH);
                // Gson starts from the no-arg constructor, so fields absent from the JSON keep
                // their initializer defaults.
                ZombieLadderConfig loaded = GSON.fromJson(json, ZombieLadderConfig.class);
                // fromJson returns null for an empty file; the current instance is then kept.
                if (loaded != null) {
                    INSTANCE = loaded;
                }
            } else {
                // With no file yet, writes the current values so a file exists to edit.
                save();
            }
        } catch (IOException | JsonSyntaxException | NumberFormatException e) {
            // INSTANCE is left as it was, which on the first init is the field defaults.
            ZombieLadderMod.LOGGER.error("[ZombieLadder] failed to load config; using defaults", e);
        }
    }

    public static synchronized void save() {
        if (PATH == null) return;
        try {
            // Creates the config directory when absent so the first write can succeed.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            ZombieLadderMod.LOGGER.error("[ZombieLadder] failed to save config", e);
        }
    }

    public static synchronized void reset() {
        INSTANCE = new ZombieLadderConfig();
        save();
    }

    public String dumpHumanReadable() {
        return "enabled=" + enabled
                + ", forwardPush=" + forwardPush
                + ", stackStepHeight=" + stackStepHeight
                + ", crowdRadius=" + crowdRadius
                + ", maxPileSlope=" + maxPileSlope
                + ", slideForce=" + slideForce
                + ", zombiesSolidToZombies=" + zombiesSolidToZombies
                + ", suppressZombiePush=" + suppressZombiePush;
    }
}
