/* Stand-in of the host's value of a property group: the values of its properties by ID. validate() checks the
   Bean Validation constraints that the group interface declares, on the interface (the validator gets the whole
   value) and on its getters (the validator gets the property's value), each by its constraint's validator. */
package com.cyrinor.platform.property.capi;

import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;

import java.beans.Introspector;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;

public class PropertyGroupValue
{
    private final PropertyGroupDescriptor group;
    private final Map<String, Object> properties = new TreeMap<>();

    public PropertyGroupValue(PropertyGroupDescriptor group)
    {
        this.group = group;
    }

    public PropertyGroupDescriptor getGroup()
    {
        return group;
    }

    public Object getProperty(String id)
    {
        return properties.get(id);
    }

    public Object getProperty(com.cyrinor.platform.property.capi.model.PropertyDescriptor<?> descriptor)
    {
        return getProperty(descriptor.getID());
    }

    /** Whether no property has a value. */
    public boolean isEmpty()
    {
        return properties.values().stream().allMatch(v -> v == null || "".equals(v));
    }

    public void setProperty(String id, Object value)
    {
        properties.put(id, value);
    }

    public Map<String, Object> getProperties()
    {
        return properties;
    }

    public List<ConstraintViolation> validate()
    {
        List<ConstraintViolation> violations = new ArrayList<>();
        Class<?> type = group.getPropertyGroupInterface();
        check(type.getAnnotations(), this, violations);
        for (Method m : type.getMethods())
        {
            String name = m.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix > 0 && m.getParameterCount() == 0)
            {
                check(m.getAnnotations(), getProperty(Introspector.decapitalize(name.substring(prefix))), violations);
            }
        }
        return violations;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void check(Annotation[] annotations, Object value, List<ConstraintViolation> violations)
    {
        for (Annotation annotation : annotations)
        {
            Constraint constraint = annotation.annotationType().getAnnotation(Constraint.class);
            if (constraint == null)
            {
                continue;
            }
            try
            {
                // Built-in javax.validation constraints such as @NotNull name no validator class,
                // so this stub never reports them, and it checks constraints of every group,
                // unlike a Bean Validation provider, which supplies their validators and by
                // default checks only the Default group.
                for (Class<? extends ConstraintValidator<?, ?>> validatorClass : constraint.validatedBy())
                {
                    ConstraintValidator validator = validatorClass.getDeclaredConstructor().newInstance();
                    validator.initialize(annotation);
                    // The context is null here, though Bean Validation always passes one, so a
                    // validator that uses it throws a NullPointerException.
                    if (!validator.isValid(value, null))
                    {
                        String template = (String)annotation.annotationType().getMethod("message").invoke(annotation);
                        violations.add(new ConstraintViolation()
                        {
                            @Override
                            public String getMessageTemplate()
                            {
                                return template;
                            }

                            @Override
                            public String getMessage(Locale locale)
                            {
                                return template;
                            }

                            @Override
                            public String toString()
                            {
                                return template;
                            }
                        });
                    }
                }
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot check constraint " + annotation, e);
            }
        }
    }

    @Override
    public String toString()
    {
        return group + "=" + properties;
    }
}
