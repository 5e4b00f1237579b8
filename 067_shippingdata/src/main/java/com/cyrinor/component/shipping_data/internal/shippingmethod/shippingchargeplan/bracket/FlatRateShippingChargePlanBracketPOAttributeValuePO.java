package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**************************************************************************************************
 * Represents the AttributeValuePO for a FlatRateShippingChargePlanBracketPO.
 */
@SuppressWarnings("nls")
public class FlatRateShippingChargePlanBracketPOAttributeValuePO extends AttributeValuePO
{
    /**
     * Initialize the relation meta info.
     */
    public static RelationDescription ownerRelation = null;

    /**********************************************************************************************
     * Mandatory constructor that creates the Persistent Object using the given ORMObjectFactory
     * and ORMObjectKey.
     *
     * @param factory ORMObjectFactory used to load the PO
     * @param key ORMObjectKey of the PO
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePO(ORMObjectFactory factory, FlatRateShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        // The key holds owner ID, attribute name and locale, so there is one row per attribute and
        // locale for each bracket.
        super(factory, key);
    }

    /**********************************************************************************************
     * Returns the name of the {@link ORMObjectFactory} to be used.
     *
     * @return the name of the {@link ORMObjectFactory} to be used
     */
    public String getFactoryName()
    {
        // The factory is found by the class name; FACTORY_NAME in the factory must match it.
        return getClass().getName();
    }

    /**********************************************************************************************
     * Loads default values into this PO.
     */
    public void load()
    {
        refresh();
    }

    /**********************************************************************************************
     *
     * @see com.cyrinor.beehive.core.capi.domain.AttributeValuePO#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**********************************************************************************************
     * Getter method for the Owner relation.
     *
     * @return a FlatRateShippingChargePlanBracketPO instance related to this PO via the Owner relation.
     */
    @Override
    public FlatRateShippingChargePlanBracketPO getOwner()
    {
        // Stays null until the ownerRelation description is set by
        // FlatRateShippingChargePlanBracketPOAttributeValuePOFactory.
        return (FlatRateShippingChargePlanBracketPO)getRelatedObject(ownerRelation);
    }
}
