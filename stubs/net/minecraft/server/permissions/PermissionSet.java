// Stand-in for Minecraft's PermissionSet.
package net.minecraft.server.permissions;

public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = permission -> false;
    PermissionSet ALL_PERMISSIONS = permission -> true;
    boolean hasPermission(Permission permission);
}
