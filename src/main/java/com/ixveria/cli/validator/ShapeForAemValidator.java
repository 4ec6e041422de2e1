/*
 * Accepts a shape option only when its name resolves to a known Shape that is not less than
 * MEDIUM.
 */
package com.ixveria.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.bean.shape.Shape;
import com.ixveria.commons.cli.validator.ValidationException;

public class ShapeForAemValidator implements IParameterValidator {
  @Override
  public void validate(String name, String shapeName) throws ParameterException {
    Shape shape = Shape.getByName(shapeName);

    // An unknown name gives null from getByName and is rejected before the size comparison runs.
    if (shape == null) {
      throw new ValidationException("The specified shape param is invalid. Please check your spelling or provide a valid shape param.");
    }
    if (shape.isLessThan(Shape.MEDIUM)) {
      throw new ValidationException("AEM instance shape must be greater or equal to MEDIUM.");
    }
  }
}
