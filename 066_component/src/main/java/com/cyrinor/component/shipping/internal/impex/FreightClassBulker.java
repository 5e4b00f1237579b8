package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;

/**
 * This class imports a freight class and its associated reference objects to
 * the business object framework.
 */
public class FreightClassBulker
                extends BaseBulker<ElementFreightClass, FreightClass>
{
    /**
     * Constructor a new freight class bulker.
     */
    FreightClassBulker(Transaction transaction, ImpexLogger logger, Domain domain)
    {
        super(transaction, logger, domain);
    }

    /**
     * Creates a freight class and all its reference objects from an element and
     * will be stored into the business objects framework.
     * 
     * @param frgtCls
     * @throws ImportException 
     */
    public void createFreightClass(ElementFreightClass frgtCls) throws ImportException
    {
        // Import works as an upsert: an existing freight class with this ID is updated, otherwise
        // a new one is created.
        String frgtClsID = frgtCls.getId();
        FreightClass freightClass = freightClassRepository.get(frgtClsID);

        if (freightClass == null)
        {
            freightClass = freightClassRepository.create(frgtClsID);
        }

        // This only ever sets the default and never clears it; a false flag leaves the current
        // default as it is.
        if (frgtCls.isDefaultFreightClass())
        {
            freightClassRepository.setDefaultFreightClass(freightClass);
        }

        // These four flags are always overwritten, so a flag missing from the XML ends up as the
        // element's default value.
        freightClass.setActive(frgtCls.isActive());
        freightClass.setDigital(frgtCls.isDigital());
        freightClass.setShipAlone(frgtCls.isShipAlone());
        freightClass.setService(frgtCls.isService());

        // create custom attributes
        bulkCustomAttributes(frgtCls, freightClass);

        // create shipping eligibilities
        if (frgtCls.getShippingEligibility() != null)
        {
            // Eligibilities are handled by their own bulker, which shares this bulker's
            // transaction, logger and domain.
            ShippingEligibilityBulker bulker = new ShippingEligibilityBulker(transaction, logger, domain);
            bulker.create(freightClass, frgtCls.getShippingEligibility());
        }
        else
        {
            // warn that no shipping method is eligible for this freight class
            logger.logMessage(2, "bc_shipping.impex.FreightClass_W_NoShippingEligibilityForFreightClass");
        }
    }

    /**
     * Deletes all data of a freight class and its reference objects from the
     * business objects framework.
     * 
     * @param frgtCls
     * @throws ImportException 
     */
    public void deleteFreightClass(ElementFreightClass frgtCls) throws ImportException
    {
        // Deleting an ID that does not exist does nothing and raises no error.
        String frgtClsID = frgtCls.getId();
        FreightClass freightClass = freightClassRepository.get(frgtClsID);

        // delete
        if (freightClass != null)
        {
            // The eligibility assignments are removed before the freight class itself, so nothing
            // is left pointing at a removed class.
            ShippingEligibilityBulker bulker = new ShippingEligibilityBulker(transaction, logger, domain);
            bulker.delete(freightClass);
            freightClassRepository.remove(freightClass);
        }
    }
}
