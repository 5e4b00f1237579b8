/* Stand-in of the host's pipeline model package (EMF), built when first used; it makes sure that the core
   and template packages are registered too. */
package com.cyrinor.beehive.emf.pipeline;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.template.TemplatePackage;
import com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class PipelinePackageImpl extends EPackageImpl implements PipelinePackage
{
    private EClass startNode;
    private EClass parameterizedPipelineElement;

    public static synchronized PipelinePackage init()
    {
        Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
        if (registered instanceof PipelinePackage)
        {
            return (PipelinePackage)registered;
        }
        CorePackage core = CorePackage.eINSTANCE;
        TemplatePackage.eINSTANCE.eClass();
        PipelinePackageImpl p = new PipelinePackageImpl();
        p.setName("pipeline");
        p.setNsPrefix("pipeline");
        p.setNsURI(eNS_URI);
        p.startNode = EcoreFactory.eINSTANCE.createEClass();
        p.startNode.setName("StartNode");
        p.startNode.setInstanceClass(StartNode.class);
        p.startNode.setInterface(true);
        p.startNode.setAbstract(true);
        p.startNode.getESuperTypes().add(core.getNamedElement());
        p.parameterizedPipelineElement = EcoreFactory.eINSTANCE.createEClass();
        p.parameterizedPipelineElement.setName("ParameterizedPipelineElement");
        p.parameterizedPipelineElement.setInstanceClass(ParameterizedPipelineElement.class);
        p.parameterizedPipelineElement.setInterface(true);
        p.parameterizedPipelineElement.setAbstract(true);
        p.getEClassifiers().add(p.startNode);
        p.getEClassifiers().add(p.parameterizedPipelineElement);
        p.freeze();
        EPackage.Registry.INSTANCE.put(eNS_URI, p);
        return p;
    }

    @Override
    public EClass getStartNode()
    {
        return startNode;
    }

    @Override
    public EClass getParameterizedPipelineElement()
    {
        return parameterizedPipelineElement;
    }
}
