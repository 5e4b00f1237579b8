/* Stand-in of the host server's log scope: the level of a message logged through Logger.log. */
package com.cyrinor.beehive.core.capi.log;

public enum LogScope
{
    DEBUG, INFO, WARN, ERROR
}
