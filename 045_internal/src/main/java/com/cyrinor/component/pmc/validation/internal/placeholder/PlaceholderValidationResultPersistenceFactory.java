/*
 * Turns validation results for AbstractPlaceholderPO objects into persistent
 * PlaceholderValidationResultPO records and loads them back by id. All storage goes through one
 * PlaceholderValidationResultPOFactory obtained from NamingMgr.
 */
package com.cyrinor.component.pmc.validation.internal.placeholder;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.validation.internal.result.placeholder.PlaceholderValidationResultPO;
import com.cyrinor.component.pmc.validation.internal.result.placeholder.PlaceholderValidationResultPOFactory;
import com.cyrinor.component.pmc.validation.internal.result.placeholder.PlaceholderValidationResultPOKey;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.ValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

public class PlaceholderValidationResultPersistenceFactory
            extends AbstractValidationResultPersistenceFactory<AbstractPlaceholderPO>
            
{
    
    /**
     * Looked up once per instance, keyed by the PO class, and cast to the concrete factory type.
     */
    private PlaceholderValidationResultPOFactory factory = 
        (PlaceholderValidationResultPOFactory)NamingMgr.getInstance().lookupFactory(PlaceholderValidationResultPO.class);

    public boolean isApplicable(Object object)
    {
        // Only placeholder persistent objects are handled by this factory.
        return object instanceof AbstractPlaceholderPO;
    }

    /**
     * The record is created from the domain, rule id, validity flag, and the validated object's
     * UUID and factory name. The full result is then applied to the record before it is returned.
     */
    public ValidationResultPO<AbstractPlaceholderPO> create(ValidationResult<AbstractPlaceholderPO> result, Domain domain)
    {
        PlaceholderValidationResultPO ret =
            this.factory.create(domain, result.getRuleID(), result.isValid(),
                                result.getValidatedObject().getUUID(), result.getValidatedObject().getFactoryName());
        ret.applyValidationResult(result);
        return ret;
    }

    public ValidationResultPO<AbstractPlaceholderPO> getValidationResultPOByID(String id)
    {
        // The plain string id is wrapped in the placeholder result key type before lookup.
        return this.factory.getObjectByPrimaryKey(new PlaceholderValidationResultPOKey(id));
    }

}
