/*
 * Defines a fixed catalogue of audit event kinds. Each kind is tied, at construction, to a
 * non-empty list of AuditEventGroup values and a non-empty list of AuditEventSubGroup values. Most
 * constants pass one group and one subgroup, which the two-argument constructor wraps in
 * single-element lists. The rest pass ready-made lists to the list constructor. Both constructors
 * check their arguments with Spring's Assert while the enum class initializes. The two getters
 * hand back the stored lists, so every caller sees the same list objects for a given constant.
 */
package com.ixveria.commons.bean.audit;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

import java.util.List;

import org.springframework.util.Assert;

/**
 * Each constant's name() is what valueOf matches. Declaration order fixes ordinal() and the order
 * that values() returns, so inserting a constant in the middle shifts the ordinal of every later
 * constant while leaving all names unchanged. The blank-line blocks mostly gather constants that
 * share a group and subgroup, but nothing in the code depends on that layout; only the constructor
 * arguments decide a constant's groups.
 */
public enum AuditEventType {

    /**
     * Constants in this block use the ACS group with the INSTANCE subgroup. INSTANCE also appears
     * under VIRT and HARDWARE further down, so a subgroup on its own does not identify a group.
     */
    AUTO_CONFIGURATION_STATE_UPDATED(AuditEventGroup.ACS, AuditEventSubGroup.INSTANCE),
    PROCESSED_BY_AUTO_CONFIGURATION(AuditEventGroup.ACS, AuditEventSubGroup.INSTANCE),
    SSH_KEY_SET(AuditEventGroup.ACS, AuditEventSubGroup.INSTANCE),

    /**
     * A single pair such as (BILLING, PRICING_POLICY) goes through the two-argument constructor.
     * getGroups() then returns a one-element list holding BILLING, and getSubGroups() returns a
     * one-element list holding PRICING_POLICY.
     */
    ADD_PRICING_POLICY(AuditEventGroup.BILLING, AuditEventSubGroup.PRICING_POLICY),

    HPSM_NEW_INTERACTION(AuditEventGroup.HPSM, AuditEventSubGroup.INTERACTION),

    AMQP_CLIENT_GENERATED(AuditEventGroup.INTEGRATION, AuditEventSubGroup.AMQP_CLIENT),

    /**
     * Every constant in this block shares the MAESTRO_STACK group and the MAESTRO_STACK_OPERATION
     * subgroup. getGroups() and getSubGroups() therefore return equal lists for all of them, and
     * only the constant itself tells them apart.
     */
    MAESTRO_STACK_STARTED(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_FINISHED(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_ERROR(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_BRANCH_ERROR(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_RESOURCE_ROLLBACK(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_ROLLBACK_STARTED(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_ROLLBACK_FINISHED(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_ROLLBACK_ERROR(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_INTERNAL_ERROR(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_REMOVAL_STARTED(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_RESOURCE_REMOVAL(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_REMOVAL_ERROR(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_REMOVAL_FINISHED(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),
    MAESTRO_STACK_TRANSIENT_STATE_TIMEOUT(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.MAESTRO_STACK_OPERATION),

    /**
     * Permission constants split across two subgroups under PERMISSION. GROUP covers the create
     * and delete constants, and MAPPING covers the four mapping constants that follow.
     */
    CREATE_PERMISSION_GROUP(AuditEventGroup.PERMISSION, AuditEventSubGroup.GROUP),
    DELETE_PERMISSION_GROUP(AuditEventGroup.PERMISSION, AuditEventSubGroup.GROUP),
    ADD_PERMISSION_GROUP_MAPPING(AuditEventGroup.PERMISSION, AuditEventSubGroup.MAPPING),
    ADD_PERMISSION_USER_MAPPING(AuditEventGroup.PERMISSION, AuditEventSubGroup.MAPPING),
    DELETE_PERMISSION_GROUP_MAPPING(AuditEventGroup.PERMISSION, AuditEventSubGroup.MAPPING),
    DELETE_PERMISSION_USER_MAPPING(AuditEventGroup.PERMISSION, AuditEventSubGroup.MAPPING),

    /**
     * A check that only tests whether getGroups() contains PROJECT matches every constant from
     * here through UPDATE_PROJECT_QUOTA. It also matches the APPROVAL and DNS constants and
     * several STATIC_IP constants further down, because they all list PROJECT as a group.
     */
    PROJECT_ACTIVATED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACTIVATION),

    /**
     * The attempt, success and fail constants for both consoles share the PROJECT_ACCESS subgroup.
     * The revoke constants below sit in the same subgroup.
     */
    AWS_MANAGEMENT_CONSOLE_ACCESS_ATTEMPT(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AWS_MANAGEMENT_CONSOLE_ACCESS_SUCCESS(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AWS_MANAGEMENT_CONSOLE_ACCESS_FAIL(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AZURE_PORTAL_ACCESS_ATTEMPT(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AZURE_PORTAL_ACCESS_SUCCESS(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AZURE_PORTAL_ACCESS_FAIL(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AZURE_PORTAL_ACCESS_REVOKED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),
    AZURE_PORTAL_ACCESS_REVOKE_FAIL(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_ACCESS),

    /**
     * These IAM user constants carry the PROJECT group, not a group of their own. Their only
     * distinguishing metadata is the PROJECT_IAM_USER subgroup.
     */
    AWS_IAM_USER_CREATED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_IAM_USER),
    AWS_IAM_USER_DELETED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_IAM_USER),
    AWS_IAM_USER_OWNER_CHANGED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_IAM_USER),

    PROJECT_DEACTIVATED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_DEACTIVATION),
    PROJECT_DEACTIVATED_IN_UPSA(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_DEACTIVATION),

    /**
     * PROJECT_UPDATE is used by every *_UPDATE constant in this block and also by
     * PROJECT_STATE_UPDATED and PROJECT_THRESHOLD_EXCEEDED. The subgroup groups these constants
     * together without separating one setting from another.
     */
    ALLOWED_SHAPES_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    AUTO_CONFIGURATION_SETTINGS_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    CHECKPOINT_QUOTA_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    CONTACTS_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    DEFAULT_VLAN_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    INSTANCE_QUOTA_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    IP_WHITE_LIST_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    PROJECT_STATE_UPDATED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    VOLUME_QUOTA_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    PROJECT_THRESHOLD_UPDATE(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),
    PROJECT_THRESHOLD_EXCEEDED(AuditEventGroup.PROJECT, AuditEventSubGroup.PROJECT_UPDATE),

    /**
     * SERVICE here is a subgroup of PROJECT, not a group. Every service activation, stack and
     * instance-state constant below is therefore reported under the PROJECT group.
     */
    SERVICE_ACTIVATION_STARTED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_ACTIVATED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_ACTIVATION_FAILED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_STACK_CREATION_COMPLETED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_STACK_CREATION_FAILED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_INSTANCE_AVAILABLE(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_INSTANCE_UNAVAILABLE(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_INSTANCE_TERMINATED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_UNAVAILABLE(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_INSTANCE_NOT_RUNNING(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_DEACTIVATED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),
    SERVICE_DEACTIVATION_FAILED(AuditEventGroup.PROJECT, AuditEventSubGroup.SERVICE),

    UPDATE_PROJECT_QUOTA(AuditEventGroup.PROJECT, AuditEventSubGroup.QUOTA),

    /**
     * The USER group spans three subgroups in this block. AUTHORIZATION covers the four
     * authorization constants, ADD covers ADD_USER, and ACTIVITY covers the last two.
     */
    AUTHORIZATION_ATTEMPT(AuditEventGroup.USER, AuditEventSubGroup.AUTHORIZATION),
    AUTHORIZATION_FAIL(AuditEventGroup.USER, AuditEventSubGroup.AUTHORIZATION),
    AUTHORIZATION_SUCCESS(AuditEventGroup.USER, AuditEventSubGroup.AUTHORIZATION),
    AUTHORIZATION_LOGOUT(AuditEventGroup.USER, AuditEventSubGroup.AUTHORIZATION),
    ADD_USER(AuditEventGroup.USER, AuditEventSubGroup.ADD),
    USER_FIRED(AuditEventGroup.USER, AuditEventSubGroup.ACTIVITY),
    USER_CHANGE_PROJECT(AuditEventGroup.USER, AuditEventSubGroup.ACTIVITY),

    /**
     * CHECKPOINT is a subgroup of VIRT here. The INSTANCE_CHECKPOINT_* constants further down use
     * the INSTANCE subgroup instead, so a similar action is filed under either subgroup depending
     * on which constant is used.
     */
    CHECKPOINT_CREATE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_DELETE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_RESTORE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_RESTORED(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_CREATED(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_DELETED(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_LOST(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_ERRORS(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    NEW_CHECKPOINT_FOUND(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),
    CHECKPOINT_SIZE_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.CHECKPOINT),

    /**
     * Constants with AWS_ or OPEN_STACK_ prefixes share the MACHINE_IMAGE subgroup with the other
     * image constants. Neither the group nor the subgroup carries anything beyond VIRT and
     * MACHINE_IMAGE.
     */
    MACHINE_IMAGE_CREATE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_DELETE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_CREATED(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_LOST(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_DELETED(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_NEW_FOUND(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    MACHINE_IMAGE_SIZE_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    AWS_IMAGE_ADDED(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    AWS_IMAGE_DELETED(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),
    OPEN_STACK_IMAGE_ADDED(AuditEventGroup.VIRT, AuditEventSubGroup.MACHINE_IMAGE),

    /**
     * Volume commands here come mostly in triples of a command constant, a _FINISH constant and an
     * _ERROR constant, all under VIRT and VOLUME. The INSTANCE_*_VOLUME_* constants further down
     * repeat the same triples under the INSTANCE subgroup.
     */
    VOLUME_CREATE_AND_ATTACH_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_CREATE_AND_ATTACH_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_CREATE_AND_ATTACH_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_REATTACH_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_REATTACH_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_REATTACH_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_ATTACH_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_ATTACH_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_ATTACH_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_DETACH_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_DETACH_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_DETACH_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_RESIZE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_RESIZE_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_RESIZE_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_DELETE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_DELETE_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_DELETE_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_LOST(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_NEW_FOUND(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_REAL_SIZE_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    VOLUME_SYSTEM_FLAG_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),

    /**
     * Most instance commands here have a matching _FAILED constant. RUN_INSTANCE_COMMAND has none,
     * so no separate failure constant exists for that command.
     */
    STOP_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    STOP_INSTANCE_COMMAND_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    SUSPEND_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    SUSPEND_INSTANCE_COMMAND_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    START_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    START_INSTANCE_COMMAND_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    REBOOT_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    REBOOT_INSTANCE_COMMAND_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    RUN_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    TERMINATE_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    TERMINATE_INSTANCE_COMMAND_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    NEW_INSTANCE_FOUND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_TERMINATED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_STOPPED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_SUSPENDED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_STARTED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_LOST(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CONFIGURATION_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MOVE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MOVED_TO(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MOVED_FROM(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MOVE_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_SHAPE_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_SHAPE_CHANGE_STARTED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_SHAPE_CHANGE_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    OWNER_CHANGED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    /**
     * PROPERTIES_SET uses the list constructor with one group and two subgroups. getSubGroups()
     * returns [INSTANCE, ANSIBLE] in the order written, because Arrays.asList keeps argument
     * order. PROPERTIES_DELETED below is built the same way.
     */
    PROPERTIES_SET(singletonList(AuditEventGroup.VIRT), asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.ANSIBLE)),
    SERVICE_INSTANCE_PORTS_OCCUPATION_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    PROPERTIES_DELETED(singletonList(AuditEventGroup.VIRT), asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.ANSIBLE)),
    INSTANCE_TERMINATION_PROHIBITED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_TERMINATION_ALLOWED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MAINTENANCE_STARTED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MAINTENANCE_FINISHED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_MAINTENANCE_UPDATED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    /**
     * Every HARDWARE constant in this block uses the INSTANCE subgroup. The hardware tag constants
     * here are separate from the VIRT tag constants further down, which use INSTANCE, CHECKPOINT
     * or VOLUME under VIRT.
     */
    REGISTER_HARDWARE_SERVER_COMMAND(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    INSTANCE_HARDWARE_SERVER_STARTED(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    INSTANCE_HARDWARE_SERVER_TERMINATED(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    INSTANCE_HARDWARE_SERVER_DISASSEMBLED(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    INSTANCE_HARDWARE_SERVER_UNAVAILABLE(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    INSTANCE_HARDWARE_SERVER_CHANGE_PARAMS_FINISHED(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    INSTANCE_HARDWARE_SERVER_CHANGE_PARAMS_FAILED(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    SET_HARDWARE_TAG_COMMAND(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),
    DELETE_HARDWARE_TAG_COMMAND(AuditEventGroup.HARDWARE, AuditEventSubGroup.INSTANCE),

    /**
     * These INSTANCE_CHECKPOINT_* constants mirror the CHECKPOINT block above but carry the
     * INSTANCE subgroup. The checkpoint-related events therefore appear under two different
     * subgroups of VIRT.
     */
    INSTANCE_CHECKPOINT_CREATE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_CREATE_FAILED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_DELETE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_RESTORE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_RESTORED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_CREATED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_DELETED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_LOST(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CHECKPOINT_ERRORS(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_NEW_CHECKPOINT_FOUND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    CREATE_IMAGE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    MOVE_INSTANCE_TO_VLAN_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    MOVE_INSTANCE_TO_VLAN_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    MOVE_INSTANCE_TO_VLAN_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    /**
     * SET_DEFAULT_VLAN is the only constant that uses the VLAN subgroup. DEFAULT_VLAN_UPDATE uses
     * PROJECT_UPDATE, and the MOVE_INSTANCE_TO_VLAN_* constants use INSTANCE.
     */
    SET_DEFAULT_VLAN(AuditEventGroup.VIRT, AuditEventSubGroup.VLAN),

    INSTANCE_CREATE_AND_ATTACH_VOLUME_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CREATE_AND_ATTACH_VOLUME_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_CREATE_AND_ATTACH_VOLUME_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_REATTACH_VOLUME_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_REATTACH_VOLUME_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_REATTACH_VOLUME_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_ATTACH_VOLUME_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_ATTACH_VOLUME_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_ATTACH_VOLUME_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DETACH_VOLUME_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DETACH_VOLUME_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DETACH_VOLUME_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_RESIZE_VOLUME_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_RESIZE_VOLUME_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_RESIZE_VOLUME_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DELETE_VOLUME_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DELETE_VOLUME_COMMAND_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DELETE_VOLUME_COMMAND_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_VOLUME_LOST(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_NEW_VOLUME_FOUND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_SERVICE_REQUEST_REJECTED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    /**
     * The ANSIBLE subgroup is used by this block and also by PROPERTIES_SET and
     * PROPERTIES_DELETED, which list it second after INSTANCE.
     */
    ANSIBLE_GROUP_CREATED(AuditEventGroup.VIRT, AuditEventSubGroup.ANSIBLE),
    ANSIBLE_GROUP_DELETED(AuditEventGroup.VIRT, AuditEventSubGroup.ANSIBLE),
    ANSIBLE_SET_GROUP_PROPERTIES(AuditEventGroup.VIRT, AuditEventSubGroup.ANSIBLE),
    ANSIBLE_DELETE_GROUP_PROPERTIES(AuditEventGroup.VIRT, AuditEventSubGroup.ANSIBLE),
    ANSIBLE_HOST_INCLUDED_INTO_GROUP(AuditEventGroup.VIRT, AuditEventSubGroup.ANSIBLE),
    ANSIBLE_HOST_EXCLUDED_FROM_GROUP(AuditEventGroup.VIRT, AuditEventSubGroup.ANSIBLE),

    /**
     * The DOCKER group is split into three subgroups: DOCKER_IMAGE for image constants,
     * DOCKER_CONTAINER for container constants and DOCKER_VOLUME for the two volume constants.
     */
    DOCKER_IMAGE_PULL_STARTED(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_PULL(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_PULL_FAILED(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_PUSH_STARTED(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_PUSH(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_PUSH_FAILED(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_DELETE(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_IMAGE_COMMIT(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_IMAGE),
    DOCKER_CONTAINER_RUN(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_CONTAINER),
    DOCKER_CONTAINER_START(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_CONTAINER),
    DOCKER_CONTAINER_STOP(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_CONTAINER),
    DOCKER_CONTAINER_TERMINATE(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_CONTAINER),
    DOCKER_VOLUME_CREATE(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_VOLUME),
    DOCKER_VOLUME_DELETE(AuditEventGroup.DOCKER, AuditEventSubGroup.DOCKER_VOLUME),

    /**
     * The AEM group uses two subgroups. AEM_SERVICE_STATE_DETECTING is used only by the first
     * constant, and AEM_SERVICE_POST_CONFIGURATION is used by the remaining three.
     */
    AEM_SERVICE_STATE_DETECTION_FAILED(AuditEventGroup.AEM, AuditEventSubGroup.AEM_SERVICE_STATE_DETECTING),
    AEM_SERVICE_POST_CONFIGURATION_FAILED(AuditEventGroup.AEM, AuditEventSubGroup.AEM_SERVICE_POST_CONFIGURATION),
    AEM_ASSIGN_DISPATCHER_TO_PUBLISH(AuditEventGroup.AEM, AuditEventSubGroup.AEM_SERVICE_POST_CONFIGURATION),
    AEM_UNASSIGN_DISPATCHER_FROM_PUBLISH(AuditEventGroup.AEM, AuditEventSubGroup.AEM_SERVICE_POST_CONFIGURATION),

    /**
     * Each triggered, removed and created constant has a separate FAILED_TO_* constant, all
     * sharing the JENKINS group and the JENKINS_JOB subgroup.
     */
    JENKINS_JOB_TRIGGERED(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),
    JENKINS_JOB_REMOVED(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),
    JENKINS_JOB_CREATED(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),
    JENKINS_JOB_BUILD_INFO(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),
    FAILED_TO_TRIGGER_JENKINS_JOB(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),
    FAILED_TO_REMOVE_JENKINS_JOB(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),
    FAILED_TO_CREATE_JENKINS_JOB(AuditEventGroup.JENKINS, AuditEventSubGroup.JENKINS_JOB),

    /**
     * Each SECURITY subgroup here is used by exactly one constant, so the subgroup alone
     * identifies the constant within this group.
     */
    SECURITY_GROUP_CHANGED(AuditEventGroup.SECURITY, AuditEventSubGroup.SECURITY_GROUP),
    SECURITY_CHECK_FINISHED(AuditEventGroup.SECURITY, AuditEventSubGroup.SECURITY_CHECK),

    /**
     * ZONE_CONFIGURATION sits under VIRT for these three constants. It sits under BILLING for the
     * maintenance constants below, so the same subgroup appears under two groups.
     */
    ADD_ZONE(AuditEventGroup.VIRT, AuditEventSubGroup.ZONE_CONFIGURATION),
    HPOO_ZONE_CONFIGURED(AuditEventGroup.VIRT, AuditEventSubGroup.ZONE_CONFIGURATION),
    HPOO_FLOW_CONFIGURED(AuditEventGroup.VIRT, AuditEventSubGroup.ZONE_CONFIGURATION),

    /**
     * ZONE_DEACTIVATED is the only constant with ZONE_DEACTIVATION. The maintenance constants that
     * follow switch to the BILLING group while keeping ZONE_CONFIGURATION.
     */
    ZONE_DEACTIVATED(AuditEventGroup.VIRT, AuditEventSubGroup.ZONE_DEACTIVATION),
    ZONE_HARDWARE_MAINTENANCE_STARTED(AuditEventGroup.BILLING, AuditEventSubGroup.ZONE_CONFIGURATION),
    ZONE_HARDWARE_MAINTENANCE_UPDATED(AuditEventGroup.BILLING, AuditEventSubGroup.ZONE_CONFIGURATION),
    ZONE_HARDWARE_MAINTENANCE_FINISHED(AuditEventGroup.BILLING, AuditEventSubGroup.ZONE_CONFIGURATION),
    ZONE_OPERATIONAL_MAINTENANCE_STARTED(AuditEventGroup.BILLING, AuditEventSubGroup.ZONE_CONFIGURATION),
    ZONE_OPERATIONAL_MAINTENANCE_UPDATED(AuditEventGroup.BILLING, AuditEventSubGroup.ZONE_CONFIGURATION),
    ZONE_OPERATIONAL_MAINTENANCE_FINISHED(AuditEventGroup.BILLING, AuditEventSubGroup.ZONE_CONFIGURATION),

    SET_CHEF_CONFIG(AuditEventGroup.VIRT, AuditEventSubGroup.CHEF_CONFIG),
    GET_CHEF_CONFIG(AuditEventGroup.VIRT, AuditEventSubGroup.CHEF_CONFIG),

    /**
     * The KEY subgroup under VIRT is shared with CREATE_KEY and DELETE_KEY near the end.
     * SSH_KEY_SET at the top uses ACS and INSTANCE instead.
     */
    SSH_KEY_CREATED(AuditEventGroup.VIRT, AuditEventSubGroup.KEY),
    SSH_KEY_DELETED(AuditEventGroup.VIRT, AuditEventSubGroup.KEY),
    SSH_KEY_IMPORTED(AuditEventGroup.VIRT, AuditEventSubGroup.KEY),

    /**
     * The APPROVAL subgroup under PROJECT holds the approval outcome constants and also the two
     * SUSPICIOUS_AWS_ACTIVITY_* constants.
     */
    REQUEST_APPROVED(AuditEventGroup.PROJECT, AuditEventSubGroup.APPROVAL),
    REQUEST_REJECTED(AuditEventGroup.PROJECT, AuditEventSubGroup.APPROVAL),
    APPROVAL_FAILED(AuditEventGroup.PROJECT, AuditEventSubGroup.APPROVAL),
    SUSPICIOUS_AWS_ACTIVITY_DETECTED(AuditEventGroup.PROJECT, AuditEventSubGroup.APPROVAL),
    SUSPICIOUS_AWS_ACTIVITY_HANDLED(AuditEventGroup.PROJECT, AuditEventSubGroup.APPROVAL),

    /**
     * UPLOAD_FILE and DELETE_FILE each list four subgroups under the single VIRT group.
     * getSubGroups().contains(SCRIPT_FILE) is true for both, and the list order is BLUEPRINT,
     * EO_STACK_TEMPLATE, SCRIPT_FILE, ZABBIX_TEMPLATE as written.
     */
    UPLOAD_FILE(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.BLUEPRINT, AuditEventSubGroup.EO_STACK_TEMPLATE,
                    AuditEventSubGroup.SCRIPT_FILE, AuditEventSubGroup.ZABBIX_TEMPLATE)),
    DELETE_FILE(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.BLUEPRINT, AuditEventSubGroup.EO_STACK_TEMPLATE,
                    AuditEventSubGroup.SCRIPT_FILE, AuditEventSubGroup.ZABBIX_TEMPLATE)),

    /**
     * The instance tag constants use one subgroup. The checkpoint and volume variants list
     * INSTANCE first and then CHECKPOINT or VOLUME, so each carries two subgroups.
     */
    SET_TAG_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    SET_TAG_CHECKPOINT_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.CHECKPOINT)),
    SET_TAG_VOLUME_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),
    DELETE_TAG_INSTANCE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    DELETE_TAG_CHECKPOINT_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.CHECKPOINT)),
    DELETE_TAG_VOLUME_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),

    /**
     * The property command triples each carry INSTANCE and VOLUME under VIRT. Their list order
     * puts INSTANCE first.
     */
    SET_PROPERTIES_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),
    SET_PROPERTIES_FINISH(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),
    SET_PROPERTIES_ERROR(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),

    /**
     * _FINISH and _ERROR constants exist only for the instance tag commands. The checkpoint and
     * volume tag commands above have no matching finish or error constants.
     */
    SET_TAG_INSTANCE_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    SET_TAG_INSTANCE_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    DELETE_TAG_INSTANCE_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    DELETE_TAG_INSTANCE_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    DELETE_PROPERTIES_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),
    DELETE_PROPERTIES_FINISH(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),
    DELETE_PROPERTIES_ERROR(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),

    /**
     * Each console action comes as a command, finish and error triple, all under VIRT and
     * INSTANCE.
     */
    ACTIVATE_CONSOLE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    ACTIVATE_CONSOLE_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    ACTIVATE_CONSOLE_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    GET_CONSOLE_COMMAND(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    GET_CONSOLE_FINISH(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    GET_CONSOLE_ERROR(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    /**
     * WAIT_COMMAND carries two subgroups, while CHECK_COMMAND below carries three, adding
     * CHECKPOINT after INSTANCE and VOLUME.
     */
    WAIT_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME)),

    CHECK_COMMAND(singletonList(AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.VOLUME, AuditEventSubGroup.CHECKPOINT)),

    /**
     * The static IP command constants carry only MAESTRO_STACK. The result constants that follow
     * list more groups, so a command and its outcome may report different group lists.
     */
    INSTANCE_ASSOCIATE_STATIC_IP_COMMAND(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.STATIC_IP),
    /**
     * The two lists are stored independently. Nothing pairs VIRT with INSTANCE or MAESTRO_STACK
     * with STATIC_IP, and getGroups() returns [VIRT, MAESTRO_STACK] regardless of the subgroups.
     */
    INSTANCE_STATIC_IP_ASSOCIATED(asList(AuditEventGroup.VIRT, AuditEventGroup.MAESTRO_STACK),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.STATIC_IP)),
    INSTANCE_DISASSOCIATE_STATIC_IP_COMMAND(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.STATIC_IP),
    INSTANCE_STATIC_IP_DISASSOCIATED(asList(AuditEventGroup.VIRT, AuditEventGroup.MAESTRO_STACK),
            asList(AuditEventSubGroup.INSTANCE, AuditEventSubGroup.STATIC_IP)),
    STATIC_IP_ALLOCATE_COMMAND(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.STATIC_IP),
    STATIC_IP_RELEASE_COMMAND(AuditEventGroup.MAESTRO_STACK, AuditEventSubGroup.STATIC_IP),
    /**
     * Two groups with one subgroup mean getGroups() returns [MAESTRO_STACK, PROJECT] and
     * getSubGroups() returns [STATIC_IP]. The list constructor accepts lists of different lengths.
     */
    STATIC_IP_ALLOCATED(asList(AuditEventGroup.MAESTRO_STACK, AuditEventGroup.PROJECT),
            singletonList(AuditEventSubGroup.STATIC_IP)),
    STATIC_IP_RELEASED(asList(AuditEventGroup.MAESTRO_STACK, AuditEventGroup.PROJECT),
            singletonList(AuditEventSubGroup.STATIC_IP)),
    /**
     * These static IP constants carry only PROJECT, unlike the allocate and release constants
     * above, which also list MAESTRO_STACK.
     */
    STATIC_IP_ASSOCIATED(AuditEventGroup.PROJECT, AuditEventSubGroup.STATIC_IP),
    STATIC_IP_DISASSOCIATED(AuditEventGroup.PROJECT, AuditEventSubGroup.STATIC_IP),
    STATIC_IP_FOUND(AuditEventGroup.PROJECT, AuditEventSubGroup.STATIC_IP),
    STATIC_IP_LOST(AuditEventGroup.PROJECT, AuditEventSubGroup.STATIC_IP),
    /**
     * The order here is MAESTRO_STACK then VIRT, and STATIC_IP then INSTANCE. This is the reverse
     * of INSTANCE_STATIC_IP_ASSOCIATED, so the first element of each list differs between the two
     * constants.
     */
    STATIC_IP_OPERATION_ERROR(asList(AuditEventGroup.MAESTRO_STACK, AuditEventGroup.VIRT),
            asList(AuditEventSubGroup.STATIC_IP, AuditEventSubGroup.INSTANCE)),

    INSTANCE_DNS_NAME_REGISTERED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),
    INSTANCE_DNS_NAME_UNREGISTERED(AuditEventGroup.VIRT, AuditEventSubGroup.INSTANCE),

    /**
     * DNS record constants sit under PROJECT, while the INSTANCE_DNS_NAME_* constants just above
     * sit under VIRT and INSTANCE.
     */
    DNS_RECORD_CREATED(AuditEventGroup.PROJECT, AuditEventSubGroup.DNS),
    DNS_RECORD_CREATE_FAILED(AuditEventGroup.PROJECT, AuditEventSubGroup.DNS),
    DNS_RECORD_DELETED(AuditEventGroup.PROJECT, AuditEventSubGroup.DNS),
    DNS_RECORD_DELETE_FAILED(AuditEventGroup.PROJECT, AuditEventSubGroup.DNS),

    /**
     * These constants use the VOLUME subgroup. A constant's subgroup comes only from its
     * constructor arguments, not from its name.
     */
    INSTANCE_BILLING_PURGE(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),
    INSTANCE_BILLING_RESTORE(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),

    VOLUMES_TOTAL(AuditEventGroup.VIRT, AuditEventSubGroup.VOLUME),

    CREATE_KEY(AuditEventGroup.VIRT, AuditEventSubGroup.KEY),
    DELETE_KEY(AuditEventGroup.VIRT, AuditEventSubGroup.KEY),

    /**
     * The semicolon ends the constant list and starts the fields and constructors. COMMAND_CALL is
     * the only constant in the ADMIN group.
     */
    COMMAND_CALL(AuditEventGroup.ADMIN, AuditEventSubGroup.COMMAND);

    /**
     * This list is never null or empty once construction completes, because both constructors
     * assert that before assigning it. It is shared by every use of this constant.
     */
    private final List<AuditEventGroup> groups;
    /**
     * Stored separately from groups; an element's position in this list is not linked to the
     * element at the same position in groups.
     */
    private final List<AuditEventSubGroup> subGroups;

    /**
     * Wraps each argument in Collections.singletonList, which yields an immutable one-element
     * list. A null argument makes Assert.notNull throw IllegalArgumentException. Because enum
     * constants are built during class initialization, that surfaces as
     * ExceptionInInitializerError and the whole enum fails to load.
     */
    AuditEventType(AuditEventGroup group, AuditEventSubGroup subGroup) {
        Assert.notNull(group, "group can't be null");
        Assert.notNull(subGroup, "subGroup can't be null");
        this.groups = singletonList(group);
        this.subGroups = singletonList(subGroup);
    }

    /**
     * Stores the caller's lists as given, without copying them. Assert.notEmpty rejects a null or
     * empty list in the same way as the other constructor. Here the arguments come from
     * singletonList, which is immutable, or Arrays.asList, which is fixed size but lets set()
     * write through. Duplicates are not checked, so asList(VIRT, VIRT) would keep both entries.
     */
    AuditEventType(List<AuditEventGroup> groups, List<AuditEventSubGroup> subGroups) {
        Assert.notEmpty(groups, "groups can't be null or empty");
        Assert.notEmpty(subGroups, "subGroups can't be null or empty");
        this.groups = groups;
        this.subGroups = subGroups;
    }

    /**
     * Returns the stored list itself, not a copy. Callers must not modify it: for asList-built
     * constants, set() would change the groups that every other caller sees for this constant.
     */
    public List<AuditEventGroup> getGroups() {
        return groups;
    }

    /**
     * The same ownership rule as getGroups() applies. For single-pair constants, add, set and
     * remove all throw UnsupportedOperationException; for list-built constants, only add and
     * remove do.
     */
    public List<AuditEventSubGroup> getSubGroups() {
        return subGroups;
    }
}
