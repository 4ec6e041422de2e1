/*
 * Response of addAwsImage holding one image, never assigned within this class.
 */
package com.ixveria.sdk.client.command.image;

import com.ixveria.sdk.client.bean.ApiImage;

public class AddAwsImageResult {

    private ApiImage image;

    public ApiImage getImage() {
        return image;
    }
}
