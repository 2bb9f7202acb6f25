// Stand-in for Cobblemon.
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.types.ElementalType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final int level, maxHealth;
    private final MoveSet moveSet;
    private final EVs evs = new EVs();
    public int currentHealth, experience;
    public boolean shiny;
    public ItemStack heldItem = ItemStack.EMPTY;

    public Pokemon(Species species, int level, int maxHealth, Move... moves) {
        this.species = species;
        this.level = level;
        this.maxHealth = currentHealth = maxHealth;
        this.moveSet = new MoveSet(moves);
    }

    public UUID getUuid() { return uuid; }

    public Species getSpecies() { return species; }

    public int getLevel() { return level; }

    public boolean getShiny() { return shiny; }

    public Iterable<ElementalType> getTypes() { return species.types; }

    public int getCurrentHealth() { return currentHealth; }

    /**
     * Any value is stored as given here, while Cobblemon keeps health between 0 and the maximum.
     */
    public void setCurrentHealth(int health) { currentHealth = health; }

    public int getMaxHealth() { return maxHealth; }

    public boolean isFainted() { return currentHealth <= 0; }

    public MoveSet getMoveSet() { return moveSet; }

    public EVs getEvs() { return evs; }

    public MutableComponent getDisplayName() { return Component.translatable(species.getName()); }

    /**
     * This only adds to experience, and the level stays fixed; Cobblemon's addExperience also
     * raises the level once enough is gained.
     */
    public void addExperience(int xp) { experience += xp; }

    public ItemStack heldItem() { return heldItem; }
}
