/*
 * Removes one cartridge name from the "Cartridges" setting of the site of every organization of a
 * given type. checkParameters requires exactly two parameters, the organization type code and the
 * cartridge name. migrate walks the organizations, calls removeCartridge on each owning domain's
 * site, and stops with false at the first site that fails. prepare does nothing and returns false.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RemoveCartridgeFromChannel extends Preparer
{
    private int orgTypeCode;
    private String cartridgeName;

    public boolean checkParameters()
    {
        if (getNumberOfParameters() != 2) {
            return false;
        }

        this.orgTypeCode = Integer.parseInt(getParameter(0));
        this.cartridgeName = getParameter(1);
        return true;
    }

    public boolean prepare()
    {
        return false;
    }

    public boolean migrate()
    {
        OrganizationStructureMgr mgr = (OrganizationStructureMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");

        Iterator orgs = mgr.getOrganizations(this.orgTypeCode);
        while (orgs.hasNext()) {
            Organization org = (Organization)orgs.next();

            // Sites processed before a failure keep their updated lists.
            if (!removeCartridge(org.getOwningDomain().getSite()))
                return false;
        }
        return true;
    }

    /**
     * Reads the current list from the domain's configuration but writes the new list back as a
     * domain preference. Returns true when the cartridge was removed or was not listed, and false
     * when the setting is missing or the write raises ValueTypeViolationException.
     */
    private boolean removeCartridge(Domain domain) {
        DomainPreferenceMgr domainPreferenceMgr = (DomainPreferenceMgr)NamingMgr.getInstance().lookupManager("DomainPreferenceMgr");

        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        Configuration configuration = configurationMgr.getConfiguration(domain);
        try
        {
            // "false" marks a missing setting, so a list that is literally "false" is also treated
            // as missing and fails the migration.
            String currentList = configuration.getString("Cartridges", "false");
            if (currentList.equals("false")) {
                return false;
            }

            List cartridges = new ArrayList(Arrays.asList(currentList.split(":")));

            // Removes only the first exact match; for example, "a:b:b" without "b" becomes "a:b".
            if (cartridges.remove(this.cartridgeName)) {
                Logger.logDebug("dbmigrate", this, 
                        new StringBuilder().append("Cartridge '").append(this.cartridgeName).append("' sucessfully removed from channel site: ").append(domain.getDomainName()).toString());

                domainPreferenceMgr.setStringPreference("Cartridges", 
                        StringUtil.iterator2String(cartridges.iterator(), ":"), domain);

                return true;
            }
            // Nothing is written when the name is not in the list, and the site still counts as a
            // success.
            Logger.logDebug("dbmigrate", this, 
                    new StringBuilder().append("Cartridge '").append(this.cartridgeName).append("' is not available in list: ").append(currentList).toString());

            return true;
        } catch (ValueTypeViolationException ex) {
            Logger.log(LogScope.ERROR, "bc_organization", this, "core.Exception", ex);
        }return false;
    }
}
