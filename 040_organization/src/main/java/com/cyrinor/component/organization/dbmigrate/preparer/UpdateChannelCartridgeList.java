/*
 * Asks the application manager to update one application type, identified by the single integer
 * parameter. checkParameters accepts exactly one parameter and stores it. migrate looks the type
 * up by that code and passes it to updateApplicationType, while prepare does nothing and returns
 * false.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;

public class UpdateChannelCartridgeList extends Preparer
{
    private int appTypeCode;

    public boolean checkParameters()
    {
        if (getNumberOfParameters() != 1) {
            return false;
        }

        this.appTypeCode = Integer.parseInt(getParameter(0));
        return true;
    }

    public boolean prepare()
    {
        return false;
    }

    public boolean migrate()
    {
        ApplicationMgr appMgr = (ApplicationMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.channel.ApplicationMgr");

        appMgr.updateApplicationType(appMgr.getApplicationTypeByID(this.appTypeCode));
        return true;
    }
}
