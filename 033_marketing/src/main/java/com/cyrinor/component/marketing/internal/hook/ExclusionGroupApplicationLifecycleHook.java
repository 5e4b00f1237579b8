/*
 * Keeps two application-scoped exclusion RebateFilterGroups for each application, one for products
 * and one for categories. Creation and migration add whichever of the two is missing, and removal
 * deletes them. Both paths look groups up with the same SQL where clause through a static factory.
 * Any exception is caught and logged, so lifecycle handling continues even when group setup fails.
 */
package com.cyrinor.component.marketing.internal.hook;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationLifecycleListener;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOKey;

import java.util.Collection;

public class ExclusionGroupApplicationLifecycleHook implements ApplicationLifecycleListener
{
    /**
     * The placeholders are bound in order to filter object type, scope name and application UUID.
     * EXCLUSIONFLAG = 1 limits matches to exclusion groups.
     */
    private static final String FILTER_GROUP_QUERY_APPLICATION =
                    "FILTEROBJECTTYPE = ? AND EXCLUSIONFLAG = 1 AND SCOPE = ? AND APPLICATIONUUID=?";

    /**
     * Looked up once when the class is initialised and shared by all instances and calls.
     */
    private static final RebateFilterGroupPOFactory filterGroupFactory =
                    (RebateFilterGroupPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterGroupPO.class);

    public void applicationCreated(Application application)
    {
        try
        {
            // Checking before creating keeps repeated calls, such as those from
            // applicationMigrate, from adding duplicate groups.
            if (null == getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.PRODUCT, application))
            {
                createApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.PRODUCT, application);
            }

            if (null == getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.CATEGORY, application))
            {
                createApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.CATEGORY, application);
            }
        }
        catch (Exception ex)
        {
            // A single catch covers both types, so if the product step throws, the category group
            // is not attempted in this call.
            Logger.error(this, "Failed to create application level exclusion groups for application " + application.getDisplayName() + ".", ex);
        }
    }

    public void applicationRemoving(Application application)
    {
        try
        {
            // Both groups are looked up before anything is removed. Only the first match of each
            // type is removed, since the lookup returns just one.
            RebateFilterGroup productExclusionGroup = getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.PRODUCT, application);
            RebateFilterGroup categoryExclusionGroup = getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType.CATEGORY, application);

            if (null != productExclusionGroup)
            {
                filterGroupFactory.remove(new RebateFilterGroupPOKey(productExclusionGroup.getUUID()));
            }
            if (null != categoryExclusionGroup)
            {
                filterGroupFactory.remove(new RebateFilterGroupPOKey(categoryExclusionGroup.getUUID()));
            }
        }
        catch (Exception ex)
        {
            Logger.error(this, "Failed to remove application level exclusion groups for application " + application.getDisplayName() + ".", ex);
        }
    }

    public void applicationMigrate(Application application)
    {
        // In case of migration, just call applicationCreated logic to make sure everything is created;
        applicationCreated(application);
    }

    private void createApplicationExclusionGroup(RebateFilterGroup.FilterObjectType filterObjectType, Application application)
    {
        // The group is created in the application's domain, and the fields below are the same ones
        // the lookup query filters on.
        RebateFilterGroup filterGroup = filterGroupFactory.create(application.getDomain());
        filterGroup.setExclusion(true);
        // The type is stored through toString, which matches the string bound as the first
        // placeholder in the lookup.
        filterGroup.setFilterObjectType(filterObjectType.toString());
        filterGroup.setScope(RebateFilterGroup.Scope.APPLICATION.name());
        filterGroup.setApplicationUUID(application.getUUID());
    }

    /*
     * Returns the application scoped exclusion group of the given type, or null if there is none.
     */
    private RebateFilterGroup getApplicationExclusionGroup(RebateFilterGroup.FilterObjectType filterObjectType, Application application)
    {
        // The three bindings must stay in the same order as the placeholders in the query.
        Object[] bindings = new String[] {filterObjectType.toString(), RebateFilterGroup.Scope.APPLICATION.name(), application.getUUID()};
        Collection<RebateFilterGroup> groups =
                        filterGroupFactory.getObjectsBySQLWhere(FILTER_GROUP_QUERY_APPLICATION, bindings);
        // If several groups match, only the first from the collection's iterator is returned; an
        // empty result gives null.
        return groups.isEmpty() ? null : groups.iterator().next();
    }
}
