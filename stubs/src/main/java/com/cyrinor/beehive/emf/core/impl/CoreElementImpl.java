/* Stand-in of the host's core model (EMF): the base class of the implementations of core elements. A
   subclass answers for the features of its own class (by their position in it). */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.ICoreElement;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class CoreElementImpl extends MinimalEObjectImpl.Container implements ICoreElement
{
    protected CoreElementImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getICoreElement();
    }

    /** The core class whose instances are of that Java type, or null. */
    private static EClass coreClass(Class<?> baseClass)
    {
        for (EClassifier c : CorePackage.eINSTANCE.getEClassifiers())
        {
            if (c instanceof EClass && c.getInstanceClass() == baseClass)
            {
                return (EClass)c;
            }
        }
        return null;
    }

    /** A feature of a core class: its position in this object's class. */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
    {
        EClass base = coreClass(baseClass);
        if (base == null || baseFeatureID < 0 || baseFeatureID >= base.getFeatureCount())
        {
            return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
        }
        return eClass().getFeatureID(base.getEStructuralFeature(baseFeatureID));
    }

    /** A feature of this object's class: its position in the core class, or -1. */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
    {
        EClass base = coreClass(baseClass);
        if (base == null)
        {
            return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
        }
        EStructuralFeature feature = eClass().getEStructuralFeature(derivedFeatureID);
        return feature == null ? -1 : base.getFeatureID(feature);
    }
}
