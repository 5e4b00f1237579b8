package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.Iterator;

/**
 * UpdateRequisitionAddresses is in charge of updating all "addresses" in the <BR>
 * requisition, including the shiptoAddress(es) that are kept as attribute of the<BR>
 * Requisition's product line items.<BR>
 *
 */
public class UpdateRequisitionAddresses extends Pipelet {
    /**
     * Name of input parameter Requisition. The basket required for processing.<BR>
     * type=(com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket)<BR>
     */
    public static final String IO_REQUISITION_NAME = "Requisition";

    /**
     * Name of the input/output parameter ShipToAddressID. The id of the ship to<BR>
     * address for a product line item, or a service line item.<BR>
     * type=(java.lang.String)<BR>
     */
    public static final String IO_SHIPTOADDRESSID_NAME = "ShipToAddressID";

    /**
     * Name of the input/output parameter InvoiceToAddressID. The id of the bill to<BR>
     * address for a product line item, or a service line item.<BR>
     * type=(java.lang.String)<BR>
     */
    public static final String IO_INVOICETOADDRESSID_NAME = "InvoiceToAddressID";

    /**
     * Name of the input parameter ServiceToAddressID. The id of the service to<BR>
     * address set at the requisition.<BR>
     * type=(java.lang.String)<BR>
     */
    public static final String DN_SERVICE_TO_ADDRESS_ID = "ServiceToAddressID";

    /**
     * Configuration param for the pipelet.Configuration parameter that determines <BR>
     * strategy for updating ShipToAddresses of line items within a basket <BR>
     * Possible values are 'Override Product Line Items' <BR>
     * 'Update Product Line Items' then only PLI's with no shipToAddress will be <BR>
     * updated, 'Ignore Product Line Items' then no PLIs will be updated.<BR>
     */
    private String cfg_shipToAddressUpdateMode;

    // constant for valid values of cfg_shipToAddressUpdateMode
    public static final String MODE_OVERRIDE = "Override Product Line Items";

    public static final String MODE_UPDATE = "Update Product Line Items";

    public static final String MODE_IGNORE = "Ignore Product Line Items";

    /**
     * Reads the ship to address update mode from the configuration.
     *
     * @exception PipelineInitializationException
     *                if the configuration is corrupt.
     * @exception SystemException
     *                if an internal error occurred (e.g. database-transaction
     *                problem.)
     */
    public void init() throws PipelineInitializationException, SystemException {
        // A missing ShipToAddressUpdateMode entry falls back to MODE_IGNORE, so by default no
        // product line item ship-to address is touched.
        cfg_shipToAddressUpdateMode = (String) getConfiguration().get("ShipToAddressUpdateMode");
        if (cfg_shipToAddressUpdateMode == null) {
            // Any value other than the three mode constants is kept as given and then behaves like
            // MODE_IGNORE in execute, because neither equals() branch matches.
            cfg_shipToAddressUpdateMode = MODE_IGNORE;
        }
    }

    /**
     * Each of the three address IDs is optional and independent; a null ID leaves the current
     * value in place, so this pipelet only ever sets addresses and never clears them.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

        Basket requisition = (Basket) dict.getRequired(IO_REQUISITION_NAME);
        String shipToAddressID = (String) dict.get(IO_SHIPTOADDRESSID_NAME);
        String invoiceToAddressID = (String) dict.get(IO_INVOICETOADDRESSID_NAME);
        String serviceToAddressID = (String) dict.get(DN_SERVICE_TO_ADDRESS_ID);

        // An empty string is not null and is written through as given, unlike the ship-to check
        // further down, which treats empty the same as null.
        if (invoiceToAddressID != null) {
            requisition.setInvoiceToAddressID(invoiceToAddressID);
        }

        if (serviceToAddressID != null) {
            requisition.setServiceToAddressID(serviceToAddressID);
        }

        // Without a ShipToAddressID no line item is changed, whatever the configured mode is.
        if (shipToAddressID != null) {
            if (cfg_shipToAddressUpdateMode.equals(MODE_OVERRIDE)) {
                // Override mode writes the address to every product line item, replacing any
                // address already set.
                Iterator<ProductLineItem> PLIs = requisition.createProductLineItemsIterator();
                while (PLIs.hasNext()) {
                    ProductLineItem nextPLI = PLIs.next();
                    setProductLineItemShipToAddressID(nextPLI, shipToAddressID);
                }
            } else if (cfg_shipToAddressUpdateMode.equals(MODE_UPDATE)) {
                Iterator<ProductLineItem> PLIs = requisition.createProductLineItemsIterator();
                while (PLIs.hasNext()) {
                    ProductLineItem nextPLI = PLIs.next();
                    String addressID = nextPLI.getShipToAddressID();
                    // Update mode fills only items whose address is null or empty; items that
                    // already have an address, together with their dependents, keep the one they
                    // have.
                    if (addressID == null || addressID.equals("")) {
                        setProductLineItemShipToAddressID(nextPLI, shipToAddressID);
                    }
                }
            }
        }
        return PIPELET_NEXT;
    }

    /**
     * Set ShipToAddressID for the supplied product lineitem and for its dependent
     * product line items.
     *
     * @exception SystemException
     *                throws SystemException if an internal error occurred.
     */
    protected void setProductLineItemShipToAddressID(ProductLineItem aPLI, String aShipToAddressID)
                    throws SystemException {
        // The item's own address is set before its dependents, so in override mode a dependent
        // that is also iterated on its own ends up with the same ID either way.
        aPLI.setShipToAddressID(aShipToAddressID);
        setDependentPLIsShipToAddressIDRecursive(aPLI, aShipToAddressID);
    }

    /**
     * Recursive method to set the ShipToAddress ID in all dependent LineItems.
     *
     * @param lineItem
     *            the LineItem whose dependent line items are updated.
     * @param addressID
     *            the ship to address id to set.
     */
    private void setDependentPLIsShipToAddressIDRecursive(LineItem lineItem, String addressID) {
        // Dependent product line items get the address directly and are not descended into; other
        // dependent line items are walked recursively, so product items below a non-product item
        // are still reached.
        Iterator<LineItem> deps = lineItem.createDependentLineItemsIterator();
        while (deps.hasNext()) {
            LineItem item = deps.next();
            if (item instanceof ProductLineItem) {
                ((ProductLineItem) item).setShipToAddressID(addressID);
            } else {
                // This recursion is only as deep as the dependency chain and only ends if that
                // chain holds no cycle.
                setDependentPLIsShipToAddressIDRecursive(item, addressID);
            }
        }
    }
}
