package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class <code>GetProductRefsByProductListItemUUID</code> determines for all UUIDs of selected ProductList Items
 * the product refs from the ProductList associated with the current requisition.
 *
 *
 *
 * Name="ProductListItemUUIDs" Type="java.util.iterator" Mandatory
 * ="true" Description IOIterator for UUIDs of selected products.
 *
 * Name="ProductList" Type="com.cyrinor.component.mvc.capi.product.ProductList"
 * Mandatory="true" Description The product list that is associated with the current requisition.
 *
 * Name="Products" Type="java.util.Iterator" Mandatory="false" Description Output: Resolved
 * products.
 *
 * Name="ProductsHash" Type="java.util.Map" Mandatory="false" Description Output:
 * Resolved products. The information is here in the same
 * way as in the Products pdict, but in a Map. The key is the productRef string of the product.
 *
 * Name="ProductRefs" Type="java.util.Iterator" Mandatory ="false"
 * Description Output: Resolved product refs.
 *
 * Name="ProductRefIDs" Type="java.lang.String[]" Mandatory ="false" Description
 * Output: toString()-representation of resolved product refs.
 *
 */
public class GetProductRefsByProductListItemUUID extends Pipelet
{
    /** IO string constant for ProductListItems */
    public static final String IO_PRODUCTLISTITEMUUIDS_NAME = "ProductListItemUUIDs";

    /** IO string constant for ProductList */
    public static final String IO_PRODUCTLIST_NAME = "ProductList";

    /**
     * IO string constant for output product refs
     */
    public static final String IO_PRODUCTREFS_NAME = "ProductRefs";

    /**
     * IO string constant for output product ref ids
     */
    public static final String IO_PRODUCTREFIDS_NAME = "ProductRefIDs";

    /**
     * IO string constant for output products
     */
    public static final String IO_PRODUCTS_NAME = "Products";

    /**
     * IO string constant for output products in a Hash Map
     */
    public static final String IO_PRODUCTSHASH_NAME = "ProductsHash";

    /**
     * Initializes the pipelet This implementation does nothing, because this
     * pipelet has no initialization phase.
     *
     * @exception PipelineInitializationException
     * @exception SystemException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // nothing to do
    }

    /**
     * Takes the input parameters, determines for the given productListItemUUIDs the 
     * productRefs from the productList and sets the output parameters.
     *
     * @param dict {@link PipelineDictionary}
     * @return int (Pipeline.NEXT_PORT)
     * @exception PipeletExecutionException
     * @exception SystemException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // read pdict input paramter
        Iterator productListItemUUIDs = (Iterator) dict.get(IO_PRODUCTLISTITEMUUIDS_NAME);
        if (productListItemUUIDs == null)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCTLISTITEMUUIDS_NAME + "' not available in pipeline dictionary.");
        }

        ProductList productList = (ProductList) dict.get(IO_PRODUCTLIST_NAME);
        if (productList == null)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCTLIST_NAME + "' not available in pipeline dictionary.");
        }
        
        // The UUID iterator is consumed completely here, so it cannot be reused later in the
        // pipeline.
        Vector plItems = new Vector();
        while (productListItemUUIDs.hasNext())
        {
            plItems.add(productListItemUUIDs.next());    
        }
        
        // determine dictionary output parameter
        ProductListItem pli = null;
        ProductRef productRef = null;
        Product product = null;
        HashSet productRefHS = new HashSet();
        HashSet productRefIDHS = new HashSet();
        HashSet products = new HashSet();
        HashMap productsHash = new HashMap();
        // The product list is walked rather than the UUIDs, so UUIDs that are not in this list are
        // silently ignored.
        Iterator plEntriesIterator = productList.createItemsIterator();
        while (plEntriesIterator.hasNext())
        {
            pli = (ProductListItem)plEntriesIterator.next();
            if (plItems.contains(pli.getUUID()))
            {
	            product = pli.getProduct();
	            // Items whose product is missing are skipped and only logged at debug level.
	            if (product != null)
	            {
		            productRef = product.getProductRef();
		            products.add(product);
		            // A product that occurs in several items appears once in each set, and the map
		            // keeps the last entry for its ref string.
		            productsHash.put(productRef.toString(), product);
		            productRefHS.add(productRef);
		            productRefIDHS.add(productRef.toString());
	            }
	            else
	            {
	            	Logger.log(LogScope.DEBUG, "requisition", this, "No Product found for Product List Item '" + pli.getName() + "'.");	
	            }
            }
        }
        
        // fill dictionary output parameter
        dict.put(IO_PRODUCTREFS_NAME, productRefHS.iterator());
        // The ref IDs are written both as a dictionary value and as form values under the same
        // name.
        dict.put(IO_PRODUCTREFIDS_NAME, productRefIDHS.toArray(new String[productRefIDHS.size()]));
        dict.put(IO_PRODUCTS_NAME, products.iterator());
        dict.put(IO_PRODUCTSHASH_NAME, productsHash);
        
        dict.setFormValues(IO_PRODUCTREFIDS_NAME, (String[])productRefIDHS.toArray(new String[productRefIDHS.size()]));

        return PIPELET_NEXT;
    }
}
