/* Stand-in of the host server's bulker base class of SQL loader imports: a bulker writes the rows of its
   elements into SQL loader data files (one a table) and SQL statements into scripts; when the import
   finishes, the scripts whose names begin with "Delete" run first, then the data files are loaded (see
   SQLLoaderDataFile), then the other scripts run, each statement on the in-memory ORM (see SQLWhere). */
package com.cyrinor.beehive.core.capi.impex.sqlloader;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.ElementBulker;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.SQLWhere;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ElementBulkerSQLLDR extends ElementBulker
{
    protected Date importDate;
    private final List<SQLLoaderDataFile> dataFiles = new ArrayList<>();
    private final Map<String, StringWriter> scripts = new LinkedHashMap<>();

    @Override
    public boolean prepare(Controller controller)
    {
        super.prepare(controller);
        importDate = new Date();
        dataFiles.clear();
        scripts.clear();
        return true;
    }

    protected SQLLoaderDataFile createLoaderDataFile(DBTable table, String name) throws IOException
    {
        SQLLoaderDataFile file = new SQLLoaderDataFile(table);
        dataFiles.add(file);
        return file;
    }

    protected PrintWriter getSQLScriptPrintWriter(String name)
    {
        StringWriter script = new StringWriter();
        scripts.put(name, script);
        return new PrintWriter(script);
    }

    protected void finishSQLScriptWriter(PrintWriter writer)
    {
        writer.flush();
    }

    /** Writes a row of the attribute value file for each value of the owner's custom attributes. */
    protected void bulkCustomAttributes(SQLLoaderDataFile attributeValues, DBTableRecord ownerRecord, String ownerUUID,
                    Map<String, XMLLocalizedElement> customAttributes, DBTable ownerTable)
    {
        DBTableRecord record = attributeValues.getRecord();
        for (XMLLocalizedElement attribute : customAttributes.values())
        {
            for (XMLElement value : attribute.getElements().values())
            {
                if (value.getObject() != null)
                {
                    record.setString("ownerid", ownerUUID);
                    record.setString("name", value.getName());
                    record.setString("localeid", value.isLocalized() ? value.getLanguage() : "");
                    record.setInt("type", value.getType());
                    record.setString("value", value.getObject() instanceof Date ? null : value.getObject().toString());
                    record.flush();
                }
            }
        }
    }

    private void runScripts(ORMEngine engine, boolean deletes)
    {
        scripts.forEach((name, script) -> {
            if (name.startsWith("Delete") == deletes)
            {
                for (String statement : script.toString().split(";"))
                {
                    if (!statement.isBlank())
                    {
                        SQLWhere.execute(engine, statement.trim());
                    }
                }
            }
        });
    }

    @Override
    public boolean finish()
    {
        ORMEngine engine = NamingMgr.getManager(ORMMgr.class).getORMEngine();
        try
        {
            runScripts(engine, true);
            for (SQLLoaderDataFile file : dataFiles)
            {
                file.load(engine);
            }
            runScripts(engine, false);
            return true;
        }
        catch(ReflectiveOperationException | RuntimeException e)
        {
            logger.logMessage(1, "core.impex.SQLLoaderError", new Object[] { e.toString() });
            return false;
        }
    }
}
