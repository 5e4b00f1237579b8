/*
 * Turns validation results for view context persistent objects into stored result records and
 * loads those records by ID. A result PO factory is looked up once in the constructor and used by
 * both methods. Applicability depends only on whether the object is a ViewContextPO.
 */
package com.cyrinor.component.pmc.validation.internal.viewcontext;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.validation.internal.result.viewcontext.ViewContextValidationResultPO;
import com.cyrinor.component.pmc.validation.internal.result.viewcontext.ViewContextValidationResultPOFactory;
import com.cyrinor.component.pmc.validation.internal.result.viewcontext.ViewContextValidationResultPOKey;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.ValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

public class ViewContextValidationResultPersistenceFactory
                extends AbstractValidationResultPersistenceFactory<ViewContextPO>
{
    private ViewContextValidationResultPOFactory factory;
    
    public ViewContextValidationResultPersistenceFactory()
    {
        super();
        // Looked up by the result PO class; if the registered factory is not a
        // ViewContextValidationResultPOFactory, the cast throws ClassCastException while this
        // object is being constructed.
        factory = (ViewContextValidationResultPOFactory)NamingMgr.getInstance().lookupFactory(ViewContextValidationResultPO.class);
    }
    
    public boolean isApplicable(Object object)
    {
        return object instanceof ViewContextPO;
    }
    
    public ValidationResultPO<ViewContextPO> create(ValidationResult<ViewContextPO> result, Domain domain)
    {
        // The record is created in the given domain from the rule ID, the validity flag and the
        // UUID of the validated view context, so it refers to the view context by UUID.
        ViewContextValidationResultPO ret = factory.create(domain, result.getRuleID(), result.isValid(),
                        ((ViewContextPO)result.getValidatedObject()).getUUID());
        // After creation, the whole result is applied to the new record.
        ret.applyValidationResult(result);
        
        return ret;
    }
    
    public ValidationResultPO<ViewContextPO> getValidationResultPOByID(String id)
    {
        // The plain string ID is wrapped in the record's key type, and the record is then fetched
        // by primary key.
        return factory.getObjectByPrimaryKey(new ViewContextValidationResultPOKey(id));
    }
}
