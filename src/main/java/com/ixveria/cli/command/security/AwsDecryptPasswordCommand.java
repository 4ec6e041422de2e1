/*
 * Decrypts a password locally with an RSA private key and prints it, with no remote API request.
 * execute checks that both input files are readable and asks for confirmation unless -y was given.
 * getDecryptedMessage then loads the key through SecurityHelper, reads the encrypted file as UTF-8
 * text and hands both to RsaEncryptionUtils. The helpers report failure by throwing
 * SystemExitException with a code and message, which execute logs and passes to SystemExitHandler,
 * and any other error is reported as a key and message mismatch.
 */
package com.ixveria.cli.command.security;

import com.beust.jcommander.Parameter;
import com.google.common.base.Charsets;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.fileupload.FileUploadException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.security.AwsDecryptedPassword;
import com.ixveria.security.exception.RsaEncryptionException;
import com.ixveria.security.helper.SecurityHelper;
import com.ixveria.security.util.RsaEncryptionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.util.Collections;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public class AwsDecryptPasswordCommand extends AbstractCommand {
    private static final String AWS_DECRYPT_PASSWORD = "awsDecryptPassword";

    @Parameter(names = {"-p", "--private-key-file"}, description = "Full path to the file containing private key.", required = true)
    private String privateKeyFilePath;

    @Parameter(names = {"-e", "--encrypted-password"}, description = "Full path to the file containing password to be decrypted.", required = true)
    private String messageToDecryptFilePath;

    @Parameter(names = {"-y"}, description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;

    public AwsDecryptPasswordCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
            ICliOutputService outputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, outputService, service);
    }

    @Override
    public void execute() {
        try {
            // Paths are normalized first so the checks and the later reads use the same File,
            // while the raw strings are kept for error messages.
            File privateKeyFile = new File(FilenameUtils.normalize(privateKeyFilePath));
            File messageToDecryptFile = new File(FilenameUtils.normalize(messageToDecryptFilePath));

            // Both files are checked before the prompt, so a missing or unreadable file fails with
            // code 1 before the user is asked anything.
            assertValidFileForRead(privateKeyFile, privateKeyFilePath);
            assertValidFileForRead(messageToDecryptFile, messageToDecryptFilePath);

            // The -y flag is passed so the prompt can be skipped, and a refusal calls
            // SystemExitHandler.exit with code 1.
            if (!isOperationConfirmed("Are you sure you want to display decrypted password directly to " +
                    "console?", yes)) {
                SystemExitHandler.exit(1);
            }

            String decryptedMessage = getDecryptedMessage(privateKeyFile, messageToDecryptFile);
            // A null, empty or whitespace-only decryption result is only logged, with nothing
            // printed and no exit call made here.
            if (StringUtils.isBlank(decryptedMessage)) {
                logger.info("Failed to decrypt password properly. Got empty string after decryption.");
            } else {
                AwsDecryptedPassword awsDecryptedPassword = new AwsDecryptedPassword(decryptedMessage);
                processResult(awsDecryptedPassword);
            }
        } catch (FileUploadException e) {
            logger.info(e.getMessage());
            SystemExitHandler.exit(1);
        } catch (SystemExitException e) {
            logger.info(e.getMessage());
            SystemExitHandler.exit(e.getCode());
        } catch (Throwable t) {
            logger.info("Failed to decrypt password. Please, ensure you are trying to decrypt message corresponding to " +
                    "this key.");
            SystemExitHandler.exit(1);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{AWS_DECRYPT_PASSWORD};
    }

    /**
     * The key is loaded before the message file is read, so a bad key file is reported first. An
     * RsaEncryptionException becomes SystemExitException with code 1 and the same message.
     */
    private String getDecryptedMessage(File privateKeyFile, File messageToDecryptFile) {
        PrivateKey rsaPrivateKey = getPrivateKey(privateKeyFile);
        String messageToDecrypt = getMessageToDecrypt(messageToDecryptFile);
        try {
            return RsaEncryptionUtils.decrypt(rsaPrivateKey, messageToDecrypt);
        } catch (RsaEncryptionException e) {
            throw new SystemExitException(1, e.getMessage());
        }
    }

    private void processResult(AwsDecryptedPassword awsDecryptedPassword) {
        cliOutputService.printResult(commandName,
                Collections.singletonList(awsDecryptedPassword), filterList, full, plainOutput);
    }

    /**
     * Rejects a path that does not exist, names a directory or cannot be read, with a
     * FileUploadException that execute maps to code 1.
     */
    private void assertValidFileForRead(File file, String filePath) throws FileUploadException {
        if(!file.exists() || !file.isFile() || !file.canRead()) {
            throw new FileUploadException("Failed to read local file " + filePath);
        }
    }

    /**
     * Reads the whole file into memory and decodes it as UTF-8, so the encrypted password is
     * expected as text. An IOException becomes SystemExitException with code 1.
     */
    private String getMessageToDecrypt(File messageToDecryptFile) {
        try {
            byte[] bytes = Files.readAllBytes(messageToDecryptFile.toPath());
            return new String(bytes, Charsets.UTF_8);
        } catch (IOException e) {
            throw new SystemExitException(1, "Failed to read password file.");
        }
    }

    private PrivateKey getPrivateKey(File privateKeyFile) {
        try {
            return SecurityHelper.loadPrivateKey(new FileReader(privateKeyFile));
        } catch (FileNotFoundException e) {
            throw new SystemExitException(1, "Failed to read private key file.");
        }
    }
}
