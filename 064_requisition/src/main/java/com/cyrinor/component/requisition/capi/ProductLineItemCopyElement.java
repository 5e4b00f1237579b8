package com.cyrinor.component.requisition.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * Holds the line item values that change while a cart is copied, so they can be written back
 * later. Only the UUID, quantity and the three PC prices are kept; no other field is restored.
 */
public class ProductLineItemCopyElement
{
    private String uuid;

    private Quantity quantity;
    private Money netPricePC;
    private Money grossPricePC;
    private Money taxPC;

    /**
     * ProductLineItemCopyElement constructor
     */
    public ProductLineItemCopyElement()
    {
    }

    /**
     * ProductLineItemCopyElement constructor
     */
    public ProductLineItemCopyElement(ProductLineItem pli) throws SystemException
    {
        // Takes the values from the item at construction, so restoreElements can be called right
        // away.
        saveElements(pli);
    }
    /**
     * This methods saves the PlI elements which
     * are going in change during the copy of a cart.
     *
     */
    public void saveElements(ProductLineItem pli)
           throws SystemException
    {
       // orig data
       uuid = pli.getUUID();
       // new data
       quantity = pli.getQuantity();

       // The net, gross and tax PC prices are saved as a set so restoreElements puts back a
       // consistent triple.
       netPricePC = pli.getNetPricePC();
       grossPricePC = pli.getGrossPricePC();
       taxPC = pli.getTaxPC();
    }

    /**
     * This methods restores the PlI elements which
     * are going in change during the copy of a cart.
     *
     */
    public void restoreElements(ProductLineItem pli)
           throws SystemException
    {
       // Writes back whatever saveElements recorded. On an instance built with the empty
       // constructor and never saved, every value set here is null.
       pli.setQuantity(quantity);
       pli.setNetPricePC(netPricePC);
       pli.setGrossPricePC(grossPricePC);
       pli.setTaxPC(taxPC);
    }

   /**
    * Returns the UUID of the item the values were saved from, for matching them to the right line
    * item on restore.
    */
   public String getUUIDPli()
   {
       return uuid;
   }

}
