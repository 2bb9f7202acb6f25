// Stand-in for Cobblemon.
package com.cobblemon.mod.common.api.moves;

public class MoveSet {
    private final Move[] moves;

    public MoveSet(Move... moves) {
        this.moves = moves;
    }

    public Move get(int index) {
        return index < moves.length ? moves[index] : null;
    }
}
