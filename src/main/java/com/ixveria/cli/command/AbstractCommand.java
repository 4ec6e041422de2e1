/*
 * Base class for CLI commands. JCommander fills the option fields, and prepareAuthAndCommonParams
 * then rebuilds the case-insensitive params map from credentials plus -D extras. Because that
 * method clears the map first, it must run before checkAndLoadDefaultParams adds defaults or
 * anything reads params. XML responses reach the printResult variants, which go through
 * prettyPrint. prettyPrint picks a FreeMarker template (the --ftl file, a configured custom file,
 * a named built-in, a table view or a plain view), renders a ResponseObject and logs it, falling
 * back to raw XML text. The command name, aliases, description and output filter list come from
 * the constructors and external properties.
 */
package com.ixveria.cli.command;

import com.beust.jcommander.DynamicParameter;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.ixveria.cli.CliAppConstants;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.ResponseObject;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.ParameterParsingHelper;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.helper.fileupload.FileUploadException;
import com.ixveria.cli.helper.fileupload.FileUploadSizeException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.execution.CustomApiExecutionGroup;
import com.ixveria.cli.service.execution.CustomApiExecutionServiceFactory;
import com.ixveria.cli.service.execution.ICustomApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.service.provider.data.DataProvider;
import com.ixveria.cli.service.provider.data.IDataProvider;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.commons.cli.CliActions;
import com.ixveria.commons.cli.CliParameters;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.core.util.MaestroStringUtils;
import com.ixveria.core.util.Pair;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.xml.XMLAttribute;
import com.ixveria.xml.XMLData;
import com.ixveria.xml.XMLElement;

import freemarker.template.Template;

import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The @Parameters annotation is inherited by every command. JCommander's top-level usage reads it
 * from each registered command object and fails when it is absent.
 */
@Parameters
public abstract class AbstractCommand implements Command, CliActions, CliParameters, CliAppConstants, IVerifyOption {

    protected final static Logger logger = Logger.getLogger(AbstractCommand.class.getName());
    /**
     * Shared empty array returned by getAliases when no alias was set, so callers never receive
     * null.
     */
    private final static String[] NO_ALIASES = new String[]{};

    @Parameter(names = "--help", description = "Display command help")
    protected boolean help = false;
    @Parameter(names = {"-P", "--plain-output"}, description = "Use plain output view")
    protected boolean plainOutput = false;
    @Parameter(names = "--full", description = "Show full command output")
    protected boolean full = false;
    @Parameter(names = "--id", description = "AccessId", hidden = true)
    protected String id;
    @Parameter(names = "--token", description = "AccessToken", hidden = true)
    protected String token;
    @Parameter(names = "--cf", description = "Credentials File Name", hidden = true)
    protected String crFname;
    @Parameter(names = "--ftl", description = "Custom Freemarker Template File Name", hidden = true)
    protected String ftlFname;
    @Parameter(names = "--verify", description = "Verify command availability for specified zone", hidden = true)
    protected boolean needVerify;
    /**
     * Collects each -Dkey=value pair; prepareAuthAndCommonParams copies the non-blank ones into
     * params without overwriting keys already present.
     */
    @DynamicParameter(names = "-D", description = "Dynamic parameters go here", hidden = true)
    protected Map<String, String> dynamicParams = new HashMap<>();

    protected String commandName;
    protected String aliases[];
    protected List<String> aliasesList;
    protected String description;
    protected CliExecutionService service;
    /**
     * Request parameters sent with the API call; the no-arg constructor makes this map
     * case-insensitive, so keys differing only in case count as the same key.
     */
    protected Map<String, String> params;
    protected IApiExecutionService apiExecutionService;
    protected ICliOutputService cliOutputService;
    /**
     * Null means no output filtering; otherwise it holds field names parsed from the
     * comma-separated filter configured for the command.
     */
    protected List<String> filterList = null;

    private CustomApiExecutionServiceFactory customApiExecutionServiceFactory = new CustomApiExecutionServiceFactory();
    private IDataProvider dataProvider = new DataProvider();

    public AbstractCommand() {
        super();
        // Case-insensitive ordering lets a lookup match a key however it was cased when stored.
        params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    public AbstractCommand(String commandName, String alias, CliExecutionService service) {
        this();
        this.setCommandName(commandName);
        this.setService(service);
        this.addAlias(alias);
        // Filter and description come from external properties keyed by command name; a filter
        // such as "id, name" becomes [id, name], while a blank one leaves filterList null.
        String filterString = ExternalPropertiesHolder.getFilterByCommandName(commandName);
        if (StringUtils.isNotBlank(filterString)) {
            this.filterList = this.getListFromString(filterString, ",");
        }
        this.description = ExternalPropertiesHolder.getDescriptionByCommandName(commandName);
    }

    public AbstractCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        this(commandName, alias, service);
        this.apiExecutionService = apiExecutionService;
        this.cliOutputService = cliOutputService;
    }

    public AbstractCommand(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        this(commandName, alias, service);
        this.cliOutputService = cliOutputService;
    }

    @Override
    public boolean isNeedVerify() {
        return needVerify;
    }

    /**
     * The default verification only prints the supported message and makes no API call.
     */
    @Override
    public void verify() {
        cliOutputService.printSuccess("success", "Operation is supported.");
    }

    @Override
    public abstract void execute();

    @Override
    public String[] getAliases() {
        if (this.aliases == null) {
            return NO_ALIASES;
        } else {
            return this.aliases;
        }
    }

    @Override
    final public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String value) {
        this.commandName = value;
    }

    /**
     * Each non-blank call replaces the alias list with a new one-element list, so only the latest
     * alias survives; a blank alias leaves the existing aliases unchanged.
     */
    @Override
    public void addAlias(String alias) {
        if (StringUtils.isNotBlank(alias)) {
            this.aliasesList = new LinkedList<>();
            this.aliasesList.add(alias);
            this.createAliases(this.aliasesList);
        }
    }

    protected void validateRegionForManagement(String region) {

    }

    /**
     * Tries credential sources in order: the --cf file, then the --id/--token pair, then the
     * service's default credentials file, stopping at the first that yields both id and token. If
     * all fail, SystemExitHandler.exit is called with code 13.
     */
    public boolean prepareAuthAndCommonParams() {
        boolean done = false;

        // Clearing first means each call rebuilds params from scratch and drops anything added
        // earlier, such as defaults from checkAndLoadDefaultParam.
        params.clear();

        if (StringUtils.isNotBlank(crFname)) {
            done = this.setCredentialsFromFile(crFname);
        }

        if (!done) {
            if (StringUtils.isNotBlank(id) && StringUtils.isNotBlank(token)) {
                // The access id is lower-cased before it is sent, as setCredentialsFromFile also
                // does, while the token keeps its case.
                id = id.toLowerCase();
                params.put("Maestro-access-id", id);
                params.put("Maestro-authorization", token);
                done = true;
            } else {
                // Reached when neither --cf nor a complete id/token pair produced credentials.
                String defCredentialsFileName = service.resolveDefaultCredentialsFilePath();
                if (StringUtils.isNotBlank(defCredentialsFileName)) {
                    done = this.setCredentialsFromFile(defCredentialsFileName);
                } else {
                    done = false;
                }
            }
        }

        if (!done) {
            SystemExitHandler.exit(13,
                    "You must specify Credentials file name (--cf) or Access ID (--id) + Access Token (--token) pair!");
        } else {
            // -D values are merged only after authentication succeeds and never replace an
            // existing key, so -DMaestro-authorization=x cannot override the token; because params
            // is case-insensitive, a differently cased key is skipped too.
            if ((dynamicParams != null) && (dynamicParams.size() > 0)) {
                for (Map.Entry<String, String> oneParam : dynamicParams.entrySet()) {
                    if (StringUtils.isNotBlank(oneParam.getKey()) && StringUtils.isNotBlank(oneParam.getValue())
                            && !params.containsKey(oneParam.getKey())) {
                        params.put(oneParam.getKey(), oneParam.getValue());
                    }
                }
            }
        }

        return done;
    }

    /**
     * Joins trimmed items with commas and no spaces, e.g. [" a", "b "] gives "a,b"; null or empty
     * input gives an empty string.
     */
    public String getStringFromCollection(Collection<String> collection) {
        StringBuilder result = new StringBuilder(256);
        if ((collection != null) && (collection.size() > 0)) {
            Iterator<String> iterator = collection.iterator();
            while (iterator.hasNext()) {
                result.append(iterator.next().trim());
                if (iterator.hasNext()) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    /**
     * Sorts a copy in natural String order, leaving the caller's collection untouched, then joins
     * it; ["b", "a"] gives "a,b".
     */
    public String getSortedStringFromCollection(Collection<String> collection) {
        List<String> list = new ArrayList<>(collection);
        Collections.sort(list);
        return getStringFromCollection(list);
    }

    /**
     * The separator goes to String.split and is therefore read as a regular expression. Each piece
     * is trimmed, e.g. "a, b ,c" with "," gives [a, b, c]. Blank data or a blank separator returns
     * null rather than an empty list.
     */
    public List<String> getListFromString(String data, String separator) {
        List<String> result = null;

        if (StringUtils.isNotBlank(data) && StringUtils.isNotBlank(separator)) {
            String[] dataArray = data.split(separator);
            if (dataArray.length > 0) {
                result = new LinkedList<>();
                for (String dataItem : dataArray) {
                    result.add(dataItem.trim());
                }
            }
        }

        return result;
    }

    /**
     * @param list - list with data in form: KEY1=VALUE1,KEY2=VALUE2,...
     * @return KEY1::VALUE1,KEY2::VALUE2
     */
    public String getStringFromKeyValuePairList(List<String> list) {
        // Splits at the first '=' only, so "K=a=b" becomes "K::a=b". An item with no '=' adds
        // nothing, but its comma is still written, so [A=1, B, C=3] yields "A::1,,C::3".
        StringBuilder result = new StringBuilder(256);
        if ((list != null) && (list.size() > 0)) {
            Iterator<String> listIterator = list.iterator();
            while (listIterator.hasNext()) {
                String data = listIterator.next().trim();
                int eqIndex = data.indexOf("=");
                if (eqIndex != -1) {
                    result.append(data.substring(0, eqIndex)).append("::").append(data.substring(eqIndex + 1));
                }
                if (listIterator.hasNext()) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    /**
     * Pairs follow the map's own iteration order, and a null value is written as the text null.
     */
    public String getStringFromMap(Map<String, String> map) {
        StringBuilder result = new StringBuilder(256);
        if (map != null && map.size() > 0) {
            Iterator<String> mapIterator = map.keySet().iterator();
            while (mapIterator.hasNext()) {
                String key = mapIterator.next();
                result.append(key).append("::").append(map.get(key));
                if (mapIterator.hasNext()) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    /**
     * Finds the first child element named key that has a non-null privateKey attribute. It
     * Base64-decodes the value and writes the raw bytes to outFile, replacing any existing file.
     * Returns false when no such attribute exists; a write failure exits with code 1.
     */
    public boolean savePrivateKey(XMLElement data, File outFile) {
        boolean result = false;
        XMLAttribute attribute = this.getXMLAttribute(data, "key", "privateKey");
        if (attribute != null) {
            try {
                FileUtils.writeByteArrayToFile(outFile, DatatypeConverter.parseBase64Binary(attribute.getValue()));
                result = true;
            } catch (IOException ioe) {
                SystemExitHandler.exit(1, "Failed to write data to file " + outFile.getPath());
            }
        }
        return result;
    }

    protected void printResult(XMLElement element) {
        if (element != null) {
            this.prettyPrint(element);
        }
    }

    /**
     * The attribute value is written to filePath and then removed from the element, so the saved
     * value does not appear in the printed output; a blank value is neither saved nor removed.
     */
    protected void printAndSaveResult(XMLElement element, String elementName, String attrName, String filePath) {
        if (element != null) {
            String savedValue = element.getAttrValue(attrName);
            if (StringUtils.isNotBlank(savedValue)) {
                writeToFile(savedValue, filePath);
                element.removeAttribute(attrName);
            }
            this.prettyPrint(element);
        }
    }

    /**
     * Table view is used only when external properties enable it and neither -P nor full output is
     * requested.
     */
    protected void printResult(XMLElement element, boolean full, List<String> filterList) {
        if (element != null) {
            this.prettyPrint(element, full, this.useTableView(full), filterList);
        }
    }

    /**
     * Uses the command's own full flag and filterList. The named template is looked up under ftl/
     * only if neither an --ftl file nor a configured custom template loads first.
     */
    protected void printResult(XMLElement element, String customTemplateName) {
        if (element != null) {
            this.prettyPrint(element, full, this.useTableView(full), filterList, customTemplateName);
        }
    }

    /**
     * Logs the instanceID attribute of each direct child, one per line; every child is expected to
     * carry that attribute.
     */
    protected void printOnlyIds(XMLElement response) {
        if (response != null) {
            for (XMLElement instanceEl : response) {
                String instanceId = instanceEl.getAttribute("instanceID").getValue();
                logger.info(instanceId);
            }
        }
    }

    /**
     * Builds one CSV line per child. A comma is written before each filter field and the first is
     * stripped at the end, so missing or blank fields keep their column. Example: filters [id,
     * name, zone] with name absent give ",i-1,,z1", which prints as "i-1,,z1".
     */
    protected void printFilteredFieldsAsCsv(XMLElement response, List<String> outputFilters) {
        if (response != null) {
            for (XMLElement instanceEl : response) {
                StringBuilder instanceStringOutput = new StringBuilder();

                for (String filterString : outputFilters) {
                    instanceStringOutput.append(',');
                    XMLAttribute attribute = instanceEl.getAttribute(filterString);
                    if (attribute == null) {
                        continue;
                    }
                    String value = attribute.getValue();
                    if (StringUtils.isNotBlank(value)) {
                        instanceStringOutput.append(value);
                    }
                }

                // The builder is empty only when outputFilters is empty, in which case nothing is
                // logged for the child.
                if (instanceStringOutput.length() > 0) {
                    logger.info(instanceStringOutput.substring(1));
                }
            }
        }
    }

    /**
     * @param pairsList - simple list in form [value1:value2,value11:value22,...]
     * @return true, if value1 and value2 are not blank; false - in other cases
     */
    protected boolean validPairsFormat(List<String> pairsList) {
        // Every entry must split on ':' into exactly two non-blank parts: "a:b" passes, while
        // "a:b:c", "a" and " :b" fail. String.split drops trailing empty pieces, so "a:" yields
        // one part and fails. A null or empty list returns false.
        boolean result = false;

        if ((pairsList != null) && (pairsList.size() > 0)) {
            result = true;
            for (String onePair : pairsList) {
                String[] array = onePair.split(":");
                if (array.length == 2) {
                    if (!StringUtils.isNotBlank(array[0]) || !StringUtils.isNotBlank(array[1])) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Reports whether the text is a boolean literal, not its value: both "true" and " FALSE " give
     * true, while "yes" gives false.
     */
    protected boolean isValidBoolean(String data) {
        boolean result = false;
        String trueString = "true";
        String falseString = "false";

        if (StringUtils.isNotBlank(data)) {
            data = data.trim();
            if (trueString.equalsIgnoreCase(data)) {
                result = true;
            }
            if (falseString.equalsIgnoreCase(data)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Reads a Java properties file with keys id and token. Once the file loads, its id replaces
     * the id field. A non-blank token given with --token is kept, and the file's token is used
     * only as a fallback. Success needs both values; a missing, unreadable or incomplete file
     * returns false and logs a warning.
     */
    protected boolean setCredentialsFromFile(String fileName) {
        boolean done = false;
        FileInputStream in = null;

        try {
            if (StringUtils.isNotBlank(fileName)) {
                File src = new File(fileName);
                if (src.exists() && src.canRead()) {
                    logger.debug("Reading credentials from file: " + fileName);
                    Properties props = new Properties();
                    in = new FileInputStream(src);
                    props.load(in);
                    id = (String) props.get("id");
                    if (StringUtils.isNotBlank(id)) {
                        id = id.toLowerCase();
                        params.put("Maestro-access-id", id);
                        if (StringUtils.isBlank(token)) {
                            token = (String) props.get("token");
                        }
                        if (StringUtils.isNotBlank(token)) {
                            params.put("Maestro-authorization", token);
                            done = true;
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            done = false;
            logger.error(ioe.getMessage(), ioe);
        } catch (SystemExitException see) {
            // Rethrown so that the generic Exception handler below does not swallow a requested
            // exit.
            throw see;
        } catch (Exception e) {
            done = false;
            logger.error(e.getMessage(), e);
        } finally {
            // The stream is opened by hand, so it is closed here on every path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }

        if (!done) {
            logger.warn("Cannot read credentials file: " + fileName);
        }

        return done;
    }

    /**
     * autoConfirm skips the prompt. Without a console, as when input or output is redirected, it
     * prints a usage message and returns false. Blank answers re-prompt, and end of input ends the
     * loop with null. Only "yes", in any case and with surrounding spaces trimmed, confirms.
     */
    protected boolean isOperationConfirmed(String message, boolean autoConfirm) {
        boolean result = false;

        if (autoConfirm) {
            result = true;
        } else {
            Console console = System.console();
            if (console != null) {
                console.printf(message + " Type \"yes\" for confirmation: ");
                String confirm = console.readLine();
                while (confirm != null && StringUtils.isBlank(confirm)) {
                    console.printf("Please type \"yes\" for confirmation or anything else to exit: ");
                    confirm = console.readLine();
                }
                confirm = StringUtils.trim(confirm);
                if ("yes".equalsIgnoreCase(confirm)) {
                    result = true;
                }
            } else {
                System.out.println("Incorrect command usage.");
            }
        }

        return result;
    }

    /**
     * Applies checkAndLoadDefaultParam to each pair in order, stopping at the first
     * ValidationException; a null or empty array does nothing.
     */
    protected void checkAndLoadDefaultParams(Pair<String, String>... requiredParams) throws ValidationException {
        if ((requiredParams != null) && (requiredParams.length != 0)) {
            for (Pair<String, String> paramPair : requiredParams) {
                checkAndLoadDefaultParam(paramPair);
            }
        }
    }

    /**
     * The pair's first value is the option name shown to the user and used to look up a default;
     * the second is the params key that is checked and filled. An existing non-blank value is left
     * alone. Otherwise the default is added and logged, or, when none exists, a
     * ValidationException asks for --<first>.
     */
    protected void checkAndLoadDefaultParam(Pair<String, String> requiredParam) throws ValidationException {
        if (StringUtils.isBlank(params.get(requiredParam.getSecond()))) {
            String paramValue = ParameterParsingHelper.getDefaultParameterByName(requiredParam.getFirst());
            if (StringUtils.isNotBlank(paramValue)) {
                logger.info(MaestroStringUtils.buildString("Adding default parameter: --", requiredParam.getFirst(), " ", paramValue));
                params.put(requiredParam.getSecond(), paramValue);
            } else {
                throw new ValidationException("Parameter --" + requiredParam.getFirst() + " should be provided explicitly.");
            }
        }
    }

    /**
     * Returns the part before the first dot, e.g. "host.example.com" gives "host". A leading dot
     * (index 0) or no dot at all returns the input unchanged, and blank input returns null.
     */
    protected String truncateFqdn(String data){
        if(com.ixveria.sdk.utils.StringUtils.isBlank(data)){
            return null;
        }
        int dotIdx = data.indexOf(".");
        if(dotIdx > 0){
            return data.substring(0, dotIdx);
        }
        return data;
    }

    /**
     * Replaces filterList with the filter configured under the given name, or null when none is
     * configured, so later prints use that filter.
     */
    protected void updateFilterListByName(String filterName) {
        String filterString = ExternalPropertiesHolder.getFilterByCommandName(filterName);
        if (StringUtils.isNotBlank(filterString)) {
            this.filterList = this.getListFromString(filterString, ",");
        } else {
            filterList = null;
        }
    }

    /**
     * Overwrites any existing file; a write failure exits with code 1.
     */
    private void writeToFile(String savedValue, String filePath) {
        try (FileWriter writer = new FileWriter(filePath)) {
            writer.write(savedValue);
        } catch (IOException ioe) {
            SystemExitHandler.exit(1, "Unable to write into file. Operation is forbidden or file path is incorrect.");
        }
    }

    /**
     * Full output always turns table view off, and -P turns it off too.
     */
    private boolean useTableView(boolean full) {
        return ExternalPropertiesHolder.isUseTableOutput() && !plainOutput && !full;
    }

    /**
     * Ignores --full; the single-argument prettyPrint uses this while forcing full output.
     */
    private boolean useTableView() {
        return ExternalPropertiesHolder.isUseTableOutput() && !plainOutput;
    }

    private void prettyPrint(XMLElement element) {
        this.prettyPrint(element, true, this.useTableView(), null);
    }

    private void prettyPrint(XMLElement element, boolean full, boolean tableView, List<String> filterList) {
        this.prettyPrint(element, full, tableView, filterList, null);
    }

    /**
     * Renders the ResponseObject built from the element, the full flag and the filters, exposed to
     * the template as Response. It then logs the optional date line and the rendered text. When no
     * template is found, or anything is thrown while loading or rendering, the element is printed
     * as raw XML text instead.
     */
    private void prettyPrint(XMLElement element, boolean full, boolean tableView, List<String> filterList, String templateName) {
        try {
            Template template = this.getFreemarkerTemplate(tableView, filterList, templateName);
            if (template != null) {
                ResponseObject response = ResponseObject.parseFromXml(element, full, filterList);
                Map<String, Object> params = new HashMap<>();
                params.put("Response", response);
                Writer out = new StringWriter();
                template.process(params, out);
                out.flush();
                // The date is logged only after rendering succeeds, so a template failure never
                // leaves a date line with no output.
                printDateIfNeeded();
                logger.info(out.toString());
            } else {
                simplePrint(element);
            }
        } catch (SystemExitException see) {
            throw see;
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage());
            simplePrint(element);
        }
    }

    private void printDateIfNeeded() {
        if (dataProvider.isPrintDate()) {
            String currentDate = dataProvider.getCurrentDate();
            logger.info("Date: " + currentDate);
        }
    }

    /**
     * Priority order: the --ftl file, then the custom template file from external properties, then
     * a built-in template under ftl/ (the named one, else the table view, else the plain console
     * view). An IOException at any step only logs a warning and moves on. A null result makes
     * prettyPrint fall back to raw XML.
     */
    private Template getFreemarkerTemplate(boolean tableView, List<String> filterList, String templateName) {
        Template template = null;
        boolean loaded = false;

        if (StringUtils.isNotBlank(this.ftlFname)) {
            try {
                template = service.getExternalTemplate(this.ftlFname);
                if (template != null) {
                    loaded = true;
                    logger.info("FTL template " + this.ftlFname + " loaded.");
                    // A user template replaces filtering, so the given filter list is emptied in
                    // place; when that list is the command's own filterList, the field stays empty
                    // for later prints.
                    if (filterList != null) {
                        filterList.clear();
                    }
                } else {
                    logger.warn("Cannot load template " + this.ftlFname);
                }
            } catch (IOException ioe) {
                logger.warn(ioe.getMessage());
            }
        }

        if (!loaded && StringUtils.isNotBlank(ExternalPropertiesHolder.getCustomFreemarkerTemplateFile())) {
            try {
                template = service.getExternalTemplate(ExternalPropertiesHolder.getCustomFreemarkerTemplateFile());
                if (template != null) {
                    loaded = true;
                    logger.info("FTL template " + ExternalPropertiesHolder.getCustomFreemarkerTemplateFile() + " loaded.");
                    if (filterList != null) {
                        filterList.clear();
                    }
                } else {
                    logger.warn("Cannot load template " + ExternalPropertiesHolder.getCustomFreemarkerTemplateFile());
                }
            } catch (IOException ioe) {
                logger.warn(ioe.getMessage());
            }
        }

        if (!loaded) {
            try {
                // A null or empty template name falls through to the table or plain view choice.
                if (StringUtils.isNotEmpty(templateName)) {
                    template = service.getTemplate("ftl/" + templateName + ".ftl");
                } else if (tableView) {
                    template = service.getTemplate("ftl/cli-console-table.ftl");
                } else {
                    template = service.getTemplate("ftl/cli-console.ftl");
                }
            } catch (IOException ioe) {
                logger.warn(ioe.getMessage());
            }
        }

        return template;
    }

    /**
     * Fallback output: the element becomes the root of a new XMLData document, which is logged as
     * text.
     */
    private void simplePrint(XMLElement element) {
        XMLData data = new XMLData();
        data.setRoot(element);
        logger.info(data.toText(true, false));
    }

    /**
     * Scans direct items for the first one named itemName whose attrName attribute has a non-null
     * value. A match without such a value is skipped and the search continues. Returns null when
     * nothing qualifies.
     */
    private XMLAttribute getXMLAttribute(XMLElement data, String itemName, String attrName) {
        XMLAttribute attribute = null;
        if (data != null) {
            List<XMLElement> xmlItems = data.Items();
            if ((xmlItems != null) && (xmlItems.size() > 0) && (itemName != null)) {
                for (XMLElement xmlItem : xmlItems) {
                    if ((xmlItem != null) && (StringUtils.isNotBlank(xmlItem.getElementName()))
                            && (itemName.equals(xmlItem.getElementName()))) {
                        attribute = xmlItem.getAttribute(attrName);
                        if (attribute == null || attribute.getValue() == null) {
                            attribute = null;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return attribute;
    }

    public CliExecutionService getService() {
        return service;
    }

    public void setService(CliExecutionService value) {
        this.service = value;
    }

    /**
     * toArray allocates a new array sized to the list, so aliases is a snapshot, and later changes
     * to the list are not reflected in it.
     */
    private void createAliases(List<String> value) {
        this.aliases = new String[]{};
        this.aliases = value.toArray(this.aliases);
    }

    public List getAliasesList() {
        return aliasesList;
    }

    /**
     * Keeps the caller's list as aliasesList and copies its contents into the aliases array.
     */
    @Override
    public void setAliasesList(List<String> value) {
        this.aliasesList = value;
        this.createAliases(value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setCrFname(String crFname) {
        this.crFname = crFname;
    }

    @Override
    public boolean needHelp() {
        return help;
    }

    @Override
    public void showDescription() {
        // Nothing is logged when the formatted description is blank.
        String descriptionString = CliUtils.getDescription(description);
        if (StringUtils.isNotBlank(descriptionString)) {
            logger.info(descriptionString);
        }
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Turns upload failures into ValidationException: a size failure reports the limit in Kb, and
     * other upload failures keep their own message.
     */
    protected FileInfo uploadFile(String path, int fileMaxSizeKb) {
        try {
            return FileUpload.upload(path, fileMaxSizeKb);
        } catch (FileUploadSizeException e) {
            throw new ValidationException("Unable to upload file. Max size: " + fileMaxSizeKb + " Kb.");
        } catch (FileUploadException e) {
            throw new ValidationException(e.getMessage());
        }
    }

    /**
     * Delegates to the factory to obtain the service for the given group.
     */
    protected ICustomApiExecutionService getCustomApiExecutionService(CustomApiExecutionGroup group) {
        return customApiExecutionServiceFactory.create(group);
    }

    /**
     * Copies the aliasses string array from the help response into a mutable list on a new
     * HelpResult.
     */
    protected HelpResult convert(XMLElement execute) {
        HelpResult result = new HelpResult();
        result.setAliasses(new ArrayList<>(Arrays.asList(execute.getAttrValueAsStringArray("aliasses"))));
        return result;
    }

    /**
     * Reports support only when every command returned by getApiAssociatedCommands appears among
     * the returned aliases. A null result or an empty alias list prints a No data error instead.
     */
    protected void print(HelpResult result) {
        if(result == null){
            cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        List<String> apiAliasses = result.getAliasses();
        if(CollectionUtils.isEmpty(apiAliasses)){
            cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        if(apiAliasses.containsAll(Arrays.asList(getApiAssociatedCommands()))){
            cliOutputService.printSuccess("success", "Operation is supported.");
        }else {
            cliOutputService.printError("error", new MaestroApiException("Operation is not supported."));
        }
    }
}
