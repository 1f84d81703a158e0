/*
 * Advances the stored permission mode one step through the cycle TRUE, FALSE, BOTH, then back to
 * TRUE. It saves the config and reports the new mode name.
 */
package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.andy.mobignoreme.util.MessageHandler;

import net.minecraft.commands.CommandSourceStack;

public class TogglePermModeCommand {
    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ModConfig.PermissionMode currentMode = ConfigManager.getConfig().getPermissionMode();
        ModConfig.PermissionMode nextMode;
        // The default branch covers BOTH and any other value, so every mode has a successor. For
        // example, FALSE leads to BOTH, and BOTH leads to TRUE.
        switch (currentMode) {
            case TRUE:
                nextMode = ModConfig.PermissionMode.FALSE;
                break;
            case FALSE:
                nextMode = ModConfig.PermissionMode.BOTH;
                break;
            default:
                nextMode = ModConfig.PermissionMode.TRUE;
                break;
        }
        ConfigManager.getConfig().setPermissionMode(nextMode);
        // Saved right away, so the new mode is written to disk, not only held in memory.
        ConfigManager.saveConfig();
        MessageHandler.sendMessage(context.getSource(), "&aPermission mode set to: &e" + nextMode.name());
        return 1;
    }
}
