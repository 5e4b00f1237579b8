/*
 * Decides whether a promotion code entered for a basket may be added to it, running checks in a
 * fixed order and stopping at the first that fails. Each failure logs a debug message and sets a
 * failure code on the result. Success leaves the failure code null, so isFailure is false, and
 * carries the resolved PromotionCodeBO. Checks go from the input string, through basket state and
 * the repository lookup, to the code's own status, and last to whether any promotion it is
 * assigned to applies to the basket.
 */
package com.cyrinor.component.marketing.internal.promotion.code;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionExtension;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;
import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidationResult;
import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidator;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Implementation of the {@link PromotionCodeAddToBasketValidator} interface.
 *
 */
public class PromotionCodeAddToBasketValidatorImpl
                implements PromotionCodeAddToBasketValidator
{
    /**
     * Supplies the optional cap on how many promotion codes a basket may hold.
     */
    @Inject
    private PromotionConfiguration promotionConfiguration;

    @Override
    public PromotionCodeAddToBasketValidationResult validatePromotionCodeAddToBasket(String promotionCode,
                    BasketBO basketBO)
    {
        PromotionCodeAddToBasketValidationResultImpl result = new PromotionCodeAddToBasketValidationResultImpl();

        // Null or whitespace-only input fails before the basket or repository is touched.
        if ((promotionCode == null) || (promotionCode.trim().length() == 0))
        {
            Logger.debug(this, "Promotion code is not applicable: Empty code");
            result.setFailureCode("PromotionCodeEmpty");
            return result;
        }
        // All later checks use the trimmed code, so " ABC " is handled as "ABC", and the 128 limit
        // counts trimmed characters only.
        promotionCode = promotionCode.trim();
        if (promotionCode.length() > 128)
        {
            Logger.debug(this, "Promotion code is not applicable: The code exceeds maximum length (128 chars).");
            result.setFailureCode("PromotionCodeMaxLength");
            return result;
        }
        BasketBOPromotionCodeExtension promotionCodeExtension = (BasketBOPromotionCodeExtension)basketBO
                        .getExtension("PromotionCode");
        // The duplicate check runs before the repository lookup, so a code already in the basket
        // is reported as such without a lookup.
        if (promotionCodeExtension.hasPromotionCode(promotionCode))
        {
            Logger.debug(this, "Promotion code is not applicable: The code is already in the basket.");
            result.setFailureCode("PromotionCodeAlreadyInBasket");
            return result;
        }
        // The basket's context must hold this variable and its repository; both are cast without
        // checks.
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)basketBO.getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        PromotionCodeBORepository promotionCodeBORepository = (PromotionCodeBORepository)context
                        .getRepository("PromotionCodeBORepository");

        PromotionCodeBO promotionCodeBO = promotionCodeBORepository.getPromotionCodeBOByCode(promotionCode);
        if (promotionCodeBO == null)
        {
            Logger.debug(this, "Promotion code is not applicable: Unknown code.");
            result.setFailureCode("PromotionCodeNotFound");
            return result;
        }
        // Runs after the lookup, so an unknown code reports not found even in a full basket. With
        // a maximum of 3 and 3 codes present, 3 >= 3 fails. A code is only accepted while fewer
        // than the maximum are held, and a null maximum means no limit.
        int currentPromoCount = promotionCodeExtension.getPromotionCodeBOs().size();
        Integer countMax = promotionConfiguration.getMaxNumberOfPromotionCodesInBasket();
        if ((countMax != null) && (currentPromoCount >= countMax.intValue()))
        {
            Logger.debug(this,
                            "Promotion code is not applicable: The maximum number of applicable promotion codes is reached.");
            result.setFailureCode("NumberOfApplicablePromotionCodesReached");
            return result;
        }
        if (!promotionCodeBO.isActive())
        {
            Logger.debug(this, "Promotion code is not applicable: The code is not active.");
            result.setFailureCode("PromotionCodeNotActive");
            return result;
        }
        if (!promotionCodeBO.isAccessible())
        {
            Logger.debug(this, "Promotion code is not applicable: The code is not accessible.");
            result.setFailureCode("PromotionCodeNotAccessible");
            return result;
        }
        // Redemption is checked against the basket's user, so whether the code can still be
        // redeemed depends on who owns the basket.
        UserBO userBO = basketBO.getUserBO();
        if (!promotionCodeBO.canBeRedeemed(userBO))
        {
            Logger.debug(this, "Promotion code is not applicable: The code is already redeemed.");
            result.setFailureCode("PromotionCodeAlreadyRedeemed");
            return result;
        }
        BasketBOPromotionExtension promotionExtension = (BasketBOPromotionExtension)basketBO
                        .getExtension("Promotion");
        // The loop stops at the first applicable promotion. A code with no assigned promotions
        // never sets the flag and fails below.
        boolean atLeastOnePromotionApplicable = false;
        Collection<PromotionBO> promotionBOs = promotionCodeBO.getAssignedPromotionBOs();
        for (PromotionBO promotionBO : promotionBOs)
        {
            if (promotionExtension.isApplicable(promotionBO))
            {
                atLeastOnePromotionApplicable = true;
                break;
            }
        }
        if (!atLeastOnePromotionApplicable)
        {
            Logger.debug(this, "Promotion code is not applicable: No Promotion applicable");
            result.setFailureCode("NoPromotionApplicable");
            return result;
        }
        // Only the success path attaches the code object; every failure result leaves it null.
        result.setPromotionCodeBO(promotionCodeBO);

        return result;
    }
}
