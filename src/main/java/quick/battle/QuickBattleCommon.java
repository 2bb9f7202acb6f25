/*
 * Loads the mod's configuration from the directory the platform passes in, and holds the mod id
 * and logger used throughout.
 */
package quick.battle;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quick.battle.config.QuickBattleConfig;

/**
 * Shared entry point of the mod, called by the platform layer
 */
public class QuickBattleCommon {
    public static final String MOD_ID = "cobblemon_quick_battle";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init(Path configDir) {
        QuickBattleConfig.load(configDir);
    }
}
