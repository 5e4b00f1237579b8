package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.mvc.capi.catalog.ProductBinding;

/**
 * Reads the various binding related attributes set on the specified CatalogCategoryBO instance and assembles them
 * into a ProductBinding instance.
 */
public class GetProductBinding extends Pipelet
{
    /**
     * input/output key for the catalog category BO.
     */
    public static final String IO_CATEGORY_NAME = "CategoryBO";

    /**
     * output key for the product binding object
     */
    public static final String IO_BINDING_NAME = "Binding";

    /**
     * initializes the pipelet.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * executes the pipelet
     * 
     * @param dict
     * @return PIPELET_NEXT
     * @throws SystemException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The category is read with get and checked by hand, so a missing category throws with a
        // message that names the key.
        CatalogCategoryBO category = (CatalogCategoryBO) dict.get(IO_CATEGORY_NAME);
        if (category == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_CATEGORY_NAME
                            + "' not available in pipeline dictionary.");
        }
        
        // Copies the category's binding type, attribute and value into a new ProductBinding.
        ProductBinding productBinding = new ProductBinding();
        productBinding.setProductBindingType(category.getProductBindingType());
        productBinding.setProductBindingAttribute(category.getProductBindingAttribute());
        productBinding.setProductBindingValue(category.getProductBindingValue());
        
        // binding type 1 requires a non-blank attribute and value
        if( productBinding.getProductBindingType() == 1 &&
            (productBinding.getProductBindingAttribute() == null ||
             productBinding.getProductBindingValue() == null ||
             productBinding.getProductBindingAttribute().trim().length() == 0 ||
             productBinding.getProductBindingValue().trim().length() == 0) )
        {
            return PIPELET_ERROR;
        }
        

        // For binding types other than 1, the binding is stored even when the attribute or value
        // is empty.
        dict.put(IO_BINDING_NAME, productBinding);

        return PIPELET_NEXT;
    }

}
