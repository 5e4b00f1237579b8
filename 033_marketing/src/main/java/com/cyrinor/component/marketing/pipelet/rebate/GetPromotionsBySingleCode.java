/*
 * Looks up the promotions of a domain whose single code equals a given code. execute reads Code
 * and Domain from the pipeline dictionary and binds them, in that order, to the two placeholders
 * of a SQL where clause. It queries the promotion factory with that clause and stores the matches
 * as an iterator under Promotions. No state is kept between calls, and the factory is looked up
 * again on every execution.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Gets promotions by single code for a given domain and single code.
 */
public class GetPromotionsBySingleCode extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_CODE = "Code";
    public static final String DN_PROMOTIONS = "Promotions";

    /**
     * The placeholder order fixes the argument order: the first value fills singlecode and the
     * second fills domainid.
     */
    private static final String EXIST_PROMOTION_SINGLE_CODE_INSTANCE_SQL = "singlecode=? and domainid=?";

    /**
     * This is the constructor of GetPromotionsBySingleCode.
     */
    public GetPromotionsBySingleCode() { super(); }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.
     * pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String code = (String) dict.getRequired(DN_CODE);
        Domain domain = (Domain) dict.getRequired(DN_DOMAIN);

        ArrayList<Object> args= new ArrayList<Object>();

        // These adds must follow the placeholder order; swapping them would bind the code to
        // domainid and the domain UUID to singlecode.
        args.add(code);
        args.add(domain.getUUID());

        PromotionPOFactory promotionHome =
            (PromotionPOFactory)NamingMgr.getInstance().lookupFactory(PromotionPO.class);

        Collection<Promotion> promotionResultList =
            promotionHome.getObjectsBySQLWhere(EXIST_PROMOTION_SINGLE_CODE_INSTANCE_SQL, args.toArray());

        // No match still yields an iterator and the next exit, so callers test the iterator, not
        // the exit code, to see whether anything was found.
        dict.put(DN_PROMOTIONS, Iterators.createResettableIterator(promotionResultList.iterator()));

        return PIPELET_NEXT;
    }
}
