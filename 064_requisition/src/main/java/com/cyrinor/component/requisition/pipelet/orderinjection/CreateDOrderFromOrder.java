package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.rapi.common.DAddress;
import com.cyrinor.beehive.core.rapi.common.DContactInfo;
import com.cyrinor.beehive.core.rapi.common.DCustomAttribute;
import com.cyrinor.beehive.core.rapi.common.DPostalAddress;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.requisition.rapi.orderprocess.DProductLineItem;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Pipelet CreateDOrderFromOrder creates a DOrder object from an Order.
 *
 */
public class CreateDOrderFromOrder extends Pipelet
{
    /**
     * Pipeline Input Parameter. It is mandatory.
     * Source Order object.
     */
    public static final String IO_ORDER_NAME = "Order";

    /**
     * Pipeline Output Parameter. It is mandatory.
     * Target DOrder object.
     */
    public static final String IO_DORDER_NAME = "DOrder";


    /**
     * Init
     * @throws PipelineInitializationException if the pipelet cannot be initialized or
     *         SystemException in case of internal errors
     *
     * @see Pipelet#init()
     */
    @Override
    public void init()  throws PipelineInitializationException, SystemException
    {
    }

    /**
     * Execute
     * @see Pipelet#execute(PipelineDictionary)
     *
     * @param dict Pipeline dictionary
     * @throws PipeletExecutionException if a mandatory input parameter is missing or
     *         SystemException in case of internal errors
     * @return int Return code
     */
    @Override
    public int execute(PipelineDictionary dict)  throws PipeletExecutionException, SystemException
    {
        // A missing Order stops the pipeline with an exception instead of an error exit, so a
        // caller cannot route around it with an error branch.
        Order order = (Order)dict.get(IO_ORDER_NAME);
        if (order == null)
            throw new PipeletExecutionException("Mandatory input parameter 'Order' not available in pipeline dictionary.");

        // project order
        DOrder dOrder = new DOrder();
        // Base data is copied first, and line items and addresses are added after it.
        updateDOrderBaseData(dOrder, order);

        // create product line items
        DProductLineItem pliDOrder = null;
        ProductLineItem pliOrder = null;

        Vector<DProductLineItem> itemsDOrder = new Vector<DProductLineItem>();
        // Every item the iterator returns is projected. An order with no items still produces a
        // DOrder, with an empty line item list.
        Iterator<ProductLineItem> itemsOrder = order.createProductLineItemsIterator();
        while(itemsOrder.hasNext())
        {
        	pliOrder = itemsOrder.next();
        	//create a new ProductLineItem as a projection of the Order ProductLineItem
        	pliDOrder = createDProductLI(pliOrder);
        	// createDProductLI as shown never returns null, so this check only matters if an
        	// override returns null to leave an item out.
        	if(pliDOrder != null)
        	{
        		itemsDOrder.add(pliDOrder);
        	}
        }
        // The DOrder receives a list built here and never the source order's own collection.
        dOrder.setLineItems( itemsDOrder );

        // set the same invoice-to address for ship-from address
        DAddress adr = createDAddress(order.getInvoiceToAddress());
        // One DAddress instance is used for both invoice-to and ship-from, so a later change to
        // one also changes the other.
        dOrder.setInvoiceToAddress(adr);
        dOrder.setShipFromAddress(adr);
        
        // put output parameters to pipeline dictionary
        dict.put(IO_DORDER_NAME, dOrder);

        return PIPELET_NEXT;
    }

    /**
     * Updates the base data of an DOrder using the (prototype) order.
     *
     * @param dOrder The target data object the new values should be set.
     * @param order The source order for the values.
     * @throws SystemException in case of internal errors
     */
    @SuppressWarnings("deprecation")
	protected void updateDOrderBaseData(DOrder dOrder, Order order) throws SystemException
    {
        dOrder.setBuyerNo(order.getBuyerNo());
        dOrder.setBuyerName(order.getBuyerName());
        // Missing dates default to the time of projection, so the DOrder always carries both
        // dates. The date shown then may not be the order's real date.
        dOrder.setCreationDate(order.getCreationDate() != null ? order.getCreationDate() : new Date());
        dOrder.setRequestedDeliveryDate(order.getRequestedDeliveryDate() != null ?
        		order.getRequestedDeliveryDate() : new Date());
        dOrder.setDocumentNo(order.getDocumentNo());
        dOrder.setLeadCurrencyCode(order.getLeadCurrencyCode());
        dOrder.setPurchaseCurrencyCode(order.getPurchaseCurrencyCode());
        dOrder.setGrandTotalGrossPriceLC(order.getGrandTotalGrossPriceLC());
        dOrder.setGrandTotalGrossPricePC(order.getGrandTotalGrossPricePC());
        dOrder.setGrandTotalGrossPricePTC(order.getGrandTotalGrossPricePTC());
        dOrder.setGrandTotalNetPriceLC(order.getGrandTotalNetPriceLC());
        dOrder.setGrandTotalNetPricePC(order.getGrandTotalNetPricePC());
        dOrder.setGrandTotalTaxLC(order.getGrandTotalTaxLC());
        dOrder.setGrandTotalTaxPC(order.getGrandTotalTaxPC());
        dOrder.setInvoiceUsedAsPackingSlip(order.isInvoiceUsedAsPackingSlip());
        
        // set custom attributes
        Vector<DCustomAttribute> attrList = new Vector<DCustomAttribute>();
        // DisplayName is the domain name and document number joined by a hyphen, for example
        // domain "Shop" with document "1001" gives "Shop-1001". A null domain throws
        // NullPointerException here.
        attrList.add(new DCustomAttribute("DisplayName", order.getDomain().getDomainName() + "-" + order.getDocumentNo()));
        dOrder.setCustomAttributes(attrList);
    }

    /**
     * Copies the prices, tax, quantities and product data of one source line item into a new
     * DProductLineItem.
     */
    protected DProductLineItem createDProductLI(ProductLineItem pli) throws SystemException
    {
    	DProductLineItem dPli = new DProductLineItem();
    	dPli.setGrossPriceLC(pli.getGrossPriceLC());
    	dPli.setGrossPricePC(pli.getGrossPricePC());
    	dPli.setNetPriceLC(pli.getNetPriceLC());
    	dPli.setNetPricePC(pli.getNetPricePC());
    	dPli.setTaxClassCode(pli.getTaxClassCode());
    	dPli.setTaxLC(pli.getTaxLC());
    	dPli.setTaxPC(pli.getTaxPC());
    	dPli.setTaxRate(pli.getTaxRate());
    	dPli.setBasedOnNetPrice(pli.isBasedOnNetPrice());
    	dPli.setAdhoc(pli.isAdhoc());
    	dPli.setBasePriceFixed(pli.isBasePriceFixed());
    	dPli.setBasePricePC(pli.getBasePricePC());
    	dPli.setMinOrderQuantity(pli.getMinOrderQuantity());
    	dPli.setProductName(pli.getProductName());
    	dPli.setProductShortDescription(pli.getProductShortDescription());
    	dPli.setProductThumbnail(pli.getProductThumbnail());
    	dPli.setQuantity(pli.getQuantity());
        dPli.setSingleBasePricePC(pli.getSingleBasePricePC());
        dPli.setSinglePricePC(pli.getSinglePricePC());
        dPli.setStepQuantity(pli.getStepQuantity());
        dPli.setSelectedQuantity(pli.getSelectedQuantity());

        // The definition product ref is passed on as it is. Only the seller ref may be rewritten
        // below.
        ProductRef definitionProductRef = pli.getDefinitionProductRef();

    	//If an original vendor ID is set, replace the seller's domain in the product ref with it.
        ProductRef sellerProductRef = pli.getSellerProductRef();
        // A blank or whitespace-only ORIGINAL_VENDOR_ID counts as absent, and so does one equal to
        // the seller domain. In all those cases the seller ref is kept.
        String originVendorID = pli.getString("ORIGINAL_VENDOR_ID");
        // sellerProductRef must not be null when a vendor ID is present, or getDomainName throws.
        if (originVendorID != null && originVendorID.trim().length() > 0 && !originVendorID.equals(sellerProductRef.getDomainName()))
        {
            // This builds "SKU@vendor". For example, SKU "A-1" with vendor "V9" gives "A-1@V9",
            // which is then parsed back into a ProductRef.
            StringBuffer buf = new StringBuffer(sellerProductRef.getProductSKU());
            buf.append('@').append(originVendorID);
            try
            {
                sellerProductRef = ProductRef.fromString(buf.toString());
            }
            catch (IllegalProductRefFormatException e)
            {
                // If the combined string cannot be parsed, the original seller ref is used and the
                // line item is still projected.
                sellerProductRef = pli.getSellerProductRef();
            }
        }

    	dPli.setDefinitionProductRef(definitionProductRef);
    	dPli.setSellerProductRef(sellerProductRef);

    	return dPli;
    }


    /**
     * Builds a new, non-persistent DAddress with fresh postal and contact parts. The address
     * argument must not be null, because every field is read from it.
     */
    protected DAddress createDAddress(Address address) throws SystemException
    {
    	DAddress dAddr = new DAddress();

        DPostalAddress pAddr = new DPostalAddress();
        DContactInfo cInfo = new DContactInfo();
        // Both parts are attached before any field is set, because the setters below go through
        // getPostalAddress and getContactInfo.
        dAddr.setPostalAddress(pAddr);
        dAddr.setContactInfo(cInfo);

        // address refid and name
        dAddr.setAddressRefID(address.getAddressID());
        dAddr.setAddressRefName(address.getAddressName());

        // loading address city
        dAddr.getPostalAddress().setCity(address.getCity());

        // loading company name
        dAddr.setCompanyName(address.getCompanyName());
        dAddr.setCompanyName2(address.getCompanyName2());

        // loading country code (ISO3166)
        dAddr.getPostalAddress().setCountryCode(address.getCountryCode());

        // loading mail
        dAddr.getContactInfo().setEMail(address.getEMail());

        // loading fax
        dAddr.getContactInfo().setFax(address.getFax());


        // firstname
        dAddr.setFirstName(address.getFirstName());

        // loading homepage
        dAddr.getContactInfo().setHomepage(address.getHomepage());

        // lastname
        dAddr.setLastName(address.getLastName());

        // loading mobile
        dAddr.getContactInfo().setMobile(address.getMobile());

        // loading phone-business, -business direct, -home
        dAddr.getContactInfo().setPhoneBusiness(address.getPhoneBusiness());
        dAddr.getContactInfo().setPhoneBusinessDirect(address.getPhoneBusinessDirect());
        dAddr.getContactInfo().setPhoneHome(address.getPhoneHome());

        // loading postalcode
        dAddr.getPostalAddress().setPostalCode(address.getPostalCode());

        // loading state
        dAddr.getPostalAddress().setState(address.getState());

        // loading street, street2
        dAddr.getPostalAddress().setStreet(address.getStreet());
        dAddr.getPostalAddress().setStreet2(address.getStreet2());

        // title
        dAddr.setTitle(address.getTitle());

        // returns non persistent DAddress object
        return dAddr;
    }


}
