package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;

/**
 * This ObjectMapper maps a RatingCommentPO to a ReviewBO
 * 
 */
public class RatingCommentToReviewObjectMapper implements ObjectMapper<RatingCommentPO, ReviewBO>
{

    private final BusinessObjectContext context;

    /**
     * @param context
     *            The business object context of the created objects
     */
    public RatingCommentToReviewObjectMapper(BusinessObjectContext context)
    {
        // The context is kept and passed to every review this mapper creates.
        this.context = context;
    }

    /**
     * @param source
     * @return the review business object for the given rating comment
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public ReviewBO resolve(RatingCommentPO source)
    {

        // Return a ORMReviewBOImpl instance
        return new ORMReviewBOImpl(source, context);
    }

}
