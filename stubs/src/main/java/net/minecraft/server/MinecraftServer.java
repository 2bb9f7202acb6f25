// Stand-in for Minecraft.
package net.minecraft.server;

public class MinecraftServer implements java.util.concurrent.Executor {
    /**
     * Every task runs at once on the calling thread here, while Minecraft's server queues tasks
     * from other threads for its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
