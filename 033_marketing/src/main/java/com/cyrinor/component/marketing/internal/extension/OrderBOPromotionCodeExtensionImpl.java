package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.code.PromotionCodeIncrementRedemptionHandler;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPOFactory;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPOKey;
import com.cyrinor.component.marketing.internal.code.PromotionCodeOrderAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeOrderAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.code.PromotionCodePO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOPromotionCodeExtension;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;

/**
 * The promotion codes of an order (extension "PromotionCode"). A code is redeemed in the order as
 * PromotionCodeRedeemOrderCreationHandler calls it, with the code and the UUID of the order's basket: the code is
 * linked to the order (PromotionCodeOrderAssignmentPO, which the code's redemptions count), the redemption counted
 * for the user group of the code group, the code's status updated and its reservation for the basket removed.
 */
public class OrderBOPromotionCodeExtensionImpl extends AbstractPersistentObjectBOExtension<OrderBO>
                implements OrderBOPromotionCodeExtension<OrderBO>
{
    private final PromotionCodeIncrementRedemptionHandler redemptionHandler;

    public OrderBOPromotionCodeExtensionImpl(String extensionID, OrderBO orderBO,
                    PromotionCodeIncrementRedemptionHandler redemptionHandler)
    {
        super(extensionID, orderBO);
        this.redemptionHandler = redemptionHandler;
    }

    /**
     * The factory is looked up through the naming manager on each call rather than kept in a
     * field.
     */
    private static PromotionCodeOrderAssignmentPOFactory assignments()
    {
        return (PromotionCodeOrderAssignmentPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PromotionCodeOrderAssignmentPO.class);
    }

    /**
     * @param promotionCode
     *            the code to redeem
     * @param basketUUID
     *            the UUID of the basket that the code was reserved for
     */
    @Override
    public void redeem(String promotionCode, String basketUUID)
    {
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        PromotionCodeBO promotionCodeBO = ((PromotionCodeBORepository)context.getRepository("PromotionCodeBORepository"))
                        .getPromotionCodeBOByCode(promotionCode);
        // An unknown code changes nothing: there is no assignment, no count, no status update, and
        // the basket reservation stays.
        if (promotionCodeBO == null)
        {
            return;
        }
        PromotionCodePO promotionCodePO = (PromotionCodePO)((PersistentObjectBOExtension<?>)promotionCodeBO
                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        OrderBO orderBO = getExtendedObject();
        UserBO userBO = orderBO.getUserBO();
        String userID = userBO == null ? null : userBO.getID();
        // The assignment is created first and also for orders without a user, with a null user ID.
        // This links the code to the order even when no redemption is counted.
        PromotionCodeOrderAssignmentPO assignment = assignments().create(promotionCodePO.getDomain(),
                        orderBO.getDocumentNo(), userID, promotionCodePO);
        // The order UUID set here is what releasePromotionCodes matches on, so an assignment
        // without it is never released.
        assignment.setOrderUUID(orderBO.getID());
        // Without a user, neither the code group's redemption count nor the code's status changes.
        // The reservation is removed either way.
        if (userID != null)
        {
            redemptionHandler.incrementNumberOfRedemptions(promotionCodeBO.getPromotionCodeGroupBO(), userID);
            promotionCodeBO.updateStatus(userBO);
        }
        ((PromotionCodeBasketReservationPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PromotionCodeBasketReservationPO.class))
                                        .remove(new PromotionCodeBasketReservationPOKey(promotionCodePO.getUUID(), basketUUID));
    }

    /** Removes the links of the codes to this order, so that they count no more. */
    @Override
    public void releasePromotionCodes()
    {
        // The loop runs over a copy, so that removing assignments does not touch the collection
        // being iterated. Every assignment is read, not only this order's.
        for (Object assignment : new ArrayList<>(assignments().getAllObjects()))
        {
            // equals is called on the order's ID, so assignments without an order UUID never
            // match.
            if (getExtendedObject().getID().equals(((PromotionCodeOrderAssignmentPO)assignment).getOrderUUID()))
            {
                ((PromotionCodeOrderAssignmentPO)assignment).remove();
            }
        }
    }
}
