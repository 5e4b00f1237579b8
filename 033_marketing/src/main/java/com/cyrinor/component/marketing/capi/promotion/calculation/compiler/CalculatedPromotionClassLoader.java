package com.cyrinor.component.marketing.capi.promotion.calculation.compiler;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.runtime.internal.agent.Agent;

import java.lang.instrument.ClassDefinition;
import java.lang.instrument.Instrumentation;
import java.lang.instrument.UnmodifiableClassException;
import java.lang.reflect.Field;

/**
 * Loader for runtime-built PromotionCalculation classes. One shared instance comes from
 * getInstance.
 */
public class CalculatedPromotionClassLoader extends ClassLoader
{

    private static CalculatedPromotionClassLoader instance = null;
    
    public CalculatedPromotionClassLoader(ClassLoader loader)
    {
	super(loader);
    }
    
    /**
    * Loads the given class from its raw bytes. If the class has not been loaded
    * yet, a new class is defined and resolved; otherwise the already loaded
    * class is redefined through the instrumentation of the agent.
    * @param pBts bytes of the class definition
    * @param pName
    *            the name of the class
    * 
    * @return class definition
    * 
    * @throws ClassNotFoundException
    *             if no class bytes are given
    * @throws UnmodifiableClassException 
    */
	public Class<? extends PromotionCalculation> loadClass(byte[] pBts, String pName) throws ClassNotFoundException, UnmodifiableClassException
	{
	    // Null bytes are reported as a missing class instead of failing inside defineClass.
	    if(null == pBts)
	    {
		throw new ClassNotFoundException();
	    }
	    
		Class<?> c = this.findLoadedClass(pName);
	
		if (null == c)
		{
		    // define a new package if needed, which also defines the default protection domain
		    String packageName = "";
		    int lastDotInClassName = pName.lastIndexOf('.');
		    // A name without a dot, or one starting with a dot, uses the package name "".
		    if (lastDotInClassName > 0)
		    {
		        packageName = pName.substring(0, lastDotInClassName);
		    }
		    if (getPackage(packageName) == null)
		    {
		        // The package is defined before the class so that getPackage finds it. This
		        // happens only once per package name.
		        definePackage(packageName, null, null, null, null, null, null, null);
		    }

		    c = defineClass(pName, pBts, 0, pBts.length);

		    resolveClass(c);
		}
		else
		{
		    // A name can be defined only once per loader. A second load therefore redefines the
		    // existing class through the agent's public instrumentation field.
		    Class<?> agentClass = ClassLoader.getSystemClassLoader().loadClass(Agent.class.getName());
		
		    Instrumentation instrumentation = null;
		    try
		    {
			Field field = agentClass.getField("instrumentation");
			instrumentation = (Instrumentation) field.get(agentClass);
		    }
		    catch (Exception e)
		    {
			// If the instrumentation cannot be read, the failure is only logged and the old class
			// definition is returned.
			Logger.error(this, "Could not instrumentation " + Instrumentation.class.getName() + " from agent " + Agent.class.getName() + " to redefine class " + c.getName() + " ", e);
		    }
		    
		    if (null != instrumentation) 
			    {					
				ClassDefinition classDef = new ClassDefinition(c, pBts);
				instrumentation.redefineClasses(classDef);
			    }
		}
		
		// Unchecked cast: callers must pass the bytes of a PromotionCalculation subtype.
		return (Class<? extends PromotionCalculation>)c;
	}
	
	public static synchronized CalculatedPromotionClassLoader getInstance(ClassLoader loader) {
		// The loader argument counts only on the first call. Later calls return that first
		// instance and ignore their argument.
		if (instance == null) {
			instance = new CalculatedPromotionClassLoader(loader);
		}
		return instance;
	}

}
