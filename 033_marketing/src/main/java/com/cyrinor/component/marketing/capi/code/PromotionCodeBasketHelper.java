package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** PromotionCode basket helper component. */
public interface PromotionCodeBasketHelper
{
    /**
     * This method retrieves a collection of code, which are currently assigned to the basket. The codes are retrieved
     * from the name of the product.
     * 
     * @return List of assigned codes.
     */
    public Collection<String> getAssignedCodes(Iterator<ServiceLineItem> serviceLineItems);

    /**
     * This method retrieves the code from the corresponding promotion code line item, which corresponds to the specified
     * promotion.
     * 
     * @param promotionUUID
     *            UUID of the promotion, which has assigned the promotion code.
     * @return Returns the corresponding code. Else it returns empty string.
     */
    public String getCodeForAppliedPromotion(Iterator<ServiceLineItem> serviceLineItems, String promotionUUID);

    /**
     * This method retrieves a collection of promotions, which are applied to the basket for a specified code. The code
     * is retrieved from the name of the product.
     * 
     * @return List of applied promotions.
     */
    // CHECKSTYLE IGNORE LineLength FOR 2 LINES: Because of JavaDoc.
    public Collection<Promotion> getAppliedPromotionsByCode(Iterator<ServiceLineItem> serviceLineItems,
                                                                   String code);
    
    /**
     * This method returns the UUIDs (IDs) of all applied promotions that are associated with a PromotionCode.
     * 
     * @param code
     *            the PromotionCode
     * @return Collection with all the applied promotions
     */
    // CHECKSTYLE IGNORE LineLength FOR 1 LINES: Because of JavaDoc.
    public Collection<String> getAppliedPromotionUUIDsByCode(Iterator<ServiceLineItem> serviceLineItems,
                                                                    String code);

    /**
     * This method checks if a promotion code is already assigned to the forwarded basket. True, if a promotion code
     * service line item with the provided code is currently assigned to the basket.
     * 
     * @param basket
     *            Basket, which should be checked
     * @param code
     *            Code, which should be checked
     */
    public int isPromotionCodeAlreadyAssigned(Iterator<ServiceLineItem> serviceLineItems, Domain domain,
                                                      String code);
    
    /**
     * This method is used to create a service line item, which matches to a promotion code with the forwarded code and
     * the property of the code is set to the forwarded codeGroupUUID. Furthermore for every item of the collection of
     * promotionUUIDs a property with an unique name is set to the service line item. This method checks if the
     * forwarded code has not been created yet before the service line item will be created. Furthermore this method
     * differs from the other method because of the parameter codeGroupUUID needs to be a UUID (string) of a PromotionCodeGroup, otherwise this
     * method creates all service line items with a codeGroupUUID which is empty.
     * 
     * @param basket
     *            Basket object which should contain a promotion code
     * @param code
     *            Code, which identifies the service line item
     * @param codeGroupUUID
     *            UUID of the promotion code group which matches the promotion code
     * @param promotionUUIDs
     *            Collection of all UUIDs of promotions, which will be set to the item as property
     */
    @Deprecated
    // CHECKSTYLE IGNORE LineLength FOR 1 LINES: Because of JavaDoc.
    public void createPromotionCodeServiceLineItem(LineItemCtnr lineItemCtnr, String code, String groupID,
                                                         Iterator<String> promotionUUIDs);

    /**
     * This method is used to create a service line item, which matches to a promotion code with the forwarded code and
     * the property of the code is set to the forwarded GroupID. Furthermore for every item of the collection of
     * promotionUUIDs a property with an unique name is set to the service line item. This method checks if the
     * forwarded code has not been created yet before the service line item will be created. Furthermore this method
     * differs from the other method because of the parameter codeGroupUUID needs to be a promotion code group, otherwise this
     * method creates all service line items with a groupID which is empty.
     * 
     * @param basket
     *            Basket object which should contain a promotion code
     * @param code
     *            Code, which identifies the service line item.
     * @param promotionCodeGroup
     *            Promotion code group which matches the promotion code.
     * @param promotionUUIDs
     *            Collection of all UUIDs of promotions, which will be set to the item as property.
     */
    @Deprecated
    // CHECKSTYLE IGNORE LineLength FOR 1 LINES: Because of JavaDoc.
    public void createPromotionCodeServiceLineItem(LineItemCtnr lineItemCtnr, String code,
                                                         PromotionCodeGroup group, Iterator<String> promotionUUIDs);

    /**
     * This method removes a service line item for a promotion code from the basket. The promotion code identifies the
     * line item.
     * 
     * @param basket
     *            Basket, which should contain a service line item
     * @param code
     *            Code, which identifies the line item
     * @return True, if the service line items can be assigned to the basket. Otherwise false.
     */
    @Deprecated
    public boolean removePromotionCodeServiceLineItem(Iterator<ServiceLineItem> serviceLineItems, String code);

    /**
     * This method retrieves a List of applied promotions, which are applied to the forwarded basket.
     * 
     * @param basket
     *            Basket, which contains all promotions.
     * @return List of iterated promotions.
     */
    public List<Promotion> getAppliedPromotions(LineItemCtnr lineItemCtnr);

    /**
     * This method retrieves all codes, which are assigned to the basket and remove them from the system. The codes are
     * retrieved from the name of the product.
     * 
     * @param basket
     *            Basket, which contains all promotion code service line items.
     * @return List of assigned codes.
     */
    public Collection<String> getPromotionCodesAndRemoveAllPromotionCodeServiceLineItems(Iterator<ServiceLineItem> sli);

    /**
     * This method removes all the promotion codes for the promotions. It removes the assigned promotion code and all
     * promotion calculations for the promotion. But that doesn't mean that the promotion is removed from the basket.
     * 
     * @param basket
     *            Basket, which should be checked
     */
    public void removeAllPromotionCodes(LineItemCtnr lineItemCtnr);

    
    /**
     * Returns how many promotion codes are assigned through the given service line items; the
     * iterator is consumed by the call, so pass a fresh one.
     */
    public int getNumberOfAssignedCodes(Iterator<ServiceLineItem> serviceLineItems);
    
	/**
	 * Sets the repository this helper uses to look up promotion codes.
	 */
	public void setPromotionCodeRepository(PromotionCodeRepository promotionCodeRepository);
    
	/**
	 * Returns the repository set through setPromotionCodeRepository.
	 */
	public PromotionCodeRepository getPromotionCodeRepository();

}
