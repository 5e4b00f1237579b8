/*
 * Updates the localizable attributes of an application type that already exists, reusing the
 * attribute handling inherited from ApplicationTypePreparer. migrate looks the type up by the
 * inherited typeCode. If no type is found, it logs an error and returns false without touching
 * anything.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;
import com.cyrinor.component.organization.dbinit.preparer.ApplicationTypePreparer;

public class UpdateApplicationTypePreparer extends ApplicationTypePreparer
{
    public boolean migrate()
    {
        ApplicationMgr appMgr = (ApplicationMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.channel.ApplicationMgr");

        ApplicationType applicationType = appMgr.getApplicationTypeByID(this.typeCode);

        if (applicationType == null) {
            Logger.log(LogScope.ERROR, "bc_organization", this, "core.StdInfo1", new StringBuilder().append("Error finding application type with type code: ").append(this.typeCode).toString());
            return false;
        }

        setLocalizableApplicationTypeAttributes(applicationType);
        return true;
    }
}
