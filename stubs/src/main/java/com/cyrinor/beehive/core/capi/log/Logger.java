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

    public static void error(Object source, Marker marker, String message, Object... args)
    {
        of(source).error(marker, message, args);
    }

    public static void warn(Object source, Marker marker, String message, Object... args)
    {
        of(source).warn(marker, message, args);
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

    /** Logs the message key and its arguments (the text, or a throwable) at the level of the scope. */
    public static void log(LogScope scope, String category, Object source, String messageKey, Object... args)
    {
        org.slf4j.Logger logger = of(source);
        StringBuilder message = new StringBuilder(category).append(": ").append(messageKey);
        Throwable thrown = null;
        for (Object arg : args)
        {
            if (arg instanceof Throwable)
            {
                thrown = (Throwable)arg;
            }
            message.append(' ').append(arg);
        }
        switch (scope)
        {
            case DEBUG:
                logger.debug(message.toString(), thrown);
                break;
            case INFO:
                logger.info(message.toString(), thrown);
                break;
            case WARN:
                logger.warn(message.toString(), thrown);
                break;
            default:
                logger.error(message.toString(), thrown);
        }
    }

    public static void logDebug(String category, Object source, String message)
    {
        of(source).debug("{}: {}", category, message);
    }

    public static void logPerformance(String category, Object source, String messageKey, long milliseconds)
    {
        of(source).debug("{}: {} took {} ms", category, messageKey, milliseconds);
    }

    public static void debug(Object source, org.slf4j.Marker marker, String message, Object... args)
    {
        of(source).debug(marker, message, args);
    }

    public static boolean isDebugEnabled()
    {
        return of(Logger.class).isDebugEnabled();
    }

    public static boolean isInfoEnabled()
    {
        return of(Logger.class).isInfoEnabled();
    }

    public static boolean isWarnEnabled()
    {
        return of(Logger.class).isWarnEnabled();
    }

    public static boolean isErrorEnabled()
    {
        return of(Logger.class).isErrorEnabled();
    }

    public static void trace(Object source, String message, Object... args)
    {
        of(source).trace(message, args);
    }
}
