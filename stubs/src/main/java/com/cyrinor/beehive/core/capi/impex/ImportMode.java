/* Stand-in of the host server's import modes: IGNORE skips an element, INITIAL creates, UPDATE updates
   and overwrites, OMIT updates but keeps what exists, DELETE removes, REPLACE removes and creates anew. */
package com.cyrinor.beehive.core.capi.impex;

public final class ImportMode
{
    public static final int IGNORE = 1;
    public static final int UPDATE = 2;
    public static final int INITIAL = 4;
    public static final int DELETE = 8;
    public static final int REPLACE = 16;
    public static final int OMIT = 32;

    private static final String[] NAMES = { "IGNORE", "UPDATE", "INITIAL", "DELETE", "REPLACE", "OMIT" };

    private ImportMode()
    {
    }

    /** The mode of that name (any case). */
    public static int parseMode(String name)
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            if (NAMES[i].equalsIgnoreCase(name.trim()))
            {
                return 1 << i;
            }
        }
        throw new IllegalArgumentException("Unknown import mode: " + name);
    }

    public static String getModeName(int mode)
    {
        int i = Integer.numberOfTrailingZeros(mode);
        return Integer.bitCount(mode) == 1 && i < NAMES.length ? NAMES[i] : String.valueOf(mode);
    }
}
