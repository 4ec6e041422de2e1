/*
 * Holds the request for importing a key pair under a name into a target zone. Project, name and
 * target zone are fixed at construction. The source zone and the public key text are set
 * afterwards through setters, and the method name is "importKeyPair".
 */
package com.ixveria.sdk.client.command.keypair;

import com.ixveria.sdk.client.command.BaseCommand;

public class ImportKeyPair extends BaseCommand<ImportKeyPairResult> {
    public static final String API_METHOD_NAME = "importKeyPair";

    private final String project;
    /**
     * Unlike toZone, this field is mutable and stays null until setZone is called.
     */
    private String zone;
    private final String name;
    /**
     * Null until setPublicKey is called; the value is stored without any format check.
     */
    private String publicKey;
    private final String toZone;

    public ImportKeyPair(String project, String name, String toZone) {
        super(ImportKeyPairResult.class);
        this.project = project;
        this.name = name;
        this.toZone = toZone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone =zone;
    }

    public String getName() {
        return name;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getToZone() {
        return toZone;
    }

    public void setPublicKey(String publicKey){
        this.publicKey = publicKey;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
