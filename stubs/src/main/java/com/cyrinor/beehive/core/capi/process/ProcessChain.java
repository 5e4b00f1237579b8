/* Stand-in of the host server's process chain: a named chain and the task that it runs. */
package com.cyrinor.beehive.core.capi.process;

import com.cyrinor.beehive.core.internal.process.xml.ChainElement;

public class ProcessChain
{
    private final String name;
    private final ChainElement task;

    public ProcessChain(String name, ChainElement task)
    {
        this.name = name;
        this.task = task;
    }

    public String getName()
    {
        return name;
    }

    public ChainElement getTask()
    {
        return task;
    }

    @Override
    public String toString()
    {
        return "ProcessChain(" + name + ")";
    }
}
