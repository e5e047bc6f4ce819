/*
 * Writes the XML Schema for HistoryModel into the current working directory. JAXB generates the
 * schema, and each file it emits goes to the name JAXB suggests. Progress and failures are
 * reported only through the workflow module's log service, and nothing is returned to the caller.
 */
package com.ralvodex.module.workflow.engine;

import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.model.history.HistoryModel;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

public class HistoryModelXsdSchemaWriter {

	public static void generateSchema() {
		File baseDir = new File(".");
		
		try {
			JAXBContext context;
			context = JAXBContext.newInstance(HistoryModel.class);
		
			// A local class can read baseDir because that variable is effectively final. JAXB
			// calls createOutput once for each schema file it produces, so one run may write
			// several files.
			class MySchemaOutputResolver extends SchemaOutputResolver {
				
				@Override	
				public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
					File f = new File(baseDir, suggestedFileName);
					WorkflowModule.getInstance().getModuleContext().getLogService().info("Writing history model schema to '" + f.getAbsolutePath() + "'");
					return new StreamResult(f);
					
				}
			}
			
			context.generateSchema(new MySchemaOutputResolver());
		
		} catch (JAXBException | IOException e) {
			// Errors are logged and swallowed, so a caller cannot tell whether the schema was
			// written.
			WorkflowModule.getInstance().getModuleContext().getLogService().error(e);
		}
		
		
	}
}
