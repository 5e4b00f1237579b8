/* Stand-in of the host's import element of the relations of a product: its source point (the product that
   the relations start from) and the elements that extensions of the product import add to it. */
package com.cyrinor.beehive.xcs.internal.impex.product;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.ArrayList;
import java.util.List;

public class ElementProductRelation extends Element
{
    /** A point of a product relation: the product there. */
    public static class RelationPoint
    {
        private final Product relatedProduct;

        public RelationPoint(Product relatedProduct)
        {
            this.relatedProduct = relatedProduct;
        }

        public Product getRelatedProduct()
        {
            return relatedProduct;
        }
    }

    private final RelationPoint sourcePoint;
    private final List<Element> extensionElements = new ArrayList<>();

    public ElementProductRelation(Product sourceProduct)
    {
        this.sourcePoint = new RelationPoint(sourceProduct);
    }

    public RelationPoint getSourcePoint()
    {
        return sourcePoint;
    }

    public void addProductRelationExtensionElement(Element element)
    {
        extensionElements.add(element);
    }

    public List<Element> getProductRelationExtensionElements()
    {
        return extensionElements;
    }
}
