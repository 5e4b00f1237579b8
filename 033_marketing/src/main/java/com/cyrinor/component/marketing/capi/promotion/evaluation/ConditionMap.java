/*
 * Maps a condition type key to one condition UUID, so each type holds at most one UUID, and adding
 * a second one for the same type replaces the first.
 */
package com.cyrinor.component.marketing.capi.promotion.evaluation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConditionMap
{
    private Map<String, String> map = new HashMap<String, String>();

    public void copyEntries(ConditionMap aConditionMap)
    {
        Set<String> keys = aConditionMap.getKeys();
        for (String key : keys)
        {
            // Entries from the other map overwrite existing ones of the same type.
            addConditionUUID(key, aConditionMap.getConditionUUID(key));
        }
    }

    public Set<String> getKeys()
    {
        return map.keySet();
    }

    public Set<String> getEntries()
    {
        Set<String> entries = new HashSet<String>();
        Set<String> keys = getKeys();
        for (String key : keys)
        {
            entries.add(getConditionUUID(key));
        }
        return entries;
    }

    public void addConditionUUID(String aType, String aConditionUUID)
    {
        map.put(aType, aConditionUUID);
    }

    public String getConditionUUID(String aType)
    {
        return map.get(aType);
    }

    public boolean existsConditionForType(String aType)
    {
        // A type mapped to null counts as absent, the same as a missing key.
        return (map.get(aType) != null);
    }
}
