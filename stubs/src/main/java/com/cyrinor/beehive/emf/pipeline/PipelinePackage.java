/* Stand-in of the host's pipeline model package (EMF): the start nodes of pipelines, which models refer to
   by name, and the element that has pipeline parameters. */
package com.cyrinor.beehive.emf.pipeline;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface PipelinePackage extends EPackage
{
    String eNS_URI = "http://www.cyrinor.de/pipeline/2010";

    PipelinePackage eINSTANCE = PipelinePackageImpl.init();

    EClass getStartNode();

    EClass getParameterizedPipelineElement();
}
