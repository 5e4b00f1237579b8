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
    public String getStringPreference(String key, Domain domain) throws ValueTypeViolationException
    {
        Preference preference = getPreference(key, domain);
        return preference == null ? null : preference.getStringValue();
    }

    /** The value of the integer preference of the key in the domain; refused if there is none or it holds another type. */
    public Integer getIntPreference(String key, Domain domain) throws PreferenceNotFoundException, ValueTypeViolationException
    {
        Object value = domain == null ? null : of(domain).get(key);
        if (value == null)
        {
            throw new PreferenceNotFoundException("Preference '" + key + "' not found");
        }
        if (!(value instanceof Integer))
        {
            throw new ValueTypeViolationException("Preference '" + key + "' holds a " + value.getClass().getSimpleName());
        }
        return (Integer)value;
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

    /** Removes the preference of the key in the domain. */
    public void removePreference(String key, Domain domain)
    {
        setPreference(key, null, domain);
    }
}
