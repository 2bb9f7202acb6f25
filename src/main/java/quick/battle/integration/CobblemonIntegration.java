/*
 * Reaches entities, party Pokemon, species data, moves and client storage through reflection,
 * without compiling against Cobblemon types. Lookups chain through call and field, which turn a
 * missing target, method or field into null. toInt then gives 0, and pattern matches give false,
 * null or an empty list, so a failure at any step falls through to that default. The award methods
 * find Exp Share holders in the player's party and give them half the battler's XP and the same
 * EVs.
 */
package quick.battle.integration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Reaches Cobblemon by reflection. A missing class or method gives null, false, 0 or an empty
 * result, never an exception.
 */
public class CobblemonIntegration {

    public static boolean isPokemonEntity(Entity entity) {
        try {
            return Class.forName("com.cobblemon.mod.common.entity.pokemon.PokemonEntity").isInstance(entity);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any result that is not a UUID, including null from a failed call, gives null.
     */
    public static UUID getBattleId(Entity entity) { return call(entity, "getBattleId") instanceof UUID id ? id : null; }

    public static UUID getOwnerUUID(Entity entity) { return call(entity, "getOwnerUUID") instanceof UUID id ? id : null; }

    public static Object getPokemonFromEntity(Entity entity) { return call(entity, "getPokemon"); }

    public static boolean isShiny(Entity entity) { return Boolean.TRUE.equals(call(getPokemonFromEntity(entity), "getShiny")); }

    public static boolean isLegendary(Entity entity) { return hasLabel(entity, "legendary"); }

    public static boolean isMythical(Entity entity) { return hasLabel(entity, "mythical"); }

    public static boolean isUltraBeast(Entity entity) { return hasLabel(entity, "ultra_beast"); }

    public static boolean isParadox(Entity entity) { return hasLabel(entity, "paradox"); }

    private static boolean hasLabel(Entity entity, String label) {
        // This gives false unless the species labels come back as a Collection that contains the
        // exact label string.
        return call(call(getPokemonFromEntity(entity), "getSpecies"), "getLabels") instanceof Collection<?> labels && labels.contains(label);
    }

    public static Object getSelectedPokemon(ServerPlayer player, int slot) { return call(getParty(player), "get", slot); }

    private static Object getParty(ServerPlayer player) {
        // Reads the static INSTANCE field, asks it for storage, then asks storage for this
        // player's party; any failed step yields null.
        return call(call(field(null, "com.cobblemon.mod.common.Cobblemon", "INSTANCE"), "getStorage"), "getParty", player);
    }

    public static int getClientSelectedSlot() {
        // Reads the selectedSlot field declared on the client storage object, giving slot 0 when
        // it cannot be read.
        return toInt(field(field(null, "com.cobblemon.mod.common.client.CobblemonClient", "storage"), null, "selectedSlot"));
    }

    public static boolean isFainted(Object pokemon) { return Boolean.TRUE.equals(call(pokemon, "isFainted")); }

    public static int getLevel(Object pokemon) { return toInt(call(pokemon, "getLevel")); }

    public static int getCurrentHealth(Object pokemon) { return toInt(call(pokemon, "getCurrentHealth")); }

    public static int getMaxHealth(Object pokemon) { return toInt(call(pokemon, "getMaxHealth")); }

    public static void applyDamage(Object pokemon, int damage) {
        // Health is floored at 0, so overkill sets HP to 0 rather than below. When the current
        // health cannot be read it counts as 0, and HP is set to 0.
        call(pokemon, "setCurrentHealth", Math.max(0, getCurrentHealth(pokemon) - damage));
    }

    public static String getDisplayName(Object pokemon) {
        Object name = call(pokemon, "getDisplayName");
        // A name that is not a Component goes through String.valueOf, so a failed lookup gives the
        // text "null".
        return name instanceof Component component ? component.getString() : String.valueOf(name);
    }

    public static List<String> getTypeNames(Object pokemon) {
        List<String> names = new ArrayList<>();
        if (call(pokemon, "getTypes") instanceof Iterable<?> types) {
            // A missing type name becomes the text "null", which the calculator treats as an
            // unknown type.
            types.forEach(type -> names.add(String.valueOf(call(type, "getName"))));
        }
        return names;
    }

    public static String getFirstMoveType(Object pokemon) {
        return call(call(getFirstMove(pokemon), "getType"), "getName") instanceof String name ? name : null;
    }

    /**
     * Gives the move at index 0 of the move set, or null if any step of the chain fails.
     */
    private static Object getFirstMove(Object pokemon) { return call(call(pokemon, "getMoveSet"), "get", 0); }

    public static int getBaseExperienceYield(Object pokemon) {
        return toInt(call(call(pokemon, "getSpecies"), "getBaseExperienceYield"));
    }

    // Spends PP of the first move; false when there is none or it has fewer PP than amount
    public static boolean reduceMoveOnePP(Object pokemon, int amount) {
        Object move = getFirstMove(pokemon);
        // PP is read before the null check and reads as 0 for a missing move. The null check still
        // refuses a missing move even when amount is 0.
        int pp = toInt(call(move, "getCurrentPp"));
        if (move == null || pp < amount) {
            return false;
        }
        call(move, "setCurrentPp", pp - amount);
        return true;
    }

    // In the order HP, Atk, Def, SpA, SpD, Spe
    public static int[] getEVYields(Object pokemon) {
        int[] yields = new int[6];
        if (call(call(pokemon, "getSpecies"), "getEvYield") instanceof Map<?, ?> evYield) {
            // stat(i) indexes the Stats enum constants in declaration order. Map entries that are
            // absent give 0.
            for (int i = 0; i < 6; i++) yields[i] = toInt(evYield.get(stat(i)));
        }
        return yields;
    }

    // Exp Share holders get half; returns their names in party order
    public static List<String> awardExperienceWithExpShare(ServerPlayer player, Object battler, int xp) {
        // The battler gets the full amount and holders get half by integer division, so 200 gives
        // 100 and 7 gives 3.
        call(battler, "addExperience", xp);
        List<String> names = new ArrayList<>();
        for (Object holder : getExpShareHolders(player, battler)) {
            call(holder, "addExperience", xp / 2);
            names.add(getDisplayName(holder));
        }
        return names;
    }

    // Exp Share holders get the same EVs; returns what the battler received
    public static int[] awardEVsWithExpShare(ServerPlayer player, Object battler, int[] evYields) {
        // Holders are credited before the battler, and only the battler's added amounts are
        // returned.
        getExpShareHolders(player, battler).forEach(holder -> addEVs(holder, evYields));
        return addEVs(battler, evYields);
    }

    private static int[] addEVs(Object pokemon, int[] evYields) {
        int[] added = new int[6];
        for (int i = 0; i < 6; i++) {
            // Zero and negative yields are skipped. The kept value is whatever the EV add call
            // returns as a number, or 0 otherwise.
            if (evYields[i] > 0) added[i] = toInt(call(call(pokemon, "getEvs"), "add", stat(i), evYields[i]));
        }
        return added;
    }

    private static List<Object> getExpShareHolders(ServerPlayer player, Object battler) {
        List<Object> holders = new ArrayList<>();
        Object expShare = field(null, "com.cobblemon.mod.common.CobblemonItems", "EXP_SHARE");
        if (getParty(player) instanceof Iterable<?> party) {
            for (Object member : party) {
                // The battler is excluded by identity and fainted members are skipped. No one
                // qualifies when the Exp Share item cannot be resolved to an Item.
                if (member != battler && !isFainted(member) && expShare instanceof Item item
                        && call(member, "heldItem") instanceof ItemStack held && held.is(item)) {
                    holders.add(member);
                }
            }
        }
        return holders;
    }

    // Cobblemon shows a Pokemon at 0 HP as fainted
    public static void playFaintAnimation(Entity target) { call(getPokemonFromEntity(target), "setCurrentHealth", 0); }

    public static void killWildPokemon(Entity target, ServerPlayer player) {
        if (target.isAlive()) target.discard();
    }

    private static Object stat(int index) {
        try {
            // An index past the last constant throws and is caught, giving null.
            return Class.forName("com.cobblemon.mod.common.api.pokemon.stats.Stats").getEnumConstants()[index];
        } catch (Exception e) {
            return null;
        }
    }

    private static int toInt(Object value) { return value instanceof Number number ? number.intValue() : 0; }

    // Calls a public method by name and argument count, or gives null
    private static Object call(Object target, String name, Object... args) {
        if (target == null) return null;
        // getMethods includes inherited public methods. Overloads with the same name and argument
        // count are tried in turn, moving on when invoke throws, for example on an argument type
        // mismatch.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (Exception ignored) {}
            }
        }
        return null;
    }

    // Reads a field of target, or a static field of className when target is null
    private static Object field(Object target, String className, String name) {
        try {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones,
            // and setAccessible lets private fields be read.
            Field field = (target != null ? target.getClass() : Class.forName(className)).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
