// Stand-in for cloth-config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * A record here, while cloth-config's ConfigCategory is an interface.
 */
public record ConfigCategory(Component name, List<ConfigEntry<?>> entries) {
    public ConfigCategory addEntry(ConfigEntry<?> entry) { entries.add(entry); return this; }
}
