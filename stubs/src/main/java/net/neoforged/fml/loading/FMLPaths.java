// Stand-in for NeoForge's FMLPaths: the game's config folder, here under target/.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of("target", "config");
    }
}
