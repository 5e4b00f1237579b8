/* Stand-in of the host server's logging facade: forwards to SLF4J, one logger per calling class. */
package com.cyrinor.beehive.core.capi.log;

import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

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

    public static boolean isErrorEnabled(Object source)
    {
        return of(source).isErrorEnabled();
    }

    public static void info(Object source, Marker marker, String message, Object... args)
    {
        of(source).info(marker, message, args);
    }

    /** Writes the message key of the category at the scope's level, with the arguments (a Throwable among
        them is logged with its stack trace). */
    public static void log(LogScope scope, String category, Object source, String messageKey, Object... args)
    {
        StringBuilder message = new StringBuilder("[").append(category).append("] ").append(messageKey);
        Throwable thrown = null;
        for (Object arg : args)
        {
            if (arg instanceof Throwable)
            {
                thrown = (Throwable)arg;
            }
            message.append(' ').append(arg);
        }
        org.slf4j.Logger logger = of(source);
        if (scope == LogScope.DEBUG)
        {
            logger.debug(message.toString(), thrown);
        }
        else if (scope == LogScope.WARN)
        {
            logger.warn(message.toString(), thrown);
        }
        else
        {
            logger.error(message.toString(), thrown);
        }
    }
}
