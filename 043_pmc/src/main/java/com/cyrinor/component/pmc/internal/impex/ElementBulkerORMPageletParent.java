package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;

import java.util.Collection;

public class ElementBulkerORMPageletParent extends ElementBulkerORM
{
    private PageletMgr pageletMgr = null;

    private PageletPlaceholderMgr pageletPHMgr = null;

    @Override
    public boolean prepare(Controller controller)
                    throws NullPointerException
    {
        if (super.prepare(controller) == false)
        {
            return false;
        }

        // Managers are looked up once per run and reused for all elements.
        pageletMgr = NamingMgr.getManager(PageletMgr.class);
        pageletPHMgr = NamingMgr.getManager(PageletPlaceholderMgr.class);

        return true;
    }

    @Override
    public boolean finish()
    {
        return true;
    }

    @Override
    public boolean bulk(final Element element)
    {
        ElementPageletParent parentRelation = (ElementPageletParent) element;
        // Skipped elements count as success so the import continues.
        if (!parentRelation.getBulkFlag() || parentRelation.getImportMode() == 1)
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                            new Object[] {"Omitting parent assignment for " + parentRelation});
            return true;
        }

        try
        {
            beginTransaction();
            incElementCounter();

            // Both pagelets are loaded before the mode check; for mode 8 the parent is looked up
            // but not used.
            PageletPO childPO = (PageletPO) pageletMgr.getPagelet(parentRelation.getChildPageletUUID());
            PageletPO parentPO = (PageletPO) pageletMgr.getPagelet(parentRelation.getParentPageletUUID());

            if (parentRelation.getImportMode() == 8)
            {
                // Mode 8 only clears the parent link; placeholders and subslots created earlier
                // are left in place.
                childPO.setParentPO(null);
            }
            else
            {
                // The subslots must be read before the parent is set, because setting it can add
                // inherited subslots and only the earlier ones are candidates for removal.
                Collection<SlotPO> subSlots = childPO.getSubSlotPOs();
                childPO.setParentPO(parentPO);

                // place all placeholders from the parent pagelet, that are not in the overriding pagelet
                // and remove the obsolete subslots
                if (parentPO.isTemplate())
                {
                    // Parent placeholders are created before obsolete subslots are removed, and
                    // only when the parent is a template.
                    createParentPlaceholders(childPO, parentPO);
                    removeSlots(childPO, subSlots);
                }
            }

            commitTransaction();
            return true;
        }
        catch (Exception ex)
        {
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException", new Object[] {parentRelation,
                            logger.getStackTrace(ex)});
            rollbackTransaction();
            return false;
        }
    }

    /**
     * Removes obsolete subslots, which are inherited
     * from a pagelet definition and placed in the
     * overriding pagelet by default.
     * After setting the parent-pagelet-attribute we need to remove the obsolete subslots to avoid duplicate
     * subslots.
     *
     * @param owningPagelet The overriding pagelet
     * @param subSlots The subslots of the overriding pagelet before the parent was set
     */
    private void removeSlots(PageletPO owningPagelet, Collection<SlotPO> subSlots)
    {
        for (SlotPO subSlot : subSlots)
        {
            // Only subslots owned by the child itself are removed, and only from the collection
            // taken before the parent was set.
            if (subSlot.getParentPagelet().equals(owningPagelet))
            {
                subSlot.remove();
            }
        }
    }

    /**
     * Creates all parent placeholders of the parent pagelet that do not exist in the overriding pagelet
     *
     * @param owningPagelet The overriding pagelet
     * @param parentPagelet The parent pagelet
     */
    private void createParentPlaceholders(PageletPO owningPagelet, PageletPO parentPagelet)
    {
        for (PlaceholderDefinitionPO placeholderDefPO : parentPagelet.getPlaceholderDefinitionPOs())
        {
            if (!existsPlaceholder(owningPagelet, placeholderDefPO))
            {
                pageletPHMgr.createPlaceholder(owningPagelet.getDomain(),
                                               owningPagelet,
                                               placeholderDefPO);
            }
        }
    }

    /**
     * Checks for existence of a parent pagelet placeholder in a pagelet
     * that is linked to a PlaceholderDefinition with the given UUID.
     *
     * @param pagelet The pagelet to search
     * @param placeholderDefPO The placeholder definition
     * @return <code>true</code> if such a placeholder exists
     */
    private boolean existsPlaceholder(PageletPO pagelet, PlaceholderDefinitionPO placeholderDefPO)
    {
        for (AbstractPlaceholderPO placeHolderPO : pagelet.getPlaceholderPOs())
        {
            if (placeHolderPO instanceof ParentPageletPlaceholderPO)
            {
                // Only parent pagelet placeholders count; any other placeholder type with the same
                // definition does not stop a new one being created.
                if (placeHolderPO.getTargetPlaceholderDefinition().getUUID().equals(placeholderDefPO.getUUID()))
                    return true;
            }
        }
        return false;
    }
}
