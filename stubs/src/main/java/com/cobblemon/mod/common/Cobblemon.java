// Stand-in for Cobblemon.
package com.cobblemon.mod.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final Storage storage = new Storage();

    public Storage getStorage() { return storage; }

    public static class Storage {
        private final Map<ServerPlayer, Party> parties = new HashMap<>();

        public Party getParty(ServerPlayer player) { return parties.computeIfAbsent(player, p -> new Party()); }
    }

    public static class Party implements Iterable<Pokemon> {
        public final Pokemon[] slots = new Pokemon[6];

        public Pokemon get(int slot) { return slots[slot]; }

        public Iterator<Pokemon> iterator() { return Arrays.stream(slots).filter(Objects::nonNull).iterator(); }
    }
}
