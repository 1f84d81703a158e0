// The example: one short main that plays the host's part. It launches the game as Fabric would
// (the main and client entrypoints), starts a server (--singleplayer for an integrated one), then
// runs the lines of standard input and prints every chat line a player or the console gets.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.function.Consumer;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.DragonStrafePlayerPhase;

public class Example {
    public final MinecraftServer server;
    private final Consumer<String> out;

    public Example(boolean singleplayer, Consumer<String> out) {
        this.out = out;
        CommandRegistrationCallback.EVENT.clear();
        ClientTickEvents.END_CLIENT_TICK.clear();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Client entrypoints run here for a dedicated server too; Fabric runs them only in a
        // client environment.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        server = new MinecraftServer(singleplayer, out);
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.gameDir = Path.of("target", "example");
        Example example = new Example(args.length > 0 && args[0].equals("--singleplayer"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) example.run(line);
        }
    }

    /** Runs one line of the example's input; its words are listed in the README. */
    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        String rest = line.substring(line.indexOf(' ') + 1);
        switch (words[0]) {
            case "join" -> server.getPlayerList().placeNewPlayer(new Connection(),
                    new ServerPlayer(server, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0), new CommonListenerCookie());
            case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), rest);
            case "key" -> {
                Minecraft.getInstance().player = player(words[1]);
                KeyMappingHelper.KEY_MAPPINGS.values().forEach(key -> key.press());
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
            }
            case "grant" -> Permissions.grant(player(words[1]), words[2]);
            case "gamemode" -> player(words[1]).gameMode = words[2];
            case "dragon" -> {
                EnderDragon dragon = new EnderDragon();
                DragonStrafePlayerPhase phase = new DragonStrafePlayerPhase(dragon);
                phase.setTarget(player(words[1]));
                phase.doServerTick();
                out.accept("[dragon] fires at " + (dragon.fireballTarget == null ? "nobody" : words[1]));
            }
            case "tab" -> out.accept("[" + words[1] + "] suggestions: " + server.getCommands().getDispatcher()
                    .getCompletionSuggestions(rest.substring(rest.indexOf('/') + 1), player(words[1]).createCommandSourceStack()));
            case "datagen" -> {
                FabricDataGenerator generator = new FabricDataGenerator();
                FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                        .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
                out.accept("[datagen] packs made: " + generator.packs.size());
            }
            default -> server.getCommands().performPrefixedCommand(player(words[0]).createCommandSourceStack(), rest);
        }
    }

    private ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }
}
