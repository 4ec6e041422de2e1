<#-- Table of beans: one row per bean, columns from the filters or all fields. Model: beans, filters, dataProvider. -->
<#include "fields.ftl">
<#if dataProvider.isPrintDate()>
Date: ${dataProvider.getCurrentDate()}
</#if>
<#assign names = columns(beans, filters![])>
<#if names?has_content>
${table(beans, names)}<#t>
<#else>
${beans?map(bean -> dataProvider.getValue(bean))?join("\n")}<#t>
</#if>
