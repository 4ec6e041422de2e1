/*
 * Contract for rendering a named view with a model.
 */
package com.ixveria.cli.service.output.ftl;

public interface IFtlProcessor {

    void process(String viewName, Object model);
}
