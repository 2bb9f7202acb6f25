// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server = new MinecraftServer();
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * The text is stored and printed here; Minecraft sends the message to the player's client
     * instead.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
