/*
 * Builds Gson builders preconfigured with two shared adapters. BigDecimal values travel as plain
 * decimal strings, and Date values travel as UTC timestamps in one fixed pattern. Each call to
 * create returns a new builder, so callers can register more adapters before building. The adapter
 * instances are static, and every Gson built from these builders shares them.
 */
package com.ixveria.sdk.http.rpc.serialization.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class GsonFactory {

	private static final String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";

	private static final BigDecimalAdapter BIG_DECIMAL_ADAPTER = new BigDecimalAdapter();
	private static final GsonFactory.DateTypeAdapter DATE_TYPE_ADAPTER = new DateTypeAdapter();

    public static GsonBuilder create() {

    	// A fresh builder per call keeps caller-added adapters, such as the batch response
    	// adapter, out of other Gson instances.
    	return new GsonBuilder().registerTypeAdapter(BigDecimal.class, BIG_DECIMAL_ADAPTER)
    							.registerTypeAdapter(Date.class, DATE_TYPE_ADAPTER);
    }

	public static class BigDecimalAdapter implements com.google.gson.JsonSerializer<BigDecimal>, com.google.gson.JsonDeserializer<BigDecimal> {
		
		@Override
		public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

			// Reading through the String type accepts a JSON string or number. Text that is not a
			// valid decimal makes the BigDecimal constructor throw NumberFormatException.
			String bigDecimal = context.deserialize(json, String.class);
			return (bigDecimal == null) ? null : new BigDecimal(bigDecimal);
		}

		@Override
		public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {

			// toPlainString avoids exponent notation, so a value of 1E+3 is written as the string
			// "1000".
			return src == null ? null : context.serialize(src.toPlainString());
		}
	}
	
	public static class DateTypeAdapter implements com.google.gson.JsonSerializer<Date>, com.google.gson.JsonDeserializer<Date> {
		private final DateFormat dateFormat;

		private DateTypeAdapter() {
			// This one formatter, set to UTC with a trailing zone text, is used for both parsing
			// and formatting. Every Gson built by create shares it, which is why each use below
			// locks on it.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US); 
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); 
		}
		
		@Override 
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException { 
			// SimpleDateFormat is not thread-safe
			synchronized (dateFormat) { 
				try { 
					return dateFormat.parse(json.getAsString()); 
				} catch (ParseException e) {
					throw new JsonParseException("Unparsable date :" + json.getAsString()); 
				} 
			} 
		} 

		@Override 
		public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) { 
			synchronized (dateFormat) { 
				String dateFormatAsString = dateFormat.format(date); 
				return new JsonPrimitive(dateFormatAsString); 
			} 
		} 
	} 	
	
}
