// Stand-in for Minecraft's server: runs a task it is given.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }
}
