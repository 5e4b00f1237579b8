package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.extension.BasketBOCompanyCustomerExtension;

/**
 * This pipelet reads Customer Company information extensions from the
 * dictionary, and puts the extensions relevant fields back to dictionary.
 */
public class GetBasketCompanyCustomerInformation extends Pipelet
{
    private static final String EXTENSION = "BasketBOCompanyCustomerExtension";
    private static final String DEPARTMENT = "Department";
    private static final String TAXATION_ID = "TaxationID";

    /**
     * Reads Company Customer information extensions
     * from dictionary, TaxationID and Department fields.
     *
     * @param dict
     *            Pipeline dictionary
     * @return {@link #PIPELET_NEXT}
     * @throws PipeletExecutionException
     *             if operation fails
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Required input; the extension must already be in the dictionary under this name.
        BasketBOCompanyCustomerExtension companyCustomer = (BasketBOCompanyCustomerExtension) dict
                        .getRequired(EXTENSION);
        // Null values are passed through as they are when the basket has no department or taxation
        // ID stored.
        dict.put(DEPARTMENT, companyCustomer.getDepartment());
        dict.put(TAXATION_ID, companyCustomer.getTaxationID());

        return PIPELET_NEXT;
    }
}
