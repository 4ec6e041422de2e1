/*
 * Contract for a billable resource: its type, id and tags, plus the zone and project ids it
 * inherits from the extended interfaces.
 */
package com.ixveria.commons.bean.billing3;

import com.ixveria.commons.bean.HasProjectId;
import com.ixveria.commons.bean.HasZoneId;
import com.ixveria.commons.bean.tag.Tag;

import java.util.List;

public interface IBillableResource extends HasZoneId, HasProjectId {
    BillableResourceType getBillableResourceType();

    String getResourceId();

    List<Tag> getTags();
}
