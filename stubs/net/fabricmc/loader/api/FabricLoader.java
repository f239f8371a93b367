// Stand-in for Fabric Loader's FabricLoader: game dir = working dir.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.*;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return Path.of("config"); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        // Reads only the first fabric.mod.json on the classpath and plain class names; an absent
        // key fails here, whereas Fabric returns an empty list.
        for (JsonElement name : modJson().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return entrypoints;
    }

    public static JsonObject modJson() {
        return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();
    }
}
