// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute STEP_HEIGHT = new Attribute("attribute.name.step_height", 0.6);
}
