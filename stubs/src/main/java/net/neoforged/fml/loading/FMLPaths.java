// Stand-in for NeoForge.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        // This is always target/config under the working directory, while NeoForge gives the
        // config folder of the game directory.
        return Path.of("target", "config");
    }
}
