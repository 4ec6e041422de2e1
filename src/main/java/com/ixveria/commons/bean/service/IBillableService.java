/*
 * Exposes a service's billing parameters as named decimal amounts.
 */
package com.ixveria.commons.bean.service;

import java.math.BigDecimal;
import java.util.Map;

public interface IBillableService {
    Map<String, BigDecimal> getParameters();
}
