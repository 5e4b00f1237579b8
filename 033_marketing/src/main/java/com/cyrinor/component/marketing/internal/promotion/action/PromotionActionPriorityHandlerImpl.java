/*
 * Orders all registered action descriptors by a priority list kept in the
 * "PromotionActionPriorities" preference as a "|"-separated string of descriptor IDs. It also
 * writes that list back and derives default ranks from the resulting order. The registry must be
 * set through setActionDescriptorRegistry and a site must be given, through the constructor or
 * setSite, before sorting, updating or ranking. Preferences are read and written under
 * domain.getDomain().
 */
package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.Preference;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.promotion.capi.action.PromotionActionPriorityHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of PromotionActionPriorityHandler.
 */
public class PromotionActionPriorityHandlerImpl implements PromotionActionPriorityHandler
{
    /**
     * The site whose getDomain() keys both preferences; it is null after the default constructor
     * until setSite is called.
     */
    private Domain domain;
    private DomainPreferenceMgr domainPreferenceMgr;
    
    private ActionDescriptorRegistry actionDescriptorRegistry;
    
    /**
     * Default Constructor
     */
    public PromotionActionPriorityHandlerImpl()
    {
        // The preference manager is looked up by name; the domain stays unset here.
        domainPreferenceMgr = (DomainPreferenceMgr) NamingMgr.getInstance().lookupManager("DomainPreferenceMgr");
    }

    /**
     * Parameter Constructor
     * 
     * @param aDomain
     */
    public PromotionActionPriorityHandlerImpl(Domain aDomain)
    {
        this.domain = aDomain;
        domainPreferenceMgr = (DomainPreferenceMgr) NamingMgr.getInstance().lookupManager("DomainPreferenceMgr");
    }
    
    /**
     * {@inheritDoc}
     * @param actionDescriptorRegistry
     */
    @Override
    public void setActionDescriptorRegistry(ActionDescriptorRegistry actionDescriptorRegistry)
    {
        this.actionDescriptorRegistry = actionDescriptorRegistry;
    }

    /**
     * Returns the site the priorities are stored for.
     */
    public Domain getSite()
    {
        return domain;
    }

    /**
     * Sets the site the priorities are stored for.
     * @param site
     */
    public void setSite(Domain site)
    {
        this.domain = site;
    }

    /**
     * Returns all registered descriptors, ordered by the priorities stored in the site preference.
     */
    public List<ActionDescriptor> getSortedDescriptorsByPriority()
    {
        // The list starts in registry order, so descriptors not named in the preference keep their
        // relative order behind the prioritized ones.
        ArrayList<ActionDescriptor> sortedDescriptors = new ArrayList<ActionDescriptor>();

        Iterator<ActionDescriptor> descriptors = actionDescriptorRegistry.createAllDescriptorsIterator();

        HashMap<String, ActionDescriptor> tempDescriptorMap = new HashMap<String, ActionDescriptor>();

        while (descriptors.hasNext())
        {
            ActionDescriptor actionDescriptor = descriptors.next();
            tempDescriptorMap.put(actionDescriptor.getID(), actionDescriptor);
            sortedDescriptors.add(actionDescriptor);
        }

        // Getting ordered descriptor ids from preferences, separated with "|".
        Preference pref = domainPreferenceMgr.getPreference("PromotionActionPriorities", domain.getDomain());

        if (null != pref)
        {
            String prios = pref.getStringValue();

            if (prios != null)
            {
                // split takes a regular expression, so the pipe must be escaped; an unescaped "|"
                // would match the empty string and split between characters.
                String[] ids = prios.split("\\|");

                int pos = 0;
                for (int i = 0; i < ids.length; i++)
                {
                    String id = ids[i];
                    // IDs in the preference that are not registered are skipped and take no
                    // slot.
                    if (tempDescriptorMap.containsKey(id))
                    {
                        ActionDescriptor descriptor = tempDescriptorMap.get(id);
                        // Remove, then reinsert at the next slot. For example, registry [A,B,C,D]
                        // with preference "D|B" gives [D,A,B,C], then [D,B,A,C].
                        sortedDescriptors.remove(descriptor);
                        // keeps the index within the list
                        sortedDescriptors.add(Math.min(pos++, sortedDescriptors.size()), descriptor);
                    }
                }
            }
        }

        return sortedDescriptors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDescriptorPriorities(Iterator<String> descriptorPrios)
    {
        // A null or empty iterator leaves the stored preference untouched.
        if (null != descriptorPrios && descriptorPrios.hasNext())
        {
            String prios = "";
            while (descriptorPrios.hasNext())
            {
                String id = descriptorPrios.next();
                // Empty IDs are skipped, and a separator is added only while more elements follow;
                // for example, "A", "B", "C" become "A|B|C".
                if (!id.isEmpty())
                {
                    prios += id;
                    if (descriptorPrios.hasNext())
                    {
                        prios += "|";
                    }
                }
            }
            try
            {
                // Failures are logged and not rethrown, so the caller is not told when the
                // preference was not written.
                domainPreferenceMgr.setPreference("PromotionActionPriorities", prios, domain.getDomain());
            }
            catch (Exception e)
            {
                Logger.error(this, "Preference with name {} and type String could not be created: {}",
                             new Object[] {"PromotionActionPriorities", e.getStackTrace()});
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDefaultRank(ActionDescriptor descriptor)
    {
        // The full priority order is rebuilt on every call, including the preference read.
        List<ActionDescriptor> descriptors = getSortedDescriptorsByPriority();
        for (int i = 0; i < descriptors.size(); i++)
        {
            ActionDescriptor desc = descriptors.get(i);
            if (desc.getID().equals(descriptor.getID()))
            {
                // descriptor found in list. get rank steps from preferences or use default (100)
                Preference pref = domainPreferenceMgr.getPreference("PromotionActionRankingSteps", domain.getDomain());
                int range = 100;

                if (null != pref)
                {
                    range = pref.getIntValue();
                }

                // Earlier positions get higher ranks. With 4 descriptors and step 100, the first
                // gets 400 and the last gets 100.
                return range * (descriptors.size() - i);
            }
        }

        // -1 means the descriptor's ID is not in the registry.
        return -1;
    }
}
