// Stand-in for Cobblemon.
package com.cobblemon.mod.common.entity.pokemon;

import java.util.UUID;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Entity {
    private final Pokemon pokemon;
    public UUID battleId, ownerUUID;
    public boolean busy, beingCaptured;

    public PokemonEntity(Level level, Pokemon pokemon, double x, double y, double z) {
        super(level, x, y, z);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    public UUID getBattleId() { return battleId; }

    public UUID getOwnerUUID() { return ownerUUID; }

    public boolean isBusy() { return busy; }
}
