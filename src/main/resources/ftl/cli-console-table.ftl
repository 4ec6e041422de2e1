<#-- Table view of a response element: a row for its attributes, then a row per child. Model: Response. -->
<#include "fields.ftl">
<#function value e name>
    <#list e.attributes![] as a>
        <#if a.first == name>
            <#return a.second>
        </#if>
    </#list>
    <#if name?upper_case == "PCDATA">
        <#return e.pcData!>
    </#if>
    <#return "">
</#function>
<#function attrTable headers rows>
    <#if !headers?has_content>
        <#return "">
    </#if>
    <#local names = headers?map(h -> h.first)>
    <#local sizes = headers?map(h -> h.second)>
    <#local lines = [row(names, sizes), row(sizes?map(w -> ""?left_pad(w, "-")), sizes)]>
    <#list rows as e>
        <#local lines = lines + [row(names?map(name -> value(e, name)), sizes)]>
    </#list>
    <#return lines?join("\n")>
</#function>
<#assign blocks = [Response.commentData!, attrTable(Response.headers![], [Response]), attrTable(Response.subHeaders![], Response.items![])]>
${blocks?filter(b -> b?has_content)?join("\n\n")}<#t>
