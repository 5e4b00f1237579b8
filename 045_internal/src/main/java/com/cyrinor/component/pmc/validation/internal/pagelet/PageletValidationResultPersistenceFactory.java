/*
 * Creates and loads persisted validation results for pagelets. Storage is delegated to a
 * PageletValidationResultPOFactory, which is looked up through NamingMgr once when the instance is
 * constructed.
 */
package com.cyrinor.component.pmc.validation.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.validation.internal.result.pagelet.PageletValidationResultPO;
import com.cyrinor.component.pmc.validation.internal.result.pagelet.PageletValidationResultPOFactory;
import com.cyrinor.component.pmc.validation.internal.result.pagelet.PageletValidationResultPOKey;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.ValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

/**
 * A factory to create and retrieve validation results POs for pagelets.
 */
public class PageletValidationResultPersistenceFactory extends AbstractValidationResultPersistenceFactory<PageletPO>
{

    private PageletValidationResultPOFactory factory;

    public PageletValidationResultPersistenceFactory()
    {
        // The looked-up factory is cast, so the factory registered for PageletValidationResultPO
        // must be of this type, or construction fails with ClassCastException.
        factory = (PageletValidationResultPOFactory)NamingMgr.getInstance().lookupFactory(PageletValidationResultPO.class);
    }

    public boolean isApplicable(Object result)
    {
        // Returns true only for PageletPO instances; null and other types give false.
        return (result instanceof PageletPO);
    }

    public ValidationResultPO<PageletPO> create(ValidationResult<PageletPO> result,
                                                Domain domain)
    {
        PageletValidationResultPO ret = null;
        // The PO is created from the domain, the rule ID, the validity flag and the UUID of the
        // validated pagelet. The full result is then applied to it.
        ret = factory.create(domain, result.getRuleID(), result.isValid(), result.getValidatedObject().getUUID());
        ret.applyValidationResult(result);

        return ret;
    }

    public ValidationResultPO<PageletPO> getValidationResultPOByID(String id)
    {
        // The string ID is wrapped in the PO key type before the primary-key lookup.
        return factory.getObjectByPrimaryKey(new PageletValidationResultPOKey(id));
    }

}
