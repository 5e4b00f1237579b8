/*
 * Resolves a set of selected outgoing links by ID and hands them to the repository to be moved up
 * or down. The link direction and the move direction each come from the pipelet configuration,
 * read in init, when it is set there. Otherwise each comes from a required dictionary entry that
 * must exactly match one of its two allowed values. The IDs arrive as an iterator under
 * "SelectedLinkBOIDs", and an absent or empty iterator leaves the repository untouched. Nothing is
 * written back to the dictionary.
 */
package com.cyrinor.component.catalog.pipelet.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Moves one or the selected link BO up or down.
 */
public class MoveLinkBOs extends Pipelet
{
    private static final String LINK_DIRECTION_KEYNAME = "LinkDirection";

    private static final String LINK_DIRECTION_OUTGOING = "Outgoing";
    private static final String LINK_DIRECTION_INCOMING = "Incoming";

    private static final String MOVE_DIRECTION_KEYNAME  = "MoveDirection";

    private static final String MOVE_DIRECTION_UP = "Up";
    private static final String MOVE_DIRECTION_DOWN = "Down";

    /**
     * Describes the direction of the link, as set in the configuration file.
     */
    private String cfgLinkDirection;

    /**
     * Describes the move direction of the link, as set in the configuration file
     */
    private String cfgMoveDirection;

    /**
     * Executes the pipelet operation.
     * 
     * @param dict the dictionary for exchanging arguments with other pipelet
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String linkDirection;
        // Configured values take precedence and are used as is. Only a value taken from the
        // dictionary is checked, and that check is case-sensitive, so "outgoing" from the
        // dictionary is rejected.
        if(cfgLinkDirection != null)
            linkDirection = cfgLinkDirection;
        else
        {
            linkDirection = (String)dict.getRequired(LINK_DIRECTION_KEYNAME);
            if( ! (LINK_DIRECTION_INCOMING.equals(linkDirection) || LINK_DIRECTION_OUTGOING.equals(linkDirection)) )
                throw new PipeletExecutionException("LinkDirection must be set with one of two values: \"" + LINK_DIRECTION_INCOMING + "\" or \"" + LINK_DIRECTION_OUTGOING + "\"." + "s");
        }

        String moveDirection;
        if(cfgMoveDirection != null)
            moveDirection = cfgMoveDirection;
        else
        {
            moveDirection = (String)dict.getRequired(MOVE_DIRECTION_KEYNAME);
            if( ! (MOVE_DIRECTION_UP.equals(moveDirection) || MOVE_DIRECTION_DOWN.equals(moveDirection) ))
                throw new PipeletExecutionException("MoveDirection must be set with one of two values: \"" + MOVE_DIRECTION_UP + "\" or \"" + MOVE_DIRECTION_DOWN + "\"." + "s");
        }

        
        LinkBORepository<BusinessObject, BusinessObject> linkBORepository = (LinkBORepository<BusinessObject, BusinessObject>)dict.getRequired("LinkBORepository");
        
        Iterator<String> linkBOIDs = (Iterator<String>)dict.getOptional("SelectedLinkBOIDs");
        // The loop below consumes the iterator, so a later pipelet cannot reread it. A null or
        // already exhausted iterator skips the move entirely, and the method still returns 1.
        if(linkBOIDs != null && linkBOIDs.hasNext())
        {
            // Every ID is looked up as an outgoing link. The HashSet keeps each link once
            // according to its equals, so repeated IDs for the same link reach the repository only
            // once, and the set's iteration order is unspecified.
            Set<LinkBO<BusinessObject, BusinessObject>> linkBOs = new HashSet<LinkBO<BusinessObject, BusinessObject>>();
            
            while(linkBOIDs.hasNext())
            {
                String id = linkBOIDs.next();
                LinkBO<BusinessObject, BusinessObject> linkBO = linkBORepository.getOutgoingLinkBOByID(id);
                linkBOs.add(linkBO);
            }
            
            boolean moveUp = false;
            // Only the exact value "Up" selects moving up. Any other value, such as a configured
            // "up" or the value "Down", moves the links down.
            if( MOVE_DIRECTION_UP.equals(moveDirection))
                moveUp = true;
            
            if(moveUp)
                linkBORepository.moveOutgoingLinksUp(linkBOs);
            else
                linkBORepository.moveOutgoingLinksDown(linkBOs);
        }

        return 1;
    }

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
        cfgLinkDirection = (String)getConfiguration().get(LINK_DIRECTION_KEYNAME);
        cfgMoveDirection = (String)getConfiguration().get(MOVE_DIRECTION_KEYNAME);
    }
}
