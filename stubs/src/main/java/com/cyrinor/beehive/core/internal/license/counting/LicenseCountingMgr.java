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
}
