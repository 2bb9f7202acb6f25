/*
 * Reports the loader target as a fixed string, always "neoforge", for code that branches on
 * platform.
 */
package architectury_inject_cobblemon_quick_battle_common_21f587944adc4cb1a6f5fb7678d9843d_b3cc7daba367ca733fc1b0edfabc479fda71226eee255e3d4e17cf6c969b0d51cobblemon_quick_battlecommon124devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
