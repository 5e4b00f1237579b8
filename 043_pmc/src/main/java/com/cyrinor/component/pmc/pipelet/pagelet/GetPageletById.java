package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

import javax.inject.Inject;

public class GetPageletById extends Pipelet
{
    public static final String DN_PAGELET_ID   = "PageletId";
    public static final String DN_DOMAIN       = "Domain";
    public static final String DN_PAGELET      = "Pagelet";

    @Inject
    private PageletMgr pageletMgr;
    
    @Inject
    private ContentSharingProvider provider;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute()
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain domain = (Domain) dict.getRequired(DN_DOMAIN);
        String pageletId = (String) dict.getRequired(DN_PAGELET_ID);

        // iterate domain sharing path to remove domain shadowing from pagelet lookup
        // if there is no pagelet read the second top level domain  
        // and so on until getRoot() is reached 
        // if the full top level path is traversed and no pagelet is found
        // the pipelet returns the error connector (pageletId unknown)
        Pagelet pagelet = null;
        
        // The first domain on the sharing path that holds the ID wins, so a nearer domain shadows
        // the same ID further up.
        for (Domain domain_ : provider.getSharingPath(domain))
        {
            pagelet = pageletMgr.getPageletByID(pageletId, domain_);
            if (pagelet != null)
            {
                break;
            }            
        }

        // An unknown ID in every domain takes the error connector and writes nothing.
        if (null == pagelet)
            return PIPELET_ERROR;

        dict.put(DN_PAGELET, pagelet);
        return PIPELET_NEXT;
    }
}
