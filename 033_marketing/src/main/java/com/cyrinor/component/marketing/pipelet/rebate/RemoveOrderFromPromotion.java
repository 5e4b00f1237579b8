package com.cyrinor.component.marketing.pipelet.rebate;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This pipelet removes the assignment between the given promotion
 * and the given order.
 * 
 */
public class RemoveOrderFromPromotion extends Pipelet
{
    @Inject
    private QueryMgr queryMgr;
    
    @Inject
    private ORMMgr ormMgr;
    
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;
    
    /**
     * Name of the query that removes the promotion to order assignment.
     */
    private static final String REMOVE_PROMOTION_ORDER_ASSIGNMENT = "marketing/RemovePromotionOrderAssignmentByOrderUUIDAndPromotionUUID";
    
    private static final String QUERY_PARAM_ORDER_UUID = "OrderUUID";
    private static final String QUERY_PARAM_PROMOTION_UUID = "PromotionUUID";

    /**
     * Name of the dictionary parameter containing the promotionBO of an assignment.
     */
    public static final String DN_PROMOTION_BO = "PromotionBO";

    /**
     * Name of the dictionary parameter containing the order of an assignment.
     */
    public static final String DN_ORDER = "Order";

    /**
     * Executes the pipelet.
     * This pipelet removes the promotion to order assignment 
     * of the given order and promotion.
     * @param dict The pipeline dictionary.
     * @throws PipeletExecutionException
     * @return The return value indicating success of pipelet execution.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Order order = (Order) dict.getRequired(DN_ORDER);

        PromotionBO promotionBO = (PromotionBO) dict.getRequired(DN_PROMOTION_BO);
        
        // The persistent promotion is read through the BO extension. If it is null, nothing is
        // deleted and the pipelet still returns PIPELET_NEXT.
        Promotion promotion = (Promotion) ((PersistentObjectBOExtension)promotionBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        if (promotion != null)
        {
            Connection connection;
            try
            {
                // The current transaction's connection is used, so the delete commits or rolls
                // back together with the surrounding work.
                connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            }
            catch (SQLException ex)
            {
                // The checked SQLException is wrapped unchecked because execute only declares
                // PipeletExecutionException.
                throw new RuntimeException("An exception occurred while obtaining the current database connection.", ex);
            }
            
            QueryContext queryContext = new QueryContext();
            queryContext.setJDBCConnection(connection);
            Query query = queryMgr.loadQuery((Application)(currentApplicationProvider.get()), REMOVE_PROMOTION_ORDER_ASSIGNMENT);
            query.setParameter(QUERY_PARAM_ORDER_UUID, order.getUUID());
            query.setParameter(QUERY_PARAM_PROMOTION_UUID, promotion.getUUID());
            // Deletes by the order UUID and promotion UUID pair; if no assignment exists, nothing
            // changes and no error is raised.
            queryMgr.executeUpdateQuery(query, queryContext);
        }

        return PIPELET_NEXT;
    }
}
