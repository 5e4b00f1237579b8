package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.rating.capi.RatingBO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;

/**
 * This ObjectMapper maps a RatingCommentPO to a RatingBO.
 * 
 */
public class RatingCommentToRatingObjectMapper implements ObjectMapper<RatingCommentPO, RatingBO>
{

    private final BusinessObjectContext context;

    /**
     * Constructor
     * 
     * @param context
     *            The business object context of the created objects
     */
    public RatingCommentToRatingObjectMapper(BusinessObjectContext context)
    {
        // The context is kept and handed to every created rating, so all results share it.
        this.context = context;
    }

    /**
     * @param source
     * @return the rating business object for the given rating comment
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public RatingBO resolve(RatingCommentPO source)
    {
        // Return a ORMRatingBOImpl instance
        return new ORMRatingBOImpl(source, context);
    }

}
