package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent object representing the concrete entity for <CODE>PriceDefinitionProductAssignmentPOAttributeValuePO</CODE>
 * objects.
 */
public class PriceDefinitionProductAssignmentPOAttributeValuePO extends AttributeValuePO
{
    /**
     * Property {@link PriceDefinitionProductAssignmentPOAttributeValuePO.owner}.
     */
    public static RelationDescription ownerRelation = null;

/**
* Constructor.
*/
    public PriceDefinitionProductAssignmentPOAttributeValuePO(ORMObjectFactory aFactory, PriceDefinitionProductAssignmentPOAttributeValuePOKey aKey)
{
    // The key passed in is the owner/name/language triple.
    super(aFactory, aKey);
}

/**
 * Retrieves the factory name.
 * <p>The factory usually looks up the objects using the name under which the
 * factory is registered in the naming service.</p>
 * @return Factory name for factory creating PO objects of this class type.
 */
    public String getFactoryName()
{
    // The runtime class name equals the factory's FACTORY_NAME, which is how the factory is
    // located.
    return getClass().getName();
}

/**
 * Loads this persistent object by refreshing it.
 */
    public void load()
{
    // Loading is done by refreshing, so any unsaved in-memory state is replaced by the stored
    // values.
    this.refresh();
}

/**
 * This method is used to signal onChange() events to all objects this component
 * depends upon.
 * In a handwritten beehive class the developer can use it to propagate
 * onChange() events to other dependent classes.
 */
    @Override
    public void onChange()
{
    // This only delegates. Add propagation here if dependent objects must react to changes.
    super.onChange();
}

/**
 * Retrieves the related object for the relation <CODE>owner</CODE>.
 * @pre none
 * @net
 * @return The requested value
 */
    @Override
    public PriceDefinitionProductAssignmentPO getOwner()
{
    // The cast assumes the owner relation only ever targets PriceDefinitionProductAssignmentPO,
    // which the attribute-value factory's create method ensures.
    return (PriceDefinitionProductAssignmentPO)getRelatedObject(PriceDefinitionProductAssignmentPOAttributeValuePO.ownerRelation);
}
}
