/*
 * Creates an SSH key pair with the "create-keypair" POST call, saves the private key to a .pem
 * file and prints the result. execute runs only after prepareAuthAndCommonParams succeeds. It puts
 * the key name into params, clamps the size into 2048..4096 and only then adds it. After the call,
 * the output path is built from project, region and key name. If saving the key or resolving that
 * path fails, it logs the error and exits with status 1.
 */
package com.ixveria.cli.command.keypair;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.KeynameValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.xml.XMLElement;

import java.io.File;
import java.io.IOException;

/**
 * Contains functionality associated with creating a ssh key pair.
 *
 */
public class CreateKeypair extends AbstractRegionProjectCommand {

    @Parameter(names = { "-k", "--key-name" }, description = "Key Name", required = true, validateValueWith = KeynameValidator.class)
    private String keyName;

    /**
     * Defaults to 4096. The validator accepts any positive integer, and validateSize narrows it
     * later, so "-s 1024" is sent as 2048 and "-s 8192" as 4096.
     */
    @Parameter(names = { "-s", "--size" }, description = "Key size."
            + " This is an algorithm-specific metric, such as modulus length, specified in number of bits."
            + " Positive Integer."
            + " If key size is " +
            "2048" +
            " or less, then using " +
            "2048" +
            " key size.",
            validateWith = PositiveInteger.class)
    private Integer size = 4096;

    public CreateKeypair(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // required params
            params.put("key-name", keyName);

            // Must run before size is put into params, or the unclamped value would be sent.
            validateSize();

            // optional params
            params.put("size", size.toString());

            XMLElement result = service.execute("POST", "create-keypair", params);

            // The file is named after the key, for example key name "web" gives "web.pem", in the
            // directory that ExternalPropertiesHolder resolves for this project and region.
            File outFile = new File(ExternalPropertiesHolder.resolveOutPath(projectId, region, keyName + ".pem"));
            // The result is printed only when savePrivateKey reports success for outFile;
            // otherwise the command fails with exit status 1 and prints nothing.
            if (savePrivateKey(result, outFile)) {
                // print full data
                try {
                    printResult(result, full, filterList);
                    logger.info("Generated key is saved to " + outFile.getCanonicalPath());
                } catch (IOException ioe) {
                    // to not print stack trace for canonical path exception
                    logger.error(ioe.getMessage());
                    // Reached when getCanonicalPath throws. Only the message is logged, and the
                    // process exits with status 1.
                    SystemExitHandler.exit(1);
                }
            } else {
                logger.error("Failed to save generated key!");
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "createKeyPair" };
    }

    /**
     * Clamps size into 2048..4096 in place and logs each change. For example, 3000 is sent
     * unchanged.
     */
    private void validateSize() {
        if (size < 2048) {
            size = 2048;
            logger.info("Setting size to 2048");
        }
        if (size > 4096) {
            size = 4096;
            logger.info("Setting size to 4096");
        }
    }
}
