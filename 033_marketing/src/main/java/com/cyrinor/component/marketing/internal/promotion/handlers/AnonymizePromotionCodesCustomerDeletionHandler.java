package com.cyrinor.component.marketing.internal.promotion.handlers;

import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandler;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandlerProvider;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.Description;

import javax.inject.Inject;

/**
 * Handler that anonymize (name and email are set to "NULL") all promotion codes
 * used by any user in customer deletion scope.
 */
@Description(
        "Handler that anonymize (name and email are set to \"NULL\") all promotion codes" +
        "used by any user in customer deletion scope.")
public class AnonymizePromotionCodesCustomerDeletionHandler extends CustomerDataDeletionHandler {
    static final String ANONYMIZE_PROMOTION_CODE_QUERY = "marketing/AnonymizePromotionCodeOrderAssignmentsByUserID";
    static final String USER_ID_PARAMETER = "UserID";

    @Inject
    private QueryExecutorHandlerProvider queryExecutorHandlerProvider;

    /**
     * Updates all promotion code assignments for users in customer deletion scope
     *
     * @param context the customerDeletionContext.
     * @return the success result.
     */

    @Override
    public HandlerResult invoke(CustomerDeletionContext context) {
        // The executor is looked up once and reused for every user; the query name must match a
        // registered query resource.
        QueryExecutorHandler queryExecutor = queryExecutorHandlerProvider.get(ANONYMIZE_PROMOTION_CODE_QUERY);
        context.getUserBOs()
                .stream()
                .forEach(userBO -> {
                    // One update per user in scope; an empty user list runs no query and still
                    // reports success.
                    queryExecutor.executeUpdateQuery(USER_ID_PARAMETER, userBO.getID());
                });
        return getSuccessResult();
    }
}
