/*
 * Loads a FreeMarker template by view name from the classpath, renders it with the given model
 * into an in-memory writer, and logs the text at info level.
 */
package com.ixveria.cli.service.output.ftl;

import com.ixveria.cli.entity.SystemExitException;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.StringWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

public class FtlProcessor implements IFtlProcessor {

    Logger logger = Logger.getLogger(FtlProcessor.class);

    private Configuration freemarker = new Configuration();
    private String path;

    public FtlProcessor(String path) {
        // Templates resolve under the classpath folder /ftl/, so view "error" loads
        // /ftl/error.ftl.
        freemarker.setTemplateLoader(new ClassTemplateLoader(FtlProcessor.class, "/ftl/"));
        freemarker.setObjectWrapper(new DefaultObjectWrapper());
        this.path = path;
    }

    @Override
    public void process(String viewName, Object model) {
        try {
            Template template = freemarker.getTemplate(viewName + ".ftl");
            Writer out = new StringWriter();
            template.process(model, out);
            out.flush();
            logger.info(out.toString());
        }
        catch (SystemExitException e){
            // A SystemExitException raised during rendering is rethrown so the general catch below
            // does not absorb a requested exit.
            throw e;
        }
        catch (Exception e) {
            // Any other failure, such as a template that cannot be found, is logged, and the call
            // returns normally with nothing printed.
            logger.error("Cannot process ftl model with name " + viewName);
        }
    }
}
