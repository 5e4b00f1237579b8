package com.cyrinor.component.marketing.pipelet.rebate;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPOFactory;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * This pipelet can be used to assign an order to the {@link Promotion} it belongs to.
 */
public class AddOrderToPromotion extends Pipelet {

  /**
  * The factory to create a {@link PromotionOrderAssignmentPO}.
  */
  @Inject
  private PromotionOrderAssignmentPOFactory promotionOrderAssignmentHome;

  /**
   * Dictionary name key for the promotion bean.
   */
  public static final String DN_PROMOTION_BO = "PromotionBO";

  /**
   * Dictionary name key for  the order bean.
   */
  public static final String DN_ORDER = "Order";

  /**
   * Assigns the order in the pipeline dictionary to the promotion in the pipeline dictionary.
   *
   * @param dict  the pipeline dictionary.
   * @return the status code, e.g. {@link Pipelet#NEXT}.
   * @throws PipeletExecutionException in case of execution exception.
   */
  @Override
  public int execute(PipelineDictionary dict) throws PipeletExecutionException {
    // The order must be in the dictionary; getRequired is used instead of a null check, so a
    // missing entry fails inside the framework call.
    Order order = (Order) dict.getRequired(DN_ORDER);
    PromotionBO promotionBO = (PromotionBO) dict.getRequired(DN_PROMOTION_BO);

    // The persistent promotion is reached through the business object's extension, because the
    // assignment record needs the promotion's domain and UUID.
    PersistentObjectBOExtension<?> objectBOExtension =
                    (PersistentObjectBOExtension<?>) promotionBO.getExtension(PersistentObjectBOExtension.class);
    Promotion promotion = (Promotion) objectBOExtension.getPersistentObject();

    // When the business object has no persistent promotion behind it, nothing is recorded and the
    // pipelet still returns NEXT.
    if (promotion != null) {
      // The assignment is keyed by document number, promotion UUID and user ID; the order's user
      // must be set, or this dereference fails.
      PromotionOrderAssignmentPO promotionOrderAssignmentPO =
                                  promotionOrderAssignmentHome.create(promotion.getDomain(),
                                                                      order.getDocumentNo(),
                                                                      promotion.getUUID(),
                                                                      order.getUser().getID());
      // The order UUID is set only after the record exists, because create takes just the four key
      // values.
      promotionOrderAssignmentPO.setOrderUUID(order.getUUID());
    }

    return PIPELET_NEXT;
  }

}
