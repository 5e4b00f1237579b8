/*
 * Records a gift wrap and a gift message for a basket product line item by writing each product's
 * ref, as text, into an attribute of the persistent line item, and rebuilds the gift line item
 * objects from those refs on read. Creating a gift line item writes the attribute and wraps the
 * product; reading looks the product up again in the current application's product repository. The
 * has methods only test whether an attribute is set.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.capi.BasketGiftMessageLineItemBO;
import com.cyrinor.component.basket.capi.BasketGiftWrapLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOGiftingExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * The gift wrap and gift message of a basket's product line item (extension "Gifting"): the product of each is kept
 * by the persistent line item (attributes GiftWrapProductRef and GiftMessageProductRef).
 */
public class ORMBasketProductLineItemBOGiftingExtensionImpl extends AbstractBusinessObjectExtension<BasketProductLineItemBO>
                implements BasketProductLineItemBOGiftingExtension
{
    static final String GIFT_WRAP_PRODUCT_REF = "GiftWrapProductRef";
    static final String GIFT_MESSAGE_PRODUCT_REF = "GiftMessageProductRef";

    public ORMBasketProductLineItemBOGiftingExtensionImpl(BasketProductLineItemBO extendedObject)
    {
        super(EXTENSION_ID, extendedObject);
    }

    private ProductLineItemPO pli()
    {
        // Looked up on each call, so the extension holds no persistent state of its own.
        PersistentObjectBOExtension<?> extension = getExtendedObject().getExtension(PersistentObjectBOExtension.class);
        return (ProductLineItemPO)extension.getPersistentObject();
    }

    /** The product that the line item keeps under the attribute, or null. */
    private ProductBO product(String attribute)
    {
        String productRef = pli().getString(attribute);
        // No stored ref means no gift of that kind, so the get methods return null.
        if (productRef == null)
        {
            return null;
        }
        // The repository is fetched from the current application by the simple name of
        // ProductBORepository.
        ProductBORepository products = (ProductBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(ProductBORepository.class.getSimpleName());
        try
        {
            return products.getProductBOByProductRef(ProductRef.fromString(productRef));
        }
        catch(IllegalProductRefFormatException e)
        {
            // A stored ref that cannot be parsed surfaces as an unchecked IllegalStateException
            // wrapping the parse error.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean hasGiftWrap()
    {
        // Tests only the attribute; no product lookup is made.
        return pli().getString(GIFT_WRAP_PRODUCT_REF) != null;
    }

    @Override
    public BasketGiftWrapLineItemBO getBasketGiftWrapLineItemBO()
    {
        ProductBO product = product(GIFT_WRAP_PRODUCT_REF);
        // Each call builds a new line item object around the product found.
        return product == null ? null : new BasketGiftWrapLineItemBOImpl(getExtendedObject(), product);
    }

    @Override
    public boolean hasGiftMessage()
    {
        return pli().getString(GIFT_MESSAGE_PRODUCT_REF) != null;
    }

    @Override
    public BasketGiftMessageLineItemBO getBasketGiftMessageLineItemBO()
    {
        ProductBO product = product(GIFT_MESSAGE_PRODUCT_REF);
        return product == null ? null : new BasketGiftMessageLineItemBOImpl(getExtendedObject(), product);
    }

    @Override
    public BasketGiftWrapLineItemBO createBasketGiftWrapLineItemBO(ProductBO product)
    {
        // Any earlier gift wrap ref is overwritten, so a line item has at most one gift wrap;
        // product must not be null.
        pli().putString(GIFT_WRAP_PRODUCT_REF, product.getProductRef().toString());
        return new BasketGiftWrapLineItemBOImpl(getExtendedObject(), product);
    }

    @Override
    public BasketGiftMessageLineItemBO createBasketGiftMessageLineItemBO(ProductBO product)
    {
        // Works the same way as the gift wrap but under its own attribute, so the two gifts are
        // independent.
        pli().putString(GIFT_MESSAGE_PRODUCT_REF, product.getProductRef().toString());
        return new BasketGiftMessageLineItemBOImpl(getExtendedObject(), product);
    }

    @Override
    public boolean isGiftWrappable()
    {
        // These six members all throw UnsupportedOperationException, so gift marks and deleting
        // gifts are not available through this extension.
        throw new UnsupportedOperationException("not called in the tree");
    }

    @Override
    public boolean isGiftMessagable()
    {
        throw new UnsupportedOperationException("not called in the tree");
    }

    @Override
    public void setGiftOptionMarker(boolean giftOptionsMarker)
    {
        throw new UnsupportedOperationException("not called in the tree");
    }

    @Override
    public boolean isGiftOptionMarked()
    {
        throw new UnsupportedOperationException("not called in the tree");
    }

    @Override
    public void deleteBasketGiftWrapLineItemBO()
    {
        throw new UnsupportedOperationException("not called in the tree");
    }

    @Override
    public void deleteBasketGiftMessageLineItemBO()
    {
        throw new UnsupportedOperationException("not called in the tree");
    }
}
