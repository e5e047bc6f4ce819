/*
 * Writes a WorkflowComponentData tree as XML. It can also emit the XML schema of the three
 * transport classes into a given directory and return the file it created.
 */
package com.ralvodex.module.workflow.model.data.publish;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CompletableFuture;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

public class WorkflowDataWriter {

    public static void write(WorkflowComponentData data, OutputStream xmlOutput) throws DataBindingException {

        // JAXB.marshal reports failures as DataBindingException rather than a checked exception.
        JAXB.marshal(data, xmlOutput);
    }

    public static File generateSchema(final File baseDir) throws JAXBException, IOException {

        // Carries the file chosen inside the resolver callback out to the caller.
        final CompletableFuture<File> ret = new CompletableFuture<>();

        final JAXBContext context = JAXBContext.newInstance(WorkflowComponentData.class, StateData.class,
                TransitionData.class);

        /**
         * Create the schema execute. File only gets created when generateSchema is invoked.
         */
        final class MySchemaOutputResolver extends SchemaOutputResolver {

            @Override
            public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
                final File file = new File(baseDir, suggestedFileName);
                // Only the first completion counts, so if several files are requested the first
                // one is returned.
                ret.complete(file);
                return new StreamResult(file);
            }
        }

        context.generateSchema(new MySchemaOutputResolver());
        return ret.join();
    }
}
