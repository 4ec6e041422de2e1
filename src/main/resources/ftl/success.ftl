<#-- Success message. Model: response, dataProvider. -->
${response!}