// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;

public record CommandSourceStack(PermissionSet permissions, Consumer<Component> output) {
    /**
     * broadcastToAdmins is ignored; the message only goes to output.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { output.accept(message.get()); }
}
