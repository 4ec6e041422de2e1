<#-- Every field of every bean as "name: value" lines, a blank line between beans. Model: beans, dataProvider. -->
<#include "fields.ftl">
<#if dataProvider.isPrintDate()>
Date: ${dataProvider.getCurrentDate()}
</#if>
<#list beans as bean>
<#assign names = fieldsOf(bean)>
<#if names?has_content>
<#assign size = names?map(name -> name?length)?max + 1>
${names?map(name -> (name + ":")?right_pad(size) + " " + cell(bean, name))?join("\n")}<#t>
<#else>
${dataProvider.getValue(bean)}<#t>
</#if>
<#sep>${"\n\n"}</#sep><#t>
</#list>
