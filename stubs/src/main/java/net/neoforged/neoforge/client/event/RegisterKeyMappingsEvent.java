// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> keys = new ArrayList<>();

    /**
     * This only appends to keys, while NeoForge adds the key to the game options' key mappings.
     */
    public void register(KeyMapping key) {
        keys.add(key);
    }
}
