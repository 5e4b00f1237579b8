/* Stand-in of the host's license counting manager: whether the server prices by transactions (server setting
   license.transactionBasedPricing, false if unset). */
package com.cyrinor.beehive.core.internal.license.counting;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

public class LicenseCountingMgr
{
    public boolean isTransactioBasedPricing()
    {
        return Boolean.parseBoolean(ConfigurationMgr.getServerString("license.transactionBasedPricing", "false"));
    }

    private final java.util.Map<String, Integer> counts = new java.util.concurrent.ConcurrentHashMap<>();

    /** Counts one transaction of the type for the ID (such as a site's), and logs the count. */
    public void doCount(ECounterType type, String id)
    {
        int count = counts.merge(type + ":" + id, 1, Integer::sum);
        com.cyrinor.beehive.core.capi.log.Logger.debug(this, "License count {} of {}: {}", type, id, count);
    }
}
