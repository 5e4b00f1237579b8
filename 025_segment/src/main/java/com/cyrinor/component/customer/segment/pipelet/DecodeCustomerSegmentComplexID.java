/*
 * Splits a complex customer segment ID into a segment ID and a repository ID, each given as Base64
 * text and joined by one underscore. It stores the decoded strings under CustomerSegmentID and
 * RepositoryID, the inputs that GetCustomerSegmentBOByID reads. Malformed input is logged and
 * returns PIPELET_ERROR.
 */
package com.cyrinor.component.customer.segment.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import javax.xml.bind.DatatypeConverter;

public class DecodeCustomerSegmentComplexID extends Pipelet
{
    /**
     * Input: Complex Customer Segment ID
     */
    public static final String DN_CUSTOMER_SEGMENT_ID = "CustomerSegmentComplexID";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String customerSegmentComplexID = (String) dict.getRequired(DN_CUSTOMER_SEGMENT_ID);
        if (!customerSegmentComplexID.contains("_"))
        {
            Logger.warn(this, "Customer segment complex id {} is invlaid", customerSegmentComplexID);
            return PIPELET_ERROR;
        }
        String[] encodedIDs = customerSegmentComplexID.split("_");
        // split drops trailing empty parts, so "abc_" yields one part and "a_b_c" yields three,
        // and both are rejected. "_abc" yields an empty first part and passes this check.
        if (encodedIDs.length != 2)
        {
            Logger.warn(this, "Customer segment complex id {} is invlaid", customerSegmentComplexID);
            return PIPELET_ERROR;
        }
        try
        {
            String customerSegmentID = new String(DatatypeConverter.parseBase64Binary(encodedIDs[0]));
            String repositoryID = new String(DatatypeConverter.parseBase64Binary(encodedIDs[1]));
            dict.put("CustomerSegmentID", customerSegmentID);
            dict.put("RepositoryID", repositoryID);
        }
        catch (IllegalArgumentException e)
        {
            Logger.warn(this, "Customer segment complex id is invlaid", e);
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;
    }
}
