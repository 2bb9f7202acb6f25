// Stand-in for Cobblemon.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;

public class Species {
    private final String name;
    private final int baseExperienceYield;
    private final Map<Stats, Integer> evYield;
    public Set<String> labels = Set.of();
    final List<ElementalType> types;

    public Species(String name, int baseExperienceYield, Map<Stats, Integer> evYield, ElementalType... types) {
        this.name = name;
        this.baseExperienceYield = baseExperienceYield;
        this.evYield = evYield;
        this.types = List.of(types);
    }

    public String getName() { return name; }

    public int getBaseExperienceYield() { return baseExperienceYield; }

    public Map<Stats, Integer> getEvYield() { return evYield; }

    public Set<String> getLabels() { return labels; }
}
