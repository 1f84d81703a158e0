// Stand-in for Minecraft's LevelBasedPermissionSet: the op levels 0 to 4, in order; a union gives the higher.
package net.minecraft.server.permissions;

public enum LevelBasedPermissionSet implements PermissionSet {
    ALL, MODERATOR, GAMEMASTER, ADMIN, OWNER;

    @Override
    public PermissionSet union(PermissionSet other) {
        return other instanceof LevelBasedPermissionSet level && level.compareTo(this) > 0 ? level : this;
    }
}
