/*
 * Holds the names of CLI actions as string constants in an interface. Each field is implicitly
 * public, static and final, and any implementing class can use the fields without qualifying them.
 * Each value is its constant name lower-cased with underscores turned into hyphens, so
 * START_INSTANCES is "start-instances", and no two values repeat.
 */
package com.ixveria.commons.cli;

public interface CliActions {
    /**
     * These values are compile-time constants, so Java copies them into each class that reads
     * them. Editing a value here takes effect in those classes only after they are recompiled.
     */
    public static final String ACCESS = "access";
    public static final String AUDIT = "audit";
    public static final String REPORT = "report";
    /**
     * The describe- actions are spread through the list rather than kept together: besides these
     * five there are DESCRIBE_IMAGES, DESCRIBE_PROPERTIES, DESCRIBE_USER_SCHEDULES,
     * DESCRIBE_VOLUMES, DESCRIBE_CHECKPOINTS and DESCRIBE_NESSUS_TEMPLATES. Search the whole list
     * before adding one.
     */
    public static final String DESCRIBE_SHAPES = "describe-shapes";
    public static final String DESCRIBE_VLANS = "describe-vlans";
    public static final String DESCRIBE_PROJECTS = "describe-projects";
    public static final String DESCRIBE_INSTANCES = "describe-instances";
    public static final String DESCRIBE_REGIONS = "describe-regions";
    public static final String REBOOT_INSTANCES = "reboot-instances";
    public static final String RUN_INSTANCES = "run-instances";
    /**
     * START_INSTANCES, STOP_INSTANCES and SUSPEND_INSTANCES share their verbs with the START, STOP
     * and SUSPEND constants of UserScheduleAction. They are still separate values, so renaming one
     * leaves the other unchanged.
     */
    public static final String START_INSTANCES = "start-instances";
    public static final String STOP_INSTANCES = "stop-instances";
    public static final String SUSPEND_INSTANCES = "suspend-instances";
    public static final String TERMINATE_INSTANCES = "terminate-instances";
    public static final String CHECK_VERSION = "check-version";
    public static final String DESCRIBE_IMAGES = "describe-images";
    public static final String DESCRIBE_PROPERTIES = "describe-properties";
    public static final String SET_PROPERTIES = "set-properties";
    public static final String DELETE_INSTANCE_PROPERTIES = "delete-instance-properties";
    public static final String TEST_CLI = "test-cli";
    public static final String DELETE_VOLUME = "delete-volume";
    public static final String DETACH_VOLUME = "detach-volume";
    public static final String REATTACH_VOLUME = "reattach-volume";
    public static final String RESIZE_VOLUME = "resize-volume";
    public static final String SUPPORT = "support";
    public static final String CREATE_KEYPAIR = "create-keypair";
    public static final String DELETE_KEYPAIR = "delete-keypair";
    public static final String PRICE = "price";
    /**
     * Of the five user schedule actions, the add and remove ones begin with user-schedule, while
     * the create, delete and describe ones put the verb first.
     */
    public static final String CREATE_USER_SCHEDULE = "create-user-schedule";
    public static final String DELETE_USER_SCHEDULE = "delete-user-schedule";
    public static final String DESCRIBE_USER_SCHEDULES = "describe-user-schedules";
    public static final String USER_SCHEDULE_ADD_INSTANCES = "user-schedule-add-instances";
    public static final String USER_SCHEDULE_REMOVE_INSTANCES = "user-schedule-remove-instances";
    /**
     * ATTACH_VOLUME and CREATE_ATTACH_VOLUME are distinct strings even though the second ends with
     * the first after its create- prefix. Matching action names by suffix or by containment would
     * confuse the two.
     */
    public static final String ATTACH_VOLUME = "attach-volume";
    public static final String CREATE_ATTACH_VOLUME = "create-attach-volume";
    public static final String DESCRIBE_VOLUMES = "describe-volumes";
    public static final String CREATE_IMAGE = "create-image";
    public static final String DELETE_IMAGE = "delete-image";
    public static final String CREATE_CHECKPOINT = "create-checkpoint";
    public static final String DESCRIBE_CHECKPOINTS = "describe-checkpoints";
    public static final String REVERT_TO_CHECKPOINT = "revert-to-checkpoint";
    public static final String GO_TO_CHECKPOINT = "go-to-checkpoint";
    public static final String DELETE_CHECKPOINT = "delete-checkpoint";
    public static final String CONSOLE = "console";
    public static final String MOVE_INSTANCE_TO_VLAN = "move-instance-to-vlan";
    public static final String REGISTER_HARDWARE_SERVER = "register-hardware-server";
    public static final String MODIFY_HARDWARE_SERVER = "modify-hardware-server";
    public static final String HELP = "help";
    public static final String LOCK_INSTANCE_TERMINATION = "lock-instance-termination";
    public static final String DESCRIBE_NESSUS_TEMPLATES = "describe-nessus-templates";
}
