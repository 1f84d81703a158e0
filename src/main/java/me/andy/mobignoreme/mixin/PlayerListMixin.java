package me.andy.mobignoreme.mixin;

import java.util.List;
import java.util.stream.Collectors;

import me.andy.mobignoreme.config.ConfigManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into the player list to detect new players joining a single-player world.
 */
@Mixin(PlayerList.class)
public class PlayerListMixin {

    @Shadow
    @Final
    private MinecraftServer server;

    /**
     * Injects at the return of the placeNewPlayer method, which is called when a player joins the server.
     * This will check if the player is new and add a starter config if they are.
     */
    @Inject(method = "placeNewPlayer", at = @At("RETURN"))
    private void onPlayerConnect(Connection connection, ServerPlayer player, CommonListenerCookie clientData, CallbackInfo ci) {
        // This logic only applies to single-player worlds.
        if (!this.server.isSingleplayer()) {
            return;
        }
        String playerUuid = player.getStringUUID();

        // Check if the player is truly new by looking for them in both the player config and disabled mobs map.
        // If our mod has never seen this UUID before, it's a first-time join.
        boolean isNewPlayer = !ConfigManager.getConfig().getPlayers().containsKey(playerUuid)
                && !ConfigManager.getConfig().getDisabledMobs().containsKey(playerUuid);

        if (isNewPlayer) {
            // Get a list of all hostile mobs registered in the game and add them to the player's disabled list.
            List<String> allHostileMobs = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                    .filter(id -> BuiltInRegistries.ENTITY_TYPE.getValue(id).getCategory() == MobCategory.MONSTER)
                    .map(Identifier::getPath)
                    .collect(Collectors.toList());

            // Every monster is put on the disabled list, so in single player a new player starts
            // with all monsters still targeting them.
            ConfigManager.getConfig().getDisabledMobs().put(playerUuid, allHostileMobs);
            // Saved at once so the player is not treated as new again after a restart.
            ConfigManager.saveConfig();
        }
    }
}
