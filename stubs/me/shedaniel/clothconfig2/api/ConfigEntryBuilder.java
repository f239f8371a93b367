// Stand-in for cloth-config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /**
     * The field name is dropped here; cloth-config shows it as the entry's label.
     */
    public ConfigEntry<Boolean> startBooleanToggle(Component fieldName, boolean value) { return new ConfigEntry<>(value); }
    public ConfigEntry<Double> startDoubleField(Component fieldName, double value) { return new ConfigEntry<>(value); }
}
