/*
 * Builds the replication web object for a slot, then adds its configuration parameters and its
 * pagelet assignments for one domain as dependents. Unlike the placeholder providers it extends
 * the extensible-object provider. It handles configuration parameters before the domain is
 * checked, so these are passed on even in a call that then fails on a missing or unknown DomainID.
 */
package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ExtensibleObjectWOProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;

import java.util.Collection;
import java.util.Map;

public class SlotWOProvider extends ExtensibleObjectWOProvider
{
    @SuppressWarnings("unchecked")
    @Override
    public WebObject create(Object orm, Map<String,Object> parameters)
    {
        if (orm == null)
        {
            return null;
        }
        
        Slot slotMI = (Slot)orm;
        WebObject wo = super.create(slotMI, parameters);

        // A slot whose definition no longer exists gets no log line; otherwise the definition's
        // display names are read with the lead locale's id as key.
        if (slotMI.getSlotDefinition() != null)
        {
            LocaleMgr localeMgr = NamingMgr.getManager(LocaleMgr.class);
            LocaleInformation locale = localeMgr.getLeadLocale();
            Logger.info(this, "replicate slot '{}'", slotMI.getSlotDefinition().getDisplayName().get(locale.getLocaleID()));
        }
        
        createAndAddDependentWebObjects(wo, slotMI.createConfigurationParametersIterator(), parameters);
        
        if (parameters == null || parameters.isEmpty() || parameters.get("DomainID") == null) 
        {
            throw new RuntimeException("Missing domain parameter " + parameters);
        }
        
        DomainMgr domainMgr = ((DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr"));
        Domain domain = domainMgr.getDomainByUUID((String)parameters.get("DomainID"));
        
        if (domain == null)
        {
            throw new RuntimeException("Failed to get a valid domain for " + parameters.get("DomainID"));
        }

        // The pagelet assignments are fetched for the resolved domain, not for every domain of the
        // slot.
        Collection<? extends Assignment<Pagelet, Slot>> slotPageletAssignments = slotMI.getPageletAssignments(domain);
        createAndAddDependentWebObjects(wo, slotPageletAssignments.iterator(), parameters);
        
        return wo;
    }
    
}
