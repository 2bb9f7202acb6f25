/*
 * Checks three cases of loading the config: writing a default file when none exists, keeping
 * defaults for keys a partial file omits, and replacing an unparseable file with the defaults.
 */
package quick.battle.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuickBattleConfigTest {

    @Test
    void loadWritesDefaultsKeepsAbsentKeysAndReplacesBrokenFiles(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("cobblemon_quick_battle.json");
        QuickBattleConfig.load(dir);
        assertTrue(Files.readString(file).contains("\"cooldownTicks\": 40"));

        // Only one key is given here, so the XP setting must still come back as its default.
        Files.writeString(file, "{\"cooldownTicks\": 10}");
        QuickBattleConfig.load(dir);
        assertEquals(10, QuickBattleConfig.get().getCooldownTicks());
        assertTrue(QuickBattleConfig.get().isXPGainEnabled());

        // Truncated JSON falls back to the defaults, and the file is rewritten with them.
        Files.writeString(file, "{\"cooldownTicks\": ");
        QuickBattleConfig.load(dir);
        assertEquals(40, QuickBattleConfig.get().getCooldownTicks());
        assertTrue(Files.readString(file).contains("\"cooldownTicks\": 40"));
    }
}
