/*
 * Holds widget types keyed by ID and answers lookups by ID or by category. A second type with an
 * ID already present is rejected with a logged error. Listings come back as fresh sets sorted by
 * display name, then ID. Looking up an unknown ID returns a new PlaceholderWidgetType rather than
 * null.
 */
package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeCategory;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;

import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Default implementation of the WidgetTypeRegistry interface
 */
public class WidgetTypeRegistryImpl
    implements WidgetTypeRegistry
{

    private Map<String, WidgetType> widgetTypes = new LinkedHashMap<>();

    private Set<WidgetTypeCategory> widgetTypeCategories = new HashSet<>();

    @Override
    public void addWidgetType(WidgetType widgetType)
    {
        // The first type registered under an ID wins; later ones are dropped after logging.
        WidgetType existingWidgetType = widgetTypes.get(widgetType.getID());
        if (null != existingWidgetType)
        {
            Logger.error(this, "WidgetType '{}' already exists in the Registry", widgetType.getID());
            return;
        }

        widgetTypes.put(widgetType.getID(), widgetType);
        widgetTypeCategories.addAll(widgetType.getCategories());
    }

    @Override
    public Collection<WidgetType> getWidgetTypes()
    {
        // Each call builds a new sorted set, so callers that add to or remove from it leave the
        // registry map unchanged.
        Set<WidgetType> sortedSet = new TreeSet<>(new WidgetTypeComparator());
        sortedSet.addAll(widgetTypes.values());
        return sortedSet;
    }

    @Override
    public WidgetType getWidgetTypeByID(String widgetTypeID)
    {
        WidgetType widgetType = widgetTypes.get(widgetTypeID);
        if (widgetType == null)
        {
            // The placeholder is not stored, so each miss creates a new object.
            widgetType = new PlaceholderWidgetType(widgetTypeID);
        }
        return widgetType;
    }

    @Override
    public Collection<WidgetType> getWidgetTypesByCategory(String categoryName)
    {
        Set<WidgetType> categoryWidgetTypes = new TreeSet<>(new WidgetTypeComparator());

        for (WidgetType w : widgetTypes.values())
        {
            for (WidgetTypeCategory category : w.getCategories())
            {
                // Compares the argument with the category's localized display name, not its ID;
                // the break stops checking a type once one of its categories matches.
                if (category.getDisplayName().equals(categoryName))
                {
                    categoryWidgetTypes.add(w);
                    break;
                }
            }
        }
        return categoryWidgetTypes;

    }

    private static class WidgetTypeComparator
            implements Comparator<WidgetType>
    {
        @Override
        public int compare(WidgetType o1, WidgetType o2)
        {
            // Null types sort first, and two nulls compare equal.
            if (o1 == null)
            {
                if (o2 == null)
                {
                    return 0;
                }
                return -1;
            }
            else if (o2 == null)
            {
                return 1;
            }

            // A null display name sorts before a non-null one.
            if (o1.getDisplayName() == null
                    && o2.getDisplayName() != null)
            {
                return -1;
            }
            else if (o1.getDisplayName() != null
                    && o2.getDisplayName() == null)
            {
                return 1;
            }
            else if ((o1.getDisplayName() == null && o2.getDisplayName() == null)
                    || o1.getDisplayName().equals(o2.getDisplayName()))
            {
                // Equal display names fall back to the IDs, e.g. two types shown as "Clock" with
                // IDs "b" and "a" put "a" first, so the TreeSet keeps both.
                return Collator.getInstance().compare(o1.getID(), o2.getID());
            }

            return Collator.getInstance().compare(o1.getDisplayName(), o2.getDisplayName());

        }

    }

}
