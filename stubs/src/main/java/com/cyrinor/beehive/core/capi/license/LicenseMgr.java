/* Stand-in of the host server's license manager. The license server is not rebuilt: the stand-in holds no
   license, so it grants no licensed value (every value of the license is null). */
package com.cyrinor.beehive.core.capi.license;

public class LicenseMgr
{
    /** The value of the license's property: none, as the stand-in holds no license. */
    public String getLicenseValue(String name)
    {
        return null;
    }
}
