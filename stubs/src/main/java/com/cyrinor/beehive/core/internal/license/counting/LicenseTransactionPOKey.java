/* Stand-in of the host server's primary key of license transactions: the UUID. */
package com.cyrinor.beehive.core.internal.license.counting;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class LicenseTransactionPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public LicenseTransactionPOKey()
    {
    }

    public LicenseTransactionPOKey(String UUID)
    {
        super(UUID);
    }
}
