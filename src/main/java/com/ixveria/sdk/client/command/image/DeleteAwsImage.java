/*
 * Request for the deleteAwsImage API method, naming an image by zone, imageId and virtProfile,
 * with DeleteAwsImageResult as its result type.
 */
package com.ixveria.sdk.client.command.image;

import com.ixveria.sdk.client.command.BaseCommand;

public class DeleteAwsImage extends BaseCommand<DeleteAwsImageResult>{
    public static final String API_METHOD_NAME = "deleteAwsImage";

	private final String zone;
	private final String imageId;
	private final String virtProfile;

	/**
	 * Order is zone, imageId, virtProfile; all are strings, so a swapped argument is not caught at
	 * compile time.
	 */
	public DeleteAwsImage(String zone, String imageId, String virtProfile){
        super(DeleteAwsImageResult.class);
        this.zone = zone;
        this.imageId = imageId;
        this.virtProfile = virtProfile;
    }

    public String getZone() {
        return zone;
    }

    public String getImageId() {
        return imageId;
    }

    public String getVirtProfile() {
        return virtProfile;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
