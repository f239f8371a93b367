// Stand-in for cloth-config's ConfigBuilder and the screen it builds.
package me.shedaniel.clothconfig2.api;

import java.util.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Component title = Component.literal("");
    private Runnable savingRunnable = () -> {};
    public static ConfigBuilder create() { return new ConfigBuilder(); }
    public ConfigBuilder setParentScreen(Screen parent) { return this; }
    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), k -> new ConfigCategory(name, new ArrayList<>()));
    }
    public Screen build() { return new ConfigScreen(); }

    // Holds the categories and saves them; nothing is drawn.
    public class ConfigScreen extends Screen {
        ConfigScreen() { super(ConfigBuilder.this.title); }
        public List<ConfigCategory> getCategories() { return List.copyOf(categories.values()); }
        // Refused, with nothing saved, while an entry has an error; else each entry saves, then the saving runnable runs.
        public boolean saveAll() {
            List<ConfigEntry<?>> entries = categories.values().stream().flatMap(c -> c.entries().stream()).toList();
            if (entries.stream().anyMatch(e -> e.getConfigError().isPresent())) return false;
            entries.forEach(ConfigEntry::save);
            savingRunnable.run();
            return true;
        }
    }
}
