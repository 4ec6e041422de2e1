/*
 * Finer audit categories, each tied at construction to one or more AuditEventGroup values that
 * getGroup exposes. A constant built from a single group wraps it in a one-element list. A
 * constant built from a list keeps that list as given, so one subgroup can belong to several
 * groups; INSTANCE, for example, belongs to ACS, VIRT and HARDWARE.
 */
package com.ixveria.commons.bean.audit;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.util.Assert;

public enum AuditEventSubGroup {
    CHECKPOINT(AuditEventGroup.VIRT),
    GROUP(AuditEventGroup.PERMISSION),
    INSTANCE(Arrays.asList(AuditEventGroup.ACS, AuditEventGroup.VIRT, AuditEventGroup.HARDWARE)),
    INTERACTION(AuditEventGroup.HPSM),
    MACHINE_IMAGE(AuditEventGroup.VIRT),
    MAPPING(AuditEventGroup.PERMISSION),
    QUOTA(AuditEventGroup.PROJECT),
    VOLUME(Arrays.asList(AuditEventGroup.VIRT, AuditEventGroup.HARDWARE)),
    VLAN(AuditEventGroup.VIRT),
    ZONE_DEACTIVATION(AuditEventGroup.VIRT),
    ZONE_CONFIGURATION(AuditEventGroup.VIRT),
    PRICING_POLICY(AuditEventGroup.BILLING),
    KEY(AuditEventGroup.VIRT),
    MAESTRO_STACK_OPERATION(AuditEventGroup.MAESTRO_STACK),
    ACTIVITY(AuditEventGroup.USER),
    ADD(AuditEventGroup.USER),
    AUTHORIZATION(AuditEventGroup.USER),
    PROJECT_ACTIVATION(AuditEventGroup.PROJECT),
    PROJECT_DEACTIVATION(AuditEventGroup.PROJECT),
    PROJECT_UPDATE(AuditEventGroup.PROJECT),
    PROJECT_ACCESS(AuditEventGroup.PROJECT),
    PROJECT_IAM_USER(AuditEventGroup.PROJECT),
    APPROVAL(AuditEventGroup.PROJECT),
    AMQP_CLIENT(AuditEventGroup.INTEGRATION),
    BLUEPRINT(AuditEventGroup.VIRT),
    CHEF_CONFIG(AuditEventGroup.VIRT),
    EO_STACK_TEMPLATE(AuditEventGroup.VIRT),
    SCRIPT_FILE(AuditEventGroup.VIRT),
    ZABBIX_TEMPLATE(AuditEventGroup.VIRT),
    ANSIBLE(AuditEventGroup.ACS),
    SERVICE(AuditEventGroup.PROJECT),
    STATIC_IP(Arrays.asList(AuditEventGroup.MAESTRO_STACK, AuditEventGroup.PROJECT)),
    DNS(Arrays.asList(AuditEventGroup.MAESTRO_STACK, AuditEventGroup.PROJECT)),
    JENKINS_JOB(AuditEventGroup.JENKINS),
    DOCKER_IMAGE(AuditEventGroup.DOCKER),
    DOCKER_CONTAINER(AuditEventGroup.DOCKER),
    DOCKER_VOLUME(AuditEventGroup.DOCKER),
    AEM_SERVICE_STATE_DETECTING(AuditEventGroup.AEM),
    AEM_SERVICE_POST_CONFIGURATION(AuditEventGroup.AEM),
    SECURITY_GROUP(AuditEventGroup.SECURITY),
    SECURITY_CHECK(AuditEventGroup.SECURITY),
    COMMAND(AuditEventGroup.ADMIN),
    /**
     * ANY lists ten of the fifteen groups; JENKINS, DOCKER, AEM, SECURITY and ADMIN are not among
     * them.
     */
    ANY(Arrays.asList(AuditEventGroup.VIRT, AuditEventGroup.HARDWARE, AuditEventGroup.HPSM,
            AuditEventGroup.USER, AuditEventGroup.PERMISSION, AuditEventGroup.BILLING, AuditEventGroup.PROJECT,
            AuditEventGroup.MAESTRO_STACK, AuditEventGroup.INTEGRATION, AuditEventGroup.ACS)),
    OPERATION(AuditEventGroup.PERMISSION);

    /**
     * Never null or empty once constructed, because both constructors assert it; a failed
     * assertion would stop the enum class from initialising.
     */
    private final List<AuditEventGroup> group;

    AuditEventSubGroup(AuditEventGroup group) {
        Assert.notNull(group, "group can't be null");
        // The single group is held in an immutable one-element list, so the list that getGroup
        // returns for these constants cannot be modified.
        this.group = Collections.singletonList(group);
    }

    AuditEventSubGroup(List<AuditEventGroup> group) {
        Assert.notEmpty(group, "group can't be null");
        // The list is kept exactly as passed. For the Arrays.asList arguments above it is
        // fixed-size, so calling add or remove on the list from getGroup throws.
        this.group = group;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AuditEventGroup> getGroup() {
        return group;
    }
}
