/*
 * Returns the shapes as ApiShape objects, while the request sends them as plain name strings.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.bean.ApiShape;

import java.util.Set;

public class SetShapesResult {
    private Set<ApiShape> shapes;

    public Set<ApiShape> getShapes() {
        return shapes;
    }
}
