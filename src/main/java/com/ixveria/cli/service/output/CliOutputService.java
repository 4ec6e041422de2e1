/*
 * Renders command output through FreeMarker templates, which the processor writes to the log. Each
 * print method builds a fresh model map and always adds the shared data provider under
 * "dataProvider", so templates can format values and size columns. It then passes that map and a
 * view name to the template processor. Standard results use one of three fixed views, while
 * errors, successes and custom results use a view the caller names. An empty result set renders
 * the "error" view and requests exit code 61.
 */
package com.ixveria.cli.service.output;

import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.output.ftl.FtlProcessor;
import com.ixveria.cli.service.provider.data.DataProvider;
import com.ixveria.cli.service.provider.data.IDataProvider;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CliOutputService implements ICliOutputService {

    private FtlProcessor ftlProcessor;
    private IDataProvider dataProvider;

    /**
     * The path is passed to the processor, and a single data provider is reused for every render.
     */
    public CliOutputService(String path) {
        this.ftlProcessor = new FtlProcessor(path);
        dataProvider = new DataProvider();
    }

    @Override
    public void printError(String errorViewName, MaestroApiException e) {
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("error", e.getMessage());
        model.put("dataProvider", dataProvider);
        ftlProcessor.process(errorViewName, model);
    }

    @Override
    public <T> void printResult(String commandName, Collection<T> beans, List<String> filters, boolean isFull, boolean onlyNames) {
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("dataProvider", dataProvider);
        // Null and empty collections are handled alike: the error view is rendered with "No data!"
        // and exit code 61 is requested before the result template.
        if (beans == null || beans.isEmpty()) {
            model.put("error", "No data!");
            ftlProcessor.process("error", model);
            SystemExitHandler.exit(61);
        }
        model.put("beans", beans);
        // Filters are supplied only to the plain and list views, which use them to pick columns.
        // The full view gets no filters.
        if (!isFull) {
            model.put("filters", filters);
        }
        // isFull takes precedence over onlyNames: (true, any) renders template-for-full, (false,
        // true) renders template-for-plain, and (false, false) renders template-for-list.
        if (isFull) {
            ftlProcessor.process("template-for-full", model);
        } else {
            if (onlyNames) {
                ftlProcessor.process("template-for-plain", model);
            }
            else {
                ftlProcessor.process("template-for-list", model);
            }
        }
    }

    @Override
    public <T> void printCustomResult(String commandName, Collection<T> beans, List<String> filters, String ftl) {
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("dataProvider", dataProvider);
        if (beans == null || beans.isEmpty()) {
            model.put("error", "No data!");
            ftlProcessor.process("error", model);
            SystemExitHandler.exit(61);
        }
        model.put("beans", beans);
        model.put("filters", filters);
        ftlProcessor.process(ftl, model);
    }

    @Override
    public void printSuccess(String successViewName, String message) {
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("response", message);
        model.put("dataProvider", dataProvider);
        ftlProcessor.process(successViewName, model);
    }
}
