/*
 * Holds the mod's settings as one shared instance that Gson reads from and writes to a
 * pretty-printed JSON file. load must run first: it records the file path under the given
 * directory and replaces the instance with the parsed file, or with defaults that are then written
 * out. save writes whatever get() returns to that path, and does nothing until load has set it.
 * Setters change only memory, so callers must call save to keep the change. Some getters clamp
 * values that the file or direct field access could leave out of range.
 */
package quick.battle.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import quick.battle.QuickBattleCommon;

public class QuickBattleConfig {
    /**
     * Gson skips static fields, so only the public instance fields below become JSON keys.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "cobblemon_quick_battle.json";

    /**
     * Created lazily by get() if load has not run yet, and replaced wholesale by load.
     */
    private static QuickBattleConfig INSTANCE;
    private static Path configPath;

    public boolean enableEVYield = true;
    public boolean enableXPGain = true;
    public int cooldownTicks = 40; // 40 ticks = 2 seconds
    public boolean allowLegendary = false;
    public boolean allowMythical = false;
    public boolean allowUltraBeast = false;
    public boolean allowParadox = false;
    public boolean showOverlay = true;
    public boolean showReticle = true;
    public boolean showBattleMessages = true;
    public boolean disablePPUsage = false;
    public boolean disableFaintingAtLowHP = false;
    public boolean autoTargetMode = true; // Auto-target looked-at Pokemon
    public int quickBattleKey = 71; // Default key (GLFW key code for G)
    public int controllerButton = 3;
    public int overlayPosition = 1; // Clamped to 0-3
    public double targetDistance = 32.0; // Max distance for crosshair targeting

    // Getters and setters
    public boolean isEVYieldEnabled() { return enableEVYield; }
    public void setEVYieldEnabled(boolean enabled) { this.enableEVYield = enabled; }

    public boolean isXPGainEnabled() { return enableXPGain; }
    public void setXPGainEnabled(boolean enabled) { this.enableXPGain = enabled; }

    /**
     * Also clamped on read, because a negative value can come straight from the JSON file or from
     * the public field.
     */
    public int getCooldownTicks() { return Math.max(0, cooldownTicks); }
    public void setCooldownTicks(int ticks) { this.cooldownTicks = Math.max(0, ticks); }
    /**
     * At 20 ticks per second, the default 40 ticks gives 2.0 seconds.
     */
    public double getCooldownSeconds() { return getCooldownTicks() / 20.0; }

    public int getQuickBattleKey() { return quickBattleKey; }
    public void setQuickBattleKey(int key) { this.quickBattleKey = key; }

    public int getControllerButton() { return controllerButton; }
    public void setControllerButton(int button) { this.controllerButton = button; }

    /**
     * A stored 5 reads as 3 and a stored -2 reads as 0, whether the value came from the file or
     * was written to the field directly.
     */
    public int getOverlayPosition() { return Math.max(0, Math.min(3, overlayPosition)); }
    public void setOverlayPosition(int position) { this.overlayPosition = Math.max(0, Math.min(3, position)); }

    public static QuickBattleConfig get() {
        if (INSTANCE == null) {
            INSTANCE = new QuickBattleConfig();
        }
        return INSTANCE;
    }

    public boolean isAllowLegendary() { return allowLegendary; }
    public void setAllowLegendary(boolean allow) { this.allowLegendary = allow; }

    public boolean isAllowMythical() { return allowMythical; }
    public void setAllowMythical(boolean allow) { this.allowMythical = allow; }

    public boolean isAllowUltraBeast() { return allowUltraBeast; }
    public void setAllowUltraBeast(boolean allow) { this.allowUltraBeast = allow; }

    public boolean isAllowParadox() { return allowParadox; }
    public void setAllowParadox(boolean allow) { this.allowParadox = allow; }

    public boolean isShowOverlay() { return showOverlay; }
    public void setShowOverlay(boolean show) { this.showOverlay = show; }

    public boolean isShowReticle() { return showReticle; }
    public void setShowReticle(boolean show) { this.showReticle = show; }

    public boolean isAutoTargetMode() { return autoTargetMode; }
    public void setAutoTargetMode(boolean auto) { this.autoTargetMode = auto; }

    public boolean isShowBattleMessages() { return showBattleMessages; }
    public void setShowBattleMessages(boolean show) { this.showBattleMessages = show; }

    public boolean isDisablePPUsage() { return disablePPUsage; }
    public void setDisablePPUsage(boolean disable) { this.disablePPUsage = disable; }

    public boolean isDisableFaintingAtLowHP() { return disableFaintingAtLowHP; }
    public void setDisableFaintingAtLowHP(boolean disable) { this.disableFaintingAtLowHP = disable; }

    /**
     * Load config from disk
     */
    public static void load(Path configDir) {
        // Kept for save(), which writes nowhere until this path has been set.
        configPath = configDir.resolve(CONFIG_FILE);

        if (Files.exists(configPath)) {
            try {
                String json = Files.readString(configPath);
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep the defaults above; a file that parses to JSON null leaves
                // INSTANCE null, and the next get() then creates defaults that are not saved.
                INSTANCE = GSON.fromJson(json, QuickBattleConfig.class);
            } catch (IOException | JsonParseException e) {
                QuickBattleCommon.LOGGER.error("Failed to load config, using defaults", e);
                // An unreadable or malformed file is overwritten with the defaults by the save
                // below.
                INSTANCE = new QuickBattleConfig();
                save();
            }
        } else {
            INSTANCE = new QuickBattleConfig();
            save();
        }
    }

    /**
     * Save config to disk
     */
    public static void save() {
        if (configPath == null) return;

        try {
            // Creates the config directory on first run so that writeString does not fail on a
            // missing parent.
            Files.createDirectories(configPath.getParent());
            String json = GSON.toJson(get());
            Files.writeString(configPath, json);
            QuickBattleCommon.LOGGER.debug("Saved config");
        } catch (IOException e) {
            QuickBattleCommon.LOGGER.error("Failed to save config", e);
        }
    }
}
