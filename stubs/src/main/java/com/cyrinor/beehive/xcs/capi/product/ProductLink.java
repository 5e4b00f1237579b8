/* Stand-in of the host's product link: a persistent typed link (ProductLinkPO) of a domain from a source product
   to a target product, at a position among the source's outgoing links. Its type code is the number of a type
   code of the group ProductLink (TypeCodeRegistry); getTypeCode gives its name. Made by
   Product.createOutgoingProductLink or ProductLinkPOFactory.create. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;

public abstract class ProductLink extends PersistentObjectPO implements Positionable
{
    public static final String TYPE_CODE_GROUP = "ProductLink";
    public static final AttributeDescription sourceIDAttribute = new AttributeDescription("sourceID");
    public static final AttributeDescription targetIDAttribute = new AttributeDescription("targetID");
    public static final AttributeDescription typeCodeAttribute = new AttributeDescription("typeCode");
    public static final AttributeDescription positionAttribute = new AttributeDescription("position");

    protected ProductLink(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    /** The product of that UUID (a product or a derived one) that ProductMgr keeps, or null. */
    static Product product(String uuid)
    {
        return NamingMgr.getManager(ProductMgr.class).getProducts().stream().filter(p -> p.getUUID().equals(uuid)).findFirst()
                        .orElse(null);
    }

    /** The number of the type code of that name in the group ProductLink. */
    public static int typeCode(String name)
    {
        TypeCodeDefinition definition = NamingMgr.getManager(TypeCodeRegistry.class).getTypeCodeDefinition(name, TYPE_CODE_GROUP);
        if (definition == null)
        {
            throw new IllegalArgumentException("No product link type code " + name);
        }
        return definition.getTypeCode();
    }

    public String getSourceID()
    {
        return (String)getAttributeValue(sourceIDAttribute);
    }

    public String getTargetID()
    {
        return (String)getAttributeValue(targetIDAttribute);
    }

    public Product getSourceProduct()
    {
        return product(getSourceID());
    }

    public Product getSource()
    {
        return getSourceProduct();
    }

    public Product getTargetProduct()
    {
        return product(getTargetID());
    }

    /** The name of the link's type code. */
    public String getTypeCode()
    {
        Object code = getAttributeValue(typeCodeAttribute);
        return NamingMgr.getManager(TypeCodeRegistry.class).getTypeCodeDefinitions(TYPE_CODE_GROUP).stream()
                        .filter(d -> code != null && d.getTypeCode() == ((Number)code).intValue()).map(TypeCodeDefinition::getName)
                        .findFirst().orElse(null);
    }

    @Override
    public double getPosition()
    {
        Number position = (Number)getAttributeValue(positionAttribute);
        return position == null ? 0 : position.doubleValue();
    }

    @Override
    public void setPosition(double position)
    {
        setAttributeValue(positionAttribute, position);
    }

    @Override
    public String toString()
    {
        Product source = getSourceProduct();
        Product target = getTargetProduct();
        return getTypeCode() + "(" + (source == null ? getSourceID() : source.getSKU()) + " -> "
                        + (target == null ? getTargetID() : target.getSKU()) + ")";
    }
}
