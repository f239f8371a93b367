// Stand-in for Minecraft's LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private double wantedX;
    /**
     * Keeps only the target's x; Minecraft keeps all three coordinates, aimed at the eyes.
     */
    public void setLookAt(Entity entity, float maxYRot, float maxXRot) { wantedX = entity.getX(); }
    public double getWantedX() { return wantedX; }
}
