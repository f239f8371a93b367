// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum, maximum;
    private DoubleArgumentType(double minimum, double maximum) { this.minimum = minimum; this.maximum = maximum; }
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
    /**
     * Parses a whole word, not Brigadier's StringReader; bounds are inclusive, as in Brigadier.
     */
    public Double parse(String word) throws CommandSyntaxException {
        if (!word.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) throw new CommandSyntaxException("Expected a number, found '" + word + "'");
        double value = Double.parseDouble(word);
        if (value < minimum || value > maximum) throw new CommandSyntaxException("Number must be from " + minimum + " to " + maximum + ", found " + value);
        return value;
    }
}
