/* Stand-in of the host ORM's relation description. A relation is found through key attributes: the
   objects of the target class whose target attribute equals this object's local attribute. The ORM schema
   resources of the parts (orm/*.properties) name the target class and both attributes. */
package com.cyrinor.beehive.orm.capi.description;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import java.util.List;

public class RelationDescription
{
    private final String name;
    private final ClassDescription owner;
    private String targetClassName;
    private String localAttribute = "UUID";
    private String targetAttribute = "UUID";
    private boolean cascade;

    public RelationDescription(String name, ClassDescription owner)
    {
        this.name = name;
        this.owner = owner;
    }

    public String getName()
    {
        return name;
    }

    public ClassDescription getOwner()
    {
        return owner;
    }

    public String getTargetClassName()
    {
        return targetClassName;
    }

    public String getLocalAttribute()
    {
        return localAttribute;
    }

    public String getTargetAttribute()
    {
        return targetAttribute;
    }

    /** Whether the related objects depend on the owner: removing it removes them. */
    public boolean isCascade()
    {
        return cascade;
    }

    public void setCascade(boolean cascade)
    {
        this.cascade = cascade;
    }

    public void define(String targetClassName, String localAttribute, String targetAttribute)
    {
        this.targetClassName = targetClassName;
        this.localAttribute = localAttribute;
        this.targetAttribute = targetAttribute;
    }

    @Override
    public String toString()
    {
        return owner.getClassName() + "." + name + " -> " + targetClassName + "[" + localAttribute + " = "
                        + targetAttribute + "]";
    }

    public ClassDescription getClassDescription()
    {
        return owner;
    }

    /** The class description of the target class. */
    public ClassDescription getTargetDescription()
    {
        return NamingMgr.getInstance().getORMEngine().getFactory(targetClassName).getClassDescription();
    }

    /** The key of the relation: the local attribute holds the value of the target attribute. */
    public List<ForeignKeyDescription> getForeignKeyDescriptions()
    {
        return List.of(new ForeignKeyDescription(owner.getAttributeDescription(localAttribute), new AttributeDescription(targetAttribute)));
    }
}
