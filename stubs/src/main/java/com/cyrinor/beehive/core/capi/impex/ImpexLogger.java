/* Stand-in of the host server's import logger: keeps the messages of one import run (level 1 errors,
   2 warnings, others information) and writes them to the log. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ImpexLogger
{
    private final List<String> messages = new ArrayList<>();
    private String contextMessage;

    public void logMessage(int level, String key, Object[] args)
    {
        log(level, key + " " + Arrays.toString(args), null);
    }

    public void logMessage(int level, Exception e, boolean trace)
    {
        log(level, e.toString(), trace ? e : null);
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

    public void logMessage(int level, String key)
    {
        log(level, key, null);
    }

    /** The stack trace of the exception, as text for a message. */
    public String getStackTrace(Exception e)
    {
        StringWriter text = new StringWriter();
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
