<#-- Command list of or2-help: name, alias and description of each command. Model: beans (HelpInfo), filters, dataProvider. -->
<#include "fields.ftl">
${table(beans, columns(beans, filters![]))}<#t>
