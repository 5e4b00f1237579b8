/* Stand-in of the host server's logging facade: forwards to SLF4J, one logger per calling class. */
package com.cyrinor.beehive.core.capi.log;

import org.slf4j.LoggerFactory;

public final class Logger
{
    private Logger()
    {
    }

    private static org.slf4j.Logger of(Object source)
    {
        if (source instanceof Class)
        {
            return LoggerFactory.getLogger((Class<?>)source);
        }
        return LoggerFactory.getLogger(source == null ? Logger.class : source.getClass());
    }

    public static void debug(Object source, String message, Object... args)
    {
        of(source).debug(message, args);
    }

    public static void info(Object source, String message, Object... args)
    {
        of(source).info(message, args);
    }

    public static void warn(Object source, String message, Object... args)
    {
        of(source).warn(message, args);
    }

    public static void error(Object source, String message, Object... args)
    {
        of(source).error(message, args);
    }

    public static boolean isDebugEnabled(Object source)
    {
        return of(source).isDebugEnabled();
    }
}
