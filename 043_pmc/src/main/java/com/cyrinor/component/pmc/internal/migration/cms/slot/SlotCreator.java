package com.cyrinor.component.pmc.internal.migration.cms.slot;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOFactory;

/**
 * Utility class encapsulating the creation of slot business objects in the migration context.
 */
public class SlotCreator {
    /**
     * The factory is resolved once, when the class loads, so the naming manager must be ready
     * before the first use of this class.
     */
    private static SlotPOFactory slotfactory = (SlotPOFactory) NamingMgr.getInstance().lookupFactory(SlotPO.class);

    /**
     * Creates a new slot with the given arguments. The ResourceSet-Id is calculated from the definition qualified
     * name.
     * 
     * @param definitionQualifiedName The DefinitionQualifiedName of the slot definition.
     * @param parentPagelet The pagelet that encapsulates the newly created slot.
     * @param domain The domain in which context the slot should be created.
     */
    public static void create(String definitionQualifiedName, PageletPO parentPagelet, Domain domain) {
        // Both parentPagelet and domain are dereferenced here for logging, so passing null for
        // either fails before anything is created.
        Logger.debug(SlotCreator.class, "Creating slot {} with parent pagelet {}/{} in domain {}.",
                        definitionQualifiedName, parentPagelet.getDefinitionQualifiedName(), parentPagelet.getUUID(),
                        domain.getDomainName());
        // The resource set id is derived from the definition qualified name alone, so two slots
        // with the same definition share one resource set id.
        slotfactory.create(domain, definitionQualifiedName,
                        ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName),
                        parentPagelet);
    }
}
