<#-- Values only: one line per bean, the chosen fields separated by tabs. Model: beans, filters, dataProvider. -->
<#include "fields.ftl">
<#if dataProvider.isPrintDate()>
Date: ${dataProvider.getCurrentDate()}
</#if>
<#assign names = columns(beans, filters![])>
<#list beans as bean>
<#if names?has_content>${names?map(name -> cell(bean, name))?join("\t")}<#else>${dataProvider.getValue(bean)}</#if><#sep>${"\n"}</#sep><#t>
</#list>
