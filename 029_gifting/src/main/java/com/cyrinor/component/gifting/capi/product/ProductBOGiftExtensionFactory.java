/*
 * Wraps each given ProductBO in a new ProductBOGiftExtensionImpl and reports ProductBO as the
 * extended type, so every product business object can carry the gifting extension.
 */
package com.cyrinor.component.gifting.capi.product;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.gifting.internal.product.ProductBOGiftExtensionImpl;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Factory creating the gifting extension for product business objects.
 */
public class ProductBOGiftExtensionFactory extends AbstractBusinessObjectExtensionFactory<ProductBO> {

	private static final Class<?> EXTENSION_CLASS = ProductBOGiftExtensionImpl.class;

	private static final String EXTENSION_ID = ProductBOGiftExtension.EXTENSION_ID;

	@Override
	public ProductBOGiftExtensionImpl createExtension(ProductBO bo) {
		// Each call returns a fresh instance; nothing is cached here.
		return new ProductBOGiftExtensionImpl(bo);
	}

	public Class<ProductBO> getExtendedType() {
		return ProductBO.class;
	}
}
