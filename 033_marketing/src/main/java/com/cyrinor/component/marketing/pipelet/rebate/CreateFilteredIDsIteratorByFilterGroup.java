/*
 * Reads a rebate filter group from the pipeline dictionary and walks its objects iterator. It
 * collects the UUID of each product or category object, depending on the group's filter object
 * type. The collected UUIDs are stored as an iterator under FilteredIDs.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Retrieves a rebate filter group and transforms the filtered object into a list of UUIDs.
 */
public class CreateFilteredIDsIteratorByFilterGroup extends Pipelet
{
    /**
     * input parameter for the rebate filter group
     */
    public final static String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";
    
    /**
     * output parameter containing the iterator of the filtered object UUIDs.
     */
    public final static String DN_FILTERED_IDS_ITERATOR = "FilteredIDs";

    /**
     * Executes the <code>com.cyrinor.component.marketing.pipelet.rebate.CreateFilteredIDsIteratorByFilterGroup</code> pipelet.
     * 
     * @param dict
     *            pipeline dictionary
     */
    public int execute(PipelineDictionary dict)
    {
        // A missing group is not treated as an error; it simply leads to an empty result below.
        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup)dict.get(DN_REBATE_FILTER_GROUP);
        
        ArrayList<String> filteredIDs = new ArrayList<String>();

        if(null != rebateFilterGroup)
        {
            Iterator filteredObjects = rebateFilterGroup.createObjectsIterator();
            // A null objects iterator is handled the same way, as a group with no filtered
            // objects.
            if(null != filteredObjects)
            {
                while(filteredObjects.hasNext())
                {
                    String uuid = null;
                    // The filter object type decides how each element is cast: a PRODUCT group
                    // yields Product elements and a CATEGORY group yields CatalogCategory
                    // elements.
                    if("PRODUCT".equals(rebateFilterGroup.getFilterObjectType()))
                    {
                        Product product = (Product)filteredObjects.next();
                        if(null != product) uuid = product.getUUID();
                    }
                    if("CATEGORY".equals(rebateFilterGroup.getFilterObjectType()))
                    {
                        CatalogCategory category = (CatalogCategory)filteredObjects.next();
                        if(null != category) uuid = category.getUUID();
                    }
                    // Null elements are skipped, so the list holds only UUIDs of non-null objects,
                    // in iteration order.
                    if(null != uuid) filteredIDs.add(uuid);
                }
            }
        }
        // The output is set on every path, as an empty iterator when nothing was collected.
        dict.put(DN_FILTERED_IDS_ITERATOR, filteredIDs.iterator());
        return 1;
    }

}
