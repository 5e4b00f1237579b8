/*
 * Writes imported product attribute group elements to the database, one transaction per element.
 * bulk() skips mode 1 and any element that is not a group element. For the rest, it branches on
 * the import mode to remove, re-create, create or update the group PO carried by the element.
 * createProductAttributeGroup makes a new PO through the factory and then hands off to
 * updateProductAttributeGroup, which copies the fixed flag, type code, REST flag, strings and
 * descriptors onto it. Any exception is logged to both loggers and rolled back, and the element is
 * reported as failed.
 */
package com.cyrinor.component.product.internal.impex.productattributegroup;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeDescriptorPO;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeDescriptorPOFactory;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeGroupPO;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeGroupPOFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Bulker for importing elements into the database.
 * 
 */
public class ElementBulkerProductAttributeGroup extends ElementBulkerORM
{

    /**
     * Creates the AttributeGroupPO for a group that is not on the element yet, from the domain, id
     * and type code.
     */
    @Inject
    AttributeGroupPOFactory factory;

    /**
     * Creates descriptor POs for descriptor ids the group does not have yet.
     */
    @Inject
    AttributeDescriptorPOFactory descriptorFactory;

    /**
     * Do nothing. Everything is done per element inside of the transaction.
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#finish()
     */
    @Override
    public boolean finish()
    {
        // Returns true unconditionally, because each bulk call commits its own transaction.
        return true;
    }

    /**
     * Bulks the element and writes the product attribute group in the database.
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#bulk(com.cyrinor.beehive.core.capi.impex.Element)
     */
    @Override
    public boolean bulk(Element element)
    {
        // Mode 1 elements are accepted without any database work or transaction.
        if (element.getImportMode() == 1)
        {
            return true;
        }

        // Other element types are passed over and still reported as success.
        if (!(element instanceof ProductAttributeGroupElement))
        {
            return true;
        }
        
        ProductAttributeGroupElement pAGElement = (ProductAttributeGroupElement)element;
        
        try
        {
            // All writes for this element share this transaction: it is committed below or rolled
            // back in the catch.
            beginTransaction();

            // May be null, and each mode branches on this.
            AttributeGroupPO attrGroupPO = pAGElement.getAttributeGroupPO();

            switch (element.getImportMode())
            {
                // Mode 8 removes an existing group unless it is fixed. A fixed group only produces
                // a warning, and a missing group is a no-op that still commits.
                case 8:
                    if (attrGroupPO != null)
                    {
                        if (attrGroupPO.isFixed() == false)
                        {
                            removeProductAttributeGroup(attrGroupPO);
                        }
                        else
                        {
                            Logger.warn(this,
                                        "Fixed attribute group with id {} can not be deleted",
                                        pAGElement.getId());
                        }
                    }
                    break;

                // Mode 16 always ends with a freshly created group. An existing group is removed
                // first but its fixed flag carries over, so a fixed group stays fixed after
                // re-creation. Removal and creation share one transaction, so a failed create also
                // rolls back the removal.
                case 16:
                    if (attrGroupPO == null)
                    {
                        pAGElement.setFixed(false);
                        createProductAttributeGroup(pAGElement);
                    }
                    else
                    {
                        pAGElement.setFixed(attrGroupPO.isFixed());
                        removeProductAttributeGroup(attrGroupPO);
                        createProductAttributeGroup(pAGElement);
                    }
                    break;

                // Mode 2 creates only missing groups. An existing group is left unchanged and
                // reported with message level 8 plus a debug log.
                case 2:
                    if (attrGroupPO == null)
                    {
                        pAGElement.setFixed(false);
                        createProductAttributeGroup(pAGElement);
                    }
                    else
                    {
                        logger.logMessage(8,
                                                   pAGElement.getId() + " is already existing.");
                        Logger.debug(this,
                                     "ProductAttributeGroup@Domain: '{}@{}' is already existing.",
                                     pAGElement.getId(),
                                     pAGElement.getDomainName());
                    }
                    break;

                // Mode 4 creates a non-fixed group without checking attrGroupPO.
                case 4:
                    pAGElement.setFixed(false);
                    createProductAttributeGroup(pAGElement);
                    break;

                // Mode 32 updates an existing group in place and keeps its fixed flag. A missing
                // group is created only when the bulk flag is set; otherwise nothing is written.
                case 32:
                    if (attrGroupPO == null)
                    {
                        if (pAGElement.getBulkFlag())
                        {
                            pAGElement.setFixed(false);
                            createProductAttributeGroup(pAGElement);
                        }
                    }
                    else
                    {
                        pAGElement.setFixed(attrGroupPO.isFixed());
                        updateProductAttributeGroup(pAGElement);
                    }
                    break;

                default:
                    // Thrown inside the try, so an unknown mode is logged, rolled back and
                    // reported as false like any other failure.
                    throw new IllegalStateException("Invalid import mode: " + element.getImportMode());
            }

            commitTransaction();

        }
        catch (Exception e)
        {
            logger.logMessage(1, e, true);
            Logger.error(this,"Error occured during import of ProductAttributeGroup@Domain: '{}@{}'", pAGElement.getId(), pAGElement.getDomainName(), e);
            // Undoes any partial removal or creation for this element only; earlier elements keep
            // their committed changes.
            rollbackTransaction();
            return false;
        }
        return true;
    }

    /**
     * Inserts a new ProductAttributeGroup in the database together with all of its subordinate entities.
     * 
     * @param productAttributeGroupElement ProductAttributeGroupElement
     */
    protected void createProductAttributeGroup(ProductAttributeGroupElement productAttributeGroupElement)
    {
        // The domain is resolved from the element's domain UUID. The new PO is stored back on the
        // element so the update step can find it.
        AttributeGroupPO attributeGroupPO = factory.create(domainMgr.getDomainByUUID(productAttributeGroupElement.getDomainID()),
                                                           productAttributeGroupElement.getId(), productAttributeGroupElement.getTypeCode());

        productAttributeGroupElement.setAttributeGroupPO(attributeGroupPO);

        // Creation reuses the update path, so a new group receives the same fields, strings and
        // descriptors as an updated one.
        updateProductAttributeGroup(productAttributeGroupElement);
    }

    /**
     * Updates a ProductAttributeGroup in the database together with all of its subordinate entities.
     * 
     * @param pAGElement the bean representation of the ProductAttributeGroup
     */
    protected void updateProductAttributeGroup(ProductAttributeGroupElement pAGElement)
    {
        AttributeGroupPO attributeGroupPO = pAGElement.getAttributeGroupPO();
        
        // Nothing is written when the element carries no PO.
        if (attributeGroupPO != null)
        {
            //set values of the customers attribute group
            attributeGroupPO.setFixed(pAGElement.isFixed());
            attributeGroupPO.setTypeCode(pAGElement.getTypeCode());
            // A missing REST flag is stored as the string false, so this attribute is set on every
            // group written here.
            attributeGroupPO.putString("AvailableViaREST", (pAGElement.getAvailableViaRest() != null) ? pAGElement.getAvailableViaRest() : "false");
            // Display names of fixed groups are left untouched. Descriptions and descriptors below
            // are written for fixed and non-fixed groups alike.
            if (!pAGElement.isFixed())
            {
                List<CustomStringElement> displayNames = pAGElement.getDisplayNames();
                for (CustomStringElement cse : displayNames)
                {
                    attributeGroupPO.setDisplayName(cse.getContent(), cse.getLocale());
                }
            }

            //set the descriptions
            List<CustomStringElement> descriptions = pAGElement.getDescriptions();
            for (CustomStringElement cse : descriptions)
            {
                attributeGroupPO.setDescription(cse.getContent(), cse.getLocale());
            }

            //set the attribute descriptors for customer's groups and existing base groups
            List<AttributeDescriptorElement> attributeDescriptors = pAGElement.getAttributeDescriptors();
            // Descriptors already on the group but absent from the element are left as they are.
            for (AttributeDescriptorElement ade : attributeDescriptors)
            {
                //check if a descriptor with this name is already in there
                AttributeDescriptorPO attributeDescriptorPO = null;
                // Looks up by descriptor id so that a re-import updates the existing descriptor
                // instead of adding a second one.
                attributeDescriptorPO = (AttributeDescriptorPO)attributeGroupPO.getAttributeDescriptor(ade.getId());
                if (null == attributeDescriptorPO)
                {
                    attributeDescriptorPO = descriptorFactory.create(pAGElement.getAttributeGroupOwningDomain(),
                                                                     ade.getId(),
                                                                     attributeGroupPO);
                  
                }
                //set the display names
                List<CustomStringElement> attributeDescriptorDisplayNames = ade.getDisplayNames();
                for (CustomStringElement cse : attributeDescriptorDisplayNames)
                {
                    attributeDescriptorPO.setDisplayName(cse.getContent(), cse.getLocale());
                }

                //set the attribute descriptors position
                attributeDescriptorPO.setPosition(ade.getPosition());
            }
            
        }
    }
    
    /**
     * Removes a ProductAttributeGroup from the database.
     * 
     * @param attributeGroupPO the AttributeGroupPO to be removed
     */
    protected void removeProductAttributeGroup(AttributeGroupPO attributeGroupPO)
    {
        attributeGroupPO.remove();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#setLogger(com.cyrinor.beehive.core.capi.impex.ImpexLogger)
     */
    @Override
    public void setLogger(ImpexLogger logger)
    {
        // Stores the impex logger that bulk() writes its failure and already-existing messages to.
        this.logger = logger;
    }
}
