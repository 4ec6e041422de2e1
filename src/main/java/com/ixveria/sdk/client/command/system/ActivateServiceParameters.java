/*
 * Collects service-activation settings as string key/value pairs in one map. Typed setters turn
 * ints into text with String.valueOf and join a set of regions into one comma-separated string.
 * setCustomParameter writes any key directly, and a later put with the same key replaces the
 * earlier value.
 */
package com.ixveria.sdk.client.command.system;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ActivateServiceParameters {

  private static final String HADOOP_SLAVE_COUNT = "hadoopSlaveCount";
  private static final String BLUEPRINT_NAME = "blueprintName";
  private static final String QUOTA_REGIONS = "quotaRegions";
  private static final String QUOTA_COUNT = "quotaCount";
  private static final String QUOTA_DISK = "quotaDiskCount";
  private static final String SHAPE = "shape";

  /**
   * Every setter writes to this one map. HashMap keeps no order and accepts null values, so
   * setBlueprintName(null) stores a null entry.
   */
  private final Map<String, String> parameters = new HashMap<String, String>();

  public void setHadoopSlaveCount(final int hadoopSlaveCount) {
    parameters.put(HADOOP_SLAVE_COUNT, String.valueOf(hadoopSlaveCount));
  }

  public void setBlueprintName(final String blueprintName) {
    parameters.put(BLUEPRINT_NAME, blueprintName);
  }

  public void setQuotaRegions(final Set<String> quotaRegions) {
    parameters.put(QUOTA_REGIONS, getStringFromCollection(quotaRegions));
  }

  public void setQuotaDiskCount(final int quotaDisk) {
    parameters.put(QUOTA_DISK, String.valueOf(quotaDisk));
  }

  public void setQuotaCount(final int quotaCount) {
    parameters.put(QUOTA_COUNT, String.valueOf(quotaCount));
  }

  /**
   * This writes to the same map as the typed setters, so setCustomParameter("shape", v) replaces a
   * value set by setShape, and the reverse.
   */
  public void setCustomParameter(final String key, final String value) {
    parameters.put(key, value);
  }

  public void setShape(final String shape) {
    parameters.put(SHAPE, shape);
  }

  private String getStringFromCollection(final Collection<String> collection) {
    final StringBuilder result = new StringBuilder(256);

    // A null or empty collection gives an empty string, not null.
    if (collection != null && collection.size() > 0) {

      final Iterator<String> iterator = collection.iterator();

      while (iterator.hasNext()) {
        // Each element is trimmed, with a comma between elements but none after the last: {" a",
        // "b "} becomes "a,b", in the set's iteration order.
        result.append(iterator.next().trim());

        if (iterator.hasNext()) {
          result.append(",");
        }
      }
    }

    return result.toString();
  }
}
