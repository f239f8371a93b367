// Stand-in for Minecraft's JumpControl.
package net.minecraft.world.entity.ai.control;

public class JumpControl {
    private boolean jump;
    /**
     * The flag stays set here; Minecraft clears it each tick.
     */
    public void jump() { jump = true; }
    public boolean isJumping() { return jump; }
}
