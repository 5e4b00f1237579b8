/* Stand-in of the host server's update modes of one value of a multiple custom attribute: DELETE takes the
   value out, ADD and UPDATE keep it. */
package com.cyrinor.beehive.core.capi.impex;

public final class UpdateMode
{
    public static final int DELETE = 1;
    public static final int ADD = 2;
    public static final int UPDATE = 4;

    private UpdateMode()
    {
    }

    public static int parseMode(String name)
    {
        switch (name.trim().toUpperCase())
        {
            case "DELETE":
                return DELETE;
            case "ADD":
                return ADD;
            case "UPDATE":
                return UPDATE;
            default:
                throw new IllegalArgumentException("Unknown update mode: " + name);
        }
    }
}
