// Stand-in for Cobblemon.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.types.ElementalType;

public class Move {
    private final ElementalType type;
    private int currentPp;

    public Move(ElementalType type, int currentPp) {
        this.type = type;
        this.currentPp = currentPp;
    }

    public ElementalType getType() { return type; }

    public int getCurrentPp() { return currentPp; }

    public void setCurrentPp(int pp) { currentPp = pp; }
}
