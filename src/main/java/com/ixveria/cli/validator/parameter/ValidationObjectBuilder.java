/*
 * Builds a ValidationObject through a fluent chain: start gives a Cases, inCaseOf or inDefaultCase
 * opens an InCaseOfObject for one condition, the rule methods append handlers to that case's own
 * list, and doBreak stores the condition with its list in the shared map and hands back the Cases.
 * Since the map is a LinkedHashMap, cases are later tried in the order their doBreak calls ran.
 */
package com.ixveria.cli.validator.parameter;

import com.ixveria.cli.validator.condition.DefaultCondition;
import com.ixveria.cli.validator.condition.ICondition;
import com.ixveria.cli.validator.handler.AtLeastOneOfParametersNotEmptyHandler;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.handler.InappropriateParameterHandler;
import com.ixveria.cli.validator.handler.IntegerInRangeParameterHandler;
import com.ixveria.cli.validator.handler.JustThrowExceptionParameterHandler;
import com.ixveria.cli.validator.handler.MandatoryParameterHandler;
import com.ixveria.cli.validator.handler.OnlyOneOfParametersNotEmptyHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

public class ValidationObjectBuilder {

    public static Cases start() {
        return new Cases();
    }

    public static class Cases {

        /**
         * A case that is opened but never closed with doBreak adds no entry here and is dropped.
         */
        private Map<ICondition, List<IParameterHandler>> handlers = new LinkedHashMap<ICondition, List<IParameterHandler>>();

        public InCaseOfObject inCaseOf(ICondition condition) {
            // A null condition is rejected here, before the duplicate check in the InCaseOfObject
            // constructor.
            Assert.notNull(condition, "condition cannot be null.");

            return new InCaseOfObject(this, condition);
        }

        public InCaseOfObject inDefaultCase() {
            // A new DefaultCondition is made on every call, so whether a second default case is
            // rejected depends on how that class defines equality.
            return new InCaseOfObject(this, new DefaultCondition());
        }

        public ValidationObject returnValidationObject() {
            // Passes the map itself, so cases closed later through this Cases also reach the
            // returned object.
            return new ValidationObject(handlers);
        }

    }

    public static class InCaseOfObject {

        private Cases cases;
        private List<IParameterHandler> parameterHandlers = new ArrayList<IParameterHandler>();
        private ICondition condition;

        public InCaseOfObject(Cases cases, ICondition condition) {
            // The duplicate check runs when a case is opened, not when it is closed, so two cases
            // for one condition opened before either doBreak both pass, and the later doBreak
            // replaces the earlier list.
            assertConditionDoesNotAlreadyExist(cases, condition);

            this.cases = cases;
            this.condition = condition;
        }

        public InCaseOfObject atLeastOneOfTheFollowingParametersNotEmpty(StringParameter... parameters) {
            parameterHandlers.add(new AtLeastOneOfParametersNotEmptyHandler(parameters));
            return this;
        }

        public InCaseOfObject onlyOneOfTheFollowingParametersNotEmpty(StringParameter... parameters) {
            parameterHandlers.add(new OnlyOneOfParametersNotEmptyHandler(parameters));
            return this;
        }

        public InCaseOfObject inappropriate(CommandParameter parameter) {
            parameterHandlers.add(new InappropriateParameterHandler(parameter));
            return this;
        }

        public InCaseOfObject mandatory(CommandParameter parameter) {
            parameterHandlers.add(new MandatoryParameterHandler(parameter));
            return this;
        }

        public InCaseOfObject integerInRange(IntegerParameter parameter, Integer from, Integer to) {
            parameterHandlers.add(new IntegerInRangeParameterHandler(parameter, from, to));
            return this;
        }

        public InCaseOfObject justThrowException(String message) {
            parameterHandlers.add(new JustThrowExceptionParameterHandler(message));
            return this;
        }

        public InCaseOfObject customHandler(IParameterHandler parameterHandler) {
            parameterHandlers.add(parameterHandler);
            return this;
        }

        public Cases doBreak() {
            // put stores this case's own list and replaces any list already held under an equal
            // condition.
            cases.handlers.put(condition, parameterHandlers);

            return cases;
        }

        private void assertConditionDoesNotAlreadyExist(Cases cases, ICondition condition) {
            if (cases.handlers.containsKey(condition)) {
                throw new IllegalStateException("Condition already exists.");
            }
        }

    }

}
