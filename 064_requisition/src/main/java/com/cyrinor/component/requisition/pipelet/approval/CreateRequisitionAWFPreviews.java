package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.approval.capi.ApprovalPreview;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview;
import com.cyrinor.component.requisition.internal.approval.RequisitionAWFPreviewImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Pipelet creates requisition AWF previews from ApprovalPreview objects and stores them in the dictionary as an
 * iterator, together with a consolidated preview.
 * 
 * @see RequisitionAWFPreview
 */
public class CreateRequisitionAWFPreviews extends Pipelet
{
    /**
     * Input dictionary name of iterator containing approval previews to be used to create requisition AWF previews. 
     */
    public static final String IO_APPROVALPREVIEWS_NAME = "ApprovalPreviews";
    
    /**
     * Dictionary name to output the iterator containing created requisitionAWF previews.
     */
    public static final String IO_REQUISITIONAWFPREVIEWS_NAME = "RequisitionAWFPreviews";
    
    /**
     * Dictionary name to output the consolidated requisitionAWF preview
     */
    public static final String IO_CONSOLIDATEDREQAWFPREVIEW_NAME = "ConsolidatedReqAWFPreview";
    
    public CreateRequisitionAWFPreviews()
    {
        super();
    }

    public void init() throws PipelineInitializationException, SystemException
    {
        // this method is intentionally left empty
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        List reqAWFPreviews;
        
        // get sent APPROVALPREVIEWS out of dictionary
        Iterator approvalPreviewsIterator = (Iterator)dict.get(IO_APPROVALPREVIEWS_NAME);

        if (approvalPreviewsIterator == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '"+ IO_APPROVALPREVIEWS_NAME + "' not available in pipeline dictionary.");
        }

        // The list is both iterated for output and consolidated, so both results come from the
        // same objects.
        reqAWFPreviews = createAWFPreviews(approvalPreviewsIterator);
        // set created REQUISITIONAWFPREVIEWS in dictionary
        dict.put(IO_REQUISITIONAWFPREVIEWS_NAME, reqAWFPreviews.iterator());
        // consolidate the list and set the result in dictionary
        dict.put(IO_CONSOLIDATEDREQAWFPREVIEW_NAME, consolidate(reqAWFPreviews));
        
        // everything went fine
        return PIPELET_NEXT;
    }

    /**
     * Returns a list containing new RequisitionAWFPreviewImpl objects constructed from the given approvalPreviews iterator.
     * 
     * @param previews iterator containing the ApprovalPreview objects of source AWF objects
     * 
     * @return list containing the newly created RequisitionAWFPreviewImpls
     */
    protected List createAWFPreviews(Iterator previews) throws SystemException
    {
        // The input iterator is used up, and the order of the previews is kept.
        List reqAWFPreviews = new ArrayList();
        
        while (previews.hasNext())
        {
            // Every element must be an ApprovalPreview, or the cast throws ClassCastException.
            ApprovalPreview appPreview = (ApprovalPreview) previews.next();
            reqAWFPreviews.add(new RequisitionAWFPreviewImpl(appPreview));
        }
        return reqAWFPreviews;     
    }
    
    /**
     * Iterates through list of RequisitionAWFPreview objects and adds their properties to a new consolidated object.
     * 
     * @return null if list is empty
     */
    public static RequisitionAWFPreview consolidate(Collection previews)
    {        
        // An empty input gives null, so the consolidated output key holds null; a null collection
        // throws NullPointerException.
        if (previews.size() == 0) return null;
        
        RequisitionAWFPreviewImpl consolidation = new RequisitionAWFPreviewImpl();
        
        Iterator it = previews.iterator();
            
        while (it.hasNext())
        {
            // Each preview is added to one new, empty object; with a single input the result is a
            // fresh object, not the input itself.
            consolidation.consolidateAdd((RequisitionAWFPreview)it.next());
        }  
       
        return consolidation;
    }
    
}
