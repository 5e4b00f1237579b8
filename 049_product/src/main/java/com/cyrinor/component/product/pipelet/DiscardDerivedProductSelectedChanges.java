package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBOChangesExtension;

import java.util.Iterator;

/**
 * This pipelet removes the selected derived changes which are passed on the pipelet dictionary
 *
 */
public class DiscardDerivedProductSelectedChanges extends Pipelet
{
    /**
     * contants for dictionary names
     */
    public static final String DN_PRODUCT_BOCHANGES_EXTENSION = "ProductBOChangesExtension";
    public static final String DN_CHANGES = "Changes";
    
    /**
     * The execute method removes the specified changes.
     * 
     * @param dict
     * @return PIPELET_NEXT
     */
    public int execute(PipelineDictionary dict)
    {
        // Changes is optional, so removeChanges may be handed a null iterator.
        Iterator<String> changes = (Iterator<String>)dict.getOptional(DN_CHANGES);
        ProductBOChangesExtension productBOChangesExtension = (ProductBOChangesExtension)dict.getRequired(DN_PRODUCT_BOCHANGES_EXTENSION);
        productBOChangesExtension.removeChanges(changes);
        // The literal 1 is returned here where the other pipelets use the PIPELET_NEXT constant.
        return 1;
    }
}
