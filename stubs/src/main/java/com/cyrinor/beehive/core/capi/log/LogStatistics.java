/* Stand-in of the host server's log statistics of a job: the messages that its runs logged. The stand-in runs
   no scheduled jobs, so the statistics of a job hold none. */
package com.cyrinor.beehive.core.capi.log;

public class LogStatistics
{
    @Override
    public String toString()
    {
        return "LogStatistics(no messages)";
    }
}
