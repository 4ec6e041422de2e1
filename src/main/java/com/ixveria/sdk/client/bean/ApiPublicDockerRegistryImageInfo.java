/*
 * Read-only search hit; unlike the two String fields, starCount reads 0 and official reads false
 * when never filled, because both are primitives.
 */
package com.ixveria.sdk.client.bean;

/**
 * An image found on the public Docker registry.
 */
public class ApiPublicDockerRegistryImageInfo {
    private String name;
    private String description;
    private int starCount;
    private boolean official;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getStarCount() {
        return starCount;
    }

    public boolean isOfficial() {
        return official;
    }
}
