package com.cyrinor.component.marketing.capi.promotion.calculation.compiler;

import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotion;
import com.cyrinor.component.marketing.internal.promotion.calculation.compiler.AbstractPromotionCalculation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.Modifier;
import javassist.NotFoundException;

/**
 * Builds bytecode for promotion calculation classes with javassist. The single instance is created
 * eagerly when the class is initialized.
 */
public class PromotionCalculationCompiler
{

    private static PromotionCalculationCompiler instance = null;

    static
    {
        instance = new PromotionCalculationCompiler();
    }   

    private static ClassPool pool = null;    
    
    /**
     * This method generates the class of the promotion calculation using javassist.
     * 
     * @param compiledPromotion the promotion providing the class name
     * @return binary class definition.
     * 
     * @throws IOException
     *             if it is not possible to build the class path
     * @throws NotFoundException 
     * @throws CannotCompileException 
     */
    public byte[] compile(CompiledPromotion compiledPromotion) throws IOException, NotFoundException, CannotCompileException
    {
        
        // The pool is built on the first compile and then kept, so the class path is scanned only
        // once.
        if(pool == null)
        {
            pool = ClassPool.getDefault();
            appendClassPath(pool);
        }
        
        CtClass superClass = pool.getCtClass(AbstractPromotionCalculation.class.getName());
        
        // The generated class extends AbstractPromotionCalculation and adds no members of its own.
        // Its name comes from the promotion.
        CtClass clazz = pool.makeClass(compiledPromotion.getClassName(), superClass);
        
        // mark the generated class as final
        clazz.setModifiers(clazz.getModifiers() | Modifier.FINAL);
        
        // toBytecode freezes the CtClass. Without the defrost below, a later compile for the same
        // class name fails, because javassist refuses to replace a frozen class.
        byte[] bytes = clazz.toBytecode();

        // allow the class to be modified again in javassist
        clazz.defrost();
        
        return bytes;
    }
    
    /**
     * Append the class path of this class loader to the class pool. This expands the reachable elements in 
     * the classpath given to javassist with all the elements that are need by classes that are used within 
     * this class loader.
     * @param pool the class pool the classpath are appended to
     * @throws NotFoundException if classpath could not extracted
     */
    public void appendClassPath(ClassPool pool) throws NotFoundException
    {
        File file = null;

        // classloader
        if (getClass().getClassLoader() instanceof URLClassLoader)
        {
            // Used only when this class was loaded by a URLClassLoader. The other branch falls
            // back to java.class.path, split by path.separator.
            URL[] urls = ((URLClassLoader) getClass().getClassLoader()).getURLs();

            for (int t = 0; t < urls.length; t++)
            {
                // Entries rejected by getFile are skipped without notice.
                file = getFile(urls[t].getFile());
                if (file != null)
                {
                    pool.appendClassPath(file.getAbsolutePath());
                }
            }
        }
        // system property
        else
        {
            String classpath = System.getProperty("java.class.path");
            String separator = System.getProperty("path.separator");

            StringTokenizer parser = new StringTokenizer(classpath, separator);

            while (parser.hasMoreTokens())
            {
                file = getFile(parser.nextToken());
                if (file != null)
                {
                    pool.appendClassPath(file.getAbsolutePath());
                }
            }
        }
    }
    
    public static PromotionCalculationCompiler getInstance() {
	return instance;
    }
    
    private static File getFile(String aPath)
    {
        File file = null;

        try
        {
            file = new File(aPath);

            // Only existing, readable directories or files that open as a ZIP archive are kept.
            // Any exception also yields null.
            if (!file.exists() || !file.canRead() || (!file.isDirectory() && !isZipOrJarArchive(file)))
            {
                file = null;
            }
        }
        catch (Exception e)
        {
            file = null;
        }

        return (file);
    }
    
    private static boolean isZipOrJarArchive(File file)
    {
        // A file counts as an archive if it opens as a ZIP. Try-with-resources closes it again
        // right away.
        try (ZipFile zipFile = new ZipFile(file))
        {
            return (true);
        }
        catch (IOException ex)
        {
            return (false);
        }
    }    
}
