package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.ExpressionValue;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * RHSOperationParameterPO
 */
@SuppressWarnings("nls")
public class RHSOperationParameterPO
               extends ExtensibleObjectPO
               implements RHSOperationParameter
{
   /**
    * attribute description
    */
   public static AttributeDescription operationIdAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription bindingIdAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription _literalValueAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription _literalTypeAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription bindingFunctionAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription ruleFunctionIdAttribute = null;

   /**
    * relation description
    */
   public static RelationDescription operationPORelation = null;

   /**
    * relation description
    */
   public static RelationDescription bindingPORelation = null;

   /**
    * relation description
    */
   public static RelationDescription ruleFunctionPORelation = null;

   /**
    * relation description
    */
   public static RelationDescription attributeValuePOsRelation = null;

   /**
    * Constructor of RHSOperationParameterPO.
    */
   public RHSOperationParameterPO(ORMObjectFactory factory, RHSOperationParameterPOKey aKey)
   {
      // Each instance is bound to the factory that creates it; that factory's constructor also
      // fills the static attribute and relation descriptions used by every accessor here.
      super(factory, aKey);
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
    */
   public String getFactoryName()
   {
      return getClass().getName();
   }

   /**
    * Forces this persistent object to refresh all attributes and relations similar to the 'Refresh' operation.
    */
   public void load()
   {
      refresh();
   }

   /**
    * onChange is called every time any attribute of this class is changed. Override the method in a subclass to react to any changes.
    */
   @Override
   public void onChange() 
   {
      super.onChange();
   }

   /**
    * Returns the value of the 'operationId' attribute.
    */
   public String getOperationId()
   {
      String value = (String) getAttributeValue(operationIdAttribute);
      // A missing operationId reads as an empty string, so callers must use getOperationIdNull to
      // tell null from empty.
      return (value != null) ? value : "";
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute 'operationId' is null.
    */
   public boolean getOperationIdNull()
   {
      return getAttributeValue(operationIdAttribute) == null;
   }

   /**
    * Returns the value of the 'bindingId' attribute.
    */
   public String getBindingId()
   {
      String value = (String) getAttributeValue(bindingIdAttribute);
      return (value != null) ? value : "";
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute 'bindingId' is null.
    */
   public boolean getBindingIdNull()
   {
      return getAttributeValue(bindingIdAttribute) == null;
   }

   /**
    * Returns the value of the '_literalValue' attribute.
    */
   public String get_literalValue()
   {
      // Null is turned into an empty string here; get_literalValueNull is the only way to tell an
      // unset literal from an empty one.
      String value = (String) getAttributeValue(_literalValueAttribute);
      return (value != null) ? value : "";
   }

   /**
    * Sets a new value for the '_literalValue' attribute.
    */
   public void set_literalValue(String aValue)
   {
      // onChange fires only when setAttributeValue reports a real change, so writing the same
      // value again triggers nothing.
      if (setAttributeValue(_literalValueAttribute, aValue))
      {
         onChange();
      }
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute '_literalValue' is null.
    */
   public boolean get_literalValueNull()
   {
      return getAttributeValue(_literalValueAttribute) == null;
   }

   /**
    * Defines whether the value of the '_literalValue' attribute is null or not.
    */
   public void set_literalValueNull(boolean aFlag)
   {
      if (aFlag && setAttributeValue(_literalValueAttribute, null))
      {
         onChange();
      }
   }

   /**
    * Returns the value of the '_literalType' attribute.
    */
   public String get_literalType()
   {
      String value = (String) getAttributeValue(_literalTypeAttribute);
      return (value != null) ? value : "";
   }

   /**
    * Sets a new value for the '_literalType' attribute.
    */
   public void set_literalType(String aValue)
   {
      if (setAttributeValue(_literalTypeAttribute, aValue))
      {
         onChange();
      }
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute '_literalType' is null.
    */
   public boolean get_literalTypeNull()
   {
      return getAttributeValue(_literalTypeAttribute) == null;
   }

   /**
    * Defines whether the value of the '_literalType' attribute is null or not.
    */
   public void set_literalTypeNull(boolean aFlag)
   {
      if (aFlag && setAttributeValue(_literalTypeAttribute, null))
      {
         onChange();
      }
   }

   /**
    * Returns the value of the 'bindingFunction' attribute.
    */
   @Override
   public String getBindingFunction()
   {
      String value = (String) getAttributeValue(bindingFunctionAttribute);
      return (value != null) ? value : "";
   }

   /**
    * Sets a new value for the 'bindingFunction' attribute.
    */
   @Override
   public void setBindingFunction(String aValue)
   {
      if (setAttributeValue(bindingFunctionAttribute, aValue))
      {
         onChange();
      }
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute 'bindingFunction' is null.
    */
   @Override
   public boolean getBindingFunctionNull()
   {
      return getAttributeValue(bindingFunctionAttribute) == null;
   }

   /**
    * Defines whether the value of the 'bindingFunction' attribute is null or not.
    */
   @Override
   public void setBindingFunctionNull(boolean aFlag)
   {
      if (aFlag && setAttributeValue(bindingFunctionAttribute, null))
      {
         onChange();
      }
   }

   /**
    * Returns the value of the 'ruleFunctionId' attribute.
    */
   public String getRuleFunctionId()
   {
      String value = (String) getAttributeValue(ruleFunctionIdAttribute);
      return (value != null) ? value : "";
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute 'ruleFunctionId' is null.
    */
   public boolean getRuleFunctionIdNull()
   {
      return getAttributeValue(ruleFunctionIdAttribute) == null;
   }

   /**
    * Returns the value of the 'operationPO' relation.
    */
   public RHSOperationPO getOperationPO()
   {
      return (RHSOperationPO)getRelatedObject(operationPORelation);
   }

   /**
    * Sets the relation 'operationPO' to the specified persistent object
    */
   public void setOperationPO(RHSOperationPO instance)
   {
      setRelatedObject(operationPORelation, instance);
   }

   /**
    * Returns the value of the 'bindingPO' relation.
    */
   public BindingPO getBindingPO()
   {
      return (BindingPO)getRelatedObject(bindingPORelation);
   }

   /**
    * Sets the relation 'bindingPO' to the specified persistent object
    */
   public void setBindingPO(BindingPO instance)
   {
      setRelatedObject(bindingPORelation, instance);
   }

   /**
    * Returns the value of the 'binding' relation.
    */
   @Override
   public Binding getBinding()
   {
      return getBindingPO();
   }

   /**
    * Sets the relation 'binding' to the specified persistent object
    */
   @Override
   public void setBinding(Binding instance)
   {
      // The cast throws ClassCastException for any Binding that is not a BindingPO; null passes
      // through and clears the relation.
      setBindingPO((BindingPO) instance);
   }

   /**
    * Returns the value of the 'ruleFunctionPO' relation.
    */
   public RuleFunctionPO getRuleFunctionPO()
   {
      return (RuleFunctionPO)getRelatedObject(ruleFunctionPORelation);
   }

   /**
    * Sets the relation 'ruleFunctionPO' to the specified persistent object
    */
   public void setRuleFunctionPO(RuleFunctionPO instance)
   {
      setRelatedObject(ruleFunctionPORelation, instance);
   }

   /**
    * Returns the value of the 'function' relation.
    */
   @Override
   public RuleFunction getFunction()
   {
      return getRuleFunctionPO();
   }

   /**
    * Sets the relation 'function' to the specified persistent object
    */
   @Override
   public void setFunction(RuleFunction instance)
   {
      // Only RuleFunctionPO instances can be stored; other RuleFunction implementations fail on
      // the cast.
      setRuleFunctionPO((RuleFunctionPO) instance);
   }

   /**
    * Returns the collection of 'attributeValuePOs' relations.
    */
   public Collection<RHSOperationParameterPOAttributeValuePO> getAttributeValuePOs()
   {
      return getRelatedObjects(attributeValuePOsRelation);
   }

   /**
    * Returns true if the given persistent object is element of the collection 'attributeValuePOs'.
    */
   public boolean isInAttributeValuePOs(RHSOperationParameterPOAttributeValuePO anElement)
   {
      return getAttributeValuePOs().contains(anElement);
   }

   /**
    * Returns the count of elements of the collection 'attributeValuePOs'.
    */
   public int getAttributeValuePOsCount()
   {
      return getAttributeValuePOs().size();
   }

   /**
    * Instantiates and returns an <code>Iterator</code> to iterate over the 'attributeValuePOs' collection.
    */
   public Iterator<RHSOperationParameterPOAttributeValuePO> createAttributeValuePOsIterator()
   {
      return getAttributeValuePOs().iterator();
   }

   /**
    * Returns true if the given persistent object is element of the collection 'attributeValues'.
    */
   public boolean isInAttributeValues(AttributeValue anElement)
   {
      return isInAttributeValuePOs((RHSOperationParameterPOAttributeValuePO) anElement);
   }

   /**
    * Returns the count of elements of the collection 'attributeValues'.
    */
   public int getAttributeValuesCount()
   {
      return getAttributeValuePOsCount();
   }

   /**
    * Instantiates and returns an <code>Iterator</code> to iterate over the 'attributeValues' collection.
    */
   public Iterator<AttributeValue> createAttributeValuesIterator()
   {
      // Raw cast that reuses the PO iterator as an AttributeValue iterator; it works because every
      // element is an RHSOperationParameterPOAttributeValuePO.
      return (Iterator) createAttributeValuePOsIterator();
   }

    /**
     * Each function argument is kept as an extensible attribute named by this prefix plus its
     * position, for example "functionValue2" for position 2.
     */
    private static String FUNCTION_VALUE_NAME = "functionValue";

    /**
     * A string-valued argument is stored as exactly two strings: the type first, then the value.
     */
    private static int FUNCTION_VALUE_SIZE = 2;

    private static int FUNCTION_VALUE_TYPE_POSITION = 0;   
    
    private static int FUNCTION_VALUE_VALUE_POSITION = 1;
    
    @Override
    public ExpressionValue getFunctionValue(int position)
    {
       // Positions are not range-checked; any int just forms another attribute name.
       String aName = FUNCTION_VALUE_NAME + position;
       try
       {
          int attributeType = getAttributeType(aName);
          switch (attributeType)
          {
          // multiple strings: type and value
          case 6:
             Iterator<String> multipleStrings = getMultipleStrings(aName);
                         
             String value = null;
             String type = null;
             
             int counter=0;
             // Entries past the second are ignored; if fewer than two are stored, the missing type
             // or value stays null.
             while (multipleStrings.hasNext()) {
                String aValue = multipleStrings.next();
                
                // type
                if (counter == FUNCTION_VALUE_TYPE_POSITION) 
                {
                   type = aValue;
                }
                // value
                if (counter == FUNCTION_VALUE_VALUE_POSITION) 
                {
                   value = aValue;
                }
                counter++;
             }
             
             return new ExpressionValueImpl(value, type);
             
          // object: a binding
          case 7:
             Binding binding = (Binding) getObject(aName);
             
             // A stored but unresolvable binding would make getObject return null and this line
             // throw a NullPointerException.
             return new ExpressionValueImpl(binding.getBindingName(), Binding.class.getName());
             
          default:
             
            // Any other attribute type is reported as no value.
            return null;
          }
       }
       catch (FinderException fe)
       {
          // Value is null
          return null;
       }
    }

    @Override
    public boolean getFunctionValueNull(int position)
    {
       // This builds the full value just to test it, so a binding argument is loaded here as well.
       return getFunctionValue(position) == null;
    }

    @Override
    public void setFunctionValue(int position, String value, String type)
    {
       setFunctionValue(position, new ExpressionValueImpl(value, type));
    }

    @Override
    public void setFunctionValue(int position, ExpressionValue value)
    {
       String aName = FUNCTION_VALUE_NAME + position;
       try 
       {
          // An attribute of another kind is removed first so the write below does not mix storage
          // types under one name; a FinderException means nothing is stored yet.
          int attributeType = getAttributeType(aName);
          // remove if not multiple strings
          if (attributeType != 6) 
          {
             removeAttribute(aName);
          }
       }
       catch (FinderException fe){}
       List<String> multipleStrings = new ArrayList<String>(FUNCTION_VALUE_SIZE);
       // The order must match FUNCTION_VALUE_TYPE_POSITION and FUNCTION_VALUE_VALUE_POSITION,
       // which the getter reads back.
       multipleStrings.add(FUNCTION_VALUE_TYPE_POSITION, value.getType());
       multipleStrings.add(FUNCTION_VALUE_VALUE_POSITION, value.getValue());
       putMultipleStrings(aName, multipleStrings.iterator());
    }

    @Override
    public void setFunctionValue(int position, Binding binding)
    {
       String aName = FUNCTION_VALUE_NAME + position;
       try 
       {
          // Mirrors the string setter: a non-object attribute under the same name is dropped
          // before the binding is stored.
          int attributeType = getAttributeType(aName);
          // remove if not object
          if (attributeType != 7) 
          {
             removeAttribute(aName);
          }
        }
       catch (FinderException fe){}
       putObject(aName, binding);
    }

    @Override
    public void setLiteral(String value, String type)
    {
        setLiteral(new ExpressionValueImpl(value, type));
    }

    @Override
    public void setLiteral(ExpressionValue aValue)
    {
        // Value and type are set separately, so each may fire its own onChange.
        set_literalValue(aValue.getValue());
        set_literalType(aValue.getType());
    }

    @Override
    public ExpressionValue getLiteral()
    {
        // Unset parts come back as empty strings, never null, because the getters map null to "".
        return new ExpressionValueImpl(get_literalValue(), get_literalType());
    }
}
