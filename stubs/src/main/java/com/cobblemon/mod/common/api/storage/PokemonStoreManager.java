// Stand-in for Cobblemon's storage manager: a party for each player.
package com.cobblemon.mod.common.api.storage;

import java.util.HashMap;
import java.util.Map;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import net.minecraft.server.level.ServerPlayer;

public class PokemonStoreManager {
    private final Map<ServerPlayer, PlayerPartyStore> parties = new HashMap<>();

    public PlayerPartyStore getParty(ServerPlayer player) {
        return parties.computeIfAbsent(player, p -> new PlayerPartyStore());
    }
}
