/* Stand-in of the host server's running template loop: its name and its current object. */
package com.cyrinor.beehive.core.internal.template;

public class LoopStackEntry
{
    private final String name;
    private final Object loopObject;

    public LoopStackEntry(String name, Object loopObject)
    {
        this.name = name;
        this.loopObject = loopObject;
    }

    public String getName()
    {
        return name;
    }

    public Object getLoopObject()
    {
        return loopObject;
    }
}
