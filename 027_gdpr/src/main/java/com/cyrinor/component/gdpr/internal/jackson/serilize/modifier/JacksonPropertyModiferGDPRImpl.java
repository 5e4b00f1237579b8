package com.cyrinor.component.gdpr.internal.jackson.serilize.modifier;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.cyrinor.component.gdpr.internal.jackson.serilize.SerializerGDPRImpl;

import java.util.List;

/**
 * The GDPR handling of bean properties: each property of a bean is written by {@link SerializerGDPRImpl}, so
 * booleans, strings and numbers are written as values and nested objects are not expanded.
 */
public class JacksonPropertyModiferGDPRImpl extends BeanSerializerModifier
{
    @Override
    public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc,
                    List<BeanPropertyWriter> beanProperties)
    {
        beanProperties.forEach(property -> property.assignSerializer(new SerializerGDPRImpl()));
        return beanProperties;
    }
}
