/*
 * Converts validation results for slots into persistent SlotValidationResultPO records and loads
 * them back. create stores the rule ID, validity flag and the validated slot's UUID in the given
 * domain, then copies the remaining result data onto the new record. getValidationResultPOByID
 * loads a record by its primary key. Both use the ORM factory looked up once in the constructor.
 */
package com.cyrinor.component.pmc.validation.internal.slot;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.validation.internal.result.slot.SlotValidationResultPO;
import com.cyrinor.component.pmc.validation.internal.result.slot.SlotValidationResultPOFactory;
import com.cyrinor.component.pmc.validation.internal.result.slot.SlotValidationResultPOKey;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.ValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

/**
 * Persistence factory for {@link SlotValidationResultPO validation result for slots}.
 *
 */
public class SlotValidationResultPersistenceFactory extends AbstractValidationResultPersistenceFactory<SlotPO>
{

    private SlotValidationResultPOFactory factory;

    /**
     * Constructor.
     */
    public SlotValidationResultPersistenceFactory()
    {
        // The lookup happens eagerly, so the SlotValidationResultPO factory has to be registered
        // with NamingMgr before this class is instantiated.
        factory = (SlotValidationResultPOFactory)NamingMgr.getInstance().lookupFactory(SlotValidationResultPO.class);
    }


    public boolean isApplicable(Object object)
    {
        // Only persistent SlotPO instances are accepted; any other object, including other Slot
        // implementations, is not handled here.
        return object instanceof SlotPO;
    }

    public ValidationResultPO<SlotPO> create(ValidationResult<SlotPO> result, Domain domain)
    {
        // The slot's UUID is stored on the record to link it back to the validated slot.
        SlotValidationResultPO ret = factory.create(domain, result.getRuleID(), result.isValid(),
                        result.getValidatedObject().getUUID());
        ret.applyValidationResult(result);
        return ret;
    }

    public ValidationResultPO<SlotPO> getValidationResultPOByID(String id)
    {
        return factory.getObjectByPrimaryKey(new SlotValidationResultPOKey(id));
    }

}
