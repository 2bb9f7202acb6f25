// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client;

import java.util.Arrays;
import java.util.List;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class CobblemonClient {
    public static final Storage storage = new Storage();

    public static class Storage {
        public final Party party = new Party();
        public int selectedSlot;
    }

    public static class Party {
        public final List<Pokemon> slots = Arrays.asList(new Pokemon[6]);
    }
}
