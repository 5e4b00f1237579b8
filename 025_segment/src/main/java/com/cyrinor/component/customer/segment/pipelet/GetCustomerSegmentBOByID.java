/*
 * Looks up one customer segment by its segment ID and repository ID, both required from the
 * pipeline dictionary, and puts it under CustomerSegmentBO.
 */
package com.cyrinor.component.customer.segment.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;

/**
 * This pipelet provides the customer segment identified by its ID and repository ID.
 */
public class GetCustomerSegmentBOByID extends Pipelet
{
    /**
     * Input: CustomerSegmentID
     */
    public static final String DN_CUSTOMER_SEGMENT_ID = "CustomerSegmentID";

    /**
     * Input: RepositoryID
     */
    public static final String DN_REPOSITORY_ID = "RepositoryID";

    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;

    /**
     * Output: CustomerSegmentBO
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String customerSegmentID = (String) dict.getRequired(DN_CUSTOMER_SEGMENT_ID);
        String repositoryID = (String) dict.getRequired(DN_REPOSITORY_ID);
        // The provider scans all segments of all services, and the ID pair must match one segment
        // exactly. IDs decoded by DecodeCustomerSegmentComplexID arrive here under the same
        // dictionary names.
        CustomerSegmentBO customerSegmentBO = customerSegmentBOProvider.getCustomerSegmentBO(customerSegmentID,
                        repositoryID);

        // When no segment matches, nothing is written to the dictionary and PIPELET_ERROR is
        // returned.
        if (customerSegmentBO == null)
        {
            return PIPELET_ERROR;
        }
        dict.put("CustomerSegmentBO", customerSegmentBO);
        return PIPELET_NEXT;
    }
}
