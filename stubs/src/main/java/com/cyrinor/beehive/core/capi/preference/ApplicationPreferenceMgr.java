/* Stand-in of the host server's application preferences: the domain preference (DomainPreferenceMgr) of the
   application's own domain, else of its site; a missing one is refused. */
package com.cyrinor.beehive.core.capi.preference;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationPreferenceMgr
{
    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    private Preference getPreference(String key, Application application) throws PreferenceNotFoundException
    {
        for (Domain domain : new Domain[] { application.getDomain(), application.getSite() })
        {
            Preference preference = domain == null ? null : domainPreferenceMgr.getPreference(key, domain);
            if (preference != null)
            {
                return preference;
            }
        }
        throw new PreferenceNotFoundException("No preference '" + key + "' of application " + application.getId());
    }

    public String getStringPreference(String key, Application application)
                    throws PreferenceNotFoundException, ValueTypeViolationException
    {
        return getPreference(key, application).getStringValue();
    }

    public int getIntPreference(String key, Application application)
                    throws PreferenceNotFoundException, ValueTypeViolationException
    {
        String value = getPreference(key, application).getStringValue();
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch(NumberFormatException e)
        {
            throw new ValueTypeViolationException("Preference '" + key + "' is no integer: " + value);
        }
    }
}
