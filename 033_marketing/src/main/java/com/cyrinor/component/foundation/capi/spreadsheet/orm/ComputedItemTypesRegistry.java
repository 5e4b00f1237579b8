package com.cyrinor.component.foundation.capi.spreadsheet.orm;

import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The computed item classes, by name, that the items kept with persistent objects may be of; the cartridges that
 * bring their own item classes register them when they start.
 */
public final class ComputedItemTypesRegistry
{
    private static final Map<String, Class<? extends ComputedItem>> TYPES = new ConcurrentHashMap<>();

    private ComputedItemTypesRegistry()
    {
    }

    public static void registerType(Class<? extends ComputedItem> type)
    {
        // Keyed by the class's full name. Registering a class of the same name again replaces the
        // earlier one.
        TYPES.put(type.getName(), type);
    }
}
