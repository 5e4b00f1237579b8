/* Stand-in of the host server's import modes, numbered as the parts compare them: OMIT skips an element,
   IGNORE creates what is new and leaves what exists, INITIAL creates, UPDATE updates and overwrites, DELETE
   removes, REPLACE removes and creates anew. */
package com.cyrinor.beehive.core.capi.impex;

public final class ImportMode
{
    public static final int OMIT = 1;
    public static final int IGNORE = 2;
    public static final int INITIAL = 4;
    public static final int DELETE = 8;
    public static final int REPLACE = 16;
    public static final int UPDATE = 32;

    private static final String[] NAMES = { "OMIT", "IGNORE", "INITIAL", "DELETE", "REPLACE", "UPDATE" };

    private ImportMode()
    {
    }

    /** The mode of that name (any case); -1 for a name of no mode, as the parts check. */
    public static int parseMode(String name)
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            if (NAMES[i].equalsIgnoreCase(name.trim()))
            {
                return 1 << i;
            }
        }
        return -1;
    }

    public static String getModeName(int mode)
    {
        int i = Integer.numberOfTrailingZeros(mode);
        return Integer.bitCount(mode) == 1 && i < NAMES.length ? NAMES[i] : String.valueOf(mode);
    }
}
