/* Stand-in of the host server's Java agent: it keeps the JVM's instrumentation when the server is started with
   it (-javaagent); the stand-in server is not, so there is none and classes are not redefined. */
package com.cyrinor.beehive.runtime.internal.agent;

import java.lang.instrument.Instrumentation;

public final class Agent
{
    public static Instrumentation instrumentation;

    private Agent()
    {
    }

    public static void premain(String arguments, Instrumentation inst)
    {
        instrumentation = inst;
    }
}
