/*
 * Creates and loads persisted validation results for pagelet entry points. Storage is delegated to
 * a PageletEntryPointValidationResultPOFactory, which is looked up through NamingMgr once per
 * instance at construction.
 */
package com.cyrinor.component.pmc.validation.internal.pep;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.validation.internal.result.pep.PageletEntryPointValidationResultPO;
import com.cyrinor.component.pmc.validation.internal.result.pep.PageletEntryPointValidationResultPOFactory;
import com.cyrinor.component.pmc.validation.internal.result.pep.PageletEntryPointValidationResultPOKey;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.ValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

/**
 * A factory to create and retrieve validation results POs for pagelet entry points.
 */
public class PageletEntryPointValidationResultPersistenceFactory extends AbstractValidationResultPersistenceFactory<PageletEntryPointPO>
{

    private PageletEntryPointValidationResultPOFactory factory;

    public PageletEntryPointValidationResultPersistenceFactory()
    {
        // The looked-up factory is cast, so the factory registered for
        // PageletEntryPointValidationResultPO must be of this type, or construction throws
        // ClassCastException.
        factory = (PageletEntryPointValidationResultPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PageletEntryPointValidationResultPO.class);
    }

    public boolean isApplicable(Object object)
    {
        // Returns true only for PageletEntryPointPO instances; null and other types give false.
        return (object instanceof PageletEntryPointPO);
    }

    public ValidationResultPO<PageletEntryPointPO> create(ValidationResult<PageletEntryPointPO> result,
                    Domain domain)
    {
        PageletEntryPointValidationResultPO ret = null;
        // The PO is keyed by the domain, the rule ID, the validity flag and the UUID of the
        // validated entry point. The validated object must therefore be non-null, or the UUID
        // lookup fails.
        ret = factory.create(domain, result.getRuleID(), result.isValid(),
                        result.getValidatedObject().getUUID());
        // The whole result is applied after creation, so any details not passed to create are set
        // at this point.
        ret.applyValidationResult(result);

        return ret;
    }

    public ValidationResultPO<PageletEntryPointPO> getValidationResultPOByID(String id)
    {
        // The string ID is wrapped in the entry point result key type before the primary-key
        // lookup.
        return factory.getObjectByPrimaryKey(new PageletEntryPointValidationResultPOKey(id));
    }

}
