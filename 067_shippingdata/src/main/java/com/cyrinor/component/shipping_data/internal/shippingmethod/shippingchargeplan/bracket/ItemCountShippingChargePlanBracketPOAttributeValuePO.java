package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**************************************************************************************************
 * Represents the AttributeValuePO for a ItemCountShippingChargePlanBracketPO.
 */
@SuppressWarnings("nls")
public class ItemCountShippingChargePlanBracketPOAttributeValuePO extends AttributeValuePO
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
    public ItemCountShippingChargePlanBracketPOAttributeValuePO(ORMObjectFactory factory, ItemCountShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        // The key holds owner ID, attribute name and locale, one row per attribute and locale.
        super(factory, key);
    }

    /**********************************************************************************************
     * Returns the name of the {@link ORMObjectFactory} to be used.
     *
     * @return the name of the {@link ORMObjectFactory} to be used
     */
    public String getFactoryName()
    {
        // The factory is found by this class name.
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
     * @return a ItemCountShippingChargePlanBracketPO instance related to this PO via the Owner relation.
     */
    @Override
    public ItemCountShippingChargePlanBracketPO getOwner()
    {
        // Stays null until ownerRelation is set by this PO's attribute value factory.
        return (ItemCountShippingChargePlanBracketPO)getRelatedObject(ownerRelation);
    }
}
