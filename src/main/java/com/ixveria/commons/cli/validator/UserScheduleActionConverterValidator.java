/*
 * Both methods delegate to UserScheduleAction.parse. validate treats a null result as invalid,
 * while convert returns whatever parse gives without checking it.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.bean.userschedule.UserScheduleAction;

public class UserScheduleActionConverterValidator implements IParameterValidator, IStringConverter<UserScheduleAction> {

    @Override
    public UserScheduleAction convert(String value) {
        return UserScheduleAction.parse(value);
    }

    @Override
    public void validate(String name, String value) throws ParameterException {
        // A null from parse is taken to mean unrecognised text; the parsed action is discarded
        // here, and convert parses the value again.
        UserScheduleAction action = UserScheduleAction.parse(value);
        if (action == null) {
            throw new ValidationException(value + " is not a valid action");
        }
    }

}
