// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final Level level;
    private final Vec3 position;
    public Vec3 viewVector = new Vec3(0, 0, 1);
    public boolean invisible, removed;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.position = new Vec3(x, y, z);
        // Every entity joins its level when it is constructed here, while in Minecraft an entity
        // is in the level only after addFreshEntity.
        level.addFreshEntity(this);
    }

    public int getId() { return id; }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public AABB getBoundingBox() { return new AABB(position.x - .3, position.y, position.z - .3, position.x + .3, position.y + 1.8, position.z + .3); }

    public Vec3 getEyePosition() { return position.add(new Vec3(0, 1.62, 0)); }

    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    public Vec3 getViewVector(float partialTick) { return viewVector; }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    public boolean isAlive() { return !removed; }

    public boolean isInvisible() { return invisible; }

    public void discard() { removed = true; }
}
