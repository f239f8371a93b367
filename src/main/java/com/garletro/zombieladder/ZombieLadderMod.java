/*
 * Mod entrypoint: on initialization it loads the config, registers the mod's commands, then logs a
 * readable dump of the loaded config.
 */
package com.garletro.zombieladder;

import com.garletro.zombieladder.command.ZombieLadderCommands;
import com.garletro.zombieladder.config.ZombieLadderConfig;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZombieLadderMod implements ModInitializer {
    public static final String MOD_ID = "zombieladder";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The config is set up first because the log line below reads it through get().
        ZombieLadderConfig.init();
        ZombieLadderCommands.register();
        LOGGER.info("[ZombieLadder] loaded — config at {}", ZombieLadderConfig.get().dumpHumanReadable());
    }
}
