/* Stand-in of the host server's loop stack of a template execution: the loops that are running, the innermost
   last. */
package com.cyrinor.beehive.core.internal.template;

import java.util.ArrayDeque;
import java.util.Deque;

public class LoopStack
{
    private final Deque<LoopStackEntry> entries = new ArrayDeque<>();

    public void push(LoopStackEntry entry)
    {
        entries.push(entry);
    }

    public void pop()
    {
        entries.pop();
    }

    /** The innermost running loop of that name, or null. */
    public LoopStackEntry getLoopStackEntry(String name)
    {
        return entries.stream().filter(e -> e.getName().equals(name)).findFirst().orElse(null);
    }
}
