// Stand-in for Cobblemon's EVs: at most 252 a stat and 510 in all.
package com.cobblemon.mod.common.pokemon;

import java.util.EnumMap;
import java.util.Map;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

public class EVs {
    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public int get(Stats stat) {
        return values.getOrDefault(stat, 0);
    }

    /** Returns what was added. */
    public int add(Stats stat, int amount) {
        int total = values.values().stream().mapToInt(Integer::intValue).sum();
        int added = Math.max(0, Math.min(amount, Math.min(252 - get(stat), 510 - total)));
        values.put(stat, get(stat) + added);
        return added;
    }
}
