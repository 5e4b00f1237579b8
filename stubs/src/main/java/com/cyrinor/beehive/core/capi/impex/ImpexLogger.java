/* Stand-in of the host server's import logger: keeps the messages of one import run (level 1 errors,
   2 warnings, others information) and writes them to the log. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImpexLogger
{
    private final List<String> messages = new ArrayList<>();
    private String contextMessage;

    public void logMessage(int level, String key, Object[] args)
    {
        log(level, key + " " + Arrays.toString(args), null);
    }

    public void logMessage(int level, String key)
    {
        logMessage(level, key, new Object[0]);
    }

    /** The stack trace of the throwable, as text. */
    public String getStackTrace(Throwable t)
    {
        java.io.StringWriter out = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(out));
        return out.toString();
    }

    public void logMessage(int level, Exception e, boolean trace)
    {
        log(level, e.toString(), trace ? e : null);
    }

    /** The stack trace of the exception as text. */
    public String getStackTrace(Exception e)
    {
        java.io.StringWriter trace = new java.io.StringWriter();
        e.printStackTrace(new java.io.PrintWriter(trace));
        return trace.toString();
    }

    /** Sets the message that tells in which context the messages that follow arise (null: none). */
    public void setContextMessage(String key, Object[] args)
    {
        contextMessage = key == null ? null : key + " " + Arrays.toString(args);
    }

    private void log(int level, String message, Exception e)
    {
        if (contextMessage != null)
        {
            message = contextMessage + ": " + message;
        }
        messages.add(message);
        if (level == 1)
        {
            Logger.error(this, message, e);
        }
        else if (level == 2)
        {
            Logger.warn(this, message, e);
        }
        else
        {
            Logger.info(this, message, e);
        }
    }

    /** The messages logged so far, in order. */
    public List<String> getMessages()
    {
        return messages;
    }
}
