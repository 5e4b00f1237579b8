/*
 * Creates the audit-item repository extension for a repository business object. It looks up the
 * ORM factory for AuditItemPO, builds AuditItemBORepositoryImpl around that factory under a fixed
 * extension ID, and injects the new object's members before returning it.
 */
package com.cyrinor.component.auditing.orm.internal.bo;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;
import com.cyrinor.component.auditing.orm.internal.AuditItemPOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

import javax.inject.Inject;

public class AuditItemBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory 
{

    public static final String EXTENSION_ID = "AuditItemBORepository";

    @Inject
    private ORMMgr orm;

    @Inject
    private ObjectGraph objGraph;
    
	private static final Class<?> EXTENSION_CLASS = AuditItemBORepositoryImpl.class;

	@SuppressWarnings("unchecked")
	@Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO aBusinessObject) 
    {        
        // The cast relies on the factory registered for AuditItemPO being an AuditItemPOFactory;
        // any other type makes the cast throw.
        final AuditItemPOFactory ormFactory = (AuditItemPOFactory) orm.getORMEngine().getFactory(AuditItemPO.class);
        final AuditItemBORepositoryImpl ret = new AuditItemBORepositoryImpl(EXTENSION_ID, aBusinessObject, ormFactory);

        // Fills the extension's @Inject fields, such as its serialize helper; without this step,
        // building an item would pass a null helper into the item constructor.
        objGraph.injectMembers(ret);
        return ret;
    }

	@Override
    public String getExtensionID()
    {
        return EXTENSION_ID;
    }

}
