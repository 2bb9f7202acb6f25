/*
 * Carries a client's quick-battle request (target entity id and party slot) to the server and
 * resolves it there. handle checks the target and the chosen party member again on the server,
 * then hands a callback to QuickBattleAnimationController that runs the battle once the animation
 * finishes. Inside that callback the outcome from QuickBattleCalculator decides between two paths:
 * awarding XP and EVs and removing the wild Pokemon, or damaging the player's Pokemon. Each
 * outcome goes through sendResultPacket, which stores it in the shared pendingResult and
 * pendingPlayer fields and forwards it through resultSender, which the platform layer must install
 * for anything to reach the client.
 */
package quick.battle.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import quick.battle.QuickBattleCommon;
import quick.battle.animation.QuickBattleAnimationController;
import quick.battle.battle.QuickBattleCalculator;
import quick.battle.battle.QuickBattleResult;
import quick.battle.config.QuickBattleConfig;
import quick.battle.integration.CobblemonIntegration;

/**
 * Packet sent from client to server to initiate a quick battle
 */
public record QuickBattleInitiatePacket(int targetEntityId, int selectedSlot) implements CustomPacketPayload {

    /**
     * Identifier under the mod's namespace that the platform layer registers; client and server
     * must use the same one.
     */
    public static final CustomPacketPayload.Type<QuickBattleInitiatePacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(QuickBattleCommon.MOD_ID, "quick_battle_initiate"));

    /**
     * Writes and reads the two ints in record order, target id then slot; swapping the pairs would
     * silently exchange the two values on the wire.
     */
    public static final StreamCodec<FriendlyByteBuf, QuickBattleInitiatePacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, QuickBattleInitiatePacket::targetEntityId,
            ByteBufCodecs.INT, QuickBattleInitiatePacket::selectedSlot,
            QuickBattleInitiatePacket::new
    );

    // Last result sent and the player it was sent to
    public static QuickBattleResultPacket pendingResult;
    /**
     * Together with pendingResult, overwritten on every send, so the pair only ever holds the most
     * recent result across all players.
     */
    public static ServerPlayer pendingPlayer;

    // Sends the result back to the client; the platform layer provides the implementation.
    public interface ResultSender {
        void send(ServerPlayer player, QuickBattleResultPacket result);
    }

    /**
     * Stays null until the platform layer assigns it; while null, results are still stored in
     * pendingResult but never reach the client.
     */
    public static ResultSender resultSender;

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Handle packet on server side
     */
    public static void handle(QuickBattleInitiatePacket packet, ServerPlayer player) {
        // The id comes from the client and is looked up only in the player's own level, so an
        // entity that is not loaded there yields null.
        ServerLevel level = player.serverLevel();
        Entity target = level.getEntity(packet.targetEntityId);

        // Failures that only a stale or malformed request would cause are logged without telling
        // the player, while the rule checks further down send a translated error message.
        if (target == null) {
            QuickBattleCommon.LOGGER.warn("Quick battle target entity not found");
            return;
        }

        // Validate target
        if (!CobblemonIntegration.isPokemonEntity(target)) {
            QuickBattleCommon.LOGGER.warn("Quick battle target is not a Pokemon");
            return;
        }

        if (!target.isAlive()) {
            QuickBattleCommon.LOGGER.warn("Quick battle target is no longer alive");
            return;
        }

        double maxDistance = QuickBattleConfig.get().targetDistance;
        // Compares squared distances to avoid a square root: with the default 32.0 the limit is
        // 1024. Distance runs from the player's eye to the nearest point of the target's bounding
        // box, not to its centre.
        if (target.getBoundingBox().distanceToSqr(player.getEyePosition()) > maxDistance * maxDistance) {
            QuickBattleCommon.LOGGER.warn("Quick battle target is out of range");
            return;
        }

        if (CobblemonIntegration.getBattleId(target) != null) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.target_in_battle"));
            return;
        }

        if (CobblemonIntegration.getOwnerUUID(target) != null) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.not_wild"));
            return;
        }

        // Shiny targets are refused whatever the config says.
        if (CobblemonIntegration.isShiny(target)) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.shiny"));
            return;
        }

        // Each of these four categories is refused only while its allow flag is off; with the
        // default flags all four are refused.
        if (!QuickBattleConfig.get().isAllowLegendary() && CobblemonIntegration.isLegendary(target)) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.legendary"));
            return;
        }

        if (!QuickBattleConfig.get().isAllowMythical() && CobblemonIntegration.isMythical(target)) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.mythical"));
            return;
        }

        if (!QuickBattleConfig.get().isAllowUltraBeast() && CobblemonIntegration.isUltraBeast(target)) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.ultra_beast"));
            return;
        }

        if (!QuickBattleConfig.get().isAllowParadox() && CobblemonIntegration.isParadox(target)) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.paradox"));
            return;
        }

        // Validate selected Pokemon
        Object selectedPokemon = CobblemonIntegration.getSelectedPokemon(player, packet.selectedSlot);
        // A null here means the slot gave no party member, reported with the no_party message.
        if (selectedPokemon == null) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.no_party"));
            return;
        }

        if (CobblemonIntegration.isFainted(selectedPokemon)) {
            player.sendSystemMessage(Component.translatable("quickbattle.error.selected_fainted"));
            return;
        }

        // Get target Pokemon object for move data
        Object targetPokemon = CobblemonIntegration.getPokemonFromEntity(target);
        if (targetPokemon == null) {
            QuickBattleCommon.LOGGER.warn("Failed to get Pokemon from entity");
            return;
        }

        // The checks above run before the animation. The callback below runs only when the
        // animation completes.
        // Start animation sequence, battle logic runs when animation completes
        QuickBattleAnimationController.startQuickBattle(player, target, packet.selectedSlot, () -> {
            // Reduce PP of the move used (unless disabled)
            if (!QuickBattleConfig.get().isDisablePPUsage()) {
                // If no PP could be taken, the callback ends here, before any result is calculated
                // or sent, so the player gets only the no_pp message.
                boolean ppReduced = CobblemonIntegration.reduceMoveOnePP(selectedPokemon, 1);
                if (!ppReduced) {
                    player.sendSystemMessage(Component.translatable("quickbattle.error.no_pp"));
                    return;
                }
            }

            // Calculate battle result
            QuickBattleResult result = QuickBattleCalculator.calculateBattle(selectedPokemon, targetPokemon);

            // Get EV yields before killing
            int[] evYields = CobblemonIntegration.getEVYields(targetPokemon);

            // Get Pokemon names
            String targetName = CobblemonIntegration.getDisplayName(targetPokemon);

            if (result.isVictory()) {
                // xpAwarded stays 0 and awardedEvs stays all zeros when their features are off, so
                // the result packet then reports no rewards.
                int xpAwarded = 0;
                List<String> expShareRecipients = new ArrayList<>();

                if (QuickBattleConfig.get().isXPGainEnabled()) {
                    xpAwarded = result.getXpGained();
                    // Award XP with Exp Share support - get full recipient list
                    expShareRecipients = CobblemonIntegration.awardExperienceWithExpShare(player, selectedPokemon, xpAwarded);
                }

                int[] awardedEvs = new int[6];
                if (QuickBattleConfig.get().isEVYieldEnabled()) {
                    // Award EVs with Exp Share support
                    awardedEvs = CobblemonIntegration.awardEVsWithExpShare(player, selectedPokemon, evYields);
                }

                // Send result packet
                sendResultPacket(player, true, xpAwarded, 0, result.getTypeEffectiveness(), targetName, awardedEvs);

                // Play faint animation on target BEFORE removing from world
                CobblemonIntegration.playFaintAnimation(target);

                // Schedule wild Pokemon kill for 1 second later (after faint animation)
                CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS, player.server)
                        .execute(() -> CobblemonIntegration.killWildPokemon(target, player));

                // Build victory message with rewards
                StringBuilder rewardMsg = new StringBuilder();
                if (QuickBattleConfig.get().isXPGainEnabled()) {
                    // The XP part is written first. The EV part adds its own ", +" prefix, giving
                    // e.g. "+120 XP, +2 <stat> EV"; without XP the ", " is dropped.
                    rewardMsg.append("+").append(xpAwarded).append(" XP");
                }
                if (QuickBattleConfig.get().isEVYieldEnabled()) {
                    String evMessage = formatEVMessage(awardedEvs);
                    if (!evMessage.isEmpty()) {
                        rewardMsg.append(rewardMsg.length() > 0 ? evMessage : evMessage.substring(2));
                    }
                }

                Component victoryMessage;
                // The with_rewards key takes the reward text as a third argument; the plain
                // victory key is used when nothing was written, for example when both features are
                // off.
                if (rewardMsg.length() > 0) {
                    victoryMessage = Component.translatable("quickbattle.victory.with_rewards",
                            CobblemonIntegration.getDisplayName(selectedPokemon), targetName, rewardMsg.toString());
                } else {
                    victoryMessage = Component.translatable("quickbattle.victory",
                            CobblemonIntegration.getDisplayName(selectedPokemon), targetName);
                }

                if (result.isSuperEffective()) {
                    // copy() gives a mutable component to append to, because victoryMessage is
                    // typed as Component; at most one effectiveness note is added.
                    victoryMessage = victoryMessage.copy().append(Component.translatable("quickbattle.victory.super_effective"));
                } else if (result.isNotVeryEffective()) {
                    victoryMessage = victoryMessage.copy().append(Component.translatable("quickbattle.victory.not_very_effective"));
                }

                // This flag only hides chat messages; rewards, the result packet and the scheduled
                // kill happen either way.
                if (QuickBattleConfig.get().isShowBattleMessages()) {
                    player.sendSystemMessage(victoryMessage);

                    // Send Exp Share notification if applicable
                    if (!expShareRecipients.isEmpty()) {
                        // The figure shown is half the main XP, rounded down by integer division:
                        // 125 XP shows 62.
                        int expShareXp = xpAwarded / 2;
                        String recipientNames = String.join(", ", expShareRecipients);
                        player.sendSystemMessage(Component.translatable("quickbattle.victory.exp_share",
                                recipientNames, expShareXp));
                    }
                }

            } else {
                // Defeat - player's Pokemon takes damage
                int currentHp = CobblemonIntegration.getCurrentHealth(selectedPokemon);
                int maxHp = CobblemonIntegration.getMaxHealth(selectedPokemon);
                // Truncated toward zero: 80 max HP at a damage percent of 0.35 gives 28 damage,
                // and damagePercent below becomes 35.
                int damage = (int) (maxHp * result.getDamagePercent());

                // Calculate actual damage percentage for display
                int damagePercent = (int) (result.getDamagePercent() * 100.0);

                // Faints when the damage reaches its current HP, unless disableFaintingAtLowHP is enabled
                boolean willFaint = damage >= currentHp && !QuickBattleConfig.get().isDisableFaintingAtLowHP();

                // With 20 current HP and 28 damage, newHp is -8, so damage is cut to 19 and the
                // Pokemon keeps 1 HP. The defeat message then shows 19, while the packet still
                // carries the uncapped percentage.
                if (QuickBattleConfig.get().isDisableFaintingAtLowHP()) {
                    // Cap damage to prevent fainting
                    int newHp = currentHp - damage;
                    if (newHp < 1) {
                        damage = currentHp - 1; // Leave Pokemon at exactly 1 HP
                    }
                }

                CobblemonIntegration.applyDamage(selectedPokemon, damage);

                // Send defeat result packet
                sendResultPacket(player, false, 0, damagePercent, result.getTypeEffectiveness(), targetName, new int[6]);

                if (QuickBattleConfig.get().isShowBattleMessages()) {
                    if (willFaint) {
                        player.sendSystemMessage(Component.translatable("quickbattle.defeat.fainted",
                                CobblemonIntegration.getDisplayName(selectedPokemon), targetName));
                    } else {
                        player.sendSystemMessage(Component.translatable("quickbattle.defeat",
                                CobblemonIntegration.getDisplayName(selectedPokemon), targetName, damage));
                    }
                }
            }
        });
    }

    /**
     * Send the result packet back to the client
     */
    private static void sendResultPacket(ServerPlayer player, boolean victory, int xpGained,
                                         int damagePercent, double typeEffectiveness, String pokemonName, int[] evYields) {
        // The pending fields are written before sending, so they hold this result even when no
        // resultSender is installed.
        pendingResult = new QuickBattleResultPacket(victory, xpGained, damagePercent, typeEffectiveness, pokemonName, evYields);
        pendingPlayer = player;

        // Use the platform-specific result sender to send back to client
        if (resultSender != null) {
            resultSender.send(player, pendingResult);
        }
    }

    /**
     * Format EV gains for display (leading ", +" and comma-separated entries)
     */
    private static String formatEVMessage(int[] evYields) {
        // Only the first positive entry gets the ", +" prefix, and later ones are joined with ", "
        // alone. For yields {0,2,0,0,0,1} the result is ", +2 <attack name> EV, 1 <speed name>
        // EV", and an all-zero array gives an empty string. Indexes 0 to 5 are read, so evYields
        // needs at least six entries.
        StringBuilder sb = new StringBuilder();
        String[] translationKeys = {
            "quickbattle.stat.hp",   // HP (index 0)
            "quickbattle.stat.atk",  // Attack (index 1)
            "quickbattle.stat.def",  // Defense (index 2)
            "quickbattle.stat.spa",  // Special Attack (index 3)
            "quickbattle.stat.spd",  // Special Defense (index 4)
            "quickbattle.stat.spe"   // Speed (index 5)
        };

        for (int i = 0; i < translationKeys.length; i++) {
            if (evYields[i] > 0) {
                if (sb.length() > 0) {
                    sb.append(", ");
                } else {
                    sb.append(", +");
                }
                // getString turns the translation into plain text here, so the stat names are
                // fixed into the reward string before it is passed on as a message argument.
                String statName = Component.translatable(translationKeys[i]).getString();
                sb.append(evYields[i]).append(" ").append(statName).append(" EV");
            }
        }
        return sb.toString();
    }
}
