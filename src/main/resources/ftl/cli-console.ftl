<#-- Plain view of a response element: its attributes, then each child's attributes, as "name: value" lines. Model: Response. -->
<#function lines e>
    <#local result = []>
    <#list e.attributes![] as a>
        <#local result = result + [a.first + ": " + a.second]>
    </#list>
    <#if e.pcData??>
        <#local result = result + [e.pcData]>
    </#if>
    <#return result?join("\n")>
</#function>
<#assign blocks = [Response.commentData!, lines(Response)] + (Response.items![])?map(item -> lines(item))>
${blocks?filter(b -> b?has_content)?join("\n\n")}<#t>
