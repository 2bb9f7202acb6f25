/*
 * Picks one wild Pokémon entity as the current target on each tick and keeps it in a static field
 * that getNearestPokemon reads back. The config chooses the mode: either the closest match within
 * a radius or the closest match hit by the player's view ray. Both searches run the same filter
 * chain over nearby entities: a Pokémon, not in battle, not busy, not being captured, not in the
 * client party, no owner, alive and visible. The busy, capture and party checks use reflection and
 * treat any reflection failure as false, so that check does not exclude the entity.
 */
package quick.battle.targeting;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import quick.battle.config.QuickBattleConfig;
import quick.battle.integration.CobblemonIntegration;

/**
 * 뽐몬 타겟팅 시스템
 */
public class PokemonTargeting {

    /**
     * Written only by tick and kept between ticks; null when there is no player or no entity
     * passed the filters.
     */
    private static Entity nearestPokemon = null;

    /**
     * Rereads the config on every call, so a mode change takes effect on the next tick.
     */
    public static void tick(Minecraft mc) {
        if (mc.player == null) {
            nearestPokemon = null;
            return;
        }

        // 설정 값 사용
        if (QuickBattleConfig.get().isAutoTargetMode()) {
            nearestPokemon = findNearestWildPokemon(mc.player);
        } else {
            nearestPokemon = findLookedAtPokemon(mc);
        }
    }

    public static Entity getNearestPokemon() {
        return nearestPokemon;
    }

    /**
     * 가장 가까운 야생 뽐몬을 찾습니다.
     */
    public static Entity findNearestWildPokemon(Player player) {
        Level level = player.level();
        
        Vec3 playerPos = player.position();

        // Used both as the half-width of the search cube and as the radius of the distance cut
        // below.
        double maxDistance = QuickBattleConfig.get().targetDistance;

        // The box is a cube, not a sphere, so matches beyond maxDistance are dropped below.
        AABB searchBox = new AABB(
                playerPos.x - maxDistance, playerPos.y - maxDistance, playerPos.z - maxDistance,
                playerPos.x + maxDistance, playerPos.y + maxDistance, playerPos.z + maxDistance
        );

        // Passing the player as the excluded entity keeps it out of the results; the predicate
        // runs once for each entity inside the box.
        List<Entity> candidates = level.getEntities(player, searchBox, entity -> {
            if (!isPokemonEntity(entity)) {
                return false;
            }

            if (isInBattle(entity)) {
                return false;
            }

            if (isBusy(entity)) {
                return false;
            }

            if (isBeingCaptured(entity)) {
                return false;
            }

            // Rebuilds the party UUID list for every candidate that reaches this check.
            if (isPartyPokemon(player, entity)) {
                return false;
            }

            if (!isWildPokemon(entity)) {
                return false;
            }

            if (!entity.isAlive() || entity.isInvisible()) {
                return false;
            }

            return true;
        });

        // Compares squared distances, so no square root is needed. With maxDistance 10, an entity
        // offset by (8, 0, 8) sits inside the cube but has 128 > 100 and is dropped. Returns null
        // when nothing is left.
        return candidates.stream()
                .filter(e -> e.distanceToSqr(player) <= maxDistance * maxDistance)
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .orElse(null);
    }

    private static boolean isPokemonEntity(Entity entity) {
        return CobblemonIntegration.isPokemonEntity(entity);
    }

    private static boolean isInBattle(Entity entity) {
        return CobblemonIntegration.getBattleId(entity) != null;
    }

    private static boolean isBusy(Entity entity) {
        try {
            // getMethod sees only public methods, inherited ones included; if the method is absent
            // the exception leads to false.
            Method isBusy = entity.getClass().getMethod("isBusy");
            Object result = isBusy.invoke(entity);
            // A non-Boolean return counts as not busy.
            if (!(result instanceof Boolean)) return false;
            return (Boolean) result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries three sources in order and returns true at the first one that yields true; a missing
     * member or a false value moves on to the next source.
     */
    private static boolean isBeingCaptured(Entity entity) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            Field beingCapturedField = entity.getClass().getDeclaredField("beingCaptured");
            beingCapturedField.setAccessible(true);
            Object result = beingCapturedField.get(entity);
            if (result instanceof Boolean && (Boolean) result) return true;
        } catch (Exception ignored) {}

        try {
            Method getBeingCaptured = entity.getClass().getMethod("getBeingCaptured");
            Object result = getBeingCaptured.invoke(entity);
            if (result instanceof Boolean && (Boolean) result) return true;
        } catch (Exception ignored) {}

        // The last source alone decides the result, so false here also covers the case where all
        // three were missing.
        try {
            Method getPokemon = entity.getClass().getMethod("getPokemon");
            Object pokemonData = getPokemon.invoke(entity);
            if (pokemonData == null) return false;
            Field field = pokemonData.getClass().getDeclaredField("beingCaptured");
            field.setAccessible(true);
            Object result = field.get(pokemonData);
            return (result instanceof Boolean) && (Boolean) result;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns true only when the entity's Pokémon data has a UUID that appears in the client party
     * list.
     */
    private static boolean isPartyPokemon(Player player, Entity entity) {
        List<UUID> partyUUIDs = getPlayerPartyUUIDs();

        try {
            Method getPokemon = entity.getClass().getMethod("getPokemon");
            Object pokemonData = getPokemon.invoke(entity);

            if (pokemonData == null) {
                return false;
            }

            UUID pokemonUUID = extractPokemonUUID(pokemonData);

            if (pokemonUUID == null) {
                return false;
            }

            return partyUUIDs.contains(pokemonUUID);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the UUID via getUuid(), falling back to the uuid field.
     */
    private static UUID extractPokemonUUID(Object pokemon) {
        try {
            // A non-UUID result from getUuid falls through to the field lookup below.
            Method getUuid = pokemon.getClass().getMethod("getUuid");
            Object uuid = getUuid.invoke(pokemon);
            if (uuid instanceof UUID) return (UUID) uuid;
        } catch (Exception ignored) {}

        try {
            Field uuidField = pokemon.getClass().getDeclaredField("uuid");
            uuidField.setAccessible(true);
            Object uuid = uuidField.get(pokemon);
            if (!(uuid instanceof UUID)) return null;
            return (UUID) uuid;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects the UUIDs of the client player's party from the Cobblemon client storage.
     */
    private static List<UUID> getPlayerPartyUUIDs() {
        // Always returns a list, empty on any failure, so callers can call contains without a null
        // check.
        List<UUID> uuids = new ArrayList<>();

        try {
            Class<?> clientClass = Class.forName("com.cobblemon.mod.common.client.CobblemonClient");
            Field storageField = clientClass.getDeclaredField("storage");
            storageField.setAccessible(true);
            // storage is read as a static field, hence the null instance.
            Object storage = storageField.get(null);

            if (storage == null) return uuids;

            Field partyField = storage.getClass().getDeclaredField("party");
            partyField.setAccessible(true);
            Object party = partyField.get(storage);

            if (party == null) return uuids;

            Field slotsField = party.getClass().getDeclaredField("slots");
            slotsField.setAccessible(true);
            Object slotsObj = slotsField.get(party);

            // The pattern binds slots only when the value is a List; anything else yields the
            // empty list.
            if (!(slotsObj instanceof List<?> slots)) return uuids;

            for (Object pokemon : slots) {
                // Null entries are skipped, so the list holds only the UUIDs that could be read.
                if (pokemon != null) {
                    UUID uuid = extractPokemonUUID(pokemon);
                    if (uuid != null) {
                        uuids.add(uuid);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return uuids;
    }

    private static boolean isWildPokemon(Entity entity) {
        // Counts as wild only when the integration reports no owner UUID.
        return CobblemonIntegration.getOwnerUUID(entity) == null;
    }
    
    /**
     * 플레이어가 바라보는 방향에 있는 뽐몬을 찾습니다.
     */
    public static Entity findLookedAtPokemon(Minecraft mc) {
        if (mc.player == null) return null;
        
        Player player = mc.player;
        Level level = player.level();
        double maxDistance = QuickBattleConfig.get().targetDistance;
        
        // A partial tick of 1.0F reads the eye position and view direction at their current-tick
        // values.
        Vec3 eyePos = player.getEyePosition(1.0F);
        Vec3 lookVec = player.getViewVector(1.0F);
        Vec3 endPos = eyePos.add(lookVec.scale(maxDistance));
        
        // Box spanning the view segment, grown by 2 blocks on each side. Looking along +x with
        // distance 10 from eye x=0 gives x from -2 to 12, and eye y and z each ±2.
        AABB searchBox = new AABB(eyePos, endPos).inflate(2.0D);
        
        List<Entity> candidates = level.getEntities(player, searchBox, entity -> {
            if (!isPokemonEntity(entity)) return false;
            if (isInBattle(entity)) return false;
            if (isBusy(entity)) return false;
            if (isBeingCaptured(entity)) return false;
            if (isPartyPokemon(player, entity)) return false;
            if (!isWildPokemon(entity)) return false;
            if (!entity.isAlive() || entity.isInvisible()) return false;
            return true;
        });
        
        Entity closestEntity = null;
        // Starting at maxDistance means only hits strictly closer than the segment end are
        // accepted.
        double closestDistance = maxDistance;
        
        for (Entity entity : candidates) {
            // Widens each hitbox by 0.3 on every side so narrow misses still count as looked at.
            AABB entityBox = entity.getBoundingBox().inflate(0.3D);
            // clip gives the point where the segment enters the box, or empty when the segment
            // misses it.
            Optional<Vec3> hitResult = entityBox.clip(eyePos, endPos);
            
            if (hitResult.isPresent()) {
                double distance = eyePos.distanceTo(hitResult.get());
                // The strict comparison keeps the earlier candidate when two hits are the same
                // distance away.
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestEntity = entity;
                }
            }
        }
        
        return closestEntity;
    }
}
