<#-- Helpers for the result templates: the fields of a bean, the text of a field, table rows. -->
<#-- Names of the instance fields of a class, those of its superclasses first; JDK classes have none. -->
<#function classFields cls>
    <#if cls.name?starts_with("java.")>
        <#return []>
    </#if>
    <#local result = classFields(cls.superclass)>
    <#list cls.declaredFields as f>
        <#if (f.modifiers / 8)?floor % 2 == 0 && !f.name?contains("$")>
            <#local result = result + [f.name]>
        </#if>
    </#list>
    <#return result>
</#function>
<#-- Field names of one bean; none for a string, number, map or other JDK value. -->
<#function fieldsOf bean>
    <#if bean?is_hash && bean.class??>
        <#return classFields(bean.class)>
    </#if>
    <#return []>
</#function>
<#-- Field names of all beans, in order of first appearance. -->
<#function beanFields beans>
    <#local result = []>
    <#list beans as bean>
        <#list fieldsOf(bean) as name>
            <#if !result?seq_contains(name)>
                <#local result = result + [name]>
            </#if>
        </#list>
    </#list>
    <#return result>
</#function>
<#-- Columns chosen by the filters ("name?" is shown only when the beans have that field), else all fields. -->
<#function columns beans filters>
    <#local fields = beanFields(beans)>
    <#if !filters?has_content || !fields?has_content>
        <#return fields>
    </#if>
    <#local result = []>
    <#list dataProvider.parseHeaders(filters) as header>
        <#if !header.optional || fields?seq_contains(header.field)>
            <#local result = result + [header.field]>
        </#if>
    </#list>
    <#return result>
</#function>
<#-- Printable value of a field; empty when the bean has no such field. -->
<#function cell bean name>
    <#if fieldsOf(bean)?seq_contains(name)>
        <#return dataProvider.getByFieldName(bean, name)>
    </#if>
    <#return "">
</#function>
<#-- Column widths: the longest of the name and its values. -->
<#function widths beans names>
    <#local result = []>
    <#list names as name>
        <#local width = name?length>
        <#list beans as bean>
            <#local width = [width, dataProvider.getValueSize(cell(bean, name))]?max>
        </#list>
        <#local result = result + [width]>
    </#list>
    <#return result>
</#function>
<#-- One table line: the values padded to the widths, one space apart. -->
<#function row values sizes>
    <#local result = "">
    <#list values as v>
        <#local result = result + v?has_next?then(v?right_pad(sizes[v?index]) + " ", v)>
    </#list>
    <#return result>
</#function>
<#-- A table of the beans with the given columns: header, dashes, one row per bean. -->
<#function table beans names>
    <#local sizes = widths(beans, names)>
    <#local lines = [row(names, sizes), row(sizes?map(w -> ""?left_pad(w, "-")), sizes)]>
    <#list beans as bean>
        <#local lines = lines + [row(names?map(name -> cell(bean, name)), sizes)]>
    </#list>
    <#return lines?join("\n")>
</#function>
