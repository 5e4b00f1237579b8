/*
 * Removes one cartridge name from the colon-separated cartridge list of a single application type.
 * checkParameters requires exactly two parameters, the type code as an int and the cartridge name,
 * and migrate does the work. prepare does nothing and returns false.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoveCartridgeFromApplicationType extends Preparer
{
    private int appTypeCode;
    private String cartridgeName;

    public boolean checkParameters()
    {
        if (getNumberOfParameters() != 2) {
            return false;
        }

        this.appTypeCode = Integer.parseInt(getParameter(0));
        this.cartridgeName = getParameter(1);
        return true;
    }

    public boolean prepare()
    {
        return false;
    }

    public boolean migrate() {
        ApplicationMgr appMgr = 
                ((ApplicationMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.channel.ApplicationMgr"));

        ApplicationType appType = appMgr.getApplicationTypeByID(this.appTypeCode);
        // An unknown type code fails the migration without changing anything.
        if (appType == null) {
            Logger.log(LogScope.ERROR, "dbmigrate", this, "core.StdInfo1", new StringBuilder().append("Unknown application type: ").append(this.appTypeCode).toString());
            return false;
        }

        List cartridges = new ArrayList(Arrays.asList(appType.getCartridges().split(":")));

        // Only the first exact match is removed; for example, "a:b:c" without "b" becomes "a:c". A
        // name that is not in the list leaves it unchanged, but the list is still written back.
        cartridges.remove(this.cartridgeName);

        appType.setCartridges(StringUtil.iterator2String(cartridges.iterator(), ":"));
        return true;
    }
}
