// Stand-in for Cobblemon's party: six slots; iterating skips the empty ones.
package com.cobblemon.mod.common.api.storage.party;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PlayerPartyStore implements Iterable<Pokemon> {
    public final Pokemon[] slots = new Pokemon[6];

    public Pokemon get(int slot) { return slots[slot]; }

    public Iterator<Pokemon> iterator() { return Arrays.stream(slots).filter(Objects::nonNull).iterator(); }
}
