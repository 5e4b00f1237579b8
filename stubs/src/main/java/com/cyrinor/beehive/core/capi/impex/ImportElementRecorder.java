/* Stand-in of the host server's import element recorder: the elements being imported, innermost last, so
   that a message can tell where it arose (it shows as the path of the recorded elements). */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class ImportElementRecorder
{
    private final Deque<Object> elements = new ArrayDeque<>();

    public void recordElement(Object element)
    {
        elements.addLast(element);
    }

    public void removeCurrentRecordedElement()
    {
        elements.pollLast();
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        for (Iterator<Object> it = elements.iterator(); it.hasNext();)
        {
            Object element = it.next();
            b.append(b.length() == 0 ? "" : " / ").append(element.getClass().getSimpleName());
        }
        return b.toString();
    }
}
