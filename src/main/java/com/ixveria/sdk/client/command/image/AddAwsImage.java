/*
 * Request for the addAwsImage API method, describing an image by imageId, amiId, description,
 * group, zone, virtProfile and defaultSshUser. The constructor binds it to AddAwsImageResult.
 */
package com.ixveria.sdk.client.command.image;

import com.ixveria.sdk.client.command.BaseCommand;

public class AddAwsImage extends BaseCommand<AddAwsImageResult>{
    public static final String API_METHOD_NAME = "addAwsImage";

	/**
	 * These fields are not final but have no setters, so each keeps the value passed to the
	 * constructor.
	 */
	private String imageId;
	private String amiId;
	private String description;
	private String group;
	private String zone;
    private String virtProfile;
    private String defaultSshUser;

    /**
     * All seven parameters are strings, so passing imageId and amiId, or any other pair, in the
     * wrong order compiles silently.
     */
    public AddAwsImage(String imageId, String amiId, String description, String group, String zone, String virtProfile,
            String defaultSshUser) {
        super(AddAwsImageResult.class);
        this.imageId = imageId;
        this.amiId = amiId;
        this.description = description;
        this.group = group;
        this.zone = zone;
        this.virtProfile = virtProfile;
        this.defaultSshUser = defaultSshUser;
    }

    public String getImageId() {
        return imageId;
    }

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public String getZone() {
        return zone;
    }

    public String getAmiId() {
        return amiId;
    }

    public String getVirtProfile() {
        return virtProfile;
    }

    public String getDefaultSshUser() {
        return defaultSshUser;
    }

    @Override
    public String getMethodName() {
        // Returns API_METHOD_NAME, the constant callers can also read without an instance.
        return API_METHOD_NAME;
    }

}
