// Stand-in for Cobblemon.
package com.cobblemon.mod.common.pokemon;

import java.util.EnumMap;
import java.util.Map;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

public class EVs {
    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public int get(Stats stat) {
        return values.getOrDefault(stat, 0);
    }

    public int add(Stats stat, int amount) {
        int total = values.values().stream().mapToInt(Integer::intValue).sum();
        int added = Math.max(0, Math.min(amount, Math.min(252 - get(stat), 510 - total)));
        values.put(stat, get(stat) + added);
        return added;
    }
}
