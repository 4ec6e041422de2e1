/*
 * Names the one action, DESCRIBE, that can be requested on Kubernetes nodes.
 */
package com.ixveria.commons.bean.kubernetes;

public enum ManageKubernetesNodesAction {
    DESCRIBE
}
