/*
 * Keeps a basket's promotion codes in two stores that the methods keep in step. The first is
 * service line items in the basket's LineItemCtnr, handled through the application's
 * PromotionCodeBasketHelper. The second is reservation POs keyed by the code PO's UUID and the
 * basket's ID. Adding a code validates it first, then writes a line item and a reservation.
 * Removing drops the line item, then the reservation if the repository still knows the code; both
 * paths flag the basket's calculation invalid.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.AddPromotionCodeResult;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.basket.internal.extension.AddPromotionCodeResultImpl;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;
import com.cyrinor.component.marketing.capi.promotion.PromotionComponentInstances;
import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidationResult;
import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidator;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPOFactory;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPOKey;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The promotion codes of a basket (extension "PromotionCode"): its service line items of promotion codes, made and
 * read through the application's PromotionCodeBasketHelper, and the reservations of the codes for the basket
 * (PromotionCodeBasketReservationPO, held until the end date of the code's group).
 */
public class BasketBOPromotionCodeExtensionImpl extends AbstractPersistentObjectBOExtension<BasketBO>
                implements BasketBOPromotionCodeExtension
{
    private final PromotionCodeAddToBasketValidator validator;

    public BasketBOPromotionCodeExtensionImpl(String extensionID, BasketBO basketBO,
                    PromotionCodeAddToBasketValidator validator)
    {
        super(extensionID, basketBO);
        this.validator = validator;
    }

    private LineItemCtnr basket()
    {
        return (LineItemCtnr)getPersistentObject();
    }

    private static PromotionCodeBasketHelper helper()
    {
        return AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject(PromotionComponentInstances.PROMOTION_CODE_BASKET_HELPER);
    }

    /**
     * Resolved on every call from the CurrentBusinessObjectRepositoryContext variable of the
     * basket's context, so that variable has to be set.
     */
    private PromotionCodeBORepository codes()
    {
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getExtendedObject().getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        return (PromotionCodeBORepository)context.getRepository("PromotionCodeBORepository");
    }

    private static PromotionCodeBasketReservationPOFactory reservations()
    {
        return (PromotionCodeBasketReservationPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PromotionCodeBasketReservationPO.class);
    }

    /**
     * Every reservation method builds its key here, so they all agree on it: the UUID of the
     * code's persistent object, reached through its PersistentObjectBOExtension, paired with the
     * basket's ID.
     */
    private PromotionCodeBasketReservationPOKey reservationKey(PromotionCodeBO promotionCode)
    {
        return new PromotionCodeBasketReservationPOKey(
                        ((PersistentObjectBOExtension<?>)promotionCode.getExtension(PersistentObjectBOExtension.class))
                                        .getPersistentObject().getUUID(), getExtendedObject().getID());
    }

    /** Validates the code (PromotionCodeAddToBasketValidator), then adds its service line item and reserves it. */
    @Override
    public AddPromotionCodeResult addPromotionCode(String promotionCode)
    {
        PromotionCodeAddToBasketValidationResult validation = validator.validatePromotionCodeAddToBasket(promotionCode,
                        getExtendedObject());
        AddPromotionCodeResultImpl result = new AddPromotionCodeResultImpl();
        // On failure only the failure code is set, and this method makes no change to the basket.
        if (validation.isFailure())
        {
            result.setFailureCode(validation.getFailureCode());
            return result;
        }
        PromotionCodeBO promotionCodeBO = validation.getPromotionCodeBO();
        List<String> promotionUUIDs = new ArrayList<>();
        // The IDs of all promotions assigned to the code go into the line item together with the
        // code and its group.
        for (PromotionBO promotion : promotionCodeBO.getAssignedPromotionBOs())
        {
            promotionUUIDs.add(promotion.getID());
        }
        PromotionCodeBasketHelper helper = helper();
        // The code group is read by code string from the helper's own promotion code repository,
        // not from the BO.
        helper.createPromotionCodeServiceLineItem(basket(), promotionCodeBO.getCode(),
                        helper.getPromotionCodeRepository().getPromotionCode(promotionCodeBO.getCode())
                                        .getPromotionCodeGroup(), promotionUUIDs.iterator());
        // Reserving comes after the line item is written, and does nothing if this basket already
        // holds a reservation for the code.
        reservePromotionCode(promotionCodeBO);
        getExtendedObject().setCalculationInvalid(true);
        result.setPromotionCodeBO(promotionCodeBO);
        return result;
    }

    @Override
    public void removePromotionCode(String promotionCode)
    {
        // The line item is removed by code string whether or not the repository knows the code.
        // The reservation is removed only when the repository knows the code, and the calculation
        // is flagged invalid in every case.
        helper().removePromotionCodeServiceLineItem(basket().createServiceLineItemsIterator(), promotionCode);
        PromotionCodeBO promotionCodeBO = codes().getPromotionCodeBOByCode(promotionCode);
        if (promotionCodeBO != null)
        {
            removePromotionCodeReservation(promotionCodeBO);
        }
        getExtendedObject().setCalculationInvalid(true);
    }

    @Override
    public void removePromotionCode(PromotionCodeBO promotionCodeBO)
    {
        removePromotionCode(promotionCodeBO.getCode());
    }

    @Override
    public Collection<PromotionCodeBO> getPromotionCodeBOs()
    {
        PromotionCodeBORepository repository = codes();
        Collection<PromotionCodeBO> result = new ArrayList<>();
        // Codes found in line items but unknown to the repository are left out, so the result can
        // be shorter than the list of assigned codes.
        for (String code : helper().getAssignedCodes(basket().createServiceLineItemsIterator()))
        {
            PromotionCodeBO promotionCodeBO = repository.getPromotionCodeBOByCode(code);
            if (promotionCodeBO != null)
            {
                result.add(promotionCodeBO);
            }
        }
        return result;
    }

    @Override
    public boolean hasPromotionCodes()
    {
        return !helper().getAssignedCodes(basket().createServiceLineItemsIterator()).isEmpty();
    }

    @Override
    public boolean hasPromotionCode(String promotionCode)
    {
        // Exact match of the string against the codes in the line items.
        return helper().getAssignedCodes(basket().createServiceLineItemsIterator()).contains(promotionCode);
    }

    @Override
    public void reservePromotionCode(String promotionCode)
    {
        reservePromotionCode(codes().getPromotionCodeBOByCode(promotionCode));
    }

    @Override
    public void reservePromotionCode(PromotionCodeBO promotionCode)
    {
        // An existing reservation for this code and basket is kept as it is, with its dates.
        if (isPromotionCodeReserved(promotionCode))
        {
            return;
        }
        PromotionCodeBasketReservationPOKey key = reservationKey(promotionCode);
        // Records the basket's user ID, or null when the basket has no user. The reservation
        // expires at the end date of the code's group, and its creation date is the time of this
        // call.
        PromotionCodeBasketReservationPO reservation = reservations().create(key.getBasketUUID(),
                        key.getPromotionCodeUUID(), getExtendedObject().getUserBO() == null ? null
                                        : getExtendedObject().getUserBO().getID());
        reservation.setCreationDate(new Date());
        reservation.setExpirationDate(promotionCode.getPromotionCodeGroupBO().getEndDate());
    }

    @Override
    public boolean isPromotionCodeReserved(String promotionCode)
    {
        PromotionCodeBO promotionCodeBO = codes().getPromotionCodeBOByCode(promotionCode);
        // A code the repository does not know counts as not reserved.
        return promotionCodeBO != null && isPromotionCodeReserved(promotionCodeBO);
    }

    @Override
    public boolean isPromotionCodeReserved(PromotionCodeBO promotionCode)
    {
        return reservations().getObjectByPrimaryKey(reservationKey(promotionCode)) != null;
    }

    @Override
    public void takeOverPromotionCodesFromBasket(BasketBO basket)
    {
        BasketBOPromotionCodeExtension other = basket.getExtension(BasketBOPromotionCodeExtension.class);
        // Only reservations move. Each code the other basket holds and has reserved gets a
        // reservation for this basket, unless one already exists. No line item is added here, and
        // the other basket's reservations stay.
        other.getPromotionCodeBOs().stream().filter(other::isPromotionCodeReserved).forEach(this::reservePromotionCode);
    }

    @Override
    public void removePromotionCodeReservation(PromotionCodeBO promotionCode)
    {
        // Removes by the same key that reservePromotionCode created.
        reservations().remove(reservationKey(promotionCode));
    }
}
