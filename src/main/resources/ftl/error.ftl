<#-- Error message. Model: error, dataProvider. -->
${error!}