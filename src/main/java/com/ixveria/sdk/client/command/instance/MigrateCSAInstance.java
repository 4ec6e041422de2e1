/*
 * Request for the migrateCSAInstance API method: one instance in a zone and project, with a target
 * imageId, a shape and a migration Date. The constructor ties it to MigrateCSAInstanceResult.
 */
package com.ixveria.sdk.client.command.instance;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Date;

public class MigrateCSAInstance extends BaseCommand<MigrateCSAInstanceResult>{
    public static final String API_METHOD_NAME = "migrateCSAInstance";

	private final String zone;
	private final String project;
	private final String instanceId;
	private final String imageId;
	private final String shape;
	/**
	 * Stored as passed; it may be null, and nothing here checks it.
	 */
	private final Date migrationDate;

    /**
     * Parameters run zone, project, instanceId, imageId, shape. Because instanceId and imageId are
     * adjacent strings, swapping them is not caught by the compiler.
     */
    public MigrateCSAInstance(String zone, String project, String instanceId, String imageId, String shape,
            Date migrationDate) {
        super(MigrateCSAInstanceResult.class);
        this.zone = zone;
        this.project = project;
        this.imageId = imageId;
        this.instanceId = instanceId;
        this.shape = shape;
        this.migrationDate = migrationDate;
    }

    public String getImageId() {
        return imageId;
    }

    public Date getMigrationDate() {
        return migrationDate;
    }

    public String getProject() {
        return project;
    }

    public String getShape() {
        return shape;
    }

    public String getZone() {
        return zone;
    }

    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
