package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPOKey;

/**
 * Primary key class for entity PageletPromotionAssignmentPO according to framework design rules.
 */
public class PageletPromotionAssignmentPOKey extends AbstractPageletAssignmentPOKey
{

    private static final long serialVersionUID = 1L;


    /**
     * Default constructor, creating a null key.
     */
    public PageletPromotionAssignmentPOKey()
    {
        // no operation
    }

    /**
     * Constructs a primary key.
     * 
     * @param UUID String
     */
    public PageletPromotionAssignmentPOKey(String UUID)
    {
        // The UUID is the only key part.
        super(UUID);
    }    
}
