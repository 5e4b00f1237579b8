/* Stand-in of the host's log scope: the level that Logger.log writes a message at. */
package com.cyrinor.beehive.core.capi.log;

public final class LogScope
{
    public static final LogScope DEBUG = new LogScope("DEBUG");
    public static final LogScope WARN = new LogScope("WARN");
    public static final LogScope ERROR = new LogScope("ERROR");

    private final String name;

    private LogScope(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
