// Stand-in for Cobblemon.
package com.cobblemon.mod.common;

import net.minecraft.world.item.Item;

public class CobblemonItems {
    public static final Item EXP_SHARE = new Item();
}
