/* Stand-in of the host's core model (EMF): makes the instances of the core classes that a model file holds
   (parameters, localizable strings, parameter value bindings and named element references). */
package com.cyrinor.beehive.emf.core.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class CoreFactoryImpl extends EFactoryImpl
{
    @Override
    public EObject create(EClass eClass)
    {
        switch (eClass.getName())
        {
            case "Parameter":
                return new ParameterImpl();
            case "LocalizableString":
                return new LocalizableStringImpl();
            case "ParameterValueBinding":
                return new ParameterValueBindingImpl<>();
            case "NamedElementReference":
                return new NamedElementReferenceImpl<>();
            default:
                throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Object createFromString(org.eclipse.emf.ecore.EDataType eDataType, String initialValue)
    {
        return initialValue;
    }

    @Override
    public String convertToString(org.eclipse.emf.ecore.EDataType eDataType, Object instanceValue)
    {
        return instanceValue == null ? null : instanceValue.toString();
    }
}
