// Stand-in for Minecraft's Permission.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(int level) implements Permission {}
}
