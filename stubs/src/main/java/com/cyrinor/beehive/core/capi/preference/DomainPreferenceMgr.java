/* Stand-in of the host server's domain preferences: typed values by domain and key, in memory. A key
   keeps the type of its first value. */
package com.cyrinor.beehive.core.capi.preference;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class DomainPreferenceMgr
{
    private final Map<String, Map<String, Object>> preferences = new ConcurrentHashMap<>();

    private Map<String, Object> of(Domain domain)
    {
        return preferences.computeIfAbsent(domain.getUUID(), d -> new ConcurrentHashMap<>());
    }

    /** The value of the string preference of the key in the domain, or null. */
    public String getStringPreference(String key, Domain domain)
    {
        Preference preference = getPreference(key, domain);
        return preference == null ? null : preference.getStringValue();
    }

    /** The preference of the key in the domain, or null. */
    public Preference getPreference(String key, Domain domain)
    {
        Object value = domain == null ? null : of(domain).get(key);
        return value == null ? null : new Preference(key, value);
    }

    /** Sets a string preference; a null value removes it. A key that holds another type is refused. */
    public void setStringPreference(String key, String value, Domain domain) throws ValueTypeViolationException
    {
        Object old = of(domain).get(key);
        if (old != null && !(old instanceof String))
        {
            throw new ValueTypeViolationException("Preference '" + key + "' holds a " + old.getClass().getSimpleName());
        }
        setPreference(key, value, domain);
    }

    /** Sets a preference of any type; a null value removes it. */
    public void setPreference(String key, Object value, Domain domain)
    {
        if (value == null)
        {
            of(domain).remove(key);
        }
        else
        {
            of(domain).put(key, value);
        }
    }
}
