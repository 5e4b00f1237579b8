/*
 * Answers gifting questions for one product business object. Wrap and message options come from
 * the product's outgoing ES_GiftWrap or ES_GiftMessage links. Each link target is resolved to a
 * ProductBO through the extended object's repository, and targets that are not both available and
 * online are dropped. Wrapping or messaging is enabled only when its switch preference reads
 * "true" in any case, the product is eligible, and checkQuantity finds neither minimum order nor
 * step quantity above one.
 */
package com.cyrinor.component.gifting.internal.product;

import static com.cyrinor.component.gifting.capi.preference.PreferenceConstants.GIFT_MESSAGE_SWITCH_PREFERENCE;
import static com.cyrinor.component.gifting.capi.preference.PreferenceConstants.GIFT_WRAP_SWITCH_PREFERENCE;
import static com.cyrinor.component.gifting.capi.product.ProductConstants.GIFT_MESSAGE;
import static com.cyrinor.component.gifting.capi.product.ProductConstants.GIFT_WRAP;
import static com.cyrinor.component.gifting.capi.product.ProductConstants.GIFT_WRAPPABLE;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.component.gifting.capi.product.ProductBOGiftExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gifting extension of a product business object.
 */
public class ProductBOGiftExtensionImpl extends AbstractPersistentObjectBOExtension<ProductBO>
								   implements ProductBOGiftExtension
{
	public ProductBOGiftExtensionImpl(ProductBO productBO) {
		// Registers this extension under ProductBOGiftExtension.EXTENSION_ID.
		super(EXTENSION_ID, productBO);
	}
	
	/**
	 * Retrieves the linked targets of the given link type.
	 * 
	 * @param linkType
	 *            the linkType to be considered.
	 * @return the ProductBOs.
	 */
	protected List<ProductBO> getProductBOsForProductLinkType(String linkType) {
		Product p = (Product) getPersistentObject();
		Iterator<ProductLink> productLinks = p.createSortedOutgoingProductLinksIteratorByType(linkType);
		final ProductBORepository productBORepository = getExtendedObject().getRepository();
		// Each link maps to the ProductBO of its target product, looked up by UUID. Copying into
		// an ArrayList gives getApplicableProductBOsForProductLinkType a list it can remove from.
		return new ArrayList<ProductBO>(new ObjectMappingCollection<ProductLink, ProductBO>(productLinks,
				new ObjectMapper<ProductLink, ProductBO>() {

					/*
					 * (non-Javadoc)
					 * 
					 * @see
					 * com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
					 */

					@Override
					public ProductBO resolve(ProductLink source) {
						return productBORepository.getProductBOByID(source.getTargetProduct().getUUID());
					}
				}));
	}
	
	
	/**
	 * Retrieves all linked targets of the given link type that are available and online.
	 * 
	 * @param linkType
	 *            the linkType to be considered.
	 * @return the ProductBOs.
	 */
	protected List<ProductBO> getApplicableProductBOsForProductLinkType(String linkType) {
		List<ProductBO> productBOs = this.getProductBOsForProductLinkType(linkType);
		
		for (int i = 0; i < productBOs.size(); i++){
			ProductBO productBO = productBOs.get(i);
			// A target that fails either test, availability or online status, is removed.
			if (!(productBO.isAvailable() && productBO.isOnline())){
				productBOs.remove(i);
				// Stepping i back after a removal makes the next pass read the element that
				// shifted into slot i. For example, with [A, B] where A is removed, B moves to
				// index 0 and is still checked.
				i--;
			}
		}
		
		return productBOs;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.gifting.capi.product.ProductBOGiftExtension#getApplicableGiftWraps()
	 */
	@Override
	public List<ProductBO> getApplicableGiftWraps() {
		return getApplicableProductBOsForProductLinkType(GIFT_WRAP);
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.gifting.capi.product.ProductBOGiftExtension#getApplicableGiftMessages()
	 */
	@Override
	public List<ProductBO> getApplicableGiftMessages() {
		return getApplicableProductBOsForProductLinkType(GIFT_MESSAGE);
	}
	
	@Override
	public boolean isEligibleForGiftMessaging() {	
		// Every product is eligible, so isGiftMessagingEnabled depends only on the switch
		// preference and checkQuantity.
		return true;
	}

	@Override
	public boolean isEligibleForGiftWrapping() {

		Boolean  isEligibleForGiftWrapping = ((Product) getPersistentObject()).getBoolean(GIFT_WRAPPABLE);
		// A missing GiftWrappable attribute yields null, which counts as not eligible.
		return isEligibleForGiftWrapping == null ? false : isEligibleForGiftWrapping;
	}
	
	
	
	@Override
	public boolean isGiftWrappingEnabled() {
		boolean giftWrappingFlag = false;
		
		// An unset preference falls back to "", which fails the "true" test and leaves wrapping
		// disabled.
		String preference = getConfiguration().getString(GIFT_WRAP_SWITCH_PREFERENCE, "");

		// The checks short-circuit left to right, so the attribute and quantities are read only
		// after the switch reads "true".
		if(preference != null && preference.equalsIgnoreCase("true") && isEligibleForGiftWrapping() && checkQuantity()){
			  giftWrappingFlag = true;
		}

		
		return giftWrappingFlag;

	}
	
	private Configuration getConfiguration() {
		return getContext().getConfiguration();
	}

	@Override
	public boolean isGiftMessagingEnabled(){
		boolean giftingMessagingFlag = false;
		// Same rule as gift wrapping, using the gift message switch.
		String preference = getConfiguration().getString(GIFT_MESSAGE_SWITCH_PREFERENCE, "");
		if(preference != null && preference.equalsIgnoreCase("true") && isEligibleForGiftMessaging() && checkQuantity()){
			giftingMessagingFlag = true;
		}
		
		return giftingMessagingFlag;
	}
	
	/**
	 * Gifting only applies when neither the minimum order quantity nor the step quantity exceeds one.
	 */
	private boolean checkQuantity(){
		
		ProductBO extendedProductBO = getExtendedObject();
		
		// A missing extended object or quantity leaves its values null; the test below then skips
		// that quantity, so it never blocks gifting.
		Quantity minOrderQuantity = extendedProductBO != null ? extendedProductBO.getMinOrderQuantity() : null;
		
		BigDecimal minOrderQuantityValue = minOrderQuantity != null ? minOrderQuantity.getValue() : null;
		
		String minOrderQuantityUnit = minOrderQuantity != null ? minOrderQuantity.getUnit() : null;		
		
		Quantity stepQuantity = extendedProductBO != null ? extendedProductBO.getStepQuantity() : null;
		
		BigDecimal stepQuantityValue = stepQuantity != null ? stepQuantity.getValue() : null;
		
		String stepQuantityUnit = stepQuantity != null ? stepQuantity.getUnit() : null;
		
		// Each quantity is compared with Quantity.getOneQuantity in its own unit. If that value is
		// 1 and the minimum order quantity is 2, compareTo is positive and gifting is off, while a
		// quantity equal to one passes.
		if( ( minOrderQuantity != null && minOrderQuantityValue.compareTo(Quantity.getOneQuantity(minOrderQuantityUnit).getValue()) > 0)
				|| ( stepQuantity != null && stepQuantityValue.compareTo(Quantity.getOneQuantity(stepQuantityUnit).getValue()) > 0)){
			return false;
		}
		
		return true;
	}

}
