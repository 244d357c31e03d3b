package com.lanrenia.minigame.utils.reflect;

/**
 * Validation test library.
 */
class Validate
{
    /**
     * Validate that the specified argument condition is true. An
     * {@code IllegalArgumentException} will be thrown if the condition is false.
     */
    static void isTrue(boolean b, String s, Object... args)
    {
        // The message goes through String.format only when the check fails, so a passing check
        // does no formatting.
        if (!b)
        {
            throw new IllegalArgumentException(String.format(s, args));
        }
    }
}
