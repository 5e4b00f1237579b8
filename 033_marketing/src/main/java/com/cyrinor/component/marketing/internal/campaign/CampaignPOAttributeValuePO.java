package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
*
* CampaignAttributeValuePO represents a prsistence objects class for the supportive table containing
* the \"attributeValues\" of a \"Campaign\".
* 
*/
public class CampaignPOAttributeValuePO extends AttributeValuePO
{

    /**
     * RelationDescription for the 1:n relation to the parent object CampaignPO.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Constructor to create or load a object instance.
     */
    public CampaignPOAttributeValuePO(final ORMObjectFactory aFactory, final CampaignPOAttributeValuePOKey aKey)
    {
        super(aFactory, aKey);
    }

    /**
     * SetUp the factory name.
     * 
     * @return The name of the used factory for thr creation of new instance.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * The load method, delegating to {@link #refresh()}.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Callback method to perform a change to the database.
     */
    @Override
    public void onChange()
    {
        // Adds nothing beyond the inherited behaviour.
        super.onChange();
    }

    /**
     * This is the owner method for the java model.
     * 
     * @return Returns the owner object for this dependent object.
     */
    @Override
    public CampaignPO getOwner()
    {
        // The owner is resolved through the relation set by the factory when the constructor runs.
        return (CampaignPO)getRelatedObject(ownerRelation);
    }

}
