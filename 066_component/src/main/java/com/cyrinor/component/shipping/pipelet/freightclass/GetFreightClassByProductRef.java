package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

import java.util.Set;

/**
 * This pipeline queries the freight classes for a product based on its product ref
 * 
 * Having multiple FreightClasses for a single ProductRef is not supported. 
 * Therefore always the first FreightClass, if any, for the product is returned.
 */
public class GetFreightClassByProductRef extends Pipelet
{

    // input dictionary names

    /**
     * DN_ProductRef: DictionaryName of the ProductRef for which the freight classes should be determined
     */
    public static final String DN_PRODUCT_REF   = "ProductRef";

    // output dictionary names
    /**
     * DN_FreightClass: DictionaryName of the FreightClass
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success, PIPELET_ERROR if the repository is not available
     * @throws PipeletExecutionException in case a parameter is missing or null
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductRef productRef = (ProductRef) dict.get(DN_PRODUCT_REF);

        if (null == productRef)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProductRef' not available in pipeline dictionary.");
        }

        FreightClassRepository repository = (FreightClassRepository) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("freightClassRepository");

        if (repository == null)
        {
            return PIPELET_ERROR;
        }

        Set<FreightClass> freightClasses = repository.getFreightClasses(productRef);
        FreightClass freightClass = null;

        // Several freight classes per product are not supported, so only the first one the set
        // yields is used.
        if (freightClasses != null && freightClasses.size() > 0)
        {
            freightClass = freightClasses.iterator().next();
        }

        // Null is put when the product has no freight class, and the pipelet still returns
        // PIPELET_NEXT.
        dict.put(DN_FREIGHT_CLASS, freightClass);

        return PIPELET_NEXT;
    }
}
