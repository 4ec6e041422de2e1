/*
 * Sets properties on instances and volumes by POSTing to the set-properties endpoint. Plain -t
 * pairs go into propertyList. Chef attributes, chef roles and the description are folded by
 * processAlias into one alias entry each in that same list, which is then sent as property-list.
 * validateParameters requires at least one property source and rejects repeated -t names. The
 * append and secure flags add request keys only when set.
 */
package com.ixveria.cli.command.meta;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.converter.ValueEncodingConverter;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.KeyValueValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.utils.StringUtils;
import com.ixveria.xml.XMLElement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * A space separates each option from its value, so a name=value argument stays one value.
 */
@Parameters(separators = " ")
public class SetProperties extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name. " +
            "For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN")
    private Set<String> instanceSet = new LinkedHashSet<>();

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID. " +
            "For several instances repeat the parameter: -v volumeId1 -v volumeId2 -v volumeIdN")
    private Set<String> volumeSet = new LinkedHashSet<>();

    /**
     * Each value passes through ValueEncodingConverter, which acts as both splitter and converter,
     * and is checked by KeyValueValidator. processAlias later appends merged alias entries to this
     * same list.
     */
    @Parameter(names = {"-t", "--property"}, description = "Property name=value pair. Use \"=\" as delimiter. " +
            "For several properties repeat the parameter: --property name1=value1 --property name2=value2 --property nameN=valueN. " +
            "If you use Windows command line, please, encase the -t parameter in quotes i.e. \"name=value\".",
            validateWith = KeyValueValidator.class, splitter = ValueEncodingConverter.class, converter = ValueEncodingConverter.class, required = false)
    private List<String> propertyList = new LinkedList<>();


    /**
     * These values are never sent under their own key: processAlias folds them into one
     * ep_chefattributes entry of propertyList.
     */
    @Parameter(names = {"-c", "--chefattribute"}, description = "Chef attributes properties alias. Use \"=\" as delimiter if using name=value format. " +
            "For several chef attributes repeat the parameter: --chefattribute name1=value1 --chefattribute value2 --chefattribute valueN. " +
            "If you use Windows command line, please, encase the -c parameter in quotes for name=value pairs i.e. \"name=value\".",
            validateWith = KeyValueValidator.class, splitter = ValueEncodingConverter.class, converter = ValueEncodingConverter.class, required = false)
    private List<String> attributeList = new LinkedList<>();

    /**
     * These values are merged by processAlias into one ep_chefrole entry of propertyList, with
     * each role checked by BasicAlphaNumericValidator.
     */
    @Parameter(names = {"-h", "--chefrole"}, description = "Chef role property alias. For several chef roles repeat the parameter: --chefrole value1 --chefrole value2 --chefrole valueN.",
            validateWith = BasicAlphaNumericValidator.class, required = false)
    private List<String> roleList = new LinkedList<>();

    /**
     * A blank description is ignored by execute; a non-blank one becomes a single description
     * entry.
     */
    @Parameter(names = {"-d", "--description"}, description = "Description property alias. Does not support several values. " +
            "Can be used to assign custom instance descriptions to be viewed using the \"or2din\" command.", required = false)
    private String description;

    @Parameter(names = {"-s", "--secure"}, description = "marks properties as secure so their values will be hidden when described")
    private boolean secure = false;

    @Parameter(names = {"-a", "--append"}, description = "will append the properties if target instance already has corresponding keys")
    private boolean append = false;

    public SetProperties(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    public void execute() {

        if (prepareAuthAndCommonParams()) {
            if(CollectionUtils.isNotEmpty(instanceSet)) {
                params.put("instances", getSortedStringFromCollection(instanceSet));
            }

            if(CollectionUtils.isNotEmpty(volumeSet)) {
                params.put("volumes", getSortedStringFromCollection(volumeSet));
            }

            // append and property-secure are added only when true. A false flag leaves the key out
            // instead of sending false.
            if(append) {
                params.put("append", Boolean.TRUE.toString());
            }

            if(secure) {
                params.put("property-secure", Boolean.TRUE.toString());
            }

            // processAlias changes propertyList, so every alias call must come before
            // property-list is built below. Merged entries are appended in the order
            // ep_chefattributes, ep_chefrole, description.
            processAlias("ep_chefattributes", attributeList);
            processAlias("ep_chefrole", roleList);

            if(StringUtils.isNotBlank(description)) {
                processAlias("description", Arrays.asList(description));
            }

            // This is sent even when only aliases were given, because processAlias has by then
            // added their entries to propertyList.
            params.put("property-list", getStringFromKeyValuePairList(propertyList));

            XMLElement result = service.execute("POST", "set-properties", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"setInstanceProperties", "setVolumeProperties"};
    }

    @Override
    public void validateParameters() {
        // At least one of -t, -c, -h or a non-blank -d must be given. -i and -v are not checked
        // here.
        if(CollectionUtils.isEmpty(propertyList) && CollectionUtils.isEmpty(attributeList) &&
                CollectionUtils.isEmpty(roleList) && StringUtils.isBlank(description)) {
            throw new ValidationException("No properties provided!");
        }

        // check if there are multiple properties with same name
        List<String> keys = new LinkedList<>();
        // The key is the text before the first '=' of the trimmed pair, so -t a=1 -t a=2 fails on
        // the second entry. The -c, -h and -d values live in other lists and are not compared.
        for(String keyValuePair : propertyList) {
            String[] keyValueArray = keyValuePair.trim().split("=");
            if(keys.contains(keyValueArray[0])) {
                throw new ValidationException("Multiple properties with name " + keyValueArray[0] + " have been found!");
            } else {
                keys.add(keyValueArray[0]);
            }
        }
    }

    /**
     * Builds one entry "aliasName=v1\,v2" from aliasData and merges in any propertyList entry
     * beginning with "aliasName=". It adds nothing when aliasData is empty, but the region check
     * runs on every call.
     */
    private void processAlias(String aliasName, List<String> aliasData) {
        super.validateRegionForManagement(region);
        if (CollectionUtils.isNotEmpty(aliasData)) {
            // Worked example: aliasName ep_chefrole, aliasData [web, db] and a propertyList
            // holding ep_chefrole=base produce ep_chefrole=base\,web\,db. The backslash-escaped
            // comma joins values inside one entry.
            StringBuilder builder = new StringBuilder(64);
            builder.append(aliasName).append("=");

            // A -t value already given under this alias name is copied into the entry ahead of
            // aliasData, followed by the escaped comma, and its own entry is removed from
            // propertyList.
            for(int i=0; i< propertyList.size(); i++) {
                String data = propertyList.get(i);
                if(data.startsWith(aliasName + "=")) {
                    builder.append(data.substring(aliasName.length()+1));
                    builder.append("\\").append(",");
                    propertyList.remove(i);
                }
            }

            // The separator is written only between aliasData values. aliasData is non-empty here,
            // so the entry ends with a value and no trailing separator.
            for (Iterator<String> iterator = aliasData.iterator(); iterator.hasNext();) {
                builder.append(iterator.next());

                if (iterator.hasNext()) {
                    builder.append("\\").append(",");
                }
            }

            // The merged entry goes at the end of propertyList, after the remaining plain -t
            // pairs.
            propertyList.add(builder.toString());
        }
    }
}
