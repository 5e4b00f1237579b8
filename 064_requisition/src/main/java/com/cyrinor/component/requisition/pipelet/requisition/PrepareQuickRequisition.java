package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This pipelet prepares the input parameters for the target pipeline,
 * that should add the quick basket entries to a basket.
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>ProductQuantity_&lt;prodno | 2 digits&gt String: quantity value</li>
 * <li>ProductIdentifier_&lt;prodno | 2 digits&gt String: SKU value</li>
 * </ul>
 * <P>
 * <em>Output parameter: </em>
 * <ul>
 * <li>ProductRefIDs String[]: product references (sku@domain) of the found products</li>
 * <li>Quantity_&lt;sku@domain &gt; String[]: quantity values of the product</li>
 * <li>ERROR_SKU String: comma separated SKUs that could not be found</li>
 * </ul>
 */

public class PrepareQuickRequisition extends Pipelet {

    /**
     * Constant for input key for offer rep domain.
     */
    public static final String IO_OFFERREPDOMAIN_NAME = "OfferRepDomain";

    /**
     * Constant for input key for offer rep domains.
     */
    public static final String IO_OFFERREPDOMAINS_NAME = "OfferRepDomains";

    /**
     * Constant for input key for quantity of line item.
     */
    public static final String IO_PRODUCTQUANTITY_XX_NAME = "ProductQuantity_xx";

    /**
     * Form key prefix for SKU fields; the part after the prefix orders the rows and pairs each SKU
     * with its ProductQuantity_ field.
     */
    public static final String IO_PRODUCTIDENTIFIER_XX_NAME = "ProductIdentifier_xx";

    /**
     * Constant for output key for product IDs
     */
    public static final String IO_PRODUCTREFIDS_NAME = "ProductRefIDs";

    /**
     * Constant for output key for quantities
     */
    public static final String IO_QUANTITY_XXX_YYY_NAME = "Quantity_XXX@YYY";

    /**
     * Constant for quantity prefix
     */
    private static final String I_QUANTITY_PREFIX = "ProductQuantity_";

    /**
     * Used both to collect the form keys and to read each SKU, so the suffix found here must match
     * the quantity key suffix.
     */
    private static final String I_IDENTIFIER_PREFIX = "ProductIdentifier_";

    /**
     * Output keys are this prefix plus the product reference, e.g. "Quantity_" + "ABC@Shop" gives
     * "Quantity_ABC@Shop".
     */
    private static final String O_QUANTITY_PREFIX = "Quantity_";

    /**
     * Constant for sku with errors
     */
    private static final String O_ERROR_SKU = "ERROR_SKU";

    private ProductMgr productMgr = null;

    /**
     * Inits the pipelet.
     * 
     * @throws PipelineInitializationException
     *             in case of error state
     */
    public void init() throws PipelineInitializationException {
        productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager(
                "ProductMgr");
    }

    /**
     * This is the pipelets execution method. It prepares the input parameters
     * for the target pipeline, that adds the quick order entries to an existing
     * requisition.
     * 
     * @param dict
     *            pipeline dictionary
     * @return PIPELET_ERROR if a SKU could not be found, PIPELET_NEXT otherwise
     * @exception PipeletExecutionException
     *                in case of error processing the pipelet.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        Domain offerRepDomain = (Domain) dict.get(IO_OFFERREPDOMAIN_NAME);
        Iterator offerRepDomains = (Iterator) dict.get(IO_OFFERREPDOMAINS_NAME);
        ArrayList productRefs = null;
        ArrayList productDomains = null;
        Iterator formKeys = null;
        Product product = null;
        String sku = null;
        String quantity = null;
        String productRef = null;

        boolean error = false;
        StringBuffer errorSKU = new StringBuffer(256);

        productRefs = new ArrayList();
        productDomains = new ArrayList();

        if (offerRepDomain != null) {
            productDomains.add(offerRepDomain);
        }
        if (offerRepDomains != null) {
            while (offerRepDomains.hasNext()) {
                productDomains.add(offerRepDomains.next());
            }
        }

        if (productDomains.size() == 0) {
            throw new PipeletExecutionException(
                    "Neither input parameter '"
                            + IO_OFFERREPDOMAIN_NAME
                            + "' nor '"
                            + IO_OFFERREPDOMAINS_NAME
                            + "' available in pipeline dictionary.");
        }

        // Suffixes come back sorted so that numeric rows keep their entered order, e.g. "2" before
        // "10".
        formKeys = getOrderedFormKeys(dict, I_IDENTIFIER_PREFIX);

        while (formKeys.hasNext()) {
        	String s = (String)formKeys.next();
        	sku = (String)dict.get(I_IDENTIFIER_PREFIX + s);
        	// Blank or missing SKU rows are skipped silently; they neither add a reference nor
        	// mark an error.
        	if (sku == null)
        		continue;
        	sku = sku.trim();
        	if (sku.length() == 0)
        		continue;
        	
	        // determine product
        	product = getProductBySKU(sku, productDomains.iterator());
	        // An unknown SKU is recorded with a trailing comma and the loop goes on, so all found
	        // products are still prepared.
	        if (product == null) {
	            error = true;
	            errorSKU.append(sku);
	            errorSKU.append(',');
	            continue;
	        }

	        // The reference uses the domain where the product was found, which is the first
	        // matching domain in input order.
	        productRef = sku + '@' + product.getDomain().getDomainName();

	        productRefs.add(productRef);
	        
	        // The quantity is read without a null check and trimmed below, so every non-blank SKU
	        // row needs a matching quantity field.
	        quantity = dict.getFormValue(I_QUANTITY_PREFIX + s);
	        // A SKU entered in several rows gets one quantity per row, appended in row order to
	        // the same key; its reference is also added once per row.
	        String[] quantities = dict.getFormValues(O_QUANTITY_PREFIX + productRef);
	        if (quantities == null)
	        	quantities = new String[0];
	        ArrayList newQuantities = new ArrayList(Arrays.asList(quantities));
	        newQuantities.add(quantity.trim());
	
	        dict.setFormValues(O_QUANTITY_PREFIX + productRef, 
	        	(String[])newQuantities.toArray(new String[newQuantities.size()]));
        }

        // Set even when empty, so later steps always find a ProductRefIDs array.
        String[] a = new String[productRefs.size()];
        dict.setFormValues(IO_PRODUCTREFIDS_NAME, (String[]) 
        		productRefs.toArray(a));

        if (error) {
            // Drops the final comma; this is reached only when at least one SKU was appended, so
            // the buffer is never empty here.
            errorSKU.setLength(errorSKU.length() - 1);
            dict.put(O_ERROR_SKU, errorSKU.toString());
            return PIPELET_ERROR;
        } else {
            return PIPELET_NEXT;
        }

    }

    /**
     * Helper method that looks up the product for given SKU in given domain
     * list.
     */
    protected Product getProductBySKU(String sku, Iterator domains) {
        Product product;
        // The domains are tried in order and the first hit wins.
        while (domains.hasNext()) {
            product = productMgr.getProductBySKU(sku, (Domain) domains.next());
            if (product != null) {
                return product;
            }
        }
        return null;
    }

    /**
     * Returns the formIDs in the order, they have been entered.
     */
    private Iterator getOrderedFormKeys(PipelineDictionary dict, String prefix) {
        TreeMap formKeys = new TreeMap();
        String k;

        for (Iterator i = dict.createFormPrefixedKeyIterator(I_IDENTIFIER_PREFIX); i.hasNext();) {
            k = (String) i.next();
            // we need a natural number sort order
            if (k.length() > 0 && Character.isDigit(k.charAt(0))) {
                StringBuffer b = new StringBuffer(10);
                for (int t = 0; t < (10 - k.length()); t++) {
                    b.append(' ');
                }
                b.append(k);
                formKeys.put(b.toString(), k);
            } else {
                // Non-numeric suffixes keep their plain string order; a space sorts before digits
                // and letters, so padded numeric keys usually come first.
                formKeys.put(k, k);
            }
        }
        return formKeys.values().iterator();
    }
}
