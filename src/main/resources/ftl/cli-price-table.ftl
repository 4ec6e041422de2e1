<#-- Price table of one priced service: its name, then its attributes and children as tables. Model: Response. -->
${Response.name}
<#include "cli-console-table.ftl">
