/* Stand-in of the host server's error handler of a sequence in a process chain definition: the container
   element that runs when a step of the sequence fails. */
package com.cyrinor.beehive.core.internal.process.xml;

public class Error
{
    private final ChainElement element;

    public Error(ChainElement element)
    {
        this.element = element;
    }

    public ChainElement getElement()
    {
        return element;
    }
}
