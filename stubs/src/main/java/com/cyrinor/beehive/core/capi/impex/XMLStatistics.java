/* Stand-in of the host server's import statistics: how many elements of each kind were imported. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.Map;
import java.util.TreeMap;

public class XMLStatistics
{
    private final Map<String, Integer> imported = new TreeMap<>();

    public synchronized void incSuccessfulImportedCount(Class<?> elementType, int count)
    {
        imported.merge(elementType.getSimpleName(), count, Integer::sum);
    }

    public synchronized int getSuccessfulImportedCount(Class<?> elementType)
    {
        return imported.getOrDefault(elementType.getSimpleName(), 0);
    }

    @Override
    public synchronized String toString()
    {
        return "imported " + imported;
    }
}
