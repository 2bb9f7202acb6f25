// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class MutableComponent implements Component {
    private static Map<?, ?> language;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(key, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        // Only this mod's en_us.json is read, once, and used for every key; Minecraft looks keys
        // up in the language loaded from all resources.
        if (language == null) {
            language = new Gson().fromJson(new InputStreamReader(MutableComponent.class.getResourceAsStream(
                    "/assets/cobblemon_quick_battle/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
        }
        Object format = language.get(key);
        StringBuilder result = new StringBuilder(format == null ? key : String.format(format.toString(), args));
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }
}
