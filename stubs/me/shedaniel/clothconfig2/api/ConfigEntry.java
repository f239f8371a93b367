// Stand-in for cloth-config's field builders and the list entries they build.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class ConfigEntry<T extends Comparable<T>> {
    private T value, defaultValue, min, max;
    private Consumer<T> saveConsumer = v -> {};
    ConfigEntry(T value) { this.value = value; }
    public ConfigEntry<T> setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; return this; }
    public ConfigEntry<T> setMin(T min) { this.min = min; return this; }
    public ConfigEntry<T> setMax(T max) { this.max = max; return this; }
    /**
     * The tooltip is ignored here; cloth-config shows it in the screen.
     */
    public ConfigEntry<T> setTooltip(Component... tooltip) { return this; }
    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return this; }
    /**
     * Returns the same object here; cloth-config's builder builds a separate list entry.
     */
    public ConfigEntry<T> build() { return this; }
    public void setValue(T value) { this.value = value; }
    public void resetToDefault() { value = defaultValue; }
    public Optional<Component> getConfigError() {
        boolean outside = min != null && value.compareTo(min) < 0 || max != null && value.compareTo(max) > 0;
        return outside ? Optional.of(Component.literal("Must be from " + min + " to " + max)) : Optional.empty();
    }
    public void save() { saveConsumer.accept(value); }
}
