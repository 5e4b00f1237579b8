/*
 * Creates one new link between a repository and a given business object, then publishes it to the
 * pipeline dictionary under "LinkBO". The link direction comes from the dictionary entry
 * "LinkDirection" if it is present. Otherwise it comes from the same key in the pipelet
 * configuration, which init reads once, so init must run before execute. The direction is matched
 * ignoring case and picks the repository's incoming or outgoing create method.
 */
package com.cyrinor.component.catalog.pipelet.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.catalog.capi.link.LinkType;

/**
 * Creates a link BO within a link repository.
 */
public class CreateLinkBO extends Pipelet
{
    private static final String LINK_DIRECTION_KEYNAME = "LinkDirection";
    
    private static final String LINK_DIRECTION_OUTGOING = "Outgoing";
    private static final String LINK_DIRECTION_INCOMING = "Incoming";

    /**
     * Describes the direction of the link, as set in the configuration file.
     */
    private String cfgLinkDirection;

    /**
     * Initialize this pipelet; called once when the pipelet starts up.
     * 
     * @exception PipelineInitializationException
     *                when the initialization of the pipelet fails
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        // Stays null when the configuration has no "LinkDirection" entry; execute then needs the
        // dictionary to supply one, or it throws.
        cfgLinkDirection = (String)getConfiguration().get(LINK_DIRECTION_KEYNAME);
    }
    
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        LinkBORepository<BusinessObject, BusinessObject> linkBORepository = (LinkBORepository<BusinessObject, BusinessObject>)aPipelineDictionary.getRequired("LinkBORepository");
        BusinessObject linkedObject = (BusinessObject)aPipelineDictionary.getRequired("LinkedObject");
        LinkType linkType = (LinkType)aPipelineDictionary.getRequired("LinkType");
        
        // Here the dictionary value takes precedence over the configured one, which is the
        // opposite order to MoveLinkBOs and RemoveLinkBO.
        String linkDirection = (String)aPipelineDictionary.getOptional(LINK_DIRECTION_KEYNAME);
        if (linkDirection == null)
        {
            linkDirection = cfgLinkDirection;
            if (linkDirection == null)
                throw new PipeletExecutionException("Either the configuration parameter or the input parameter '" + LINK_DIRECTION_KEYNAME + "' must be set.");
        }
        
        LinkBO<BusinessObject, BusinessObject> linkBO;
        // Matching ignores case, so "incoming" or "OUTGOING" is accepted; any other value fails
        // with an exception before anything is created.
        if (linkDirection.equalsIgnoreCase(LINK_DIRECTION_INCOMING))
            linkBO = linkBORepository.createIncomingLink(linkType, linkedObject);
        else if (linkDirection.equalsIgnoreCase(LINK_DIRECTION_OUTGOING))
            linkBO = linkBORepository.createOutgoingLink(linkType, linkedObject);
        else
            throw new PipeletExecutionException("LinkDirection must be set with one of two values: \"" + LINK_DIRECTION_INCOMING + "\" or \"" + LINK_DIRECTION_OUTGOING + "\".");
        
        // Overwrites any existing "LinkBO" entry so that later pipelets see the new link; the
        // method returns 1 only after this put succeeds.
        aPipelineDictionary.put("LinkBO", linkBO);

        return 1;
    }
}
