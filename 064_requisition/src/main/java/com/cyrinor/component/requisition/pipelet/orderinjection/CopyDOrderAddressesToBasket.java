/*
 * Creates two StaticAddress objects for a Basket and fills them from the ship-to and invoice-to
 * DAddress of a DOrder. Both inputs come from the pipeline dictionary, and a missing one throws
 * PipeletExecutionException. The BasketMgr, looked up by name, creates both addresses for the
 * basket before any field is copied. Postal fields come from each source's postal address, contact
 * fields from its contact info, and name, title and company fields from the address itself. A
 * CreateException is logged at debug level and returns 2; otherwise the method returns 1 and puts
 * nothing into the dictionary.
 */
package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.rapi.common.DAddress;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;

/**
 * Creates new StaticAddresses from the persistent addresses of DOrder and attaches them to the Basket.
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>Basket</li>
 * <li>DOrder</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li><em>next</em></li>
 * <li>error</li>
 * </ul>
 */
public class CopyDOrderAddressesToBasket extends Pipelet
{
    /**
     * Name of basket pipeline dictionary entry (input).
     */
    public static final String IO_BASKET_NAME = "Basket";

    /**
     * Name of domain order pipeline dictionary entry (input).
     */
    public static final String IO_DORDER_NAME = "DOrder";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        // Missing inputs throw instead of returning 2, so no address is created for the basket on
        // that path.
        if (basket == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_BASKET_NAME + "' not available in pipeline dictionary.");
        }

        DOrder dOrder = (DOrder)dict.get(IO_DORDER_NAME);
        if (dOrder == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_DORDER_NAME + "' not available in pipeline dictionary.");
        }

        // The manager is looked up by its registered name on every call; it is not cached in a
        // field.
        final BasketMgr mgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
        try
        {
            // Both creations happen before any copying. If the second creation throws
            // CreateException, the first address has already been created for the basket when the
            // method returns 2.
            StaticAddress targetShipTo = mgr.createStaticAddress(basket);
            StaticAddress targetInvoiceTo = mgr.createStaticAddress(basket);

            // Neither source address is null-checked here. In this package, CheckDOrder reports
            // values "2" and "3" for an order that lacks one of them.
            DAddress sourceShipTo = dOrder.getShipToAddress();
            DAddress sourceInvoiceTo = dOrder.getInvoiceToAddress();

            // Address ID and address number both take getAddressRefID, so they always hold the
            // same value. Only the address name comes from getAddressRefName.
            targetShipTo.setAddressID(sourceShipTo.getAddressRefID());
            targetShipTo.setAddressName(sourceShipTo.getAddressRefName());
            targetShipTo.setAddressNr(sourceShipTo.getAddressRefID());
            // getPostalAddress() and getContactInfo() are called again for each field, and each
            // result is used directly.
            targetShipTo.setCity(sourceShipTo.getPostalAddress().getCity());
            targetShipTo.setCompanyName(sourceShipTo.getCompanyName());
            targetShipTo.setCompanyName2(sourceShipTo.getCompanyName2());
            targetShipTo.setCountryCode(sourceShipTo.getPostalAddress().getCountryCode());
            targetShipTo.setEMail(sourceShipTo.getContactInfo().getEMail());
            targetShipTo.setFax(sourceShipTo.getContactInfo().getFax());
            targetShipTo.setFirstName(sourceShipTo.getFirstName());
            targetShipTo.setHomepage(sourceShipTo.getContactInfo().getHomepage());
            targetShipTo.setLastName(sourceShipTo.getLastName());
            targetShipTo.setMobile(sourceShipTo.getContactInfo().getMobile());
            targetShipTo.setPhoneBusiness(sourceShipTo.getContactInfo().getPhoneBusiness());
            targetShipTo.setPhoneBusinessDirect(sourceShipTo.getContactInfo().getPhoneBusinessDirect());
            targetShipTo.setPhoneHome(sourceShipTo.getContactInfo().getPhoneHome());
            targetShipTo.setPostalCode(sourceShipTo.getPostalAddress().getPostalCode());
            targetShipTo.setState(sourceShipTo.getPostalAddress().getState());
            targetShipTo.setStreet(sourceShipTo.getPostalAddress().getStreet());
            targetShipTo.setStreet2(sourceShipTo.getPostalAddress().getStreet2());
            targetShipTo.setTitle(sourceShipTo.getTitle());
            // Only the ship-to flag is set on this object; its invoice-to flag is not touched.
            targetShipTo.setShipToAddress(true);

            // This block maps the same fields in the same order as the ship-to block. A field
            // added to one block is not copied for the other address unless it is added there as
            // well.
            targetInvoiceTo.setAddressID(sourceInvoiceTo.getAddressRefID());
            targetInvoiceTo.setAddressName(sourceInvoiceTo.getAddressRefName());
            targetInvoiceTo.setAddressNr(sourceInvoiceTo.getAddressRefID());
            targetInvoiceTo.setCity(sourceInvoiceTo.getPostalAddress().getCity());
            targetInvoiceTo.setCompanyName(sourceInvoiceTo.getCompanyName());
            targetInvoiceTo.setCompanyName2(sourceInvoiceTo.getCompanyName2());
            targetInvoiceTo.setCountryCode(sourceInvoiceTo.getPostalAddress().getCountryCode());
            targetInvoiceTo.setEMail(sourceInvoiceTo.getContactInfo().getEMail());
            targetInvoiceTo.setFax(sourceInvoiceTo.getContactInfo().getFax());
            targetInvoiceTo.setFirstName(sourceInvoiceTo.getFirstName());
            targetInvoiceTo.setHomepage(sourceInvoiceTo.getContactInfo().getHomepage());
            targetInvoiceTo.setLastName(sourceInvoiceTo.getLastName());
            targetInvoiceTo.setMobile(sourceInvoiceTo.getContactInfo().getMobile());
            targetInvoiceTo.setPhoneBusiness(sourceInvoiceTo.getContactInfo().getPhoneBusiness());
            targetInvoiceTo.setPhoneBusinessDirect(sourceInvoiceTo.getContactInfo().getPhoneBusinessDirect());
            targetInvoiceTo.setPhoneHome(sourceInvoiceTo.getContactInfo().getPhoneHome());
            targetInvoiceTo.setPostalCode(sourceInvoiceTo.getPostalAddress().getPostalCode());
            targetInvoiceTo.setState(sourceInvoiceTo.getPostalAddress().getState());
            targetInvoiceTo.setStreet(sourceInvoiceTo.getPostalAddress().getStreet());
            targetInvoiceTo.setStreet2(sourceInvoiceTo.getPostalAddress().getStreet2());
            targetInvoiceTo.setTitle(sourceInvoiceTo.getTitle());
            // The role flag is the only difference from the ship-to mapping.
            targetInvoiceTo.setInvoiceToAddress(true);
        }
        catch (CreateException cex)
        {
            // Only CreateException is caught. A SystemException, or a runtime exception from the
            // field copying, propagates out of execute.
            Logger.debug(this, "bts.Exception", cex);
            return 2;
        }
        return 1; // PIPELET_NEXT
    }
}
