// Stand-in for the dedicated server as Fabric starts it.
package stub;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.*;
import net.minecraft.server.permissions.PermissionSet;

/**
 * Runs only mods' main entrypoints and their commands, without vanilla ones; each non-blank stdin
 * line runs as console, printing syntax errors.
 */
public class Server {
    public static void main(String[] args) throws IOException {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {}, Commands.CommandSelection.DEDICATED);
        CommandSourceStack console = new CommandSourceStack(PermissionSet.ALL_PERMISSIONS, c -> System.out.println(c.getString()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                dispatcher.execute(line.strip(), console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
