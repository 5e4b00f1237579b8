/* Stand-in of the host server's element of a process chain definition: a named task of the chain. */
package com.cyrinor.beehive.core.internal.process.xml;

public class ChainElement
{
    private final String name;

    public ChainElement(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
