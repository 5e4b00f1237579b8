package com.cyrinor.component.service.capi.push;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a data push: the items that the remote system took and those that it refused, with the reason.
 *
 * @param <T> the type of the items pushed
 */
public class DataPushResult<T>
{
    /**
     * Pushed items keep the order in which they were added and may repeat.
     */
    private final List<T> pushed = new ArrayList<>();
    /**
     * Failures are keyed by the item's equals and hashCode. A second failure of an equal item
     * replaces the reason but keeps the first place in the order.
     */
    private final Map<T, String> failures = new LinkedHashMap<>();

    /** Records an item that the remote system took. */
    public void addPushed(T item)
    {
        pushed.add(item);
    }

    /** Records an item that the remote system refused, with the reason. */
    public void addFailure(T item, String reason)
    {
        failures.put(item, reason);
    }

    public List<T> getPushedItems()
    {
        // This is the live list, so changes made by a caller show in the result.
        return pushed;
    }

    public Map<T, String> getFailures()
    {
        return failures;
    }

    /** Whether the remote system refused an item. */
    public boolean hasFailure()
    {
        return !failures.isEmpty();
    }

    @Override
    public String toString()
    {
        // Failures appear only when there are some, for example "DataPushResult(pushed [a, b])".
        return "DataPushResult(pushed " + pushed + (failures.isEmpty() ? "" : ", failed " + failures) + ")";
    }
}
