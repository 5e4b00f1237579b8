package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.extension.BasketBOCompanyCustomerExtension;

public class UpdateBasketCompanyCustomerInformation extends Pipelet
{
    private static final String EXTENSION = "BasketBOCompanyCustomerExtension";
    private static final String DEPARTMENT = "Department";
    private static final String TAXATION_ID = "TaxationID";

    /**
     * Uses the values given by DEPARTMENT and TAXATION_ID to update the extension of the business object (referenced
     * by EXTENSION). Requires EXTENSION, an existing business object, and uses the others to update the extension.
     *
     * @param dict the <code>PipelineDictionary</code>
     * @return the exit port
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Only the extension is required; department and taxation ID may both be absent.
        final BasketBOCompanyCustomerExtension companyCustomer = (BasketBOCompanyCustomerExtension)dict
            .getRequired(EXTENSION);
        final String department = (String)dict.getOptional(DEPARTMENT);
        final String taxationId = (String)dict.getOptional(TAXATION_ID);

        // Absent optional values are passed on as null, which overwrites any department or
        // taxation ID stored before.
        companyCustomer.setDepartment(department);
        companyCustomer.setTaxationID(taxationId);

        return PIPELET_NEXT;
    }
}
