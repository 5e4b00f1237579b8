package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainProvider;

import java.util.Collection;

/**
 * <p>
 * Repository to manage {@link PromotionCode} objects.
 * The following methods are available in this repository:
 * </p>
 * <ul>
 * <li>{@link #createPromotionCodes(PromotionCodeGroup, Collection, Collection, Collection)}</li>
 * <li>{@link #removePromotionCode(PromotionCode)}</li>
 * </ul>
 * 
 * <p>
 * The following finders are supported by this repository:
 * </p>
 * <ul>
 * <li>{@link #getPromotionCode(String)}</li>
 * </ul>
 * 
 */

public interface PromotionCodeRepository
{

    /**
     * Creates a promotion code for the underlying domain. This method creates a new promotion code with the specified
     * code and code group. By default this code is set to unsecured. The following parameter needs to be passed at
     * least to create a new object which can be stored and managed by the repository:
     * 
     * Code (Mandatory) A unique value that customers redeem at checkout to receive a discount on selected items.
     * 
     * @param codeGroup
     *            - The promotion code group to which the promotion is associated.
     * @param code
     *            - The code to create.
     * @return the promotion code which was created.
     */
    @Deprecated
    public PromotionCode createPromotionCode(PromotionCodeGroup codeGroup, String code);

    /**
     * Create a single code and puts it into the passed code group.
     * 
     * @param codeGroup
     *            the promotion code group to create for.
     * @param code
     *            the code to create.
     * @param secured
     *            <code>true</code> if the code is secured. <code>false</code> otherwise.
     * @return the created code; not persisted.
     * 
     */
    @Deprecated
    public PromotionCode createPromotionCode(PromotionCodeGroup codeGroup, String code, boolean secured);

    /**
     * This method creates the promotion codes for a code group. Based on the code prefix, the code suffix and the
     * numeric parts, we can have a redemption code such as CODE99999.
     * 
     * @param codeGroup
     *            - The promotion code group.
     * @param numerics
     *            - The collection of possible initial parts of the codes.
     * @param prefixes
     *            - the collection of code prefix and the possible initial parts of the codes.
     * @param suffixes
     *            - The collection of code suffix and the possible trailing parts of codes.
     * @return the collection of created promotion codes.
     */
    public Collection<PromotionCode> createPromotionCodes(PromotionCodeGroup codeGroup, Collection<String> numerics,
                                                          Collection<String> prefixes, Collection<String> suffixes);

    /**
     * Removes the specified code. Cascading deletes are performed in order to fullfill all relations.
     * 
     * @param promotionCode
     *            - The promotion code.
     */
    public void removePromotionCode(PromotionCode promotionCode);

    /**
     * Finds the given code by code.
     * 
     * @param code
     *            - the code to select for.
     * @return the given code, or <code>null</code> if nothing was found.
     * @capi.finder name PromotionCodeByCode
     */
    @Deprecated
    public PromotionCode getPromotionCode(String code);

    /**
     * Returns the domain that is used by this repository.
     * 
     * @return an instance of the domain;
     * @capi.modifier
     */
    public Domain getDomain();

    /**
     * Sets the domain provider to retrieve the domain from.
     * 
     * @param domainProvider
     *            The provider to set.
     * @capi.modifier  name staticDomain
     */
    public void setDomainProvider(final DomainProvider domainProvider);

    /**
     *
     * @return Number of all promotion codes
     * @capi.modifier
     */
    public Integer getOverallPromotionCodeCount();
    /**
     * Updates the number of overall promotion codes stored in DB
     * @capi.updater
     */
    public void refreshOverallPromotionCodeCount();

    /**
     *
     * @param length length of the coupon codes to count
     * @param prefix prefix of the coupon codes to count
     * @return number of existing coupon codes with the given length and prefix
     * @capi.finder  name GetLatestCodeByPrefix
     */
    public int getExistingCouponCodeCountWithLengthAndPrefix(int length, String prefix);
}
