package com.ixveria.cli.support;

import com.ixveria.cli.command.Command;
import com.ixveria.cli.command.messaging.ManageMessageCommand;
import com.ixveria.cli.command.messaging.ManageQueueCommand;

public class CustomParametersFactory {

  /**
   * Builds {@link CustomParameters} instance that is used for queue managing.
   *
   * @param command instance of queue managing command. Could be not null.
   * @return custom parameters instance.
   */
  public static CustomParameters getForQueueManaging(ManageQueueCommand command) {
    return getForMessagingCommand(command);
  }

  /**
   * Builds {@link CustomParameters} instance that is used for message managing.
   *
   * @param command instance of message managing command. Could be not null.
   * @return custom parameters instance.
   */
  public static CustomParameters getForMessageManaging(ManageMessageCommand command) {
    return getForMessagingCommand(command);
  }

  /**
   * Both commands read the same property. With projectId "P1" and region "R2", "access" maps to
   * "messaging.p1.r2.access". If either field is blank, this throws while building.
   */
  private static CustomParameters getForMessagingCommand(Command command) {
    return CustomParametersBuilder.buildWithCommand(command)
            .withParameter("messaging.{projectId}.{region}.access").as("access")
            .inCaseOfErrorPrintMessage("Please, run command or2ms --init-entry-point -p <project> -r <region> -s messaging.")
            .get();
  }
}
