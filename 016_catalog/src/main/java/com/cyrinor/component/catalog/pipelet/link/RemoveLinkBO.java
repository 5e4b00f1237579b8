/*
 * Removes one link, supplied as the dictionary entry "LinkBO", from the repository given as
 * "LinkBORepository". A "LinkDirection" set in the configuration, which init reads, wins over the
 * dictionary. When no configuration is set, the dictionary value is required and must exactly
 * equal "Incoming" or "Outgoing".
 */
package com.cyrinor.component.catalog.pipelet.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;

/**
 * Removes a link BO from the link repository.
 */
public class RemoveLinkBO extends Pipelet
{
    private static final String LINK_DIRECTION_KEYNAME = "LinkDirection";
    
    private static final String LINK_DIRECTION_OUTGOING = "Outgoing";
    private static final String LINK_DIRECTION_INCOMING = "Incoming";

    /**
     * Describes the direction of the link, as set in the configuration file.
     */
    private String cfgLinkDirection;
    
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String linkDirection;
        // A configured value bypasses the check in the else branch, so it is used without
        // validation.
        if(cfgLinkDirection != null)
            linkDirection = cfgLinkDirection;
        else
        {
            linkDirection = (String)dict.getRequired(LINK_DIRECTION_KEYNAME);
            if( ! (LINK_DIRECTION_INCOMING.equals(linkDirection) || LINK_DIRECTION_OUTGOING.equals(linkDirection)) )
                throw new PipeletExecutionException("LinkDirection must be set with one of two values: \"" + LINK_DIRECTION_INCOMING + "\" or \"" + LINK_DIRECTION_OUTGOING + "\"." + "s");
        }

        LinkBORepository<BusinessObject, BusinessObject> linkBORepository = (LinkBORepository<BusinessObject, BusinessObject>)dict.getRequired("LinkBORepository");
        LinkBO<BusinessObject, BusinessObject> linkBO = (LinkBO<BusinessObject, BusinessObject>)dict.getRequired("LinkBO");
        
        // Only the exact value "Outgoing" removes an outgoing link. Every other value, including
        // an unchecked configured one such as "outgoing", falls through to incoming removal.
        if(LINK_DIRECTION_OUTGOING.equals(linkDirection))
            linkBORepository.removeOutgoingLink(linkBO);
        else
            linkBORepository.removeIncomingLink(linkBO);

        // Returns 1 on every path that does not throw, and the dictionary is left unchanged.
        return 1;
    }
    
    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        cfgLinkDirection = (String)getConfiguration().get(LINK_DIRECTION_KEYNAME);
    }
}
