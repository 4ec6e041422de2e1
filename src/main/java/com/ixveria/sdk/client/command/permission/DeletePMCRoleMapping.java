/*
 * Describes a request to delete the group mapping of a role, passing the command name and
 * DeletePMCRoleMappingResult as the reply type. Only the role id is required at construction.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

import java.math.BigDecimal;

/**
 * A Command for deletion permission group mapping for a given role
 */
public class DeletePMCRoleMapping extends BaseCommand<DeletePMCRoleMappingResult> {

    private final BigDecimal roleId;
    /**
     * Null until setProject is called.
     */
    private String project;

    public DeletePMCRoleMapping(BigDecimal roleId) {
        super("deletePMCRoleMapping", DeletePMCRoleMappingResult.class);
        this.roleId = roleId;
    }

    public BigDecimal getRoleId() {
        return roleId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }


}
